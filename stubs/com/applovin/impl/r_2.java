// Stand-in for the AppLovin MAX SDK: internal callback type (com.applovin.impl.r_2.b_2) reached from ActionDispatcher.
package com.applovin.impl;

import android.app.Activity;

public class r_2 {
    public interface b_2 {
        void a(Activity activity);
    }
}
