/*
 * Abstract pause, resume and destroy hooks that every concrete presenter must implement.
 */
package vellenix.objects.ws.vellenix.Presenters;

public abstract class BasePresenter {
    public abstract void onPause();
    public abstract void onResume();
    public abstract void onDestroy();
}
