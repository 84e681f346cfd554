/*
 * Activity that lists the user's notifications. It receives a NotificationPresenter through
 * onPresenterAvailable, attaches itself as the view and requests the list with the stored token.
 * The presenter answers through showLoading, setNotifications, showNoData and the error callbacks,
 * and results are copied into the list shared with NotificationsAdapter. While the activity is
 * resumed, a local "REGISTRATION_COUNT" broadcast resets the presenter and reloads the list. A
 * cart badge opens CartDetailsActivity, and tapping an item marks it seen and opens its order in
 * OrderDetailsActivity.
 */
package vellenix.objects.ws.vellenix.UI.Notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import vellenix.objects.ws.vellenix.Adapters.NotificationsAdapter;
import vellenix.objects.ws.vellenix.BaseActivity;
import vellenix.objects.ws.vellenix.Data.Models.Notification;
import vellenix.objects.ws.vellenix.Listeners.OnNotificationClickListnner;
import vellenix.objects.ws.vellenix.MApplication;
import vellenix.objects.ws.vellenix.Presenters.BasePresenter;
import vellenix.objects.ws.vellenix.Presenters.PresenterFactory;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.UI.CartDetails.CartDetailsActivity;
import vellenix.objects.ws.vellenix.UI.Home.MainActivity;
import vellenix.objects.ws.vellenix.UI.OneSignal.MyNotificationOpenedHandler;
import vellenix.objects.ws.vellenix.UI.OrderDetails.OrderDetailsActivity;
import vellenix.objects.ws.vellenix.Utilities.Fonts;
import vellenix.objects.ws.vellenix.Utilities.LanguageUtilities;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;
import vellenix.objects.ws.vellenix.Utilities.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.grantland.widget.AutofitTextView;

public class NotificationActivity extends BaseActivity implements NotificationPresenter.NotificationView, View.OnClickListener, OnNotificationClickListnner {

    private TextView opencart;
    private RecyclerView notificationsRecycleView;
    private NotificationsAdapter adapter;
    /**
     * Backing list owned by this activity and handed to NotificationsAdapter in initialization. It
     * is cleared and refilled in place rather than reassigned, so the adapter keeps seeing the
     * same list.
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
     * Static, so one flag is shared by every instance of this activity. onResume sets it to true,
     * and the broadcast receiver reloads only while it is true.
     */
    private static boolean firstConnect = true;
    private BroadcastReceiver mRegistrationBroadcastReceiver;

    @Override
    public PresenterFactory.PresenterType getPresenterType() {
        return PresenterFactory.PresenterType.Notification;
    }

    /**
     * Needs localSettings from onCreate for the token. Any exception here, including a failed cast
     * of the presenter, is swallowed and leaves the list unloaded.
     */
    @Override
    public void onPresenterAvailable(BasePresenter presenter) {
        try {
            notificationPresenter = (NotificationPresenter) presenter;
            notificationPresenter.setView(this);
            notificationPresenter.getNotificationList(localSettings.getToken());
        } catch (Exception e) {
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            localSettings = new LocalSettings(this);
            // The Arabic locale is applied before setContentView so that the layout inflates with
            // the switched locale's resources.
            if (localSettings.getLocal().equals("ar")) {
                LanguageUtilities.switchToArabicLocale(this);
            }
            setContentView(R.layout.activity_notification);
            initialization();
            setFonts();
            // Only builds the receiver. onResume registers it and onPause unregisters it, so the
            // reload runs only while this screen is resumed.
            setBroadCast();
        } catch (Exception e) {
        }

    }

    @Override
    protected void onResume() {
        try {
            // The locale is applied again before super.onResume. Any exception in this block is
            // swallowed, and one raised before registerReceiver leaves the broadcast unheard.
            if (localSettings.getLocal().equals("ar")) {
                LanguageUtilities.switchToArabicLocale(NotificationActivity.this);
            }
            super.onResume();
            LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                    new IntentFilter("REGISTRATION_COUNT"));
            firstConnect = true;

            // Refreshes the cart badge every time the screen comes back, for example after items
            // change in CartDetailsActivity.
            setCountCartAndVisibility();

        } catch (Exception ignored) {

        }
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onPause();
    }

    private void initialization() {
        title = (TextView) findViewById(R.id.title);
        backLayout = (FrameLayout) findViewById(R.id.back_layout);
        backLayout.setOnClickListener(this);
        notificationsRecycleView = (RecyclerView) findViewById(R.id.notifications_list);
        fonts = MApplication.getInstance().getFonts();
        back = (ImageView) findViewById(R.id.back);
        if (MApplication.getInstance().isArabic) {
            back.setImageResource(R.drawable.back_ar);
        } else {
            back.setImageResource(R.drawable.back_en);
        }
        loadMore = (ProgressBar) findViewById(R.id.load_more);
        cart_tit = (TextView) findViewById(R.id.cart_tit);
        countOfprodCart = (TextView) findViewById(R.id.countOfprodCart);
        opencart = (TextView) findViewById(R.id.opencart);
        opencart_layout = (RelativeLayout) findViewById(R.id.opencart_layout);
        cartCountLay = (RelativeLayout) findViewById(R.id.cart_count_lay);
        cartCountLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(NotificationActivity.this, CartDetailsActivity.class);
                startActivity(i);
            }
        });
        setCountCartAndVisibility();
        loaderLayout = (RelativeLayout) findViewById(R.id.loader_layout);
        notificationsRecycleView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter gets the shared notifications list, and this activity, which implements
        // OnNotificationClickListnner, is passed as the last argument.
        adapter = new NotificationsAdapter(this, notifications, notificationsRecycleView, this);
        notificationsRecycleView.setAdapter(adapter);

        mRlData = (RelativeLayout) findViewById(R.id.rlData);
        mImgData = (ImageView) findViewById(R.id.img1);
        mTvData = (TextView) findViewById(R.id.txt1);
        retryBtn = (TextView) findViewById(R.id.retry_btn);
        retryBtn.setOnClickListener(this);
    }

    private void setCountCartAndVisibility() {
        // The badge shows the product count, for example "3" for 3 items. A count of zero or less
        // hides the whole badge.
        int count = Utils.getCountOfProductItem(this);
        if (count > 0) {
            cartCountLay.setVisibility(View.VISIBLE);
            countOfprodCart.setText("" + count);

            // price views are not bound in this layout
            if (total_price != null && costTit != null) {
                if (Utils.getPrice(this) == 0.0f) {
                    total_price.setVisibility(View.GONE);
                    costTit.setVisibility(View.GONE);
                } else {
                    total_price.setVisibility(View.VISIBLE);
                    costTit.setVisibility(View.VISIBLE);
                    // Locale.ENGLISH keeps Western digits and a dot as the decimal mark even under
                    // the Arabic locale. A price of 12.5 becomes "12.50", then a space and the egp
                    // string.
                    total_price.setText("" + String.format(Locale.ENGLISH, "%.2f", Utils.getPrice(this)) + " " + getString(R.string.egp));
                }
            }
        } else {
            cartCountLay.setVisibility(View.GONE);
        }
    }

    /**
     * The title, empty-state text and retry button use the regular custom font, and the cart
     * labels use the bold one.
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
            LanguageUtilities.switchToArabicLocale(this);
        }
    }

    public void setBroadCast() {
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // On "REGISTRATION_COUNT" it marks a refresh, resets the presenter's state and
                // asks again for the list with the current token. notificationPresenter must
                // already be set.
                if (intent.getAction().equals("REGISTRATION_COUNT")) {
                    if (firstConnect) {
                        Log.e("onreceive", "onreceive");
                        refresh = true;
                        notificationPresenter.reset();
                        notificationPresenter.getNotificationList(localSettings.getToken());
                    }
                }
            }
        };
    }

    /**
     * Empties the shared list and notifies the adapter so stale rows disappear before new data is
     * added.
     */
    private void resetLists() {
        notifications.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            // Repeats the request that onPresenterAvailable made. Exceptions, such as a presenter
            // that is not yet set, are ignored.
            case R.id.retry_btn:
                try {
                    notificationPresenter.getNotificationList(localSettings.getToken());
                } catch (Exception e) {
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void showLoading() {
        loaderLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loaderLayout.setVisibility(View.GONE);
    }

    /**
     * Shows the empty-state panel as a no-connection message with the retry button. The list
     * itself is left unchanged.
     */
    @Override
    public void showNetworkError() {
        mRlData.setVisibility(View.VISIBLE);
        mTvData.setText(getResources().getText(R.string.no_connection_tap_to_try));
        mTvData.setTextSize(18);
        mImgData.setImageResource(R.drawable.noconnection);
        mTvData.setTextColor(getResources().getColor(R.color.black));
        retryBtn.setVisibility(View.VISIBLE);
    }
    @Override
    public void showAnotherError() {
        try {
            Utils.showToast(this, getResources().getString(R.string.something_wrong));
            Utils.setDataInFireBase(this,"Notification_list_loaded_failure",new Bundle());
            Bundle bundle = new Bundle();
            bundle.putString("screenName","Notification_list");
            Utils.setDataInFireBase(this,"Failure_screens", bundle);
        } catch (Exception e) {
        }
    }

    @Override
    public void showLoginError() {
        Intent loginIntent = new Intent(NotificationActivity.this, MainActivity.class);
        loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(loginIntent);
        finish();
    }

    @Override
    public void setNotifications(List<Notification> notificationList) {
        try {
            resetLists();
            mRlData.setVisibility(View.GONE);
            notifications.addAll(notificationList);
            adapter.notifyDataSetChanged();
            if(loadMore.getVisibility() == View.VISIBLE)
                loadMore.setVisibility(View.GONE);
        } catch (Exception e) {
        }
    }

    @Override
    public void isMoreDataAvaliable(Boolean isMoreDataAvailable) {

    }

    @Override
    public void showNoData() {
        mRlData.setVisibility(View.VISIBLE);
        mTvData.setText(getResources().getText(R.string.no_data));
        mImgData.setImageResource(R.drawable.nodata_ic);
        mRlData.setEnabled(false);
        mTvData.setTextColor(getResources().getColor(R.color.app_color));
        retryBtn.setVisibility(View.GONE);
    }

    @Override
    public void onNotificationClicked(Notification notification) {
        new MyNotificationOpenedHandler().seenNotification(localSettings.getToken(), String.valueOf(notification.Notification_ID));
        Intent intent = new Intent(this, OrderDetailsActivity.class);
        intent.putExtra(OrderDetailsActivity.ORDER_NUMBER, notification.OrderId);
        intent.putExtra(OrderDetailsActivity.Not_Id, String.valueOf(notification.Notification_ID));
        startActivity(intent);
    }
}
