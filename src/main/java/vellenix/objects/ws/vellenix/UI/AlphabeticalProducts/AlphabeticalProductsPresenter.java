package vellenix.objects.ws.vellenix.UI.AlphabeticalProducts;

import android.content.Context;

import vellenix.objects.ws.vellenix.Data.Repositories.MedicationsRepository;
import vellenix.objects.ws.vellenix.Presenters.BasePresenter;

import java.lang.ref.WeakReference;

/**
 * Holds the view through a WeakReference so it does not keep the fragment alive. Callers must
 * expect get() to return null.
 */
public class AlphabeticalProductsPresenter extends BasePresenter {

    //Views
    private WeakReference<AlphabeticalProductsView> view = new WeakReference<>(null);
    private MedicationsRepository repository;
    private Context context;
    private int limit=3000;

    public AlphabeticalProductsPresenter(MedicationsRepository medicationRepository) {
        this.repository = medicationRepository;
    }

    public void setView(AlphabeticalProductsView view, Context context) {
        this.view = new WeakReference<>(view);
    }

    public void getUpdatedDate(String lang){

    }

    public void getProducts(String serverdate, int NoOfRequest){

    }


    @Override
    public void onDestroy() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    /**
     * Callbacks the fragment implements to show loading, network failure with retry, empty data or
     * a general error.
     */
    public interface AlphabeticalProductsView {

        void showLoading();

        void hideLoading();

        void showNetworkImageError();

        void showNoData();

        void showAnotherError();



    }
}
