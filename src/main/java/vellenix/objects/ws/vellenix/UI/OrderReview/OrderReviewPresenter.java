/*
 * Presenter for the order review screen. It holds a UserRepository and a weakly referenced
 * OrderReviewView. setView stores the view and builds LocalSettings from the Context it is given,
 * so setView must run before localSettings is used. The lifecycle hooks are empty, and the nested
 * interface lists the callbacks the review activity implements.
 */
package vellenix.objects.ws.vellenix.UI.OrderReview;

import android.content.Context;

import vellenix.objects.ws.vellenix.Data.Models.CreateOrder;
import vellenix.objects.ws.vellenix.Data.Repositories.UserRepository;
import vellenix.objects.ws.vellenix.Presenters.BasePresenter;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;

import java.lang.ref.WeakReference;

public class OrderReviewPresenter extends BasePresenter {

    private UserRepository userRepository;
    private LocalSettings localSettings;

    public OrderReviewPresenter(UserRepository userRepository) {
        this.userRepository = userRepository;
    }

    /**
     * Empty until setView runs, so get() returns null before then. Being weak, the reference does
     * not by itself keep the activity alive.
     */
    private WeakReference<OrderReviewView> view = new WeakReference<>(null);

    public void setView(OrderReviewView view, Context context) {
        this.view = new WeakReference<>(view);
        localSettings = new LocalSettings(context);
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
     * Contract for the review screen: loading toggles, the result of adding an order, and distinct
     * error outcomes such as an existing phone number or no pharmacy available.
     */
    public interface OrderReviewView {
        void successfullyAdded(CreateOrder response);

        void showLoading();

        void hideLoading();

        void showNetworkError();

        void showAnotherError();

        void showNotAllowed();

        void showLoginError();

        void showPhonealreadyExist();

        void showNoPharmacyAvaliable();

    }

}
