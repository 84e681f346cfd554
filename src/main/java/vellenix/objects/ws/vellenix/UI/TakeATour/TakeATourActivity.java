/*
 * Runs an onboarding tour: an auto-scrolling pager of twelve images with a tab indicator, where
 * selecting a tab fills the title and description for that page. onCreate reads the from-help
 * flag, applies the stored Arabic locale, colours the status bar, inflates the layout, wires the
 * pager and indicator in initialization, then applies fonts. The skip button either closes the
 * tour when it was opened from help, or leaves it for the gender chooser or the home screen, based
 * on the stored birth date and gender. Exceptions during setup, tab changes and skipping are
 * swallowed.
 */
package vellenix.objects.ws.vellenix.UI.TakeATour;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import vellenix.objects.ws.vellenix.Adapters.TakeATourPagerAdapter;
import vellenix.objects.ws.vellenix.MApplication;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.UI.ChoseGenderAndBirtday.ChoseGenderActivity;
import vellenix.objects.ws.vellenix.UI.Home.MainActivity;
import vellenix.objects.ws.vellenix.UI.Login.LoginActivity;
import vellenix.objects.ws.vellenix.UI.Registeration.RegistrationActivity;
import vellenix.objects.ws.vellenix.Utilities.Fonts;
import vellenix.objects.ws.vellenix.Utilities.LanguageUtilities;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import pl.pzienowicz.autoscrollviewpager.AutoScrollViewPager;

public class TakeATourActivity extends AppCompatActivity implements View.OnClickListener, TabLayout.OnTabSelectedListener {

    /**
     * Both are built in initialization. navigateToLogin starts loginIntent, while navigateToHome
     * builds its own intents.
     */
    private Intent loginIntent, homeIntent;
    private TextView skipIntro;
    private TextView title;
    private TextView description1;
    private TextView description2;
    private AutoScrollViewPager takeATourPager;
    private TakeATourPagerAdapter takeATourPagerAdapter;
    /**
     * Drawable ids in page order. Its size also sets which tab counts as last in onTabSelected,
     * whose branches map positions 0 to 10 and send every other position to the twelfth texts.
     */
    private ArrayList<Integer> pagerImages = new ArrayList<>();
    private TabLayout indicator;
    private Fonts fonts;
    private RelativeLayout tourLayout;
    private LocalSettings localSettings;
    /**
     * True when the caller put MainActivity.FROM_HELP in the intent. Skip then just finishes and
     * returns to that caller.
     */
    private boolean fromHelp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any exception here is swallowed, so a failed step leaves the later steps undone and the
        // screen only partly set up.
        try {
            // This must exist before setLanguage, which reads the stored locale from it.
            localSettings = new LocalSettings(this);
            getDataFromIntent();
            // The locale is switched before setContentView, so the inflated layout picks up Arabic
            // resources.
            setLanguage();
            Window window = getWindow();
            // setStatusBarColor exists only from API 21, so older devices keep the default bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.background));
            }

            setContentView(R.layout.activity_take_a_tour);
            // initialization must run before setFonts, because it is what loads fonts. Reversing
            // the two would throw inside the try and leave the text in default typefaces.
            initialization();
            setFonts();
        } catch (Exception ignored) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The locale is reapplied on every resume, not only when the activity is created.
        setLanguage();
    }

    private void getDataFromIntent() {
        fromHelp = getIntent().getBooleanExtra(MainActivity.FROM_HELP, false);
    }

    private void initialization() {
        tourLayout = findViewById(R.id.tour_layout);
        takeATourPager = findViewById(R.id.take_atour_images);
        skipIntro = findViewById(R.id.skip_intro);
        title = findViewById(R.id.title);
        description1 = findViewById(R.id.description1);
        description2 = findViewById(R.id.description2);

        pagerImages.add(R.drawable.android_takeatour_home);
        pagerImages.add(R.drawable.take_atour_2);
        pagerImages.add(R.drawable.take_atour_3);
        pagerImages.add(R.drawable.take_atour_4);
        pagerImages.add(R.drawable.android_takeatour_search_for);
        pagerImages.add(R.drawable.take_atour_6);
        pagerImages.add(R.drawable.take_atour_7);
        pagerImages.add(R.drawable.take_atour_8);
        pagerImages.add(R.drawable.take_atour_9);
        pagerImages.add(R.drawable.take_atour_10);
        pagerImages.add(R.drawable.android_takeatour_reminder);
        pagerImages.add(R.drawable.android_takeatour_famousalternative);

        takeATourPagerAdapter = new TakeATourPagerAdapter(TakeATourActivity.this, pagerImages);
        takeATourPager.setAdapter(takeATourPagerAdapter);
        // Each page stays for 5000 ms before the pager moves on by itself.
        takeATourPager.setInterval(5000);
        // A touch stops auto-scrolling, so a user swiping by hand isn't overridden.
        takeATourPager.setStopScrollWhenTouch(true);
        takeATourPager.startAutoScroll();
        // Mirror the tour for right-to-left layouts
        if (MApplication.getInstance().isArabic) {
            // Rotating 180 degrees about the Y axis flips the whole tour horizontally.
            tourLayout.setRotationY(180);
        }
        indicator = findViewById(R.id.indicator);
        // Added first, so the selection of tab 0 that setupWithViewPager makes fills page 1's texts.
        indicator.addOnTabSelectedListener(this);
        // This creates one tab per adapter page. The second argument makes the tabs rebuild if the
        // adapter's data changes.
        indicator.setupWithViewPager(takeATourPager, true);
        // This must follow setupWithViewPager, since the tab views it adjusts exist only after
        // that call.
        setIndicatorMargins();


        homeIntent = new Intent(TakeATourActivity.this, MainActivity.class);
        loginIntent = new Intent(TakeATourActivity.this, LoginActivity.class);

        skipIntro.setOnClickListener(this);

        // Fetched here and read by setFonts, which onCreate calls next.
        fonts = MApplication.getInstance().getFonts();
    }

    private void setFonts() {
        skipIntro.setTypeface(fonts.customFont());
        title.setTypeface(fonts.customFontBD());
        description1.setTypeface(fonts.customFont());
        description2.setTypeface(fonts.customFont());
    }

    private void setLanguage() {
        // Only the exact value "ar" switches the locale. Any other stored value leaves the current
        // one untouched.
        if (localSettings.getLocal().equals("ar")) {
            LanguageUtilities.switchToArabicLocale(this);
        }
    }

    private void setIndicatorMargins() {
        // The indicator's first child is the strip holding the tab views. Each tab gets 10 px
        // margins on its left and right, then a layout pass so the change shows.
        for (int i = 0; i < indicator.getTabCount(); i++) {
            View tab = ((ViewGroup) indicator.getChildAt(0)).getChildAt(i);
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) tab.getLayoutParams();
            p.setMargins(10, 0, 10, 0);
            tab.requestLayout();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.skip_intro:
                try {
                    // From help, finishing drops back to the screen that opened the tour.
                    // Otherwise the user is routed onward.
                    if (fromHelp)
                        finish();
                    else
                        navigateToHome();
                } catch (Exception ignored) {

                }
                break;
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        try {
            // With twelve images the last position is 11, so only page 12 shows the start-now
            // label instead of skip.
            if (tab.getPosition() == pagerImages.size() - 1)
                skipIntro.setText(getString(R.string.start_now));
            else
                skipIntro.setText(getString(R.string.skip_intro));

            // Positions 0 to 10 map to title_1 through title_11 and the matching descriptions.
            // Anything else, in practice position 11, falls to title_12. description1 is never
            // changed here.
            if (tab.getPosition() == 0) {
                title.setText(getString(R.string.title_1));
                description2.setText(getString(R.string.description_1));
            } else if (tab.getPosition() == 1) {
                title.setText(getString(R.string.title_2));
                description2.setText(getString(R.string.description_2));
            } else if (tab.getPosition() == 2) {
                title.setText(getString(R.string.title_3));
                description2.setText(getString(R.string.description_3));
            } else if (tab.getPosition() == 3) {
                title.setText(getString(R.string.title_4));
                description2.setText(getString(R.string.description_4));
            } else if (tab.getPosition() == 4) {
                title.setText(getString(R.string.title_5));
                description2.setText(getString(R.string.description_5));
            } else if (tab.getPosition() == 5) {
                title.setText(getString(R.string.title_6));
                description2.setText(getString(R.string.description_6));
            } else if (tab.getPosition() == 6) {
                title.setText(getString(R.string.title_7));
                description2.setText(getString(R.string.description_7));
            } else if (tab.getPosition() == 7) {
                title.setText(getString(R.string.title_8));
                description2.setText(getString(R.string.description_8));
            } else if (tab.getPosition() == 8) {
                title.setText(getString(R.string.title_9));
                description2.setText(getString(R.string.description_9));
            } else if (tab.getPosition() == 9) {
                title.setText(getString(R.string.title_10));
                description2.setText(getString(R.string.description_10));
            } else if (tab.getPosition() == 10) {
                title.setText(getString(R.string.title_11));
                description2.setText(getString(R.string.description_11));
            } else {
                title.setText(getString(R.string.title_12));
                description2.setText(getString(R.string.description_12));
            }
        } catch (Exception ignored) {

        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onBackPressed() {
        // Back closes the tour without routing anywhere.
        finish();
    }

    private void navigateToLogin() {
        startActivity(loginIntent);
        finish();
    }

    private void navigateToHome() {
        // Both branches of the register-flag check run the same test and start the same screens;
        // only the log lines differ.
        if (!getIntent().getBooleanExtra(RegistrationActivity.RegisterFlag, false)) {
            Log.i("take_tour", "navigateToHome2255: sdfdffd");
            // An empty stored birth date together with gender 0 sends the user to
            // ChoseGenderActivity. For example, a birth date of "" with gender 0 goes there, while
            // any stored birth date goes to MainActivity.
            if (localSettings.getBirthDateRegister().isEmpty() && localSettings.getGenderRegister() == 0){
                Log.i("take_tour", "navigateToHomedv: sdfdffd");
                startActivity(new Intent(this, ChoseGenderActivity.class));
                finish();
            }else{
                Log.i("take_tour", "navigateToHome:dgdg sdfdffd");
                startActivity(new Intent(this , MainActivity.class));
                finish();
            }


        }else{
            Log.i("take_tour", "navigateToHome: sdfdffd");
            if (localSettings.getBirthDateRegister().isEmpty() && localSettings.getGenderRegister() == 0) {
                Log.i("take_tour", "navigateToHomesdgsdgccc: sdfdffd");
                startActivity(new Intent(this , ChoseGenderActivity.class));
                finish();
            }else{
                Log.i("take_tour", "navigateToHomedgsdg: sdfdffd");
                startActivity(new Intent(this , MainActivity.class));
                finish();
            }
        }
        // This finish runs after whichever branch was taken, so the tour closes on every path
        // through this method.
        finish();
    }

}
