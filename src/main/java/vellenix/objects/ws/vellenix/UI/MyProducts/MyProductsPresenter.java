/*
 * Fetches the user's products from the UserRepository with a token and turns each outcome into
 * exactly one call on a MyProductsView. The view is held through a WeakReference set by setView.
 * Each repository callback reads it again and returns without doing anything once it is gone. The
 * lifecycle hooks are empty.
 */
package vellenix.objects.ws.vellenix.UI.MyProducts;

import vellenix.objects.ws.vellenix.Data.Models.DrugModel;
import vellenix.objects.ws.vellenix.Data.Repositories.UserRepository;
import vellenix.objects.ws.vellenix.Listeners.DrugsListResult;
import vellenix.objects.ws.vellenix.Presenters.BasePresenter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MyProductsPresenter extends BasePresenter {
    /**
     * Starts as an empty reference, so a call to getMyProducts before setView skips every view
     * call instead of failing.
     */
    private WeakReference<MyProductsView> view = new WeakReference<>(null);
    private UserRepository repository;
    public MyProductsPresenter(UserRepository repo) {
        this.repository = repo;
    }

    public void setView(MyProductsPresenter.MyProductsView newsView) {
        this.view = new WeakReference<>(newsView);
    }


    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    public interface MyProductsView {
        void showLoading();

        void hideLoading();

        void showNetworkImageError();

        void showLoginError();

        void showAnotherError();

        void showNoData();

        void showProducts(ArrayList<DrugModel> drugs);
    }

    /**
     * Shows loading only if a view is bound. Every outcome hides loading before showing its own
     * state. An empty list leads to showNoData and a non-empty one to showProducts. Network
     * failure, auth error and server error each map to their own view method.
     */
    public void getMyProducts(String token) {
        if (view.get() != null)
            view.get().showLoading();
        repository.getMyProducts(token, new DrugsListResult() {
            @Override
            public void onSuccess(List<DrugModel> list) {
                if (view.get() == null)
                    return;
                view.get().hideLoading();
                if (list.isEmpty())
                    view.get().showNoData();
                else
                    view.get().showProducts(new ArrayList<>(list));
            }

            @Override
            public void onFailure() {
                if (view.get() == null)
                    return;
                view.get().hideLoading();
                view.get().showNetworkImageError();
            }

            @Override
            public void onAuthError() {
                if (view.get() == null)
                    return;
                view.get().hideLoading();
                view.get().showLoginError();
            }

            @Override
            public void onServerError() {
                if (view.get() == null)
                    return;
                view.get().hideLoading();
                view.get().showAnotherError();
            }
        });
    }
}
