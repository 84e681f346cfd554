/*
 * Runs a standalone screen, with no presenter, where the user enters an email and a new password
 * twice. A tap on update closes the keyboard and checks all three trimmed fields locally. If they
 * pass, it calls UserRepository.updatePassword, obtained from Injection, and on a done response
 * replaces the task with LoginActivity. Two eye icons switch the password fields between hidden
 * and plain text, each tracked by its own boolean flag. The saved language decides the locale, the
 * text alignment and which server message is shown.
 */
package vellenix.objects.ws.vellenix.UI.ForgetPassword;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import vellenix.objects.ws.vellenix.Data.Models.Response.RegisterValidationResponse;
import vellenix.objects.ws.vellenix.Injection.Injection;
import vellenix.objects.ws.vellenix.Listeners.CheckUserRegisterResult;
import vellenix.objects.ws.vellenix.MApplication;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.UI.Login.LoginActivity;
import vellenix.objects.ws.vellenix.Utilities.Fonts;
import vellenix.objects.ws.vellenix.Utilities.LanguageUtilities;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;
import vellenix.objects.ws.vellenix.Utilities.ValidationUtilities;

import com.google.android.material.textfield.TextInputLayout;

import java.util.Locale;

public class UpdatePasswordActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * Read in onCreate before the layout is set, and again in each language check and response
     * handler.
     */
    LocalSettings localSettings;
    private Fonts fonts;
    private EditText email;
    private EditText password;
    private EditText passwordConfirmation;
    private TextView errorEmail;
    private TextView errorPassword;
    private TextView errorPasswordConfirmation;
    private TextInputLayout emailLayout;
    private TextInputLayout passwordLayout;
    private TextInputLayout confPasslayout;
    private Button update_password;


    /**
     * Eye icon for the password field; visible_img1 serves the confirmation field.
     */
    private ImageView visible_img;
    private ImageView visible_img1;
    /**
     * True while the password is masked, so the next tap reveals it; click1 does the same for the
     * confirmation field.
     */
    private boolean click = true;
    private boolean click1 = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be created before setLanguage and initialization, which both read the saved
        // language.
        localSettings = new LocalSettings(this);
        setLanguage();
        setContentView(R.layout.activity_update_password);
        initialization();
        setFonts();

    }


    private void initialization() {
        //set fonts and default locale
        fonts = MApplication.getInstance().getFonts();
        // Copies the resources' current locale into the JVM default after setLanguage has run, so
        // default-locale formatting matches the chosen language.
        Locale.setDefault(getResources().getConfiguration().locale);

        //show password
        visible_img = findViewById(R.id.visible_img);
        visible_img1 = findViewById(R.id.visible_img1);

        visible_img.setOnClickListener(this);
        visible_img1.setOnClickListener(this);

        email = findViewById(R.id.email);
        password = findViewById(R.id.password);
        passwordConfirmation = findViewById(R.id.confirm_password);

        emailLayout = findViewById(R.id.email_phone_layout);
        passwordLayout = findViewById(R.id.password_layout);
        confPasslayout = findViewById(R.id.confirm_password_layout);

        errorEmail = findViewById(R.id.error_email_phone);
        errorPasswordConfirmation = findViewById(R.id.error_conf_pass);
        errorPassword = findViewById(R.id.error_pass);

        fonts = MApplication.getInstance().getFonts();


        update_password = findViewById(R.id.update_password);
        update_password.setOnClickListener(this);


        // Aligns the password fields right for "ar" and left for "en"; any other value keeps the
        // layout's own gravity.
        if (localSettings.getLocal().equals("ar")) {
            password.setGravity(Gravity.RIGHT);
            passwordConfirmation.setGravity(Gravity.RIGHT);
        } else if (localSettings.getLocal().equals("en")) {
            password.setGravity(Gravity.LEFT);
            passwordConfirmation.setGravity(Gravity.LEFT);

        }
    }

    private void setFonts() {

        email.setTypeface(fonts.customFont());
        password.setTypeface(fonts.customFont());
        passwordConfirmation.setTypeface(fonts.customFont());

        errorEmail.setTypeface(fonts.customFont());
        errorPassword.setTypeface(fonts.customFont());
        errorPasswordConfirmation.setTypeface(fonts.customFont());

        emailLayout.setTypeface(fonts.customFont());
        passwordLayout.setTypeface(fonts.customFont());
        confPasslayout.setTypeface(fonts.customFont());

        update_password.setTypeface(fonts.customFont());


    }

    private void setLanguage() {
        //check current language
        if (localSettings.getLocal().equals("ar"))
            LanguageUtilities.switchToArabicLocale(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setLanguage();
    }

    /**
     * Hides all three labels. onClick calls it only after validation succeeds, so labels shown by
     * a failed attempt stay visible until every field passes.
     */
    private void clearErrorsTexts() {
        errorEmail.setVisibility(View.GONE);

        errorPassword.setVisibility(View.GONE);
        errorPasswordConfirmation.setVisibility(View.GONE);
    }

    //set this class as onClickListener and implement onClick event
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.update_password:

                try {
                    //close keyboard
                    View view1 = getCurrentFocus();
                    if (view1 != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view1.getWindowToken(), 0);
                    }
                    //validate all fields
                    if (validateFields(email.getText().toString().trim(), password.getText().toString().trim(),
                            passwordConfirmation.getText().toString().trim())) {
                        //clear errors texts after validation
                        clearErrorsTexts();
                        updatePassword(email.getText().toString().trim(), password.getText().toString().trim(),
                                passwordConfirmation.getText().toString().trim());
                    }
                } catch (Exception e) {

                }
                break;
            case R.id.visible_img:

                // When masked, switches to the visible icon and plain text and clears the flag;
                // the else branch restores the mask and sets the flag again.
                if (click) {
                    Drawable drawable = getApplicationContext().getResources().getDrawable(R.drawable.visible);
                    visible_img.setImageDrawable(drawable);

                    click = false;
                    password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    Drawable drawable = getApplicationContext().getResources().getDrawable(R.drawable.invisible);
                    visible_img.setImageDrawable(drawable);

                    click = true;
                    password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            case R.id.visible_img1:

                if (click1) {
                    Drawable drawable = getApplicationContext().getResources().getDrawable(R.drawable.visible);
                    visible_img1.setImageDrawable(drawable);

                    click1 = false;
                    passwordConfirmation.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    Drawable drawable = getApplicationContext().getResources().getDrawable(R.drawable.invisible);
                    visible_img1.setImageDrawable(drawable);

                    click1 = true;
                    passwordConfirmation.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
        }
    }

    /**
     * Calls the repository directly with no spinner and no button lock. Only onSuccess reacts; the
     * auth, network and server callbacks are empty and leave the screen as it is.
     */
    public void updatePassword(String email, String password, String passwordConfirmation) {

        Injection.provideUserRepository().updatePassword(email,password,passwordConfirmation,new CheckUserRegisterResult(){

            @Override
            public void onSuccess(RegisterValidationResponse item) {
                if (item.IsDone) {
                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                    // finish() ends this screen. The flags then make LoginActivity the root of a
                    // fresh task, so no earlier reset screen stays behind it.
                    finish();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else {
                    // Picks the server message by saved language: MessageAR for "ar", Message for
                    // "en"; any other value shows nothing.
                    if (localSettings.getLocal().equals("ar"))
                        Toast.makeText(getApplicationContext(), item.MessageAR, Toast.LENGTH_SHORT).show();
                    else if (localSettings.getLocal().equals("en"))
                        Toast.makeText(getApplicationContext(), item.Message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onAuthError() {

            }

            @Override
            public void onFailure() {

            }

            @Override
            public void onServerError() {

            }
        });
    }

    /**
     * Runs every check without stopping at the first failure, so each bad field gets its own label
     * in one pass. It returns false if any check fails. Example: email "", password "abc" and
     * confirmation "abd" give the empty-email error, the length error because 3 < 6, and the
     * mismatch error because "abd" != "abc".
     */
    public boolean validateFields(String email, String password, String passwordConfirmation) {
        Boolean valid = true;


        try {
            //validate email
            if (!email.equals("")) {
                if (!ValidationUtilities.isValidEmail(email)) {
                    errorEmail.setVisibility(View.VISIBLE);
                    errorEmail.setText(getResources().getString(R.string.email_error));
                    valid = false;
                }
            } else {
                errorEmail.setVisibility(View.VISIBLE);
                errorEmail.setText(getResources().getString(R.string.email_error_empty));
                valid = false;
            }

            //validate password
            if (!password.equals("")) {
                // The minimum is 6 characters after trimming: "12345" fails and "123456" passes.
                if (password.trim().length() < 6) {
                    errorPassword.setVisibility(View.VISIBLE);
                    errorPassword.setText(getResources().getString(R.string.password_error_count));
                    valid = false;
                }
            } else {
                errorPassword.setVisibility(View.VISIBLE);
                errorPassword.setText(getResources().getString(R.string.password_error_empty));
                valid = false;
            }
            //validate passwordConfirmation
            if (!passwordConfirmation.equals("")) {
                // An exact, case-sensitive match against the password as passed in; "Abc123" and
                // "abc123" do not match.
                if (!passwordConfirmation.equals(password)) {
                    errorPasswordConfirmation.setVisibility(View.VISIBLE);
                    errorPasswordConfirmation.setText(getResources().getString(R.string.confirm_password_error));
                    valid = false;
                }
            } else {
                errorPasswordConfirmation.setVisibility(View.VISIBLE);
                errorPasswordConfirmation.setText(getResources().getString(R.string.passwordconf_error_empty));
                valid = false;
            }
        } catch (Exception ignored) {

        }
        //return the final result
        return valid;
    }
}
