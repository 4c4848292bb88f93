/*
 * Holds the app's base activity, whose onCreate hands control straight to the subclass's onSetup.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

/**
 * Base activities of the app.
 */
public class BaseActivities {

    /**
     * Runs onSetup after the activity is created. The status version and address are only
     * declared by subclasses; nothing is fetched and the app is never blocked or closed by them.
     */
    public abstract static class BaseActivity extends FragmentActivity {

        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Called after the super call, so onSetup works on a created activity. It receives the
            // same saved state, which is null on a first start.
            onSetup(savedInstanceState);
        }

        public abstract void onSetup(@Nullable Bundle savedInstanceState);

        public abstract int getStatusVersion();

        public abstract String getStatusUrl();
    }
}
