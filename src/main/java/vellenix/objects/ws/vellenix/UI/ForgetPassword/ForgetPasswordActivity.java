/*
 * Runs the screen where a user asks for a password reset by email. The typed text goes to the
 * presenter, and the presenter answers through the ForgetPasswordView callbacks below, which show
 * a spinner, inline errors or toasts. The presenter is not built here: getPresenterType names it,
 * and onPresenterAvailable receives it and hands back this activity as its view. While a request
 * runs, the reset button stays disabled. The login button leaves the screen by clearing the task
 * and opening LoginActivity.
 */
package vellenix.objects.ws.vellenix.UI.ForgetPassword;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import vellenix.objects.ws.vellenix.BaseActivity;
import vellenix.objects.ws.vellenix.MApplication;
import vellenix.objects.ws.vellenix.Presenters.BasePresenter;
import vellenix.objects.ws.vellenix.Presenters.PresenterFactory;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.UI.Login.LoginActivity;
import vellenix.objects.ws.vellenix.Utilities.Fonts;
import vellenix.objects.ws.vellenix.Utilities.LanguageUtilities;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;
import vellenix.objects.ws.vellenix.Utilities.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.rey.material.widget.ProgressView;

/**
 * Serves as the presenter's view and as the single click listener for both buttons, so onClick
 * tells them apart by view id.
 */
public class ForgetPasswordActivity extends BaseActivity
        implements ForgetPasswordPresenter.ForgetPasswordView, View.OnClickListener {
    //define fields
    private TextView resetPasswordTitle;
    private TextInputLayout emailOrPhoneLayout;
    /**
     * The login button leaves this screen and the resetPassword button sends the request; both get
     * their listener in initialization().
     */
    private Button login, resetPassword;
    private Fonts fonts;
    /**
     * Inline label used only for the empty and invalid email cases; the other outcomes use toasts.
     */
    private TextView emailOrPhoneError;
    private EditText email;
    private ProgressView progressView;
    private LocalSettings localSettings;
    private Intent loginIntent;
    /**
     * Stays null until onPresenterAvailable runs, so a reset tap only reaches the presenter after
     * that callback.
     */
    @Nullable
    private ForgetPasswordPresenter forgetPasswordPresenter;


    /**
     * Names the ForgetPassword presenter type. The presenter later passed to onPresenterAvailable
     * is cast to ForgetPasswordPresenter, so the two must match or the cast throws
     * ClassCastException.
     */
    @NonNull
    @Override
    public PresenterFactory.PresenterType getPresenterType() {
        return PresenterFactory.PresenterType.ForgetPassword;
    }

    @Override
    public void onPresenterAvailable(BasePresenter presenter) {

        forgetPasswordPresenter = (ForgetPasswordPresenter) presenter;
        // Passes the application context rather than the activity. The presenter uses it for
        // toasts and startActivity, which is why sendPinCode must add FLAG_ACTIVITY_NEW_TASK.
        forgetPasswordPresenter.setView(getApplicationContext(),this);

    }

    //define overriding methods
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setLanguage runs before setContentView so the layout is inflated under the Arabic locale
        // when that is saved. Any exception in this block is swallowed.
        try {
            //get local
            localSettings = new LocalSettings(this);
            //check language
            setLanguage();

            Window window = getWindow();
            // setStatusBarColor exists only from API 21, and it takes effect only with
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set first.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.background));
            }

            //set main layout
            setContentView(R.layout.activity_forget_password);
            //initialize fields
            initialization();
            //set fonts
            setFonts();
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onResume() {
        // Applies the saved locale again each time the screen comes back to the foreground, not
        // only on creation.
        super.onResume();
        //check language
        setLanguage();
    }


    //define class methods

    //initialize fields
    private void initialization() {
        //for current class
        resetPasswordTitle = findViewById(R.id.title);
        emailOrPhoneLayout = findViewById(R.id.email_phone_layout);
        login = findViewById(R.id.login);
        resetPassword = findViewById(R.id.reset_pass);
        emailOrPhoneError = findViewById(R.id.error_email_phone);
        email = findViewById(R.id.email);
        progressView = findViewById(R.id.pv_load);

        // for mainapp (custom Fonts)
        fonts = MApplication.getInstance().getFonts();

        login.setOnClickListener(this);
        resetPassword.setOnClickListener(this);
    }

    //set fonts
    private void setFonts() {
        //set fonts for fields
        resetPasswordTitle.setTypeface(fonts.customFont());
        emailOrPhoneLayout.setTypeface(fonts.customFontBD());
        resetPassword.setTypeface(fonts.customFont());
        login.setTypeface(fonts.customFont());
        emailOrPhoneError.setTypeface(fonts.customFont());
        email.setTypeface(fonts.customFont());
    }

    //check language
    private void setLanguage() {
        //get saved language
        if (localSettings.getLocal().equals("ar"))
            LanguageUtilities.switchToArabicLocale(this);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.login:
                //start login activity
                loginIntent = new Intent(this, LoginActivity.class);
                // CLEAR_TASK with NEW_TASK makes LoginActivity the only activity in the task, so
                // Back cannot return here; finish() also ends this instance.
                loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(loginIntent);
                //finish current activity
                finish();
                break;

            case R.id.reset_pass:
                // The raw field text is sent without trimming, so leading or trailing spaces reach
                // the presenter's empty and format checks.
                try {
                    // The button is disabled to stop a second request while one is running. The
                    // error callbacks, hideLoading and navigateToLogin turn it back on.
                    resetPassword.setEnabled(false);
                    // Hides an error left from an earlier attempt before the new result can show
                    // its own.
                    emailOrPhoneError.setVisibility(View.GONE);
                    //close keyboard
                    View view1 = getCurrentFocus();
                    // getCurrentFocus is null when no view has focus; in that case there is no
                    // keyboard to close.
                    if (view1 != null) {
                        InputMethodManager imm = (InputMethodManager) ForgetPasswordActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view1.getWindowToken(), 0);
                    }
                    //init variables
                    String emailStr = email.getText().toString();
                    //send request
                    forgetPasswordPresenter.forgetPassword(emailStr);

                } catch (Exception e) {

                }
                break;
        }

    }

    @Override
    public void showLoading() {
        // Only shows the spinner; the button is already disabled by onClick.
        progressView.setVisibility(View.VISIBLE);

    }

    @Override
    public void hideLoading() {
        // Runs before any result or error callback from the repository, so the button is usable
        // again after every completed request.
        progressView.setVisibility(View.GONE);
        resetPassword.setEnabled(true);

    }

    /**
     * Shows the error inline under the field, while the network, existence and activation errors
     * below use toasts.
     */
    @Override
    public void showEmptyEmailError() {
        resetPassword.setEnabled(true);
        emailOrPhoneError.setVisibility(View.VISIBLE);
        emailOrPhoneError.setText(getResources().getString(R.string.email_error_empty));
    }

    @Override
    public void showInvalidEmail() {
        resetPassword.setEnabled(true);
        emailOrPhoneError.setVisibility(View.VISIBLE);
        emailOrPhoneError.setText(getResources().getString(R.string.email_error));
    }

    @Override
    public void showNotExistError() {
        resetPassword.setEnabled(true);
        Utils.showToast(this, getResources().getString(R.string.email_not_exist));
    }

    @Override
    public void showNetworkError() {
        resetPassword.setEnabled(true);
        Utils.showToast(this, getResources().getString(R.string.no_connection));
    }

    /**
     * Besides the toast, logs a "Failure_screens" event tagged with screenName "forget_password".
     * The try block keeps a failure in that logging from leaving this callback with an exception.
     */
    @Override
    public void showAnotherError() {
        try {
        resetPassword.setEnabled(true);
        Utils.showToast(this, getResources().getString(R.string.something_wrong));

            Bundle bundle = new Bundle();
            bundle.putString("screenName", "forget_password");
            Utils.setDataInFireBase(this, "Failure_screens", bundle);
        }catch (Exception e){}

    }

    /**
     * Only re-enables the button and shows the sent-successfully toast; no activity is started
     * here.
     */
    @Override
    public void navigateToLogin() {
        resetPassword.setEnabled(true);
        Utils.showToast(this, getResources().getString(R.string.email_sent_successfully));
    }

    @Override
    public void showNotActivatedError() {
        resetPassword.setEnabled(true);
        Utils.showToast(this, getResources().getString(R.string.notActivtatedToast));
    }
}
