/*
 * Runs a registration form: it checks the entered fields, asks the user repository to validate the
 * registration, saves the accepted values in LocalSettings, then requests a pin code and opens the
 * pin confirmation screen with the returned JWT and timer. setView must run first, because it
 * supplies the context, the LocalSettings instance and the view reference that every later call
 * and callback uses. The view is held through a weak reference, and each repository callback
 * reports back through RegistrationView while toasts go through the stored context. registerToken
 * is a separate path that sends a device token and, on success, clears the application's guest
 * flag.
 */
package vellenix.objects.ws.vellenix.UI.Registeration;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import vellenix.objects.ws.vellenix.Data.Models.Response.DeleteAddressesResponse;
import vellenix.objects.ws.vellenix.Data.Models.Response.RegisterValidationResponse;
import vellenix.objects.ws.vellenix.Data.Repositories.UserRepository;
import vellenix.objects.ws.vellenix.Listeners.CheckUserRegisterResult;
import vellenix.objects.ws.vellenix.Listeners.OnAdressDeleteResponse;
import vellenix.objects.ws.vellenix.MApplication;
import vellenix.objects.ws.vellenix.Presenters.BasePresenter;
import vellenix.objects.ws.vellenix.UI.ConfirmPinCode.ConfirmPinCodeActivity;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;
import vellenix.objects.ws.vellenix.Utilities.Utils;
import vellenix.objects.ws.vellenix.Utilities.ValidationUtilities;

import com.facebook.FacebookSdk;

import java.lang.ref.WeakReference;

public class RegistrationPresenter extends BasePresenter {

    /**
     * Starts as an empty reference, so view.get() returns null instead of throwing if it is used
     * before setView.
     */
    private WeakReference<RegistrationView> view = new WeakReference<>(null);
    private Context context;
    private LocalSettings localSettings;
    SharedPreferences pref;
    String regId;
    String success_token = "";
    private UserRepository userRepository;

    public RegistrationPresenter(UserRepository userRepository) {

        this.userRepository = userRepository;

    }

    public void setView(Context context, RegistrationView view) {
        try {
            this.view = new WeakReference<>(view);
            this.context = context;
            localSettings = new LocalSettings(context);

            // Reads "regId" from the "SHARED_PREF" preferences, getting null if it was never
            // stored, and copies it into LocalSettings as the registered token that registerToken
            // later sends. Any exception here is swallowed, so fields assigned before the failure
            // stay set and later ones stay null.
            pref = FacebookSdk.getApplicationContext().getSharedPreferences("SHARED_PREF", 0);
            regId = pref.getString("regId", null);

            localSettings.setRegisteredToken(regId);
        } catch (Exception e) {
        }

    }

    // this method to register user in API
    public void registerUser(
            String regToken, String name, String email, String mobileNumber, String password, String confirmPassword, Boolean checked, String birthDate, int gender) {
        try {
            Log.i("check_register" , "registerUser1: " );

            // If the view has been released, showLoading below throws and the outer catch ends the
            // method without any request being made.
            final RegistrationView registrationView = view.get();

            if (validateFields(name, email, mobileNumber, password, confirmPassword, checked, birthDate, gender)) {
                registrationView.showLoading();

                String phone = "+2" + mobileNumber;
                // call api call register API
                userRepository.registerValidation(email, password, confirmPassword, name, birthDate, mobileNumber, gender, new CheckUserRegisterResult() {
                    @Override
                    public void onSuccess(RegisterValidationResponse registerResponse) {

                        registrationView.hideLoading();
                        Log.i("check_register" , "registerUser2: " );

                        // The form values are stored before sendPinCode because that method reads
                        // the phone number back from LocalSettings instead of taking it as a
                        // parameter.
                        if (registerResponse.IsDone) {
                            localSettings.setNameRegister(name);
                            localSettings.setEmailRegister(email);
                            localSettings.setPasswordRegister(password);
                            localSettings.setConfirmPasswordRegister(confirmPassword);
                            localSettings.setGenderRegister(gender);
                            localSettings.setBirthDateRegister(birthDate);
                            localSettings.setPhoneRegister(mobileNumber);
                            sendPinCode();


                        } else {

                            // The message is chosen by locale: "ar" shows MessageAR and "en" shows
                            // Message. Any other locale shows no toast. Concatenating with ""
                            // turns a null message into the text "null".
                            if(localSettings.getLocal().equals("ar")){
                                try {
                                    Toast.makeText(context, "" + registerResponse.MessageAR, Toast.LENGTH_LONG).show();
                                } catch (Exception e) {
                                }
                            } else if(localSettings.getLocal().equals("en")){
                                try {
                                    Toast.makeText(context, "" + registerResponse.Message, Toast.LENGTH_LONG).show();
                                } catch (Exception e) {
                                }
                            }
                        }

                    }

                    @Override
                    public void onFailure() {
                        Log.i("check_register" , "registerUser3: " );

                        registrationView.hideLoading();

                        // Only a plain failure shows a toast. Auth and server errors just hide the
                        // loading indicator and leave the user without a message.
                        Toast.makeText(context, "check register failed", Toast.LENGTH_LONG).show();


                    }

                    @Override
                    public void onAuthError() {
                        Log.i("check_register" , "registerUser4: " );

                        registrationView.hideLoading();
                    }

                    @Override
                    public void onServerError() {
                        Log.i("check_register" , "registerUse5: " );

                        registrationView.hideLoading();

                    }
                });
            }
        } catch (Exception e) {
        }
    }



    public void registerToken(String regToken) {
        try {

            // The view is captured once, when the request is sent. Each callback null-checks it,
            // because the screen may be gone by the time the response arrives.
            final RegistrationView accountLoginView = view.get();


            // call api to send the device token
            userRepository.sendDeviceToken(regToken, localSettings.getRegisteredToken(), new OnAdressDeleteResponse() {
                @Override
                public void onSuccess(DeleteAddressesResponse deleteUserRegisterResponse) {

                    if (accountLoginView != null) {
                        accountLoginView.hideLoading();
                        // Success marks the shared application instance as not a guest before the
                        // activation popup opens.
                        MApplication.getInstance().isGuest = false;
                        Log.d("register" , "success");
                        accountLoginView.openActivateAccountPopup();
                    }
                }

                @Override
                public void onFailure() {
                    if (accountLoginView != null) {
                        accountLoginView.hideLoading();
                        accountLoginView.showNetworkError();
                    }
                }

                @Override
                public void onAuthError() {
                    if (accountLoginView != null) {
                        accountLoginView.hideLoading();

                        accountLoginView.showAnotherError();

                    }
                }

                @Override
                public void onServerError() {
                    if (accountLoginView != null) {
                        accountLoginView.hideLoading();
                        accountLoginView.showAnotherError();
                    }

                    // A server error is also logged as a "Failure_screens" analytics event with
                    // screenName "Register_registerToken", but only when setView has supplied a
                    // context.
                    if (context != null) {
                        Bundle bundle = new Bundle();
                        String screen = "";
                        screen = "Register_registerToken";
                        bundle.putString("screenName", screen);
                        Utils.setDataInFireBase(context, "Failure_screens", bundle);
                    }

                    // Server error
                }
            });
        } catch (Exception e) {
        }
    }


    // this method use to validate all user inputs
    public boolean validateFields(String name, String email, String mobileNumber, String password, String confirmPassword, Boolean checked, String birthDate, int gender) {
        // Every field is checked without stopping at the first failure, so all errors appear at
        // once, and the result is false if any check fails. For example, name "Al" and an empty
        // email trigger showNameError and showEmailEmptyError and return false. A null argument or
        // view throws, and the method then returns whatever valid held at that point.
        boolean valid = true;

        try {
            final RegistrationView view = this.view.get();

            if (!name.equals("")) {
                if (name.length() < 3) {
                    valid = false;
                    view.showNameError();
                }
            } else {
                valid = false;
                view.showNameEmptyError();
            }

            // checked is a Boolean, so a null value throws when unboxed and is handled by the
            // catch below.
            if (!checked) {
                view.showCheckedError();
                valid = false;
            }
            if (birthDate.equals("")) {
                view.showBirthDateError();
                valid = false;
            }

            // Only the value -1 is rejected, so any other int passes this check.
            if (gender == -1) {
                view.showGenderError();
                valid = false;
            }


            // check for the email validation and not empty if not empty :)
            if (!email.equals("")) {
                if (!ValidationUtilities.isValidEmail(email)) {
                    // if email is not valid
                    view.showEmailError();
                    valid = false;
                }
            } else {
                view.showEmailEmptyError();
                valid = false;
            }

            if (!mobileNumber.equals("")) {
                if (!ValidationUtilities.isValidPhone(mobileNumber)) {
                    // if phone is not valid
                    view.showMobileError();
                    valid = false;
                }
            } else {
                view.showMobileEmptyError();
                valid = false;
            }


            // check for the password validation and not empty if not empty :)
            if (!password.equals("")) {
                // The length is measured after trimming, so "  abc  " counts as 3 and triggers the
                // size error, while an all-space password passes the empty check above but fails
                // here.
                if (password.trim().length() < 6) {
                    view.showPasswordSizeError();
                    valid = false;
                }
            } else {
                view.showpassEmptyError();
                valid = false;
            }

            // check for the ConfirmPassword validation and not empty if not empty :)
            if (!confirmPassword.equals("")) {
                // Compares against the untrimmed password, case-sensitively, so "abc123 " and
                // "abc123" do not match.
                if (!confirmPassword.equals(password)) {
                    view.showConfirmPassError();
                    valid = false;
                }
            } else {
                view.showpassConfEmptyError();
                valid = false;
            }
            //  all validations done :)
        } catch (Exception ignored) {
        }
        return valid;
    }

    /**
     * The lifecycle hooks required by BasePresenter do nothing here, so no request is cancelled
     * when the screen pauses or is destroyed.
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
     * Uses the phone number that registerUser saved, so it must run after that save. If IsDone is
     * true, it starts ConfirmPinCodeActivity with the extras "jwt" and "timer". A false IsDone or
     * any error callback does nothing, not even a message.
     */
    public void sendPinCode() {
        userRepository.sendPinCode(localSettings.getPhoneRegister(), new CheckUserRegisterResult() {
            @Override
            public void onSuccess(RegisterValidationResponse registerResponse) {
                if (registerResponse.IsDone) {

                    // Starts the activity from the context stored by setView, so the call depends
                    // on setView having run.
                    Intent register = new Intent(context, ConfirmPinCodeActivity.class);
                    register.putExtra("jwt", registerResponse.JWT);
                    register.putExtra("timer", registerResponse.Timer);
                    context.startActivity(register);
                }
            }

            @Override
            public void onFailure() {

            }

            @Override
            public void onAuthError() {

            }

            @Override
            public void onServerError() {

            }
        });
    }


    /**
     * The screen implements this interface. The presenter calls the show methods to report
     * validation results and request outcomes, and it brackets each network call with showLoading
     * and hideLoading.
     */
    public interface RegistrationView {

        void showLoading();
        void hideLoading();

        void showNameError();
        void showNameEmptyError();


        void showBirthDateError();
        void showGenderError();
        void showCheckedError();

        void showEmailEmptyError();

        void showMobileEmptyError();

        void showEmailError();
        void showMobileError();

        void showPasswordError();

        void showEmailAlreadyExist(int errorCode);

        void showNetworkError();

        void showAnotherError();

        void showpassEmptyError();

        void showpassConfEmptyError();

        void showPasswordSizeError();

        void showConfirmPassError();

        /**
         * Called only from the success callback of registerToken, after the guest flag has been
         * cleared.
         */
        void openActivateAccountPopup();

    }

}
