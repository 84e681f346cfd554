/*
 * Loads a product and then its alternatives in two chained repository calls, and keeps the
 * alternatives for the view to read through getData. getProductDetails shows the loader and starts
 * the first call with a new callback object that handles both steps. The view learns the outcome
 * through AlternativesSearchView. Because it is held weakly, results that arrive after it is gone
 * are dropped.
 */
package vellenix.objects.ws.vellenix.UI.AlternativesSearch;

import vellenix.objects.ws.vellenix.Data.Models.DrugModel;
import vellenix.objects.ws.vellenix.Data.Repositories.MedicationsRepository;
import vellenix.objects.ws.vellenix.Listeners.DrugsListResult;
import vellenix.objects.ws.vellenix.Listeners.ProductDetailsResult;
import vellenix.objects.ws.vellenix.Presenters.BasePresenter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AlternativesSearchPresenter extends BasePresenter {

    /**
     * Starts as an empty reference, so calls made before setView find no view.
     */
    private WeakReference<AlternativesSearchView> view = new WeakReference<>(null);
    private MedicationsRepository repository;
    /**
     * Replaced on every alternatives response, even when no view is attached. getData returns this
     * same list.
     */
    private ArrayList<DrugModel> data = new ArrayList<>();

    public AlternativesSearchPresenter(MedicationsRepository repository) {
        this.repository = repository;
    }

    public void setView(AlternativesSearchView view) {
        this.view = new WeakReference<>(view);
    }

    /**
     * Loads the product, then its alternatives. Without alternatives the view shows the no-data
     * panel for the product.
     */
    public void getProductDetails(String local, int productID){
        if (view.get() != null)
            view.get().showLoading();
        // A new callback per request keeps each request's product separate.
        repository.getProductDetails(local, productID, new ProductAndAlternativesResult());
    }

    /**
     * Takes the product, asks for its alternatives with itself as the callback, then shows the
     * product. A failure of either request is reported the same way.
     */
    private class ProductAndAlternativesResult implements ProductDetailsResult, DrugsListResult {

        private DrugModel product;

        @Override
        public void onSuccess(DrugModel product) {
            this.product = product;
            // The second request reuses this object as its callback, so its result reaches the
            // list overload below with product already set.
            repository.getAlternativeProducts(null, product.DrugId, 1, 15, this);
        }

        @Override
        public void onSuccess(List<DrugModel> list) {
            // The list is updated before the view check, so getData reflects the latest response.
            data.clear();
            data.addAll(list);
            if (view.get() == null)
                return;
            view.get().hideLoading();
            // An empty list leads to showNoData, and a non-empty one leads to setProducts. Both
            // receive the product from the first step.
            if (list.isEmpty())
                view.get().showNoData(product);
            else
                view.get().setProducts(product);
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

    public ArrayList<DrugModel> getData() {
        return data;
    }

    /**
     * Each report method hides the loader before showing its error, and does nothing when there is
     * no view.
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

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    public interface AlternativesSearchView {

        void showLoading();
        void hideLoading();
        void showNetworkError();
        void showAnotherError();
        void showLoginError();
        void setProducts(DrugModel products);
        void showNoData(DrugModel drugModel);

    }

}
