/*
 * Runs the settings screen and offers static helpers that read and write the app's default
 * SharedPreferences. Lists and the time-stamp rectangle are stored as Gson JSON strings under
 * fixed keys. migrateSettings moves a stored version number forward to 20 one step at a time,
 * using addNewFilters, saveFavorites and the TimeStamp and HashTag default setups along the way.
 * The activity hosts SettingsFragment under the tag "PrefFragmentTag", passes permission results
 * to callbacks registered by request code, and unchecks the geo-tag switch when location
 * permission is refused. The fragment loads the preference XML and attaches click and change
 * listeners to the entries it finds.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrorix.filter.loadmore.check.PermissionManager;
import com.belrorix.filter.process.policy.template.MySwitchPreference;
import com.belrorix.filter.reflection.server.window.HashTagManager;
import com.belrorix.filter.reflection.utils.TimeStampManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import ads.AdHelper;
import analytics.EventLogger;
import app.bitmap.BitmapSource;
import layouts.ScreenLayouts;
import storage.ConstantsHolder;
import sweet.selfie.filters.snap.R;
import app.filter.ui.StatusBarHelper;

public class AppSettings extends FragmentActivity implements PermissionManager.PermissionRequestHost, PermissionManager.PermissionResultListener {
    public static final String requestCode = Integer.toString(131);
    /**
     * Default of app_pref_camera_filter_key, the same "0" that resetPreferences writes.
     */
    public static final String PREF_DEFAULT = "0";
    public static final String packageName = "sweet.selfie.filters.snap";
    /**
     * Same text as the literal tag used in onCreate to add SettingsFragment and in
     * onPermissionResult to find it again, so those two literals must keep matching for the lookup
     * to succeed.
     */
    public static final String settingsKey = "PrefFragmentTag";
    /**
     * Keyed by request code: registerPermissionCallback fills it and onRequestPermissionsResult
     * dispatches from it. A second registration with the same code replaces the first.
     */
    public HashMap<Integer, ActivityCompat.OnRequestPermissionsResultCallback> permissionCallbacks = new HashMap<>();
    /**
     * Created in onCreate with the LOCATION permission and this activity as both host and
     * listener, so its outcomes arrive in onPermissionResult.
     */
    public PermissionManager locationPermissionManager;

    /**
     * Joins the values with single spaces and adds no trailing space, e.g. {3, 7, 12} builds "3",
     * then "3 7", then "3 7 12". An empty array returns the empty string.
     */
    public static String formatIntArray(int[] values) {
        String result = "";

        for (int i = 0; i < values.length; ++i) {
            if (i > 0) {
                result = result + " ";
            }

            StringBuilder sb = new StringBuilder();
            sb.append(result);
            sb.append(Integer.toString(values[i]));
            result = sb.toString();
        }

        return result;
    }

    /**
     * Returns a new empty list when the key is missing; otherwise Gson rebuilds the list from
     * JSON, and the TypeToken supplies the element type that erasure would drop.
     */
    public static ArrayList<TimeStampManager.TimeStamp> loadTimeStamps(Context context) {
        String json = PreferenceManager.getDefaultSharedPreferences(context).getString("app_pref_time_stamp_list", null);
        if (json == null) {
            return new ArrayList();
        } else {
            Gson gson = new Gson();
            return gson.fromJson(json, new TypeToken<ArrayList<TimeStampManager.TimeStamp>>() {}.getType());
        }
    }

    /**
     * Returns null when the rectangle was never stored or was removed by resetPreferences, so
     * callers have to handle null.
     */
    public static Rect loadTimeStampDrawRect(Context context) {
        Rect rect = null;
        String json = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_time_stamp_draw_rect", null);
        if (json != null) {
            rect = new Gson().fromJson(json, new TypeToken<Rect>() {}.getType());
        }

        return rect;
    }

    /**
     * Works like loadTimeStamps. Because saveHashTags removes the key for an empty list, both an
     * empty save and no save read back as a new empty list.
     */
    public static ArrayList<HashTagManager.HashTag> loadHashTags(Context context) {
        String json = PreferenceManager.getDefaultSharedPreferences(context).getString("app_pref_hashtag_list", null);
        if (json == null) {
            return new ArrayList();
        } else {
            Gson gson = new Gson();
            return gson.fromJson(json, new TypeToken<ArrayList<HashTagManager.HashTag>>() {}.getType());
        }
    }

    /**
     * Reads 1 before any save. saveHashTags writes the current time in milliseconds here, so a
     * changed value shows the list was rewritten.
     */
    public static long loadHashTagRevision(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getLong("app_pref_hashtag_revision", 1L);
    }

    public static ArrayList<Integer> loadNewFilters(Context context) {
        // The missing marker is the empty string, not null; any other stored text is parsed as a
        // JSON list of integers.
        String json = PreferenceManager.getDefaultSharedPreferences(context).getString("app_pref_new_filters", "");
        return json.equals("") ? new ArrayList() : new Gson().fromJson(json, new TypeToken<ArrayList<Integer>>() {}.getType());
    }

    /**
     * Sets the camera filter back to "0", the PREF_DEFAULT value, and removes the multi-filter,
     * capture, mask, layout and time-stamp selection keys, so later reads fall back to their
     * defaults.
     */
    public static void resetPreferences(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        // The filter key is written and applied through its own editor before the removals, which
        // are gathered in a second editor and applied at the end.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("app_pref_camera_filter_key", Integer.toString(0));
        editor.apply();
        editor = preferences.edit();
        editor.remove("app_pref_camera_multifilter_key");
        editor.remove("app_pref_camera_multicapture_key");
        editor.remove("pref_mask_index");
        editor.remove("app_pref_camera_screenlayout_selected_key");
        // Only division keys for styles currently in ScreenLayouts.multifilter are removed. The key
        // is the prefix plus the style id, e.g. id 5 gives "app_pref_camera_multifilter_division_5".
        ScreenLayouts.FrameStyle[] frameStyles = ScreenLayouts.multifilter;
        int count = frameStyles.length;

        int index;
        for (index = 0; index < count; ++index) {
            // Each FrameStyle is read through its BitmapSource type to get its id, which forms the
            // division key removed here.
            BitmapSource source = frameStyles[index];
            StringBuilder sb = new StringBuilder();
            sb.append("app_pref_camera_multifilter_division_");
            sb.append(source.id);
            editor.remove(sb.toString());
        }

        editor.remove("app_pref_time_stamp_selected");
        editor.remove("pref_time_stamp_draw_rect");
        editor.apply();
    }

    /**
     * Stores the whole list as JSON and commits synchronously, so the new value is written when
     * the method returns.
     */
    public static void saveFavorites(Context context, ArrayList<Integer> favorites) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("app_pref_filter_favorites_key", (new Gson()).toJson(favorites));
        editor.commit();
    }

    /**
     * An empty list removes the key instead of storing an empty JSON array. The list is committed
     * first, and only then is the revision set to the current time in milliseconds, so
     * loadHashTagRevision changes with every save.
     */
    public static void saveHashTags(Context context, ArrayList<HashTagManager.HashTag> hashTags) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        if (hashTags.isEmpty()) {
            editor.remove("app_pref_hashtag_list");
        } else {
            Gson gson = new Gson();
            editor.putString("app_pref_hashtag_list", gson.toJson(hashTags));
        }

        editor.commit();
        long revision = System.currentTimeMillis();
        editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putLong("app_pref_hashtag_revision", revision);
        editor.apply();
    }

    /**
     * Null clears the stored URI; otherwise its string form is stored, and apply writes it to disk
     * in the background.
     */
    public static void saveLastCaptureUri(Context context, Uri uri) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        if (uri == null) {
            editor.remove("app_pref_last_capture_uri");
        } else {
            editor.putString("app_pref_last_capture_uri", uri.toString());
        }

        editor.apply();
    }

    /**
     * Replaces the whole stored list rather than merging; addNewFilters does the merging.
     */
    public static void saveNewFilters(Context context, ArrayList<Integer> filters) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("app_pref_new_filters", (new Gson()).toJson(filters));
        editor.commit();
    }

    /**
     * Both null and an empty list remove the key.
     */
    public static void saveNewHashtags(Context context, ArrayList<Integer> hashtags) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        if (hashtags != null && !hashtags.isEmpty()) {
            Gson gson = new Gson();
            editor.putString("app_pref_new_hashtags", gson.toJson(hashtags));
        } else {
            editor.remove("app_pref_new_hashtags");
        }

        editor.commit();
    }

    /**
     * Appends ids to the stored list without checking for duplicates, e.g. a stored [221] plus
     * {221, 222} saves [221, 221, 222].
     */
    public static void addNewFilters(Context context, int[] ids) {
        ArrayList loaded = loadNewFilters(context);
        ArrayList filters = loaded;
        // Guards against a null result from Gson so that the appends below have a list to work on.
        if (loaded == null) {
            filters = new ArrayList();
        }

        int index = 0;

        int id;
        for (int count = ids.length; index < count; ++index) {
            id = ids[index];
            filters.add(id);
        }

        saveNewFilters(context, filters);
    }

    /**
     * Any key that was never written reads as true.
     */
    public static boolean getBooleanSetting(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, true);
    }

    /**
     * Each if-block handles one stored version and sets version to the next one, so an install at
     * version 5 passes through every block from 5 to 19 in one call. Version 0 means a fresh
     * install: it seeds favorites and defaults, and then no upgrade block matches 0. A stored
     * version above 20 matches no block and is overwritten with 20.
     */
    public static void migrateSettings(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        int version = 0;

        // If the stored value is not an int, getInt throws and version stays 0, so the install is
        // handled as a fresh one.
        try {
            version = preferences.getInt("app_pref_current_version", 0);
        } catch (Exception ignored) {
        }

        if (version != 20) {
            // Key removals from the steps are gathered in this editor and written only by the
            // final commit, together with version 20. Steps that call addNewFilters or use their
            // own editors write right away.
            SharedPreferences.Editor editor = preferences.edit();
            if (version == 0) {
                // Default favorites for a fresh install; the loop copies all four into a list for
                // saveFavorites.
                int[] defaultFavorites = new int[]{221, 351, 407, 901};
                ArrayList favorites = new ArrayList();

                for (int index = 0; index < 4; ++index) {
                    favorites.add(defaultFavorites[index]);
                }

                saveFavorites(context, favorites);
                TimeStampManager.initDefaults(context);
                HashTagManager.initDefaults(context);
            }

            // Versions 1 and 2 share this step, which brings both to 3.
            if (version > 0 && version < 3) {
                addNewFilters(context, new int[]{221, 222, 223, 224, 225});
                version = 3;
            }

            if (version == 3) {
                addNewFilters(context, new int[]{226, 227, 301, 302, 303, 304, 305});
                version = 4;
            }

            if (version == 4) {
                editor.remove("app_pref_settings_clear_position_x_key");
                editor.remove("app_pref_settings_clear_position_y_key");
                version = 5;
            }

            if (version == 5) {
                addNewFilters(context, new int[]{228, 229});
                version = 6;
            }

            if (version == 6) {
                addNewFilters(context, new int[]{401, 402, 403, 404, 901});
                version = 7;
            }

            // Clears division keys for ids 101–112 and 211–222, then resets the multi-filter key
            // to "0" through a separate editor that is applied immediately.
            if (version == 7) {
                for (int id = 101; id < 113; ++id) {
                    editor.remove("app_pref_camera_multifilter_division_" + id);
                }

                for (int id = 211; id < 223; ++id) {
                    editor.remove("app_pref_camera_multifilter_division_" + id);
                }

                SharedPreferences.Editor filterEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                filterEditor.putString("app_pref_camera_multifilter_key", Integer.toString(0));
                filterEditor.apply();
                addNewFilters(context, new int[]{405, 306, 307});
                version = 8;
            }

            if (version == 8) {
                editor.remove("pref_app_launch_popup_dont_remind");
                editor.remove("pref_mask_index");
                version = 9;
            }

            if (version == 9) {
                addNewFilters(context, new int[]{406, 407, 408});
                version = 10;
            }

            if (version == 10) {
                editor.remove("pref_mask_index");
                version = 11;
            }

            // Makes no change and only moves the version on, so later steps still run in order.
            if (version == 11) {
                version = 12;
            }

            if (version == 12) {
                addNewFilters(context, new int[]{409, 230, 351, 352, 353, 354, 355});
                version = 13;
            }

            if (version == 13) {
                addNewFilters(context, new int[]{359, 356, 357, 358});
                version = 14;
            }

            if (version == 14) {
                editor.remove("pref_app_launch_popup_dont_remind");
                addNewFilters(context, new int[]{360, 361});
                version = 15;
            }

            if (version == 15) {
                TimeStampManager.initDefaults(context);
                version = 16;
            }

            if (version == 16) {
                editor.remove("pref_mask_index");
                HashTagManager.initDefaults(context);
                version = 17;
            }

            // Steps 17 and 18 both write this key, so any install that passes through step 18 ends
            // with it set to false.
            if (version == 17) {
                SharedPreferences.Editor cameraEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                cameraEditor.putBoolean("app_pref_settings_start_with_camera_key", true);
                cameraEditor.apply();
                version = 18;
            }

            if (version == 18) {
                SharedPreferences.Editor cameraEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                cameraEditor.putBoolean("app_pref_settings_start_with_camera_key", false);
                cameraEditor.apply();
                version = 19;
            }

            // The last step does not raise version, because the write below sets 20 in every case.
            if (version == 19) {
                addNewFilters(context, new int[]{362, 363});
            }

            editor.putInt("app_pref_current_version", 20);
            editor.commit();
        }

        // Runs on every call, even when already at 20. With readAgain false, the XML defaults are
        // applied only once and never overwrite existing values.
        PreferenceManager.setDefaultValues(context, R.xml.app_settings_preferences, false);
    }

    @Override
    public void onPermissionResult(int code, PermissionManager.RequestPermission permission, boolean granted) {
        // Only a refusal acts. Either lookup can find nothing, e.g. before the fragment
        // transaction has run, in which case nothing is changed.
        if (!granted) {
            SettingsFragment fragment = (SettingsFragment) this.getFragmentManager().findFragmentByTag("PrefFragmentTag");
            if (fragment != null) {
                SwitchPreference geoTag = (SwitchPreference) fragment.findPreference("app_pref_settings_geo_tag_key");
                if (geoTag != null) {
                    geoTag.setChecked(false);
                }
            }
        }
    }

    @Override
    public void registerPermissionCallback(int code, ActivityCompat.OnRequestPermissionsResultCallback callback) {
        this.permissionCallbacks.put(code, callback);
    }

    /**
     * The fragment gets the launch intent's KEY_SHOW_NEW_INDICATOR flag through its arguments,
     * defaulting to false. It is added with the framework fragment manager because
     * SettingsFragment is an android.preference PreferenceFragment, not an AndroidX fragment.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("AppSettings", "onCreate()");
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.vswfqeapp_settings_action_bar);
        StatusBarHelper.applyStatusBarTheme(this, R.color.black);
        SettingsFragment fragment = new SettingsFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean("KEY_SHOW_NEW_INDICATOR", this.getIntent().getBooleanExtra("KEY_SHOW_NEW_INDICATOR", false));
        fragment.setArguments(arguments);
        this.getFragmentManager().beginTransaction().replace(R.id.fml_list, fragment, "PrefFragmentTag").commit();
        (locationPermissionManager = new PermissionManager(this, PermissionManager.RequestPermission.LOCATION, this)).showRationale = true;

        EventLogger.onScreenShown();
        AdHelper.loadBanner(this, findViewById(R.id.fml_setting_gg), 3, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar home item closes the screen; every other item goes to the default
        // handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for request codes with no registered callback are dropped here.
        ActivityCompat.OnRequestPermissionsResultCallback callback = this.permissionCallbacks.get(requestCode);
        if (callback != null) {
            callback.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    /**
     * Shows app_settings_preferences. showNewIndicator is set from the arguments in onCreate and
     * read in onCreateView, which runs after it.
     */
    public static class SettingsFragment extends PreferenceFragment {
        public boolean showNewIndicator = false;
        public View rootView;

        @Override
        public void onActivityCreated(@Nullable Bundle savedInstanceState) {
            // Runs after onCreateView, so the list view inside the fragment's view already exists
            // when it is styled here.
            super.onActivityCreated(savedInstanceState);
            ListView listView = getView().findViewById(android.R.id.list);
            listView.setDivider(ResourcesCompat.getDrawable(getResources(), R.drawable.vswfqepreference_divider, null));
            listView.setBackgroundColor(getResources().getColor(R.color.background_screen));
            // Set after setDivider, because setDivider resets the divider height to the drawable's
            // own height.
            listView.setDividerHeight(2);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Bundle arguments = this.getArguments();
            if (arguments != null) {
                // Stays false when the launching activity did not pass the flag.
                this.showNewIndicator = arguments.getBoolean("KEY_SHOW_NEW_INDICATOR", false);
            }
            new Handler(this.getActivity().getMainLooper());

            this.addPreferencesFromResource(R.xml.app_settings_preferences);
            SwitchPreference debugMode = (SwitchPreference) this.getPreferenceManager().findPreference("app_pref_settings_debug_mode_key");
            if (debugMode != null) {
                // Accepts every change, so the switch always stores the new value.
                debugMode.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange(Preference preference, Object newValue) {
                        return true;
                    }
                });
            }

        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The rate, saved-folder and tell-friends entries are used without a null check, so
            // those keys must exist in the XML; the other entries are optional.
            Log.d("AppSettings", "onCreateView");
            this.rootView = super.onCreateView(inflater, container, savedInstanceState);
            // btn_home and txtSave are looked up in the activity's layout, not in the fragment's
            // own view.
            View view = this.getActivity().findViewById(R.id.btn_home);
            Preference topBanner;
            if (view != null) {
                view.setOnClickListener(new SettingsHomeClickListener(this));
            }


            view = this.getActivity().findViewById(R.id.txtSave);
            if (view != null) {
                view.setVisibility(View.INVISIBLE);
            }

            topBanner = this.getPreferenceManager().findPreference("app_pref_settings_top_banner_key");
            if (topBanner != null) {
                topBanner.setOnPreferenceClickListener(new TopBannerClickListener(this));
            }

            Preference preference = this.getPreferenceManager().findPreference("app_pref_settings_rate_this_app");
            preference.setOnPreferenceClickListener(new RateAppClickListener(this));
            // The summary shows the absolute path of ConstantsHolder.storagePath.
            File saveFolder = new File(ConstantsHolder.storagePath);
            preference = this.getPreferenceManager().findPreference("app_pref_settings_folder_saved");
            preference.setSummary(saveFolder.getAbsolutePath());
            preference = this.getPreferenceManager().findPreference("app_pref_settings_tell_your_friends");
            preference.setOnPreferenceClickListener(new TellFriendsClickListener(this));
            preference = this.getPreferenceManager().findPreference("app_pref_settings_like_us_on_facebook");
            if (preference != null) {
                preference.setOnPreferenceClickListener(new LikeUsClickListener(this));
            }

            preference = this.getPreferenceManager().findPreference("app_pref_settings_version_key");
            if (preference != null) {
                try {
                    StringBuilder sb = new StringBuilder();
                    sb.append(preference.getTitle());
                    sb.append(" ");
                    // The title becomes the XML title, a space and the installed versionName; if
                    // the package lookup fails, the title stays unchanged.
                    sb.append(this.getActivity().getPackageManager().getPackageInfo(this.getActivity().getPackageName(), 0).versionName);
                    preference.setTitle(sb.toString());
                } catch (PackageManager.NameNotFoundException ignored) {
                }
            }

            SwitchPreference geoTag = (SwitchPreference) this.getPreferenceManager().findPreference("app_pref_settings_geo_tag_key");
            if (geoTag != null) {
                geoTag.setOnPreferenceChangeListener(new GeoTagChangeListener(this));
            }

            MySwitchPreference showAfterCapture = (MySwitchPreference) this.getPreferenceManager().findPreference("app_pref_settings_show_after_capture_key");
            // The indicator is shown only when the screen was opened with KEY_SHOW_NEW_INDICATOR
            // set.
            if (showAfterCapture != null && this.showNewIndicator) {
                int indicatorColor = this.getResources().getColor(R.color.main_text);
                showAfterCapture.showNewIndicator = true;
                showAfterCapture.newIndicatorColor = indicatorColor;
            }

            preference = this.getPreferenceManager().findPreference("app_pref_settings_open_source_license_key");
            if (preference != null) {
                preference.setOnPreferenceClickListener(new LicenseClickListener(this));
            }

            preference = this.getPreferenceManager().findPreference("app_pref_settings_reset_all");
            if (preference != null) {
                preference.setOnPreferenceClickListener(new ClearDataClickListener(this));
            }

            return this.rootView;
        }
    }
}
