/*
 * Loads an order's details and cancels orders through an OrderRepository, and reports each outcome
 * to an OrderDetailsView that it holds by weak reference. setView has to run before
 * getOrderDetails or cancelOrder, because both read the view when they are called and keep it for
 * the repository callbacks. Each callback first hides the loading indicator and then picks a view
 * method based on the outcome. The lifecycle hooks do nothing.
 */
package vellenix.objects.ws.vellenix.UI.OrderDetails;

import android.content.Context;
import android.util.Log;

import vellenix.objects.ws.vellenix.Data.Models.OrderModel;
import vellenix.objects.ws.vellenix.Data.Models.Response.RegisterValidationResponse;
import vellenix.objects.ws.vellenix.Data.Repositories.OrderRepository;
import vellenix.objects.ws.vellenix.Listeners.CheckUserRegisterResult;
import vellenix.objects.ws.vellenix.Listeners.OnOrdersResponse;
import vellenix.objects.ws.vellenix.Presenters.BasePresenter;

import java.lang.ref.WeakReference;
import java.util.List;

public class OrderDetailsPresenter extends BasePresenter {
    /**
     * Supplied by the constructor; both requests in this class go through it.
     */
    private OrderRepository repository;
    private Context context;

    public OrderDetailsPresenter(OrderRepository repository) {
        this.repository = repository;
    }

    /**
     * Starts as an empty reference, so get() returns null until setView runs. Being weak, it does
     * not by itself stop the view from being garbage collected.
     */
    private WeakReference<OrderDetailsView> view = new WeakReference<>(null);

    /**
     * Replaces any earlier view and context. Requests started before this call still report to the
     * view they captured.
     */
    public void setView(OrderDetailsView view, Context context) {
        this.view = new WeakReference<>(view);
        this.context = context;
    }

    /**
     * The repository is called with userID and authorization only. On success the list goes to
     * setOrderDetails. An auth error also shows the login error. Failure and server error just
     * hide the loader. Any exception thrown while the request is being started is caught and
     * nothing more happens.
     */
    public void getOrderDetails(String userID, final String authorization, String orderId) {
        try {
            // The view is read once into a final local. The anonymous callbacks then talk to the
            // view that was current when the request began, even if setView swaps it later.
            final OrderDetailsView orderDetailsView = this.view.get();
            orderDetailsView.showLoading();
            repository.getOrderDetails(userID, authorization, new OnOrdersResponse() {
                @Override
                public void onSuccess(List<OrderModel> response) {
                    Log.i("order_details_success", "onSuccess: ");
                    orderDetailsView.hideLoading();
                    orderDetailsView.setOrderDetails(response);
                }

                @Override
                public void onFailure() {
                    orderDetailsView.hideLoading();
                }

                @Override
                public void onAuthError() {
                    orderDetailsView.hideLoading();
                    orderDetailsView.showLoginError();
                }

                @Override
                public void onServerError() {
                    orderDetailsView.hideLoading();
                }
            });
        } catch (Exception e) {

        }
    }

    public void confirmOrder(String userID, String token, String order_id) {

    }

    /**
     * Unlike getOrderDetails, this has no try block, so an exception while the request starts
     * reaches the caller. Failure maps to showNetworkError, auth to showLoginError, and server
     * error to showAnotherError.
     */
    public void cancelOrder(String userID, final String token, String order_id) {
        final OrderDetailsView orderDetailsView = this.view.get();
        orderDetailsView.showLoading();
        repository.cancelOrder(userID, token, order_id, new CheckUserRegisterResult() {
            @Override
            public void onSuccess(RegisterValidationResponse response) {
                orderDetailsView.hideLoading();
                // The server's IsDone flag decides the message. For example, IsDone true shows
                // showSuccessCancel, and false shows showAnotherError even though the call itself
                // succeeded.
                if (response.IsDone)
                    orderDetailsView.showSuccessCancel();
                else
                    orderDetailsView.showAnotherError();
            }

            @Override
            public void onFailure() {
                orderDetailsView.hideLoading();
                orderDetailsView.showNetworkError();
            }

            @Override
            public void onAuthError() {
                orderDetailsView.hideLoading();
                orderDetailsView.showLoginError();
            }

            @Override
            public void onServerError() {
                orderDetailsView.hideLoading();
                orderDetailsView.showAnotherError();
            }
        });
    }

    public void reorder(String userId, String orderID) {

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
     * The screen implements this contract; the presenter calls these methods from the repository
     * callbacks.
     */
    public interface OrderDetailsView {
        void showLoading();

        void hideLoading();

        void showLoginError();

        void showAnotherError();

        void setOrderDetails(List<OrderModel> orderResponse);

        void showNetworkError();

        void showSuccessCancel();

        void showSuccessReorder(String m);

        void showOrderExistError();

        void showSuccessConfirmation();
    }
}
