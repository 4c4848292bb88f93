package app.address;

import com.belrorix.filter.gesture.dynamic.messages.LocationDetails;

/**
 * Row labels of a location's details.
 */
public class Labels {
    /**
     * Gives an empty string when details are null or index is past the end; with three labels,
     * index 3 gives an empty string. Index must be zero or more.
     */
    public static String get(LocationDetails details, int index) {
        return details != null && index < details.labels.length ? details.labels[index] : "";
    }
}
