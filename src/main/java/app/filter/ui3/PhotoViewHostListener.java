/*
 * Keeps a PhotoViewFragment reference for the logo menu, which uses this object as its
 * LogoListener.
 */
package app.filter.ui3;

import callback.LogoListener;

public class PhotoViewHostListener implements LogoListener {
    public final PhotoViewFragment host;

    public PhotoViewHostListener(PhotoViewFragment fragment) {
        this.host = fragment;
    }
}
