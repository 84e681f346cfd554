/*
 * Loads the user's notifications through UserRepository and passes the outcome to a
 * NotificationView held by a weak reference, so the presenter does not keep a screen alive.
 * setView must come before getNotificationList. With no view set, the first call on the null view
 * ends in the surrounding catch before any request is sent. Each non-empty result is appended to
 * the presenter's own list, which grows across calls until reset empties it.
 */
package vellenix.objects.ws.vellenix.UI.Notifications;

import android.util.Log;

import vellenix.objects.ws.vellenix.Data.Models.Notification;
import vellenix.objects.ws.vellenix.Data.Repositories.UserRepository;
import vellenix.objects.ws.vellenix.Listeners.OnNotificationResponse;
import vellenix.objects.ws.vellenix.Presenters.BasePresenter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class NotificationPresenter extends BasePresenter {
    private int index = 0;
    private int limit = 10;

    private UserRepository userRepository;
    private ArrayList<Notification> notifications = new ArrayList<>();
    /**
     * Starts out holding null. setView replaces the whole reference rather than updating it.
     */
    private WeakReference<NotificationView> view = new WeakReference<>(null);

    public NotificationPresenter(UserRepository userRepository) {
        this.userRepository = userRepository;

    }

    public void setView(NotificationView view) {
        this.view = new WeakReference<>(view);
    }

    public void getNotificationList(String token) {
        try {
            // The view is read once here, and the callbacks below use this captured local. The
            // view that was current when the request started gets the result, even if setView is
            // called again before the response.
            NotificationView notificationView = this.view.get();
            notificationView.showLoading();
            Log.i("presenter","getNotificationList: fdf");
        this.userRepository.getNotification(token, new OnNotificationResponse() {
            @Override
            public void onSuccess(List<Notification> notifications) {
                notificationView.hideLoading();
                // A null list is treated as an error, while an empty list is a normal "no data"
                // outcome.
                if (notifications != null) {
                    if (notifications.size() == 0) {
                        notificationView.showNoData();
                    } else {
                        NotificationPresenter.this.notifications.addAll(notifications);
                        notificationView.setNotifications(notifications);
                    }
                } else {
                    notificationView.showAnotherError();
                }
            }

            @Override
            public void onFailure() {
                notificationView.hideLoading();
                Log.d("total_notification_list", "error");
                notificationView.showNetworkError();
            }

            @Override
            public void onAuthError() {
                notificationView.hideLoading();
                notificationView.showLoginError();
            }

            @Override
            public void onServerError() {
                Log.d("total_notification_list", "error server");
                notificationView.hideLoading();
                notificationView.showAnotherError();
            }
        });
        }catch (Exception e){}
    }

    /**
     * Also zeroes index and clears the stored notifications. It does not touch the view or stop a
     * request that is still pending.
     */
    public void reset() {
        this.index = 0;
        this.notifications.clear();
    }


    public interface NotificationView {
        void showLoading();

        void hideLoading();

        void showNetworkError();

        void showAnotherError();

        void showLoginError();

        void showNoData();

        void setNotifications(List<Notification> notifications);

        void isMoreDataAvaliable(Boolean notifications);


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

}
