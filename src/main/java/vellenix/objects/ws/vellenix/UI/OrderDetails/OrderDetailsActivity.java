/*
 * Shows the details of a single order and offers cancel, comment, reorder and cart actions.
 * onCreate builds the views and reads the order number and notification extras from the launching
 * intent. onPresenterAvailable then asks an OrderDetailsPresenter for the order, and the presenter
 * answers through the view callbacks. setOrderDetails refills the shared orders list and keeps its
 * first entry in order, which the reorder and comment clicks read later. A local broadcast
 * receiver is registered in onResume and unregistered in onPause; it keeps the notification count
 * up to date.
 */
package vellenix.objects.ws.vellenix.UI.OrderDetails;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import vellenix.objects.ws.vellenix.Adapters.CartCommentAdapter;
import vellenix.objects.ws.vellenix.Adapters.OrderDetailsAdapter;
import vellenix.objects.ws.vellenix.BaseActivity;
import vellenix.objects.ws.vellenix.Data.Models.AttatchmentModel;
import vellenix.objects.ws.vellenix.Data.Models.OrderModel;
import vellenix.objects.ws.vellenix.Injection.Injection;
import vellenix.objects.ws.vellenix.Listeners.OnCommentClickListenner;
import vellenix.objects.ws.vellenix.Listeners.OnPrescriptionShowItemClickListener;
import vellenix.objects.ws.vellenix.MApplication;
import vellenix.objects.ws.vellenix.Presenters.BasePresenter;
import vellenix.objects.ws.vellenix.Presenters.PresenterFactory;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.UI.AddPrescription.ViewPrescriptionActivity;
import vellenix.objects.ws.vellenix.UI.CartDetails.CartDetailsActivity;
import vellenix.objects.ws.vellenix.UI.CommentOrder.CommentOrderActivity;
import vellenix.objects.ws.vellenix.UI.Home.MainActivity;
import vellenix.objects.ws.vellenix.UI.Login.LoginActivity;
import vellenix.objects.ws.vellenix.UI.MyOrders.MyOrdersFragment;
import vellenix.objects.ws.vellenix.Utilities.BadgeUtils;
import vellenix.objects.ws.vellenix.Utilities.Fonts;
import vellenix.objects.ws.vellenix.Utilities.LanguageUtilities;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;
import vellenix.objects.ws.vellenix.Utilities.Utils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.grantland.widget.AutofitTextView;

/**
 * Acts both as the presenter's view (OrderDetailsView) and as the click listener for its own
 * buttons and for the prescription and comment rows of the two adapters.
 */
public class OrderDetailsActivity extends BaseActivity implements OnPrescriptionShowItemClickListener, View.OnClickListener, OrderDetailsPresenter.OrderDetailsView ,OnCommentClickListenner {

    /**
     * Intent extra keys read in initView; when either extra is present together with a "new"
     * status, setOrderDetails rewrites the status to "seen".
     */
    public static String Not_Id = "not_id";
    public static String Pending = "pending";
    /**
     * ORDER_NUMBER is the key the order id is read from and written back to; ORDER_ID is only used
     * to pass the id on to CommentOrderActivity, and OPEN_VIEW tells MainActivity which fragment
     * to open.
     */
    public static String ORDER_ID = "order_id" , OPEN_VIEW="openView",STATUS="status",ORDER_NUMBER="order_number";
    private String ORDER_STATUS = "order_status";
    private RelativeLayout data;
    /**
     * The receiver only reacts while this is true; onResume sets it to true each time the screen
     * comes to the front.
     */
    private static boolean firstConnect = true;
    private RecyclerView orderDetailsRV;
    private OrderDetailsAdapter orderDetailsAdapter;
    private Button cancelOrder, orderComment;
    private AutofitTextView total_price;
    private TextView dateContent, addressTitle, addressContent, commentsTitle, commentsContent, price, orderNumber, orderDetails, value, costTit,title,time,cart_tit,countOfprodCart,opencart;
    private Button reorder;
    private RelativeLayout reorderLayout , cartCountLay,opencart_layout;;
    private RelativeLayout loaderLayout, mRlData, dateLayout;
    private ImageView mImgData,notificationIcon,back;
    private TextView notification_number,cancel_msg;
    RelativeLayout notificationLayout;
    private TextView mTvData, retryBtn, commentProductTitle;
    /**
     * orderId comes from the ORDER_NUMBER extra and is replaced by the new id after a successful
     * reorder; status_seen starts as "" so the equals check in setOrderDetails never runs on null.
     */
    private String orderId,pharmacyId, not_id, is_pending,status_seen = "";
    private Fonts fonts;
    private LocalSettings localSettings;
    private OrderDetailsPresenter orderDetailsPresenter;
    /**
     * Before the first result arrives this is a fresh OrderModel; afterwards it is the first
     * element of the latest list passed to setOrderDetails.
     */
    private OrderModel order = new OrderModel();
    /**
     * Given to OrderDetailsAdapter at construction and only changed in place (clear, addAll), each
     * time followed by notifyDataSetChanged.
     */
    private List<OrderModel> orders = new ArrayList<>();
    private ArrayList<String> suggestedProduct = new ArrayList<>();
    private CartCommentAdapter cartCommentAdapter;
    private RecyclerView commentProductList;
    private Boolean cancel_already = false;
    private Utils utils;
    private FrameLayout backLayout;
    Toolbar toolbar;
    /**
     * Built in setBroadCast, registered for "REGISTRATION_COUNT" in onResume and unregistered in
     * onPause.
     */
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The steps run in a fixed order: localSettings must exist before setLanguage reads the
        // locale. The locale is switched before setContentView so the layout inflates with the
        // chosen language. initView assigns the views and fonts that setFonts uses. The receiver
        // is built here so onResume has something to register.
        super.onCreate(savedInstanceState);
        try {
            localSettings = new LocalSettings(this);
            setLanguage();
            setContentView(R.layout.fragment_new_order_details);
            initView();
            setFonts();
            setBroadCast();
        }catch (Exception ex){

        }
    }

    /**
     * Binds every view, wires the click listeners, picks the navigation arrow for the locale,
     * reads the intent extras and attaches both recycler views to their adapters.
     */
    private void initView() {
        orderDetailsRV = (RecyclerView) findViewById(R.id.orderDetailsRV);
        cancelOrder = (Button) findViewById(R.id.cancelOrder_Button);
        orderComment = (Button) findViewById(R.id.addComment_Button);
        cancelOrder.setOnClickListener(this);
        orderComment.setOnClickListener(this);
        orderDetailsRV.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // The adapter receives this activity as its listener, so prescription taps arrive in
        // onPrescriptionItemClicked.
        orderDetailsAdapter = new OrderDetailsAdapter(this, orders,this);
        orderDetailsRV.setAdapter(orderDetailsAdapter);
        cancel_msg = (TextView) findViewById(R.id.cancel_msg);
        dateContent = (TextView) findViewById(R.id.date_content);
        time = (TextView) findViewById(R.id.time);
        title = (TextView) findViewById(R.id.title);
        toolbar =  findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.blue_arrow_left);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
        cart_tit = (TextView) findViewById(R.id.cart_tit);
        countOfprodCart = (TextView) findViewById(R.id.countOfprodCart);
        opencart = (TextView) findViewById(R.id.opencart);
        opencart_layout = (RelativeLayout) findViewById(R.id.opencart_layout);

        cartCountLay = (RelativeLayout) findViewById(R.id.cart_count_lay);
        cartCountLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderDetailsActivity.this, CartDetailsActivity.class);
                startActivity(intent);
            }
        });
        // Relies on cartCountLay and countOfprodCart having been found above; it is called again
        // in onResume.
        setCountCartAndVisibility();

        addressTitle = (TextView) findViewById(R.id.address_title);
        addressContent = (TextView) findViewById(R.id.current_location);
        commentsTitle = (TextView) findViewById(R.id.comments_title);
        commentsContent = (TextView) findViewById(R.id.comments_content);
        reorder = (Button) findViewById(R.id.reorder_btn);
        reorderLayout = (RelativeLayout) findViewById(R.id.reorder_layout);
        reorderLayout.setOnClickListener(this);
        loaderLayout = (RelativeLayout) findViewById(R.id.loader_layout);
        mRlData = (RelativeLayout) findViewById(R.id.rlData);
        mImgData = (ImageView) findViewById(R.id.img1);
        mTvData = (TextView) findViewById(R.id.txt1);
        retryBtn = (TextView) findViewById(R.id.retry_btn);
        retryBtn.setOnClickListener(this);
        data = (RelativeLayout) findViewById(R.id.data);
        price = (TextView) findViewById(R.id.price);
        value = (TextView) findViewById(R.id.value);
        orderDetails = (TextView) findViewById(R.id.order_details);
        orderNumber = (TextView) findViewById(R.id.order_number);
        dateLayout = (RelativeLayout) findViewById(R.id.date_layout);
        commentProductList = (RecyclerView) findViewById(R.id.commentProductList);
        commentProductTitle = (TextView) findViewById(R.id.commentProductTitle);
        utils = new Utils();
        notification_number=(TextView)findViewById(R.id.notification_number);
        notificationIcon=(ImageView)findViewById(R.id.notification_icon);
        back=(ImageView)findViewById(R.id.back);
        backLayout=(FrameLayout) findViewById(R.id.back_layout);
        backLayout.setOnClickListener(this);

        // The notification count is shown only when it is above zero; zero or less hides the
        // number completely.
        if (localSettings.getcount() > 0) {
            notification_number.setText(String.valueOf(localSettings.getcount()));
            notification_number.setVisibility(View.VISIBLE);
        } else {
            notification_number.setVisibility(View.GONE);
        }

        // For Arabic the right-pointing arrow replaces the left one set earlier, matching
        // right-to-left layout.
        if(localSettings.getLocal().equals("ar")|| localSettings.getLocal().equals("ar")){
            notificationIcon.setImageResource(R.drawable.notification);
            toolbar.setNavigationIcon(R.drawable.blue_arrow_right);

        }else{
            notificationIcon.setImageResource(R.drawable.notification);
            toolbar.setNavigationIcon(R.drawable.blue_arrow_left);
        }
        notificationLayout=(RelativeLayout)findViewById(R.id.notification_layout);
        notificationLayout.setOnClickListener(this);
        TextView notification_number=(TextView)findViewById(R.id.notification_number);
        // fonts must be assigned here because onCreate calls setFonts right after initView.
        fonts = MApplication.getInstance().getFonts();
        localSettings = new LocalSettings(this);
        // The order id is taken from the ORDER_NUMBER extra, not ORDER_ID.
        orderId = getIntent().getStringExtra(ORDER_NUMBER);
        not_id = getIntent().getStringExtra(Not_Id);
        is_pending = getIntent().getStringExtra(Pending);
        // A missing STATUS extra becomes "", so a screen opened without it never takes the
        // new-to-seen branch in setOrderDetails.
        status_seen = getIntent().getStringExtra(STATUS) != null ? getIntent().getStringExtra(STATUS) : "";
        commentProductList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The final true argument and this activity as listener go to CartCommentAdapter; edits
        // come back through onCommentChanged and onEditCommentChanged.
        cartCommentAdapter = new CartCommentAdapter(this, this, suggestedProduct,true);
        commentProductList.setAdapter(cartCommentAdapter);

    }
    /**
     * Must run after initView, since every view here and the fonts field are assigned there.
     */
    private void setFonts() {
        dateContent.setTypeface(fonts.customFontBD());
        addressTitle.setTypeface(fonts.customFontTitleBD());
        addressContent.setTypeface(fonts.customFont());
        commentsTitle.setTypeface(fonts.customFontTitleBD());
        commentsContent.setTypeface(fonts.customFont());
        reorder.setTypeface(fonts.customFont());
        mTvData.setTypeface(fonts.customFont());
        retryBtn.setTypeface(fonts.customFont());
        time.setTypeface(fonts.customFontBD());
        title.setTypeface(fonts.customFontBD());
        orderNumber.setTypeface(fonts.customFont());
        value.setTypeface(fonts.customFont());
        price.setTypeface(fonts.customFont());
        orderDetails.setTypeface(fonts.customFontTitleBD());
        commentProductTitle.setTypeface(fonts.customFontTitleBD());
        cancel_msg.setTypeface(fonts.customFont());

        cart_tit.setTypeface(fonts.customFontBD());
        countOfprodCart.setTypeface(fonts.customFontBD());
        opencart.setTypeface(fonts.customFontBD());
    }
    /**
     * Shows the cart shortcut with the product count only when the count from Utils is above zero,
     * for example 3 shows "3", while 0 hides the whole layout.
     */
    private void setCountCartAndVisibility() {
        int countFromItemsPrice =Utils.getCountOfProductItem(this);
        if (countFromItemsPrice > 0) {
            cartCountLay.setVisibility(View.VISIBLE);
            countOfprodCart.setText(String.valueOf(countFromItemsPrice));
        } else {
            cartCountLay.setVisibility(View.GONE);
        }
    }
    /**
     * Empties the order rows before a reload, so the old data is not shown while the presenter
     * fetches again; used by retry and after a reorder.
     */
    private void resetLists (){
        orders.clear();
        orderDetailsAdapter.notifyDataSetChanged();
    }
    @Override
    public void onResume() {
        // Reapplies the language, refreshes the cart and notification counts that may have changed
        // on other screens, and registers the receiver that onPause removes.
        super.onResume();
        try {
            setLanguage();
            setCountCartAndVisibility();
            if (localSettings.getcount() > 0) {
                notification_number.setText(String.valueOf(localSettings.getcount()));
                notification_number.setVisibility(View.VISIBLE);
            } else {
                notification_number.setVisibility(View.GONE);
            }
            LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                    new IntentFilter("REGISTRATION_COUNT"));
            firstConnect = true;
        }
        catch(Exception e){

        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra(OPEN_VIEW, MyOrdersFragment.class.getSimpleName());
        finish();
        startActivity(intent);
    }

    public void addToCart() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.retry_btn:
                try {
                    // Retry clears the rows and asks again, this time passing not_id, whereas the
                    // first load passes null.
                    resetLists();
                    orderDetailsPresenter.getOrderDetails(localSettings.getToken(), orderId,not_id);
                } catch (Exception e) {
                }
                break;
            case R.id.addComment_Button:
                try {
                    Intent intent = new Intent(OrderDetailsActivity.this, CommentOrderActivity.class);
                    // order.OrderId comes from the last loaded order; before any load it is
                    // whatever a fresh OrderModel holds.
                    intent.putExtra(ORDER_ID,order.OrderId);
                    startActivity(intent);
                } catch (Exception e) {
                }
                break;
            case R.id.cancelOrder_Button:
                try {
                    showCancelDialog();
                } catch (Exception e) {
                }
                break;

            case R.id.notification_layout:
                try {
                    switchToNotificationActivity();
                } catch (Exception e) {
                }
                break;

            case R.id.reorder_layout:
                try {
                    Log.i("reorder","onClick: reorder layout");
                    // Reorder copies the loaded order's attachments and drugs into LocalSettings,
                    // where the cart screen can read them. It also passes the displayed comment
                    // text and a reorder flag.
                    localSettings.setPrescriptionLinks(order.Attachments);
                    localSettings.setProducts(order.Drugs);
                    Intent intent = new Intent(OrderDetailsActivity.this,CartDetailsActivity.class);
                    intent.putExtra("reorder",true);
                    intent.putExtra(CartDetailsActivity.Comment2,commentsContent.getText().toString());
                    startActivity(intent);
                } catch (Exception e) {
                }
                break;
            case R.id.back_layout:
                // Same navigation as onBackPressed, so the toolbar back area and the system back
                // button both end on the orders list.
                Intent in = new Intent(this, MainActivity.class);
                in.putExtra(OPEN_VIEW, MyOrdersFragment.class.getSimpleName());
                finish();
                startActivity(in);
                break;
        }
    }

    @Override
    public void onPrescriptionItemClicked(AttatchmentModel model) {
        Intent intent = new Intent(OrderDetailsActivity.this, ViewPrescriptionActivity.class);
        intent.putExtra("imageString", model.base64Key);
        intent.putExtra("imageCaption", model.Filename);
        intent.putExtra("isTimeLine", true);
        startActivity(intent);
    }

    @Override
    public void onContentprescrptionChanged() {

    }

    @Override
    public PresenterFactory.PresenterType getPresenterType() {
        return PresenterFactory.PresenterType.OrderDetails;
    }

    @Override
    public void onPresenterAvailable(BasePresenter presenter) {
        try {
            orderDetailsPresenter = (OrderDetailsPresenter) presenter;
            orderDetailsPresenter = new OrderDetailsPresenter(Injection.provideOrderRepository());
            // setView must come before getOrderDetails so the presenter has a view to report
            // loading, results and errors to.
            orderDetailsPresenter.setView(this, this);
            // The first load passes null as the notification id; only the retry button passes
            // not_id.
            orderDetailsPresenter.getOrderDetails(localSettings.getToken(), orderId, null);
            Log.e("onpresenter", "onpresenteravailable");
        }catch (Exception e){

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
        try {
            // The loader is hidden and the error view with its retry button is shown.
            if (loaderLayout.getVisibility() == View.VISIBLE) {
                hideLoading();
            }
            // The error view stays visible until a later successful load or
            // showSuccessConfirmation hides it; tapping retry_btn runs the retry branch of
            // onClick.
            mTvData.setText(getResources().getText(R.string.no_connection_tap_to_try));
            mRlData.setVisibility(View.VISIBLE);
        }catch(Exception e){

        }
    }

    @Override
    public void showAnotherError() {
        // Only a toast is shown; the loader and the data views are left as they are.
        Utils.showToast(this, getResources().getString(R.string.something_wrong));
    }


    @Override
    public void showLoginError() {
        if (localSettings.getToken() != null) {
            localSettings.removeToken();
        }
        localSettings.removeUser();
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void setOrderDetails(List<OrderModel> data) {
        try {
            // The status code picks the buttons. For example, 13 or 17 shows cancel and hides
            // reorder, while 20 or 30 does the opposite. A code in none of the three groups keeps
            // whatever visibility the buttons already had.
            if (data.get(0).Status == 14 || data.get(0).Status == 28
                    || data.get(0).Status == 13) {
                reorderLayout.setVisibility(View.GONE);
                cancelOrder.setVisibility(View.VISIBLE);
            }
            else if(data.get(0).Status == 17 || data.get(0).Status == 18 || data.get(0).Status == 19){
                reorderLayout.setVisibility(View.GONE);
                cancelOrder.setVisibility(View.VISIBLE);
            }
            else if (data.get(0).Status == 20 || data.get(0).Status == 21
                    || data.get(0).Status == 27|| data.get(0).Status == 15
                    || data.get(0).Status == 29||data.get(0).Status == 30) {
                reorderLayout.setVisibility(View.VISIBLE);
                cancelOrder.setVisibility(View.GONE);
            }
            // The rows are replaced in place, then the first entry becomes the order that the
            // click handlers use.
            orders.clear();
            orders.addAll(data);
            orderDetailsAdapter.notifyDataSetChanged();
            order=data.get(0);
            addressContent.setText(data.get(0).Address);

        // A Note of "" hides the comment title and text. A null Note throws here, and the catch
        // skips every later step.
        if(data.get(0).Note.equals("")){
            commentsTitle.setVisibility(View.GONE);
               commentsContent.setVisibility(View.GONE);
        }
        else {
            commentsTitle.setVisibility(View.VISIBLE);
                commentsContent.setVisibility(View.VISIBLE);
                commentsContent.setText(data.get(0).Note);
            }
        localSettings.setIsFromCache(true);

            // A screen opened from a notification (either extra present) with status "new" marks
            // it "seen" in both the field and the intent. The branch then cannot run a second
            // time; for example "new" becomes "seen" on the first load.
            if ((is_pending != null || not_id != null) && status_seen.equals("new")) {
                status_seen = "seen";
                getIntent().putExtra(STATUS, status_seen);
            }
            this.data.setVisibility(View.VISIBLE);

            // Clears the app icon badge when the stored count is zero; otherwise it sets the badge
            // to that count.
            if (localSettings.getcount() == 0) {
                BadgeUtils.clearBadge(this);
            } else {
                BadgeUtils.setBadge(this, localSettings.getcount());
            }

            // A successful load hides any network error view left from an earlier failure.
            if (mRlData.getVisibility() == View.VISIBLE) {
                mRlData.setVisibility(View.GONE);
            }
            NumberFormat formatter = NumberFormat.getInstance(Locale.ENGLISH);
            formatter.setMaximumFractionDigits(2);

            // Only the exact string "0" hides the price. Any other value, for example "125.5", is
            // shown as "125.5" followed by the egp string.
            if(order.TotalPrice.equals("0" ))
            {
                value.setVisibility(View.GONE);
                price.setVisibility(View.GONE);
            }else
            {
                value.setVisibility(View.VISIBLE);
                price.setVisibility(View.VISIBLE);
                price.setText(order.TotalPrice+" "+getString(R.string.egp));
            }

            if (order.Note.isEmpty()) {
               commentsTitle.setVisibility(View.GONE);
               commentsContent.setVisibility(View.GONE);
            } else {
                commentsTitle.setVisibility(View.VISIBLE);
                commentsContent.setVisibility(View.VISIBLE);
                commentsContent.setText(order.Note);
            }
        }catch (Exception e){

        }

    }

    @Override
    public void showSuccessConfirmation() {
        // Hides the error view if it is showing, then confirms with a toast.
        if (mRlData.getVisibility() == View.VISIBLE) {
            mRlData.setVisibility(View.GONE);
        }
        Utils.showToast(this, getResources().getString(R.string.confirm_invoice));
    }

    @Override
    public void showSuccessCancel() {

        Utils.showToast(this, getResources().getString(R.string.confirm_cancel_order));
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.putExtra("my_order","my_order");
        intent.putExtra(OPEN_VIEW, MyOrdersFragment.class.getSimpleName());
        finish();
        startActivity(intent);
    }


    @Override
    public void showSuccessReorder(String orderId){
        try {
            Utils.showToast(this, getResources().getString(R.string.confirm_reorder));
            resetLists();
            this.orderId = orderId;
            getIntent().putExtra(ORDER_NUMBER,orderId);
            orderDetailsPresenter.getOrderDetails(localSettings.getToken(), orderId, null);
        }catch (Exception e){

        }
    }

    @Override
    public void showOrderExistError() {
        Utils.showToast(this,getResources().getString(R.string.notValidToAddorder) );
    }

    @Override
    public void onCommentChanged(String text, int position) {

    }

    @Override
    public void onEditCommentChanged(String text, int position) {

    }

    /**
     * Only creates the receiver; it receives nothing until onResume registers it.
     */
    public void  setBroadCast(){
        mRegistrationBroadcastReceiver= new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // For the "REGISTRATION_COUNT" action, a status of 2 shows the notification dialog
                // unless the cancelled_by_pharmacy flag is set. A missing count defaults to 0,
                // which hides the notification number.
                if (intent.getAction().equals("REGISTRATION_COUNT")) {
                    Log.e("if","pharmacies null");
                    if (firstConnect) {
                        int count = intent.getIntExtra("count",0);
                        int status = intent.getIntExtra("status",0);
                        Boolean cancelledByPharmacy = intent.getBooleanExtra("cancelled_by_pharmacy",false);
                        if (status == 2){
                            if (!cancelledByPharmacy){
                                utils.showNotificationDialog(OrderDetailsActivity.this);
                            }

                        }
                        if (count > 0) {
                            notification_number.setText(String.valueOf(count));
                            notification_number.setVisibility(View.VISIBLE);
                        } else {
                            notification_number.setVisibility(View.GONE);
                        }
                    }
                }
            }
        };
    }
    /**
     * Only "ar" switches the locale; any other stored value leaves the current one in place.
     */
    private void setLanguage(){
        if(localSettings.getLocal().equals("ar")){
            LanguageUtilities.switchToArabicLocale(this);
        }
    }
    /**
     * Opens MainActivity with the "fav" extra set to "favorite" and leaves this screen on the back
     * stack.
     */
    private void switchToNotificationActivity(){
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("fav",  "favorite" );
        startActivity(intent);
    }
    @Override
    protected void onPause() {
        // Unregistering here pairs with the registration in onResume, so broadcasts are only
        // handled while the screen is in the foreground.
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
            super.onPause();
        }catch (Exception e){

        }
    }
    /**
     * The dialog cannot be dismissed by back or an outside tap; only its confirm and cancel areas
     * close it.
     */
    private void showCancelDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.cancel_order_dialog);
        RelativeLayout confirmLayout = (RelativeLayout)dialog.findViewById(R.id.confirm_layout);
        RelativeLayout cancelLayout = (RelativeLayout)dialog.findViewById(R.id.cancel_layout);
        EditText reason = (EditText) dialog.findViewById(R.id.cancel_reason);
        confirmLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reason.getText().toString().isEmpty()){
                    Toast.makeText(getApplicationContext(),""+getResources().getString(R.string.enter_reason_of_cancel), Toast.LENGTH_SHORT).show();
                }else{
                    // An empty reason shows a toast and keeps the dialog open. Once a reason is
                    // given, the cancel request is sent; showSuccessCancel returns to the main
                    // screen with "my_order".
                    cancel_already = true;
                    orderDetailsPresenter.cancelOrder(localSettings.getToken(), orderId,reason.getText().toString());

                    dialog.dismiss();
                }
            }
        });
        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing through the cancel area sends nothing to the presenter.
                cancel_already = false;
                dialog.dismiss();
            }
        });
        dialog.show();

    }
}
