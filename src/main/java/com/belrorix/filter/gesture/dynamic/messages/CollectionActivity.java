/*
 * Shows the collection list. It sets its layout and a black status bar theme, asks FragmentLoader
 * to place the list in fml_collection_list, and gives the back image's clicks to a ClickActions
 * listener built with this activity and 1.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import fragments.FragmentLoader;
import sweet.selfie.filters.snap.R;
import app.filter.ui.StatusBarHelper;

public class CollectionActivity extends FragmentActivity {
    public static final int INITIAL_VALUE;

    static {
        INITIAL_VALUE = 0;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.vswfqecollection_activity);
        StatusBarHelper.applyStatusBarTheme(this, R.color.black);
        FragmentLoader.show(null, this, R.id.fml_collection_list, true, true, true);
        this.findViewById(R.id.imvBack).setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.ClickActions(this, 1));
    }
}
