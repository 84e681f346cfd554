/*
 * Shows a contact form whose name, email and phone fields are prefilled from the stored user
 * model, under a toolbar with a cart-count badge and a notification badge. Tapping send hides the
 * keyboard, clears old error labels and passes the four field texts to SendMsgPresenter, which
 * calls back through the ContactUsView methods to show field errors, a touch-blocking loader and
 * result toasts. The notification badge is refreshed from LocalSettings on each resume and from a
 * local "REGISTRATION_COUNT" broadcast. That receiver is built in onCreate, registered in onResume
 * and unregistered in onPause. initView must run first, because every other setup step uses the
 * views it looks up.
 */
package vellenix.objects.ws.vellenix.UI.ContactUs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import vellenix.objects.ws.vellenix.BaseActivity;
import vellenix.objects.ws.vellenix.Data.Models.UserModel;
import vellenix.objects.ws.vellenix.Injection.Injection;
import vellenix.objects.ws.vellenix.MApplication;
import vellenix.objects.ws.vellenix.Presenters.BasePresenter;
import vellenix.objects.ws.vellenix.Presenters.PresenterFactory;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.UI.CartDetails.CartDetailsActivity;
import vellenix.objects.ws.vellenix.UI.Notifications.NotificationActivity;
import vellenix.objects.ws.vellenix.Utilities.Fonts;
import vellenix.objects.ws.vellenix.Utilities.LanguageUtilities;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;
import vellenix.objects.ws.vellenix.Utilities.Utils;

import me.grantland.widget.AutofitTextView;

/**
 * Acts as the presenter's view: each show method only changes widgets or shows toasts, and the
 * presenter decides which to call.
 */
public class SendMsgActivity extends BaseActivity implements SendMsgPresenter.ContactUsView, View.OnClickListener{

    private Toolbar toolbar;
    private RelativeLayout loaderLayout;
    private FrameLayout transparentLayout;
    private TextView title;
    private ImageView back_btn;
    private FrameLayout backLayout;
    private RelativeLayout opencart_layout;
    private TextView opencart;
    private RelativeLayout cartCountLay;
    private TextView cart_tit,countOfprodCart;
    private AutofitTextView total_price;
    private TextView costTit;
    private TextView contactUsTitle;
    //userName
    private TextView userNameTitle;
    private EditText userName;
    private TextView userNameError;
    //phone
    private TextView phoneTitle;
    private EditText phone;
    private TextView phoneError;
    //email
    private TextView emailTitle;
    private EditText email;
    private TextView emailError;
    //message
    private TextView messageTitle;
    private EditText userMessage;
    private TextView messageError;
    private Button sendBtn;
    private ImageView sendIcon;
    private RelativeLayout sendLayout;

    private TextView notification_number;
    private RelativeLayout notificationLayout;
    private LocalSettings localSettings;
    private ImageView notificationIcon;
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    /**
     * Static, so one value is shared by every instance of this screen; onResume sets it to true,
     * and the receiver updates the badge only while it is true.
     */
    private static boolean firstConnect = true;


    private Utils utils;

    //fonts
    private Fonts fonts;

    private SendMsgPresenter contactUsPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);

        // One try covers all four steps, so an exception in initView also skips the prefill, the
        // fonts and the receiver setup.
        try {
            initView();
            setUserData();
            setFonts();
            // Builds the receiver object only; onResume, which runs after onCreate, registers it.
            setBroadCast();
        }catch (Exception ignored){

        }


    }
    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundResource(R.color.toolbar_black);
        notificationIcon = findViewById(R.id.notification_icon);

        localSettings = new LocalSettings(this);
        back_btn = findViewById(R.id.back);
        backLayout = findViewById(R.id.back_layout);
        // Only the back arrow depends on the locale ("ar" gets the right-to-left arrow); both
        // branches set the same notification icon.
        if (localSettings.getLocal().equals("ar")) {
            notificationIcon.setImageResource(R.drawable.notification_white);
            back_btn.setImageResource(R.drawable.back_ar);
        } else {
            notificationIcon.setImageResource(R.drawable.notification_white);
            back_btn.setImageResource(R.drawable.back_en);
        }

        opencart_layout = findViewById(R.id.opencart_layout);
        cartCountLay = findViewById(R.id.cart_count_lay);
        cart_tit = findViewById(R.id.cart_tit);
        countOfprodCart = findViewById(R.id.countOfprodCart);
        opencart = findViewById(R.id.opencart);
        // The cart badge doubles as a shortcut to the cart details screen.
        cartCountLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SendMsgActivity.this, CartDetailsActivity.class);
                startActivity(intent);
            }
        });
        // Must come after cartCountLay and countOfprodCart are looked up above, since it sets
        // their visibility and text.
        setCountCartAndVisibility();
        utils = new Utils();

        notification_number = findViewById(R.id.notification_number);
        notificationLayout = findViewById(R.id.notification_layout);
        title = findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setText(R.string.contact_us);
        contactUsTitle = findViewById(R.id.contact_us_title);
        sendBtn = findViewById(R.id.send_btn);
        sendIcon = findViewById(R.id.send_icon);

        if (localSettings.getLocal().equals("ar")) {
            sendIcon.setImageResource(R.drawable.send);
        } else {
            sendIcon.setImageResource(R.drawable.send_en);
        }

        // A stored count of 3 shows "3"; zero or below hides the number view.
        if (localSettings.getcount() > 0) {
            notification_number.setText(String.valueOf(localSettings.getcount()));
        } else {
            notification_number.setVisibility(View.GONE);
        }


        notificationLayout.setOnClickListener(this);

        backLayout.setOnClickListener(this);

        sendLayout = findViewById(R.id.send_layout);
        sendLayout.setOnClickListener(this);

        userNameTitle = findViewById(R.id.user_name_title);
        userName = findViewById(R.id.user_name);
        userNameError = findViewById(R.id.error_name);

        emailTitle = findViewById(R.id.email_title);
        email = findViewById(R.id.email);
        emailError = findViewById(R.id.error_email);

        phoneTitle = findViewById(R.id.phone_title);
        phone = findViewById(R.id.phone);
        phoneError = findViewById(R.id.error_phone);

        messageTitle = findViewById(R.id.subject_title);
        userMessage = findViewById(R.id.user_message);
        messageError = findViewById(R.id.error_message);

        loaderLayout = findViewById(R.id.loader_layout);
        transparentLayout = findViewById(R.id.transparent_layout);

        // Fonts are fetched here because setFonts runs after initView and reads this field.
        fonts = MApplication.getInstance().getFonts();
        // The notification entry is shown only when a token is stored; with no token it stays
        // hidden.
        if (localSettings.getToken() == null) {
            notificationLayout.setVisibility(View.GONE);
        } else {
            notificationLayout.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Reads the cart item count through Utils and shows the badge only when it is positive, so a
     * count of 2 shows "2" and 0 hides the badge. Also called from onResume so that changes made
     * on the cart screen show up on return.
     */
    private void setCountCartAndVisibility(){
        int countProducts =   Utils.getCountOfProductItem(this);
        if (countProducts>0){
            cartCountLay.setVisibility(View.VISIBLE);
            countOfprodCart.setText(String.valueOf(countProducts));
        }else {
            cartCountLay.setVisibility(View.GONE);
        }
    }

    /**
     * Headings and cart labels get the bold face from customFontBD; titles, inputs and error
     * labels get customFont.
     */
    private void setFonts() {
        title.setTypeface(fonts.customFont());
        contactUsTitle.setTypeface(fonts.customFontBD());
        sendBtn.setTypeface(fonts.customFont());
        userNameTitle.setTypeface(fonts.customFont());
        userName.setTypeface(fonts.customFont());
        userNameError.setTypeface(fonts.customFont());
        emailTitle.setTypeface(fonts.customFont());
        email.setTypeface(fonts.customFont());
        emailError.setTypeface(fonts.customFont());
        phoneTitle.setTypeface(fonts.customFont());
        phone.setTypeface(fonts.customFont());
        phoneError.setTypeface(fonts.customFont());
        messageTitle.setTypeface(fonts.customFont());
        userMessage.setTypeface(fonts.customFont());
        messageError.setTypeface(fonts.customFont());
        cart_tit.setTypeface(fonts.customFontBD());
        countOfprodCart.setTypeface(fonts.customFontBD());
        opencart.setTypeface(fonts.customFontBD());
    }

    @Override
    public PresenterFactory.PresenterType getPresenterType() {
        return PresenterFactory.PresenterType.ContactUs;
    }

    /**
     * Creates the presenter used by onClick from the user repository and binds this activity as
     * its view; a send tap needs this to have happened first.
     */
    @Override
    public void onPresenterAvailable(BasePresenter presenter) {
        contactUsPresenter = new SendMsgPresenter(Injection.provideUserRepository());
        contactUsPresenter.setView(this);
    }

    /**
     * On send, the steps run in order: hide the keyboard, hide the previous error labels so only
     * this round's errors show, then let the presenter validate and submit. Exceptions from any
     * branch are swallowed.
     */
    @Override
    public void onClick(View view) {
        try {
            if (view.getId() == R.id.send_layout) {
                hideKeyboared();
                clearErrorsTexts();
                contactUsPresenter.contactToAdmin(userName.getText().toString(), email.getText().toString(),
                        phone.getText().toString(),userMessage.getText().toString(), SendMsgActivity.this);
            }else if (view.getId() == R.id.back_layout) {
                finish();
            } else if (view.getId() == R.id.notification_layout) {
                Intent intent = new Intent(this, NotificationActivity.class);
                startActivity(intent);
            }
        }catch (Exception ignored){

        }
    }

    /**
     * clear all errors text views
     */
    private void clearErrorsTexts() {
        userNameError.setVisibility(View.GONE);
        emailError.setVisibility(View.GONE);
        phoneError.setVisibility(View.GONE);
        messageError.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        loaderLayout.setVisibility(View.VISIBLE);
        transparentLayout.setVisibility(View.VISIBLE);
        // FLAG_NOT_TOUCHABLE makes the whole window ignore touches while a request runs, so send
        // cannot be tapped again; the presenter calls hideLoading in every response callback, and
        // that clears the flag.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

    }

    @Override
    public void hideLoading() {
        loaderLayout.setVisibility(View.GONE);
        transparentLayout.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    @Override
    public void showNetworkError() {
        Utils.showToast(this,getResources().getString(R.string.no_connection));
    }

    @Override
    public void showAnotherError() {
        try {
            // Logs two analytics events: a plain failure event, then a "Failure_screens" event
            // tagged with this screen. Called for server-reported errors, auth errors and server
            // errors alike.
            Utils.setDataInFireBase(this, "send_message_failure", new Bundle());
            Utils.showToast(this, getResources().getString(R.string.something_wrong));

            Bundle bundle = new Bundle();
            bundle.putString("screenName", "contactUs");
            Utils.setDataInFireBase(this, "Failure_screens", bundle);
        }catch (Exception ignored){

        }
    }

    @Override
    public void onResume() {
        super.onResume();
       try {
           // Arabic is reapplied on every resume when it is the stored locale; other locales are
           // left as they are.
           setLanguage();
           // The count may have changed while the screen was paused, so the number is re-read and
           // its visibility is reset both ways.
           if (localSettings.getcount() > 0) {
               notification_number.setText(String.valueOf(localSettings.getcount()));
               notification_number.setVisibility(View.VISIBLE);
           } else {
               notification_number.setVisibility(View.GONE);
           }
           // Registered here and unregistered in onPause, so badge updates arrive only while this
           // screen is in the foreground.
           LocalBroadcastManager.getInstance(SendMsgActivity.this).registerReceiver(mRegistrationBroadcastReceiver,
                   new IntentFilter("REGISTRATION_COUNT"));
           firstConnect = true;
           localSettings.getToken();

           // Picks up cart changes made on other screens.
           setCountCartAndVisibility();
       }catch (Exception ignored){

       }
    }

    @Override
    public void showMessageError() {
        // Unlike the other error methods, this one only shows the label and sets no text.
        messageError.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyUserNameError() {
        // Name, phone and email each have a single error label that the empty and invalid cases
        // share, with different strings.
        userNameError.setVisibility(View.VISIBLE);
        userNameError.setText(getResources().getString(R.string.name_empty_error));
    }

    @Override
    public void showInvalidUserNameError() {
        userNameError.setVisibility(View.VISIBLE);
        userNameError.setText(getResources().getString(R.string.name_error));
    }

    @Override
    public void showEmptyPhoneError() {
        phoneError.setVisibility(View.VISIBLE);
        phoneError.setText(getResources().getString(R.string.mobile_error_empty));

    }

    @Override
    public void showInvalidPhoneError() {
        phoneError.setVisibility(View.VISIBLE);
        phoneError.setText(getResources().getString(R.string.mobile_error));
    }

    @Override
    public void showEmptyEmailError() {
        emailError.setVisibility(View.VISIBLE);
        emailError.setText(getResources().getString(R.string.email_error_empty));
    }

    @Override
    public void showInvalidEmailError() {
        emailError.setVisibility(View.VISIBLE);
        emailError.setText(getResources().getString(R.string.email_error));
    }

    @Override
    public void showSuccessSend() {
        try {
            // Logs a success event and shows a toast; the form fields are left filled.
            Utils.setDataInFireBase(this, "send_message_successfully", new Bundle());
            Utils.showToast(this, getResources().getString(R.string.success_send));
        }catch (Exception ignored){

        }
    }

    //hide keyboared
    public void hideKeyboared() {
        // getCurrentFocus returns null when no view holds focus, and then there is no keyboard to
        // hide.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void setBroadCast() {
        // For a "REGISTRATION_COUNT" intent, status 2 without cancelled_by_pharmacy opens the
        // notification dialog, and the count extra, which defaults to 0, drives the badge. For
        // example, count 5, status 2 and cancelled false show the dialog and "5"; with no extras,
        // the badge is hidden and no dialog appears.
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("REGISTRATION_COUNT")) {
                    Log.e("if", "pharmacies null");
                    if (firstConnect) {
                        int count = intent.getIntExtra("count", 0);
                        int status = intent.getIntExtra("status", 0);
                        Boolean cancelledByPharmacy = intent.getBooleanExtra("cancelled_by_pharmacy", false);

                        if (status == 2 && !cancelledByPharmacy) {
                            utils.showNotificationDialog(SendMsgActivity.this);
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
     * Only switches to Arabic; it never switches back for other locales.
     */
    private void setLanguage() {
        if (localSettings.getLocal().equals("ar")) {
            LanguageUtilities.switchToArabicLocale(this);
        }
    }

    @Override
    protected void onPause() {
         try
         {
             // Pairs with the registration in onResume.
             LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
             super.onPause();
         }
         catch (Exception e){
             
         }

    }

    /**
     * Prefills from the stored user model (nickname, email, phone); when none is stored, the
     * fields stay empty. It reads views found in initView, so it must run after it.
     */
    public void setUserData() {
        UserModel userModel = localSettings.getUserModel();
        if (userModel != null) {
            userName.setText(userModel.NickName);
            email.setText(userModel.Email);
            phone.setText(userModel.PhoneNo);
        }
    }
}
