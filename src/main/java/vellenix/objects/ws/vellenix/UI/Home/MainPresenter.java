/*
 * Handles the main screen's account actions against UserRepository: sending a device token in the
 * background and logging out. Logout outcomes reach a weakly held MainView as a single boolean, so
 * setView must be called before logout. The lifecycle hooks do nothing.
 */
package vellenix.objects.ws.vellenix.UI.Home;

import vellenix.objects.ws.vellenix.Data.Models.Response.LogoutResponse;
import vellenix.objects.ws.vellenix.Data.Repositories.UserRepository;
import vellenix.objects.ws.vellenix.Listeners.OnLogoutResponse;
import vellenix.objects.ws.vellenix.Presenters.BasePresenter;

import java.lang.ref.WeakReference;

public class MainPresenter extends BasePresenter {

    private UserRepository userRepository;
    /**
     * Weak so the presenter does not keep the screen alive; it is empty until setView runs.
     */
    private WeakReference<MainPresenter.MainView> view = new WeakReference<>(null);

    public MainPresenter(UserRepository userRepository){
        this.userRepository = userRepository;};


    public void setView(MainView view) {
        this.view = new WeakReference<>(view);
    }
    public void registerToken(String data,String token) {
        // Sent in the background: every result is only logged.
        userRepository.sendDeviceToken(data, token, new vellenix.objects.ws.vellenix.Listeners.OnAdressDeleteResponse() {
            @Override
            public void onSuccess(vellenix.objects.ws.vellenix.Data.Models.Response.DeleteAddressesResponse response) {
                android.util.Log.d("register_token", "success");
            }

            @Override
            public void onFailure() {
                android.util.Log.d("register_token", "failure");
            }

            @Override
            public void onAuthError() {
                android.util.Log.d("register_token", "auth error");
            }

            @Override
            public void onServerError() {
                android.util.Log.d("register_token", "server error");
            }
        });
    }

    public void verifyPhone(String s, String phone) {}


    
    /**
     * The view is read once before the request, so the outcome goes to the view that was set at
     * call time. Success and auth error both report true, while failure and server error report
     * false.
     */
    public void logout(String s, String phone, String device) {
        final MainView mainView = view.get();
        userRepository.logOut(s, phone, device, new OnLogoutResponse() {
            @Override
            public void onSuccess(LogoutResponse response) {
                mainView.logout(true);
            }

            @Override
            public void onFailure() {
                mainView.logout(false);
            }

            @Override
            public void onAuthError() {
                mainView.logout(true);
            }

            @Override
            public void onServerError() {
                mainView.logout(false);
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

    public interface MainView {
        void showNetworkError();

        void showLoginError();

        void showLoading();

        void hideLoading();

        void showAnotherError(int code);

        void logout(boolean code);

    }
}
