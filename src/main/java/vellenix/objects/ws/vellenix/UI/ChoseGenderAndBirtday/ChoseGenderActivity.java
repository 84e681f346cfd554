/*
 * Collects a gender and a birth date on a registration step and hands them to
 * ChooseGenderPresenter. onCreate applies the stored locale, colours the status bar and inflates
 * the layout. initialization then starts the DatePicker on today's date and registers this
 * activity as the click listener. Gender taps save a code in LocalSettings, and date changes fill
 * date_formate. Next saves that date and calls registerValidation. The presenter reports back
 * through the view callbacks, and showLoginError either asks for a birth date or opens
 * MainActivity as the new task root.
 */
package vellenix.objects.ws.vellenix.UI.ChoseGenderAndBirtday;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import vellenix.objects.ws.vellenix.BaseActivity;
import vellenix.objects.ws.vellenix.Injection.Injection;
import vellenix.objects.ws.vellenix.MApplication;
import vellenix.objects.ws.vellenix.Presenters.BasePresenter;
import vellenix.objects.ws.vellenix.Presenters.PresenterFactory;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.UI.Home.MainActivity;
import vellenix.objects.ws.vellenix.Utilities.Fonts;
import vellenix.objects.ws.vellenix.Utilities.LanguageUtilities;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;
import vellenix.objects.ws.vellenix.Utilities.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class ChoseGenderActivity extends BaseActivity implements View.OnClickListener, ChooseGenderPresenter.ChoseGenderView {
    private ImageView femaleImage, maleImage;
    private TextView choosedatepicker, chose_birthday, chose_gender, next_text, skipText;
    private RelativeLayout open_picker_layout, nextLayout, skipLayout;
    /**
     * gender only records the word for the tapped image; the Next check reads the numeric code
     * saved in LocalSettings instead. date_formate holds the month-first API string, and "" means
     * no valid date has been picked.
     */
    private String gender = "", date_formate = "";
    private ChooseGenderPresenter chooseGenderPresenter;
    private TextView gender_title;
    private DatePicker datePicker;
    private Calendar calendar;
    private RelativeLayout loaderLayout;
    private Fonts fonts;
    private LocalSettings localSettings;
    Date current;


    @Override
    public PresenterFactory.PresenterType getPresenterType() {
        return PresenterFactory.PresenterType.Edit_password;
    }

    @Override
    public void onPresenterAvailable(BasePresenter presenter) {
        // The presenter argument is not used: a fresh ChooseGenderPresenter over the user
        // repository is built here and given this activity for both setView arguments.
        chooseGenderPresenter = new ChooseGenderPresenter(Injection.provideUserRepository());
        chooseGenderPresenter.setView(this, this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // LocalSettings must exist before setLanguage, which reads the stored locale, and the
            // locale switch runs before the layout is inflated.
            localSettings = new LocalSettings(this);
            setLanguage();
            Window window = this.getWindow();
            // setStatusBarColor needs API 21 or later, and it only takes effect when the window is
            // flagged to draw the system bar backgrounds.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.line_grey));
            }
            setContentView(R.layout.activity_choose_date);
            initialization();
            setFonts();
        } catch (Exception e) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-applies the Arabic locale on every resume, not only on creation.
        setLanguage();
    }


    private void initialization() {
        open_picker_layout = (RelativeLayout) findViewById(R.id.open_picker_layout);
        femaleImage = (ImageView) findViewById(R.id.femaleImage);
        maleImage = (ImageView) findViewById(R.id.maleImage);
        choosedatepicker = (TextView) findViewById(R.id.choosedatepicker);
        chose_birthday = (TextView) findViewById(R.id.chose_birthday);
        chose_gender = (TextView) findViewById(R.id.chose_gender);
        gender_title = (TextView) findViewById(R.id.gender_title);
        datePicker = (DatePicker) findViewById(R.id.datePicker);
        next_text = (TextView) findViewById(R.id.next_text);
        nextLayout = findViewById(R.id.next_btn);
        skipLayout = findViewById(R.id.skip_btn);
        skipText = findViewById(R.id.skip_text);
        calendar = Calendar.getInstance();
        loaderLayout = (RelativeLayout) findViewById(R.id.loader_layout);
        // The picker's starting date comes from this calendar, so it opens on today's year, month
        // and day.
        calendar.setTimeInMillis(System.currentTimeMillis());
        datePicker.init(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH),
                new DatePicker.OnDateChangedListener() {
                    @Override

                    public void onDateChanged(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {

                        // DatePicker and GregorianCalendar both count months from zero, so
                        // monthOfYear passes straight through; year 1990, month 4, day 7 is 7 May
                        // 1990.
                        Calendar cal = new GregorianCalendar(year, monthOfYear,
                                dayOfMonth);

                        // The on-screen text follows the stored locale, for example "07 May 1990"
                        // for "en". The API copy is always English and month-first, for example
                        // "05/07/1990".
                        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy", new Locale(localSettings.getLocal()));
                        SimpleDateFormat sdf_send_to_api = new SimpleDateFormat("MM/dd/yyyy", new Locale("en"));

                        // date_formate is set before the future-date check and is cleared again,
                        // together with the displayed text, when the date is rejected.
                        date_formate = sdf_send_to_api.format(cal.getTime());

                        Date date = cal.getTime();
                        Date currentDate = new Date();
                        // The picked date is at midnight, so picking today gives a positive result
                        // and is accepted, while tomorrow gives a negative one.
                        int result = currentDate.compareTo(date);
                        if (result < 0) {
                            // a birth date in the future is rejected
                            choosedatepicker.setText("");
                            date_formate = "";
                            Toast.makeText(ChoseGenderActivity.this, getResources().getString(R.string.valid_birthdate), Toast.LENGTH_LONG).show();
                        } else {
                            choosedatepicker.setText(sdf.format(cal.getTime()));
                        }

                    }
                });

        fonts = MApplication.getInstance().getFonts();
        localSettings = new LocalSettings(this);
        femaleImage.setOnClickListener(this);
        maleImage.setOnClickListener(this);
        open_picker_layout.setOnClickListener(this);
        nextLayout.setOnClickListener(this);
        skipLayout.setOnClickListener(this);
    }

    private void setFonts() {
        choosedatepicker.setTypeface(fonts.customFont());
        chose_birthday.setTypeface(fonts.customFontBD());
        chose_gender.setTypeface(fonts.customFontBD());
        gender_title.setTypeface(fonts.customFont());
        next_text.setTypeface(fonts.customFont());
        skipText.setTypeface(fonts.customFont());

    }

    private void setLanguage() {
        if (localSettings.getLocal().equals("ar"))
            LanguageUtilities.switchToArabicLocale(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.open_picker_layout:
                // Tapping the field toggles the picker between VISIBLE and GONE, so a second tap
                // hides it again.
                if (datePicker.getVisibility() == View.VISIBLE)
                    datePicker.setVisibility(View.GONE);
                else {
                    datePicker.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.femaleImage:
                femaleImage.setImageDrawable(getResources().getDrawable(R.drawable.women_ic_ac));
                maleImage.setImageDrawable(getResources().getDrawable(R.drawable.men_ic_nr));
                gender = "female";
                // Female is stored as 2 and male as 1. A value of 0 from getGenderRegister is what
                // the Next check treats as no gender chosen.
                localSettings.setGenderRegister(2);
                break;
            case R.id.maleImage:
                femaleImage.setImageDrawable(getResources().getDrawable(R.drawable.women_ic_nr));
                maleImage.setImageDrawable(getResources().getDrawable(R.drawable.men_ic_ac));
                gender = "male";
                localSettings.setGenderRegister(1);
                break;
            case R.id.next_btn:

                try {
                    // The toast only appears when both values are missing. With only a gender
                    // chosen, an empty birth date is saved and validation still runs.
                    if (localSettings.getGenderRegister() == 0 && date_formate.equals("")) {
                        Toast.makeText(ChoseGenderActivity.this, getResources().getString(R.string.fill_information), Toast.LENGTH_LONG).show();
                    } else {
                        localSettings.setBirthDateRegister(date_formate);
                        // registerValidation's outcome comes back through showLoading,
                        // hideLoading, showNetworkError, showAnotherError and showLoginError.
                        chooseGenderPresenter.registerValidation();
                    }
                } catch (Exception e) {

                }

                break;
            case R.id.skip_btn:
                // Skip goes home without a gender or birth date; the flags make MainActivity the
                // new root, as in showLoginError.
                Intent intent = new Intent(ChoseGenderActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;
        }

    }


    @Override
    public void showLoading() {
        loaderLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loaderLayout.setVisibility(View.GONE);
    }

    @Override
    public void showNetworkError() {
        Utils.showToast(ChoseGenderActivity.this, getResources().getString(R.string.no_connection));


    }

    @Override
    public void showAnotherError() {
        try {

            Utils.showToast(ChoseGenderActivity.this, getResources().getString(R.string.something_wrong));
            Bundle params = new Bundle();
            // Records a "Failure_screens" analytics event that names this screen.
            params.putString("screenName", "BirthdayAndGender");
            Utils.setDataInFireBase(ChoseGenderActivity.this, "Failure_screens", params);
        } catch (Exception e) {

        }
    }

    @Override
    public void showLoginError() {
        // The check uses the displayed text, which is cleared when a future date is rejected. A
        // blank field shows the birth-date toast; otherwise MainActivity opens.
        if (choosedatepicker.getText().toString().trim().isEmpty())
            Toast.makeText(ChoseGenderActivity.this, getResources().getString(R.string.valid_birthdate), Toast.LENGTH_LONG).show();
        else {
            Intent intent = new Intent(ChoseGenderActivity.this, MainActivity.class);
            // NEW_TASK together with CLEAR_TASK clears the existing task, so Back from
            // MainActivity cannot return to this registration screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    /**
     * Nothing happens on this callback for this screen.
     */
    @Override
    public void showSuccessEdit() {

    }


}
