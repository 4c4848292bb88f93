package app.sticker;

import com.belrorix.filter.gesture.dynamic.messages.FilterEffect;

import representation.BaseSticker;

public class DefaultSticker extends BaseSticker {
    public DefaultSticker(String name, int type, int x1, int y1) {
        super(name, type, x1, y1);
    }

    @Override
    public boolean isPlain() {
        // Plain means mode is exactly 0; any other mode value is not plain.
        return 0 == this.mode;
    }

    @Override
    public FilterEffect copy() {
        // Only the name is passed to the constructor; the rest of the state is applied afterwards
        // by copyFrom.
        DefaultSticker sticker = new DefaultSticker(this.name, 0, 0, 0);
        sticker.copyFrom(this);
        return sticker;
    }
}
