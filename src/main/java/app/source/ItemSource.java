package app.source;

import com.belrorix.filter.gesture.dynamic.messages.StickerEntry2;

import java.util.HashSet;
import java.util.Set;

/** The entries a grid shows, and which are selected while selection mode is on. */
public class ItemSource {
    public boolean selectionMode;
    public final Set<StickerEntry2> selected = new HashSet<>();

    public boolean isSelected(StickerEntry2 entry) {
        return selected.contains(entry);
    }
}
