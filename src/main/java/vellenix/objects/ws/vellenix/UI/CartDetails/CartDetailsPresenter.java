/*
 * Presenter for the cart screen that sends three kinds of server requests through UserRepository
 * and reports the results to a weakly held CartDetailsView. checkCupon validates a promo code and
 * stores the returned coupon in LocalSettings. checkOutOfTime fetches the daily closed window and
 * tells the view whether ordering is allowed now. sendPinCode requests a code for the edited phone
 * number and opens ConfirmPinCodeActivity. The repositories come from the constructor, while the
 * context, settings and view come from setView.
 */
package vellenix.objects.ws.vellenix.UI.CartDetails;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import vellenix.objects.ws.vellenix.Data.Models.Response.CuponResponse;
import vellenix.objects.ws.vellenix.Data.Models.Response.Cuponproducts;
import vellenix.objects.ws.vellenix.Data.Models.Response.GetCheckOutTimeResponse;
import vellenix.objects.ws.vellenix.Data.Models.Response.RegisterValidationResponse;
import vellenix.objects.ws.vellenix.Data.Repositories.MedicationsRepository;
import vellenix.objects.ws.vellenix.Data.Repositories.UserRepository;
import vellenix.objects.ws.vellenix.Listeners.CheckUserRegisterResult;
import vellenix.objects.ws.vellenix.Listeners.GetCheckOutTimeResult;
import vellenix.objects.ws.vellenix.Listeners.OnCuponResponse;
import vellenix.objects.ws.vellenix.Presenters.BasePresenter;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.UI.ConfirmPinCode.ConfirmPinCodeActivity;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Presenter for the cart screen. setView must be called before checkCupon, checkOutOfTime or
 * sendPinCode, because localSettings and context are set only there.
 */
public class CartDetailsPresenter extends BasePresenter {

    private LocalSettings localSettings;
    private Context context;
    private UserRepository userRepository;
    private MedicationsRepository medicationsRepository;
    /**
     * Starts as an empty reference, so get() returns null rather than throwing before setView is
     * called.
     */
    private WeakReference<CartDetailsView> view = new WeakReference<>(null);

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {
    }

    @Override
    public void onDestroy() {

    }

    public void setView(Context context , CartDetailsView view) {
        this.view = new WeakReference<>(view);
        this.localSettings = new LocalSettings(context);
        this.context = context;
    }

    /**
     * The view is read once, when the call is made, and each callback uses that reference without
     * a null check. Every outcome hides the loading dialog before reporting. A non-null data field
     * counts as success and is saved as the current coupon; otherwise the server's error text is
     * shown.
     */
    public void checkCupon(String local, String cuponCode, String token) {
        final CartDetailsView cartDetailsView = view.get();
        cartDetailsView.showDialougLoading();
        userRepository.checkPromoCode(local, cuponCode, token, new OnCuponResponse() {
            @Override
            public void onSuccess(Cuponproducts model) {
                cartDetailsView.hideDialougLoading();
                if (model.data != null) {
                    localSettings.setCuponCode(model.data);
                    cartDetailsView.showSucessCode(model.data);
                } else {
                    cartDetailsView.showWrongResponse(model.error);
                }
            }

            @Override
            public void onFailure() {
                cartDetailsView.hideDialougLoading();
                cartDetailsView.showNetworkError();
            }

            @Override
            public void onAuthError(String msg) {
                cartDetailsView.hideDialougLoading();
                cartDetailsView.showLoginError();
            }

            @Override
            public void onServerError() {
                cartDetailsView.hideDialougLoading();
                cartDetailsView.showAnotherError();
            }
        });
    }

    public void getProductsStatus(final String cartId, final String langCode, String lon, String lang) {
    }

    public void checkOutOfTime() {
        Log.i("cart_Details2" , "initView: " + "Sample User Name");
        try {
            // A failure here, or a null localSettings, is silently ignored. Ordering is closed
            // from From until To (times of day such as "1:00 AM").
            userRepository.getCheckOutTime(localSettings.getToken(), new GetCheckOutTimeResult() {
                @Override
                public void onSuccess(GetCheckOutTimeResponse response) {
                    Log.i("get" , "onSuccess: ");
                    try {
                        // Locale.US keeps the "AM"/"PM" markers parseable whatever the device
                        // language is.
                        SimpleDateFormat format = new SimpleDateFormat("h:mm a", Locale.US);
                        Date from = format.parse(response.From);
                        Date to = format.parse(response.To);
                        // Formatting and then re-parsing the current time puts now on the same
                        // base day as from and to, so the comparisons use only the time of day.
                        Date now = format.parse(format.format(new Date()));
                        // Window from 1:00 AM to 6:00 AM at 3:00 AM: from is before to, and now is
                        // at or after from and before to, so it is closed. Wrapping window from
                        // 11:00 PM to 6:00 AM: at 2:00 AM now is before to, so it is closed; at
                        // 10:00 PM neither test holds, so it is open.
                        boolean closed = from.before(to) ? !now.before(from) && now.before(to) : !now.before(from) || now.before(to);
                        CartDetailsView cartDetailsView = view.get();
                        // The view receives !closed, so true means ordering is allowed; the second
                        // argument is the "not valid" toast text.
                        if (cartDetailsView != null)
                            cartDetailsView.outOfTime(!closed, context.getString(R.string.notValidToAddorderToast));
                    } catch (ParseException e) {
                    }
                }

                @Override
                public void onFailure() {

                }
            });
        }catch(Exception e){}
    }

    public void sendPinCode() {
        // The phone number comes from the stored user edit model. No callback here reads the view
        // before that point, so setView must already have set localSettings.
        userRepository.sendPinCode(localSettings.getUserModelEdit().PhoneNo, new CheckUserRegisterResult() {
            @Override
            public void onSuccess(RegisterValidationResponse response) {
                // The confirmation screen opens only when the server reports IsDone. A transport
                // failure shows the network error.
                if (response.IsDone) {
                    Log.i("data_edit_profile5", "onClick: " + "equal");
                    // The confirmation screen receives the response's JWT and Timer, with
                    // edit_phone set to true.
                    Intent intent = new Intent(context, ConfirmPinCodeActivity.class);
                    intent.putExtra("edit_phone", true);
                    intent.putExtra("jwt", response.JWT);
                    intent.putExtra("timer", response.Timer);
                    context.startActivity(intent);
                }
            }

            @Override
            public void onFailure() {
                CartDetailsView cartDetailsView = view.get();
                if (cartDetailsView != null)
                    cartDetailsView.showNetworkError();
            }

            @Override
            public void onServerError() {

            }

            @Override
            public void onAuthError() {

            }
        });

    }

    public void verifyPhone(String phone, String code) {
    }

    /**
     * Contract the presenter reports to. checkCupon uses the dialog-loading pair, and outOfTime's
     * second argument carries a message string.
     */
    public interface CartDetailsView {

        void showDialougLoading();
        void hideDialougLoading();
        void showLoading();
        void hideLoading();
        void showNetworkError();
        void showAnotherError();
        void showSucessCode(CuponResponse response);
        void showWrongResponse(String message);
        void outOfTime(boolean success , String userTime);
        void showPhoneExistError();
        void showLoginError();
    }

    /**
     * Only the repositories are set here; context, settings and view stay null until setView.
     */
    public CartDetailsPresenter(UserRepository userRepository ,
                                MedicationsRepository medicationsRepository) {
        this.userRepository = userRepository;
        this.medicationsRepository=medicationsRepository;
    }
}
