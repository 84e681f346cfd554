package vellenix.objects.ws.vellenix.UI.AlternativesSearch;

import vellenix.objects.ws.vellenix.Data.Models.DrugModel;
import vellenix.objects.ws.vellenix.Data.Repositories.MedicationsRepository;
import vellenix.objects.ws.vellenix.Presenters.BasePresenter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Loads product details for the alternatives screen and reports results through a view that it
 * holds only weakly.
 */
public class AlternativesSearchPresenter extends BasePresenter {

    /**
     * Starts as an empty reference, so get() returns null rather than failing before setView is
     * called.
     */
    private WeakReference<AlternativesSearchView> view = new WeakReference<>(null);
    private MedicationsRepository repository;
    private ArrayList<DrugModel> data = new ArrayList<>();

    public AlternativesSearchPresenter(MedicationsRepository repository) {
        this.repository = repository;
    }

    public void setView(AlternativesSearchView view) {
        // Replaces any earlier view. Only the latest one gets callbacks.
        this.view = new WeakReference<>(view);
    }

    public void getProductDetails(String local, int productID){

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

    /**
     * Callbacks the fragment implements. Each one returns early once the fragment is detached.
     */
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
