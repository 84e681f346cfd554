/*
 * Collects a phone number and has the presenter validate it and save it to the server. If the
 * server reports that the number already exists, it starts a Firebase SMS verification. A sent
 * code opens FirebaseVerfyPhoneActivity for a result, and a successful result sends the number to
 * the server for verification through the presenter. A successful save or verification leads to
 * switchToNextIntent, which picks the next screen from the intent flags read in getIntentData. The
 * same flags decide whether the bottom button goes back or logs out.
 */
package vellenix.objects.ws.vellenix.UI.VerifyPhone;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import vellenix.objects.ws.vellenix.BaseActivity;
import vellenix.objects.ws.vellenix.Injection.Injection;
import vellenix.objects.ws.vellenix.MApplication;
import vellenix.objects.ws.vellenix.Presenters.BasePresenter;
import vellenix.objects.ws.vellenix.Presenters.PresenterFactory;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.UI.Home.MainActivity;
import vellenix.objects.ws.vellenix.UI.Login.LoginActivity;
import vellenix.objects.ws.vellenix.UI.Registeration.RegistrationActivity;
import vellenix.objects.ws.vellenix.UI.Splash.SplashActivity;
import vellenix.objects.ws.vellenix.Utilities.BadgeUtils;
import vellenix.objects.ws.vellenix.Utilities.Fonts;
import vellenix.objects.ws.vellenix.Utilities.LanguageUtilities;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;
import vellenix.objects.ws.vellenix.Utilities.Utils;

import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;

import java.util.concurrent.TimeUnit;

/**
 * Implements VerfyPhone so the presenter's repository callbacks can drive the loader, error text,
 * navigation and the SMS flow here.
 */
public class VerfyPhoneActivity extends BaseActivity implements View.OnClickListener, VerfyPhonePresenter.VerfyPhone {
    /**
     * Intent extra key. When it is true, the bottom button and the back key just finish, and a
     * success returns to the caller instead of opening another screen.
     */
    public static String FrOMINSIDEAPP = "from_inside_app";

    private VerfyPhonePresenter verfyPhonePresenter;
    private LocalSettings localSettings;
    private Fonts fonts;
    private RelativeLayout nextLayout, loaderLayout, logout_btn;
    private TextView tv_phone_title, error_phone, next_text, logout_text, str_phone;
    private EditText phone_content;
    /**
     * Request code whose successful result re-applies the Arabic locale when the application is
     * set to Arabic.
     */
    public int ACCOUNT_KIT_CODE = 90;

    private Boolean fromInsideApp;
    /**
     * Read from the launching intent, and false when the extra is absent. switchToNextIntent
     * consults splashFalg and mainFlag to choose the next screen.
     */
    Boolean splashFalg, mainFlag, registerFlag;
    private String verifiedPhone = "";
    private FirebaseAuth mAuth;
    private PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallbacks;
    private String verificationId = "";
    /**
     * Request code for the code-entry screen started in onCodeSent. A RESULT_OK with this code
     * triggers server verification.
     */
    private int LAUNCH_Authntication = 1200;

    /**
     * Tells BaseActivity which presenter type to provide for this screen.
     */
    @Override
    public PresenterFactory.PresenterType getPresenterType() {

        return PresenterFactory.PresenterType.ChosePhone;
    }

    /**
     * Ignores the supplied presenter and builds its own VerfyPhonePresenter over the user
     * repository, binding this activity as view and context. verfyPhonePresenter stays null until
     * this runs.
     */
    @Override
    public void onPresenterAvailable(BasePresenter presenter) {
        verfyPhonePresenter = new VerfyPhonePresenter(Injection.provideUserRepository());
        verfyPhonePresenter.setView(this, VerfyPhoneActivity.this);

    }

    /**
     * Order matters: localSettings must exist before setLanguage reads it. initialization must
     * find the views before setFonts and getIntentData touch them. handleCallBack must build
     * mCallbacks before any SMS request can use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            localSettings = new LocalSettings(this);
            setLanguage();
            // On Lollipop and later the window draws its own status bar background, so the status
            // bar can be given the line_grey color.
            Window window = this.getWindow();

// add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

// finally change the color
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.line_grey));
            }
            setContentView(R.layout.activity_choose_phone);
            initialization();
            setFonts();
            handleCallBack();
            getIntentData();
        } catch (Exception ex) {
        }
    }

    /**
     * Any missing extra reads as false. fromInsideApp also sets the bottom button label: "back"
     * when opened from inside the app, "log out" otherwise.
     */
    private void getIntentData() {
        splashFalg = getIntent().getBooleanExtra(SplashActivity.SplashFlag, false);
        mainFlag = getIntent().getBooleanExtra(MainActivity.MAiNFLAG, false);
        registerFlag = getIntent().getBooleanExtra(RegistrationActivity.RegisterFlag, false);
        fromInsideApp = getIntent().getBooleanExtra(FrOMINSIDEAPP, false);

        if (fromInsideApp) {
            logout_text.setText(getString(R.string.back));
        } else {
            logout_text.setText(getString(R.string.log_out));
        }
    }

    /**
     * Re-applies the Arabic locale each time the screen returns to the foreground, since another
     * screen may have changed it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setLanguage();
    }

    /**
     * Finds the views and loads the shared fonts. It registers this activity as the click listener
     * for the next and logout buttons, and onClick dispatches on their ids.
     */
    private void initialization() {
        tv_phone_title = (TextView) findViewById(R.id.tv_phone_title);
        phone_content = (EditText) findViewById(R.id.phone_content);
        nextLayout = (RelativeLayout) findViewById(R.id.next_btn);
        error_phone = (TextView) findViewById(R.id.error_phone);
        loaderLayout = (RelativeLayout) findViewById(R.id.loader_layout);
        next_text = (TextView) findViewById(R.id.next_text);
        logout_btn = (RelativeLayout) findViewById(R.id.logout_btn);
        logout_text = (TextView) findViewById(R.id.logout_text);
        str_phone = (TextView) findViewById(R.id.str_phone);
        fonts = MApplication.getInstance().getFonts();
        localSettings = new LocalSettings(this);

        nextLayout.setOnClickListener(this);
        logout_btn.setOnClickListener(this);
    }

    private void setFonts() {

        tv_phone_title.setTypeface(fonts.customFont());
        error_phone.setTypeface(fonts.customFont());
        next_text.setTypeface(fonts.customFont());
        logout_text.setTypeface(fonts.customFont());
        str_phone.setTypeface(fonts.customFont());
    }

    /**
     * Switches only when the stored locale is exactly "ar"; any other value leaves the current
     * locale untouched.
     */
    private void setLanguage() {
        if (localSettings.getLocal().equals("ar")) {
            LanguageUtilities.switchToArabicLocale(this);
        }
    }

    /**
     * Next hides any earlier error and passes the stored token and the raw text to savePhone,
     * which does the empty and format checks. Logout either closes the screen or asks for
     * confirmation, depending on fromInsideApp.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next_btn:
                try {
                    error_phone.setVisibility(View.GONE);
                    verfyPhonePresenter.savePhone(localSettings.getToken(), phone_content.getText().toString());
                } catch (Exception ex) {
                }

                break;
            case R.id.logout_btn:
                try {
                    if (fromInsideApp) {
                        finish();
                    } else {
                        showLogoutAlert();
                    }
                } catch (Exception ex) {
                }

                break;
        }
    }

    /**
     * "Yes" runs logOut; "No" only dismisses the dialog.
     */
    public void showLogoutAlert() {
        AlertDialog alert = new AlertDialog.Builder(this)
                .setTitle("")
                .setMessage(getResources().getString(R.string.logout_message))
                .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {

                        logOut();
                    }
                })
                .setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {

                    }
                }).create();
        // The message view and buttons are looked up once the dialog is shown, because AlertDialog
        // creates them only at that point, so the custom font is applied here.
        alert.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                TextView textView = (TextView) alert.findViewById(android.R.id.message);

                Button buttonPos = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                Button buttonNeg = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                Fonts fonts = MApplication.getInstance().getFonts();
                textView.setTypeface(fonts.customFont());
                buttonPos.setTypeface(fonts.customFont());
                buttonNeg.setTypeface(fonts.customFont());
            }
        });
        alert.show();
    }

    /**
     * With a stored token, the server is told first and the presenter calls sucesslogout on
     * success. Without one, local cleanup runs at once.
     */
    public void logOut() {
        if (localSettings.getToken() != null) {
            verfyPhonePresenter.logout(localSettings.getToken());
        } else {
            sucesslogout();
        }
    }

    /**
     * Stored user data, cached lists and rating preferences are reset only while a token exists.
     * The badge count, app badge and notifications are cleared in every case. Login then opens in
     * a cleared task, so back cannot return to this screen.
     */
    @Override
    public void sucesslogout() {
        try {
            if (localSettings.getToken() != null) {
                localSettings.removeToken();
                localSettings.setUserAddress(0);
                localSettings.setForceClose(false);
                localSettings.setNumberOfRateShow(0);

                localSettings.setNeedToRate(true);
                localSettings.setCountOfRate(0);
                localSettings.setNeverShow(false);
                localSettings.setOrdersFromCache(false);
                localSettings.setLaterShow(false);
                localSettings.removeUserDateCategorey();
                localSettings.removeUserDateAddress();
                localSettings.removeUserDateOrder();
                localSettings.removeUserDateProfile();
                localSettings.removeDateManufacturers();
                localSettings.removeUser();
            }
            localSettings.clearCount();
            BadgeUtils.clearBadge(this);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancelAll();
            Intent intent = new Intent(this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } catch (Exception ex) {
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

    /**
     * Called by the presenter for a network failure.
     */
    @Override
    public void showNetworkError() {
        Utils.showToast(this, getResources().getString(R.string.no_connection));
    }

    /**
     * Called by the presenter for a server error.
     */
    @Override
    public void showAnotherError() {
        Utils.showToast(this, getResources().getString(R.string.something_wrong));

    }

    /**
     * Called by the presenter when a request fails authentication. It opens MainActivity in a
     * fresh task and closes this screen.
     */
    @Override
    public void showLoginError() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * The server already knows this number, so instead of showing an error the number is confirmed
     * by SMS.
     */
    @Override
    public void showPhoneExist() {

        try {
            initAccountKitSmsFlow();

        } catch (Exception ex) {
        }


    }

    /**
     * Records the "Phone_Entry_sucess" event through Utils.setDataInFireBase before moving on,
     * because switchToNextIntent may finish this activity.
     */
    @Override
    public void showSucesssAddPhone() {
        try {

            Utils.setDataInFireBase(this, "Phone_Entry_sucess", new Bundle());
            switchToNextIntent();
        } catch (Exception ex) {
        }


    }

    /**
     * Outside the in-app route the back key does nothing. The screen is left only by saving,
     * verifying or logging out.
     */
    @Override
    public void onBackPressed() {

        if (fromInsideApp) {
            super.onBackPressed();
        }
    }

    /**
     * Shown both for a number that fails ValidationUtilities.isValidPhone and for a false status
     * in a server response.
     */
    @Override
    public void showPhoneError() {
        error_phone.setText(this.getResources().getString(R.string.egypt_phone_error));
        error_phone.setVisibility(View.VISIBLE);
    }

    private void initAccountKitSmsFlow() {

        // For example, "+20123" becomes "0123" and is sent as "+20123", while "0123" typed without
        // the prefix is also sent as "+20123".
        String phone = phone_content.getText().toString();
        // Only a leading "+2" triggers the strip, but replace then removes every "+2" in the text;
        // the remainder is what sendVerificationCode prefixes with "+2".
        if (phone_content.getText().toString().startsWith("+2"))
            phone = phone.replace("+2", "");
        sendVerificationCode(phone);
    }

    /**
     * Only RESULT_OK is handled. A result from the code-entry screen means the SMS code was
     * accepted, so the current field text, unstripped, is sent to the server for verification.
     */
    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent intent) { // confirm that this response matches your request
        super.onActivityResult(requestCode, responseCode, intent);

        try {
            Log.e("onActivityResult", "onActivityResult");
            if (responseCode == RESULT_OK) {
                if (requestCode == LAUNCH_Authntication) {
                    verfyPhonePresenter.verifyPhone(localSettings.getToken(), phone_content.getText().toString());
                }

                if(requestCode == ACCOUNT_KIT_CODE) {
                    if (MApplication.getInstance().isArabic) {
                        LanguageUtilities.switchToArabicLocale(this);
                    }
                }
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Shows the success toast and navigates first, then records the same event as
     * showSucesssAddPhone.
     */
    @Override
    public void showSuccess() {
        try {
            Utils.showToast(this, this.getResources().getString(R.string.success_verification));
            switchToNextIntent();
            Utils.setDataInFireBase(this, "Phone_Entry_sucess", new Bundle());
        } catch (Exception ex) {
        }


    }

    /**
     * Called when the field is empty; savePhone sends no request in that case.
     */
    @Override
    public void showPhoneEmptyError() {
        error_phone.setText(this.getResources().getString(R.string.mobile_error_empty));
        error_phone.setVisibility(View.VISIBLE);
    }

    /**
     * The server still reports the number as existing after verification, so the SMS flow is
     * started again from the field's current text.
     */
    @Override
    public void showPhoneExistAfterVerfyError() {
        try {
            initAccountKitSmsFlow();
        } catch (Exception ex) {
        }
    }

    /**
     * On the in-app route it just finishes and returns to the caller. Otherwise the splash flag is
     * checked before mainFlag. When neither splashFalg nor mainFlag is set, no navigation happens
     * and the screen stays open.
     */
    void switchToNextIntent() {
        if (fromInsideApp) {
            finish();
        } else {
            // From the splash route the next screen is login when no token is stored, and home
            // when a token is stored.
            if (splashFalg) {
                if (localSettings.getToken() == null) {
                    Intent intent = new Intent(VerfyPhoneActivity.this, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    finish();
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(VerfyPhoneActivity.this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    finish();
                    startActivity(intent);
                }
            } else
             if (mainFlag) {
                Intent intent = new Intent(VerfyPhoneActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                finish();
                startActivity(intent);
            }
        }
    }

    /**
     * useAppLanguage makes Firebase send the SMS in the app's current locale. Passing this
     * activity ties the verification callbacks to its lifecycle.
     */
    private void sendVerificationCode(String mobile) {

        FirebaseAuth auth = FirebaseAuth.getInstance();

        auth.useAppLanguage();
        // The number is always sent with "+2" prepended and a 60-second timeout; mCallbacks must
        // already be built by handleCallBack, which onCreate runs before any click can reach here.
        PhoneAuthProvider.getInstance().verifyPhoneNumber(
                "+2" + mobile,
                60,
                TimeUnit.SECONDS,
                this,
                mCallbacks);
    }

    /**
     * onCodeSent passes the verification id to FirebaseVerfyPhoneActivity under "VerificationId"
     * and waits for its result in onActivityResult. Failures become toasts: invalid credentials
     * show wrong_code, too many requests show too_many_trials, and anything else shows
     * something_wrong. onVerificationCompleted takes no action, so progress depends on onCodeSent.
     */
    private void handleCallBack() {
        mCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
            @Override
            public void onVerificationCompleted(PhoneAuthCredential phoneAuthCredential) {
            }

            @Override
            public void onVerificationFailed(FirebaseException e) {

                if (e instanceof FirebaseAuthInvalidCredentialsException) {
                    Log.d("new Ver", "Invalid phone number :");
                    Utils.showToast(VerfyPhoneActivity.this, getString(R.string.wrong_code));
                } else if (e instanceof FirebaseTooManyRequestsException) {
                    Log.d("new Ver", "FirebaseTooManyRequestsException phone number :");
                    Utils.showToast(VerfyPhoneActivity.this, getString(R.string.too_many_trials));
                } else {
                    Utils.showToast(VerfyPhoneActivity.this, getString(R.string.something_wrong));
                }
            }

            @Override
            public void onCodeSent(String s, PhoneAuthProvider.ForceResendingToken forceResendingToken) {
                Intent intent = new Intent(VerfyPhoneActivity.this, FirebaseVerfyPhoneActivity.class);
                intent.putExtra("VerificationId", s);
                startActivityForResult(intent, LAUNCH_Authntication);
            }
        };
    }
}
