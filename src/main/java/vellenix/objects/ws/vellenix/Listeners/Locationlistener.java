/*
 * Two argument-free hooks, one for opening location settings and one for a location change.
 */
package vellenix.objects.ws.vellenix.Listeners;

public interface Locationlistener {
    void openLocationSettings();
    void onLocationChange();
}
