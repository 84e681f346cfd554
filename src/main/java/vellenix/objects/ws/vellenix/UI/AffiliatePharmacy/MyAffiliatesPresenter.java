/*
 * Loads affiliate pharmacies through AdsRepository and turns each outcome into calls on a
 * MyAfilliateView. setView must be called before getAffiliatePharmacies, because the view is read
 * once when the request starts. That view is captured by the callback and stays held until the
 * response arrives. Every outcome hides the loader first; success with a null or empty list shows
 * the empty state, and a non-empty list shows the pharmacies.
 */
package vellenix.objects.ws.vellenix.UI.AffiliatePharmacy;

import vellenix.objects.ws.vellenix.Data.Models.PharmacyModel;
import vellenix.objects.ws.vellenix.Data.Models.Response.PharmaciesResponse;
import vellenix.objects.ws.vellenix.Data.Repositories.AdsRepository;
import vellenix.objects.ws.vellenix.Listeners.OnPharmaciesResponse;
import vellenix.objects.ws.vellenix.Presenters.BasePresenter;

import java.lang.ref.WeakReference;
import java.util.List;

public class MyAffiliatesPresenter extends BasePresenter {

    /**
     * Starts empty, so the view must be set before any request.
     */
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

    public void getAffiliatePharmacies(String local, String token)
    {
        // The view is read once and kept strongly in the callback, so the fragment's own attached
        // checks are what guard against late responses.
        final MyAfilliateView myAfilliateView = view.get();
        myAfilliateView.showLoading();
        adsRepository.getAffiliatePharmacies(local, token, new OnPharmaciesResponse() {
            @Override
            public void onSuccess(PharmaciesResponse response) {
                myAfilliateView.hideLoading();
                // For example, data = [] or null leads to showNoData, while a single pharmacy
                // leads to showAffiliates with that one-item list.
                if (response.data == null || response.data.isEmpty()) {
                    myAfilliateView.showNoData();
                } else {
                    myAfilliateView.showAffiliates(response.data);
                }
            }

            @Override
            public void onFailure() {
                myAfilliateView.hideLoading();
                myAfilliateView.showNetworkError();
            }

            @Override
            public void onAuthError() {
                myAfilliateView.hideLoading();
                myAfilliateView.showAuthError();
            }

            @Override
            public void onServerError() {
                myAfilliateView.hideLoading();
                // Server errors are reported through the generic error toast, not the
                // network-error panel.
                myAfilliateView.showAnotherError();
            }
        });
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
     * The presenter calls every method here except showNetworkToastError.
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

        void showAffiliates(List<PharmacyModel> affiliates);

    }

}
