/*
 * Runs the change-password screen: it collects the current, new and repeated password, lets the
 * user unmask each field, and hands the three values with the saved token to
 * EditPasswordPresenter. The presenter validates them and reports back through the
 * EditPasswordView methods here, which show per-field error labels, toasts or a loader overlay, or
 * close the screen. Text alignment and the toolbar arrow follow the locale stored in
 * LocalSettings. An authorization failure wipes the stored session and restarts at the login
 * screen.
 */
package vellenix.objects.ws.vellenix.UI.EditProfile;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import vellenix.objects.ws.vellenix.BaseActivity;
import vellenix.objects.ws.vellenix.Injection.Injection;
import vellenix.objects.ws.vellenix.MApplication;
import vellenix.objects.ws.vellenix.Presenters.BasePresenter;
import vellenix.objects.ws.vellenix.Presenters.PresenterFactory;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.UI.Login.LoginActivity;
import vellenix.objects.ws.vellenix.Utilities.Fonts;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;
import vellenix.objects.ws.vellenix.Utilities.Utils;

/**
 * Serves both as the click listener for every tappable view on the screen and as the view the
 * presenter reports to.
 */
public class EditPasswordActivity extends BaseActivity implements View.OnClickListener, EditPasswordPresenter.EditPasswordView{

    private EditText old_password,new_password,confirm_password;
    private TextView error_conf_pass,error_new_pass,error_old_pass;
    /**
     * Overlay shown while a change request is in flight; showLoading and hideLoading only toggle
     * its visibility.
     */
    private RelativeLayout loaderLayout;
    private Button submitBtn;
    private LocalSettings localSettings;
    private ImageView back,visible_img,visible_img1,visible_img2;
    private FrameLayout backLayout;
    private Fonts fonts;
    private TextView title;
    Toolbar toolbar;
    /**
     * Each flag is true while its field is masked: click for the current password, click1 for the
     * new one, click2 for the confirmation. A tap flips only its own flag, so the three fields
     * toggle independently.
     */
    private boolean click = true;
    private boolean click1 = true;
    private boolean click2 = true;
    /**
     * Created in onPresenterAvailable rather than in onCreate; the submit branch of onClick relies
     * on it having been set.
     */
    private EditPasswordPresenter editPasswordPresenter;

    @Override
    public PresenterFactory.PresenterType getPresenterType() {
        return PresenterFactory.PresenterType.Edit_password;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPresenterAvailable(BasePresenter basePresenter) {
        // Builds a presenter on the injected user repository and binds this activity as its view,
        // so submit taps in onClick reach it.
        editPasswordPresenter = new EditPasswordPresenter(Injection.provideUserRepository());
        editPasswordPresenter.setView( getApplicationContext(), this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_change_password);
        // Views are looked up before fonts are applied, because setFonts uses the fields that
        // initialization fills.
        try {
            initialization();
            setFonts();
        } catch (Exception ignored) {
        }
    }

    private void initialization() {
        back=(ImageView)findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        backLayout  =(FrameLayout)findViewById(R.id.back_layout);
        // The back layout, the toolbar navigation icon and a successful change all end the screen
        // with finish.
        backLayout.setOnClickListener(this);
        old_password=(EditText)findViewById(R.id.password);
        new_password=(EditText)findViewById(R.id.new_password);
        confirm_password=(EditText)findViewById(R.id.confirm_password);
        loaderLayout=(RelativeLayout) findViewById(R.id.loader_layout);
        error_new_pass=(TextView)findViewById(R.id.error_new_pass);
        error_old_pass=(TextView) findViewById(R.id.error_pass);
        error_conf_pass=(TextView)findViewById(R.id.error_conf_pass);
        visible_img = (ImageView)findViewById(R.id.visible_img);
        visible_img.setOnClickListener(this);
        visible_img1 = (ImageView)findViewById(R.id.visible_img1);
        visible_img1.setOnClickListener(this);
        visible_img2 = (ImageView)findViewById(R.id.visible_img2);
        visible_img2.setOnClickListener(this);
        submitBtn =(Button)findViewById(R.id.submit);
        submitBtn.setOnClickListener(this);
        fonts = MApplication.getInstance().getFonts();
        localSettings =new LocalSettings(this);
        toolbar=(Toolbar) findViewById(R.id.toolbar);
        // The icon set here is replaced by the locale branch below; the navigation click closes
        // the screen just as the back layout does.
        toolbar.setNavigationIcon(R.drawable.blue_arrow_left);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // For the stored locale "ar" the arrow points right and input text is right-aligned; any
        // other value, including "en", gets the left arrow and left alignment. equals is called on
        // the returned locale, so getLocal must not return null.
        if(localSettings.getLocal().equals("ar"))
        {
            toolbar.setNavigationIcon(R.drawable.blue_arrow_right);
            old_password.setGravity(Gravity.RIGHT);
            new_password.setGravity(Gravity.RIGHT);
            confirm_password.setGravity(Gravity.RIGHT);
        }
        else {
            toolbar.setNavigationIcon(R.drawable.blue_arrow_left);
            old_password.setGravity(Gravity.LEFT);
            new_password.setGravity(Gravity.LEFT);
            confirm_password.setGravity(Gravity.LEFT);
        }
    }

    private void setFonts() {
        // Inputs, error labels and the button use customFont, while the title uses customFontBD.
        old_password.setTypeface(fonts.customFont());
        new_password.setTypeface(fonts.customFont());
        confirm_password.setTypeface(fonts.customFont());
        submitBtn.setTypeface(fonts.customFont());
        error_conf_pass.setTypeface(fonts.customFont());
        error_new_pass.setTypeface(fonts.customFont());
        error_old_pass.setTypeface(fonts.customFont());
        submitBtn.setTypeface(fonts.customFont());
        title.setTypeface(fonts.customFontBD());
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id: the back layout closes the screen, each eye icon toggles masking
        // of its own field, and submit starts the change.
        switch (view.getId())
        {
            case R.id.back_layout:
                finish();
                break;
            case R.id.visible_img:
                // Worked case: the first tap, with click true, shows the text through
                // HideReturnsTransformationMethod and the visible icon; a second tap restores
                // PasswordTransformationMethod, the invisible icon and click true.
                if (click) {
                    Drawable imgEye = getApplicationContext().getResources().getDrawable(R.drawable.visible);
                    visible_img.setImageDrawable(imgEye);
                    click = false;
                    old_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

                } else {
                    Drawable imgEye = getApplicationContext().getResources().getDrawable(R.drawable.invisible);
                    visible_img.setImageDrawable(imgEye);
                    click = true;
                    old_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;

            case R.id.visible_img1:
                if (click1) {
                    Drawable imgEye = getApplicationContext().getResources().getDrawable(R.drawable.visible);
                    visible_img1.setImageDrawable(imgEye);
                    click1 = false;
                    new_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

                } else {
                    Drawable imgEye = getApplicationContext().getResources().getDrawable(R.drawable.invisible);
                    visible_img1.setImageDrawable(imgEye);
                    click1 = true;
                    new_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            case R.id.visible_img2:
                if (click2) {
                    Drawable imgEye = getApplicationContext().getResources().getDrawable(R.drawable.visible);
                    visible_img2.setImageDrawable(imgEye);
                    click2 = false;
                    confirm_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

                } else {
                    Drawable imgEye = getApplicationContext().getResources().getDrawable(R.drawable.invisible);
                    visible_img2.setImageDrawable(imgEye);
                    click2 = true;
                    confirm_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;

            case R.id.submit:
                try {
                    // All three error labels are hidden first, so after validation only the errors
                    // for the current input stay visible; several can show at once because the
                    // presenter checks every field.
                    error_conf_pass.setVisibility(View.GONE);
                    error_new_pass.setVisibility(View.GONE);
                    error_old_pass.setVisibility(View.GONE);
                    // The stored token goes first, followed by the untrimmed text of each field;
                    // trimming happens only inside the presenter's length checks.
                    editPasswordPresenter.changePassword(localSettings.getToken(),old_password.getText().toString(),new_password.getText().toString(),confirm_password.getText().toString());
                } catch (Exception ignored) {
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

        Utils.showToast(this, getResources().getString(R.string.no_connection));
    }

    @Override
    public void showNoData() {

    }

    @Override
    public void showSuccessChangePassword() {
        // The toast is shown before finish, and finish returns the user to the previous screen.
        Utils.showToast(this, getResources().getString(R.string.sucesspass));
        finish();
    }

    @Override
    public void showAnotherError() {
        try {

            Utils.showToast(this, getResources().getString(R.string.something_wrong));

            // Besides the generic toast, an event named Failure_screens tagged with screenName
            // change_password is passed to Utils.setDataInFireBase.
            Bundle params = new Bundle();
            params.putString("screenName", "change_password");
            Utils.setDataInFireBase(this,"Failure_screens",params);
        } catch (Exception e) {
        }
    }

    @Override
    public void showPasswordSizeError() {
        // This and showpassEmptyError write to the same label, so it shows whichever rule the
        // presenter hit for the current password.
        error_old_pass.setVisibility(View.VISIBLE);
        error_old_pass.setText(getResources().getString(R.string.password_error_count));

    }

    @Override
    public void shownewPasswordSizeError() {
        error_new_pass.setVisibility(View.VISIBLE);
        error_new_pass.setText(getResources().getString(R.string.password_error_count));
    }

    @Override
    public void showOldPasswordError() {
        Utils.showToast(this, getResources().getString(R.string.wrong_old_password));

    }

    @Override
    public void showpassEmptyError() {
        error_old_pass.setVisibility(View.VISIBLE);
        error_old_pass.setText(getResources().getString(R.string.current_password_error_empty));
    }

    @Override
    public void shownewpassEmptyError() {
        // The new-password label is likewise shared by the empty and too-short cases.
        error_new_pass.setVisibility(View.VISIBLE);
        error_new_pass.setText(getResources().getString(R.string.new_password_error_empty));

    }

    @Override
    public void showpassConfEmptyError() {
        error_conf_pass.setVisibility(View.VISIBLE);
        error_conf_pass.setText(getResources().getString(R.string.passwordconf_error_empty));
    }

    @Override
    public void showConfirmPassError() {
        // Shares its label with showpassConfEmptyError, which covers an empty confirmation.
        error_conf_pass.setVisibility(View.VISIBLE);
        error_conf_pass.setText(getResources().getString(R.string.confirm_password_error));
    }

    @Override
    public void showLoginError() {
        // The token is removed only when one is stored, while the user record is always removed.
        if (localSettings.getToken() != null) {
            localSettings.removeToken();
        }
        localSettings.removeUser();

        Intent intent = new Intent(this, LoginActivity.class);
        // CLEAR_TASK together with NEW_TASK empties the current task before LoginActivity starts,
        // so Back cannot return to this screen after the session is dropped.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

}
