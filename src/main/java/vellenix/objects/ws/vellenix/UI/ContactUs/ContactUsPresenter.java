/*
 * Runs the callback request for the contact screen. The activity binds itself with setView;
 * requestCall then shows loading, sends the token through UserRepository, and maps each of the
 * four repository outcomes to hideLoading plus one view method. The lifecycle hooks are empty.
 */
package vellenix.objects.ws.vellenix.UI.ContactUs;

import vellenix.objects.ws.vellenix.Data.Models.Response.ContactUsResponse;
import vellenix.objects.ws.vellenix.Data.Repositories.UserRepository;
import vellenix.objects.ws.vellenix.Listeners.OnContactUsResponse;
import vellenix.objects.ws.vellenix.Presenters.BasePresenter;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;

import java.lang.ref.WeakReference;

public class  ContactUsPresenter extends BasePresenter {

    public static final int SEND_CODE = 1;
    private UserRepository userRepository;

    /**
     * Starts with no view, so setView must be called before requestCall reads it.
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
        // The view is read once and captured, so every callback reports to the view that started
        // the request.
        final ContactUsView contactUsView = view.get();
        contactUsView.showLoading();
        userRepository.requestCall(token, new OnContactUsResponse() {
            @Override
            public void onSuccess(ContactUsResponse model) {
                contactUsView.hideLoading();
                contactUsView.showSuccessSend();
            }

            @Override
            public void onFailure() {
                contactUsView.hideLoading();
                contactUsView.showNetworkError();
            }

            @Override
            public void onAuthError() {
                contactUsView.hideLoading();
                contactUsView.showLoginError();
            }

            @Override
            public void onServerError() {
                contactUsView.hideLoading();
                contactUsView.showAnotherError();
            }
        });
    }


    /**
     * The contract the activity implements: a loading pair plus one method for each request
     * outcome.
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
