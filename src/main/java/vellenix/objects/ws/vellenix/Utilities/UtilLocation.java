/*
 * Finds the newest last-known fix among the location providers and saves its coordinates to
 * LocalSettings before returning it.
 */
package vellenix.objects.ws.vellenix.Utilities;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Remembers the device's last known location in LocalSettings, where the address search falls back
 * to it.
 */
public class UtilLocation {

    public static Location getLastKnownLoaction(boolean enabledProvidersOnly, Activity activity) {
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            // The enabledProvidersOnly flag limits the search to providers that are switched on.
            // The fix with the latest timestamp wins, so a stale GPS fix loses to a newer network
            // one.
            for (String provider : manager.getProviders(enabledProvidersOnly)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            // Without location permission the lookup throws, and null is returned with nothing
            // stored, just as when no fix exists.
            return null;
        }
        if (best != null) {
            new LocalSettings(activity).setLatAndLang(best.getLatitude(), best.getLongitude());
        }
        return best;
    }
}
