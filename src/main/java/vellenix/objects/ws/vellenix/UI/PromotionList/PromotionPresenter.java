/*
 * Presenter that fetches the promotion list for a PromotionView. setView stores the view weakly
 * with a context. getPromotions reads the view once, shows the loader, asks AdsRepository for
 * promotions with the given token and turns each of the four outcomes into view calls. Calling
 * getPromotions before setView makes view.get() return null; the resulting exception is swallowed,
 * so nothing is requested and nothing is shown.
 */
package vellenix.objects.ws.vellenix.UI.PromotionList;

import android.content.Context;

import vellenix.objects.ws.vellenix.Data.Models.AdsModel;
import vellenix.objects.ws.vellenix.Data.Repositories.AdsRepository;
import vellenix.objects.ws.vellenix.Listeners.GetAdsResult;
import vellenix.objects.ws.vellenix.Presenters.BasePresenter;

import java.lang.ref.WeakReference;
import java.util.List;

public class PromotionPresenter extends BasePresenter {

    /**
     * Starts as a weak reference to null; the weak hold lets the view be collected while a request
     * is pending.
     */
    private WeakReference<PromotionView> view = new WeakReference<>(null);
    private AdsRepository adsRepository;
    private Context context;
    /**
     * index starts at 1, and reset sets it back to 1.
     */
    private int index = 1 , limit = 10 ,firstTime = 0;

    public PromotionPresenter(AdsRepository ordersRepository) {

        this.adsRepository = ordersRepository;

    }

    public void setView(PromotionView view, Context context) {
        this.view = new WeakReference<>(view);
        this.context = context;
    }



    public void getAllCities(String apiLang, final String token, final boolean isGetCat, final String name, final int id) {
    }

    public void getPromotions(String token) {


        // The try covers exceptions raised while this method runs, such as a null view at
        // showLoading.
        try {
            final PromotionView ordersView = view.get();
            ordersView.showLoading();

            adsRepository.getPromotion(token, new GetAdsResult() {
                @Override
                public void onSuccess(List<AdsModel> promotionResponseModel) {
                    ordersView.hideLoading();
                    // An empty result replaces the shown list and calls showNoData.
                    // Every outcome hides the loader.
                    ordersView.setPromotions(promotionResponseModel);
                    if (promotionResponseModel.size() == 0) {
                        ordersView.showNoData();
                    }

                }

                @Override
                public void onFailure() {
                    ordersView.hideLoading();
                    ordersView.showNetworkError();
                }

                @Override
                public void onAuthError() {
                    ordersView.hideLoading();
                    ordersView.showLoginError();
                }

                @Override
                public void onServerError() {
                    ordersView.hideLoading();
                    ordersView.showAnotherError();
                }
            });

        } catch (Exception e) {

        }
    }

    public void reset()
    {
        index = 1;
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
     * Calls the presenter makes on the list screen; each request outcome ends in hideLoading
     * followed by one or two of these.
     */
    public interface PromotionView {
        void showLoading();

        void hideLoading();

        void showNetworkError();

        void showAnotherError();

        void showLoginError();

        void setPromotions(List<AdsModel> categoryList);

        void showNoData();

        void showServerErrorFirebase();
    }
}
