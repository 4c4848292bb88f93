/*
 * Supplies the slot grid with a mutable list of entries, each carrying only an integer id; callers
 * add and remove entries directly.
 */
package app.entries;

import java.util.ArrayList;
import java.util.List;

import app.slots.SlotGridView;

/** Item indices the grid leaves out (their slots are not drawn). */
public class EntryListSource implements SlotGridView.EntrySource {
    public static class Entry {
        public final int id;

        public Entry(int id) {
            this.id = id;
        }
    }

    public final List<Entry> entries = new ArrayList<>();
}
