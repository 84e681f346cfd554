/*
 * Runs the login screen: it checks the typed credentials, calls the user repository, and on
 * success stores the session token and user profile in LocalSettings before telling the view to go
 * home. setView must run before any login call, because it creates the localSettings and context
 * that the requests and callbacks read. The view is held through a weak reference and read once
 * when a request starts, and each callback reports back to that captured view. A successful
 * password login also fires a backup login and a check-out-time call, and their results are only
 * logged. Facebook and Google logins share one callback built by socialLoginResult.
 */
package vellenix.objects.ws.vellenix.UI.Login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import vellenix.objects.ws.vellenix.Data.Models.Response.LoginBackupResponse;
import vellenix.objects.ws.vellenix.Data.Models.Response.LogoutResponse;
import vellenix.objects.ws.vellenix.Data.Models.Response.RegisterValidationResponse;
import vellenix.objects.ws.vellenix.Data.Models.Response.SetCheckOutTimeResponse;
import vellenix.objects.ws.vellenix.Data.Models.UserModel;
import vellenix.objects.ws.vellenix.Data.Repositories.UserRepository;
import vellenix.objects.ws.vellenix.Listeners.CheckUserRegisterResult;
import vellenix.objects.ws.vellenix.Listeners.LoginBackupResult;
import vellenix.objects.ws.vellenix.Listeners.OnLoginResult;
import vellenix.objects.ws.vellenix.Listeners.SetCheckOutTimeResult;
import vellenix.objects.ws.vellenix.Listeners.OnLogoutResponse;
import vellenix.objects.ws.vellenix.MApplication;
import vellenix.objects.ws.vellenix.Presenters.BasePresenter;
import vellenix.objects.ws.vellenix.UI.ForgetPassword.ForgetPasswordActivity;
import vellenix.objects.ws.vellenix.Utilities.Auth;
import vellenix.objects.ws.vellenix.Utilities.LanguageUtilities;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;
import vellenix.objects.ws.vellenix.Utilities.Utils;
import vellenix.objects.ws.vellenix.Utilities.ValidationUtilities;

import com.facebook.FacebookSdk;

import java.lang.ref.WeakReference;

public class LoginPresenter extends BasePresenter {
    /**
     * Opened in setView from the Facebook SDK's application context in private mode.
     */
    SharedPreferences pref;
    String regId;
    /**
     * Weak reference, so the presenter does not keep the screen alive. It is empty until setView
     * replaces it.
     */
    private WeakReference<AccountLoginView> view;
    private UserRepository loginRepository;
    private LocalSettings localSettings;

    private Context context;
    private Auth auth;
    /**
     * Holds the token from the last successful password login, copied from the response before it
     * is stored.
     */
    String success_token = "";


    /**
     * Until setView runs, view.get() returns null, and localSettings and context are still null.
     */
    public LoginPresenter(UserRepository loginRepository) {
        this.view = new WeakReference<AccountLoginView>(null);
        this.loginRepository = loginRepository;

    }

    /**
     * Must be called before loginUser, loginWithFacebook or signInWithGooglePlus, because each of
     * them reads the push token from the localSettings created here.
     */
    public void setView(Context c, AccountLoginView view) {
        this.view = new WeakReference<AccountLoginView>(view);
        localSettings = new LocalSettings(c);
        this.context = c;
        pref = FacebookSdk.getApplicationContext().getSharedPreferences("SHARED_PREF", 0); // 0 - for private mode


    }

    /**
     * Exceptions thrown while validating or starting the request are caught and ignored here, so
     * the caller gets no return signal. Every outcome reaches the view through the callbacks.
     */
    public void loginUser(final String email, final String password) {
        try {
            final AccountLoginView accountLoginView = view.get();

            if (validateFields(email, password))

            {


                accountLoginView.showLoading();

                // onSuccess receives any response the server answered, including a refused login,
                // which is told apart by IsDone and EmptyPassword. The other callbacks map to a
                // connection error, a login error and a generic error.
                loginRepository.loginUser(email, password, localSettings.getPushToken(), new CheckUserRegisterResult() {
                    @Override
                    public void onSuccess(RegisterValidationResponse login_response) {

                        accountLoginView.hideLoading();

                        if (login_response.IsDone == true) {

                            // Marks the session as a password login. The social path sets this
                            // flag to true instead.
                            MApplication.getInstance().isSocial = false;

                            success_token = login_response.Result;

                            localSettings.setToken(success_token);

                            // Only the listed fields are copied from the response user into a
                            // fresh model, so any other field of the stored model keeps its
                            // default value.
                            UserModel user = new UserModel();
                            user.PhoneNo = login_response.USer.PhoneNo;
                            user.BirthDate = login_response.USer.BirthDate;
                            user.checkTermsConditions = login_response.USer.checkTermsConditions;
                            user.DeviceId = login_response.USer.DeviceId;
                            user.EncryptedPinCode = login_response.USer.EncryptedPinCode;
                            user.Email = login_response.USer.Email;
                            user.Gender = login_response.USer.Gender;
                            user.GroupId = login_response.USer.GroupId;
                            user.NickName = login_response.USer.NickName;
                            user.ProfilePic = login_response.USer.ProfilePic;


                            user.UserId = login_response.USer.UserId;

                            localSettings.setToken(login_response.Result);
                            localSettings.setUserModel(user);

                            // Repeats the login against the backup endpoint with the same
                            // credentials. Its outcome does not affect navigation.
                            loginPackupUser(email, password);


                            // Re-applies the app-wide language flag. The stored locale becomes
                            // "ar" or "en", and the context's locale is switched to match.
                            if (MApplication.getInstance().isArabic) {

                                localSettings.setLocal("ar");
                                MApplication.getInstance().isArabic = true;
                                LanguageUtilities.switchToArabicLocale(context);

                            } else {
                                localSettings.setLocal("en");
                                MApplication.getInstance().isArabic = false;
                                LanguageUtilities.switchToEnglishLocale(context);
                            }
                            // setCheckOutTime reads the token from localSettings, so it has to run
                            // after setToken above.
                            setCheckOutTime();


                            // Navigation does not wait for the backup login or the check-out call
                            // to finish.
                            accountLoginView.navigateToHome();

                        } else if (login_response.EmptyPassword) {

                            // When the server flags an empty password, the forget-password screen
                            // is started from the stored context instead of showing a message.
                            Intent intent = new Intent(context, ForgetPasswordActivity.class);
                            context.startActivity(intent);

                        } else if (localSettings.getLocal().equals("en")) {
                            Toast.makeText(context, login_response.Message, Toast.LENGTH_LONG).show();

                        } else if (localSettings.getLocal().equals("ar")) {
                            Toast.makeText(context, login_response.MessageAR, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure() {
                        Log.d("failure", "login_debug");
                        accountLoginView.hideLoading();
                        accountLoginView.showConnectionError();
                    }

                    @Override
                    public void onAuthError() {
                        Log.d("Auth", "login_debug");
                        accountLoginView.hideLoading();
                        accountLoginView.showLoginError();
                    }

                    @Override
                    public void onServerError() {
                        Log.d("server", "login_debug");
                        accountLoginView.hideLoading();
                        accountLoginView.showAnotherError();
                        // Logs a "Failure_screens" analytics event tagged with this screen, but
                        // only if setView has supplied a context.
                        if (context != null) {
                            Bundle params = new Bundle();
                            params.putString("screenName", "Login");
                            Utils.setDataInFireBase(context, "Failure_screens", params);
                        }
                    }


                });
            }
        } catch (Exception ex) {

        }


    }

    /**
     * Sends the same credentials and push token to the backup login. Success is logged only when
     * status is true, errors are only logged, and exceptions are ignored.
     */
    public void loginPackupUser(String email, String password) {
        try {
            loginRepository.loginPackupUser(email, password, localSettings.getPushToken(), new LoginBackupResult() {
                @Override
                public void onSuccess(LoginBackupResponse login_response) {
                    if (login_response.status) {

                        Log.i("login_backup", "onSuccess: login backup true");
                    }
                }

                @Override
                public void onFailure() {
                    Log.d("failure", "login_debug");
                }

                @Override
                public void onAuthError() {
                    Log.d("Auth", "login_debug");
                }

                @Override
                public void onServerError() {
                    Log.d("server", "login_debug");

                }
            });
        } catch (Exception ex) {

        }

    }


    /**
     * Sends the stored session token. Success is only logged, and failure is ignored.
     */
    public void setCheckOutTime() {

        loginRepository.setCheckOutTime(localSettings.getToken(), new SetCheckOutTimeResult() {
            @Override
            public void onSuccess(SetCheckOutTimeResponse setCheckOutTimeResponse) {
                Log.i("setCheckOutTime", "onSuccess: ");

            }

            @Override
            public void onFailure() {

            }
        });
    }


    /**
     * Both fields are always checked, so the email and password errors can be shown together.
     * Input made only of digits is validated as a phone number, and anything else as an email. For
     * example, "12345" goes to isValidPhone, while "+12345" contains '+' and is checked by
     * isValidEmail.
     */
    private boolean validateFields(String email, String password) {

        Boolean valid_email = true, valid_pass = true;

        try {
            //validate user name
            if (email.equals("")) {
                // Field index 0 stands for the email or phone field. Index 1 below stands for the
                // password.
                view.get().showEmptyFields(0);
                valid_email = false;
            } else {


                if (email.matches("[0-9]+")) {

                    if (!ValidationUtilities.isValidPhone(email)) {
                        view.get().showPhoneError();
                        valid_email = false;
                    }
                } else {
                    if (!ValidationUtilities.isValidEmail(email)) {
                        view.get().showEmailError();
                        valid_email = false;
                    }
                }
            }

            //validate password
            if (password.equals("")) {
                view.get().showEmptyFields(1);
                valid_pass = false;
            }

        } catch (Exception er) {
        }

        // True only when both the identifier check and the password check passed.
        return valid_email && valid_pass;

    }


    /**
     * Shows the loader, then passes the Facebook token, the push token and the Facebook id to the
     * repository. The shared social callback handles the answer.
     */
    public void loginWithFacebook(String facebookToken, String facebook_id) {
        view.get().showLoading();
        loginRepository.loginWithFacebook(facebookToken, localSettings.getPushToken(), facebook_id, socialLoginResult(view.get()));
    }


    /**
     * Same flow as the Facebook login, for a Google token.
     */
    void signInWithGooglePlus(String google_token, String google_id) {
        view.get().showLoading();
        loginRepository.loginWithGoogle(google_token, localSettings.getPushToken(), socialLoginResult(view.get()));
    }

    /**
     * Stores the session a Facebook or Google login returns and opens home, as loginUser does.
     */
    private OnLoginResult socialLoginResult(final AccountLoginView accountLoginView) {
        // Unlike loginUser, this stores the response's user model directly, sets isSocial to true,
        // and makes no backup login or locale switch. Any locale other than "ar" gets the English
        // message.
        return new OnLoginResult() {
            @Override
            public void onSuccess(RegisterValidationResponse login_response) {
                accountLoginView.hideLoading();
                if (login_response.IsDone) {
                    MApplication.getInstance().isSocial = true;
                    localSettings.setToken(login_response.Result);
                    localSettings.setUserModel(login_response.USer);
                    setCheckOutTime();
                    accountLoginView.navigateToHome();
                } else if (localSettings.getLocal().equals("ar")) {
                    Toast.makeText(context, login_response.MessageAR, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, login_response.Message, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure() {
                accountLoginView.hideLoading();
                accountLoginView.showConnectionError();
            }

            @Override
            public void onAuthError() {
                accountLoginView.hideLoading();
                accountLoginView.showLoginError();
            }

            @Override
            public void onServerError() {
                accountLoginView.hideLoading();
                accountLoginView.showAnotherError();
            }

            // Only social logins report an account that is not activated.
            @Override
            public void onNotActivated() {
                accountLoginView.hideLoading();
                accountLoginView.showNotActivated();
            }
        };
    }


    /**
     * The view gets true on success and on an auth error, and false on a connection or server
     * failure. The view is captured when the call starts.
     */
    public void logout(String mAccessToken, String google_access_token, String deviceId) {
        final AccountLoginView loginView = view.get();
        loginRepository.logOut(mAccessToken, google_access_token, deviceId, new OnLogoutResponse() {
            @Override
            public void onSuccess(LogoutResponse response) {
                loginView.logout(true);
            }

            @Override
            public void onFailure() {
                loginView.logout(false);
            }

            @Override
            public void onAuthError() {
                loginView.logout(true);
            }

            @Override
            public void onServerError() {
                loginView.logout(false);
            }
        });
    }


    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {

    }

    /**
     * The screen contract that the presenter drives. showEmptyFields receives 0 for the email
     * field and 1 for the password field.
     */
    public interface AccountLoginView {

        void hideLoading();

        void showLoading();

        void showEmptyFields(int field);

        void showEmailError();

        void showPhoneError();

        void showLoginError();

        void showEmailAlreadyExist();

        void showNotActivated();

        void showConnectionError();

        void showAnotherError();

        void navigateToHome();

        void logout(boolean successVal);

        void takeAtour();

        void setLangauage(String selected);

    }


}
