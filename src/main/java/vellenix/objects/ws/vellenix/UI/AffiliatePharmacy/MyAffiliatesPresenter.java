package vellenix.objects.ws.vellenix.UI.AffiliatePharmacy;

import vellenix.objects.ws.vellenix.Data.Repositories.AdsRepository;
import vellenix.objects.ws.vellenix.Presenters.BasePresenter;

import java.lang.ref.WeakReference;

/**
 * Presenter for the affiliate list. The view is held weakly and starts empty, so view.get() is
 * null until setView is called.
 */
public class MyAffiliatesPresenter extends BasePresenter {

    private WeakReference<MyAfilliateView> view = new WeakReference<>(null);
    private AdsRepository adsRepository ;


    public MyAffiliatesPresenter(AdsRepository adsRepository)
    {
        this.adsRepository = adsRepository;
    }

    public void setView(MyAfilliateView view)
    {
        this.view = new WeakReference<>(view);
    }

    @Override
    public void onResume()
    {
    }

    @Override
    public void onPause()
    {
    }

    @Override
    public void onDestroy()
    {
    }

    /**
     * Callbacks for the affiliate screen. showNetworkError fills the screen, while
     * showNetworkToastError only shows a toast.
     */
    public interface MyAfilliateView
    {
        void showLoading();

        void hideLoading();

        void showNetworkError();

        void showAnotherError();

        void showAuthError();

        void showNoData();

        void showNetworkToastError();


    }

}
