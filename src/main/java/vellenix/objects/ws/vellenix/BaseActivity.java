/*
 * Ties a presenter to an activity's lifecycle. onCreate starts a loader that builds the presenter
 * named by getPresenterType through PresenterLoader. When the loader delivers, the presenter is
 * stored and passed to onPresenterAvailable. Resume, pause and destroy are then forwarded to the
 * stored presenter, and a loader reset drops it.
 */
package vellenix.objects.ws.vellenix;

import android.app.LoaderManager;
import android.content.Loader;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import vellenix.objects.ws.vellenix.Presenters.BasePresenter;
import vellenix.objects.ws.vellenix.Presenters.PresenterFactory;
import vellenix.objects.ws.vellenix.Presenters.PresenterLoader;

/**
 * Gets the screen's presenter through a loader, so it outlives configuration changes, and hands it
 * to the screen once its onCreate has run (the loader delivers on start).
 */
public abstract class BaseActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<BasePresenter> {

    private static final int PRESENTER_LOADER_ID = 1;

    private BasePresenter presenter;

    public abstract PresenterFactory.PresenterType getPresenterType();

    public abstract void onPresenterAvailable(BasePresenter presenter);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The id is fixed, so initLoader reuses an existing loader with this id rather than
        // calling onCreateLoader again.
        getLoaderManager().initLoader(PRESENTER_LOADER_ID, null, this);
    }

    @Override
    public Loader<BasePresenter> onCreateLoader(int id, Bundle args) {
        return new PresenterLoader(this, getPresenterType());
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
    protected void onResume() {
        super.onResume();
        // Null before the loader delivers and after a reset; the check skips the call in those
        // cases.
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    protected void onPause() {
        // The presenter is paused before the activity's own onPause runs.
        if (presenter != null) {
            presenter.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Called on every destroy of the activity while a presenter is held.
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }
}
