package vellenix.objects.ws.vellenix.UI.CheckAlternative;

import vellenix.objects.ws.vellenix.Data.Repositories.MedicationsRepository;
import vellenix.objects.ws.vellenix.Presenters.BasePresenter;

import java.lang.ref.WeakReference;

/**
 * Presenter for CheckAlternativeActivity. The view is held weakly so that the presenter does not
 * keep the activity alive.
 */
public class CheckAlternativePresenter extends BasePresenter {

    private WeakReference<Alternativeview> view;
    private MedicationsRepository medicationsRepository;

    public CheckAlternativePresenter(MedicationsRepository medicationsRepository) {
        // view.get() returns null until setView is called.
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

    public void getProductDetails(String language, int productId) {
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


    }

}
