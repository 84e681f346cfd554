/*
 * Holds the address details screen through a WeakReference, so the presenter does not keep that
 * activity alive, and keeps the UserRepository it is built with. Its lifecycle hooks do nothing,
 * and the AddressDetailsiew interface declares no methods.
 */
package vellenix.objects.ws.vellenix.UI.AddressDetails;

import vellenix.objects.ws.vellenix.Data.Repositories.UserRepository;
import vellenix.objects.ws.vellenix.Presenters.BasePresenter;

import java.lang.ref.WeakReference;

public class AddressDetailsPresenter extends BasePresenter {
    private WeakReference<AddressDetailsiew> view = new WeakReference<>(null);
    private UserRepository userRepository;
    public AddressDetailsPresenter(UserRepository userRepository) {
        this.userRepository = userRepository;

    }
    public void setView(AddressDetailsiew view) {
        this.view = new WeakReference<AddressDetailsiew>(view);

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

    public interface AddressDetailsiew {


    }
}
