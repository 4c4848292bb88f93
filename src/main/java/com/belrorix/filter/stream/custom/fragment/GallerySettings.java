/*
 * Declares a preference activity that adds nothing to PreferenceActivity.
 */
package com.belrorix.filter.stream.custom.fragment;

import android.preference.PreferenceActivity;

public class GallerySettings extends PreferenceActivity {
}
