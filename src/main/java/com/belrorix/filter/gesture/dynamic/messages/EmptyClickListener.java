/*
 * Click listener that ignores every click and does not keep the PhotoUi it receives.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.view.View;

public class EmptyClickListener implements View.OnClickListener {

    public EmptyClickListener(PhotoUi ui) {
    }

    @Override
    public void onClick(View view) {
        // do nothing
    }
}
