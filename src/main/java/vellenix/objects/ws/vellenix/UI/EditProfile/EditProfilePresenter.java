/*
 * Handles the edit-profile actions: validating and saving name, email and other details, uploading
 * a new profile image, and requesting a PIN code for the phone number kept in the edit model. Each
 * request goes through UserRepository, and its result comes back through an anonymous listener
 * that hides the loader and calls one EditProfileView method. setView must run first, since it
 * supplies the view, the context used for toasts and navigation, and the LocalSettings that holds
 * the cached user models.
 */
package vellenix.objects.ws.vellenix.UI.EditProfile;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import vellenix.objects.ws.vellenix.Data.Models.Response.RegisterValidationResponse;
import vellenix.objects.ws.vellenix.Data.Models.UserModel;
import vellenix.objects.ws.vellenix.Data.Repositories.UserRepository;
import vellenix.objects.ws.vellenix.Listeners.CheckUserRegisterResult;
import vellenix.objects.ws.vellenix.Listeners.OnEditProfileResult;
import vellenix.objects.ws.vellenix.Presenters.BasePresenter;
import vellenix.objects.ws.vellenix.UI.ConfirmPinCode.ConfirmPinCodeActivity;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;
import vellenix.objects.ws.vellenix.Utilities.ValidationUtilities;

import java.lang.ref.WeakReference;

public class EditProfilePresenter extends BasePresenter {

    /**
     * Starts empty, so get returns null until setView binds a view.
     */
    private WeakReference<EditProfileView> view = new WeakReference<>(null);

    private UserRepository repository;
    private LocalSettings localSettings;
    private Context context;

    public EditProfilePresenter(UserRepository repository) {
        this.repository = repository;
    }

    /**
     * Unlike EditPasswordPresenter, this keeps the context exactly as passed; sendPinCode starts
     * an activity from it and editProfile shows toasts with it.
     */
    public void setView(EditProfileView registrationView, Context context) {
        view = new WeakReference<>(registrationView);
        localSettings = new LocalSettings(context);
        this.context = context;
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onPause() {
    }

    public void logout(String token, String device_id, String device_type, String fcm_token) {
    }

    public void getUserData(String token) {
        Log.e("getUserdata", "getUserdata");
        view.get().showLoading();
    }


    public void editProfile(String token, String name, String countryShortName, int gender, int birthYear, String email, String phone) {
        try {
            // The view is read once here, and every callback below uses this captured value.
            EditProfileView editProfileView = view.get();

            // Only name and email are validated; gender, birth year, country and phone are sent as
            // given apart from the phone prefix step.
            boolean isValid = validateFields(name, email);

            if (isValid) {
                String phone_num = phone;
                // A leading "2" is dropped before sending: "201001234567" becomes "01001234567",
                // while "01001234567" is sent unchanged.
                if (phone.startsWith("2")) {
                    phone_num = phone.substring(1);
                }
                editProfileView.showLoading();

                repository.editProfile(token, name, countryShortName, gender, birthYear, email, phone_num,  new OnEditProfileResult() {
                    @Override
                    public void onSuccess(RegisterValidationResponse registerValidationResponse) {

                        editProfileView.hideLoading();

                        // A refused edit shows the server Message in a long toast, whatever the
                        // stored locale.
                        if (registerValidationResponse.IsDone)

                            editProfileView.showSuccessEdit();
                        else{

                            Toast.makeText(context,registerValidationResponse.Message ,Toast.LENGTH_LONG).show();

                        }

                    }

                    // A phone-exists response gets the generic error, while an email-exists
                    // response has its own showEmailExist.
                    @Override
                    public void OnPhoneExistError() {
                        editProfileView.hideLoading();
                        editProfileView.showAnotherError();
                    }

                    @Override
                    public void onAuthError() {
                        editProfileView.hideLoading();
                        editProfileView.showLoginError();

                    }

                    @Override
                    public void onFailure() {
                        editProfileView.hideLoading();
                        editProfileView.showNetworkError();
                    }

                    @Override
                    public void onServerError() {
                        editProfileView.hideLoading();
                        editProfileView.showAnotherError();
                    }

                    @Override
                    public void onNotActiviated() {
                    }

                    @Override
                    public void onEmailExistError() {
                        editProfileView.hideLoading();
                        editProfileView.showEmailExist();
                    }

                    @Override
                    public void onNoPharmacyAvaliable() {

                    }
                });
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * The name must be non-empty and at least 3 characters, counted without trimming, so "Al" gets
     * showNameError. The email must be non-empty and pass ValidationUtilities.isValidEmail. Both
     * fields are always checked, so both errors can show together.
     */
    public boolean validateFields(final String nameStr, String emailStr) {
        boolean Isvalid = true;
        try {
            EditProfileView editProfileView = view.get();
            if (!nameStr.equals("")) {
                if (nameStr.length() < 3) {
                    Isvalid = false;
                    editProfileView.showNameError();
                }
            } else {
                Isvalid = false;
                editProfileView.showNameEmptyError();

            }

            if (!emailStr.equals("")) {
                if (!ValidationUtilities.isValidEmail(emailStr)) {
                    editProfileView.showEmailError();
                    Isvalid = false;
                }
            } else {
                editProfileView.showEmailEmptyError();
                Isvalid = false;

            }

        } catch (Exception ignored) {
        }
        return Isvalid;
    }

    public void editProfileImage(String token, String image) {
        // The view is read once, and the callbacks use this captured value rather than re-reading
        // the weak reference.
        final EditProfileView editProfileView = view.get();

        editProfileView.showLoading();

        // A successful upload only updates the cached model; the view gets no success call, just
        // hideLoading.
        repository.editImage(token, image, new CheckUserRegisterResult() {
            @Override
            public void onSuccess(RegisterValidationResponse registerValidationResponse) {

                editProfileView.hideLoading();

                // The cached model takes the new picture URL, so the profile and the drawer
                // show it. A refused upload is logged and the view shows an error.
                if (registerValidationResponse.IsDone) {
                    UserModel userModel = localSettings.getUserModel();
                    userModel.ProfilePic = registerValidationResponse.Result;
                    localSettings.setUserModel(userModel);
                } else {
                    Log.i("image_uploaded", "failed: ");
                    editProfileView.showAnotherError();
                }
            }

            @Override
            public void onFailure() {
                editProfileView.hideLoading();
                editProfileView.showNetworkError();
            }

            @Override
            public void onAuthError() {
                editProfileView.hideLoading();
                editProfileView.showLoginError();
            }

            @Override
            public void onServerError() {
                editProfileView.hideLoading();
                editProfileView.showAnotherError();
            }
        });
    }


    public void sendPinCode() {
        // The number comes from the edit model in LocalSettings, not from a parameter, so it must
        // be stored there first. Only an IsDone response has an effect: it opens
        // ConfirmPinCodeActivity with edit_phone set to true, plus the JWT and Timer from the
        // response. Refusals, failures and auth errors leave the screen as it is.
        repository.sendPinCode( localSettings.getUserModelEdit().PhoneNo, new CheckUserRegisterResult() {
            @Override
            public void onSuccess(RegisterValidationResponse registerValidationResponse) {
                if (registerValidationResponse.IsDone) {

                    Log.i("data_edit_profile5", "onClick: equal");
                    Intent confirm = new Intent(context, ConfirmPinCodeActivity.class);
                    confirm.putExtra("edit_phone",true);
                    confirm.putExtra("jwt",registerValidationResponse.JWT);
                    confirm.putExtra("timer",registerValidationResponse.Timer);
                    context.startActivity(confirm);
                }
            }

            @Override
            public void onFailure() {
            }

            @Override
            public void onServerError() {
            }

            @Override
            public void onAuthError() {
            }
        });
    }

    /**
     * Implemented by the edit-profile screen; the presenter calls these from validateFields and
     * from the repository callbacks.
     */
    public interface EditProfileView {

        void showLoading();

        void hideLoading();

        void showNetworkError();

        void showNoData();

        void showNameError();

        void showNameEmptyError();

        void showEmailError();

        void showEmailEmptyError();

        void showEmailExist();

        void showSuccessEdit();

        void showLoginError();

        void showServerErrorFirebase();

        void showAnotherError();

        void showLoginEmailError(String message);
    }


}
