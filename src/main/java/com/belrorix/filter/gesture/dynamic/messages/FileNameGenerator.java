/*
 * The static last time and counter are shared by all callers and changed only under the class
 * lock.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Names a picture after its time; a repeated time gets a counter suffix, so each call gives a new name.
 */
public class FileNameGenerator {
    private static long lastTime;
    private static int sameTimeCount;

    public static synchronized String generate(long time) {
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date(time));
        // Only the exact millisecond value of the previous call counts as a repeat. Calling with t
        // three times gives the name, then name_1, then name_2.
        if (time == lastTime) {
            sameTimeCount++;
            return name + "_" + sameTimeCount;
        }
        lastTime = time;
        sameTimeCount = 0;
        return name;
    }
}
