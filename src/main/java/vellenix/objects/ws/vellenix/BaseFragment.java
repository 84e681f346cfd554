/*
 * Ties a presenter to a fragment's lifecycle. onActivityCreated starts a loader that builds the
 * presenter named by getPresenterType through PresenterLoader, with the host activity as its
 * context. When the loader delivers, the presenter is stored and passed to onPresenterAvailable.
 * Resume, pause and destroy are forwarded to it, and a loader reset drops it.
 */
package vellenix.objects.ws.vellenix;

import android.app.LoaderManager;
import android.content.Loader;
import android.os.Bundle;

import android.app.Fragment;

import vellenix.objects.ws.vellenix.Presenters.BasePresenter;
import vellenix.objects.ws.vellenix.Presenters.PresenterFactory;
import vellenix.objects.ws.vellenix.Presenters.PresenterLoader;

/**
 * Gets the screen's presenter through a loader, so it outlives configuration changes, and hands it
 * to the fragment once its view exists.
 */
public abstract class BaseFragment extends Fragment implements LoaderManager.LoaderCallbacks<BasePresenter> {

    private static final int PRESENTER_LOADER_ID = 1;

    private BasePresenter presenter;

    public abstract PresenterFactory.PresenterType getPresenterType();

    public abstract void onPresenterAvailable(BasePresenter presenter);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getActivity is set by this point, and onCreateLoader needs it as the context of the
        // PresenterLoader.
        getLoaderManager().initLoader(PRESENTER_LOADER_ID, null, this);
    }

    @Override
    public Loader<BasePresenter> onCreateLoader(int id, Bundle args) {
        return new PresenterLoader(getActivity(), getPresenterType());
    }

    @Override
    public void onLoadFinished(Loader<BasePresenter> loader, BasePresenter presenter) {
        this.presenter = presenter;
        onPresenterAvailable(presenter);
    }

    @Override
    public void onLoaderReset(Loader<BasePresenter> loader) {
        presenter = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Null until the loader delivers and after a reset; the call is skipped in those cases.
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    public void onPause() {
        if (presenter != null) {
            // The presenter is paused before the fragment's own onPause runs.
            presenter.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }
}
