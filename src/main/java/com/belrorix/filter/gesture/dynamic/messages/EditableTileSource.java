/*
 * Presents a view of another StickerTree with chosen entries hidden. Callers queue add, remove or
 * clear changes. applyPendingChanges folds them into a list of hidden placements, then finds each
 * hidden entry's current position in the source again. getTiles and getCount turn view positions
 * into source positions by skipping those placements. Queued changes reach readers only after
 * applyPendingChanges runs. notifyChanged fires both when a change is queued and when the source
 * reports one.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import java.util.ArrayList;

public class EditableTileSource extends StickerTree implements SourceEvents.Changeable {
  public ArrayList<PendingChange> pendingChanges = new ArrayList<PendingChange>();
  /**
   * Hidden entries, at most one per entry by identity; after applyPendingChanges they are in
   * ascending position order, which getTiles relies on.
   */
  public ArrayList<Placement> placements = new ArrayList<Placement>();
  public final StickerTree source;

  public static class Placement {
    public StickerEntry tileId;
    public int position;

    public Placement(final StickerEntry source, final int position) {
      this.tileId = source;
      this.position = position;
    }
  }

  public static class PendingChange {
    public int type;
    public StickerEntry tileId;
    public int index;

    public PendingChange(final int type, final StickerEntry tileId, final int index) {
      this.type = type;
      this.tileId = tileId;
      this.index = index;
    }
  }

  public EditableTileSource(final StickerEntry tile, final StickerTree source) {
    super(tile, -1L);
    this.source = source;
    source.listeners.put(this, null);
  }

  @Override
  public long applyPendingChanges() {
    // Updating the source first makes its version current; a newer source version forces the
    // repositioning pass below even when no changes are queued.
    final boolean changed = source.applyPendingChanges() > version;

    synchronized (pendingChanges) {
      if (!changed && pendingChanges.isEmpty())
        return version;

      for (int x = 0; x < pendingChanges.size(); x++) {
        final PendingChange change = pendingChanges.get(x);
        switch (change.type) {
          // Type 1 hides an entry at the given source index, type 2 unhides it and type 3 unhides
          // all; other types are ignored.
          case 1: {
            // Only one placement per entry
            final int count = placements.size();
            int found;
            for (found = 0; found < count; found++) {
              if (placements.get(found).tileId == change.tileId)
                break;
            }

            if (found == count) {
              placements.add(new Placement(change.tileId, change.index));
            }
            break;
          }

          case 2: {
            final int count = placements.size();
            for (int y = 0; y < count; y++) {
              final Placement placement = placements.get(y);
              if (placement.tileId == change.tileId) {
                placements.remove(y);
                break;
              }
            }
            break;
          }

          case 3: {
            placements.clear();
            break;
          }
        }
      }

      pendingChanges.clear();
    }

    // Hidden entries may have moved, so each is searched for again within five slots of the known
    // range: positions 10 and 20 with a count of 100 fetch source positions 5 to 24.
    if (!placements.isEmpty()) {
      int start = placements.get(0).position;
      int end = start;
      for (int x = 1; x < placements.size(); x++) {
        final Placement placement = placements.get(x);
        start = Math.min(placement.position, start);
        end = Math.max(placement.position, end);
      }

      int count = source.getCount();
      start = Math.max(start - 5, 0);
      end = Math.min(end + 5, count);

      final ArrayList<StickerNode> tiles = source.getTiles(start, end - start);
      final ArrayList<Placement> matched = new ArrayList<Placement>();
      for (int x = 0; x < tiles.size(); x++) {
        final TileItem item = tiles.get(x);
        if (item == null)
          continue;

        final StickerEntry tileId = item.tileId;
        for (int y = 0; y < placements.size(); y++) {
          final Placement placement = placements.get(y);
          if (placement.tileId == tileId) {
            placement.position = start + x;
            matched.add(placement);
            placements.remove(y);
            break;
          }
        }
      }

      // Placements not found in the window are dropped, and matched follows source order, so the
      // list ends up sorted.
      placements = matched;
    }

    return version = TileItem.nextVersion();
  }

  public final void queueChange(final int type, final StickerEntry source, final int index) {
    final PendingChange change = new PendingChange(type, source, index);
    synchronized (pendingChanges) {
      pendingChanges.add(change);
    }
    notifyChanged();
  }

  @Override
  public void onSourceChanged() {
    notifyChanged();
  }

  @Override
  public ArrayList<StickerNode> getTiles(final int start, final int count) {
    if (count <= 0)
      return new ArrayList<StickerNode>();

    final int requestEnd = start + count - 1;
    final int sourceCount = placements.size();
    int beginIndex = 0;

    // A placement at list index i stands where view index position - i would be; beginIndex counts
    // those at or before start, which gives the source offset for start.
    for (beginIndex = 0; beginIndex < sourceCount; beginIndex++) {
      final Placement placement = placements.get(beginIndex);
      final int position = placement.position;
      if (position-beginIndex > start) break;
    }

    int lastIndex = beginIndex;
    for (; lastIndex < sourceCount; lastIndex++) {
      final Placement placement = placements.get(lastIndex);
      final int position = placement.position;
      if (position-lastIndex > requestEnd) break;
    }

    // Example: placements at source 2 and 5, start 3 and count 2 give beginIndex 1 and lastIndex
    // 2, so source 4 to 6 is fetched and 5 is removed, leaving 4 and 6.
    final ArrayList<StickerNode> tiles = source.getTiles(start+beginIndex, (lastIndex - beginIndex) + count);
    // Removing from the highest index down keeps the lower removal indices valid.
    for (int x = lastIndex - 1; x >= beginIndex; x--) {
      final Placement placement = placements.get(x);
      tiles.remove(placement.position - (start + beginIndex));
    }
    return tiles;
  }

  @Override
  public int getCount() {
    return source.getCount() - placements.size();
  }

  @Override
  public String getTitle() {
    return source.getTitle();
  }

  @Override
  public boolean isLoaded() {
    return source.isLoaded();
  }
}
