/*
 * Lets the user choose Arabic or English, then sends them to the next screen. A choice is stored
 * in LocalSettings and in the application-wide isArabic flag, and the locale is switched at once.
 * onCreate and onResume reapply Arabic when it is the stored locale. The Next button records that
 * a language was chosen, saves the current version name, and then opens one of three screens.
 * Logged-in users without a birth date go to the gender screen, other logged-in users go to the
 * main screen, and users without a token go to login.
 */
package vellenix.objects.ws.vellenix.UI.ChangeLangauge;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import vellenix.objects.ws.vellenix.MApplication;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.UI.ChoseGenderAndBirtday.ChoseGenderActivity;
import vellenix.objects.ws.vellenix.UI.Home.MainActivity;
import vellenix.objects.ws.vellenix.UI.Login.LoginActivity;
import vellenix.objects.ws.vellenix.Utilities.Fonts;
import vellenix.objects.ws.vellenix.Utilities.LanguageUtilities;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;

public class ChangeLangaugeActivity extends AppCompatActivity implements View.OnClickListener {
    private RelativeLayout englishLayout, arabicLayout, nextLayout;
    private TextView englishTxt, arabicTxt, nextTxt, tv_choose_langauge;
    private ImageView english_img, arabic_img;
    private Fonts fonts;
    private LocalSettings localSettings;
    private String currentVersion;
    private Intent loginIntent;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            localSettings = new LocalSettings(this);
            // Runs before setContentView, so any locale change it makes is already in place when
            // the layout is inflated.
            setLanguage();
            Window window = getWindow();
            // Status bar colouring needs API 21 or higher; older devices keep the default bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.line_grey));
            }
            setContentView(R.layout.activity_choose_lang);
            initialization();
            getCurrentVersion();
            setFonts();
        } catch (Exception e) {
            Log.e("ChangeLangaugeActivity", "onCreate: setup failed", e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies Arabic when returning to this screen. A stored "en" does nothing here, so
        // English is never switched back on from this path.
        setLanguage();

    }

    private void initialization() {
        tv_choose_langauge = (TextView) findViewById(R.id.tv_choose_langauge);
        englishTxt = (TextView) findViewById(R.id.english_txt);
        arabicTxt = (TextView) findViewById(R.id.arabic_text);
        nextTxt = (TextView) findViewById(R.id.next_text);
        english_img = (ImageView) findViewById(R.id.english_img);
        arabic_img = (ImageView) findViewById(R.id.arabic_img);
        arabicLayout = (RelativeLayout) findViewById(R.id.arabic_layout);
        englishLayout = (RelativeLayout) findViewById(R.id.english_layout);
        nextLayout = (RelativeLayout) findViewById(R.id.next_btn);
        fonts = MApplication.getInstance().getFonts();
        // Initial look: Arabic in black and English dimmed, whatever locale is stored.
        englishTxt.setTextColor(getResources().getColor(R.color.black_tansparent));
        arabicTxt.setTextColor(getResources().getColor(R.color.black));
        // Replaces the instance created at the start of onCreate.
        localSettings = new LocalSettings(this);
        arabicLayout.setOnClickListener(this);
        englishLayout.setOnClickListener(this);
        nextLayout.setOnClickListener(this);

    }

    private void setFonts() {
        englishTxt.setTypeface(fonts.customFont());
        nextTxt.setTypeface(fonts.customFont());
        arabicTxt.setTypeface(fonts.customFontBD());
        tv_choose_langauge.setTypeface(fonts.customFont());

    }

    private void setLanguage() {
        // Only the exact value "ar" triggers a switch.
        if (localSettings.getLocal().equals("ar")) {
            LanguageUtilities.switchToArabicLocale(this);

        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Arabic chosen: its tick shows, its label becomes bold black and English is dimmed.
            // The flag and the stored locale are set before the locale switch.
            case R.id.arabic_layout:
                english_img.setVisibility(View.INVISIBLE);
                arabic_img.setVisibility(View.VISIBLE);
                arabicTxt.setTypeface(fonts.customFontBD());
                arabicTxt.setTextColor(getResources().getColor(R.color.black));
                englishTxt.setTypeface(fonts.customFont());
                englishTxt.setTextColor(getResources().getColor(R.color.black_tansparent));
                MApplication.getInstance().isArabic = true;
                localSettings.setLocal("ar");
                LanguageUtilities.switchToArabicLocale(this);
                break;
            // English chosen: the same steps as Arabic with the roles reversed.
            case R.id.english_layout:
                englishTxt.setTypeface(fonts.customFontBD());
                englishTxt.setTextColor(getResources().getColor(R.color.black));
                english_img.setVisibility(View.VISIBLE);
                arabic_img.setVisibility(View.INVISIBLE);
                arabicTxt.setTypeface(fonts.customFont());
                arabicTxt.setTextColor(getResources().getColor(R.color.black_tansparent));

                localSettings.setLocal("en");
                MApplication.getInstance().isArabic = false;
                LanguageUtilities.switchToEnglishLocale(this);
                break;
            case R.id.next_btn:

                localSettings.setSelectLangauge(true);
                // A non-null token is treated as a logged-in user.
                if (localSettings.getToken() != null) {

                    // With no birth date, the gender screen opens as a plain new activity, without
                    // clearing the task.
                    if (localSettings.getUserModel().BirthDate== null) {
                        startActivity(new Intent(this,ChoseGenderActivity.class));
                        finish();

                    } else {

                        loginIntent = new Intent(ChangeLangaugeActivity.this, MainActivity.class);
                        // These flags start a fresh task, so Back from the main screen does not
                        // return here. The login branch below uses the same flags.
                        loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        finish();
                        startActivity(loginIntent);

                    }


                } else {
                    loginIntent = new Intent(ChangeLangaugeActivity.this, LoginActivity.class);
                    loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    finish();
                    startActivity(loginIntent);

                }

                // Still runs after finish and startActivity in every branch, because finish does
                // not end this method. currentVersion comes from getCurrentVersion in onCreate.
                localSettings.setPreviousVersion(currentVersion);
                break;
        }
    }


    /**
     * Reads this app's own versionName from PackageManager. Next saves it as the previous version.
     */
    private void getCurrentVersion() {
        PackageManager pm = this.getPackageManager();
        PackageInfo pInfo = null;

        try {
            pInfo = pm.getPackageInfo(this.getPackageName(), 0);

        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        currentVersion = pInfo.versionName;

    }


}
