/*
 * Holds the list state for the favourite screen: a paging offset, a page size and the accumulated
 * notifications. It reaches its view only through a weak reference to FavouriteView. reset sets
 * the offset back to zero and empties the list, so the next request starts over.
 */
package vellenix.objects.ws.vellenix.UI.Favourite;

import vellenix.objects.ws.vellenix.Data.Models.Notification;
import vellenix.objects.ws.vellenix.Data.Repositories.UserRepository;
import vellenix.objects.ws.vellenix.Presenters.BasePresenter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class FavouritePresenter extends BasePresenter {

    /**
     * Weak, so the presenter does not keep the view alive. It starts by wrapping null, so get()
     * returns null before setView is called, while the field itself is never null.
     */
    private WeakReference<FavouriteView> view;
    private ArrayList<Notification> notifications;
    private UserRepository userRepository;
    /**
     * The offset starts at 0 and each page holds 10 items.
     */
    private int index = 0;
    private int limit = 10;

    public FavouritePresenter(UserRepository userRepository) {
        view = new WeakReference<>(null);
        notifications = new ArrayList<>();
        this.userRepository = userRepository;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {
    }

    public void setView(FavouriteView view) {
        this.view = new WeakReference<>(view);
    }

    /**
     * Call this before a full reload.
     */
    public void reset() {
        index = 0;
        notifications.clear();
    }

    public void getNotificationList(String token) {
    }

    public interface FavouriteView {
        void showLoading();

        void hideLoading();

        void showNetworkError(int errorType);

        void showAnotherError();

        void setNotifications(ArrayList<Notification> notifications, int resultCount);

        void isMoreDataAvaliable(Boolean isMoreData);

        void showNoData();

        void showLoginError();
    }

}
