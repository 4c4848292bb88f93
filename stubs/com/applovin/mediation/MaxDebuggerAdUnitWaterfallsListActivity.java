// Stand-in for the AppLovin MAX SDK (its mediation debugger screen): an empty activity.
package com.applovin.mediation;

import android.app.Activity;

public class MaxDebuggerAdUnitWaterfallsListActivity extends Activity {
}
