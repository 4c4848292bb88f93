/*
 * Groups the callback interface through which a sticker source announces changes, as
 * StickerTree.notifyChanged does.
 */
package com.belrorix.filter.gesture.dynamic.messages;

/** Change events of sticker sources. */
public class SourceEvents {
    public interface Changeable {
        void onSourceChanged();
    }
}
