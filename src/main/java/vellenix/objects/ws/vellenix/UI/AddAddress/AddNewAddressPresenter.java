/*
 * Presenter that holds a UserRepository and a weak reference to its screen; setView supplies the
 * screen, and its lifecycle hooks do nothing.
 */
package vellenix.objects.ws.vellenix.UI.AddAddress;

import vellenix.objects.ws.vellenix.Data.Repositories.UserRepository;
import vellenix.objects.ws.vellenix.Presenters.BasePresenter;

import java.lang.ref.WeakReference;

public class AddNewAddressPresenter extends BasePresenter {
    private WeakReference<AddaddressView> view = new WeakReference<>(null);
    private UserRepository userRepository;

    public AddNewAddressPresenter(UserRepository userRepository) {
        this.userRepository = userRepository;
    }

    public void setView(final AddaddressView view) {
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

    /**
     * Callbacks the screen implements for loading state and for network, auth and other errors.
     */
    public interface AddaddressView {



        void showAnotherError();

        void hideLoading();
        void showLoading();

        void showNetworkError();

        void showAuthError();

        void showNoConnectionToast();


    }

}
