package app.permission.dialog;

import com.belrorix.filter.gesture.dynamic.messages.TypedRecord;

public abstract class CountedEntryList extends TypedRecord {
    public abstract long[] entryCounts();

    public CountedEntryList(String str) {
        super(str);
    }

    @Override
    public String toString() {
        // Reports only the entry count, taken from entryCounts().length, so entryCounts() must not
        // return null here.
        return androidx.constraintlayout.solver.widgets.a_2.c(new StringBuilder().append(getClass().getSimpleName())
                .append("[entryCount="), (entryCounts()).length, "]");
    }
}
