/*
 * Loads, deletes and sets the default delivery address, places new orders and reorders through
 * UserRepository, and reports each outcome to a MyAdressesView. setView must run before the other
 * calls, because it supplies the view, the Context used for Toasts and the LocalSettings used for
 * locale and user data. Each request method reads the view from its weak reference once, usually
 * shows loading, and passes an anonymous callback that hides loading and maps success, failure,
 * auth error and server error to view methods. Exceptions thrown while a request is being started
 * are caught and dropped, so the call ends silently.
 */
package vellenix.objects.ws.vellenix.UI.MyAddresses;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import vellenix.objects.ws.vellenix.Data.Models.AddressModel;
import vellenix.objects.ws.vellenix.Data.Models.AttatchmentModel;
import vellenix.objects.ws.vellenix.Data.Models.DrugOrderModel;
import vellenix.objects.ws.vellenix.Data.Models.Response.GetAddressesBackupResponse;
import vellenix.objects.ws.vellenix.Data.Models.Response.RegisterValidationResponse;
import vellenix.objects.ws.vellenix.Data.Repositories.UserRepository;
import vellenix.objects.ws.vellenix.Listeners.CheckUserRegisterResult;
import vellenix.objects.ws.vellenix.Listeners.GetAddressesBackupResult;
import vellenix.objects.ws.vellenix.Listeners.GetAddressesResult;
import vellenix.objects.ws.vellenix.Presenters.BasePresenter;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MyAdressesPresenter extends BasePresenter {
    /**
     * Held weakly, so the presenter alone does not keep the screen alive; every method reads it
     * through get(), which returns null once the view is gone or before setView.
     */
    private WeakReference<MyAdressesView> view;
    private UserRepository userRepository;
    /**
     * Used only to show Toast messages from the order callbacks.
     */
    private Context context;
    /**
     * Built in setView; null until then, so any method that reads locale or user data before
     * setView throws.
     */
    private LocalSettings localSettings;

    /**
     * Starts with an empty weak reference rather than a null field, so view.get() returns null
     * instead of throwing.
     */
    public MyAdressesPresenter(final UserRepository userRepository) {
        this.view = new WeakReference<>(null);
        this.userRepository = userRepository;

    }


    /**
     * These lifecycle hooks are empty, so the presenter keeps its view, context and settings
     * across resume, pause and destroy.
     */
    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onPause() {


    }

    /**
     * The token is not used here; only the view, context and a LocalSettings built from that
     * context are stored.
     */
    public void setView(String token, final MyAdressesView view, Context context) {
        this.view = new WeakReference<>(view);
        Log.i("setView", "initView: set view");
        this.context = context;
        localSettings = new LocalSettings(context);
    }


    public void getMyAdress(String token) {
        try {


            // This method does not null-check the view, so without setView the showLoading call
            // throws, the catch below absorbs it, and no request is sent.
            final MyAdressesView adressesView = view.get();
            Log.i("last_address", "onSuccess: 1");
            adressesView.showLoading();

            this.userRepository.getMyAdresses(token, new GetAddressesResult() {
                @Override
                public void onSuccess(List<AddressModel> userAdresses) {

                    adressesView.hideLoading();
                    // An empty list is shown as "no data" and is not backed up; a non-empty list
                    // is handed to the view first and then sent to the backup call.
                    if (userAdresses.size() == 0)
                        adressesView.showNoData();
                    else {

                        adressesView.setMyAdress(userAdresses);
                        getAddressesPackupUser(userAdresses);

                    }
                }

                // Network failure and server error only hide loading, so the view gets no error
                // message for this request.
                @Override
                public void onFailure() {
                    Log.i("last_address", "onSuccess: 4");

                    adressesView.hideLoading();
                }

                @Override
                public void onAuthError() {
                    adressesView.hideLoading();
                    adressesView.showLoginError();
                    Log.i("last_address", "onSuccess: 5");

                }

                @Override
                public void onServerError() {
                    adressesView.hideLoading();
                    Log.i("last_address", "onSuccess: 6");

                }
            });
        } catch (Exception ex) {

        }
    }


    public void deleteAddress(String token, final AddressModel userAdresses) {
        try {


            // Unlike getMyAdress, every view call here is null-checked, so the request is still
            // sent when no view is attached and its result is just not shown.
            final MyAdressesView adressesView = view.get();
            if (adressesView != null)
                adressesView.showLoading();

            // A null address throws here before any request is made, and the catch swallows it
            // after loading may already be showing.
            this.userRepository.deleteAddress(token, userAdresses.AddressId, new CheckUserRegisterResult() {
                @Override
                public void onSuccess(RegisterValidationResponse registerValidationResponse) {

                    if (adressesView != null) {
                        adressesView.hideLoading();
                        adressesView.deleteSuccessfully(userAdresses);
                    }

                }

                @Override
                public void onAuthError() {
                    if (adressesView != null) {
                        adressesView.hideLoading();
                        adressesView.showLoginError();
                    }
                }

                @Override
                public void onFailure() {
                    if (adressesView != null) {
                        adressesView.hideLoading();
                        // The argument 1 is passed unchanged to the view, as in the order methods.
                        adressesView.showNetworkError(1);
                    }
                }

                @Override
                public void onServerError() {
                    if (adressesView != null) {
                        adressesView.hideLoading();
                        adressesView.showAnotherError();
                    }
                }
            });
        } catch (Exception ex) {

        }
    }

    public void SetMainAddress(String token, final AddressModel userAdresses) {
        try {


            final MyAdressesView adressesView = view.get();
            // No loading indicator is shown for this request, yet the auth-error branch still
            // calls hideLoading.
            this.userRepository.setAddressDefault(token, userAdresses.AddressId, new CheckUserRegisterResult() {
                @Override
                public void onSuccess(RegisterValidationResponse registerValidationResponse) {
                    Log.i("set_main_address", "onSuccess: " + registerValidationResponse.IsDone);

                    if (adressesView != null)
                        adressesView.setAddressDefaultSuccessfully(userAdresses);


                }

                // Failure and server error are only logged, so the view is not told that the
                // default address was not changed.
                @Override
                public void onFailure() {
                    Log.i("set_main_address", "onFailure: ");
                }

                @Override
                public void onAuthError() {
                    if (adressesView != null) {
                        adressesView.hideLoading();
                        adressesView.showLoginError();
                    }
                    Log.i("set_main_address", "onAuthError: ");
                }

                @Override
                public void onServerError() {
                    Log.i("set_main_address", "onServerError: ");
                }
            });
        } catch (Exception ex) {

        }
    }

    /**
     * Unlike deleteAddress, the view is used without null checks in this method and its callbacks.
     */
    public void AddNewOrder(String token, String description, String promoCode, String PaymentTypeId, ArrayList<DrugOrderModel> orderItems, ArrayList<AttatchmentModel> attatchments,
                            ArrayList<String> comments, String cuponCode) {

        try {
            final MyAdressesView adressesView = view.get();
            adressesView.showLoading();
            this.userRepository.AddNewOrder(token, description, promoCode, PaymentTypeId, orderItems, attatchments, comments, cuponCode, new CheckUserRegisterResult() {
                @Override
                public void onSuccess(RegisterValidationResponse registerResponse) {
                    adressesView.hideLoading();
                    // IsDone false means the server refused the order. The view shows "not
                    // allowed" and a Toast shows the server message in the app's language:
                    // MessageAR when the locale is "ar", Message when it is "en", and no Toast for
                    // any other locale.
                    if (!registerResponse.IsDone) {
                        adressesView.showNotAllowed();

                        if (localSettings.getLocal().equals("ar"))
                            Toast.makeText(context, registerResponse.MessageAR, Toast.LENGTH_SHORT).show();
                        else if (localSettings.getLocal().equals("en"))
                            Toast.makeText(context, registerResponse.Message, Toast.LENGTH_SHORT).show();
                    } else {

                        adressesView.successfullyAdded();
                    }
                }

                @Override
                public void onFailure() {
                    adressesView.hideLoading();
                    adressesView.showNetworkError(1);

                }

                @Override
                public void onAuthError() {
                    adressesView.hideLoading();
                    adressesView.showLoginError();
                }

                @Override
                public void onServerError() {
                    Log.i("order", "onServerError: ");

                    adressesView.hideLoading();
                    adressesView.showAnotherError();
                }
            });
        } catch (Exception ex) {

        }
    }

    /**
     * Same flow as AddNewOrder, but it also sends the orderIds being repeated and calls Reorder on
     * the repository.
     */
    public void ReOrder(String token, String description, String promoCode, String PaymentTypeId,
                        ArrayList<DrugOrderModel> orderItems, ArrayList<AttatchmentModel> attatchments, ArrayList<String> orderIds,
                        ArrayList<String> comments, String cuponCode) {

        try {
            final MyAdressesView adressesView = view.get();
            adressesView.showLoading();
            this.userRepository.Reorder(token,
                    description,
                    promoCode,
                    PaymentTypeId,
                    orderItems,
                    attatchments,
                    orderIds,
                    comments,
                    cuponCode,
                    new CheckUserRegisterResult() {
                        @Override
                        public void onSuccess(RegisterValidationResponse registerResponse) {
                            adressesView.hideLoading();
                            if (registerResponse.IsDone) {
                                adressesView.successfullyAdded();

                            } else {
                                adressesView.showNotAllowed();
                                // Always uses the English Message whatever the locale. Because of
                                // the "" + concatenation, a null Message shows as the text "null"
                                // instead of throwing.
                                Toast.makeText(context, "" + registerResponse.Message, Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure() {
                            adressesView.hideLoading();
                            adressesView.showNetworkError(1);

                        }

                        @Override
                        public void onAuthError() {
                            adressesView.hideLoading();
                            adressesView.showLoginError();
                        }

                        @Override
                        public void onServerError() {
                            Log.i("order", "onServerError: ");

                            adressesView.hideLoading();
                            adressesView.showAnotherError();
                        }
                    });
        } catch (Exception ex) {

        }
    }

    public void getStatiscts(String token) {

    }

    /**
     * Sends the user's email, an empty string, the push token, nickname, phone number and the
     * loaded address list to getAddressesBackup. Every outcome is only logged, so nothing reaches
     * the view.
     */
    public void getAddressesPackupUser(List<AddressModel> userAdressess) {
        try {
            // getUserModel is read three times. If it returns null, the first read throws and the
            // catch drops the backup.
            userRepository.getAddressesBackup(localSettings.getUserModel().Email, "",
                    localSettings.getPushToken(), localSettings.getUserModel().NickName,
                    localSettings.getUserModel().PhoneNo, userAdressess, new GetAddressesBackupResult() {
                        @Override
                        public void onSuccess(GetAddressesBackupResponse getAddressesBackupResponse) {

                            if (getAddressesBackupResponse.status)
                                Log.i("register_backup", "onSuccess: login backup true");
                        }

                        @Override
                        public void onFailure() {
                            Log.d("failure", "login_user");

                        }

                        @Override
                        public void onAuthError() {
                            Log.d("Auth", "login_user");

                        }

                        @Override
                        public void onServerError() {
                            Log.d("server", "login_user");

                        }
                    });
        } catch (Exception ex) {

        }
    }


    /**
     * The screen contract. Each request here ends in hideLoading plus one outcome method, except
     * where a callback above only logs.
     */
    public interface MyAdressesView {
        void setMyAdress(List<AddressModel> adresses);


        void getSucessfullyStatistics(int number);

        void showLoginError();

        void showAnotherError();

        void showNotAllowed();

        void showPhonealreadyExist();

        /**
         * The int is passed through unchanged; every call in this presenter passes 1.
         */
        void showNetworkError(int value);

        void showNoPharmacyAvaliable();

        void successfullyAdded();

        void showLoginErrorFirebase();

        void showServerErrorFirebase(int value);

        /**
         * Receives the same AddressModel that was passed to deleteAddress, so the view can remove
         * that item from its list.
         */
        void deleteSuccessfully(AddressModel userAdresses);

        /**
         * Receives the same AddressModel that was passed to SetMainAddress once the server call
         * succeeds, whatever IsDone says.
         */
        void setAddressDefaultSuccessfully(AddressModel userAdresses);

        void showLoading();

        void hideLoading();

        /**
         * Called only when the loaded address list is empty.
         */
        void showNoData();


    }
}
