/*
 * Loads a product and then its alternatives from MedicationsRepository, and passes the list or the
 * kind of failure to a weakly held view. getProductDetails shows the loader and passes a single
 * ProductAndAlternativesResult object that handles both responses. The loader therefore stays up
 * across the two requests and is hidden only when the list arrives or either request fails.
 */
package vellenix.objects.ws.vellenix.UI.CheckAlternative;

import vellenix.objects.ws.vellenix.Data.Models.DrugModel;
import vellenix.objects.ws.vellenix.Data.Repositories.MedicationsRepository;
import vellenix.objects.ws.vellenix.Listeners.DrugsListResult;
import vellenix.objects.ws.vellenix.Listeners.ProductDetailsResult;
import vellenix.objects.ws.vellenix.Presenters.BasePresenter;

import java.lang.ref.WeakReference;
import java.util.List;

public class CheckAlternativePresenter extends BasePresenter {

    /**
     * Held weakly so a pending request does not keep the activity alive. Every update first checks
     * that the view is still there and is skipped otherwise.
     */
    private WeakReference<Alternativeview> view;
    private MedicationsRepository medicationsRepository;

    public CheckAlternativePresenter(MedicationsRepository medicationsRepository) {
        // get() returns null until setView is called, so calls made earlier only skip their view
        // updates.
        view = new WeakReference<>(null);
        this.medicationsRepository = medicationsRepository;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onPause() {

    }

    /**
     * Loads the cart product, then its alternatives for the view to offer.
     */
    public void getProductDetails(String language, int productId) {
        if (view.get() != null)
            view.get().showLoading();
        medicationsRepository.getProductDetails(language, productId, new ProductAndAlternativesResult());
    }

    /**
     * Takes the product, asks for its alternatives with itself as the callback, then shows them. A
     * failure of either request is reported the same way.
     */
    private class ProductAndAlternativesResult implements ProductDetailsResult, DrugsListResult {

        @Override
        public void onSuccess(DrugModel product) {
            // The loader is left visible here because the alternatives request is still to come.
            medicationsRepository.getAlternativeProducts(null, product.DrugId, 1, 15, this);
        }

        @Override
        public void onSuccess(List<DrugModel> list) {
            if (view.get() != null) {
                view.get().hideLoading();
                view.get().showAlternatives(list);
            }
        }

        @Override
        public void onFailure() {
            reportFailure();
        }

        @Override
        public void onAuthError() {
            reportAuthError();
        }

        @Override
        public void onServerError() {
            reportServerError();
        }
    }

    /**
     * Each failure path hides the loader before showing its own error, so the screen is not left
     * loading.
     */
    private void reportFailure() {
        if (view.get() != null) {
            view.get().hideLoading();
            view.get().showNetworkError();
        }
    }

    private void reportAuthError() {
        if (view.get() != null) {
            view.get().hideLoading();
            view.get().showLoginError();
        }
    }

    private void reportServerError() {
        if (view.get() != null) {
            view.get().hideLoading();
            view.get().showAnotherError();
        }
    }

    public void getProductDetailsAlternative(String language, int productId) {
    }


    public void setView(Alternativeview v) {
        view = new WeakReference<>(v);
    }


    public interface Alternativeview {
        void showLoading();
        void showDialougLoading();

        void hideLoading();
        void hideDialougLoading();

        void showLoginError();

        void showNetworkError();

        void showAnotherError();

        void showAlternatives(List<DrugModel> alternatives);
    }

}
