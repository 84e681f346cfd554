/*
 * Checks the reset email, sends it through UserRepository.forgetPassword, and turns each
 * repository outcome into a ForgetPasswordView call. An empty string gives showEmptyEmailError.
 * Text that fails ValidationUtilities.isValidEmail gives showInvalidEmail. Only a valid email
 * shows the spinner and reaches the network. On a done response it saves response.Message through
 * LocalSettings and opens ConfirmPinCodeActivity with response.Result as the token. setView must
 * run before forgetPassword, because it also supplies the context and LocalSettings that the
 * callbacks use.
 */
package vellenix.objects.ws.vellenix.UI.ForgetPassword;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import vellenix.objects.ws.vellenix.Data.Models.Response.RegisterValidationResponse;
import vellenix.objects.ws.vellenix.Data.Repositories.UserRepository;
import vellenix.objects.ws.vellenix.Listeners.CheckUserRegisterResult;
import vellenix.objects.ws.vellenix.Presenters.BasePresenter;
import vellenix.objects.ws.vellenix.UI.ConfirmPinCode.ConfirmPinCodeActivity;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;
import vellenix.objects.ws.vellenix.Utilities.ValidationUtilities;

import java.lang.ref.WeakReference;

public class ForgetPasswordPresenter extends BasePresenter {
    /**
     * Starts as an empty reference, so view.get() returns null until setView replaces it.
     */
    private WeakReference<ForgetPasswordView> view = new WeakReference<>(null);
    private LocalSettings localSettings;
    private UserRepository userRepository;
    /**
     * The context handed over in setView; the activity passes its application context. It is used
     * for the language toasts and for starting ConfirmPinCodeActivity.
     */
    private Context context;

    /**
     * ForgetPasswordView interface to describe all interface methods which need to be implemented by view
     */
    public interface ForgetPasswordView {
        void showLoading();

        void hideLoading();

        void showEmptyEmailError();

        void showInvalidEmail();

        void showNotExistError();

        void showNetworkError();

        void showAnotherError();

        void navigateToLogin();

        void showNotActivatedError();
    }

    /**
     * Only stores the repository; view, context and localSettings stay unset until setView.
     */
    public ForgetPasswordPresenter(@NonNull UserRepository userRepository) {

        this.userRepository = userRepository;

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }


    /**
     * Replaces the whole weak reference and builds a new LocalSettings from the given context, so
     * a later call fully rebinds the presenter.
     */
    public void setView(Context context, @NonNull ForgetPasswordView view) {
        this.view = new WeakReference<>(view);
        this.context = context;
        localSettings = new LocalSettings(context);
    }

    //reset password request
    public void forgetPassword(String email) {
        try {
            // Read once here. The repository callbacks below capture this local and keep a strong
            // reference to the view until the request finishes.
            ForgetPasswordView forgetPasswordView = view.get();
            //validate inputs
            if (!email.equals("")) {
                if (ValidationUtilities.isValidEmail(email)) {
                    forgetPasswordView.showLoading();

                    userRepository.forgetPassword(email, new CheckUserRegisterResult() {
                        @Override
                        public void onSuccess(RegisterValidationResponse response) {
                            forgetPasswordView.hideLoading();
                            // When IsDone is true, Message is saved as the reset phone and Result
                            // becomes the token passed on to the PIN screen.
                            if (response.IsDone) {
                                localSettings.setPhoneForget(response.Message);
                               sendPinCode(response.Result);
                            } else {
                                // On a response that is not done, the toast text follows the saved
                                // language: MessageAR for "ar", Message for "en". Any other value
                                // shows no toast.
                                if (localSettings.getLocal().equals("ar"))
                                    Toast.makeText(context, response.MessageAR, Toast.LENGTH_SHORT).show();
                                else if (localSettings.getLocal().equals("en"))
                                    Toast.makeText(context, response.Message, Toast.LENGTH_SHORT).show();
                            }
                        }

                        // Auth, network and server failures hide the spinner and show an error.
                        @Override
                        public void onAuthError() {
                            forgetPasswordView.hideLoading();
                            forgetPasswordView.showAnotherError();
                        }

                        // Only this failure maps to the no-connection toast; the auth and server
                        // failures both show the generic error.
                        @Override
                        public void onFailure() {
                            forgetPasswordView.hideLoading();
                            forgetPasswordView.showNetworkError();
                        }

                        @Override
                        public void onServerError() {
                            forgetPasswordView.hideLoading();
                            forgetPasswordView.showAnotherError();
                        }
                    });


                } else {
                    forgetPasswordView.showInvalidEmail();
                }
            } else {
                forgetPasswordView.showEmptyEmailError();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Opens the PIN confirmation screen in reset mode with the token as "jwt" and "300" as a
     * string "timer" extra. NEW_TASK is needed because context is not an activity.
     */
    public void sendPinCode(String token) {
        Log.i("data_forgetpassword", "onClick: equal");
        Intent intent = new Intent(context, ConfirmPinCodeActivity.class);
        intent.putExtra("forget_password", true);
        intent.putExtra("jwt", token);
        intent.putExtra("timer", "300");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
