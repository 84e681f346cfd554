/*
 * Presenter for the screen that adds a full address. It keeps a weak reference to the screen and
 * forwards results from UserRepository callbacks to it: cities, the regions of a city, the user's
 * existing addresses, and the outcome of saving a new address. Call setView first, because
 * addAddress uses the context and LocalSettings created there. Each public method catches and
 * ignores any exception.
 */
package vellenix.objects.ws.vellenix.UI.AddAddress;

import android.content.Context;
import android.widget.Toast;

import vellenix.objects.ws.vellenix.Data.Models.AddressModel;
import vellenix.objects.ws.vellenix.Data.Models.CityModel;
import vellenix.objects.ws.vellenix.Data.Models.RegionModel;
import vellenix.objects.ws.vellenix.Data.Models.Response.RegisterValidationResponse;
import vellenix.objects.ws.vellenix.Data.Repositories.UserRepository;
import vellenix.objects.ws.vellenix.Listeners.CheckUserRegisterResult;
import vellenix.objects.ws.vellenix.Listeners.GetAddressesResult;
import vellenix.objects.ws.vellenix.Listeners.GetCitiesResult;
import vellenix.objects.ws.vellenix.Listeners.GetRegionResult;
import vellenix.objects.ws.vellenix.Presenters.BasePresenter;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;
import vellenix.objects.ws.vellenix.Utilities.ValidationUtilities;

import java.lang.ref.WeakReference;
import java.util.List;

public class AddFullAddressPresenter extends BasePresenter {
    /**
     * A weak reference does not keep the screen alive. It starts out empty, so get() returns null
     * until setView is called.
     */
    private WeakReference<AddaddressView> view = new WeakReference<>(null);
    private UserRepository userRepository;
    private LocalSettings localSettings;
    private Context context ;

    public AddFullAddressPresenter(UserRepository userRepository) {
        this.userRepository = userRepository;
    }

    public void setView(final AddaddressView view, Context context) {
        this.view = new WeakReference<>(view);
        this.localSettings = new LocalSettings(context);
        this.context = context;
    }

    /**
     * The view is read once, before the request starts, and the callback uses that copy. Only a
     * non-empty list is passed on; an empty list or any error callback leaves the screen
     * unchanged.
     */
    public void getCities(String token) {
        try {
            final AddaddressView adressesView = this.view.get();

            userRepository.getCities(token, new GetCitiesResult() {
                @Override
                public void onSuccess(List<CityModel> cities) {
                    if (cities.size() != 0) {
                        adressesView.loadCities(cities);
                    }
                }

                @Override
                public void onAuthError() {

                }

                @Override
                public void onFailure() {

                }

                @Override
                public void onServerError() {

                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Loads the regions for cityId and passes them on only when the list is not empty.
     */
    public void getRegions(String token, int cityId) {
        try {
            final AddaddressView adressesView = this.view.get();

            userRepository.getRegion(token, cityId, new GetRegionResult() {
                @Override
                public void onSuccess(List<RegionModel> regions) {
                    if (regions.size() != 0) {
                        adressesView.loadRegions(regions);
                    }
                }

                @Override
                public void onAuthError() {

                }

                @Override
                public void onFailure() {

                }

                @Override
                public void onServerError() {

                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Turns isPrimary into a 1/0 flag, validates the text fields, checks that a location is set,
     * and only then sends the address to the repository. A null isPrimary throws when unboxed, and
     * the catch drops the whole call.
     */
    public void addAddress(String token , int countryId, int cityId, String street , String building, String floorNumber , String flatNumber  , String landMark, Boolean isPrimary , double Latitude, double Longitude  , String schemaName)
    {
        int Primary;
        try
        {
            if (isPrimary)
            {
                Primary =1;
            }
            else
            {
                Primary=0;
            }

            final AddaddressView adressesView = this.view.get();

            if (validateFields( street, building, floorNumber, flatNumber, landMark ,  schemaName)) {

                // When latitude and longitude are both exactly 0 there is taken to be no location.
                // A point such as (0.0, 31.2) still passes.
                if (Latitude == 0 && Longitude == 0)
                {
                    adressesView.showAddressAddingError();
                }
                else
                    {
                        // The loading indicator is shown only after validation passes, and every
                        // callback hides it again.
                        adressesView.showLoading();

                        userRepository.addUserAddress(token , street, cityId , countryId , flatNumber, building, floorNumber,flatNumber,landMark,Primary, Latitude , Longitude ,schemaName, new CheckUserRegisterResult() {
                        @Override
                        public void onSuccess(RegisterValidationResponse userRegisterResponse) {

                            adressesView.hideLoading();

                            // The model passed to the screen on success holds only the street and
                            // the floor number.
                            AddressModel addressModel = new AddressModel();
                            addressModel.Address = street;
                            addressModel.FloorNo = floorNumber;
                            if (userRegisterResponse.IsDone) {

                                adressesView.AddAddressSuccessfully(addressModel);
                            }
                            else {
                                // The failure message follows the locale: "en" shows Message and
                                // "ar" shows MessageAR. Any other locale shows no toast.
                                if (localSettings.getLocal().equals("en")) {
                                    Toast.makeText(context, userRegisterResponse.Message, Toast.LENGTH_LONG).show();
                                }
                                else if (localSettings.getLocal().equals("ar")) {
                                    Toast.makeText(context,userRegisterResponse.MessageAR, Toast.LENGTH_LONG).show();
                                }
                            }

                        }

                        @Override
                        public void onAuthError() {
                            if (adressesView != null) {
                                adressesView.hideLoading();
                                adressesView.showAuthError();
                            }
                        }

                        @Override
                        public void onFailure() {
                            adressesView.hideLoading();
                            adressesView.showNoConnectionToast();
                        }

                        @Override
                        public void onServerError() {
                            adressesView.hideLoading();
                            adressesView.showAnotherError();
                        }
                    });


                    }
            }}

        catch (Exception e){}
    }

    /**
     * Every check runs even after one fails, so the screen can show several errors at once. For
     * example, an empty building and a floor of "x" show both the empty-building error and the
     * floor error, and the method returns false. The landmark and the name are checked only for
     * being non-empty, and Address is not checked.
     */
    private boolean validateFields(String Address, String building , String floor, String flatNum , String landMark , String schemaName ) {
        final AddaddressView addAddresses = view.get();
        Boolean valid = true;

        try {

            if (!building.equals("")) {
                if (!ValidationUtilities.isAlphaNumeric(building)) {
                    addAddresses.showBuildingError();
                    valid = false;
                }
            } else {
                addAddresses.showBuildingsEmptyError();
                valid = false;
            }



            if (!floor.equals("")) {
                if (!ValidationUtilities.isValidNumber(floor)) {
                    addAddresses.showFloorError();
                    valid = false;
                }
            } else {
                addAddresses.showFloorEmptyError();
                valid = false;
            }


            if (!flatNum.equals("")) {
                if (!ValidationUtilities.isValidNumber(flatNum)) {
                    addAddresses.showflatNumError();
                    valid = false;
                }
            } else {
                addAddresses.showflatNumEmptyError();
                valid = false;
            }

            if (landMark .equals("")  ) {
                addAddresses.showLandMarkEmptyError();
                valid = false;
            }
            if (schemaName .equals("")  ) {
                addAddresses.showNameEmptyError();
                valid = false;
            }
        } catch (Exception e) {
        }

        return valid;
    }

    /**
     * Passes a non-empty list of the user's addresses to compareAdress; an auth error is reported,
     * and the other failures are silent.
     */
    public void getMyAdress( String token) {
        try {
            final AddaddressView adressesView = this.view.get();

            userRepository.getMyAdresses( token, new GetAddressesResult() {
                @Override
                public void onSuccess(List<AddressModel> addressModels) {
                    if (addressModels.size() != 0) {
                        adressesView.compareAdress(addressModels);
                    }
                }

                @Override
                public void onAuthError() {
                    adressesView.showAuthError();
                }

                @Override
                public void onFailure() {

                }

                @Override
                public void onServerError() {

                }
            });
        } catch (Exception e) {
        }
    }
    /**
     * The lifecycle hooks required by BasePresenter do nothing here.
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

    /**
     * Implemented by the add-address screen: callbacks for loaded lists, per-field validation
     * errors, loading state and request errors.
     */
    public interface AddaddressView {

        void loadRegions(List<RegionModel> regions);
        void loadCities(List<CityModel> cities);

        void  showAddressAddingEmptyError();

        void  showBuildingsEmptyError();

        void  showFloorEmptyError();

        void  showflatNumEmptyError();

        void showBuildingError();

        void showFloorError();

        void showflatNumError();

        void showPhoneError();

        void compareAdress(List<AddressModel> addressModels);

        void AddAddressSuccessfully(AddressModel addressModel);

        void showAnotherError();

        void hideLoading();
        void showLoading();

        void showNetworkError();

        void showAuthError();

        void showLocationErrorToast();

        void showNoConnectionToast();

        void showLandMarkEmptyError();

        void showNameEmptyError();

        void showAddressAddingError();


    }

}
