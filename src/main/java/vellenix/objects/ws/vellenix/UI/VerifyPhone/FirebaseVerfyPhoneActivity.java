/*
 * Verifies a phone number by signing in to Firebase Auth with a credential built from the
 * verification id passed in the intent extra "VerificationId" and the code the user types. Tapping
 * sign in hides the keyboard, reads the code from the OtpView, rejects empty or short codes with
 * an inline error, and otherwise shows the loader and starts sign-in. Success returns RESULT_OK to
 * the caller with a "phoneVerified" extra; failure shows a toast chosen by exception type. The
 * back arrow finishes without a result, and its image depends on the stored locale.
 */
package vellenix.objects.ws.vellenix.UI.VerifyPhone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import vellenix.objects.ws.vellenix.MApplication;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.Utilities.Fonts;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;
import vellenix.objects.ws.vellenix.Utilities.Utils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.mukesh.OnOtpCompletionListener;
import com.mukesh.OtpView;

public class FirebaseVerfyPhoneActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView sendCodetxt, title;
    private TextView error_code;
    private RelativeLayout loaderLayout;
    private OtpView otpView;
    /**
     * This comes from the intent extra and is paired with the typed code to build the credential.
     * It is null if the caller did not pass it.
     */
    private String mVerificationId;
    private FirebaseAuth mAuth;
    private Button buttonSignIn;
    private Fonts fonts;
    private ImageView backImg;
    private LocalSettings localSettings;
    /**
     * Read from the OtpView when sign in is tapped, so it is "" when the field is empty and the
     * empty check catches it.
     */
    String code = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set outside the try, so a failure while inflating it isn't swallowed.
        setContentView(R.layout.firebase_auth_screen);
        try {
            mAuth = FirebaseAuth.getInstance();
            sendCodetxt = findViewById(R.id.sendCodetxt);
            error_code = findViewById(R.id.error_code);
            title = findViewById(R.id.title);
            loaderLayout = findViewById(R.id.loader_layout);
            mVerificationId = getIntent().getStringExtra("VerificationId");
            otpView = findViewById(R.id.otp_view);
            fonts = MApplication.getInstance().getFonts();
            backImg = findViewById(R.id.backImg);
            buttonSignIn = findViewById(R.id.buttonSignIn);
            localSettings = new LocalSettings(this);
            buttonSignIn.setOnClickListener(this);
            backImg.setOnClickListener(this);
            // This stores the code once all cells are filled, but onClick rereads it from the
            // view, so the value stored here is overwritten before use.
            otpView.setOtpCompletionListener(new OnOtpCompletionListener() {
                @Override
                public void onOtpCompleted(String currentCode) {
                    code = currentCode;
                }
            });

            // Only "en" gets the left-pointing arrow. Every other stored locale gets the
            // right-pointing one.
            if (localSettings.getLocal().equals("en"))
                backImg.setImageResource(R.drawable.blue_arrow_left);
            else
                backImg.setImageResource(R.drawable.blue_arrow_right);

            setFonts();
        } catch (Exception ignored) {
        }
    }

    private void setFonts() {
        sendCodetxt.setTypeface(fonts.customFont());

        error_code.setTypeface(fonts.customFont());

        title.setTypeface(fonts.customFont());


        buttonSignIn.setTypeface(fonts.customFont());
    }

    private void verifyVerificationCode(String code) {
        // The credential ties the typed code to the verification id from the earlier SMS request.
        PhoneAuthCredential credential = PhoneAuthProvider.getCredential(mVerificationId, code);
        signInWithPhoneAuthCredential(credential);
    }

    private void signInWithPhoneAuthCredential(PhoneAuthCredential credential) {
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        // The loader is hidden for both success and failure, undoing the
                        // showLoading call in onClick.
                        hideLoading();
                        if (task.isSuccessful()) {
                            Intent returnIntent = new Intent();
                            // The caller reads this extra from the returned intent alongside
                            // RESULT_OK.
                            returnIntent.putExtra("phoneVerified", "sucess");
                            setResult(Activity.RESULT_OK, returnIntent);
                            finish();
                        } else {
                            // This is the fallback message. Invalid credentials, such as a wrong
                            // code, and too-many-requests errors each get their own message
                            // instead.
                            String message = getString(R.string.something_wrong);
                            if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
                                message = getString(R.string.wrong_code);
                            } else if (task.getException() instanceof FirebaseTooManyRequestsException) {
                                message = getString(R.string.too_many_trials);
                            }
                            Utils.showToast(FirebaseVerfyPhoneActivity.this, message);
                        }
                    }
                });
    }

    private void showLoading() {
        loaderLayout.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        loaderLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonSignIn: {
                try {
                    error_code.setVisibility(View.GONE);
                    // The keyboard is hidden first, so the inline error or loader is not covered
                    // by it.
                    View view1 = getCurrentFocus();
                    if (view1 != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view1.getWindowToken(), 0);
                    }
                    // A null text becomes "", so the empty check below catches it.
                    code = otpView.getText() == null ? "" : otpView.getText().toString();
                    if (code.isEmpty()) {
                        error_code.setText(R.string.codeEmpty);
                        error_code.setVisibility(View.VISIBLE);
                        return;
                    }
                    // Codes shorter than six characters stop here. For example, "12345" shows the
                    // codeLesssix error; longer codes are not rejected here.
                    if (code.length() < 6) {
                        error_code.setText(R.string.codeLesssix);
                        error_code.setVisibility(View.VISIBLE);
                        return;
                    }
                    // The loader appears only after validation passes, and stays until the sign-in
                    // completion listener hides it.
                    showLoading();
                    error_code.setVisibility(View.GONE);
                    verifyVerificationCode(code);
                } catch (Exception e) {
                }
                break;
            }
            case R.id.backImg:
                finish();
                break;
        }
    }
}
