/*
 * Loads one order's details and cancels orders through OrderRepository, sending the token kept in
 * LocalSettings and reporting each outcome to a TimeLineView. setView must be called before either
 * request, since it creates localSettings and fills the weak view reference. Both requests show
 * the loader first; their network, login and server failures share RequestErrorCallbacks, which
 * hide the loader and pass code 2 for cancel and 1 for the order load.
 */
package vellenix.objects.ws.vellenix.UI.TimeLine;

import android.content.Context;

import vellenix.objects.ws.vellenix.Data.Models.OrderModel;
import vellenix.objects.ws.vellenix.Data.Models.Response.RegisterValidationResponse;
import vellenix.objects.ws.vellenix.Data.Repositories.OrderRepository;
import vellenix.objects.ws.vellenix.Data.Repositories.UserRepository;
import vellenix.objects.ws.vellenix.Listeners.CheckUserRegisterResult;
import vellenix.objects.ws.vellenix.Listeners.OnOrdersResponse;
import vellenix.objects.ws.vellenix.Presenters.BasePresenter;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;

import java.lang.ref.WeakReference;
import java.util.List;

public class TimeLinePresenter extends BasePresenter{
    private OrderRepository repository;
    private Context context;
    /**
     * This starts empty, so view.get() returns null until setView runs. Holding it weakly keeps
     * the presenter from keeping a destroyed view alive.
     */
    private WeakReference<TimeLineView> view = new WeakReference<>(null);
    private LocalSettings localSettings;
    private boolean confirm_clicked = true;
    private UserRepository userRepository;


    public TimeLinePresenter(OrderRepository repository, UserRepository userRepository) {
        this.repository = repository;
        this.userRepository = userRepository;
    }

    /**
     * Call this before cancelOrder or getOrderDetails. Both read the token through localSettings,
     * which is created only here.
     */
    public void setView(TimeLineView view, Context context) {
        this.view = new WeakReference<>(view);
        localSettings = new LocalSettings(context);
        this.context = context;
    }


    @Override
    public void onDestroy() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }


    public void cancelOrder(String orderID, String reason) {
        // The view is read once and captured by the callback. The callback then holds it strongly
        // until the response arrives.
        final TimeLineView timeLineView = view.get();
        timeLineView.showLoading();
        repository.cancelOrder(localSettings.getToken(), orderID, reason, new CancelCallbacks(timeLineView) {
            @Override
            public void onSuccess(RegisterValidationResponse response) {
                timeLineView.hideLoading();
                // A reply with IsDone false counts as a refused cancel: the generic error with
                // code 2 shows first, then the failed-to-cancel message.
                if (response.IsDone) {
                    timeLineView.showSuccessCancel();
                } else {
                    timeLineView.showAnotherError(2);
                    timeLineView.showFailedToCancel();
                }
            }
        });
    }

    /**
     * Loads the order the screen follows, as OrderDetailsPresenter does.
     */
    public void getOrderDetails(String orderID) {
        final TimeLineView timeLineView = view.get();
        timeLineView.showLoading();
        repository.getOrderDetails(localSettings.getToken(), orderID, new OrderCallbacks(timeLineView) {
            @Override
            public void onSuccess(List<OrderModel> response) {
                timeLineView.hideLoading();
                // Only the first order in the list is shown. An empty list throws
                // IndexOutOfBoundsException inside the callback.
                timeLineView.setOrderDetails(response.get(0));
            }
        });
    }

    /**
     * The network, login and server outcomes of the cancel and the load: the loader goes and the
     * matching error shows; errorCode tells showAnotherError which request failed.
     */
    private abstract static class RequestErrorCallbacks {
        /**
         * This is the view the request started with, so errors go to the screen that asked.
         */
        private final TimeLineView timeLineView;
        /**
         * This is passed to showAnotherError only on server errors, and is fixed by each subclass.
         */
        private final int errorCode;

        RequestErrorCallbacks(TimeLineView timeLineView, int errorCode) {
            this.timeLineView = timeLineView;
            this.errorCode = errorCode;
        }

        public void onFailure() {
            timeLineView.hideLoading();
            timeLineView.showNetworkError();
        }

        public void onAuthError() {
            timeLineView.hideLoading();
            timeLineView.showLoginError();
        }

        public void onServerError() {
            timeLineView.hideLoading();
            timeLineView.showAnotherError(errorCode);
        }
    }

    private abstract static class CancelCallbacks extends RequestErrorCallbacks implements CheckUserRegisterResult {
        CancelCallbacks(TimeLineView timeLineView) {
            // Code 2 marks a server error from the cancel request.
            super(timeLineView, 2);
        }
    }

    private abstract static class OrderCallbacks extends RequestErrorCallbacks implements OnOrdersResponse {
        OrderCallbacks(TimeLineView timeLineView) {
            // Code 1 marks a server error from loading the order.
            super(timeLineView, 1);
        }
    }


    /**
     * These are the callbacks the presenter drives. Among the methods shown, only loading, errors,
     * cancel results and setOrderDetails are called.
     */
    public interface TimeLineView {

        void showNetworkError();

        void showAnotherError(int errorCode);

        void showLoginError();

        void showSuccessCancel();

        void showFailedToCancel();

        void showSuccessConfirmation();

        void onPharmacyCancel();


        void showFailedToConfirm();

        void setUnseenCount();

        void showLoginErrorFromRefresh();

        void showLoading();

        void hideLoading();

        void setOrderDetails(OrderModel order);

    }

    public void refreshToken(String type, Boolean isConsultReservation) {
    }
}
