/*
 * BasePresenter whose lifecycle hooks are empty, returned by the factory for the Dummy type.
 */
package vellenix.objects.ws.vellenix.Presenters;

public class DummyPresenter extends BasePresenter {
    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {

    }
}
