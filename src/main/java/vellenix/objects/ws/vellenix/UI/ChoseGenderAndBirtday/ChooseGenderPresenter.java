/*
 * Runs the registration chain from the sign-up data kept in LocalSettings. registerValidation
 * checks the seven stored fields on the server, and register creates the user when validation
 * passes. sendPinCode then asks for an SMS code for the stored phone, and showDialog collects that
 * code for cofirmPinCode, which opens MainActivity once the server accepts it. setView must be
 * called first, since it supplies the context and settings every step uses. Validation failures
 * come back as per-field messages, shown as toasts in Arabic or English depending on the saved
 * language.
 */
package vellenix.objects.ws.vellenix.UI.ChoseGenderAndBirtday;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import vellenix.objects.ws.vellenix.Data.Models.Response.RegisterValidationResponse;
import vellenix.objects.ws.vellenix.Data.Repositories.UserRepository;
import vellenix.objects.ws.vellenix.Listeners.CheckUserRegisterResult;
import vellenix.objects.ws.vellenix.Presenters.BasePresenter;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.UI.Home.MainActivity;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;

import java.lang.ref.WeakReference;

public class ChooseGenderPresenter extends BasePresenter {

    /**
     * Held weakly so pending requests don't keep the screen alive. The pin-step callbacks read it
     * at callback time, while the registration callbacks use the view captured when the request
     * started.
     */
    private WeakReference<ChoseGenderView> view;
    private UserRepository repository;
    /**
     * Used for toasts, the pin dialog and starting MainActivity. A Dialog needs a context that can
     * host windows, such as an activity passed to setView.
     */
    private Context context;
    private LocalSettings localSettings;
    /**
     * The most recently shown pin dialog, kept so a confirmed code can dismiss it.
     */
    private Dialog pinDialog;

    public ChooseGenderPresenter(UserRepository repository) {
        view = new WeakReference<>(null);
        this.repository = repository;

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onPause() {

    }

    public void registerValidation() {
        // Takes the view once, and the callbacks below report to this same view. Calling
        // showLoading here requires setView to have been called with a live view.
        ChoseGenderView homeView = view.get();
        homeView.showLoading();

        // Sends the stored email, password, confirmation, name, birth date, phone and gender, in
        // the same order register uses.
        repository.registerValidation(localSettings.getEmailRegister(), localSettings.getPasswordRegister(), localSettings.getConfirmPasswordRegister(),
                localSettings.getNameRegister(), localSettings.getBirthDateRegister(), localSettings.getPhoneRegister(), localSettings.getGenderRegister(), new CheckUserRegisterResult() {
            @Override
            public void onSuccess(RegisterValidationResponse response) {
                homeView.hideLoading();
                if (response.IsDone) {
                    // Validation passed, so the same fields are sent again to create the account,
                    // and register shows the loader again.
                    register();
                } else {
                    // Only "ar" and "en" show messages. With any other saved language, a failed
                    // validation hides the loader and shows nothing.
                    if (localSettings.getLocal().equals("ar")) {
                        // Each field sits in its own try block, so an exception such as a null
                        // dictionary is swallowed and the remaining fields are still checked.
                        // Several failing fields give several long toasts, one after another.
                        try {
                            // The Arabic branch checks the same fields as the English branch.
                            if (response.ErrorMessagesDictionaryAR.BirthDate != null) {
                                // Appending "" turns the message into a String for makeText.
                                Toast.makeText(context, response.ErrorMessagesDictionaryAR.BirthDate + "", Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                        }
                        try {
                            if (response.ErrorMessagesDictionaryAR.checkTermsConditions != null) {
                                Toast.makeText(context, response.ErrorMessagesDictionaryAR.checkTermsConditions + "", Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                        }
                        try {
                            if (response.ErrorMessagesDictionaryAR.Email != null) {
                                Toast.makeText(context, response.ErrorMessagesDictionaryAR.Email + "", Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                        }
                        try {
                            if (response.ErrorMessagesDictionaryAR.Gender != null) {
                                Toast.makeText(context, response.ErrorMessagesDictionaryAR.Gender + "", Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                        }
                        try {
                            if (response.ErrorMessagesDictionaryAR.NickName != null) {
                                Toast.makeText(context, response.ErrorMessagesDictionaryAR.NickName + "", Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                        }
                        try {
                            if (response.ErrorMessagesDictionaryAR.PhoneNo != null) {
                                Toast.makeText(context, response.ErrorMessagesDictionaryAR.PhoneNo + "", Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                        }
                        try {
                            if (response.ErrorMessagesDictionaryAR.Password != null) {
                                Toast.makeText(context, response.ErrorMessagesDictionaryAR.Password + "", Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                        }
                        try {
                            if (response.ErrorMessagesDictionaryAR.phone != null) {
                                Toast.makeText(context, response.ErrorMessagesDictionaryAR.phone + "", Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                        }
                    } else if (localSettings.getLocal().equals("en")) {
                        try {
                            if (response.ErrorMessagesDictionary.BirthDate != null) {
                                Toast.makeText(context, response.ErrorMessagesDictionary.BirthDate + "", Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                        }
                        try {
                            if (response.ErrorMessagesDictionary.checkTermsConditions != null) {
                                Toast.makeText(context, response.ErrorMessagesDictionary.checkTermsConditions + "", Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                        }
                        try {
                            if (response.ErrorMessagesDictionary.Email != null) {
                                Toast.makeText(context, response.ErrorMessagesDictionary.Email + "", Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                        }
                        try {
                            if (response.ErrorMessagesDictionary.Gender != null) {
                                Toast.makeText(context, response.ErrorMessagesDictionary.Gender + "", Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                        }
                        try {
                            if (response.ErrorMessagesDictionary.NickName != null) {
                                Toast.makeText(context, response.ErrorMessagesDictionary.NickName + "", Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                        }
                        try {
                            if (response.ErrorMessagesDictionary.PhoneNo != null) {
                                Toast.makeText(context, response.ErrorMessagesDictionary.PhoneNo + "", Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                        }
                        try {
                            if (response.ErrorMessagesDictionary.Password != null) {
                                Toast.makeText(context, response.ErrorMessagesDictionary.Password + "", Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                        }
                        try {
                            if (response.ErrorMessagesDictionary.phone != null) {
                                Toast.makeText(context, response.ErrorMessagesDictionary.phone + "", Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }

            // The error callbacks hide the loader; a network failure also tells the user.
            @Override
            public void onAuthError() {
                homeView.hideLoading();

            }

            @Override
            public void onFailure() {
                homeView.hideLoading();
                homeView.showNetworkError();
            }


            @Override
            public void onServerError() {
                homeView.hideLoading();
            }
        });
    }

    // Asks for the SMS pin code and confirms it together with the token from sendPinCode
    public void showDialog(String jwt) {
        // A new dialog is built on every call and replaces the one remembered in pinDialog.
        Dialog dialog = new Dialog(context);
        pinDialog = dialog;
        dialog.setContentView(R.layout.register_dialog_sms);
        Button next_button = dialog.findViewById(R.id.next_button);
        EditText code = dialog.findViewById(R.id.code);
        next_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank or whitespace-only code gives a toast and sends no request. Otherwise
                // the trimmed code goes to the server with the token.
                if (code.getText().toString().trim().isEmpty()) {
                    Toast.makeText(context, "Enter PinCode", Toast.LENGTH_LONG).show();
                } else {
                    cofirmPinCode(code.getText().toString().trim(), jwt);
                }
            }
        });
        // Full width, wrapped height and a transparent window background, so only the layout's own
        // shape appears.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Back presses and outside taps don't close it; only an accepted code dismisses it.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Sends the entered code with the token from sendPinCode. On success the dialog is dismissed
     * and MainActivity is opened. On rejection the dialog stays open and the server message is
     * shown, in Arabic for "ar" and in English for any other language.
     */
    public void cofirmPinCode(String code, String jwt) {
        repository.confirmPinCode(code, jwt, new CheckUserRegisterResult() {
            @Override
            public void onSuccess(RegisterValidationResponse response) {
                if (response.IsDone) {
                    if (pinDialog != null) {
                        pinDialog.dismiss();
                    }
                    Intent intent = new Intent(context, MainActivity.class);
                    context.startActivity(intent);

                } else {
                    if (localSettings.getLocal().equals("ar")) {
                        Toast.makeText(context, response.MessageAR + "", Toast.LENGTH_LONG).show();

                    } else {
                        Toast.makeText(context, response.Message + "", Toast.LENGTH_LONG).show();

                    }
                }
            }

            // No loader was shown for this step, so the error callbacks only report to the view,
            // and an auth error counts as a general error here.
            @Override
            public void onAuthError() {
                view.get().showAnotherError();
            }

            @Override
            public void onFailure() {
                view.get().showNetworkError();
            }

            @Override
            public void onServerError() {
                view.get().showAnotherError();
            }
        });
    }

    /**
     * Creates the account from the same stored fields as registerValidation. Only IsDone true
     * moves on, with a completion toast and the pin request; IsDone false only hides the loader.
     */
    public void register() {
        ChoseGenderView homeView = view.get();
        homeView.showLoading();

        repository.registerUser(localSettings.getEmailRegister(), localSettings.getPasswordRegister(), localSettings.getConfirmPasswordRegister(),
                localSettings.getNameRegister(), localSettings.getBirthDateRegister(), localSettings.getPhoneRegister(), localSettings.getGenderRegister(), new CheckUserRegisterResult() {
            @Override
            public void onSuccess(RegisterValidationResponse response) {
                homeView.hideLoading();
                if (response.IsDone) {
                    Toast.makeText(context, context.getResources().getString(R.string.complete_registeration) + "", Toast.LENGTH_LONG).show();
                    sendPinCode();
                }
            }

            @Override
            public void onAuthError() {
                homeView.hideLoading();

            }

            @Override
            public void onFailure() {
                homeView.hideLoading();
                homeView.showNetworkError();
            }

            @Override
            public void onServerError() {
                homeView.hideLoading();

            }
        });
    }

    public void sendPinCode() {
        // The code is sent to the stored phone number. The response's JWT is passed to the dialog
        // so confirmation can send it back.
        repository.sendPinCode(localSettings.getPhoneRegister(), new CheckUserRegisterResult() {
            @Override
            public void onSuccess(RegisterValidationResponse response) {
                showDialog(response.JWT);

            }

            @Override
            public void onAuthError() {
                view.get().showAnotherError();
            }

            @Override
            public void onFailure() {
                view.get().showNetworkError();
            }

            @Override
            public void onServerError() {
                view.get().showAnotherError();
            }
        });
    }


    /**
     * Must be called before any request. It sets the view and creates LocalSettings from the given
     * context, and every step reads the registration fields and language from those settings.
     */
    public void setView(ChoseGenderView v, Context context) {
        view = new WeakReference<>(v);
        localSettings = new LocalSettings(context);
        this.context = context;
    }

    public interface ChoseGenderView {
        void showLoading();

        void hideLoading();

        void showLoginError();

        void showNetworkError();

        void showAnotherError();

        void showSuccessEdit();

    }

}
