/*
 * Returns a fresh builder on each call: start("ab") holds ab, and start(null) holds nothing rather
 * than the text null that append would add.
 */
package androidx.appcompat.app;

/**
 * Starts a StringBuilder with the given text; null starts it empty.
 */
public class StringBuilders {
    public static StringBuilder start(String s) {
        StringBuilder sb = new StringBuilder();
        if (s != null) {
            sb.append(s);
        }
        return sb;
    }
}
