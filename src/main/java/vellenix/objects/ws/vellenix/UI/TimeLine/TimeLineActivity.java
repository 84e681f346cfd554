/*
 * Shows the status of a single order. The order id comes from the launching intent, and once the
 * presenter is handed in it is asked for the order's details. Those details fill the header with
 * the number, date, time and a colour-coded status. The presenter then reports back through the
 * view callbacks: loading, network or other errors, login refresh, and cancel or confirm results.
 * Cancelling goes through a reason dialog, and a successful cancel returns to MainActivity's
 * orders view. While the screen is resumed, a local "REGISTRATION_COUNT" broadcast updates the
 * notification badge and the order flags, and a rate-the-app prompt is driven by values kept in
 * LocalSettings.
 */
package vellenix.objects.ws.vellenix.UI.TimeLine;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import vellenix.objects.ws.vellenix.BaseActivity;
import vellenix.objects.ws.vellenix.Data.Models.AttatchmentModel;
import vellenix.objects.ws.vellenix.Data.Models.OrderModel;
import vellenix.objects.ws.vellenix.Listeners.OnPrescriptionShowItemClickListener;
import vellenix.objects.ws.vellenix.Listeners.OnTimeLineClickListenner;
import vellenix.objects.ws.vellenix.MApplication;
import vellenix.objects.ws.vellenix.Presenters.BasePresenter;
import vellenix.objects.ws.vellenix.Presenters.PresenterFactory;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.UI.AddPrescription.ViewPrescriptionActivity;
import vellenix.objects.ws.vellenix.UI.CartDetails.CartDetailsActivity;
import vellenix.objects.ws.vellenix.UI.Chat.ChatActivity;
import vellenix.objects.ws.vellenix.UI.Home.MainActivity;
import vellenix.objects.ws.vellenix.UI.MyOrders.MyOrdersFragment;
import vellenix.objects.ws.vellenix.UI.Rate.RateActivity;
import vellenix.objects.ws.vellenix.Utilities.BadgeUtils;
import vellenix.objects.ws.vellenix.Utilities.Fonts;
import vellenix.objects.ws.vellenix.Utilities.LanguageUtilities;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;
import vellenix.objects.ws.vellenix.Utilities.Utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import jp.wasabeef.recyclerview.animators.ScaleInTopAnimator;

import me.grantland.widget.AutofitTextView;

public class TimeLineActivity extends BaseActivity implements TimeLinePresenter.TimeLineView, View.OnClickListener,
        OnTimeLineClickListenner , OnPrescriptionShowItemClickListener {

    /**
     * Static, so it is shared by every instance of this screen; initialization sets it back to
     * true, and the broadcast receiver only acts while it is true.
     */
    private static boolean firstConnect = true;
    /**
     * Intent extra key for the seen state; initialization reads it into status_seen and may
     * rewrite it to "seen".
     */
    public static String STATUS = "status";
    public static String PHARMACY_ID = "pharmacy_id";
    private static String ORDER_STATUS = "order_status";
    public static String Not_Id = "not_id";
    public static String ORDER_ID = "order_id";
    public static String ORDER_NUM = "order_num";
    public static String ORDER_DETAILS_FRAGMENT = "orderDetails";
    /**
     * Extra key that backPressed fills with MyOrdersFragment's simple class name, so MainActivity
     * can open that view.
     */
    public static String OPEN_VIEW = "openView";

    /**
     * Extra key whose presence, with any non-null value, forces status_seen to "new".
     */
    public static String Pending = "pending";
    public static String Cancelled_by = "Cancelled_by";

    private RecyclerView filterRv;
    private RecyclerView timeLineRV;
    private Utils utils;
    private String orderId = "", order_Number = "";
    private String pharmacyId = "";
    private TimeLinePresenter timeLinePresenter;
    private Fonts fonts;
    private LocalSettings localSettings;
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    private RelativeLayout intercomLayout;
    private TextView order_numbertxt;
    private TextView orderNumber;
    private TextView statusContent;
    private ImageView back;
    private ImageView statusColor;
    private TextView dateContent;
    private RelativeLayout title;
    private RelativeLayout dateLayout;
    private TextView dateTitle;
    private RelativeLayout notificationLayout;
    private Toolbar toolbar;
    private ScrollView data_layout;
    private Button cancel;
    private ImageView callPharmacy;
    private Button confirmOrder;
    private RelativeLayout confirmLayout;
    private RelativeLayout cancelLayout;
    private FrameLayout transparentLayout;
    private RelativeLayout loaderLayout;
    private ImageView mImgData;
    private TextView mTvData, retryBtn;
    private RelativeLayout mRlData;
    private ImageView notificationIcon;
    private TextView delivered_notifications, pharmacies_text;
    private TextView notification_number, no_data;
    /**
     * Raw value of the Pending extra; null when the launching intent did not carry it.
     */
    private String is_pending;
    private String status_seen;
    private int cancel_id = 0;
    private TextView sub_costTitle, sub_costContent;
    private TextView costTit;
    private AutofitTextView total_price;
    private View cost_view;
    private String odderNum = "";
    private String not_id;
    private Boolean firstTime = true;
    private RelativeLayout cancel_layout;
    /**
     * Set by the broadcast receiver when a status update arrives for an order past the first step
     * or cancelled by the pharmacy.
     */
    private Boolean cancelByPharmacy = false;
    private Boolean connfirm_already = false;
    /**
     * Blocks the cancel dialog while true: it is set by the dialog's yes button, a failed or
     * successful cancel, and cleared by the no button, a network error or another error.
     */
    private Boolean cancel_already = false;
    /**
     * Last order status received from the broadcast; 0 when the broadcast carried no status.
     */
    private int current_status = 0;
    private TextView time;
    private TextView intercomtxt;
    private RelativeLayout cartCountLay;
    private TextView cart_tit, countOfprodCart;
    private TextView opencart;
    private RelativeLayout opencart_layout;
    private RelativeLayout statusBar;
    private FrameLayout backLayout;
    /**
     * Mirrors whether the loading overlay is shown; showLoading and hideLoading keep it in step
     * with the views.
     */
    private Boolean loader_apear = false;
    private boolean onBackGround = true;
    private String region="",city="";
    private LinearLayout data, sub_cost_layout, pharmacyLoader;
    private String pharmacyPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception during setup closes the screen instead of leaving it half set up.
        try {
            // LocalSettings must exist first because setLanguage and initialization both read the
            // stored locale and flags from it.
            localSettings = new LocalSettings(this);
            setLanguage();
            // The locale is switched before inflating so the layout and its strings come out in
            // the chosen language.
            setContentView(R.layout.activity_time_line);
            initialization();

            // Runs after initialization because it uses the views and the fonts field assigned
            // there.
            setFonts();

            // Creates the receiver that onResume registers; onResume runs later, so the receiver
            // exists by then.
            setBroadCast();
        } catch (Exception e) {
            finish();
        }
    }

    private void initialization() {
        onBackGround = false;
        // May be null when the extra is absent; onPresenterAvailable then skips the details
        // request.
        orderId = getIntent().getStringExtra(ORDER_ID);
        not_id = getIntent().getStringExtra(Not_Id);
        loaderLayout = (RelativeLayout) findViewById(R.id.loader_layout);

        transparentLayout = (FrameLayout) findViewById(R.id.transparent_layout);
        data = (LinearLayout) findViewById(R.id.dataLin);
        mRlData = (RelativeLayout) findViewById(R.id.rlData);
        mImgData = (ImageView) findViewById(R.id.img1);
        mTvData = (TextView) findViewById(R.id.txt1);

        retryBtn = (TextView) findViewById(R.id.retry_btn);
        time = (TextView) findViewById(R.id.time);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        statusContent = (TextView) findViewById(R.id.status_content);
        back = (ImageView) findViewById(R.id.back);
        statusColor = (ImageView) findViewById(R.id.status_color);
        dateContent = (TextView) findViewById(R.id.date_content);
        title = (RelativeLayout) findViewById(R.id.title);
        dateTitle = (TextView) findViewById(R.id.date_title);
        orderNumber = (TextView) findViewById(R.id.order_number);
        dateLayout = (RelativeLayout) findViewById(R.id.date_layout);
        intercomLayout = (RelativeLayout) findViewById(R.id.myintercom_my_layout);
        intercomtxt = (TextView) findViewById(R.id.mytxt_intercom_mytxt);

        opencart_layout = (RelativeLayout) findViewById(R.id.opencart_layout);
        cartCountLay = (RelativeLayout) findViewById(R.id.cart_count_lay);
        cart_tit = (TextView) findViewById(R.id.cart_tit);
        countOfprodCart = (TextView) findViewById(R.id.countOfprodCart);
        opencart = (TextView) findViewById(R.id.opencart);
        // The cart badge opens the cart details screen.
        cartCountLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent openCart = new Intent(TimeLineActivity.this, CartDetailsActivity.class);
                startActivity(openCart);
            }
        });
        // The badge shows only when the cart holds at least one item; onResume repeats this so a
        // return from the cart updates it.
        setCountCartAndVisibility();

        backLayout = (FrameLayout) findViewById(R.id.back_layout);
        notification_number = (TextView) findViewById(R.id.notification_number);
        pharmacyLoader = (LinearLayout) findViewById(R.id.pharmacyLoader);
        notificationIcon = (ImageView) findViewById(R.id.notification_icon);
        order_numbertxt = (TextView) findViewById(R.id.order_numbertxt);

        filterRv = (RecyclerView) findViewById(R.id.filterRv);
        statusBar = (RelativeLayout) findViewById(R.id.status_bar);
        cancel_layout = (RelativeLayout) findViewById(R.id.cancel_layout);
        cancel_layout.setOnClickListener(this);
        // Only the exact value "en" picks the English cancel background; any other locale, "ar"
        // included, gets the Arabic one.
        if (localSettings.getLocal().equals("en")) {
            cancel_layout.setBackgroundResource(R.drawable.cancel_en);
        } else {
            cancel_layout.setBackgroundResource(R.drawable.cancel_ar);
        }
        backLayout.setOnClickListener(this);
        utils = new Utils();
        // A stored count of zero or less hides the badge; the broadcast receiver can show it again
        // later.
        if (localSettings.getcount() > 0)
            notification_number.setText(String.valueOf(localSettings.getcount()));
        else
            notification_number.setVisibility(View.GONE);

        // Only the back arrow changes with the language; both branches use the same notification
        // icon.
        if (MApplication.getInstance().isArabic) {
            back.setImageResource(R.drawable.back_ar);
            notificationIcon.setImageResource(R.drawable.notification_white);
        } else {
            back.setImageResource(R.drawable.back_en);
            notificationIcon.setImageResource(R.drawable.notification_white);
        }
        intercomLayout.setOnClickListener(this);
        notificationLayout = (RelativeLayout) findViewById(R.id.notification_layout);
        notificationLayout.setOnClickListener(this);
        timeLineRV = (RecyclerView) findViewById(R.id.timeLineRV);
        // Vertical list whose add, remove, move and change animations each last 500 ms.
        timeLineRV.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        timeLineRV.setItemAnimator(new ScaleInTopAnimator());
        timeLineRV.getItemAnimator().setAddDuration(500);
        timeLineRV.getItemAnimator().setRemoveDuration(500);
        timeLineRV.getItemAnimator().setMoveDuration(500);
        timeLineRV.getItemAnimator().setChangeDuration(500);
        delivered_notifications = (TextView) findViewById(R.id.delivered_notifications);
        pharmacies_text = (TextView) findViewById(R.id.pharmacies_text);
        fonts = MApplication.getInstance().getFonts();
        // Resets the shared flag so the receiver reacts to broadcasts for this screen.
        firstConnect = true;
        is_pending = getIntent().getStringExtra(Pending);
        not_id = getIntent().getStringExtra(Not_Id);
        // Example: with a Pending extra of any value status_seen becomes "new"; without it,
        // status_seen is the STATUS extra, which may be null.
        if (is_pending == null)
            status_seen = getIntent().getStringExtra(STATUS);
        else
            status_seen = "new";

        // When the left side holds, status_seen must be non-null. With no Pending extra, a not_id
        // extra and no STATUS extra, equals throws, and onCreate's catch finishes the screen.
        // Otherwise a "new" order opened from a notification or as pending has its STATUS extra
        // rewritten to "seen" for later reads of this intent.
        if ((is_pending != null || not_id != null) && status_seen.equals("new"))
            getIntent().putExtra(STATUS, "seen");

        retryBtn.setOnClickListener(this);

        // Only a signed-in user, one with a stored token, is considered for the rate prompt.
        if (localSettings.getToken()!=null){
            // ForceClose stays true after a prompt until one of its buttons is pressed, so a
            // prompt left unanswered is shown again on the next visit.
            if (localSettings.getForceClose()){
                showRateDialouge();
            }else {
                if (localSettings.getNeedToRate()){
                    Date now = new Date();
                    Date seven = Utils.addDaysToDate(localSettings.getCurrentDateOfRate(), 2);
                    // The need-to-rate flag is consumed before the checks, so each time it is set
                    // the checks run once.
                    localSettings.setNeedToRate(false);
                    // Shown again only when the user chose "later" and the current time is at or
                    // after the stored rate date plus 2 days.
                    if ((now.after(seven) || now.equals(seven)) && localSettings.getLaterShow()){
                        localSettings.setLaterShow(false);
                        // ForceClose is set before the call here, so showRateDialouge does not add
                        // this display to the number of shows.
                        localSettings.setForceClose(true);
                        showRateDialouge();
                    } else if ((localSettings.getCountOfRate()==3 || localSettings.getCountOfRate()==6
                            || localSettings.getCountOfRate()==9) && !localSettings.getLaterShow()) {
                        showRateDialouge();
                        localSettings.setForceClose(true);
                    }
                }
            }
            if (!localSettings.getLastUserId().equals("")){
                if (!localSettings.getLastUserId().equals("guset")){
                }
            }
        }else {
            // Without a token, stored products, prescriptions and comments are cleared once, and
            // the last user is marked "guset". Later guest visits skip this because the last user
            // already matches.
            if (!localSettings.getLastUserId().equals("guset")){
                localSettings.removeProducts();
                localSettings.removePrescrption();
                localSettings.removeCommentsArr();
                localSettings.setComment("");
                localSettings.setLastUserId("guset");
            }
        }

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void setFonts() {

        statusContent.setTypeface(fonts.customFont());
        dateTitle.setTypeface(fonts.customFont());
        time.setTypeface(fonts.customFontBD());
        intercomtxt.setTypeface(fonts.customFont());
        dateContent.setTypeface(fonts.customFontBD());
        order_numbertxt.setTypeface(fonts.customFont());
        orderNumber.setTypeface(fonts.customFont());
        retryBtn.setTypeface(fonts.customFont());
        mTvData.setTypeface(fonts.customFont());

        cart_tit.setTypeface(fonts.customFontBD());
        countOfprodCart.setTypeface(fonts.customFontBD());
        opencart.setTypeface(fonts.customFontBD());

    }


    /**
     * Reads the item count through Utils each time, so the badge follows whatever the cart holds
     * when this is called.
     */
    private void setCountCartAndVisibility() {
        int countOfprod = Utils.getCountOfProductItem(this);
        if (countOfprod > 0) {
            cartCountLay.setVisibility(View.VISIBLE);
            countOfprodCart.setText(String.valueOf(countOfprod));
        } else {
            cartCountLay.setVisibility(View.GONE);
        }
    }

    private void setLanguage() {
        if (localSettings.getLocal().equals("ar")) {
            LanguageUtilities.switchToArabicLocale(this);
        }
    }

    /**
     * Sends the order id under ORDER_ID and the item count, an int, under the ORDER_STATUS key.
     */
    private void openRateActivity(String order_id, int order_items_count) {

        Intent intent;
            intent = new Intent(this, RateActivity.class);
        intent.putExtra(ORDER_ID, order_id);
        intent.putExtra(ORDER_STATUS, order_items_count);
        startActivity(intent);

    }

    private void showCancelDialog() {
        // Free-text reason typed by the user; it is sent as entered, empty text included.
        final EditText reason = new EditText(this);
        final AlertDialog alert = new AlertDialog.Builder(this)
                .setTitle("")
                .setMessage(getResources().getString(R.string.cancel_order_dialog_message))
                .setView(reason)
                .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The flag is set before the request goes out, so a second tap on cancel
                        // cannot reopen the dialog; the screen is left once the cancel succeeded
                        // (showSuccessCancel).
                        cancel_already = true;
                        timeLinePresenter.cancelOrder(orderId, reason.getText().toString());
                    }
                }).setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Declining re-enables the cancel dialog.
                        cancel_already = false;
                    }
                })
                .create();
        // The message view and buttons exist only once the dialog is shown, so the fonts are
        // applied in onShow rather than after create.
        alert.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                TextView messageText = (TextView) alert.findViewById(android.R.id.message);
                Button pButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                Button nButton = alert.getButton(AlertDialog.BUTTON_NEGATIVE);
                Fonts fonts = MApplication.getInstance().getFonts();
                messageText.setTypeface(fonts.customFont());
                pButton.setTypeface(fonts.customFont());
                nButton.setTypeface(fonts.customFont());
            }
        });
        alert.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        alert.show();
    }

    @Override
    public void onClick(View v) {
        // Most branches swallow exceptions so a failing tap leaves the screen open; the chat
        // branch does not.
        switch (v.getId()) {
            case R.id.back_layout:
                try {
                    backPressed();
                } catch (Exception e) {

                }
                break;
            case R.id.cancel_layout:
                try {
                    onCancelOrderClicked();
                } catch (Exception e) {

                }
                break;
            case R.id.notification_layout:
                try {
                    switchToNotificationActivity();
                } catch (Exception e) {

                }
                break;
            case R.id.myintercom_my_layout:
                    Intent intent = new Intent(this, ChatActivity.class);
                    startActivity(intent);

                break;
            case R.id.retry_btn:
                try {
                    // Repeats the details request; the retry button is shown by showNetworkError.
                    timeLinePresenter.getOrderDetails(orderId);
                } catch (Exception e) {

                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen, and backPressed then starts MainActivity's orders view in a
        // new, cleared task.
        super.onBackPressed();
        try {
            backPressed();
        } catch (Exception e) {

        }
    }

    @Override
    public PresenterFactory.PresenterType getPresenterType() {
        return PresenterFactory.PresenterType.TimeLine;
    }

    @Override
    public void onPresenterAvailable(BasePresenter basePresenter) {
        // Retry, cancel and the details request all depend on this presenter field, which stays
        // null until this call.
        try {
            timeLinePresenter = (TimeLinePresenter) basePresenter;
            timeLinePresenter.setView(this, this);
            // With no order id, no request is made and the screen keeps its initial layout.
            if (orderId != null)
                timeLinePresenter.getOrderDetails(orderId);
        } catch (Exception e) {

        }
    }

    @Override
    public void showLoading() {
        loader_apear = true;
        // The transparent layer is shown with the loader, covering the content while a request
        // runs.
        loaderLayout.setVisibility(View.VISIBLE);
        transparentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loader_apear = false;
        loaderLayout.setVisibility(View.GONE);
        transparentLayout.setVisibility(View.GONE);
    }

    @Override
    public void showNetworkError() {
        // Lets the user try cancelling again after a request that failed for lack of connection.
        cancel_already = false;
        data.setVisibility(View.GONE);
        mRlData.setVisibility(View.VISIBLE);
        mTvData.setText(getResources().getText(R.string.no_connection_tap_to_try));
        mRlData.setEnabled(true);
        mTvData.setTextColor(getResources().getColor(R.color.black));
        mTvData.setTextSize(18);
        mImgData.setImageResource(R.drawable.noconnection);
        retryBtn.setVisibility(View.VISIBLE);
    }

    /**
     * Replaces the content with the "invoice cancelled" panel; retry is hidden and the panel
     * disabled because fetching again cannot change a cancelled order.
     */
    public void showNoData() {
        data.setVisibility(View.GONE);
        mRlData.setVisibility(View.VISIBLE);
        mTvData.setText(getResources().getText(R.string.invoice_cancelled));
        mImgData.setImageResource(R.drawable.nodata_ic);
        mRlData.setEnabled(false);
        retryBtn.setVisibility(View.GONE);
        mTvData.setTextColor(getResources().getColor(R.color.app_color));
    }

    /**
     * Type 0 reports a failed confirmation and type 2 a failed cancel, each with city and region;
     * any other type only shows the toast.
     */
    @Override
    public void showAnotherError(int type) {
        try {
            cancel_already = false;
            utils.showToast(this, getResources().getString(R.string.something_wrong));
            if (type == 0) {
                Bundle params = new Bundle();
                params.putString("city", city);
                params.putString("region", region);
                Utils.setDataInFireBase(this, "Confirmed_orders_failure", params);
            } else if (type == 2) {
                Bundle parmas = new Bundle();
                parmas.putString("city", city);
                parmas.putString("region", region);
                Utils.setDataInFireBase(this, "Cancelled_Order_by_user_failure", parmas);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void showLoginError() {
        try {
            // A login error is retried once with the refresh token.
            timeLinePresenter.refreshToken(localSettings.getRefreshToken(), false);
        } catch (Exception e) {

        }
    }

    @Override
    public void showLoginErrorFromRefresh() {
        // Reached when the refresh also fails: MainActivity becomes the only screen in a new task,
        // and this one finishes.
        Intent intentLogOut = new Intent(this, MainActivity.class);
        intentLogOut.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.startActivity(intentLogOut);
        finish();
    }

    /**
     * The order's number, date and time, and its status in the header; a cancelled order also
     * shows the no-data state.
     */
    @Override
    public void setOrderDetails(OrderModel order) {
        // Example: a Date of "D T" puts the reformatted "D" in the date field and "T" in the time
        // field. With no space, both fields receive the whole string, since indexOf gives -1 and
        // substring(0) keeps it all.
        data.setVisibility(View.VISIBLE);
        mRlData.setVisibility(View.GONE);
        orderNumber.setText(order.OrderId);
        dateContent.setText(Utils.reformatTime(order.Date.split(" ")[0]));
        time.setText(order.Date.substring(order.Date.indexOf(" ") + 1));
        // Example: status 29 maps to 5, which sets the cancelled header and then replaces the
        // content with the no-data panel.
        setTitle(statusCode(order.Status));
        if (statusCode(order.Status) == 5)
            showNoData();
    }

    /**
     * The header code of a server status, grouped as OrderDetails and My orders read them:
     * created or received 1, under preparation 4, on the way or ready 6, delivered or received by
     * the user 8, cancelled or rejected 5.
     */
    private static int statusCode(int status) {
        // Any status not listed maps to 0, which setTitle ignores, so the header keeps its layout
        // defaults.
        switch (status) {
            case 13:
            case 14:
            case 28:
                return 1;
            case 17:
                return 4;
            case 18:
            case 19:
                return 6;
            case 20:
            case 21:
                return 8;
            case 15:
            case 27:
            case 29:
            case 30:
                return 5;
            default:
                return 0;
        }
    }

    @Override
    public void setTitle(int status_code) {
        // Each known code sets the header text, the circle drawable and the text colour together.
        // Codes 2 and 7 are never produced by statusCode and are reached only by passing them to
        // setTitle directly.
        switch (status_code) {
            case 1:

                statusContent.setText(getResources().getString(R.string.order_processing));
                statusColor.setImageResource(R.drawable.processing_circle);
                statusContent.setTextColor(getResources().getColor(R.color.processing));
                break;
            case 2:
                statusContent.setText(getResources().getString(R.string.order_need_action));
                statusColor.setImageResource(R.drawable.need_action_circle);
                statusContent.setTextColor(getResources().getColor(R.color.need_action));
                break;
            case 5:
                statusContent.setText(getResources().getString(R.string.order_cancelled));
                statusColor.setImageResource(R.drawable.cancelled_circle);
                statusContent.setTextColor(getResources().getColor(R.color.cancelled_black));
                break;
            case 4:
                statusContent.setText(getResources().getString(R.string.order_confirmed));
                statusColor.setImageResource(R.drawable.confirmed_circle);
                statusContent.setTextColor(getResources().getColor(R.color.confirmed));
                break;
            case 6:
                statusContent.setText(getResources().getString(R.string.order_shipped));
                statusColor.setImageResource(R.drawable.shipped_circle);
                statusContent.setTextColor(getResources().getColor(R.color.shipped));
                break;
            case 7:
                statusContent.setText(getResources().getString(R.string.order_returned));
                statusColor.setImageResource(R.drawable.returned_circle);
                statusContent.setTextColor(getResources().getColor(R.color.returned));
                break;
            case 8:
                statusContent.setText(getResources().getString(R.string.order_delivered));
                statusColor.setImageResource(R.drawable.delivered_circle);
                statusContent.setTextColor(getResources().getColor(R.color.delivered));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Registered on every resume and unregistered in onPause, so badge updates arrive only
            // while the screen is in front.
            LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                    new IntentFilter("REGISTRATION_COUNT"));
            // Reapplied because the language may have changed while another screen was in front.
            setLanguage();
            setCountCartAndVisibility();
        } catch (Exception e) {

        }
    }

    @Override
    protected void onPause() {
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
            super.onPause();
        } catch (Exception e) {

        }
    }

    /**
     * Opens MainActivity with the "fav" extra set to "favorite" for it to act on.
     */
    private void switchToNotificationActivity() {
        Intent notificationIntent = new Intent(this, MainActivity.class);
        notificationIntent.putExtra("fav", "favorite");
        this.startActivity(notificationIntent);
    }

    public void setBroadCast() {
        // Built once; keeping one instance makes onPause's unregister match onResume's register.
        if (mRegistrationBroadcastReceiver == null)
            mRegistrationBroadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {

                    // Ignores broadcasts with any other action, and all broadcasts while
                    // firstConnect is false.
                    if (intent.getAction().equals("REGISTRATION_COUNT") && firstConnect) {

                        int notificationCount = intent.getIntExtra("count", 0);
                        int order_status = intent.getIntExtra("status", 0);
                        int cancelled_by = intent.getIntExtra("cancelled_by", -1);
                        current_status = order_status;
                        Boolean cancelled_by_pharmacy = intent.getBooleanExtra("cancelled_by_pharmacy", false);
                        // Example: status 3, or status 1 with the pharmacy-cancel flag, sets
                        // firstTime and cancelByPharmacy; status 0, or status 1 without it, leaves
                        // them unchanged.
                        if ((order_status > 1) ||
                                (order_status == 1 && cancelled_by_pharmacy)) {
                            firstTime = true;
                            cancelByPharmacy = true;
                        }
                        // A pharmacy cancellation clears the confirmed flag.
                        if (cancelled_by_pharmacy)
                            connfirm_already = false;

                        // A count of zero, the default when the extra is missing, hides the badge.
                        if (notificationCount > 0) {
                            notification_number.setText(String.valueOf(notificationCount));
                            notification_number.setVisibility(View.VISIBLE);
                        } else
                            notification_number.setVisibility(View.GONE);
                    }
                }
            };
    }

    @Override
    public void onCancelOrderClicked() {
        try {
            // While a cancel is pending or has failed, taps on cancel do nothing.
            if (!cancel_already)
                showCancelDialog();
        } catch (Exception e) {

        }
    }


    @Override
    public void onDeliveryClick(int type) {
        try {
            // Type 0 hides the status bar; any other value shows it.
            if (type == 0) {
                statusBar.setVisibility(View.GONE);
            } else {
                statusBar.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {

        }
    }


    @Override
    public void onContentprescrptionChanged() {

    }

    @Override
    public void onPrescriptionItemClicked(AttatchmentModel currentAttatchmentModel) {
        // The viewer receives the attachment's base64 content and filename, plus isTimeLine set to
        // true.
        Intent imageIntent = new Intent(this, ViewPrescriptionActivity.class);
        imageIntent.putExtra("imageString", currentAttatchmentModel.base64Key);
        imageIntent.putExtra("imageCaption", currentAttatchmentModel.Filename);
        imageIntent.putExtra("isTimeLine", true);
        startActivity(imageIntent);
    }

    @Override
    public void showFailedToCancel() {
        // Keeps cancel blocked after a failed attempt; only a later network error or another error
        // re-enables it.
        cancel_already = true;
    }

    @Override
    public void showSuccessConfirmation() {
        try {
            // Records the confirmation and reports it with city and region.
            connfirm_already = true;
            Bundle params = new Bundle();
            params.putString("city", city);
            params.putString("region", region);
            Utils.setDataInFireBase(this, "Confirmed_orders_successfully", params);
        } catch (Exception e) {

        }
    }

    @Override
    public void showSuccessCancel() {
        try {
            // Keeps cancel blocked, confirms to the user, reports the cancel, and then leaves to
            // the orders list.
            cancel_already = true;
            utils.showToast(this, getResources().getString(R.string.confirm_cancel_order));
            Bundle parmas = new Bundle();
            parmas.putString("city", city);
            parmas.putString("region", region);
            Utils.setDataInFireBase(this, "Cancelled_Order_by_user", parmas);
            backPressed();
        } catch (Exception e) {

        }
    }

    @Override
    public void showFailedToConfirm() {
        connfirm_already = true;
        Bundle parmas = new Bundle();
    }


     @Override
    public void setUnseenCount() {
        // Sets the launcher badge from the stored unseen count.
        BadgeUtils.setBadge(this, localSettings.getcount());
    }

    @Override
    public void onPharmacyCancel() {
        try {
            utils.showToast(this, getResources().getString(R.string.invoice_cancelled));
        } catch (Exception e) {

        }
    }

    private void showRateDialouge() {
        // Once the user chooses "never", the prompt is not shown again.
        if (!localSettings.getNeverShow()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this)
                    .setTitle("")
                    .setMessage(getString(R.string.rate_msg))
                    .setCancelable(false);
            builder.setNeutralButton(getResources().getString(R.string.rate_us_settings), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int i) {
                    openRate();
                    localSettings.setForceClose(false);
                }
            });

            builder.setNegativeButton(getResources().getString(R.string.later), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Stores today's date as dd/MM/yyyy with English digits; the 2-day check in
                    // initialization later reads it back through Utils.addDaysToDate.
                    DateFormat sf = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
                    Date date = new Date();
                    localSettings.setLaterShow(true);
                    localSettings.setCurrentDateOfRate(sf.format(date));
                    localSettings.setForceClose(false);
                }
            });
            builder.setPositiveButton(getResources().getString(R.string.never), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    localSettings.setNeverShow(true);
                    localSettings.setForceClose(false);
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    TextView messageText = (TextView) alertDialog.findViewById(android.R.id.message);
                    Button positive = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    Button negative = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                    Button nutral = alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL);
                    messageText.setTypeface(fonts.customFont());
                    positive.setTypeface(fonts.customFont());
                    negative.setTypeface(fonts.customFont());
                    nutral.setTypeface(fonts.customFont());
                }
            });
            // Only displays that are not forced repeats add to the number of shows.
            if (!localSettings.getForceClose()){
                localSettings.setNumberOfRateShow(localSettings.getNumberOfRateShow() + 1);
            }
            alertDialog.show();
        }
    }

    private void openRate() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // No history keeps the store screen off the back stack, and new document with multiple
        // task opens it in a task of its own.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // no market app installed, open the store page in a browser
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    private  void backPressed(){
        // The flags clear the current task, so MainActivity starts as its root and opens the view
        // named by OPEN_VIEW.
        Intent newIntent = new Intent(this, MainActivity.class);
        newIntent.putExtra(OPEN_VIEW, MyOrdersFragment.class.getSimpleName());
        newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // This screen finishes before the new one starts, so returning from MainActivity never
        // lands back here.
        finish();
        startActivity(newIntent);
    }
}
