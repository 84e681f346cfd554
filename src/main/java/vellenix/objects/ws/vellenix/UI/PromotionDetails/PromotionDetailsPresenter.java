/*
 * Presenter for one promoted product's details screen. setView stores the screen behind a weak
 * reference together with a context. getPromotionDetails then reads the saved locale through that
 * context and asks MedicationsRepository for the product. For each of the four callback outcomes
 * it hides the loader before telling the screen what to show. setView has to come first, because
 * the screen is read once at the start of each request and every callback uses that captured
 * reference.
 */
package vellenix.objects.ws.vellenix.UI.PromotionDetails;

import android.content.Context;

import vellenix.objects.ws.vellenix.Data.Models.DrugModel;
import vellenix.objects.ws.vellenix.Data.Repositories.MedicationsRepository;
import vellenix.objects.ws.vellenix.Data.Repositories.UserRepository;
import vellenix.objects.ws.vellenix.Listeners.ProductDetailsResult;
import vellenix.objects.ws.vellenix.MApplication;
import vellenix.objects.ws.vellenix.Presenters.BasePresenter;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;

import java.lang.ref.WeakReference;

public class PromotionDetailsPresenter extends BasePresenter {


    /**
     * Starts as a weak reference to null, so view.get() yields null until setView runs; the weak
     * hold lets the screen be collected while a request is pending.
     */
    private WeakReference<PromoDetailsView> view = new WeakReference<>(null);
    private Context context;
    private UserRepository repository;
    private MedicationsRepository medicationsRepository;


    public PromotionDetailsPresenter(UserRepository repository,MedicationsRepository medicationsRepository) {

        this.repository = repository;
        this.medicationsRepository = medicationsRepository;

    }

    public void setView(PromoDetailsView view, Context context) {
        this.view = new WeakReference<>(view);
        this.context = context;
    }

    /**
     * Loads the promoted product by id from the product-details endpoint, in the saved locale. Its
     * image path gets the host that product details gives it.
     */
    public void getPromotionDetails(String  id, int kind) {
        // Without a prior setView this is null, and showLoading throws a NullPointerException
        // before any request starts.
        final PromoDetailsView promoDetailsView = view.get();
        promoDetailsView.showLoading();
        // Integer.parseInt throws NumberFormatException for an id such as "12a", so a non-numeric
        // id fails before the repository is called.
        medicationsRepository.getProductDetails(new LocalSettings(context).getLocal(), Integer.parseInt(id), new ProductDetailsResult() {
            @Override
            public void onSuccess(DrugModel product) {
                promoDetailsView.hideLoading();
                // The fixed host string is put in front of the returned relative path, and the
                // result goes through MApplication.pointed. That value overwrites ImageUrl on the
                // model itself before the screen receives it.
                product.ImageUrl = MApplication.pointed("https://backend-stage.pharmacy.example" + product.ImageUrl);
                promoDetailsView.setPromotionDetails(product);
            }

            @Override
            public void onFailure() {
                promoDetailsView.hideLoading();
                promoDetailsView.showNetworkError();
            }

            @Override
            public void onAuthError() {
                promoDetailsView.hideLoading();
                promoDetailsView.showLoginError();
            }

            @Override
            public void onServerError() {
                promoDetailsView.hideLoading();
                promoDetailsView.showAnotherError();
            }
        });
    }

    public void getPharmacyDetails(String id) {
    }

    public void verifyPhone(String phone_id , String verification_code)
    {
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
     * Calls the presenter makes on the details screen; each request outcome ends in hideLoading
     * followed by exactly one of these.
     */
    public interface PromoDetailsView {
        void showLoading();

        void hideLoading();

        void showNetworkError();

        void showAnotherError();

        void showLoginError();

        void showonlyData();

        void setVisibiltyOfData();

        void showPhoneExistError();

        void setPromotionDetails(DrugModel promotion);

    }
}
