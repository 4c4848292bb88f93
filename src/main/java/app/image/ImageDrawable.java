/*
 * Wraps a resource texture and exposes its size and scaled drawing.
 */
package app.image;

import com.belrorix.filter.gesture.dynamic.messages.Painter;
import com.belrorix.filter.gesture.dynamic.messages.Textures;

/** A texture drawn at any size. */
public class ImageDrawable {
    public final Textures.ResourceTexture texture;

    public ImageDrawable(Textures.ResourceTexture texture) {
        this.texture = texture;
    }

    public int getWidth() {
        // The bitmap is loaded before the size is read, so the width is known even if nothing has
        // been drawn yet; getHeight does the same.
        texture.loadBitmap();
        return texture.getWidth();
    }

    public int getHeight() {
        texture.loadBitmap();
        return texture.getHeight();
    }

    public void draw(Painter painter, int x, int y, int width, int height) {
        texture.drawScaled(painter, x, y, width, height);
    }
}
