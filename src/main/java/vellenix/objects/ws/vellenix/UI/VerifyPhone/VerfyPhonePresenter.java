package vellenix.objects.ws.vellenix.UI.VerifyPhone;

import android.content.Context;

import vellenix.objects.ws.vellenix.Data.Repositories.UserRepository;
import vellenix.objects.ws.vellenix.Presenters.BasePresenter;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;

import java.lang.ref.WeakReference;

/**
 * Presenter for phone entry; it holds its view weakly so the presenter does not keep the activity
 * alive.
 */
public class VerfyPhonePresenter extends BasePresenter {
    /**
     * Starts as an empty reference so get() gives null until setView is called.
     */
    private WeakReference<VerfyPhone> view = new WeakReference<>(null);
    private UserRepository repository;
    private LocalSettings localSettings;
    private Context context;

    public VerfyPhonePresenter(UserRepository repository) {
        this.repository = repository;
    }

    /**
     * Must be called before use: it sets the view and builds localSettings from the given context.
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
    public void savePhone(String token, String phone) {
    }
public void verifyPhone(String token, String phone) {
    }
    public void logout(String token) {
    }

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
