/*
 * Loads and edits the signed-in user's profile for a screen that implements ProfileView, turning
 * each UserRepository callback into one view event. The view is held only weakly, so setView must
 * be called before getUserData or editProfile; both read it once at the start. Each request shows
 * the loading state first. Every callback then hides it before reporting one outcome: data, a
 * success message, a network error, a server error or a login error.
 */
package vellenix.objects.ws.vellenix.UI.Profile;

import android.util.Log;

import vellenix.objects.ws.vellenix.Data.Models.Response.GetProfileResponse;
import vellenix.objects.ws.vellenix.Data.Models.Response.RegisterValidationResponse;
import vellenix.objects.ws.vellenix.Data.Models.UserModel;
import vellenix.objects.ws.vellenix.Data.Repositories.UserRepository;
import vellenix.objects.ws.vellenix.Listeners.CheckUserRegisterResult;
import vellenix.objects.ws.vellenix.Listeners.GetProfileResult;
import vellenix.objects.ws.vellenix.Presenters.BasePresenter;

import java.lang.ref.WeakReference;

public class ProfilePresenter extends BasePresenter {
    private UserRepository repository;
    /**
     * Starts as an empty reference, so get() returns null until setView runs. Being weak, it does
     * not by itself keep a destroyed screen in memory.
     */
    private WeakReference<ProfileView> view = new WeakReference<>(null);

    /**
     * Callbacks the presenter drives; each request ends by hiding the loader and then calling one
     * of the result methods.
     */
    public interface ProfileView {
        void showLoading();

        void hideLoading();

        void showLoginError();

        void showServerErrorFirebase(int error);

        void showNoData();

        void showSuccessEdit(String message);

        void showNetworkError();

        void showSuccess();

        void showAnotherError();

        void setUserData(UserModel model);

        void showPhoneExistError();


    }

    public ProfilePresenter(UserRepository repository) {
        this.repository = repository;
    }

    /**
     * Replaces the reference outright; requests already in flight keep reporting to the view they
     * captured when they started.
     */
    public void setView(ProfileView view) {
        this.view = new WeakReference<>(view);
    }

    public void getUserData(String token) {
        try {
            Log.e("getUserdata0", "getUserdata");
            // The view is read once into a final local so all four callbacks report to this same
            // screen, even if setView is called again before the repository answers.
            final ProfileView profileView = view.get();
            profileView.showLoading();
            // Outcomes map as follows: success goes to setUserData, failure to a network error, a
            // server error to the generic error, and an auth error to the login error.
            repository.getUserData(token, new GetProfileResult() {
                @Override
                public void onSuccess(GetProfileResponse response) {
                    profileView.hideLoading();
                    // Copies the response field by field into a fresh UserModel, so the view gets
                    // the model type and never the response object; any field added to the
                    // response must be copied here too.
                    UserModel userModel = new UserModel();
                    userModel.NickName = response.NickName;
                    userModel.BirthDate = response.BirthDate;
                    userModel.Gender = response.Gender;
                    userModel.Email = response.Email;
                    userModel.language = response.language;
                    userModel.UserId = response.UserId;
                    userModel.ProfilePic = response.ProfilePic;
                    userModel.GroupId = response.GroupId;
                    userModel.EncryptedPinCode = response.EncryptedPinCode;
                    userModel.DeviceId = response.DeviceId;
                    userModel.checkTermsConditions = response.checkTermsConditions;
                    userModel.PhoneNo = response.PhoneNo;
                    userModel.Password = response.Password;
                    userModel.PasswordConfirm = response.PasswordConfirm;
                    userModel.PayerId = response.PayerId;
                    userModel.PinCode = response.PinCode;
                    userModel.RegistrationCode = response.RegistrationCode;
                    profileView.setUserData(userModel);

                }

                @Override
                public void onFailure() {
                    Log.e("getUserdata1", "getUserdata failure");
                    profileView.hideLoading();
                    profileView.showNetworkError();
                }

                @Override
                public void onServerError() {
                    profileView.hideLoading();
                    profileView.showAnotherError();
                }

                @Override
                public void onAuthError() {
                    profileView.hideLoading();
                    profileView.showLoginError();
                }
            });
        } catch (Exception e) {

        }


    }

    /**
     * Uploads the picture as EditProfilePresenter.editProfileImage does; the view gets the new
     * picture URL, or the picture-failure event when the server refuses it.
     */
    public void editProfile(String token, String section) {
        // Captured once, as in getUserData; if no view was set, showLoading fails here before any
        // request is sent.
        final ProfileView profileView = view.get();
        profileView.showLoading();
        repository.editImage(token, section, new CheckUserRegisterResult() {
            @Override
            public void onSuccess(RegisterValidationResponse registerValidationResponse) {
                profileView.hideLoading();
                // IsDone decides the branch: true passes the server's Result text to
                // showSuccessEdit, and false reports showServerErrorFirebase with code 0.
                if (registerValidationResponse.IsDone)
                    profileView.showSuccessEdit(registerValidationResponse.Result);
                else
                    profileView.showServerErrorFirebase(0);
            }

            @Override
            public void onFailure() {
                profileView.hideLoading();
                profileView.showNetworkError();
            }

            @Override
            public void onAuthError() {
                profileView.hideLoading();
                profileView.showLoginError();
            }

            @Override
            public void onServerError() {
                profileView.hideLoading();
                profileView.showAnotherError();
            }
        });
    }


    public void verifyPhone(String phone, String token) {

    }

    /**
     * Lifecycle hooks do nothing; the weak view reference is the only cleanup this presenter
     * relies on.
     */
    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }
}
