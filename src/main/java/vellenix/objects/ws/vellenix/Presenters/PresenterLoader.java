/*
 * Android Loader that gets one presenter from PresenterFactory and keeps it until reset, so a
 * later start of loading hands back the same instance instead of building another.
 */
package vellenix.objects.ws.vellenix.Presenters;

import android.content.Context;
import android.content.Loader;

public class PresenterLoader extends Loader<BasePresenter> {

    private BasePresenter presenter;
    private PresenterFactory.PresenterType presenterType;

    public PresenterLoader(Context context, PresenterFactory.PresenterType presenterType) {
        super(context);

        this.presenterType = presenterType;
    }

    @Override
    protected void onStartLoading() {

        // A cached presenter is delivered again; a null one, as with unhandled types, leads to
        // another factory call.
        if (presenter != null) {
            deliverResult(presenter);
            return;
        }

        forceLoad();
    }

    @Override
    protected void onForceLoad() {

        presenter = PresenterFactory.create(presenterType);

        deliverResult(presenter);
    }

    @Override
    protected void onReset() {
        presenter = null;
    }
}
