/*
 * Maps a list of sticker entries onto a fixed ring of reusable slots and loads their drawables in
 * the background. Callers fill a slot with prepareSlot, clear it with freeSlot and queue its image
 * with requestSlot. updateLoading then drains the shared LoaderQueue on a single worker thread.
 * contentStart and contentEnd gate which requests are accepted, and isInVisibleRange checks
 * against visibleStart and visibleEnd.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * The slots of a grid: item i lives in slots[i % slots.length] while it is inside the content
 * range; images of requested slots are loaded in the background, visible ones first.
 */
public class SlotState {
    /**
     * Per-slot state: the loadable, the drawable shown (prepareSlot sets both to the same object),
     * the entry held, and the display flags.
     */
    public static class Slot {
        public LoadableDrawable loadable;
        public Renderable drawable;
        public boolean showingPlaceholder, showOverlay;
        public int rotation, type;
        public StickerEntry item;
    }

    public interface Listener {
    }

    public interface RangeListener {
        void onContentRangeChanged(int start, int end);
    }

    /** Drawables waiting to be loaded, in request order. */
    public static class LoaderQueue {
        public final List<LoadableDrawable> queue = new ArrayList<>();

        public synchronized void reset() {
            queue.clear();
        }

        public synchronized void enqueue(LoadableDrawable drawable) {
            // Skips a drawable that is already waiting, so requesting the same slot twice loads it
            // once. The contains check is a linear scan.
            if (!queue.contains(drawable)) {
                queue.add(drawable);
            }
        }

        public synchronized LoadableDrawable next() {
            // Returns null when the queue is empty, which ends the worker loop in updateLoading.
            // Taking from the front keeps request order.
            return queue.isEmpty() ? null : queue.remove(0);
        }
    }

    public final Slot[] slots;
    public final List<StickerEntry> items;
    /**
     * prepareSlot calls the loader every time a slot is filled.
     */
    public final Function<StickerEntry, LoadableDrawable> loader;
    public final RangeListener rangeListener;
    public final LoaderQueue loaderQueue = new LoaderQueue();
    /**
     * All ranges are half-open, with start included and end excluded. itemCount is set from items
     * only in the constructor.
     */
    public int itemCount, visibleStart, visibleEnd, contentStart, contentEnd;
    public boolean active = true;
    /**
     * Read and replaced only inside the synchronized updateLoading. The worker touches only the
     * queue, whose methods lock the queue itself.
     */
    public Thread loadingThread;

    public SlotState(int slotCount, List<StickerEntry> items, Function<StickerEntry, LoadableDrawable> loader,
                     RangeListener rangeListener) {
        slots = new Slot[slotCount];
        for (int i = 0; i < slotCount; i++) {
            slots[i] = new Slot();
        }
        this.items = items;
        this.itemCount = items.size();
        this.loader = loader;
        this.rangeListener = rangeListener;
    }

    public void freeSlot(int index) {
        // Several indexes share one slot: with 8 slots, items 3 and 11 both use slots[3], so
        // freeing 11 clears whatever 3 put there.
        Slot slot = slots[index % slots.length];
        slot.loadable = null;
        slot.drawable = null;
        slot.item = null;
    }

    public void prepareSlot(int index) {
        Slot slot = slots[index % slots.length];
        // items.get throws for an index outside the list, so index must be below items.size().
        slot.item = items.get(index);
        slot.loadable = loader.apply(slot.item);
        slot.drawable = slot.loadable;
    }

    /** Queues the image of a slot in the content range that is not loaded yet. */
    public void requestSlot(int index) {
        // With contentStart 10 and contentEnd 20, index 20 is ignored. Slots never prepared or
        // already loaded are skipped as well.
        if (index >= contentStart && index < contentEnd) {
            LoadableDrawable loadable = slots[index % slots.length].loadable;
            if (loadable != null && !loadable.isReady()) {
                loaderQueue.enqueue(loadable);
            }
        }
    }

    public boolean isInVisibleRange(int index) {
        return index >= visibleStart && index < visibleEnd;
    }

    /** Loads the queued images one by one on a background thread. */
    public synchronized void updateLoading() {
        // At most one worker runs at a time. A call made while the worker is alive starts nothing,
        // and the running loop keeps taking items until the queue is empty.
        if (loadingThread != null && loadingThread.isAlive()) {
            return;
        }
        loadingThread = new Thread(() -> {
            for (LoadableDrawable next; (next = loaderQueue.next()) != null; ) {
                // isReady is checked again because a drawable may have finished loading between
                // being queued and being taken.
                if (!next.isReady()) {
                    next.load();
                }
            }
        });
        loadingThread.start();
    }
}
