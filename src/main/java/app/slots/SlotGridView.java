/*
 * Draws a grid of item slots backed by a SlotState ring, where item index i lives in slot i mod
 * slots.length. updateWindow moves the visible range and recenters the content window around it,
 * frees and prepares slots at the edges, and queues the visible loads first. drawSlot then paints
 * each visible slot's drawable, or a placeholder, with overlays and selection marks.
 * setSelectedItem and setSelectedIndex change the selection and notify the change listener;
 * drawSlot reads the new state on its next pass.
 */
package app.slots;

import app.box.ImageBox;
import app.entries.EntryListSource;
import app.image.ImageDrawable;
import util.MathUtils;
import app.source.ItemSource;

import com.belrorix.filter.gesture.dynamic.messages.ChangeListener;
import com.belrorix.filter.gesture.dynamic.messages.GridBase;
import com.belrorix.filter.gesture.dynamic.messages.LoadableDrawable;
import com.belrorix.filter.gesture.dynamic.messages.Painter;
import com.belrorix.filter.gesture.dynamic.messages.PlaceholderDrawable;
import com.belrorix.filter.gesture.dynamic.messages.Renderable;
import com.belrorix.filter.gesture.dynamic.messages.SlotState;
import com.belrorix.filter.gesture.dynamic.messages.SlotState.Slot;
import com.belrorix.filter.gesture.dynamic.messages.StickerEntry;
import com.belrorix.filter.gesture.dynamic.messages.ViewContext;

public class SlotGridView extends GridBase {
    /**
     * While true, the slot at selectedIndex draws the press animation; drawSlot clears this flag
     * and selectedIndex once the animation reports it is done.
     */
    public boolean animating;
    public final ChangeListener listener;
    public final PlaceholderDrawable placeholder;
    public final int slotCount;
    public final ItemSource source;
    public SlotState slotState;
    /**
     * -1 means no index is pressed.
     */
    public int selectedIndex = -1;
    public StickerEntry selectedItem = null;
    /**
     * Copied from source.selectionMode by updateVisibility; when set, drawSlot highlights the
     * items the source reports as selected.
     */
    public boolean visible;
    /**
     * When set, drawSlot skips any index that matches an entry id; drawSlot casts it to
     * EntryListSource.
     */
    public EntrySource entries;
    public final ViewContext viewContext;

    @Override
    public void onResize(int width, int height) {
    }

    public class SlotListener implements com.belrorix.filter.gesture.dynamic.messages.SlotState.Listener {
        public SlotListener() {
        }
    }

    public interface EntrySource {
    }

    public SlotGridView(ViewContext viewContext, ChangeListener changeListener, ItemSource itemSource, int slotCount) {
        super(viewContext);
        this.viewContext = viewContext;
        this.listener = changeListener;
        this.source = itemSource;
        this.slotCount = slotCount;
        // One 1x1 placeholder is shared by every slot whose drawable is missing or not yet ready.
        this.placeholder = new PlaceholderDrawable(slotCount);
        this.placeholder.width = 1;
        this.placeholder.height = 1;
    }

    @Override
    public void updateVisibility() {
        this.visible = this.source.selectionMode;
    }

    /**
     * Does nothing when no slot state is attached. A reversed range, a range wider than the slot
     * ring, or a range past itemCount raises an AssertionError.
     */
    @Override
    public void updateWindow(int start, int end) {
        SlotState slotState = this.slotState;
        if (slotState != null) {
            int offset = 0;
            if (start <= end) {
                Slot[] slots = slotState.slots;
                if (end - start <= slots.length) {
                    int itemCount = slotState.itemCount;
                    if (end <= itemCount) {
                        slotState.visibleStart = start;
                        slotState.visibleEnd = end;
                        // Center the content window on the visible range
                        int contentStart = MathUtils.clamp((start + end) / 2 - slots.length / 2, 0, Math.max(0, itemCount - slots.length));
                        // Example: with 10 slots and 100 items, visible range 40..45 gives a
                        // center of 42, so contentStart is 37 and contentEnd 47. Clamping to
                        // itemCount minus slots.length keeps the window full near the end.
                        int contentEnd = Math.min(slots.length + contentStart, slotState.itemCount);
                        int oldStart = slotState.contentStart;
                        if (contentStart != oldStart || contentEnd != slotState.contentEnd) {
                            // When inactive, the new range is only recorded and reported; no slots
                            // are freed or prepared.
                            if (!slotState.active) {
                                slotState.contentStart = contentStart;
                                slotState.contentEnd = contentEnd;
                                slotState.rangeListener.onContentRangeChanged(contentStart, contentEnd);
                            } else {
                                int oldEnd = slotState.contentEnd;
                                if (contentStart < oldEnd && oldStart < contentEnd) {
                                    // Overlapping ranges: release and prepare only the edges
                                    for (; oldStart < contentStart; oldStart++) {
                                        slotState.freeSlot(oldStart);
                                    }
                                    int currentEnd = slotState.contentEnd;
                                    for (int index = contentEnd; index < currentEnd; index++) {
                                        slotState.freeSlot(index);
                                    }
                                    slotState.rangeListener.onContentRangeChanged(contentStart, contentEnd);
                                    // The stored bounds are not updated until after these loops,
                                    // so they still describe the old window and the loops touch
                                    // only indices entering at either edge.
                                    int currentStart = slotState.contentStart;
                                    for (int index = contentStart; index < currentStart; index++) {
                                        slotState.prepareSlot(index);
                                    }
                                    for (int index = slotState.contentEnd; index < contentEnd; index++) {
                                        slotState.prepareSlot(index);
                                    }
                                } else {
                                    // Disjoint windows: every old slot is freed, the listener is
                                    // told, and then every new slot is prepared.
                                    for (; oldStart < oldEnd; oldStart++) {
                                        slotState.freeSlot(oldStart);
                                    }
                                    slotState.rangeListener.onContentRangeChanged(contentStart, contentEnd);
                                    for (int index = contentStart; index < contentEnd; index++) {
                                        slotState.prepareSlot(index);
                                    }
                                }
                                slotState.contentStart = contentStart;
                                slotState.contentEnd = contentEnd;
                            }
                        }
                        if (slotState.active) {
                            // The queue is rebuilt with the visible slots only, so their drawables
                            // are queued ahead of those outside the visible range.
                            slotState.loaderQueue.reset();
                            int visibleEnd = slotState.visibleEnd;
                            for (int index = slotState.visibleStart; index < visibleEnd; index++) {
                                Slot[] currentSlots = slotState.slots;
                                LoadableDrawable loadable = currentSlots[index % currentSlots.length].loadable;
                                if (loadable != null) {
                                    slotState.loaderQueue.enqueue(loadable);
                                }
                            }
                            // Request the slots outside the visible range, nearest first
                            int max = Math.max(slotState.contentEnd - slotState.visibleEnd, slotState.visibleStart - slotState.contentStart);
                            // Requests alternate above and below the visible range, one step
                            // further out each round. For visible 40..45 in content 37..47, max is
                            // 3, giving 45 and 39, then 46 and 38, then 47 and 36.
                            for (; offset < max; offset++) {
                                slotState.requestSlot(slotState.visibleEnd + offset);
                                slotState.requestSlot(slotState.visibleStart - offset - 1);
                            }
                        }
                        if (slotState.active) {
                            slotState.updateLoading();
                        }
                        return;
                    }
                }
            }
            // The message lists start, end, the slot count and the item count.
            Object[] objArr = {start, end, slotState.slots.length, slotState.itemCount};
            throw new AssertionError(String.format("%s, %s, %s, %s", objArr));
        }
    }

    /**
     * Returns 0 without drawing for indices in the entry list. Otherwise the result has bit 2 set
     * when the drawable is an animating ImageBox or the press animation is running.
     */
    @Override
    public int drawSlot(Painter painter, int index, int pass, int width, int height) {
        int animationFlag = 0;
        // Slots whose item is in the entry list are not drawn
        if (this.entries != null) {
            EntryListSource entryListSource = (EntryListSource) this.entries;
            int size = entryListSource.entries.size();
            for (int i = 0; i < size; i++) {
                if (entryListSource.entries.get(i).id == index) {
                    return 0;
                }
            }
        }
        SlotState slotState = this.slotState;
        // Drawing an index outside the visible range is treated as a programming error.
        if (!slotState.isInVisibleRange(index)) {
            Object[] objArr = {index, slotState.visibleStart, slotState.visibleEnd};
            throw new AssertionError(String.format("invalid slot: %s outsides (%s, %s)", objArr));
        }
        // Same ring mapping as updateWindow: index 23 with 10 slots uses slot 3.
        Slot slot = slotState.slots[index % slotState.slots.length];
        Renderable drawable = slot.drawable;
        // A loadable drawable that is not ready is drawn as the placeholder instead.
        if (drawable instanceof LoadableDrawable && !((LoadableDrawable) drawable).isReady()) {
            drawable = null;
        }
        if (drawable == null) {
            drawable = this.placeholder;
            slot.showingPlaceholder = true;
        } else if (slot.showingPlaceholder) {
            slot.showingPlaceholder = false;
            drawable = new ImageBox(this.slotCount, slot.loadable);
            slot.drawable = drawable;
        }
        drawContent(painter, drawable, width, height, slot.rotation);
        int result = drawable instanceof ImageBox && ((ImageBox) drawable).isAnimating() ? 2 : 0;
        // Type 4 slots get a frame overlay scaled to the slot height with its aspect ratio kept,
        // plus a centered icon one sixth of the smaller side. For example, a 120x90 slot gets a
        // 15-pixel icon at (52, 37).
        if (slot.type == 4) {
            ImageDrawable overlay = frameOverlay;
            float scale = (float) height / overlay.getHeight();
            overlay.draw(painter, 0, 0, Math.round(overlay.getWidth() * scale), Math.round(scale * overlay.getHeight()));
            int iconSize = Math.min(width, height) / 6;
            centerIcon.draw(painter, (width - iconSize) / 2, (height - iconSize) / 2, iconSize, iconSize);
        }
        if (slot.showOverlay) {
            int iconSize = Math.min(width, height) / 6;
            overlayIcon.draw(painter, (width - iconSize) / 2, (height - iconSize) / 2, iconSize, iconSize);
        }
        // The pressed index takes precedence over selection marks. Once its animation finishes,
        // the press is cleared and later frames fall through to the selection checks.
        if (this.selectedIndex == index) {
            if (this.animating) {
                drawAnimation(painter, width, height);
                if (isAnimationDone()) {
                    this.animating = false;
                    this.selectedIndex = -1;
                }
                animationFlag = 2;
            } else {
                drawPressed(painter, width, height);
            }
        } else {
            StickerEntry item = slot.item;
            // A slot is highlighted when it holds the single selected item, or, in selection mode,
            // when the source reports its item selected.
            if (item != null && this.selectedItem == item) {
                drawSelection(painter, width, height);
            } else if (this.visible && this.source.isSelected(item)) {
                drawSelection(painter, width, height);
            }
        }
        return result | animationFlag;
    }

    /**
     * Notifies the listener only when the item actually changes; the comparison is by reference.
     */
    public void setSelectedItem(StickerEntry stickerEntry) {
        if (this.selectedItem != stickerEntry) {
            this.selectedItem = stickerEntry;
            this.listener.onChanged();
        }
    }

    /**
     * Notifies the listener only when the pressed index changes; passing -1 clears it.
     */
    public void setSelectedIndex(int index) {
        if (this.selectedIndex != index) {
            this.selectedIndex = index;
            this.listener.onChanged();
        }
    }
}
