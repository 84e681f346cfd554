/*
 * Fragment version of the notification list. It receives a NotificationPresenter through
 * onPresenterAvailable, requests the list with the stored token, and shows results, loading, empty
 * and error states through the NotificationView callbacks. Views are inflated and wired in
 * onCreateView, and the local "REGISTRATION_COUNT" broadcast is heard only between onResume and
 * onPause, where it resets the presenter and reloads. MyFirebaseMessagingService puts this class's
 * name in the OPEN_VIEW extra of the intent its notifications open. On a login error it clears the
 * stored token and user and goes to LoginActivity, and the callbacks that touch resources first
 * check that the fragment is still attached.
 */
package vellenix.objects.ws.vellenix.UI.Notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import vellenix.objects.ws.vellenix.Adapters.NotificationsAdapter;
import vellenix.objects.ws.vellenix.BaseFragment;
import vellenix.objects.ws.vellenix.Data.Models.Notification;
import vellenix.objects.ws.vellenix.Listeners.OnNotificationClickListnner;
import vellenix.objects.ws.vellenix.MApplication;
import vellenix.objects.ws.vellenix.Presenters.BasePresenter;
import vellenix.objects.ws.vellenix.Presenters.PresenterFactory;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.UI.CartDetails.CartDetailsActivity;
import vellenix.objects.ws.vellenix.UI.Login.LoginActivity;
import vellenix.objects.ws.vellenix.UI.OneSignal.MyNotificationOpenedHandler;
import vellenix.objects.ws.vellenix.UI.OrderDetails.OrderDetailsActivity;
import vellenix.objects.ws.vellenix.Utilities.Fonts;
import vellenix.objects.ws.vellenix.Utilities.LanguageUtilities;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;
import vellenix.objects.ws.vellenix.Utilities.Utils;

import java.util.ArrayList;
import java.util.List;

import me.grantland.widget.AutofitTextView;

public class NotificationFragment extends BaseFragment implements NotificationPresenter.NotificationView, View.OnClickListener, OnNotificationClickListnner {

    private TextView opencart;
    private RecyclerView notificationsRecycleView;
    private NotificationsAdapter adapter;
    /**
     * Owned by this fragment and shared with NotificationsAdapter. setNotifications refills it in
     * place, so the adapter keeps the same reference.
     */
    private ArrayList<Notification> notifications = new ArrayList<>();
    private NotificationPresenter notificationPresenter;
    private ProgressBar loadMore;
    private TextView title;
    private FrameLayout backLayout;
    private LocalSettings localSettings;
    private RelativeLayout mRlData;
    private ImageView mImgData;
    private TextView mTvData;
    private boolean refresh = false;
    private Fonts fonts;
    private ImageView back;
    private TextView retryBtn;
    private RelativeLayout loaderLayout;
    private Notification selectedNotification;
    private RelativeLayout opencart_layout;
    private TextView cart_tit;
    private TextView costTit;
    private TextView countOfprodCart;
    private AutofitTextView total_price;
    private RelativeLayout cartCountLay;

    /**
     * Static and separate from NotificationActivity's flag, and shared by every instance of this
     * fragment. onResume sets it to true, and the receiver acts only while it is true.
     */
    private static boolean firstConnect = true;
    private BroadcastReceiver mRegistrationBroadcastReceiver;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated outside the try, so a failure during setup still returns the
        // inflated layout, possibly with some views left unwired.
        View v = inflater.inflate(R.layout.fragment_notification, container, false);
        try {
            localSettings = new LocalSettings(getActivity());
            // Switches the host activity to Arabic before the views are wired, using the same "ar"
            // check as onResume.
            if (localSettings.getLocal().equals("ar")) {
                LanguageUtilities.switchToArabicLocale(getActivity());
            }

            initialization(v);

            setFonts();
            // Builds the receiver that onResume registers.
            setBroadCast();

        } catch (Exception e) {

        }
        return v;
    }

    @Override
    public void onResume() {
        try {
            // Applies the locale again before super.onResume. Any exception here is swallowed, and
            // one raised before registerReceiver leaves the broadcast unheard until the next
            // resume.
            if (localSettings.getLocal().equals("ar")) {
                LanguageUtilities.switchToArabicLocale(getActivity());
            }
            super.onResume();
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mRegistrationBroadcastReceiver,
                    new IntentFilter("REGISTRATION_COUNT"));
            firstConnect = true;
        } catch (Exception ignored) {

        }
    }

    @Override
    public void onPause() {
        // Any exception from unregistering is ignored, so onPause still completes after
        // super.onPause.
        super.onPause();
        try {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mRegistrationBroadcastReceiver);
        } catch (Exception ignored) {
        }
    }

    private void initialization(View v) {
        // The numbered Log.i markers trace setup step by step, so logcat shows the last step
        // reached if wiring fails.
        Log.i("fragment", "initialization: 1");
        notificationsRecycleView = (RecyclerView) v.findViewById(R.id.notifications_list);
        Log.i("fragment", "initialization: 2");
        notificationsRecycleView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        Log.i("fragment", "initialization: 3");
        // The adapter is attached before the other views are looked up. This fragment, which
        // implements OnNotificationClickListnner, is passed as the last argument.
        adapter = new NotificationsAdapter(getActivity(), notifications, notificationsRecycleView, this);
        Log.i("fragment", "initialization: 4");
        notificationsRecycleView.setAdapter(adapter);
        Log.i("fragment", "initialization: 5");
        title = (TextView) v.findViewById(R.id.title);
        Log.i("fragment", "initialization: 6");
        backLayout = (FrameLayout) v.findViewById(R.id.back_layout);
        Log.i("fragment", "initialization: 7");
        backLayout.setOnClickListener(this);
        Log.i("fragment", "initialization: 8");
        fonts = MApplication.getInstance().getFonts();
        Log.i("fragment", "initialization: 9");
        back = (ImageView) v.findViewById(R.id.back);
        // MApplication's isArabic flag picks the Arabic or the English back-arrow image.
        if (MApplication.getInstance().isArabic) {
            back.setImageResource(R.drawable.back_ar);
        } else {
            back.setImageResource(R.drawable.back_en);
        }
        Log.i("fragment", "initialization: 10");
        loadMore = (ProgressBar) v.findViewById(R.id.load_more);
        cart_tit = (TextView) v.findViewById(R.id.cart_tit);
        countOfprodCart = (TextView) v.findViewById(R.id.countOfprodCart);
        opencart = (TextView) v.findViewById(R.id.opencart);
        Log.i("fragment", "initialization: 11");
        opencart_layout = (RelativeLayout) v.findViewById(R.id.opencart_layout);
        cartCountLay = (RelativeLayout) v.findViewById(R.id.cart_count_lay);
        // Tapping the cart badge opens CartDetailsActivity from the host activity.
        cartCountLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), CartDetailsActivity.class);
                startActivity(i);
            }
        });
        Log.i("fragment", "initialization: 12");
        loaderLayout = (RelativeLayout) v.findViewById(R.id.loader_layout);
        Log.i("fragment", "initialization: 13");
        Log.i("fragment", "initialization: 14");

        mRlData = (RelativeLayout) v.findViewById(R.id.rlData);
        mImgData = (ImageView) v.findViewById(R.id.img1);
        mTvData = (TextView) v.findViewById(R.id.txt1);
        retryBtn = (TextView) v.findViewById(R.id.retry_btn);
        retryBtn.setOnClickListener(this);
    }

    private void setCountCartAndVisibility() {
        // Shows the badge with the count, for example "2" for 2 products, and hides it for zero or
        // fewer. Unlike the activity version, it has no price handling.
        int count = Utils.getCountOfProductItem(getActivity());
        if (count > 0) {
            cartCountLay.setVisibility(View.VISIBLE);
            countOfprodCart.setText("" + count);
        } else {
            cartCountLay.setVisibility(View.GONE);
        }
    }

    /**
     * Regular custom font for the title, empty-state text and retry button, and the bold font for
     * the cart labels.
     */
    private void setFonts() {
        title.setTypeface(fonts.customFont());
        mTvData.setTypeface(fonts.customFont());
        retryBtn.setTypeface(fonts.customFont());
        cart_tit.setTypeface(fonts.customFontBD());
        countOfprodCart.setTypeface(fonts.customFontBD());
        opencart.setTypeface(fonts.customFontBD());

    }

    private void setLanguage() {
        if (localSettings.getLocal().equals("ar")) {
            LanguageUtilities.switchToArabicLocale(getActivity());
        }
    }

    public void setBroadCast() {
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Resets the presenter and requests the list again with the current token. Unlike
                // the activity, it sets no refresh flag, and notificationPresenter must already be
                // available.
                if (intent.getAction().equals("REGISTRATION_COUNT")) {
                    if (firstConnect) {
                        notificationPresenter.reset();
                        notificationPresenter.getNotificationList(localSettings.getToken());
                    }
                }
            }
        };
    }

    /**
     * Clears the shared list and notifies the adapter before new items are added.
     */
    private void resetLists() {
        notifications.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                // The back control finishes the host activity, not just this fragment.
                getActivity().finish();
                break;
            case R.id.retry_btn:
                try {
                    // Repeats the initial request. Exceptions, such as a presenter that is not yet
                    // set, are ignored.
                    notificationPresenter.getNotificationList(localSettings.getToken());
                } catch (Exception e) {
                }
                break;
        }
    }


    @Override
    public void showLoading() {
        loaderLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loaderLayout.setVisibility(View.GONE);
    }

    @Override
    public void showNetworkError() {
        // Presenter callbacks can arrive after the fragment is detached, when getActivity is null
        // and getResources would throw. The panel is therefore updated only while the fragment is
        // attached.
        if (getActivity() != null) {
            mRlData.setVisibility(View.VISIBLE);
            mTvData.setText(getResources().getText(R.string.no_connection_tap_to_try));
            mTvData.setTextSize(18);
            mImgData.setImageResource(R.drawable.noconnection);
            mTvData.setTextColor(getResources().getColor(R.color.black));
            retryBtn.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void showAnotherError() {
        // Shows a generic error toast and records two events through Utils.setDataInFireBase:
        // "Notification_list_loaded_failure", and "Failure_screens" with screenName
        // "Notification_list". Exceptions, such as one from a detached fragment, are swallowed.
        try {
            Utils.showToast(getActivity(), getResources().getString(R.string.something_wrong));
            Utils.setDataInFireBase(getActivity(),"Notification_list_loaded_failure",new Bundle());
            Bundle bundle = new Bundle();
            bundle.putString("screenName","Notification_list");
            Utils.setDataInFireBase(getActivity(),"Failure_screens", bundle);
        } catch (Exception e) {
        }
    }

    @Override
    public void showLoginError() {
        // Removes the stored token (only when one exists) and the user, then opens LoginActivity
        // in a new, cleared task. It finishes the host activity so Back cannot return to the
        // signed-out screen.
        if (localSettings.getToken() != null) {
            localSettings.removeToken();
        }
        localSettings.removeUser();
        Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
        loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(loginIntent);
        getActivity().finish();
    }

    @Override
    public void setNotifications(List<Notification> notificationList) {
        try {
            resetLists();
            mRlData.setVisibility(View.GONE);
            notifications.addAll(notificationList);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    @Override
    public void isMoreDataAvaliable(Boolean isMoreDataAvailable) {

    }

    @Override
    public void showNoData() {
        // Shows the notification-specific no-data text and image, disables the panel and hides the
        // retry button. Nothing is done while the fragment is detached.
        if (getActivity() != null) {
            mRlData.setVisibility(View.VISIBLE);
            mTvData.setText(getResources().getText(R.string.no_data_notification));
            mImgData.setImageResource(R.drawable.no_data_notification);
            mRlData.setEnabled(false);
            mTvData.setTextColor(getResources().getColor(R.color.app_color));
            retryBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNotificationClicked(Notification notification) {
        new MyNotificationOpenedHandler().seenNotification(localSettings.getToken(), String.valueOf(notification.Notification_ID));
        Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
        intent.putExtra(OrderDetailsActivity.ORDER_NUMBER, notification.OrderId);
        intent.putExtra(OrderDetailsActivity.Not_Id, String.valueOf(notification.Notification_ID));
        startActivity(intent);
    }

    @Override
    public PresenterFactory.PresenterType getPresenterType() {
        return PresenterFactory.PresenterType.Notification;
    }

    @Override
    public void onPresenterAvailable(BasePresenter presenter) {
        try {
            notificationPresenter = (NotificationPresenter) presenter;
            notificationPresenter.setView(this);
            notificationPresenter.getNotificationList(localSettings.getToken());
        } catch (Exception e) {
        }
    }
}
