/*
 * Finds the device location and turns it into place names. The constructor picks the GPS provider,
 * else the network one, subscribes to its updates on the main looper and seeds the fix from the
 * last known location. Later fixes arrive through onLocationChanged, which stores them and tells
 * the Locationlistener. Each name getter runs its own Geocoder lookup on the stored coordinates,
 * and stopUsingGPS ends the updates.
 */
package vellenix.objects.ws.vellenix.UI.AddAddress;

import android.app.AlertDialog;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import vellenix.objects.ws.vellenix.Listeners.Locationlistener;
import vellenix.objects.ws.vellenix.R;

/**
 * Reads the device's location from the LocationManager (GPS, else network) and names the place
 * there through the Geocoder, in the language it is given.
 */
public class GPSTracker implements LocationListener {

    /**
     * Updates are requested no more often than every 60000 ms (one minute) and for moves of at
     * least 10 m.
     */
    private static final long MIN_TIME_BW_UPDATES = 60000;
    private static final float MIN_DISTANCE_CHANGE_FOR_UPDATES = 10;

    private final Context context;
    private final Locationlistener listener;
    private final String language;
    private final LocationManager locationManager;

    private boolean isGPSTrackingEnabled;
    private Location location;
    private double latitude;
    private double longitude;

    public GPSTracker(Context context, Locationlistener listener, String language) {
        this.context = context;
        this.listener = listener;
        // A null language falls back to English for the localized getters.
        this.language = language == null ? "en" : language;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Runs at once, so when a provider is enabled the tracker is registered for updates as
        // soon as it is built.
        getLocation();
    }

    public Location getLocation() {
        try {
            String provider = null;
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                provider = LocationManager.GPS_PROVIDER;
            } else if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                provider = LocationManager.NETWORK_PROVIDER;
            }
            // True whenever some provider is enabled, even if no fix is known yet.
            isGPSTrackingEnabled = provider != null;
            if (provider != null) {
                locationManager.requestLocationUpdates(provider, MIN_TIME_BW_UPDATES,
                        MIN_DISTANCE_CHANGE_FOR_UPDATES, this, Looper.getMainLooper());
                // May be null. In that case location stays null and latitude and longitude stay
                // 0.0 until onLocationChanged delivers a fix.
                Location last = locationManager.getLastKnownLocation(provider);
                if (last != null) {
                    setLocation(last);
                }
            }
        } catch (SecurityException e) {
            // No location permission: no fix.
            isGPSTrackingEnabled = false;
        }
        // Null when no fix has arrived yet.
        return location;
    }

    private void setLocation(Location location) {
        this.location = location;
        latitude = location.getLatitude();
        longitude = location.getLongitude();
    }

    public boolean getIsGPSTrackingEnabled() {
        return isGPSTrackingEnabled;
    }

    public double getLatitude() {
        // Reads 0.0 until the first fix, and 0.0 is also a valid coordinate. Only a null
        // getLocation shows that there is no fix.
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    private Address getAddress(Context context, Locale locale) {
        if (location == null) {
            return null;
        }
        try {
            // Asks for at most one address at the stored coordinates. A network failure, bad
            // coordinates or an empty reply all give null.
            List<Address> addresses = new Geocoder(context, locale).getFromLocation(latitude, longitude, 1);
            return addresses == null || addresses.isEmpty() ? null : addresses.get(0);
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }

    public String getCityName(Context context) {
        Address address = getAddress(context, new Locale(language));
        // Unlike the other getters, this one returns an empty string rather than null when no name
        // is found.
        return address == null || address.getAdminArea() == null ? "" : address.getAdminArea();
    }

    public String getCityNameEnglish(Context context) {
        // Always looked up in English, whatever language the tracker was given.
        Address address = getAddress(context, Locale.ENGLISH);
        return address == null ? null : address.getAdminArea();
    }

    public String getStreetName(Context context) {
        Address address = getAddress(context, new Locale(language));
        return address == null ? null : address.getThoroughfare();
    }

    public String getLocality(Context context) {
        Address address = getAddress(context, new Locale(language));
        return address == null ? null : address.getLocality();
    }

    public String getSubAdminArea(Context context) {
        Address address = getAddress(context, new Locale(language));
        return address == null ? null : address.getSubAdminArea();
    }

    /**
     * Asks the user to turn location on; yes hands on to the listener, which opens the settings.
     */
    public void getPermisiionLocation() {
        // Only the yes button reaches the listener; no dismisses the dialog and does nothing else.
        new AlertDialog.Builder(context)
                .setMessage(R.string.enable_location)
                .setPositiveButton(R.string.yes, (dialog, which) -> listener.openLocationSettings())
                .setNegativeButton(R.string.no, (dialog, which) -> dialog.dismiss())
                .show();
    }

    public void stopUsingGPS() {
        // Until this is called, the LocationManager keeps delivering fixes to this tracker.
        locationManager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        // The fix is stored before the listener is told, so the listener can read the new
        // coordinates from the getters.
        setLocation(location);
        listener.onLocationChange();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
