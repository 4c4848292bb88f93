// Stand-in for the AppLovin MAX SDK: internal debugger helper; the call does nothing.
package com.applovin.impl;

import com.applovin.impl.sdk.j_2;
import com.applovin.mediation.MaxDebuggerAdUnitWaterfallsListActivity;

public class c0_2 {
    public static void c(z_2 z, j_2 j, MaxDebuggerAdUnitWaterfallsListActivity activity) {
    }
}
