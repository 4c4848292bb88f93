/*
 * Returns a cached location to tag a picture with, or null when tagging isn't possible. It needs
 * the geo-tag setting on and fine-location permission granted.
 */
package location;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import com.belrorix.filter.gesture.dynamic.messages.AppSettings;

/**
 * The location a picture is tagged with, when geo-tagging is on and allowed.
 */
public class LocationRecorder {
    public interface LocationListener {
    }

    public final Context context;

    public LocationRecorder(Context context) {
        this.context = context;
    }

    public Location getLocation() {
        // Both conditions must hold; if either fails, this returns null before the location
        // service is used.
        if (!AppSettings.getBooleanSetting(context, "app_pref_settings_geo_tag_key")
                || context.checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // GPS is asked first and network only when GPS has no cached fix; only last known fixes
        // are read, so null comes back when neither provider has one.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null) {
                return location;
            }
        }
        return null;
    }
}
