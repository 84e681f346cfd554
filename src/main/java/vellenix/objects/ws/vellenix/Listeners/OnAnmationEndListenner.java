/*
 * Single no-argument hook signalling the end of an animation.
 */
package vellenix.objects.ws.vellenix.Listeners;

public interface OnAnmationEndListenner {

    void onAnmationEnd();
}
