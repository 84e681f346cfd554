/*
 * Fetches orders from OrderRepository for a MyOrdersView held through a WeakReference.
 * getAllMyOrders requests every order, and getMyOrders requests only those with one status id.
 * Both show the loader first. Each callback then re-reads the view, stops if it is gone, and hides
 * the loader. On success the list is passed to setMyOrders, and on an auth error the view is sent
 * to login. setView must be called first, because it also creates the LocalSettings that
 * getMyOrders writes to.
 */
package vellenix.objects.ws.vellenix.UI.MyOrders;

import android.content.Context;
import android.util.Log;

import vellenix.objects.ws.vellenix.Data.Models.OrderModel;
import vellenix.objects.ws.vellenix.Data.Repositories.OrderRepository;
import vellenix.objects.ws.vellenix.Listeners.OnOrdersResponse;
import vellenix.objects.ws.vellenix.Presenters.BasePresenter;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MyOrdersPresenter extends BasePresenter {

    /**
     * Starts out empty, so get() returns null until setView is called.
     */
    private WeakReference<MyOrdersView> view = new WeakReference<>(null);
    private OrderRepository orderRepository;
    private int index = 0;
    private int limit = 15;
    /**
     * Holds the list from the most recent successful response, replaced by reference on each
     * success.
     */
    private List<OrderModel> data = new ArrayList<>();
    private LocalSettings localSettings;

    public MyOrdersPresenter(OrderRepository orderRepository) {
        this.orderRepository = orderRepository;
    }

    public void setView(MyOrdersView view, Context context) {
        this.view = new WeakReference<>(view);
        localSettings = new LocalSettings(context);
    }

    /**
     * status is one of the ids the fragment sends, for example 14 or 30. If no view is set,
     * showLoading throws, the catch swallows it and no request is sent.
     */
    public void getMyOrders(String token, int status) {
        try {
            Log.e("getOrdersFilter", "getOrdersFilter");
            // The view is read when the call is made and again in each callback, so a view that
            // is gone by then is skipped.
            final MyOrdersView ordersView = view.get();
            // Only filtered requests clear the cache flag; getAllMyOrders leaves it as it is.
            localSettings.setOrdersFromCache(false);
            ordersView.showLoading();
            orderRepository.getMyOrders(token, status, new OnOrdersResponse() {
                @Override
                public void onSuccess(List<OrderModel> orders) {
                    MyOrdersView ordersView = view.get();
                    if (ordersView == null) return;
                    ordersView.hideLoading();
                    Log.e("getOrdersFilter_status", "getOrdersFilter");
                    data = orders;
                    ordersView.setMyOrders(data);
                }

                @Override
                public void onFailure() {
                    MyOrdersView ordersView = view.get();
                    if (ordersView == null) return;
                    ordersView.hideLoading();
                }

                @Override
                public void onAuthError() {
                    MyOrdersView ordersView = view.get();
                    if (ordersView == null) return;
                    // The loader is hidden before the redirect, so it is not left visible if the
                    // screen survives.
                    ordersView.hideLoading();
                    ordersView.showLoginError();
                }

                @Override
                public void onServerError() {
                    MyOrdersView ordersView = view.get();
                    if (ordersView == null) return;
                    ordersView.hideLoading();
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Like getMyOrders, but with no status and without touching the cache flag.
     */
    public void getAllMyOrders(String token) {
        try {
            final MyOrdersView ordersView = view.get();
            ordersView.showLoading();
            orderRepository.getAllMyOrders(token, new OnOrdersResponse() {
                @Override
                public void onSuccess(List<OrderModel> orders) {
                    Log.e("getOrders10.0.", "getOrders");
                    MyOrdersView ordersView = view.get();
                    if (ordersView == null) return;
                    ordersView.hideLoading();
                    data = orders;
                    ordersView.setMyOrders(data);

                }

                @Override
                public void onFailure() {
                    Log.e("getOrders2", "getOrders");
                    MyOrdersView ordersView = view.get();
                    if (ordersView == null) return;
                    ordersView.hideLoading();
                }

                @Override
                public void onAuthError() {
                    Log.e("getOrders3", "getOrders");
                    MyOrdersView ordersView = view.get();
                    if (ordersView == null) return;
                    ordersView.hideLoading();
                    ordersView.showLoginError();
                }

                @Override
                public void onServerError() {
                    Log.e("getOrders4", "getOrders");
                    MyOrdersView ordersView = view.get();
                    if (ordersView == null) return;
                    ordersView.hideLoading();
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Only the paging index returns to 0; data keeps the last list received.
     */
    public void reset() {
        index = 0;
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
     * Callbacks the fragment implements; the presenter invokes showLoading, hideLoading,
     * setMyOrders and showLoginError.
     */
    public interface MyOrdersView {
        void showLoading();

        void hideLoading();

        void showNoData();

        void showNetworkError();

        void showAnotherError();

        void showLoginError();

        void setMyOrders(List<OrderModel> categories);
    }
}
