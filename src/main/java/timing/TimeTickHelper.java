/*
 * Formats the current moment on each call, as a medium date with a short time, in the default
 * locale and time zone.
 */
package timing;

import android.content.Context;

import java.text.DateFormat;
import java.util.Date;

/**
 * The current time as the time stamp shows it.
 */
public class TimeTickHelper {
    public final Context context;

    public TimeTickHelper(Context context) {
        this.context = context;
    }

    public String getText() {
        return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(new Date());
    }
}
