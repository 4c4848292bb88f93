/*
 * Starts a prepared share intent from the save screen when run.
 */
package com.applovin.impl;

import android.content.Intent;

import com.belrorix.filter.reflection.server.activity.SaveActivity;
import com.safedk.android.utils.Logger;

import w1.ActionListener;

/** Starts the save screen's share intent once the interstitial is done. */
public class ShareIntentAction implements ActionListener {
    public final SaveActivity activity;
    public final Intent intent;
    public final String appName;

    public ShareIntentAction(SaveActivity activity, Intent intent, String appName) {
        this.activity = activity;
        this.intent = intent;
        this.appName = appName;
    }

    @Override
    public void run() {
        // Logs a fixed debug line first, then starts the intent exactly as given.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        activity.startActivity(intent);
    }
}
