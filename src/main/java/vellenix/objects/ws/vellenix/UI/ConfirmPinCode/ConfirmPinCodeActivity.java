/*
 * Verifies a pin that the user types across four boxes, checking it against an encrypted token
 * issued by the server, then completes one of three flows. The flows are password reset, phone
 * change during profile edit, and new registration. init reads the mode flags and token from the
 * Intent, starts a 300-second countdown and wires each box to GenericTextWatcher. The verify
 * button sends the joined digits with the current token to confirmPinCode; the resend link
 * requests a new code, replacing the token and restarting the timer. On a confirmed code: reset
 * opens UpdatePasswordActivity, phone change calls editProfile, and otherwise register creates the
 * account and opens login. The phone number used for resending and registering lives in
 * LocalSettings, and init overwrites it in both non-registration modes.
 */
package vellenix.objects.ws.vellenix.UI.ConfirmPinCode;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import vellenix.objects.ws.vellenix.Data.Models.Response.RegisterBackupResponse;
import vellenix.objects.ws.vellenix.Data.Models.Response.RegisterValidationResponse;
import vellenix.objects.ws.vellenix.Injection.Injection;
import vellenix.objects.ws.vellenix.Listeners.CheckUserRegisterResult;
import vellenix.objects.ws.vellenix.Listeners.OnEditProfileResult;
import vellenix.objects.ws.vellenix.Listeners.RegisterBackupResult;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.UI.Home.HomeFragment;
import vellenix.objects.ws.vellenix.UI.Home.MainActivity;
import vellenix.objects.ws.vellenix.UI.ForgetPassword.UpdatePasswordActivity;
import vellenix.objects.ws.vellenix.UI.Login.LoginActivity;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;
import vellenix.objects.ws.vellenix.Utilities.Utils;

public class ConfirmPinCodeActivity extends AppCompatActivity {
    TextView resend;
    private LocalSettings localSettings;

    EditText otp_textbox_one, otp_textbox_two, otp_textbox_three, otp_textbox_four;
    Button verify_otp;
    ProgressBar progressBarView;
    TextView tv_time;
    int myProgress = 0;
    /**
     * Tick count drawn on the bar. Each countdown start resets it to 1, and each tick raises it by
     * one.
     */
    int progress;
    /**
     * Countdown length in seconds and the bar maximum. It is 0 until the first countdown starts,
     * then 300.
     */
    int endTime = 0;
    CountDownTimer countDownTimer;
    /**
     * Mode flags read from the Intent; both false means a new registration.
     */
    boolean forgetPassword = false;
    boolean editPhone = false;
    /**
     * Token issued with the current code. Each successful resend replaces it, so verify always
     * sends the latest one.
     */
    String encryptedPinCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        localSettings = new LocalSettings(getApplicationContext());
        setContentView(R.layout.activity_confirm_pin_code);
        init();

    }

    /**
     * Stops the timer so no later tick touches the views of a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    private void init(){
        Log.i("resend1", "init: ");
        try {
            forgetPassword = getIntent().getBooleanExtra("forget_password",false);
        } catch (Exception e) {

        }
        Log.i("resend2", "init: ");
        try {
            editPhone = getIntent().getBooleanExtra("edit_phone",false);
        } catch (Exception e) {

        }
        // In edit mode the number to verify comes from the edited profile; in reset mode it is the
        // stored forgotten-password phone. If both flags are set, the reset phone is written last
        // and wins.
        if(editPhone){
            localSettings.setPhoneRegister(localSettings.getUserModelEdit().PhoneNo);
        }
        if(forgetPassword){
            localSettings.setPhoneRegister(localSettings.getPhoneForget());
        }
        Log.i("resend3", "init: ");
        // Token sent back together with the typed code. It is null if the extra is missing.
        encryptedPinCode = getIntent().getStringExtra("jwt");
        Log.i("resend4", "init: ");
        progressBarView =  findViewById(R.id.view_progress_bar);
        Log.i("resend5", "init: ");
        tv_time= findViewById(R.id.tv_timer);
        Log.i("resend6", "init: ");
        resend= findViewById(R.id.resend_TextView);
        Log.i("resend7", "init: ");
        // Turns the bar by -90 degrees about its centre, and setFillAfter keeps it turned after
        // the animation ends.
        RotateAnimation rotate = new RotateAnimation(0, -90, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setFillAfter(true);
        progressBarView.startAnimation(rotate);
        // endTime is still 0 at this point, because fn_countdown below is what sets it.
        progressBarView.setSecondaryProgress(endTime);
        progressBarView.setProgress(0);
        fn_countdown(getIntent().getStringExtra("timer"));

        otp_textbox_one = (EditText) findViewById(R.id.otp_edit_box1);
        otp_textbox_two = (EditText) findViewById(R.id.otp_edit_box2);
        otp_textbox_three = (EditText) findViewById(R.id.otp_edit_box3);
        otp_textbox_four = (EditText) findViewById(R.id.otp_edit_box4);
        verify_otp = (Button) findViewById(R.id.verify);
        // Focuses the first box and asks for the soft keyboard, so typing can start at once.
        otp_textbox_one.requestFocus();
        InputMethodManager imm = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(otp_textbox_one, InputMethodManager.SHOW_IMPLICIT);
        // The order of this array matters: GenericTextWatcher moves focus by index, with box one
        // at 0 through box four at 3.
        EditText[] edit = {otp_textbox_one, otp_textbox_two, otp_textbox_three, otp_textbox_four};

        otp_textbox_one.addTextChangedListener(new GenericTextWatcher(otp_textbox_one, edit));
        otp_textbox_two.addTextChangedListener(new GenericTextWatcher(otp_textbox_two, edit));
        otp_textbox_three.addTextChangedListener(new GenericTextWatcher(otp_textbox_three, edit));
        otp_textbox_four.addTextChangedListener(new GenericTextWatcher(otp_textbox_four, edit));

        verify_otp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the field at click time, so a token from a later resend is the one used.
                confirmPinCode(encryptedPinCode);
            }
        });
        resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendPinCode();
            }
        });
    }

    /**
     * Requests a new code for the phone stored in LocalSettings. Only a success with IsDone
     * changes anything: the token is replaced, and the bar and countdown restart. A refusal or any
     * of the three error outcomes leaves the old token and timer running, with no message.
     */
    public void sendPinCode(){
        Injection.provideUserRepository().sendPinCode(localSettings.getPhoneRegister(),new CheckUserRegisterResult() {
            @Override
            public void onSuccess(RegisterValidationResponse response) {
                if(response.IsDone){
                    encryptedPinCode = response.JWT;
                    RotateAnimation rotate = new RotateAnimation(0, -90, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    rotate.setFillAfter(true);
                    progressBarView.startAnimation(rotate);
                    progressBarView.setSecondaryProgress(endTime);
                    progressBarView.setProgress(0);
                    fn_countdown(response.Timer);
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
     * Restarts the countdown: cancels any running timer, resets the tick count, and runs a fixed
     * 300 seconds in one-second ticks. On the first call there is no timer yet, so cancel throws
     * on null and the catch absorbs it.
     */
    private void fn_countdown(String timer) {
        myProgress = 0;
        try {
            countDownTimer.cancel();
        } catch (Exception e) {
        }
        progress = 1;
        endTime = Integer.parseInt("300");

        // 300 * 1000 ms in total, with a tick every 1000 ms.
        countDownTimer = new CountDownTimer(endTime * 1000, 1000) {


            public void onTick(long millisUntilFinished) {
                // Progress is drawn before it is raised, so the first tick shows 1 of 300 and each
                // later tick adds 1.
                setProgress(progress, endTime);
                progress++;

                // Example: with 125000 ms left this gives 5 seconds, 2 minutes and 0 hours. All
                // three are single digits, so the first padding branch shows 00:02:05.
                int seconds = (int) (millisUntilFinished / 1000) % 60;
                int minutes = (int) ((millisUntilFinished / (1000 * 60)) % 60);
                // A run never exceeds 300 seconds, so hours is always 0 and only the branches that
                // pad hours can be reached.
                int hours = (int) ((millisUntilFinished / (1000 * 60 * 60)) % 24);

                // Shows the remaining time as HH:MM:SS, zero-padding single digits
                String time = hours + ":"+ minutes + ":" + seconds;
                // Taken once less than a second remains, when every part is 0.
                if(time.equals("0:0:0")){
                    tv_time.setText("00:00:00");
                }else if((String.valueOf(hours).length() == 1) && (String.valueOf(minutes).length() == 1) && (String.valueOf(seconds).length() == 1)){
                    tv_time.setText("0" + hours+":0"+minutes+":0"+seconds);
                }else if((String.valueOf(hours).length() == 1) && (String.valueOf(minutes).length() == 1)){
                    tv_time.setText("0" + hours+":0"+minutes+":"+seconds);
                }else if((String.valueOf(hours).length() == 1) && (String.valueOf(seconds).length() == 1)){
                    tv_time.setText("0" + hours+":"+minutes+":0"+seconds);
                }else if((String.valueOf(minutes).length() == 1) && (String.valueOf(seconds).length() == 1)){
                    tv_time.setText(hours+":0"+minutes+":0"+seconds);
                }else if((String.valueOf(hours).length() == 1)){
                    tv_time.setText("0"+hours+ ":" + minutes + ":" + seconds);

                }else if((String.valueOf(minutes).length() == 1)){
                    tv_time.setText(hours+":0"+minutes + ":" + seconds);
                }else if((String.valueOf(seconds).length() == 1)){
                    tv_time.setText(hours+":"+minutes+":0"+seconds);
                }else {
                    tv_time.setText(hours + ":" + minutes + ":" + seconds);
                }

            }

            // The final draw reuses the current count without raising it.
            public void onFinish() {
                setProgress(progress, endTime);
            }
        }.start();
    }

    /**
     * Sets the maximum and the secondary progress to the full length, so the secondary fill covers
     * the whole track behind the primary progress.
     */
    public void setProgress(int progress, int timerValue) {
        progressBarView.setMax(timerValue);
        progressBarView.setSecondaryProgress(timerValue);
        progressBarView.setProgress(progress);
    }
    /**
     * Saves the edited profile once the new phone is confirmed. A leading "2" is dropped first, so
     * "20123" becomes "0123". A null number throws and is swallowed. On success this opens
     * Home (the task cleared); a refusal shows the server message; other outcomes are silent.
     */
    public void editProfile(String token, String name, String birthDate, int language, int gender,String email,String phoneNumber){
        try {
            if(phoneNumber.startsWith("2")){
                phoneNumber = phoneNumber.substring(1);
            }
            Injection.provideUserRepository().editProfile(token,name,birthDate,language,gender,email,phoneNumber, new OnEditProfileResult() {
                @Override
                public void onSuccess(RegisterValidationResponse response) {
                    if (response.IsDone) {

                        Utils.showToast(ConfirmPinCodeActivity.this, getResources().getString(R.string.editSuccessMsg));

                        Intent intent = new Intent(ConfirmPinCodeActivity.this, MainActivity.class);
                        intent.putExtra(MainActivity.OPEN_VIEW, HomeFragment.class.getName());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);

                    } else {

                        Toast.makeText(getApplicationContext(), response.Message,
                                Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure() {
                }

                @Override
                public void onEmailExistError() {
                }


                @Override
                public void OnPhoneExistError() {
                }

                @Override
                public void onNoPharmacyAvaliable() {

                }

                @Override
                public void onNotActiviated() {


                }

                @Override
                public void onAuthError() {
                }

                @Override
                public void onServerError() {
                }
            });

        } catch (Exception e) {
        }

    }
    /**
     * Registers the account with details saved before this screen. On IsDone it starts
     * registerPackupUser without waiting for it and opens LoginActivity, leaving this activity in
     * the back stack. A refusal shows MessageAR when the locale is ar, and Message otherwise. A
     * server error shows a generic toast; failure and auth error show nothing.
     */
    public void register(String NickName,  String Email, String PhoneNo, String Password, String ConfirmPassword, Boolean AcceptTerms,String birthDate,int gender) {
        Log.i("confirm_password", "init:sdzfsd register");

        Injection.provideUserRepository().registerUser(Email,  Password , ConfirmPassword,NickName ,birthDate,  PhoneNo, gender, new CheckUserRegisterResult() {

            @Override
            public void onSuccess(RegisterValidationResponse response) {

                if (response.IsDone) {
                    registerPackupUser(Email, Password, NickName, birthDate, PhoneNo, gender);
                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    if(localSettings.getLocal().equals("ar")){
                        Toast.makeText(getApplicationContext(), "" + response.MessageAR,
                                Toast.LENGTH_LONG).show();
                    }else{
                        Toast.makeText(getApplicationContext(), "" + response.Message,
                                Toast.LENGTH_LONG).show();
                    }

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
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();


            }
        });
    }

    /**
     * Sends the same account details, plus the push token, through registerBackupUser. Gender 0
     * becomes female, 1 becomes male, and anything else an empty string. Every outcome is only
     * logged and never changes what the user sees.
     */
    public void registerPackupUser(String Email, String Password, String NickName, String birthDate, String PhoneNo, int gender) {
        try {
            String Gender ="";
            if (gender==0) Gender = "female";
            else if (gender==1) Gender="male";
            Injection.provideUserRepository().registerBackupUser(Email, Password, NickName, birthDate, PhoneNo, Gender, localSettings.getPushToken(), new RegisterBackupResult() {
                @Override
                public void onSuccess(RegisterBackupResponse registerBackupResponse) {
                    if (registerBackupResponse.status)
                        Log.i("register_backup", "onSuccess: login backup true");
                }

                @Override
                public void onFailure() {
                    Log.d("failure", "login_tester");
                }

                @Override
                public void onAuthError() {

                    Log.d("Auth", "login_tester");

                }

                @Override
                public void onServerError() {

                    Log.d("server", "login_tester");

                }
            });
        } catch (Exception e) {

        }
    }
    /**
     * Joins the four boxes in order, so 1, 2, 3 and 4 give 1234; an empty box simply shortens the
     * code. A refusal shows MessageAR when the locale is ar, and Message otherwise. The three
     * error outcomes are silent.
     */
    public void confirmPinCode(String encryptedPinCode){
        String enteredPinCode = otp_textbox_one.getText().toString()+otp_textbox_two.getText().toString()+otp_textbox_three.getText().toString()+otp_textbox_four.getText().toString();
        Injection.provideUserRepository().confirmPinCode(enteredPinCode,encryptedPinCode,new CheckUserRegisterResult(){

            @Override
            public void onSuccess(RegisterValidationResponse response) {

                if (response.IsDone) {
                    Intent intent;
                    if(forgetPassword){
                        intent = new Intent(getApplicationContext(), UpdatePasswordActivity.class);
                        // finish() only marks this activity to close, so the start below still
                        // runs; the clear-task flags then drop the rest of the stack.
                        finish();
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|
                                Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }else{
                        if(editPhone){
                            // 0 = English, 1 = Arabic, -1 = unknown
                            int languageCode = -1;
                            if(localSettings.getLocal().equals("en")){
                                languageCode = 0;
                            }else if(localSettings.getLocal().equals("ar")){
                                languageCode = 1;
                            }
                            // Every profile field comes from the stored edit model; editProfile
                            // strips a leading 2 from the phone before sending.
                            editProfile(localSettings.getToken(),localSettings.getUserModelEdit().NickName,localSettings.getUserModelEdit().BirthDate,languageCode,localSettings.getUserModelEdit().Gender,localSettings.getUserModelEdit().Email,localSettings.getUserModelEdit().PhoneNo);
                        }else{
                            // Terms acceptance is always passed as true.
                            register(localSettings.getNameRegister(),localSettings.getEmailRegister(),localSettings.getPhoneRegister(),localSettings.getPasswordRegister(),localSettings.getConfirmPasswordRegister(),true,localSettings.getBirthDateRegister(),localSettings.getGenderRegister());
                        }

                    }

                } else {
                    if(localSettings.getLocal().equals("ar")){
                        Toast.makeText(getApplicationContext(), "" + response.MessageAR,
                                Toast.LENGTH_LONG).show();
                    }else{
                        Toast.makeText(getApplicationContext(), "" + response.Message,
                                Toast.LENGTH_LONG).show();
                    }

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
}
