/*
 * Shows the signed-in user's profile for editing and sends changes through EditProfilePresenter,
 * which answers through the EditProfileView callbacks implemented here. The fields, the gender
 * choice, the birth-date picker and the picture are filled from the user model kept in
 * LocalSettings. Saving with an unchanged phone number sends the edit at once; a changed number is
 * first stored as a pending edit and a pin code is requested. A picked or captured picture is
 * compressed, Base64-encoded and uploaded as soon as it arrives. A local broadcast receiver,
 * registered in onResume and removed in onPause, keeps the notification badge current while the
 * screen is visible.
 */
package vellenix.objects.ws.vellenix.UI.EditProfile;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import vellenix.objects.ws.vellenix.BaseActivity;
import vellenix.objects.ws.vellenix.Data.Models.UserModel;
import vellenix.objects.ws.vellenix.Injection.Injection;
import vellenix.objects.ws.vellenix.MApplication;
import vellenix.objects.ws.vellenix.Presenters.BasePresenter;
import vellenix.objects.ws.vellenix.Presenters.PresenterFactory;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.UI.CartDetails.CartDetailsActivity;
import vellenix.objects.ws.vellenix.UI.Home.HomeFragment;
import vellenix.objects.ws.vellenix.UI.Home.MainActivity;
import vellenix.objects.ws.vellenix.UI.Login.LoginActivity;
import vellenix.objects.ws.vellenix.Utilities.AddImageUtilities;
import vellenix.objects.ws.vellenix.Utilities.BadgeUtils;
import vellenix.objects.ws.vellenix.Utilities.Fonts;
import vellenix.objects.ws.vellenix.Utilities.LanguageUtilities;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;
import vellenix.objects.ws.vellenix.Utilities.Utils;

import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import me.grantland.widget.AutofitTextView;

/**
 * One instance is the click listener for every view, the picker's date-set listener and the
 * presenter's view, so UI clicks, picker results and presenter replies all arrive through these
 * interface methods.
 */
public class EditProfileActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener, View.OnClickListener, EditProfilePresenter.EditProfileView {

    private RelativeLayout loaderLayout;
    private TextView emailTitle;
    private RelativeLayout edit_password_layout;
    private TextView emailContent;
    private TextView userNameTitle;
    private TextView userNameContent;
    private TextView mobile_content;
    private TextView genderTitle;
    private TextView maleLayout;
    private TextView femaleLayout;
    private TextView title;
    private TextView dateTitle;
    private TextView date_content;
    private TextView errorName;
    private TextView errorEmail;
    private RelativeLayout save_edit_profile;
    private RelativeLayout dateLayout;
    private Intent viewProfileIntent;
    private Fonts fonts;
    private LocalSettings localSettings;
    private DatePickerDialog datePickerDialog;
    private EditProfilePresenter editProfilePresenter;
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    TextView upload_image;
    private String PROFILE_FRAGMENT = "profile";
    private String OPEN_VIEW = "openView";
    private TextView notification_number;
    private ImageView back;
    private ImageView notificationIcon;
    private FrameLayout backLayout;
    private TextView edit_pass_text;
    Toolbar toolbar;
    private CircleImageView profileImage;
    private TextView edit_profile;
    /**
     * Request codes passed to AddImageUtilities and matched again in onActivityResult and
     * onRequestPermissionsResult, so the two values must stay distinct.
     */
    private final int GALLERY = 1;
    private final int CAMERA = 2;
    /**
     * File extension of the last image taken. It comes from the text after the last dot of the
     * camera file path, or from MimeTypeMap for a gallery path, and is read when imgBase64 is
     * built.
     */
    String extension = "";
    /**
     * Static, so it is shared by every instance of this screen. onResume sets it to true, and the
     * receiver changes the badge only while it is true.
     */
    private static boolean firstConnect;
    private RelativeLayout notificationLayout;
    private RelativeLayout cartCountLay;
    private TextView cart_tit;
    private TextView countOfprodCart;
    private TextView opencart;
    /**
     * Holds the picked birth date. onDateSet writes year, month and day, and updateLabel reads it;
     * its time of day stays at the moment the activity was created.
     */
    final Calendar myCalendar = Calendar.getInstance();
    private ImageView maleCheckImage;
    private ImageView femalCheckImage;
    /**
     * Either "male", "female" or empty when there is no user or the stored Gender is neither 1 nor
     * 0. Saving maps it back to 1 or 0 and leaves model.Gender alone when it is empty.
     */
    private String gender = "";
    /**
     * Picked birth date as dd/MM/yyyy with Latin digits. It is empty until a valid date is picked,
     * and then saving falls back to the stored BirthDate.
     */
    String date_formate = "";
    /**
     * Raw Base64 of the compressed picture, without line breaks, as sent to editProfileImage.
     */
    private String imgString = "";
    /**
     * Data URI built from extension and imgString. It is non-empty once any picture has been
     * converted on this screen, and showServerErrorFirebase uses that to pick its event name.
     */
    private String imgBase64 = "";
    private RelativeLayout opencart_layout;
    DatePickerDialog.OnDateSetListener date;
    private AutofitTextView total_price;
    private TextView costTit;

    /**
     * Tells the presenter machinery in BaseActivity which presenter type this screen asks for.
     */
    @Override
    public PresenterFactory.PresenterType getPresenterType() {
        return PresenterFactory.PresenterType.EDITPROFILE;
    }


    /**
     * Refreshes the state that can change while another screen is in front: the Arabic locale, the
     * notification badge from the stored count, the broadcast registration and the cart count. An
     * exception in any step skips the steps after it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            setLanguage();
            if (localSettings.getcount() > 0) {
                notification_number.setText(String.valueOf(localSettings.getcount()));
                notification_number.setVisibility(View.VISIBLE);
            } else
                notification_number.setVisibility(View.GONE);
            // Pairs with the unregister call in onPause. The receiver object already exists here
            // because onCreate calls setBroadCast before the first onResume.
            LocalBroadcastManager.getInstance(EditProfileActivity.this).
                    registerReceiver(mRegistrationBroadcastReceiver, new IntentFilter("REGISTRATION_COUNT"));
            firstConnect = true;
            // The cart can change on CartDetailsActivity, which is opened from this screen, so the
            // count is read again on every return.
            setCountCartAndVisibility();
        } catch (Exception e) {
        }

    }


    /**
     * Switches only for "ar". Any other stored locale leaves the current configuration as it is.
     */
    private void setLanguage() {
        if (localSettings.getLocal().equals("ar"))
            LanguageUtilities.switchToArabicLocale(this);
    }

    /**
     * Builds the badge receiver but does not register it. It reacts only to the
     * "REGISTRATION_COUNT" action.
     */
    public void setBroadCast() {
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("REGISTRATION_COUNT")) {

                    Log.e("if", "pharmacies null");
                    if (firstConnect) {
                        // A missing "count" extra reads as 0 and hides the badge. For example, 3
                        // shows "3" and 0 hides it.
                        int numOfNotify = intent.getIntExtra("count", 0);
                        if (numOfNotify > 0) {
                            notification_number.setText(String.valueOf(numOfNotify));
                            notification_number.setVisibility(View.VISIBLE);
                        } else
                            notification_number.setVisibility(View.GONE);
                    }
                }
            }
        };
    }

    /**
     * Unregisters the receiver that onResume registered, so broadcasts stop reaching views while
     * the screen is in the background.
     */
    @Override
    protected void onPause() {
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(
                    mRegistrationBroadcastReceiver);
            super.onPause();
        } catch (Exception e) {
        }
    }


    /**
     * Ignores the presenter it is handed and builds a fresh EditProfilePresenter over the user
     * repository. It must have run before a save or an image conversion, since both call
     * editProfilePresenter.
     */
    @Override
    public void onPresenterAvailable(BasePresenter presenter) {
        editProfilePresenter = new EditProfilePresenter(Injection.provideUserRepository());
        editProfilePresenter.setView(this, this);
    }

    /**
     * Order matters: initialization creates localSettings and fonts, which setFonts needs, and
     * setBroadCast creates the receiver that onResume registers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_account_info);
        try {
            initialization();
            setFonts();
            setBroadCast();
        } catch (Exception e) {

        }
    }

    /**
     * Binds the views and wires the listeners, then fills the fields, the gender highlight, the
     * picker start date, the picture and the badges from the stored user model.
     */
    private void initialization() {
        upload_image = findViewById(R.id.upload_image);
        edit_profile = findViewById(R.id.edit_profile);
        title = findViewById(R.id.title);
        save_edit_profile = findViewById(R.id.save_edit_profile);
        loaderLayout = findViewById(R.id.loader_layout);
        emailTitle = findViewById(R.id.email_title);
        emailContent = findViewById(R.id.email_content);
        userNameTitle = findViewById(R.id.name_title);
        userNameContent = findViewById(R.id.name_content);
        mobile_content = findViewById(R.id.phone_EditText);
        genderTitle = findViewById(R.id.gender_title);
        dateTitle = findViewById(R.id.date_title);
        maleLayout = findViewById(R.id.male_layout);
        femaleLayout = findViewById(R.id.female_layout);
        errorEmail = findViewById(R.id.error_email);
        errorName = findViewById(R.id.error_name);
        dateLayout = findViewById(R.id.dateLayout);
        date_content = findViewById(R.id.date_content);
        profileImage = findViewById(R.id.userImage);
        edit_pass_text = findViewById(R.id.edit_pass_text);
        edit_password_layout = findViewById(R.id.edit_password_layout);
        save_edit_profile.setOnClickListener(this);
        upload_image.setOnClickListener(this);
        edit_password_layout.setOnClickListener(this);


        femaleLayout.setOnClickListener(this);
        maleLayout.setOnClickListener(this);
        dateLayout.setOnClickListener(this);


        // The navigation arrow set here is replaced further down with a left or right arrow
        // depending on the stored locale.
        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.blue_arrow_left);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Stored Gender 1 maps to "male" and 0 to "female"; any other value keeps gender empty, so
        // neither button is highlighted.
        localSettings = new LocalSettings(this);
        if (localSettings.getUserModel() != null)
            if (localSettings.getUserModel().Gender == 1)
                gender = "male";
        if (localSettings.getUserModel() != null)
            if (localSettings.getUserModel().Gender == 0)
                gender = "female";

        fonts = MApplication.getInstance().getFonts();
        opencart_layout = findViewById(R.id.opencart_layout);
        cartCountLay = findViewById(R.id.cart_count_lay);
        cart_tit = findViewById(R.id.cart_tit);
        countOfprodCart = findViewById(R.id.countOfprodCart);
        opencart = findViewById(R.id.opencart);


        cartCountLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent cartIntent = new Intent(EditProfileActivity.this, CartDetailsActivity.class);
                startActivity(cartIntent);
            }
        });
        setCountCartAndVisibility();


        // Users flagged as social on the application object get no password-change entry.
        if (MApplication.getInstance().isSocial)
            edit_password_layout.setVisibility(View.GONE);

        // Aligns the JVM default locale with the resource configuration, so the date parsing below
        // and the picker follow the app language.
        Locale.setDefault(getResources().getConfiguration().locale);
        String date = localSettings.getUserModel() != null ? localSettings.getUserModel().BirthDate : null;
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "dd/MM/yyyy");
        Date d;
        // Starts at today. It moves to the stored birth date only when that date is non-null and
        // parses as dd/MM/yyyy; for example "05/09/1990" opens the picker on year 1990, month
        // index 8, day 5.
        Calendar cal = Calendar.getInstance();
        // a user without a birth date has nothing to preset in the picker
        if (date != null) {
            try {
                d = dateFormat.parse(date);
                cal.setTime(d);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // The activity passes itself as the listener, so a confirmed pick arrives in onDateSet.
        datePickerDialog = new DatePickerDialog(this, this, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));

        if (localSettings.getUserModel() != null) {
            emailContent.setText(localSettings.getUserModel().Email);
            userNameContent.setText(localSettings.getUserModel().NickName);
            mobile_content.setText(localSettings.getUserModel().PhoneNo);

        }

        notification_number = findViewById(R.id.notification_number);
        notificationIcon = findViewById(R.id.notification_icon);
        back = findViewById(R.id.back);
        backLayout = findViewById(R.id.back_layout);
        notificationLayout = findViewById(R.id.notification_layout);
        backLayout.setOnClickListener(this);

        // Same badge rule as onResume: a positive stored count is shown and zero or less hides the
        // badge.
        if (localSettings.getcount() > 0) {
            notification_number.setText(String.valueOf(localSettings.getcount()));
            notification_number.setVisibility(View.VISIBLE);
        } else
            notification_number.setVisibility(View.GONE);

        // Arabic uses a right-pointing back arrow to match right-to-left layout; every other
        // locale uses the left arrow.
        if (localSettings.getLocal().equals("ar")) {
            toolbar.setNavigationIcon(R.drawable.blue_arrow_right);


        } else {
            toolbar.setNavigationIcon(R.drawable.blue_arrow_left);


        }
        // The notification entry is shown only when a token is stored, that is for a signed-in
        // user.
        if (localSettings.getToken() == null) {
            notificationLayout.setVisibility(View.GONE);

        } else {
            notificationLayout.setVisibility(View.VISIBLE);

        }


        // The chosen option gets the primary background and the other one grey; both keep white
        // text. The same styling is repeated in the gender click handlers.
        if (gender.equals("male")) {
            maleLayout.setTextColor(getResources().getColor(R.color.white));
            maleLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            femaleLayout.setTextColor(getResources().getColor(R.color.white));
            femaleLayout.setBackgroundColor(getResources().getColor(R.color.grey_bg));


        } else if (gender.equals("female")) {
            femaleLayout.setTextColor(getResources().getColor(R.color.white));
            femaleLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            maleLayout.setTextColor(getResources().getColor(R.color.white));
            maleLayout.setBackgroundColor(getResources().getColor(R.color.grey_bg));
            gender = "female";

        }

        // Glide loads the stored picture URL into the circle view, cropped to 90 by 90 pixels,
        // with the avatar shown until it loads.
        if (localSettings.getUserModel() != null)
            Glide.with(this).load(localSettings.getUserModel().ProfilePic)
                    .placeholder(R.drawable.avatar_prof)
                    .centerCrop()
                    .override(90, 90).into(profileImage);

        setDefaultDateLabel();
        // When the stored phone equals this exact literal, the non-cancelable phone dialog opens
        // at once, so the user has to enter a real number or close it.
        if (localSettings.getUserModel() != null && localSettings.getUserModel().PhoneNo.equals("010000000000")) {
            showCancelDialog();
        }
    }

    /**
     * Shows the stored birth date reformatted by Utils, or blank when it is null. The notification
     * click listener is attached here as well, and only when a user model exists.
     */
    private void setDefaultDateLabel() {
        if (localSettings.getUserModel() != null) {

            if (localSettings.getUserModel().BirthDate != null)

                date_content.setText(Utils.reformatDateOfBirth(localSettings.getUserModel().BirthDate));
            else
                date_content.setText("");
            notificationLayout.setOnClickListener(this);
        }
    }

    /**
     * Reads the item count through Utils. Zero or less hides the whole cart badge; otherwise the
     * number is shown.
     */
    private void setCountCartAndVisibility() {
        int countOfprod = Utils.getCountOfProductItem(EditProfileActivity.this);
        if (countOfprod > 0) {
            cartCountLay.setVisibility(View.VISIBLE);
            countOfprodCart.setText(String.valueOf(countOfprod));

        } else
            cartCountLay.setVisibility(View.GONE);
    }

    /**
     * Turns myCalendar into the stored and displayed birth date and rejects any date after the
     * current moment. Picking today passes, because myCalendar keeps an earlier time of day than
     * new Date().
     */
    private void updateLabel() {


        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy", new Locale(localSettings.getLocal()));

        // The English locale keeps the digits Latin whatever the app language is, so the saved
        // value is always dd/MM/yyyy such as "05/09/1990".
        date_formate = new SimpleDateFormat("dd/MM/yyyy", new Locale("en")).format(myCalendar.getTime());
        Date value = myCalendar.getTime();

        Date date = new Date();

        // A negative compareTo means the pick lies after now. For example, on 10 March a pick of
        // 11 March clears the label and date_formate and shows a toast.
        if (date.compareTo(value) < 0) {
            date_content.setText("");
            date_formate = "";
            Toast.makeText(EditProfileActivity.this, getResources().getString(R.string.valid_birthdate), Toast.LENGTH_LONG).show();

        } else {
            date_content.setText(Utils.reformatDateOfBirth(date_formate));
        }

    }

    /**
     * Titles get the bold face and contents the regular one. It needs the views and fonts that
     * initialization sets first.
     */
    private void setFonts() {
        emailTitle.setTypeface(fonts.customFontBD());
        emailContent.setTypeface(fonts.customFont());
        userNameTitle.setTypeface(fonts.customFontBD());
        userNameContent.setTypeface(fonts.customFont());
        mobile_content.setTypeface(fonts.customFont());
        dateTitle.setTypeface(fonts.customFontBD());
        genderTitle.setTypeface(fonts.customFontBD());
        maleLayout.setTypeface(fonts.customFont());
        femaleLayout.setTypeface(fonts.customFont());
        date_content.setTypeface(fonts.customFont());
        title.setTypeface(fonts.customFontBD());
        edit_pass_text.setTypeface(fonts.customFontBD());
        edit_profile.setTypeface(fonts.customFont());
        errorName.setTypeface(fonts.customFont());
        errorEmail.setTypeface(fonts.customFont());
        cart_tit.setTypeface(fonts.customFontBD());
        countOfprodCart.setTypeface(fonts.customFontBD());
        opencart.setTypeface(fonts.customFontBD());


    }

    /**
     * Dispatches every click by view id. Views without a case, such as the image layouts, fall
     * through and do nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_layout: {
                finish();
                break;
            }
            // Hides the keyboard so it does not cover the picker, and resets the default locale
            // before the dialog draws its month names.
            case R.id.dateLayout: {
                try {
                    hideKeyboard();
                    Locale.setDefault(getResources().getConfiguration().locale);
                    datePickerDialog.show();
                } catch (Exception e) {

                }

                break;
            }
            // The gender buttons only change the highlight and the gender string. The model is not
            // touched until save is pressed.
            case R.id.male_layout: {
                maleLayout.setTextColor(getResources().getColor(R.color.white));
                maleLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                femaleLayout.setTextColor(getResources().getColor(R.color.white));
                femaleLayout.setBackgroundColor(getResources().getColor(R.color.grey_bg));
                gender = "male";
                break;
            }
            case R.id.female_layout: {
                femaleLayout.setTextColor(getResources().getColor(R.color.white));
                femaleLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                maleLayout.setTextColor(getResources().getColor(R.color.white));
                maleLayout.setBackgroundColor(getResources().getColor(R.color.grey_bg));
                gender = "female";
                break;
            }
            case R.id.notification_layout: {
                try {
                    switchToNotificationActivity();
                } catch (Exception e) {

                }
                break;
            }
            case R.id.edit_password_layout: {
                startActivity(new Intent(this, EditPasswordActivity.class));
                break;
            }
            // Hides the errors from any earlier attempt, then copies the edited fields into the
            // user model read from LocalSettings.
            case R.id.save_edit_profile: {
                try {
                    errorName.setVisibility(View.GONE);
                    errorEmail.setVisibility(View.GONE);
                    if (localSettings.getUserModel() != null) {

                        // Only trimmed values are copied, so leading or trailing spaces in name,
                        // phone or email are never sent.
                        UserModel model = localSettings.getUserModel();
                        if (gender.equals("male"))
                            model.Gender = 1;
                        else if (gender.equals("female"))
                            model.Gender = 0;
                        model.NickName = userNameContent.getText().toString().trim();
                        model.PhoneNo = mobile_content.getText().toString().trim();
                        model.Email = emailContent.getText().toString().trim();
                        // Without a new valid pick, date_formate takes the stored BirthDate, so
                        // the request below still carries the existing date.
                        if (!date_formate.equals(""))
                            model.BirthDate = date_formate;
                        else
                            date_formate = localSettings.getUserModel().BirthDate;

                        // The language code is 0 for "en", 1 for "ar" and -1 for any other stored
                        // locale.
                        int localCode = -1;
                        if (localSettings.getLocal().equals("en"))
                            localCode = 0;
                        else if (localSettings.getLocal().equals("ar"))
                            localCode = 1;


                        Log.i("data_edit_profile", "onClick: " + userNameContent.getText().toString().trim() + "  " + emailContent.getText().toString().trim() + " " + localCode + localSettings.getUserModel().Gender + date_formate + " " + localSettings.getUserModel().BirthDate);
                        // an unchanged phone number is saved directly, a new one needs a pin code first
                        if (mobile_content.getText().toString().trim().equals(localSettings.getUserModel().PhoneNo)) {
                            Log.i("data_edit_profile1", "onClick: " + "equal");
                            editProfilePresenter.editProfile(localSettings.getToken(), userNameContent.getText().toString().trim(), date_formate,
                                    localCode, model.Gender,
                                    emailContent.getText().toString().trim(), localSettings.getUserModel().PhoneNo);
                        } else {
                            Log.i("data_edit_profile2", "onClick: " + "equal");
                            // For a changed number, nothing is sent when validateFields returns
                            // false. On success the edited model is stored as a pending edit
                            // before the pin code is requested.
                            if (editProfilePresenter.validateFields(model.NickName, model.Email)) {
                                Log.i("data_edit_profile3", "onClick: " + "equal");

                                // Keeping the edited model in LocalSettings lets the pin-code step
                                // read the new values after this screen hands off.
                                localSettings.setUserModelEdit(model);
                                editProfilePresenter.sendPinCode();
                            }
                        }
                    }
                } catch (Exception e) {
                }
                break;
            }
            case R.id.upload_image: {
                try {
                    showCameraPopup();
                } catch (Exception e) {

                }
                break;
            }
        }

    }

    /**
     * Does nothing when no view has focus, since there is no window token to close the keyboard
     * from.
     */
    private void hideKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void showNoData() {

    }

    @Override
    public void showLoading() {
        loaderLayout.setVisibility(View.VISIBLE);

    }

    @Override
    public void hideLoading() {
        loaderLayout.setVisibility(View.GONE);

    }

    /**
     * Despite its name, it opens MainActivity with the extra "fav" set to "favorite".
     */
    private void switchToNotificationActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("fav", "favorite");
        startActivity(intent);
    }

    @Override
    public void showNetworkError() {
        Utils.showToast(this, getResources().getString(R.string.no_connection));
    }

    /**
     * Besides the generic toast, records a "Failure_screens" analytics event naming this screen.
     */
    @Override
    public void showAnotherError() {
        try {
            Utils.showToast(this, getResources().getString(R.string.something_wrong));
            Bundle bundle = new Bundle();
            bundle.putString("screenName", "Edit_profile");
            Utils.setDataInFireBase(this, "Failure_screens", bundle);
        } catch (Exception e) {
        }
    }

    /**
     * Drops the token and the user, then opens login with clear-task flags, so Back cannot return
     * to this screen.
     */
    @Override
    public void showLoginError() {
        if (localSettings.getToken() != null)
            localSettings.removeToken();
        localSettings.removeUser();
        Intent i = new Intent(this, LoginActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }


    /**
     * Logs the "Edit_profile_data_successfully" event, wipes the session and cached user data,
     * clears the notification badge and system notifications, then restarts at login in a new
     * task.
     */
    @Override
    public void showLoginEmailError(String message) {
        try {
            Bundle bundle = new Bundle();
            Utils.setDataInFireBase(this, "Edit_profile_data_successfully", bundle);
            // The per-session settings and caches are reset only when a token is still stored. The
            // user, the notification count and the badge are cleared in every case.
            if (localSettings.getToken() != null) {
                localSettings.removeToken();
                localSettings.setUserAddress(0);
                localSettings.setForceClose(false);
                localSettings.setNumberOfRateShow(0);
                localSettings.setNeedToRate(true);
                localSettings.setCountOfRate(0);
                localSettings.setNeverShow(false);
                localSettings.setOrdersFromCache(false);
                localSettings.setLaterShow(false);
                localSettings.removeUserDateCategorey();
                localSettings.removeUserDateAddress();
                localSettings.removeUserDateOrder();
                localSettings.removeUserDateProfile();
                localSettings.removeDateManufacturers();
            }
            localSettings.removeUser();
            localSettings.clearCount();
            BadgeUtils.clearBadge(this);
            {
                NotificationManager notificationManager = (NotificationManager)
                        getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancelAll();
            }
            finish();
            Intent intent = new Intent(this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);

        } catch (Exception e) {
        }
    }

    @Override
    public void showEmailExist() {
        Utils.showToast(this, getResources().getString(R.string.alreadyEmailExest));
    }

    /**
     * Shows the success toast, then restarts MainActivity on HomeFragment with a cleared task, so
     * this screen leaves the back stack.
     */
    @Override
    public void showSuccessEdit() {
        try {
            Utils.showToast(this, getResources().getString(R.string.editSuccessMsg));
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra(MainActivity.OPEN_VIEW, HomeFragment.class.getName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            finish();
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Picks the analytics event name: the picture-failure event once any picture has been
     * converted on this screen, the data-failure event otherwise.
     */
    @Override
    public void showServerErrorFirebase() {
        try {
            Bundle bundle = new Bundle();
            if (!imgBase64.equals(""))
                Utils.setDataInFireBase(this, "Edit_profile_pic_failure", bundle);
            else
                Utils.setDataInFireBase(this, "Edit_profile_data_failure", bundle);
        } catch (Exception e) {
        }
    }

    /**
     * Only RESULT_OK is handled. A cancelled camera or gallery leaves the picture and extension
     * unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        try {
            Log.e("onActivityResult", "onActivityResult");
            if (resultCode == RESULT_OK) {
                if (requestCode == CAMERA) {
                    File f = localSettings.getImageFromCamera();
                    String path = f.getAbsolutePath();
                    // Takes the text after the last dot, for example "jpg" from ".../IMG_1.jpg". A
                    // path without a dot yields the whole path.
                    extension = path.substring(path.lastIndexOf(".") + 1);

                    Picasso.with(this)
                            .load(f)
                            .placeholder(R.drawable.avatar_prof)
                            .into(profileImage);

                    convertImagetoBase64(f);

                } else if (requestCode == GALLERY) {
                    Uri selectedImage = imageReturnedIntent.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    // The file path is read from the MediaStore DATA column, or the image is
                    // copied into the app's folder when that gives no path. A null cursor means
                    // nothing is shown or uploaded.
                    Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                    if (cursor != null) {
                        String picturePath;
                        try {
                            cursor.moveToFirst();
                            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                            // A negative column index means the provider has no DATA column. The
                            // path then stays null for pickedImagePath to resolve.
                            picturePath = columnIndex < 0 ? null : cursor.getString(columnIndex);
                        } finally {
                            cursor.close();
                        }
                        picturePath = AddImageUtilities.pickedImagePath(this, selectedImage, picturePath);
                        // Returns the part after the final dot of the path, for example "png" for
                        // ".../photo.png", or an empty string when there is none.
                        extension = MimeTypeMap.getFileExtensionFromUrl(picturePath);
                        File f = new File(picturePath);
                        Picasso.with(this)
                                .load(f)
                                .placeholder(R.drawable.avatar_prof)
                                .into(profileImage);

                        convertImagetoBase64(f);
                    }
                }
            }
        } catch (Exception e) {
        }


    }

    /**
     * Decodes the file to a bitmap, re-encodes it as JPEG and sends it at once through
     * editProfileImage, so picking a picture uploads it without the save button.
     */
    private void convertImagetoBase64(File file) {
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(inputStream);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 30 on the 0 to 100 scale keeps the upload small at a visible cost in detail.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);

        // NO_WRAP keeps the Base64 text on a single line with no line breaks.
        imgString = Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
        editProfilePresenter.editProfileImage(localSettings.getToken(),imgString);

        // Built after the upload has started, so it reflects the latest picture and the extension
        // recorded in onActivityResult.
        imgBase64 = "data:image/" + extension + ";base64," + imgString;

    }

    /**
     * The positive button opens the gallery and the negative button opens the camera. Both hand
     * over to AddImageUtilities with their request code.
     */
    private void showCameraPopup() {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setMessage(getString(R.string.upload_image_dialog_message))
                .setPositiveButton(getString(R.string.upload_gallery_image), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openGallery();
                    }
                })
                .setNegativeButton(getString(R.string.upload_camera_image), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openCamera();
                    }
                }).create();
        alertDialog.show();
    }


    /**
     * Both openers pass their request code, so the result comes back to onActivityResult under
     * GALLERY or CAMERA.
     */
    public void openGallery() {
        AddImageUtilities.openGalleryOrCameraIntent(GALLERY, this);
    }

    public void openCamera() {
        AddImageUtilities.openGalleryOrCameraIntent(CAMERA, this);
    }

    /**
     * When a permission request returns, the intent that needed it is opened again, matched by
     * request code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            if (requestCode == CAMERA) {
                // Only the first grant result is checked. A denial leaves the screen as it is,
                // with no further prompt.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    AddImageUtilities.openGalleryOrCameraIntent(CAMERA, this);
                }
            } else if (requestCode == GALLERY) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    AddImageUtilities.openGalleryOrCameraIntent(GALLERY, this);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * The name and email error views stay visible until the next save press hides them.
     */
    @Override
    public void showNameEmptyError() {
        errorName.setVisibility(View.VISIBLE);
        errorName.setText(getResources().getString(R.string.name_empty_error));
    }

    @Override
    public void showNameError() {
        errorName.setVisibility(View.VISIBLE);
        errorName.setText(getResources().getString(R.string.name_invalid_error));
    }

    @Override
    public void showEmailError() {
        errorEmail.setVisibility(View.VISIBLE);
        errorEmail.setText(getResources().getString(R.string.email_error));
    }

    @Override
    public void showEmailEmptyError() {
        errorEmail.setVisibility(View.VISIBLE);
        errorEmail.setText(getResources().getString(R.string.email_error_empty));
    }

    /**
     * monthOfYear is zero-based like Calendar.MONTH, so it is passed through unchanged; for
     * example, September arrives as 8.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        try {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabel();
        } catch (Exception e) {
        }
    }

    /**
     * Asks for a phone number in a dialog. A non-blank entry takes the same pending-edit and
     * pin-code path as saving a changed number.
     */
    private void showCancelDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With cancelling off, Back and outside taps leave the dialog open; only the close button
        // or a successful save dismisses it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.edit_mobile_dialog);
        final EditText phone_EditText = dialog.findViewById(R.id.phone_EditText);
        ImageView closeButton = dialog.findViewById(R.id.close);
        RelativeLayout save_layout = dialog.findViewById(R.id.save_layout);
        save_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The emptiness check runs after trimming. Input of only spaces is rejected like
                // empty input.
                if (phone_EditText.getText().toString().trim().isEmpty()) {
                    Toast.makeText(getApplicationContext(), "" + getResources().getString(R.string.phone_error), Toast.LENGTH_SHORT).show();

                } else {
                    // The trimmed number is written into the user model passed to setUserModelEdit
                    // before sendPinCode, the same order the save button uses.
                    UserModel userModel = localSettings.getUserModel();
                    userModel.PhoneNo = phone_EditText.getText().toString().trim();
                    localSettings.setUserModelEdit(userModel);
                    editProfilePresenter.sendPinCode();
                    dialog.dismiss();
                }
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        dialog.show();

    }


}
