/*
 * Validates a phone number and sends save, verify and logout requests through UserRepository,
 * reporting each outcome to a VerfyPhone view. Each request first shows the loader. Its callback
 * then hides it and calls one view method, and the auth, server and network outcomes are shared
 * through RequestErrorCallbacks. setView must run before any request, since requests call
 * view.get() and logout reads localSettings. A callback arriving after the view has been garbage
 * collected is dropped by its null check.
 */
package vellenix.objects.ws.vellenix.UI.VerifyPhone;

import android.content.Context;

import vellenix.objects.ws.vellenix.Data.Models.Response.DeleteImageResponse;
import vellenix.objects.ws.vellenix.Data.Models.Response.LogoutResponse;
import vellenix.objects.ws.vellenix.Data.Models.Response.VerificationResponse;
import vellenix.objects.ws.vellenix.Data.Repositories.UserRepository;
import vellenix.objects.ws.vellenix.Listeners.OnLogoutResponse;
import vellenix.objects.ws.vellenix.Listeners.OnSavePhoneResponse;
import vellenix.objects.ws.vellenix.Listeners.OnVerificationResponse;
import vellenix.objects.ws.vellenix.Presenters.BasePresenter;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;
import vellenix.objects.ws.vellenix.Utilities.ValidationUtilities;

import java.lang.ref.WeakReference;

public class VerfyPhonePresenter extends BasePresenter {
    /**
     * Held weakly so that a pending request does not keep a finished activity alive. It starts as
     * a reference to null until setView replaces it.
     */
    private WeakReference<VerfyPhone> view = new WeakReference<>(null);
    private UserRepository repository;
    private LocalSettings localSettings;
    private Context context;

    public VerfyPhonePresenter(UserRepository repository) {
        this.repository = repository;
    }

    /**
     * Stores the view and context, and builds the LocalSettings that logout reads its stored
     * tokens from.
     */
    public void setView(VerfyPhone view, Context context) {
        this.view = new WeakReference<>(view);
        this.context = context;
        localSettings = new LocalSettings(context);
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
     * An empty number gives showPhoneEmptyError and an invalid one gives showPhoneError; neither
     * shows the loader or reaches the repository. If the server reports the number as existing,
     * the view starts SMS verification. A response with status true means the number was added,
     * and status false shows the phone error.
     */
    public void savePhone(String token, String phone) {
        if (phone.isEmpty()) {
            view.get().showPhoneEmptyError();
            return;
        }
        if (!ValidationUtilities.isValidPhone(phone)) {
            view.get().showPhoneError();
            return;
        }
        view.get().showLoading();
        repository.savePhone(token, phone, new SavePhoneCallbacks() {
            @Override
            public void onPhoneExist() {
                VerfyPhone v = view.get();
                if (v == null) return;
                v.hideLoading();
                v.showPhoneExist();
            }

            @Override
            public void onSuccess(DeleteImageResponse deleteImageResponse) {
                VerfyPhone v = view.get();
                if (v == null) return;
                v.hideLoading();
                if (deleteImageResponse.status) {
                    v.showSucesssAddPhone();
                } else {
                    v.showPhoneError();
                }
            }
        });
    }
/**
 * Sends the number with the platform string "android". An "already exists" reply restarts the SMS
 * flow in the view. A status true shows success, and false shows the phone error.
 */
public void verifyPhone(String token, String phone) {
        view.get().showLoading();
        repository.verifyPhone(token, phone, "android", new VerificationCallbacks() {
            @Override
            public void OnPhoneExistError() {
                VerfyPhone v = view.get();
                if (v == null) return;
                v.hideLoading();
                v.showPhoneExistAfterVerfyError();
            }

            @Override
            public void onSuccess(VerificationResponse verificationResponse) {
                VerfyPhone v = view.get();
                if (v == null) return;
                v.hideLoading();
                if (verificationResponse.status) {
                    v.showSuccess();
                } else {
                    v.showPhoneError();
                }
            }
        });
    }
    /**
     * Sends the session token together with the stored registered and refresh tokens. Only success
     * clears local data, through sucesslogout; failures use the shared error handlers.
     */
    public void logout(String token) {
        view.get().showLoading();
        repository.logOut(token, localSettings.getRegisteredToken(), localSettings.getRefreshToken(), new LogoutCallbacks() {
            @Override
            public void onSuccess(LogoutResponse response) {
                VerfyPhone v = view.get();
                if (v == null) return;
                v.hideLoading();
                v.sucesslogout();
            }
        });
    }

    /**
     * The auth, server and network outcomes, reported the same way for savePhone, verifyPhone and
     * logout: the loading indicator goes and the matching error shows.
     */
    private abstract class RequestErrorCallbacks {
        public void onAuthError() {
            VerfyPhone v = view.get();
            if (v == null) return;
            v.hideLoading();
            v.showLoginError();
        }

        public void onServerError() {
            VerfyPhone v = view.get();
            if (v == null) return;
            v.hideLoading();
            v.showAnotherError();
        }

        public void onFailure() {
            VerfyPhone v = view.get();
            if (v == null) return;
            v.hideLoading();
            v.showNetworkError();
        }
    }

    /**
     * Combines a repository listener with the shared error handlers, so each anonymous callback
     * above only defines the outcomes specific to its request.
     */
    private abstract class SavePhoneCallbacks extends RequestErrorCallbacks implements OnSavePhoneResponse {
    }

    private abstract class VerificationCallbacks extends RequestErrorCallbacks implements OnVerificationResponse {
    }

    private abstract class LogoutCallbacks extends RequestErrorCallbacks implements OnLogoutResponse {
    }

    /**
     * Implemented by VerfyPhoneActivity. The presenter calls these only from the validation checks
     * at the start of a request and from repository callbacks.
     */
    public interface VerfyPhone {


        void showNetworkError();

        void showAnotherError();

        void hideLoading();

        void showLoading();

        void showPhoneEmptyError();

        void showLoginError();

        void showPhoneExist();

        void showPhoneError();

        void showSucesssAddPhone();

        void showSuccess();
        void showPhoneExistAfterVerfyError();
        void sucesslogout();

    }
}
