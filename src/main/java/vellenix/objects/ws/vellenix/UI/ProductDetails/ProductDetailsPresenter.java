package vellenix.objects.ws.vellenix.UI.ProductDetails;

import vellenix.objects.ws.vellenix.Data.Repositories.MedicationsRepository;
import vellenix.objects.ws.vellenix.Presenters.BasePresenter;

import java.lang.ref.WeakReference;

public class ProductDetailsPresenter extends BasePresenter {

    private MedicationsRepository repository;
    /**
     * This starts as an empty reference, so view.get() returns null until setView is called. It is
     * held weakly so the presenter does not keep the view reachable.
     */
    private WeakReference<ProdDetailsView> view = new WeakReference<>(null);

    public interface ProdDetailsView {
        void showLoading();
        void hideLoading();
        void showAnotherError();
        void showNetworkError();
        void showLoginError();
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

    /**
     * This replaces any earlier view. It must be called again when the view is recreated.
     */
    public void setView(ProdDetailsView view) {
        this.view = new WeakReference<>(view);
    }

    @Override
    public void onDestroy() {

    }

    public void getProductDetails(String token, int id) {

    }
}
