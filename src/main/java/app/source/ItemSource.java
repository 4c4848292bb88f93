/*
 * Tracks selected sticker entries in a hash set, so membership follows StickerEntry's equals and
 * hashCode.
 */
package app.source;

import com.belrorix.filter.gesture.dynamic.messages.StickerEntry;

import java.util.HashSet;
import java.util.Set;

/** The entries a grid shows, and which are selected while selection mode is on. */
public class ItemSource {
    public boolean selectionMode;
    public final Set<StickerEntry> selected = new HashSet<>();

    public boolean isSelected(StickerEntry entry) {
        // Does not check selectionMode; callers decide whether the mode applies.
        return selected.contains(entry);
    }
}
