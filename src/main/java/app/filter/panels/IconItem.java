/*
 * Holds an icon with selected and visible flags; construction leaves the icon null and visible
 * true.
 */
package app.filter.panels;

import android.graphics.drawable.Drawable;

public class IconItem {
    public boolean selected;
    public boolean visible;
    public Drawable icon;

    public IconItem(Drawable drawable, int resId) {
        this.icon = null;
        this.visible = true;
    }
}
