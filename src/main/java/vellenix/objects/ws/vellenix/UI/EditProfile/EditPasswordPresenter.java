/*
 * Validates a password change and sends it through UserRepository, turning each response outcome
 * into a call on EditPasswordView. setView must run before changePassword, since it supplies the
 * view and the LocalSettings that picks the language of server messages. The view is held through
 * a WeakReference, and each repository callback re-reads it and stops when it is gone, so a
 * response arriving after the screen is collected does nothing.
 */
package vellenix.objects.ws.vellenix.UI.EditProfile;

import android.content.Context;
import android.widget.Toast;

import vellenix.objects.ws.vellenix.Data.Models.Response.RegisterValidationResponse;
import vellenix.objects.ws.vellenix.Data.Repositories.UserRepository;
import vellenix.objects.ws.vellenix.Listeners.CheckUserRegisterResult;
import vellenix.objects.ws.vellenix.Presenters.BasePresenter;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;

import java.lang.ref.WeakReference;

public class EditPasswordPresenter extends BasePresenter {
    /**
     * Starts empty, so get returns null until setView binds a view.
     */
    private WeakReference<EditPasswordView> view = new WeakReference<>(null);
    private UserRepository repository;
    private Context context;
    private LocalSettings localSettings;

    public EditPasswordPresenter(UserRepository userRepository) {
        this.repository = userRepository;
    }

    public void setView(Context context,EditPasswordView editPasswordView) {
        this.view = new WeakReference<>(editPasswordView);
        // Only the application context is kept, for toasts and LocalSettings, so the presenter
        // does not retain the activity through it.
        this.context = context.getApplicationContext();
        localSettings = new LocalSettings(this.context);
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    public void changePassword(String code,String oldPassword, String password, String passconfirmation) {
        try {
            EditPasswordView registrationView = view.get();

            // Validation runs first and reports every failing field; the loader and the request
            // follow only when all three fields pass.
            boolean isValid = validateFields(oldPassword, password,passconfirmation);

            if (isValid) {
                registrationView.showLoading();
                repository.ChangePassword(code,oldPassword, password, passconfirmation, new CheckUserRegisterResult() {
                    @Override
                    public void onSuccess(RegisterValidationResponse registerValidationResponse) {
                        // Every callback below hides the loader before reporting its outcome.
                        EditPasswordView registrationView = view.get();
                        if (registrationView == null) return;

                        registrationView.hideLoading();

                        // A refused change shows the server text in the stored locale: MessageAR
                        // for "ar", Message for "en"; any other locale shows no toast, though the
                        // loader is already hidden.
                        if (registerValidationResponse.IsDone) {
                            registrationView.showSuccessChangePassword();
                        } else {
                            if (localSettings.getLocal().equals("ar")) {
                                Toast.makeText(context,registerValidationResponse.MessageAR, Toast.LENGTH_SHORT).show();
                            } else if (localSettings.getLocal().equals("en")) {
                                Toast.makeText(context,registerValidationResponse.Message, Toast.LENGTH_SHORT).show();

                            }
                        }
                    }

                    @Override
                    public void onFailure() {
                        EditPasswordView registrationView = view.get();
                        if (registrationView == null) return;
                        registrationView.hideLoading();
                        registrationView.showNetworkError();
                    }

                    @Override
                    public void onAuthError() {
                        EditPasswordView registrationView = view.get();
                        if (registrationView == null) return;
                        registrationView.hideLoading();
                        registrationView.showLoginError();
                    }

                    @Override
                    public void onServerError() {
                        EditPasswordView registrationView = view.get();
                        if (registrationView == null) return;
                        registrationView.hideLoading();
                        registrationView.showAnotherError();
                    }
                });
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Checks all three fields without stopping at the first failure. Current and new password must
     * be non-empty and at least 6 characters after trimming: "  abc12 " trims to 5 and gets the
     * size error, and "      " is not empty yet trims to 0, so it gets the size error too. The
     * confirmation must equal the untrimmed new password exactly, so "secret1 " against "secret1"
     * fails.
     */
    public boolean validateFields(String oldPassword, String password,String passconfirmation) {
        Boolean isvalid = true;
        try {
            EditPasswordView editPasswordView = view.get();
            if (!oldPassword.equals("")) {
                if (oldPassword.trim().length() < 6) {
                    editPasswordView.showPasswordSizeError();
                    isvalid = false;
                }
            } else {
                editPasswordView.showpassEmptyError();
                isvalid = false;
            }


            if (!password.equals("")) {
                if (password.trim().length() < 6) {
                    editPasswordView.shownewPasswordSizeError();
                    isvalid = false;
                }
            } else {
                editPasswordView.shownewpassEmptyError();
                isvalid = false;
            }


            if (!passconfirmation.equals("")) {
                if (!passconfirmation.equals(password)) {
                    editPasswordView.showConfirmPassError();
                    isvalid = false;
                }
            } else {
                editPasswordView.showpassConfEmptyError();
                isvalid = false;
            }

        } catch (Exception ignored) {
        }
        return isvalid;
    }


    @Override
    public void onDestroy() {
    }

    /**
     * Every outcome the presenter can report is a call here; the activity maps each one to a
     * label, a toast or navigation.
     */
    public interface EditPasswordView {
        void showLoading();

        void hideLoading();

        void showNetworkError();

        void showNoData();

        void showSuccessChangePassword();

        void showAnotherError();

        void showPasswordSizeError();

        void shownewPasswordSizeError();

        void showConfirmPassError();

        void showpassEmptyError();

        void shownewpassEmptyError();

        void showpassConfEmptyError();

        void showOldPasswordError();

        void showLoginError();
    }
}
