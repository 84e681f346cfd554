/*
 * Fetches places near a coordinate through UserRepository and forwards the outcome to an
 * AddaddressView. setView must come before getNearByPlaces, or the request is dropped without any
 * call. Each response callback reads the view again and discards the result if it is gone. When
 * the view is present, it hides the loader first and then shows either the places, a network error
 * or a server error.
 */
package vellenix.objects.ws.vellenix.UI.AddressSearch;

import vellenix.objects.ws.vellenix.Data.Models.Response.NearPlacesResponse;
import vellenix.objects.ws.vellenix.Data.Repositories.UserRepository;
import vellenix.objects.ws.vellenix.Listeners.GetNearPlacesResult;
import vellenix.objects.ws.vellenix.Presenters.BasePresenter;

import java.lang.ref.WeakReference;
import java.util.List;

public class AddressSearchPresenter extends BasePresenter {

    private UserRepository userRepository ;

    /**
     * Held weakly so that a pending request does not keep the activity in memory; it starts out
     * empty in the constructor.
     */
    private WeakReference<AddaddressView> view;


    public AddressSearchPresenter(UserRepository userRepository )
    {
        this.view = new WeakReference<>(null);
        this.userRepository = userRepository;

    }

    public void setView(AddaddressView view)
    {
        this.view = new WeakReference<>(view);
    }

    /**
     * The arguments go unchanged to the repository, with the radius and key passed as strings (the
     * activity sends "500" for the radius).
     */
    public void getNearByPlaces(double lat,double lang,String input,String language,String radius,String key)
    {
        final AddaddressView addaddressView = view.get();
        // Without an attached view, no loader is shown and no request is made.
        if (addaddressView == null)
            return;
        addaddressView.showLoading();
        userRepository.getNearByPlaces(lat, lang, input, language, radius, key, new GetNearPlacesResult() {
            @Override
            public void onSuccess(List<NearPlacesResponse.Place> places) {
                // The view is looked up again because the response may arrive after the screen has
                // gone away.
                AddaddressView current = view.get();
                if (current == null)
                    return;
                current.hideLoading();
                current.showNearByPlaces(places);
            }

            @Override
            public void onFailure() {
                AddaddressView current = view.get();
                if (current == null)
                    return;
                current.hideLoading();
                current.showNetworkError();
            }

            @Override
            public void onServerError() {
                AddaddressView current = view.get();
                if (current == null)
                    return;
                current.hideLoading();
                current.showServerError();
            }
        });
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

    /**
     * Callbacks the presenter drives. In every outcome hideLoading comes before the result method.
     */
    public interface AddaddressView
    {
        void showLoading();

        void hideLoading();

        void showNetworkError();

        void showServerError();

        void showNearByPlaces(List<NearPlacesResponse.Place> places);



    }

}
