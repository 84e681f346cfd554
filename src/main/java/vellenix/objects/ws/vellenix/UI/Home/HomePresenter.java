/*
 * Drives the home screen by fetching each section (ads, categories, latest promotions, famous
 * alternatives and the notification count) from a repository and reporting back to a weakly held
 * HomeView. Each loader shows that section's spinner, starts the request and hides the spinner in
 * every callback before handing results to the view. setView must run before any loader, because
 * it stores the view and builds the LocalSettings that supplies the token for ads and
 * notifications. The paging fields are never changed, so every list request asks for the first
 * page. The lifecycle hooks do nothing.
 */
package vellenix.objects.ws.vellenix.UI.Home;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import vellenix.objects.ws.vellenix.Data.Models.AdsModel;
import vellenix.objects.ws.vellenix.Data.Models.AllCategoriesModel;
import vellenix.objects.ws.vellenix.Data.Models.DrugModel;
import vellenix.objects.ws.vellenix.Data.Models.Notification;
import vellenix.objects.ws.vellenix.Data.Repositories.AdsRepository;
import vellenix.objects.ws.vellenix.Data.Repositories.MedicationsRepository;
import vellenix.objects.ws.vellenix.Data.Repositories.OrderRepository;
import vellenix.objects.ws.vellenix.Data.Repositories.UserRepository;
import vellenix.objects.ws.vellenix.Listeners.DrugsListResult;
import vellenix.objects.ws.vellenix.Listeners.GetAdsResult;
import vellenix.objects.ws.vellenix.Listeners.GetAllCategoriesResult;
import vellenix.objects.ws.vellenix.Listeners.OnNotificationCountResult;
import vellenix.objects.ws.vellenix.Presenters.BasePresenter;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class HomePresenter extends BasePresenter {
    private UserRepository userRepository;
    /**
     * Held weakly so the presenter does not keep the screen alive; it stays empty until setView is
     * called.
     */
    private WeakReference<HomeView> view = new WeakReference<>(null);
    private Context context ;
    private LocalSettings localSettings;
    private AdsRepository adsRepository;
    private OrderRepository orderRepository;
    private MedicationsRepository medicationsRepository;
    /**
     * Only read, never advanced, so promotions and famous alternatives always request page 1.
     */
    private int page = 1;
    /**
     * Page size for promotions; famous alternatives use limit_famous (10) instead.
     */
    private int limit = 20;
    private int limit_famous = 10;

    public HomePresenter(UserRepository userRepository, AdsRepository adsRepository, OrderRepository orderRepository, MedicationsRepository medicationsRepository)
    {
        this.userRepository = userRepository;
        this.adsRepository = adsRepository;
        this.orderRepository = orderRepository;
        this.medicationsRepository = medicationsRepository;
    }




    /**
     * Must run before any loader: it stores the view weakly and creates LocalSettings from the
     * context, which getADs and getNotificationCount read the token from.
     */
    public void setView(Context context, HomeView view) {
        this.view = new WeakReference<>(view);
        this.context = context;
        localSettings = new LocalSettings(this.context);
    }

    public void getADs(String type)
    {
       try {
           // The view is read once and captured by the callback, so results go to this instance
           // even if setView is called again before the response arrives.
           HomePresenter.HomeView accountLoginView = view.get();

           accountLoginView.showadLoading();
           // Every outcome hides the ad spinner, but only a non-empty success passes ads to the
           // view. An empty list leaves the ad area as it was.
           adsRepository.getAds(localSettings.getToken(), new GetAdsResult() {
               @Override
               public void onSuccess(List<AdsModel> ads) {
                   accountLoginView.hideadLoading();
                   if(ads.size()!=0)
                   {
                   accountLoginView.loadAds(ads);
               }
               }

               @Override
               public void onFailure() {
                   accountLoginView.hideadLoading();

               }

               @Override
               public void onAuthError() {
                   accountLoginView.hideadLoading();

               }

               @Override
               public void onServerError() {
                   accountLoginView.hideadLoading();

               }
           });

       }
       catch (Exception e)
       {

       }
    }


    public void getAllCategories(String type) {
   try {
       Log.i("test1", "getAllCategories: before api");
       HomePresenter.HomeView accountLoginView = view.get();
       accountLoginView.showCategoreyLoading();

       // The ad spinner is shown here too, and every callback below hides it together with the
       // category spinner.
       accountLoginView.showadLoading();

   userRepository.getAllCategories(type, new GetAllCategoriesResult() {

       @Override
       public void onSuccess(List<AllCategoriesModel> data) {
           accountLoginView.hideCategoreyLoading();
           accountLoginView.hideadLoading();
           // An empty list leaves both rows untouched, and categories with other types are
           // dropped. For example, types [1, 3, 2, 1] give two medicines and one offer type, and
           // the type 2 entry is discarded.
           if (data.size() != 0) {
               // Split categories by type: 1 = medicines, 3 = offers
               List<AllCategoriesModel> offerTypes  = new ArrayList<>();
               List<AllCategoriesModel> medcines  = new ArrayList<>();
               for (int i=0;i< data.size(); i++)
               {
                   if( data.get(i).CategoryType ==1) {
                       medcines.add(data.get(i));

                   }

                   else if( data.get(i).CategoryType ==3) {
                       offerTypes.add(data.get(i));
                   }

               }
               accountLoginView.loadSubMedcinesCategories(medcines);
               // Type 3 categories fill the main categories row and type 1 categories fill the
               // sub-categories row.
               accountLoginView.loadMainCategories(offerTypes);

           }
       }

       @Override
       public void onFailure() {

           accountLoginView.hideCategoreyLoading();
           accountLoginView.hideadLoading();

       }

       @Override
       public void onAuthError() {


           accountLoginView.hideCategoreyLoading();
           accountLoginView.hideadLoading();
           // Only an auth error goes beyond hiding the spinners, by also asking the view to show
           // the login error.
           accountLoginView.showLoginError();

       }

       @Override
       public void onServerError() {


           accountLoginView.hideCategoreyLoading();
           accountLoginView.hideadLoading();

       }
   });
}
           catch (Exception e)
   {

   }

            }




    /**
     * The first page of the latest promotions, for the offers row. An empty page hides the row.
     */
    public void getLatestPromotions(String local) {
        try {
            HomePresenter.HomeView accountLoginView = view.get();
            accountLoginView.showPromotionLoading();
            // Requests page 1 with 20 items. A non-empty result fills the row, and an empty one
            // shows the no-promotion state.
            medicationsRepository.getLatestPromotions(local, page, limit, new DrugsListResult() {
                @Override
                public void onSuccess(List<DrugModel> list) {
                    accountLoginView.hidePromotionLoading();
                    if (list.size() != 0)
                        accountLoginView.loadPromotions(list);
                    else
                        accountLoginView.showNoPromotion();
                }

                @Override
                public void onFailure() {
                    accountLoginView.hidePromotionLoading();
                }

                @Override
                public void onAuthError() {
                    accountLoginView.hidePromotionLoading();
                }

                @Override
                public void onServerError() {
                    accountLoginView.hidePromotionLoading();
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * The first page of the famous alternatives, for their row. An empty page hides the row.
     */
    public void getFamousAlternatives(String local) {
        try {
            HomePresenter.HomeView accountLoginView = view.get();
            accountLoginView.showFamousLoading();
            // Uses limit_famous, so at most 10 alternatives are requested for the first page.
            medicationsRepository.getFamousAlternatives(local, page, limit_famous, new DrugsListResult() {
                @Override
                public void onSuccess(List<DrugModel> list) {
                    accountLoginView.hideFamousLoading();
                    if (list.size() != 0)
                        accountLoginView.loadFamousAlternatives(list);
                    else
                        accountLoginView.showNoFamousAlternative();
                }

                @Override
                public void onFailure() {
                    accountLoginView.hideFamousLoading();
                }

                @Override
                public void onAuthError() {
                    accountLoginView.hideFamousLoading();
                }

                @Override
                public void onServerError() {
                    accountLoginView.hideFamousLoading();
                }
            });
        } catch (Exception e) {

        }
    }

    @Override
    public void onResume() {

    }
    /**
     * Unlike the other loaders, this one has no spinner and no try/catch. On success the total
     * count is stored in LocalSettings first and showNotIcon is called after it. Failure and
     * server errors are ignored, and an auth error shows the login error.
     */
    public void getNotificationCount() {
        HomePresenter.HomeView accountLoginView = view.get();

        userRepository.getNotificationCount(localSettings.getToken(), new OnNotificationCountResult() {

            @Override
            public void onSuccess(Notification data) {

               localSettings.setCount(data.All_notification_Count);
                accountLoginView.showNotIcon();



            }

            @Override
            public void onFailure() {
            }

            @Override
            public void onAuthError() {
                accountLoginView.showLoginError();

            }

            @Override
            public void onServerError() {

            }
        });
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }
    /**
     * Contract the home screen implements. The presenter drives each section through a show/hide
     * spinner pair plus either a load call with the data or an empty-state call.
     */
    public interface HomeView {
        void setDatainFireBase(String id, Bundle fireBase);


        void showNetworkError();

        void showLoginError();

        void showLoading(boolean loading);

        void hideLoading();

        void showAnotherError();

        void coverageArea(boolean coverage, String areas);

        void hideDialougLoading();

        void showPhoneUpdateDialoug();


        void showSizeError();

        void showPhoneExistError();

        void showDialogFaliure();

        void showDialougLoading();

        void showFamousLoading();

        void hideFamousLoading();

        void showNetworkViewError();

        void showUpdateDialoug();

        void UpdateApp();


        void showNoCategorey();

        void showNoMedcineSubCategorey();




        void loadAds(List<AdsModel>data);


        void showCategoreyLoading();

        void hideCategoreyLoading();

        void showadLoading();

        void hideadLoading();

        void loadMainCategories(List<AllCategoriesModel> offerTypes);
        void loadSubMedcinesCategories(List<AllCategoriesModel> offerTypes);

        void showOffers();

        void hideOffers();

        void showNoPromotion();

        void showNetworkErrorTxt();

        void showPromotionLoading();

        void hidePromotionLoading();

        void showNoFamousAlternative();

        void loadPromotions(List<DrugModel> promotions);

        void loadFamousAlternatives(List<DrugModel> products);

        void sucessRefreshToken(Boolean data);
        void setChatID(int data);
        void showNoAds();
        void showNotIcon();






    }



}
