/*
 * Runs a sign-up screen that collects name, email, mobile number, password and its confirmation,
 * agreement to the terms, gender and birth date, and passes them to a RegistrationPresenter for
 * checking and submission. The presenter arrives through onPresenterAvailable and then calls back
 * into the RegistrationView methods here. showLoading and hideLoading block and unblock touches,
 * the show...Error methods reveal one error label or toast each, and openActivateAccountPopup
 * records the success and opens the tour screen. Gender and birth date are not read from widgets
 * at submit time; they are kept in the fields gender and date_formate, which are filled by tile
 * clicks and the date picker. The language stored in LocalSettings is applied in onCreate before
 * the layout is inflated and again on every onResume.
 */
package vellenix.objects.ws.vellenix.UI.Registeration;

import android.app.DatePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import vellenix.objects.ws.vellenix.BaseActivity;
import vellenix.objects.ws.vellenix.Data.Models.Response.RegisterValidationResponse;
import vellenix.objects.ws.vellenix.Injection.Injection;
import vellenix.objects.ws.vellenix.Listeners.CheckUserRegisterResult;
import vellenix.objects.ws.vellenix.MApplication;
import vellenix.objects.ws.vellenix.Presenters.BasePresenter;
import vellenix.objects.ws.vellenix.Presenters.PresenterFactory;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.UI.TakeATour.TakeATourActivity;
import vellenix.objects.ws.vellenix.Utilities.Fonts;
import vellenix.objects.ws.vellenix.Utilities.LanguageUtilities;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;
import vellenix.objects.ws.vellenix.Utilities.Utils;

import com.google.android.material.textfield.TextInputLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The activity is its own date-set listener, presenter view and click listener, so a single
 * onClick serves every tappable view and tells them apart by view id.
 */
public class RegistrationActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener, RegistrationPresenter.RegistrationView, View.OnClickListener {
    private RelativeLayout loaderLayout;
    private FrameLayout transparentLayout;
    private EditText name;
    private EditText mobileNumber;
    private EditText email;
    private EditText password;
    private EditText passwordConfirmation;
    private TextView errorPassword;
    private TextView errorPasswordConfirmation;
    private TextView errorName;
    private TextView errorEmail;
    private TextView errorMobileNumber;
    private TextView errorChecking;
    private TextInputLayout user_name_layout, emailLayout, passwordLayout, confPasslayout, phoneLayout;
    private TextView title;
    private Fonts fonts;
    private Button register;
    private RegistrationPresenter registrationPresenter;
    private CheckBox terms_checkbox;
    private TextView conditionsLink;
    private ImageView visible_img, visible_img1;
    /**
     * Each flag is true while its password field is masked; every tap on the matching eye icon
     * flips the flag, the icon and the transformation method together.
     */
    private boolean click = true, click1 = true;
    /**
     * A second LocalSettings instance, created in initialization; only its locale is read, and
     * only to pass it to the presenter when register is tapped.
     */
    private LocalSettings mLocalSettings;

    private final int ACCOUNT_KIT_CODE = 90;
    /**
     * Created first in onCreate, because setLanguage and the gravity choice in initialization both
     * read the locale from it.
     */
    private LocalSettings localSettings;
    TextView date_content;
    TextView error_date;
    TextView error_gender;

    /**
     * Starts at the moment the activity is created and then holds the last picked date; its year,
     * month and day also seed the picker's initial selection.
     */
    final Calendar myCalendar = Calendar.getInstance();
    private DatePickerDialog datePickerDialog;
    private RelativeLayout dateLayout;
    /**
     * The birth date as dd/MM/yyyy, formatted with an English locale so the digits do not depend
     * on the display language. It stays empty until a date is accepted and is reset to empty when
     * a future date is picked.
     */
    String date_formate = "";
    TextView maleLayout;
    TextView femaleLayout;
    /**
     * -1 means no tile has been chosen yet, 1 is set by the male tile and 0 by the female tile;
     * the value is passed to the presenter unchanged.
     */
    private int gender = -1;
    /**
     * Extra key that navigateToTakeATour always sets to true on the tour intent.
     */
    public static String RegisterFlag = "fromRegister";
    private Intent takeATourIntent;

    @Override
    public PresenterFactory.PresenterType getPresenterType() {
        return PresenterFactory.PresenterType.Registration;
    }

    @Override
    public void onPresenterAvailable(BasePresenter basePresenter) {
        // The cast relies on the factory building the presenter for the Registration type returned
        // above. Until this runs, registrationPresenter is null, so a register tap would throw
        // inside onClick's try block and be silently ignored.
        this.registrationPresenter = (RegistrationPresenter) basePresenter;
        registrationPresenter.setView(this, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any failure during setup is caught and ignored, which can leave the screen partly built
        // with some listeners or fonts missing.
        try {
            localSettings = new LocalSettings(RegistrationActivity.this);
            // Runs before setContentView so that, for the Arabic locale, the switch happens before
            // the layout is inflated.
            setLanguage();
            Window window = getWindow();
            // setStatusBarColor exists only from API 21, and the status bar colour takes effect
            // only while FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(ContextCompat.getColor(RegistrationActivity.this, R.color.background));
            }
            setContentView(R.layout.activity_registration);
            initialization();
            setFonts();
        } catch (Exception e) {

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the locale each time the screen returns to the foreground, for example after
        // coming back from the browser opened by the conditions link.
        setLanguage();
    }

    private void initialization() {


        maleLayout = findViewById(R.id.male_layout);
        femaleLayout = findViewById(R.id.female_layout);
        femaleLayout.setOnClickListener(this);
        maleLayout.setOnClickListener(this);


        date_content = findViewById(R.id.date_content);
        error_date = findViewById(R.id.error_birthDate);
        error_gender = findViewById(R.id.error_gender);
        // Makes the JVM default locale match the resources' locale before the picker is built, so
        // the dialog's month and day names follow the app language; the same call is repeated
        // before each show.
        Locale.setDefault(getResources().getConfiguration().locale);
        // The dialog is built once, seeded with today's date, and reports the user's choice to
        // onDateSet on this activity.
        datePickerDialog = new DatePickerDialog(this,
                R.style.CustomDatePickerDialogTheme, this, myCalendar
                .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH));
        visible_img = findViewById(R.id.visible_img);
        visible_img1 = findViewById(R.id.visible_img1);
        visible_img.setOnClickListener(this);
        visible_img1.setOnClickListener(this);
        name = findViewById(R.id.user_name);
        mobileNumber = findViewById(R.id.phone);
        email = findViewById(R.id.email);
        password = findViewById(R.id.password);
        passwordConfirmation = findViewById(R.id.confirm_password);
        errorName = findViewById(R.id.error_name);
        title = findViewById(R.id.title);
        user_name_layout = findViewById(R.id.user_name_layout);
        emailLayout = findViewById(R.id.email_layout);
        phoneLayout = findViewById(R.id.phone_layout);
        passwordLayout = findViewById(R.id.password_layout);
        confPasslayout = findViewById(R.id.confirm_password_layout);
        errorEmail = findViewById(R.id.error_email);
        errorPasswordConfirmation = findViewById(R.id.error_conf_pass);
        errorPassword = findViewById(R.id.error_pass);
        errorMobileNumber = findViewById(R.id.error_phone);
        errorChecking = findViewById(R.id.error_checking);
        register = findViewById(R.id.register);
        loaderLayout = findViewById(R.id.loader_layout);
        transparentLayout = findViewById(R.id.transparent_layout);
        terms_checkbox = findViewById(R.id.checkbox);
        conditionsLink = findViewById(R.id.conditions_link);
        fonts = MApplication.getInstance().getFonts();
        mLocalSettings = new LocalSettings(this);
        register.setOnClickListener(this);
        conditionsLink.setOnClickListener(this);
        dateLayout = findViewById(R.id.dateLayout);
        dateLayout.setOnClickListener(this);
        // Only "ar" and "en" change the password fields' gravity; any other locale keeps the
        // gravity set in the layout.
        if (localSettings.getLocal().equals("ar")) {
            password.setGravity(Gravity.RIGHT);
            passwordConfirmation.setGravity(Gravity.RIGHT);
        } else if (localSettings.getLocal().equals("en")) {
            password.setGravity(Gravity.LEFT);
            passwordConfirmation.setGravity(Gravity.LEFT);
        }
    }

    private void setLanguage() {
        // Only Arabic triggers a switch. Any other stored locale leaves the current configuration
        // as it is.
        if (localSettings.getLocal().equals("ar")) {
            LanguageUtilities.switchToArabicLocale(RegistrationActivity.this);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.register:
                try {
                    // Hides every error label first, so only the errors reported by this
                    // validation run remain visible.
                    clearErrorsTexts();
                    // getCurrentFocus returns null when no view has focus, so the keyboard is
                    // hidden only when there is a focused view to take the window token from.
                    View view = RegistrationActivity.this.getCurrentFocus();
                    if (view != null) {
                        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    // Sends the raw field texts, the checkbox state, date_formate (empty if no
                    // valid date has been picked) and gender (-1 if no tile was tapped). The
                    // presenter decides which show...Error callbacks or success callback follow.
                    registrationPresenter.registerUser(mLocalSettings.getLocal(), name.getText().toString(), email.getText().toString(), mobileNumber.getText().toString(), password.getText().toString(), passwordConfirmation.getText().toString(), terms_checkbox.isChecked(), date_formate, gender);
                } catch (Exception e) {

                }
                break;
            case R.id.dateLayout:
                try {
                    hideKeyboard();
                    Locale.setDefault(getResources().getConfiguration().locale);
                    datePickerDialog.show();

                } catch (Exception e) {

                }
                break;

            case R.id.visible_img:
                // While the field is masked, a tap shows the plain text and the open-eye icon; the
                // else branch restores the mask and the closed-eye icon.
                if (click) {
                    Drawable myDrawable = getApplicationContext().getResources().getDrawable(R.drawable.visible);
                    visible_img.setImageDrawable(myDrawable);
                    click = false;
                    password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    Drawable myDrawable = getApplicationContext().getResources().getDrawable(R.drawable.invisible);
                    visible_img.setImageDrawable(myDrawable);
                    click = true;
                    password.setTransformationMethod(PasswordTransformationMethod.getInstance());

                }
                break;
            case R.id.visible_img1:
                // Same toggle as above, applied to the confirmation field with its own flag, so
                // each field's visibility is switched on its own.
                if (click1) {
                    Drawable myDrawable = getApplicationContext().getResources().getDrawable(R.drawable.visible);
                    visible_img1.setImageDrawable(myDrawable);
                    click1 = false;
                    passwordConfirmation.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    Drawable myDrawable = getApplicationContext().getResources().getDrawable(R.drawable.invisible);
                    visible_img1.setImageDrawable(myDrawable);
                    click1 = true;
                    passwordConfirmation.setTransformationMethod(PasswordTransformationMethod.getInstance());

                }

                break;
            case R.id.conditions_link:
                // The URL comes from a string resource. Chrome is requested first; if it is not
                // installed, startActivity throws ActivityNotFoundException, and the intent is
                // retried without a package so any app that handles the link can open it.
                final String conditionLinkURL = getResources().getString(R.string.conditions_link_content);
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(conditionLinkURL));
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.setPackage("com.android.chrome"); //Force the Chrome Browser
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    i.setPackage(null);
                    startActivity(i);
                }


                break;
            case R.id.male_layout:
                // The chosen tile gets the primary background and the other goes grey, with white
                // text on both, so exactly one tile looks selected after any tap.
                maleLayout.setTextColor(getResources().getColor(R.color.white));
                maleLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                femaleLayout.setTextColor(getResources().getColor(R.color.white));
                femaleLayout.setBackgroundColor(getResources().getColor(R.color.grey_bg));
                gender = 1;
                break;
            case R.id.female_layout:
                femaleLayout.setTextColor(getResources().getColor(R.color.white));
                femaleLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                maleLayout.setTextColor(getResources().getColor(R.color.white));
                maleLayout.setBackgroundColor(getResources().getColor(R.color.grey_bg));
                gender = 0;
                break;

            // Opens the tour screen with the same intent that a successful registration uses.
            case R.id.submit:
                try {
                    navigateToTakeATour();

                } catch (Exception e) {

                }
                break;
        }
    }

    private void navigateToTakeATour() {
        // CLEAR_TOP with NEW_TASK removes any activities above an existing tour instance in its
        // task. The intent is also kept in the takeATourIntent field.
        takeATourIntent = new Intent(RegistrationActivity.this, TakeATourActivity.class);
        takeATourIntent.putExtra(RegisterFlag, true);
        takeATourIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(takeATourIntent);
    }

    private void clearErrorsTexts() {
        errorName.setVisibility(View.GONE);
        errorEmail.setVisibility(View.GONE);
        errorMobileNumber.setVisibility(View.GONE);
        errorPassword.setVisibility(View.GONE);
        errorPasswordConfirmation.setVisibility(View.GONE);
        errorChecking.setVisibility(View.GONE);
        // Only the gender and birth-date labels are null-checked here; the other labels are used
        // directly.
        if (error_gender != null) {
            error_gender.setVisibility(View.GONE);
        }
        if (error_date != null) {
            error_date.setVisibility(View.GONE);
        }
    }

    @Override
    public void openActivateAccountPopup() {
        try {
            // Logs a success event with an empty bundle through Utils.setDataInFireBase before
            // touching the rating counters.
            Utils.setDataInFireBase(RegistrationActivity.this, "Registeration_Sucess", new Bundle());
            // The rate counter goes up by one only while getLaterShow is false (for example 2
            // becomes 3). needToRate is set to true in both cases.
            if (!localSettings.getLaterShow()) {
                int count = localSettings.getCountOfRate();
                localSettings.setCountOfRate(count + 1);
            }
            localSettings.setNeedToRate(true);
            navigateToTakeATour();

        } catch (Exception e) {

        }
    }

    private void setFonts() {
        title.setTypeface(fonts.customFont());
        name.setTypeface(fonts.customFont());
        email.setTypeface(fonts.customFont());
        mobileNumber.setTypeface(fonts.customFont());
        password.setTypeface(fonts.customFont());
        passwordConfirmation.setTypeface(fonts.customFont());
        errorName.setTypeface(fonts.customFont());
        errorEmail.setTypeface(fonts.customFont());
        errorMobileNumber.setTypeface(fonts.customFont());
        errorChecking.setTypeface(fonts.customFont());
        errorPassword.setTypeface(fonts.customFont());
        errorPasswordConfirmation.setTypeface(fonts.customFont());
        user_name_layout.setTypeface(fonts.customFont());
        emailLayout.setTypeface(fonts.customFont());
        passwordLayout.setTypeface(fonts.customFont());
        confPasslayout.setTypeface(fonts.customFont());
        phoneLayout.setTypeface(fonts.customFont());
        register.setTypeface(fonts.customFontBD());
        terms_checkbox.setTypeface(fonts.customFont());
        conditionsLink.setTypeface(fonts.customFont());


    }

    @Override
    public void showLoading() {
        // FLAG_NOT_TOUCHABLE makes the whole window ignore touches until hideLoading clears it, so
        // every showLoading needs a matching hideLoading or the screen stays unresponsive.
        loaderLayout.setVisibility(View.VISIBLE);
        transparentLayout.setVisibility(View.VISIBLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

    }

    @Override
    public void hideLoading() {
        loaderLayout.setVisibility(View.GONE);
        transparentLayout.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    @Override
    public void showMobileEmptyError() {
        // Each error callback re-enables the register button and shows one label with a string
        // resource. Some labels take two messages: errorMobileNumber receives both the empty and
        // the invalid text, and the last call decides what is shown.
        register.setEnabled(true);
        errorMobileNumber.setVisibility(View.VISIBLE);
        errorMobileNumber.setText(getResources().getString(R.string.mobile_error_empty));
    }

    @Override
    public void showpassEmptyError() {
        register.setEnabled(true);
        errorPassword.setVisibility(View.VISIBLE);
        errorPassword.setText(getResources().getString(R.string.password_error_empty));
    }

    @Override
    public void showpassConfEmptyError() {
        register.setEnabled(true);
        errorPasswordConfirmation.setVisibility(View.VISIBLE);
        errorPasswordConfirmation.setText(getResources().getString(R.string.passwordconf_error_empty));
    }

    @Override
    public void showEmailEmptyError() {
        register.setEnabled(true);
        errorEmail.setVisibility(View.VISIBLE);
        errorEmail.setText(getResources().getString(R.string.email_error_empty));
    }

    @Override
    public void showNameError() {
        register.setEnabled(true);
        errorName.setVisibility(View.VISIBLE);
        errorName.setText(getResources().getString(R.string.name_invalid_error));
    }

    @Override
    public void showEmailError() {
        register.setEnabled(true);
        errorEmail.setVisibility(View.VISIBLE);
        errorEmail.setText(getResources().getString(R.string.email_error));

    }

    @Override
    public void showMobileError() {
        register.setEnabled(true);
        errorMobileNumber.setVisibility(View.VISIBLE);
        errorMobileNumber.setText(getResources().getString(R.string.mobile_error));

    }

    @Override
    public void showPasswordError() {
        register.setEnabled(true);
        errorPassword.setVisibility(View.VISIBLE);
        errorPassword.setText(getResources().getString(R.string.password_error));
    }

    @Override
    public void showConfirmPassError() {
        register.setEnabled(true);
        errorPasswordConfirmation.setVisibility(View.VISIBLE);
        errorPasswordConfirmation.setText(getResources().getString(R.string.confirm_password_error));
    }

    /**
     * Unlike the other labels, the gender and birth-date labels come from the date and gender
     * section found at the top of initialization.
     */
    @Override
    public void showGenderError() {
        register.setEnabled(true);
        error_gender.setVisibility(View.VISIBLE);
        error_gender.setText(getResources().getString(R.string.gender_error_empty));
    }

    @Override
    public void showBirthDateError() {
        register.setEnabled(true);
        error_date.setVisibility(View.VISIBLE);
        error_date.setText(getResources().getString(R.string.birth_date_error_empty));
    }

    @Override
    public void showNetworkError() {
        // Network errors appear as a toast rather than a field label, so clearErrorsTexts has
        // nothing to hide for them.
        register.setEnabled(true);
        Utils.showToast(RegistrationActivity.this, getResources().getString(R.string.no_connection));

    }


    @Override
    public void showEmailAlreadyExist(int errorType) {
        try {
            register.setEnabled(true);
            Bundle bundle = new Bundle();
            bundle.putString("email", email.getText().toString());
            Utils.setDataInFireBase(RegistrationActivity.this, "Registeration_Failure_Email", bundle);
            if (errorType == 0) {
                Utils.showToast(RegistrationActivity.this, getResources().getString(R.string.alreadyEmailExest));
            } else {
                Utils.showToast(RegistrationActivity.this, getResources().getString(R.string.alreadyPhoneExest));
            }


        } catch (Exception e) {

        }
    }

    @Override
    public void showAnotherError() {
        // The generic failure message, shown as a toast with the register button re-enabled.
        register.setEnabled(true);
        Utils.showToast(RegistrationActivity.this, getResources().getString(R.string.something_wrong));

    }

    @Override
    public void showCheckedError() {
        register.setEnabled(true);
        errorChecking.setVisibility(View.VISIBLE);
        errorChecking.setText(getResources().getString(R.string.check_error));
    }

    @Override
    public void showNameEmptyError() {
        register.setEnabled(true);
        errorName.setVisibility(View.VISIBLE);
        errorName.setText(getResources().getString(R.string.name_empty_error));
    }

    @Override
    public void showPasswordSizeError() {
        register.setEnabled(true);
        errorPassword.setVisibility(View.VISIBLE);
        errorPassword.setText(getResources().getString(R.string.password_error_count));
    }


    /**
     * Runs the presenter's validateFields with the current date_formate and gender, and contacts
     * the repository only when it returns true. The loader is shown before the checkUserRegister
     * call, and every callback below hides it again, which matters because showLoading blocks all
     * touches.
     */
    public void registerUser(String local, String name, String email, String mobileNumber, String password, String passwordConfirmation, Boolean termsChecked) {
        try {
            Log.i("check_register", "registerUser1: ");
            final Boolean check =
                    registrationPresenter.validateFields(name
                            , email, mobileNumber, password, passwordConfirmation, termsChecked, date_formate, gender);

            if (check) {
                showLoading();
                String longRenterPhone = "+2" + mobileNumber;
                // The server check takes the email only. Its result is reported through the four
                // callbacks of CheckUserRegisterResult.
                Injection.provideUserRepository().checkUserRegister(email, new CheckUserRegisterResult() {
                    @Override
                    public void onSuccess(RegisterValidationResponse response) {

                        // On success, shows a long toast that includes the response's IsDone
                        // value.
                        hideLoading();
                        Log.i("check_register", "registerUser2: ");
                        Toast.makeText(getApplicationContext(), "check register success" + response.IsDone, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onFailure() {
                        Log.i("check_register", "registerUser3: ");
                        // On failure, the network error also re-enables the register button, and a
                        // second toast follows it.
                        hideLoading();
                        showNetworkError();
                        Toast.makeText(getApplicationContext(), "check register failed", Toast.LENGTH_LONG).show();

                    }

                    @Override
                    public void onAuthError() {
                        Log.i("check_register", "registerUser4: ");
                        // Authentication and server errors only hide the loader and log; no
                        // message is shown to the user.
                        hideLoading();


                    }

                    @Override
                    public void onServerError() {
                        Log.i("check_register", "registerUse5: ");
                        hideLoading();


                    }
                });
            }
        } catch (Exception e) {

        }
    }


    private void hideKeyboard() {
        // Same keyboard-hiding step as in the register case, used before the date picker opens so
        // the keyboard does not cover the dialog.
        View view = RegistrationActivity.this.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        try {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, month);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabel();
        } catch (Exception e) {

        }
    }

    private void updateLabel() {
        // Two formats come from one date: the label uses the app locale with a short month name,
        // and date_formate always uses English digits. For 5 March 2000 in "en" the label reads
        // "05 Mar 2000" and date_formate becomes "05/03/2000".
        String myFormat = "dd MMM yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, new Locale(localSettings.getLocal()));
        date_formate = new SimpleDateFormat("dd/MM/yyyy", new Locale("en")).format(myCalendar.getTime());
        Date tempDob = myCalendar.getTime();
        Date currentDate = new Date();

        // A birth date in the future is rejected
        if (currentDate.compareTo(tempDob) < 0) {
            date_content.setText("");
            date_formate = "";
            Toast.makeText(RegistrationActivity.this, getResources().getString(R.string.valid_birthdate), Toast.LENGTH_LONG).show();

        } else {
            date_content.setText(sdf.format(myCalendar.getTime()));
        }
    }
}
