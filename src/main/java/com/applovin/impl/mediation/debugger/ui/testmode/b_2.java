package com.applovin.impl.mediation.debugger.ui.testmode;

import android.app.Activity;
import android.view.View;

/** Click actions by kind: 1 closes the activity (the collection screen's back arrow). */
public class b_2 implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public b_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 1:
                ((Activity) target).finish();
                break;
        }
    }
}
