package vellenix.objects.ws.vellenix.UI.AddressSearch;

import vellenix.objects.ws.vellenix.Data.Repositories.UserRepository;
import vellenix.objects.ws.vellenix.Presenters.BasePresenter;

import java.lang.ref.WeakReference;

/**
 * Presenter for the address search screen. It holds the view weakly so it does not keep a
 * destroyed activity alive.
 */
public class AddressSearchPresenter extends BasePresenter {

    private UserRepository userRepository ;

    private WeakReference<AddaddressView> view;


    public AddressSearchPresenter(UserRepository userRepository )
    {
        // Starts with an empty reference, so view.get() returns null until setView is called.
        this.view = new WeakReference<>(null);
        this.userRepository = userRepository;

    }

    public void setView(AddaddressView view)
    {
        this.view = new WeakReference<>(view);
    }

    public void getNearByPlaces(double lat,double lang,String input,String language,String radius,String key)
    {

    }




    @Override
    public void onResume()
    {

    }

    @Override
    public void onPause()
    {

    }

    @Override
    public void onDestroy()
    {

    }

    public interface AddaddressView
    {
        void showLoading();

        void hideLoading();

        void showNetworkError();

        void showServerError();



    }

}
