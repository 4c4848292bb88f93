/*
 * Reads a stream fully into a byte array, 8 KB at a time.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CommonUtils {
    /**
     * Reads the whole stream. The bytes are returned as they are read; the flag is kept for the
     * callers (true for images, false for the text index).
     */
    public static byte[] readBytesDecoded(InputStream in, boolean image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        // Loops until read returns -1. The stream is not closed here, so the caller must close it.
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
