/*
 * Hides a view with GONE, so it also stops taking layout space.
 */
package viewutil;

import android.view.View;

public class ViewHider {
    public static void hide(View view) {
        view.setVisibility(View.GONE);
    }
}
