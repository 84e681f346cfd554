package vellenix.objects.ws.vellenix.UI.ContactUs;

import vellenix.objects.ws.vellenix.Data.Repositories.UserRepository;
import vellenix.objects.ws.vellenix.Presenters.BasePresenter;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;

import java.lang.ref.WeakReference;

public class  ContactUsPresenter extends BasePresenter {

    public static final int SEND_CODE = 1;
    private UserRepository userRepository;

    /**
     * Held weakly so the presenter does not keep a finished activity alive. It starts empty, so
     * get() returns null until setView is called.
     */
    private WeakReference<ContactUsView> view = new WeakReference<>(null);
    private LocalSettings localSettings;


    public void setView(ContactUsView view) {
        this.view = new WeakReference<>(view);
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

    public ContactUsPresenter(UserRepository userRepository) {
        this.userRepository = userRepository;
    }

    public void requestCall(String token) {
    }


    /**
     * ContactUsActivity implements these callbacks and gets every result through them.
     */
    public interface ContactUsView {

        void showLoading();

        void hideLoading();

        void showNetworkError();

        void showAnotherError();

        void showSuccessSend();

        void showLoginError();
    }

}
