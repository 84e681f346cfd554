/*
 * Runs the sign-in screen and turns each user action into a call on the login presenter, which
 * answers through the view callbacks this activity implements. Email-or-phone login, Facebook
 * login and Google sign-in each end in a presenter call: loginUser, loginWithFacebook or
 * signInWithGooglePlus. Facebook and Google results both come back through onActivityResult, which
 * passes them to the Facebook callback manager and the Google result handler. The presenter then
 * drives the screen through showLoading/hideLoading, one of the error callbacks, navigateToHome or
 * takeAtour. LocalSettings is created first in onCreate and holds the locale, pending logout
 * tokens and coupon data that the other methods read and write.
 */
package vellenix.objects.ws.vellenix.UI.Login;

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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import vellenix.objects.ws.vellenix.BaseActivity;
import vellenix.objects.ws.vellenix.Data.Models.Response.CuponResponse;
import vellenix.objects.ws.vellenix.MApplication;
import vellenix.objects.ws.vellenix.Presenters.BasePresenter;
import vellenix.objects.ws.vellenix.Presenters.PresenterFactory;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.UI.ForgetPassword.ForgetPasswordActivity;
import vellenix.objects.ws.vellenix.UI.Home.HomeFragment;
import vellenix.objects.ws.vellenix.UI.Home.MainActivity;
import vellenix.objects.ws.vellenix.UI.Registeration.RegistrationActivity;
import vellenix.objects.ws.vellenix.UI.TakeATour.TakeATourActivity;
import vellenix.objects.ws.vellenix.Utilities.BadgeUtils;
import vellenix.objects.ws.vellenix.Utilities.Fonts;
import vellenix.objects.ws.vellenix.Utilities.LanguageUtilities;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;
import vellenix.objects.ws.vellenix.Utilities.Utils;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcels;

/**
 * Serves as the presenter's view, as the single click listener for every tappable control, and as
 * the connection-failure listener for the auto-managed Google client.
 */
public class LoginActivity extends BaseActivity implements LoginPresenter.AccountLoginView,View.OnClickListener,GoogleApiClient.OnConnectionFailedListener{
    private static final String GOOGLE_cient_id="YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com";
    /**
     * Request code passed to startActivityForResult for Google sign-in; onActivityResult compares
     * against it to pick out the Google result.
     */
    private static final int GOOGLE_SIGN_IN = 9001;
    private TextView orText,createAccount, skipLogin,forgetPassword,conditionsText,conditionsLink,errorEmail,errorPassword;
    private Button login,loginFBtn,loginGBtn;
    private RelativeLayout loginFB,loginG,loaderLayout;
    private FrameLayout transparentLayout;
    private EditText email,password;
    private Intent homeIntent,registerIntent,forgetPasswordIntent;
    private Fonts fonts;
    private LoginPresenter loginPresenter;
    private CallbackManager callbackManager;
    private GoogleApiClient mGoogleApiClient;
    private ImageView visible_img;
    /**
     * True while the password is masked; each tap on visible_img flips it along with the icon and
     * the transformation method.
     */
    private boolean click = true;
    private TextInputLayout emailLayout,passwordLayout;
    private LocalSettings localSettings;
    private LinearLayout skip_layout;
    /**
     * Key of a boolean extra; when it is true, navigateToHome saves the CuponResponse passed in
     * the launching intent.
     */
    public static String IS_FROM_CUPON="from_cupon";
    private String ORDER_ID="order_id";
    private String ORDER_STATUS="order_status";
    private String IS_FROM_LOGIN="from_login";

    @Override
    public PresenterFactory.PresenterType getPresenterType() {
        return PresenterFactory.PresenterType.Login;
    }

    @Override
    public void onPresenterAvailable(BasePresenter presenter) {
        // The cast holds because getPresenterType asks the factory for the Login presenter type.
        loginPresenter= (LoginPresenter) presenter;
        loginPresenter.setView(this,this);
        // A false flag means an earlier removal of the registered token did not succeed, so logout
        // is retried with the stored tokens. The outcome is saved through logout(boolean) below,
        // so the retry repeats on later launches until it succeeds.
        if(!localSettings.getIsSucsessRemoveRegisteredToken()){
            loginPresenter.logout(localSettings.getUnRegisteredToken(),localSettings.getRegisteredToken(),localSettings.getRefreshToken());
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Must come first, because setLanguage, initialization and onPresenterAvailable all
            // read localSettings.
            localSettings = new LocalSettings(this);
            // The locale is switched before setContentView so the layout is inflated with the
            // chosen language already applied.
            setLanguage();
            setContentView(R.layout.activity_login);
            Window window = this.getWindow();
            // Coloring the status bar needs API 21 or higher; older devices keep the default bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.background));
            }
            // Views and the fonts object must be looked up before setFonts applies typefaces to
            // them.
            initialization();
            setFonts();
            // The Facebook callback and the Google client are set up here, before any click can
            // start a sign-in that needs them.
            facebookLogin();
            googlePlusLogin();
        }catch (Exception e){

        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Only Arabic is reapplied on resume; setLanguage does nothing for other locales.
        setLanguage();
    }
    private void initialization(){
        emailLayout=findViewById(R.id.email_phone_layout);
        passwordLayout=findViewById(R.id.password_layout);
        email=findViewById(R.id.email);
        password=findViewById(R.id.password);
        errorEmail=findViewById(R.id.error_email_phone);
        errorPassword=findViewById(R.id.error_pass);
        login=findViewById(R.id.login);
        skipLogin=findViewById(R.id.skipLogin);
        loginFBtn=findViewById(R.id.fb_btn);
        loginGBtn=findViewById(R.id.google_btn);
        loginFB=findViewById(R.id.facebook);
        loginG=findViewById(R.id.google);
        loaderLayout=findViewById(R.id.loader_layout);
        transparentLayout=findViewById(R.id.transparent_layout);
        createAccount=findViewById(R.id.create_account);
        forgetPassword=findViewById(R.id.forget_password);
        skip_layout=findViewById(R.id.skip_layout);
        fonts=MApplication.getInstance().getFonts();
        login.setOnClickListener(this);
        loginFB.setOnClickListener(this);
        createAccount.setOnClickListener(this);
        forgetPassword.setOnClickListener(this);
        loginG.setOnClickListener(this);
        skip_layout.setOnClickListener(this);
        BadgeUtils.clearBadge(this);
        visible_img = (ImageView) findViewById(R.id.visible_img);
        visible_img.setOnClickListener(this);
        // "ar" aligns the password text right and "en" aligns it left; any other locale keeps the
        // layout's gravity.
        if(localSettings.getLocal().equals("ar")){
            password.setGravity(Gravity.RIGHT);
        }else if(localSettings.getLocal().equals("en")){
            password.setGravity(Gravity.LEFT);
        }
    }
    private void facebookLogin(){
        // onActivityResult forwards every result to this manager, so it must exist before any
        // login result can arrive.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager,new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // Kept in a local so the Graph callback below can pass it to the presenter.
                String accessToken = loginResult.getAccessToken().getToken();
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(JSONObject object, GraphResponse response) {
                                // A null profile object means the Graph request failed; nothing
                                // further happens on that path, and the Facebook button stays
                                // disabled.
                                if (object != null) {
                                    String facebookID = null;
                                    try {
                                        facebookID = (String) object.get("id");
                                        String name=(String) object.get("name");
                                        String photo="https://graph.facebook.com/"+facebookID+"/picture?type=large";
                                        // The presenter gets the access token and the picture URL,
                                        // not the Facebook id.
                                        loginPresenter. loginWithFacebook(accessToken,photo);



                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                            }
                        });
                // Restricts the profile request to the id, name and picture fields.
                Bundle parameters = new Bundle();
                parameters.putString("fields", "id,name,picture");
                request.setParameters(parameters);
                request.executeAsync();
            }
            @Override
            public void onCancel() {
                // Re-enables the button that onClick disabled before starting the login.
                loginFB.setEnabled(true);
                Log.d("facebook","cancel");
            }
            @Override
            public void onError(FacebookException exception) {
                loginFB.setEnabled(true);
                // An authorization error while a token is still cached is handled by logging out
                // and starting a fresh login with the same permissions. Any other error shows the
                // no-connection toast.
                if (exception instanceof FacebookAuthorizationException) {
                    if (AccessToken.getCurrentAccessToken() != null) {
                        LoginManager.getInstance().logOut();
                        LoginManager.getInstance().logInWithReadPermissions(LoginActivity.this, Arrays.asList("public_profile", "email"));
                    }
                }else {
                    Utils.showToast(LoginActivity.this,getResources().getString(R.string.no_connection));
                }
            }
        });
        // Clears any cached Facebook session during setup, so the next tap always goes through a
        // full login.
        if(AccessToken.getCurrentAccessToken()!=null){
            LoginManager.getInstance().logOut();
        }
    }
    private void googlePlusLogin(){
        // Asks Google for an ID token and a server auth code for the client id, plus email,
        // profile and the Drive appdata scope. The ID token is what the presenter later receives.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestScopes(new Scope("https://www.googleapis.com/auth/drive.appdata"))
                .requestServerAuthCode(GOOGLE_cient_id)
                .requestIdToken(GOOGLE_cient_id)
                .requestEmail()
                .requestProfile()
                .build();
        // enableAutoManage ties the client's connect and disconnect to this activity's lifecycle
        // and sends connection failures to onConnectionFailed.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
  }
    private void setFonts(){
        emailLayout.setTypeface(fonts.customFont());
        passwordLayout.setTypeface(fonts.customFont());
        login.setTypeface(fonts.customFontBD());
        loginFBtn.setTypeface(fonts.customFontBD());
        loginGBtn.setTypeface(fonts.customFontBD());
        forgetPassword.setTypeface(fonts.customFont());
        createAccount.setTypeface(fonts.customFont());
        errorEmail.setTypeface(fonts.customFont());
        errorPassword.setTypeface(fonts.customFont());
        skipLogin.setTypeface(fonts.customFont());
    }
    private void setLanguage(){
        if(localSettings.getLocal().equals("ar")){
            LanguageUtilities.switchToArabicLocale(this);

        }
    }
    private void navigateToRegisteration(){
        registerIntent=new Intent(this,RegistrationActivity.class);
        startActivity(registerIntent);
    }
    private void navigateToForgetPassword(){
        forgetPasswordIntent=new Intent(this,ForgetPasswordActivity.class);
        startActivity(forgetPasswordIntent);

    }
    private void showCrash(){
        throw new RuntimeException("Crash started");
    }
    @Override
    public void onClick(View v) {
        // All click handling is routed through this switch on the view id.
        switch (v.getId()){
            case R.id.create_account:
                try {
                    navigateToRegisteration();
                }catch (Exception e){

                }
                break;
            case R.id.skip_layout:
                try {
                    // The guest flag is set before leaving the screen, so MainActivity starts in
                    // guest mode when no login has happened.
                    MApplication.getInstance().isGuest=true;
                    navigateToHome();
                }catch (Exception e){

                }
                break;
            case R.id.facebook:

                try {
                    // fb login
                    loginFB.setEnabled(false);
                    LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
                }catch (Exception e){

                }
                break;
            case R.id.google:
                // google login
                loginG.setEnabled(false);
                Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
                startActivityForResult(signInIntent, GOOGLE_SIGN_IN);
                break;
            case R.id.login:
                try {
                    // Clears errors from the previous attempt before the presenter validates the
                    // new input.
                    errorEmail.setVisibility(View.GONE);
                    errorPassword.setVisibility(View.GONE);
                    // The keyboard is hidden only when some view has focus, since a null focus
                    // gives no window token.
                    View view = this.getCurrentFocus();
                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    // Raw field text is passed as typed; validation and the choice of error
                    // callback belong to the presenter.
                    loginPresenter.loginUser(email.getText().toString(),password.getText().toString());
                }catch (Exception e){

                }
                break;
            case R.id.forget_password:
                try {
                    navigateToForgetPassword();
                }catch (Exception e){

                }
                break;
            case R.id.visible_img:
                // First tap shows the password and the "visible" icon; the next tap masks it
                // again.
                if (click) {
                    Drawable d = getApplicationContext().getResources().getDrawable(R.drawable.visible);
                    visible_img.setImageDrawable(d);
                    click = false;
                    password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    Drawable d = getApplicationContext().getResources().getDrawable(R.drawable.invisible);
                    visible_img.setImageDrawable(d);
                    click = true;
                    password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            case R.id.conditions_link:
                String m=getResources().getString(R.string.conditions_link_content);
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(m));
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Chrome is tried first; if it is not installed, startActivity throws
                // ActivityNotFoundException and the link is retried with no package set, so any
                // browser can open it.
                i.setPackage("com.android.chrome");
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException ex) {
                    i.setPackage(null);
                    startActivity(i);
                }
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // facebook and google sign in results
            callbackManager.onActivityResult(requestCode, resultCode, data);
            if (requestCode == GOOGLE_SIGN_IN) {
                GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                // A null sign-in result is ignored.
                if (result != null)
                    handleSignInWithGooglePlusResult(result);
            }
        }catch (Exception e){

        }

    }
    private void handleSignInWithGooglePlusResult(GoogleSignInResult result) {
        // On success, the presenter is called only when the account has a photo URL; otherwise no
        // call is made and the Google button stays disabled.
        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();
            String token=acct.getIdToken();
            if (acct.getPhotoUrl() != null) {
                String photoUrl = acct.getPhotoUrl().toString();
                loginPresenter.signInWithGooglePlus(token,photoUrl);
            }
        } else {
            loginG.setEnabled(true);
            // A failed or cancelled Google sign-in enables the button again and shows the
            // no-connection toast.
            Utils.showToast(LoginActivity.this,getResources().getString(R.string.no_connection));
        }
    }
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }
    @Override
    public void showLoading() {
        // Shows the loader and blocks all touches on the window. hideLoading clears the flag, so
        // each showLoading must be matched by a hideLoading or the screen stays untouchable.
        loaderLayout.setVisibility(View.VISIBLE);
        transparentLayout.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }
    @Override
    public void hideLoading() {
        loaderLayout.setVisibility(View.GONE);
        transparentLayout.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }
    @Override
    public void showEmailError() {
        // Each error callback enables the login button again before showing its message.
        login.setEnabled(true);
        errorEmail.setVisibility(View.VISIBLE);
        errorEmail.setText(getResources().getString(R.string.email_error));
    }
    @Override
    public void showPhoneError() {
        login.setEnabled(true);
        errorEmail.setVisibility(View.VISIBLE);
        errorEmail.setText(getResources().getString(R.string.login_phone_error));
    }
    @Override
    public void showEmptyFields(int type) {
        login.setEnabled(true);
        // A type of 0 flags the email/phone field; any other value flags the password field.
        if(type==0){
            errorEmail.setVisibility(View.VISIBLE);
            errorEmail.setText(getResources().getString(R.string.login_mail_or_phone_error));
        }else {
            errorPassword.setVisibility(View.VISIBLE);
            errorPassword.setText(getResources().getString(R.string.password_error_empty));
        }
    }
    @Override
    public void showLoginError() {
        try {
            login.setEnabled(true);
            Bundle bundle = new Bundle();
            bundle.putString("loginData", email.getText().toString());
            // Logs a Login_Failure event that carries the identifier the user entered.
            Utils.setDataInFireBase(this, "Login_Failure", bundle);


            if (email.getText().toString().matches("[0-9]+")) {
                Utils.showToast(this, getResources().getString(R.string.login_error_phone));

            } else {
                Utils.showToast(this, getResources().getString(R.string.login_error_email));
            }
        }catch (Exception e){

        }
    }
    @Override
    public void showConnectionError() {
        login.setEnabled(true);
        Utils.showToast(this,getResources().getString(R.string.no_connection));
    }
    @Override
    public void showAnotherError() {
        login.setEnabled(true);
        Utils.showToast(this, getResources().getString(R.string.something_wrong));
    }
    @Override
    public void navigateToHome() {
        try {
            // Coupon data is saved only when the activity was launched with extras, the
            // IS_FROM_CUPON extra is true and the unwrapped CuponResponse is not null.
            if(getIntent().getExtras()!=null){
                if(getIntent().getExtras()!=null){
                    CuponResponse cuponResponse= Parcels.unwrap(getIntent().getExtras().getParcelable("CuponResponse"));
                    if(getIntent().getBooleanExtra(IS_FROM_CUPON,false)){
                        if(cuponResponse!=null){
                            localSettings.setCuponCode(cuponResponse);
                        }
                    }
                }
            }
            localSettings.getUserModel();
            // NEW_TASK together with CLEAR_TASK empties the back stack, so pressing back from home
            // cannot return to this screen.
            Intent i = new Intent(this, MainActivity.class);
            // Tells MainActivity to open HomeFragment first.
            i.putExtra(MainActivity.OPEN_VIEW,HomeFragment.class.getName());
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            finish();
            startActivity(i);
        }catch (Exception e){

        }
    }
    @Override
    public void showNotActivated() {
        login.setEnabled(true);
        Utils.showToast(this,getResources().getString(R.string.notActivtatedToast));
    }
    @Override
    public void showEmailAlreadyExist() {
        login.setEnabled(true);
        Utils.showToast(this,getResources().getString(R.string.alreadyEmailExest));
    }
    @Override
    public void takeAtour() {
        // Starts the tour as a new task with the old stack cleared, and finishes this screen.
        Intent i = new Intent(this, TakeATourActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        finish();
        startActivity(i);
    }
    @Override
    public void logout(boolean isSucsessRemoveRegisteredToken) {
        // Stores whether the token removal succeeded; onPresenterAvailable retries logout on later
        // launches while this stays false.
        localSettings.setIsSucsessRemoveRegisteredToken(isSucsessRemoveRegisteredToken);
    }
    @Override
    public void setLangauage(String locale) {
        try {
            // "en" switches to English; any other value, including an unknown code, switches to
            // Arabic. The locale is saved in settings and mirrored in the application's isArabic
            // flag.
            if (locale.equals("en")) {
                localSettings.setLocal("en");
                MApplication.getInstance().isArabic = false;
                LanguageUtilities.switchToEnglishLocale(this);
            } else {
                localSettings.setLocal("ar");
                MApplication.getInstance().isArabic = true;
                LanguageUtilities.switchToArabicLocale(this);
            }
        }catch (Exception e){

        }
    }
}
