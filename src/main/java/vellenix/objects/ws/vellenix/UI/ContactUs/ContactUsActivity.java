/*
 * Runs the contact screen, which offers four actions: dialing a phone number, opening a message
 * form, opening a chat screen, and requesting a callback through ContactUsPresenter for logged-in
 * users. The toolbar also shows a cart-count badge and a notification badge. onCreate builds the
 * views, applies fonts and creates the broadcast receiver; onResume reapplies the language,
 * refreshes both badges and registers that receiver; onPause unregisters it. A callback request
 * runs click, presenter.requestCall, showLoading, the repository callback, then hideLoading. After
 * that it ends in exactly one of four results: a success dialog, an error toast, a failure toast
 * or a redirect to login.
 */
package vellenix.objects.ws.vellenix.UI.ContactUs;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import vellenix.objects.ws.vellenix.BaseActivity;
import vellenix.objects.ws.vellenix.Injection.Injection;
import vellenix.objects.ws.vellenix.MApplication;
import vellenix.objects.ws.vellenix.Presenters.BasePresenter;
import vellenix.objects.ws.vellenix.Presenters.PresenterFactory;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.UI.CartDetails.CartDetailsActivity;
import vellenix.objects.ws.vellenix.UI.Chat.ChatActivity;
import vellenix.objects.ws.vellenix.UI.Home.MainActivity;
import vellenix.objects.ws.vellenix.Utilities.Fonts;
import vellenix.objects.ws.vellenix.Utilities.LanguageUtilities;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;
import vellenix.objects.ws.vellenix.Utilities.Utils;

import me.grantland.widget.AutofitTextView;

public class ContactUsActivity extends BaseActivity implements ContactUsPresenter.ContactUsView, View.OnClickListener {

    private Toolbar toolbar;
    private ImageView back_btn;
    private TextView title;
    private TextView contactTitle;

    private RelativeLayout sendMsgLayout;
    private RelativeLayout callUsLayout;

    private RelativeLayout requestCallLayout;
    private RelativeLayout intercomLayout;


    private TextView sendMsgTxt;
    private TextView callUsTxt;

    private TextView requestCallTxt;
    private TextView intercomTxt;

    private ImageView sendMsgIcon;
    private ImageView callUsIcon;

    private ImageView requestCallIcon;
    private ImageView intercomIcon;

    /**
     * Number handed to the dialer by callUs, prefixed with the tel: scheme.
     */
    String phone_num = "+200000000000";


    private Fonts fonts;

    private RelativeLayout loaderLayout;

    private LocalSettings localSettings;
    private ContactUsPresenter contactUsPresenter;
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    private ImageView notificationIcon;
    private TextView notification_number;
    private RelativeLayout notificationLayout;
    private Utils utils;

    /**
     * Static, so it is shared by every instance of this activity; the receiver only updates the
     * badge while it is true, and onResume sets it back to true.
     */
    private static boolean firstConnect = true;

    private RelativeLayout opencart_layout;
    private RelativeLayout cartCountLay;
    private TextView cart_tit;
    private TextView countOfprodCart;
    private TextView opencart;
    private FrameLayout backLayout;
    private AutofitTextView total_price;
    private TextView costTit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come first so the lookups in initView find views. initView must run
        // before setFonts, which reads fonts and the views it assigns. setBroadCast must run
        // before the first onResume registers the receiver.
        try {
            setContentView(R.layout.activity_contactus);
            initView();
            setFonts();
            setBroadCast();
        }catch (Exception e){

        }

    }

    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundResource(R.color.color_toolbar_new);
        localSettings = new LocalSettings(this);
        back_btn = findViewById(R.id.back);
        backLayout = findViewById(R.id.back_layout);
        backLayout.setOnClickListener(this);
        // The back arrow image follows the stored locale: the Arabic arrow for "ar", the English
        // one for any other value.
        if (localSettings.getLocal().equals("ar")) {
            back_btn.setImageResource(R.drawable.back_ar);
        } else {
            back_btn.setImageResource(R.drawable.back_en);
        }

        opencart_layout= findViewById(R.id.opencart_layout);
        cartCountLay= findViewById(R.id.cart_count_lay);
        cart_tit= findViewById(R.id.cart_tit);
        countOfprodCart= findViewById(R.id.countOfprodCart);
        opencart=findViewById(R.id.opencart);
        // Only the count badge opens the cart details screen; the rest of the cart layout gets no
        // listener here.
        cartCountLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ContactUsActivity.this, CartDetailsActivity.class);
                startActivity(intent);

            }
        });
        // Called here and again in onResume, so the badge reflects items added on other screens.
        setCountCartAndVisibility();

        utils = new Utils();

        title = findViewById(R.id.title);
        contactTitle = findViewById(R.id.contactTitle);
        sendMsgLayout = findViewById(R.id.send_msg_layout);
        callUsLayout = findViewById(R.id.call_us_layout);
        requestCallLayout = findViewById(R.id.request_call_layout);
        intercomLayout = findViewById(R.id.intercom_c_layout);
        sendMsgTxt = findViewById(R.id.send_msg_txt);
        callUsTxt = findViewById(R.id.call_us_txt);
        requestCallTxt = findViewById(R.id.request_call_txt);
        intercomTxt = findViewById(R.id.intercom_c_txt);
        notification_number = findViewById(R.id.notification_number);





        // The badge text is set only for positive counts; zero or negative hides it. onResume
        // repeats this check and also makes the badge visible again.
        if(localSettings.getcount() >0){

            notification_number.setText(String.valueOf(localSettings.getcount()));
        }else{
            notification_number.setVisibility(View.GONE);
        }

        loaderLayout = findViewById(R.id.loader_layout);
        fonts = MApplication.getInstance().getFonts();

        // Requesting a call is only offered to logged-in users
        if(localSettings.getToken() == null){
            requestCallLayout.setVisibility(View.GONE);
        }else{
            requestCallLayout.setVisibility(View.VISIBLE);
        }
        requestCallLayout.setOnClickListener(this);
        callUsLayout.setOnClickListener(this);
        sendMsgLayout.setOnClickListener(this);
        intercomLayout.setOnClickListener(this);
    }

    private void setCountCartAndVisibility() {

        // A count of 0 hides the whole badge layout; for example, 4 shows the layout with the text
        // "4".
        int count  = Utils.getCountOfProductItem(this);
        if (count>0){
            cartCountLay.setVisibility(View.VISIBLE);
            countOfprodCart.setText(String.valueOf(count));
        }else {
            cartCountLay.setVisibility(View.GONE);
        }
    }

    private void setFonts() {
        title.setTypeface(fonts.customFont());
        contactTitle.setTypeface(fonts.customFont());
        requestCallTxt.setTypeface(fonts.customFont());
        callUsTxt.setTypeface(fonts.customFont());
        sendMsgTxt.setTypeface(fonts.customFont());
        intercomTxt.setTypeface(fonts.customFont());
        cart_tit.setTypeface(fonts.customFontBD());
        countOfprodCart.setTypeface(fonts.customFontBD());
        opencart.setTypeface(fonts.customFontBD());

    }


    @Override
    public PresenterFactory.PresenterType getPresenterType() {
        return PresenterFactory.PresenterType.Contact_Us;
    }

    @Override
    public void onPresenterAvailable(BasePresenter presenter) {
        // The presenter passed in is not used; a new ContactUsPresenter over the injected user
        // repository is bound to this view, and requestCall in onClick depends on this having run.
        contactUsPresenter = new ContactUsPresenter(Injection.provideUserRepository());
        contactUsPresenter.setView(this);
    }

    @Override
    public void showLoading() {
        loaderLayout.setVisibility(View.VISIBLE);
        // Block touches while loading
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    @Override
    public void hideLoading() {
        loaderLayout.setVisibility(View.GONE);
        // Clears the touch block set in showLoading; each presenter outcome calls this before its
        // result method, so the window becomes touchable again.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }



    @Override
    public void onClick(View view) {
        try {
            // All four option layouts and the back layout share this listener, and the branch is
            // chosen by view id.
            if (view.getId() == R.id.request_call_layout) {

                // The token is read again at click time and passed to the presenter, which sends
                // it with the request.
                if(localSettings.getToken() !=  null)
                contactUsPresenter.requestCall(localSettings.getToken());

            } else if (view.getId() == R.id.call_us_layout) {
               callUs();
            } else if (view.getId() == R.id.send_msg_layout) {

                Intent intent = new Intent(this, SendMsgActivity.class);
                startActivity(intent);

            } else if (view.getId() == R.id.intercom_c_layout) {


                switchToIntercomMessanger();

            } else if (view.getId() == R.id.back_layout) {
                finish();
            }
        }catch (Exception e){

        }
    }


    @Override
    public void showNetworkError() {
        Utils.showToast(this, getResources().getString(R.string.no_connection));
    }

    @Override
    public void showAnotherError() {
        try {
            // Logs a generic failure event, then a second event tagged with the screen name, so
            // failures can be grouped by screen.
            Utils.setDataInFireBase(this, "request_call_failure",new Bundle());
            Utils.showToast(this, getResources().getString(R.string.something_wrong));
            Bundle bundle = new Bundle();
            bundle.putString("screenName", "contactUs_requestcall");
            Utils.setDataInFireBase(this, "Failure_screens",bundle);
        }catch (Exception e){

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            setLanguage();
            if(localSettings.getcount() >0){
                notification_number.setText(String.valueOf(localSettings.getcount()));
                notification_number.setVisibility(View.VISIBLE);
            }else{
                notification_number.setVisibility(View.GONE);
            }
            // Registered here and unregistered in onPause, so the receiver only updates the badge
            // while the screen is in the foreground.
            LocalBroadcastManager.getInstance(this).
                    registerReceiver(mRegistrationBroadcastReceiver,
                            new IntentFilter("REGISTRATION_COUNT"));

            firstConnect = true;
            setCountCartAndVisibility();
        }catch (Exception e){

        }
    }


    public  void setBroadCast(){

        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Reads three extras from the broadcast. A status of 2 without
                // cancelled_by_pharmacy shows the notification dialog. The count sets the badge: a
                // count of 3 shows "3", and a missing count defaults to 0 and hides it.
                if (intent.getAction().equals("REGISTRATION_COUNT")) {
                    Log.e("if", "pharmacies null");
                    if (firstConnect == true) {
                        int count = intent.getIntExtra("count", 0);
                        int status = intent.getIntExtra("status", 0);
                        Boolean cancelledByPharmacy = intent.getBooleanExtra("cancelled_by_pharmacy", false);

                        if (status == 2 && !cancelledByPharmacy) {
                            utils.showNotificationDialog(ContactUsActivity.this);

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

    private void setLanguage() {
        // Only "ar" switches the locale; any other value leaves the current locale unchanged.
        if(localSettings.getLocal().equals("ar")){
            LanguageUtilities.switchToArabicLocale(this);
        }
    }


    @Override
    protected void onPause() {
        try {
            // Unregisters before super.onPause, matching the registration in onResume.
            LocalBroadcastManager.getInstance(this).
                    unregisterReceiver(mRegistrationBroadcastReceiver);
            super.onPause();
        }catch (Exception e){

        }
    }

    public void switchToIntercomMessanger(){
        Intent intent = new Intent(this, ChatActivity.class);
        startActivity(intent);

    }

    private void callUs(){
        // The event is logged before the dial attempt, so it is recorded even when no dialer app
        // handles the intent. ACTION_DIAL only opens the dialer with the number filled in; it does
        // not place the call.
        Utils.setDataInFireBase(this, "call_us_successfully", new Bundle());
        try{
            Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
            phoneIntent.setData(Uri.parse("tel:" + phone_num));
            startActivity(phoneIntent);
        }catch (Exception e){
            Log.d("EXCPTion","no phone");
        }

    }

    /**
     * Holds the dialog returned by builder.show().
     */
    Dialog dialog;

    private void showConfirmPhoneDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The layout holds both an Arabic and an English confirmation text, and each gets the
        // custom font.
        View view = getLayoutInflater().inflate(R.layout.dialog_request_call, null);
        builder.setView(view);
        TextView confirmCallAr = view.findViewById(R.id.confirm_call_ar);
        TextView confirmCallEn = view.findViewById(R.id.confirm_call_en);
        confirmCallAr.setTypeface(fonts.customFont());
        confirmCallEn.setTypeface(fonts.customFont());
        builder.setCancelable(true);
        dialog = builder.show();
    }

    @Override
    public void showSuccessSend() {
        try {
            // Logs the success event, then shows the confirmation dialog for the requested call.
            Utils.setDataInFireBase(this, "request_call_successfully", new Bundle());
            showConfirmPhoneDialog();
        }catch (Exception e){

        }
    }

    @Override
    public void showLoginError() {
        Intent intent = new Intent(this, MainActivity.class);
        // Clearing the task and starting a new one means Back cannot return to this screen after
        // the redirect to login.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
