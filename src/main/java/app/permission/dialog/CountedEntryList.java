/*
 * Base for a box type with counted entries; toString prints the simple class name and the length
 * of entryCounts(), for example "SubType[entryCount=3]".
 */
package app.permission.dialog;

import org.mp4parser.support.AbstractFullBox;

public abstract class CountedEntryList extends AbstractFullBox {
    public abstract long[] entryCounts();

    public CountedEntryList(String type) {
        super(type);
    }

    @Override
    public String toString() {
        return new StringBuilder().append(getClass().getSimpleName())
                .append("[entryCount=").append((entryCounts()).length).append("]").toString();
    }
}
