/*
 * Loads one product through the repository and passes it to a view, then chains a second request
 * for that product's alternatives. The view is held in a WeakReference, so each callback reads it
 * again and drops the result if the screen is gone. The lifecycle hooks are empty. setView must
 * run before getProductDetails, otherwise every result is discarded.
 */
package vellenix.objects.ws.vellenix.UI.ProductDetails;

import vellenix.objects.ws.vellenix.Data.Models.DrugModel;
import vellenix.objects.ws.vellenix.Data.Repositories.MedicationsRepository;
import vellenix.objects.ws.vellenix.Listeners.DrugsListResult;
import vellenix.objects.ws.vellenix.Listeners.ProductDetailsResult;
import vellenix.objects.ws.vellenix.Presenters.BasePresenter;

import java.lang.ref.WeakReference;
import java.util.List;

public class ProductDetailsPresenter extends BasePresenter {

    private MedicationsRepository repository;
    /**
     * Starting with an empty reference makes view.get() return null before setView, so no call
     * fails with a null pointer.
     */
    private WeakReference<ProdDetailsView> view = new WeakReference<>(null);

    public interface ProdDetailsView {
        void showLoading();
        void hideLoading();
        void showAnotherError();
        void showNetworkError();
        void showLoginError();
        void setProductDetails(DrugModel product);
        void setAlternatives(List<DrugModel> alternatives);
    }

    public ProductDetailsPresenter(MedicationsRepository repository) {
        this.repository = repository;
    }


    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    public void setView(ProdDetailsView view) {
        this.view = new WeakReference<>(view);
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Loads the product for the locale's path, then its first page of alternatives (1..15).
     */
    public void getProductDetails(String local, int id) {
        ProdDetailsView prodDetailsView = view.get();
        // The loading indicator appears only if a view is already attached.
        if (prodDetailsView != null) prodDetailsView.showLoading();
        repository.getProductDetails(local, id, new ProductDetailsResult() {
            @Override
            public void onSuccess(DrugModel product) {
                ProdDetailsView prodDetailsView = view.get();
                // If the view has been released, the method returns here. In that case loading is
                // never hidden and the alternatives request is never made.
                if (prodDetailsView == null) return;
                prodDetailsView.hideLoading();
                prodDetailsView.setProductDetails(product);
                // The second request starts only after the product arrives. It uses product.DrugId
                // rather than the id passed in, and it sends a null locale.
                repository.getAlternativeProducts(null, product.DrugId, 1, 15, new DrugsListResult() {
                    @Override
                    public void onSuccess(List<DrugModel> list) {
                        ProdDetailsView prodDetailsView = view.get();
                        if (prodDetailsView != null) prodDetailsView.setAlternatives(list);
                    }

                    // Errors from the alternatives request are ignored, so the product stays shown
                    // and no error message appears.
                    @Override
                    public void onFailure() {
                    }

                    @Override
                    public void onAuthError() {
                    }

                    @Override
                    public void onServerError() {
                    }
                });
            }

            // Each error type maps to its own view message: network failure to showNetworkError,
            // an auth error to showLoginError, and a server error to showAnotherError. Every
            // branch hides loading first.
            @Override
            public void onFailure() {
                ProdDetailsView prodDetailsView = view.get();
                if (prodDetailsView == null) return;
                prodDetailsView.hideLoading();
                prodDetailsView.showNetworkError();
            }

            @Override
            public void onAuthError() {
                ProdDetailsView prodDetailsView = view.get();
                if (prodDetailsView == null) return;
                prodDetailsView.hideLoading();
                prodDetailsView.showLoginError();
            }

            @Override
            public void onServerError() {
                ProdDetailsView prodDetailsView = view.get();
                if (prodDetailsView == null) return;
                prodDetailsView.hideLoading();
                prodDetailsView.showAnotherError();
            }
        });
    }
}
