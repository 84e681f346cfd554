/*
 * Validates the four contact form fields and reports every problem through ContactUsView. If all
 * fields pass, it sends them with UserRepository.contactUs and maps each of the four callback
 * outcomes to hiding the loader plus a success or error display. The view is held weakly and must
 * be attached with setView before contactToAdmin is called. The lifecycle hooks do nothing.
 */
package vellenix.objects.ws.vellenix.UI.ContactUs;

import android.content.Context;

import vellenix.objects.ws.vellenix.Data.Models.Response.ContactUsResponse;
import vellenix.objects.ws.vellenix.Data.Repositories.UserRepository;
import vellenix.objects.ws.vellenix.Listeners.OnContactUsResponse;
import vellenix.objects.ws.vellenix.Presenters.BasePresenter;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;
import vellenix.objects.ws.vellenix.Utilities.ValidationUtilities;

import java.lang.ref.WeakReference;

public class SendMsgPresenter extends BasePresenter {


    public static final int SEND_CODE = 1;
    private UserRepository userRepository;
    /**
     * A weak reference, so the presenter does not keep the activity alive; it is empty until
     * setView replaces it.
     */
    private WeakReference<ContactUsView> view = new WeakReference<>(null);
    private LocalSettings localSettings;

    public SendMsgPresenter(UserRepository userRepository) {
        this.userRepository = userRepository;
    }

    public void setView(ContactUsView view) {
        this.view = new WeakReference<>(view);
    }

    /**
     * Checks every field instead of stopping at the first failure, so all bad fields show their
     * errors at once. The name is only checked for emptiness, while phone and email are checked
     * for empty first and then format. For example, an empty name with an empty message shows both
     * errors and returns false.
     */
    private boolean validateFields(String name, String email, String phone,  String message) {
        boolean validated = true;
        ContactUsView contactUsView;
        boolean nameEmpty;

        try {
            contactUsView = view.get();
            nameEmpty = name.equals("");
        }catch (Exception ignored){
            return true;
        }

        // a failure while reporting an empty field counts as invalid,
        // any other failure keeps the result gathered so far
        try {
            //      userName
            if (nameEmpty) {
                validated = false;
                contactUsView.showEmptyUserNameError();
            }

            //   phone
            if (!phone.equals("")) {
                if (!ValidationUtilities.isValidPhoneWithCountryCode(phone)) {
                    contactUsView.showInvalidPhoneError();
                    validated = false;
                }
            } else {
                validated = false;
                contactUsView.showEmptyPhoneError();
            }
            //   email
            if (!email.equals("")) {
                if (!ValidationUtilities.isValidEmail(email)) {
                    contactUsView.showInvalidEmailError();
                    validated = false;
                }
            } else {
                validated = false;
                contactUsView.showEmptyEmailError();
            }
            //   message

            if (message.equals("")) {
                contactUsView.showMessageError();
                validated = false;
            }

        }catch (Exception ignored){
            return validated;

        }

        return validated;
    }

    public void contactToAdmin(String name , String email, String phone, String subject, Context myContext) {
        // Returns before showLoading, so the window stays touchable and the field errors stay
        // visible.
        if (!validateFields(name, email, phone, subject)) {
            return;
        }
        // The view is taken once as a final strong reference, so every callback below talks to
        // that same view.
        final ContactUsView contactUsView = view.get();
        contactUsView.showLoading();
        userRepository.contactUs(name, email, phone, subject, new OnContactUsResponse() {
            @Override
            public void onSuccess(ContactUsResponse model) {
                contactUsView.hideLoading();
                // A response whose error is null or empty counts as sent; any other error text is
                // treated as a failure.
                if (model.error == null || model.error.equals("")) {
                    contactUsView.showSuccessSend();
                } else {
                    contactUsView.showAnotherError();
                }
            }

            @Override
            public void onFailure() {
                // Every callback hides the loader first, which lifts the touch block that
                // showLoading set.
                contactUsView.hideLoading();
                contactUsView.showNetworkError();
            }

            @Override
            public void onAuthError() {
                contactUsView.hideLoading();
                contactUsView.showAnotherError();
            }

            @Override
            public void onServerError() {
                contactUsView.hideLoading();
                contactUsView.showAnotherError();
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

    /**
     * The activity implements these; validation uses the empty and invalid field methods, and the
     * request uses the rest.
     */
    public interface ContactUsView {
        void showLoading();

        void hideLoading();

        void showNetworkError();

        void showAnotherError();

        void showInvalidUserNameError();

        void showEmptyUserNameError();

        void showInvalidPhoneError();

        void showEmptyPhoneError();

        void showInvalidEmailError();

        void showEmptyEmailError();

        void showMessageError();

        void showSuccessSend();
    }

}
