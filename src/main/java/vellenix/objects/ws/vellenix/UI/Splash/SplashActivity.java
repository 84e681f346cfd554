/*
 * Shows a splash screen, then picks the first real screen in one of two ways. onStart opens a
 * Branch session for the launching intent's data, and when its callback finds a link it can act
 * on, it sets is_Branch and routes there itself. Separately, initialization posts a runnable that
 * fires after 1800 ms, stands down if is_Branch is already true, and otherwise routes by saved
 * token and language choice. Both paths finish the splash, and onDestroy cancels the runnable if
 * it is still pending.
 */
package vellenix.objects.ws.vellenix.UI.Splash;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import vellenix.objects.ws.vellenix.Data.Models.Response.CuponResponse;
import vellenix.objects.ws.vellenix.MApplication;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.UI.ChangeLangauge.ChangeLangaugeActivity;
import vellenix.objects.ws.vellenix.UI.Home.HomeFragment;
import vellenix.objects.ws.vellenix.UI.Home.MainActivity;
import vellenix.objects.ws.vellenix.UI.Login.LoginActivity;
import vellenix.objects.ws.vellenix.Utilities.Fonts;
import vellenix.objects.ws.vellenix.Utilities.LanguageUtilities;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;

import com.google.firebase.analytics.FirebaseAnalytics;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcels;

public class SplashActivity extends AppCompatActivity {
    public static String IS_FROM_LOGIN = "from_login";
    public static String SplashFlag = "fromSplash";
    private LocalSettings mLocalSettings;
    private Handler mHandler;
    private Fonts fonts;
    private TextView affiliate_txt;
    private ImageView affiliate_logo;
    private String currentVersion;
    private LinearLayout affliate_layout;
    private FirebaseAnalytics mFirebaseAnalytics;
    private String ORDER_ID = "order_id";
    private String ORDER_STATUS = "order_status";
    /**
     * Shared by the Branch callback and the delayed runnable. It only stops the runnable if it is
     * set before the runnable fires, and it goes back to false when link parsing throws or an
     * in-app link has no handler.
     */
    private boolean is_Branch = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Window window = getWindow();
            // Coloring the status bar needs API 21 or later; older devices skip it.
            if (Build.VERSION.SDK_INT >= 21) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.app_color));
            }

            // The no-title request must come before setContentView, which is why it sits ahead of
            // layout inflation; settings and analytics are then created before setLanguage reads
            // the locale.
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

            mLocalSettings = new LocalSettings(this);
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(MApplication.getInstance());
            setLanguage();
            setContentView(R.layout.activity_splash);
            initialization();


        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setLanguage();
    }

    @Override
    protected void onDestroy() {
        // Removing every callback and message stops the pending runnable from launching a screen
        // after this one is gone; mHandler is null if onCreate failed before initialization.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    private void initialization() {

        affliate_layout = (LinearLayout) findViewById(R.id.affliate_layout);
        affiliate_logo = (ImageView) findViewById(R.id.affiliate_logo);
        affiliate_txt = (TextView) findViewById(R.id.affiliate_txt);
        fonts = MApplication.getInstance().getFonts();
        affiliate_txt.setTypeface(fonts.customFont());


        // The version is read first, then the handler is created before setHandler posts to it.
        getCurrentVersion();
        mHandler = new Handler();
        setHandler();
    }

    /**
     * Only switches to Arabic; other locales keep the current one.
     */
    private void setLanguage() {
        if (mLocalSettings.getLocal().equals("ar")) {
            LanguageUtilities.switchToArabicLocale(this);

        }
    }

    private void setHandler() {

        mHandler.postDelayed(new Runnable() {
            public void run() {
                // A Branch link already routed: no second screen.
                if (is_Branch) {
                    return;
                }
                // A saved token marks a signed-in user; without one the app runs as a guest.
                if(mLocalSettings.getToken() != null){

                    MApplication.getInstance().isGuest = false;
                }else{

                    MApplication.getInstance().isGuest = true;
                }

                if (mLocalSettings.getFirstInstall()) {

                    Log.d("branch", "install");
                    mLocalSettings.setFirstInstall(false);
                    mFirebaseAnalytics.logEvent("android_installation", new Bundle());

                }

                // Routing table: no token with a language chosen opens login, no token with none
                // chosen opens the language picker, and a token opens MainActivity on the home
                // fragment.
                if (mLocalSettings.getToken() == null) {
                    if (mLocalSettings.getIsSelectLangauge()) {
                        Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();

                    } else {
                        Intent intent = new Intent(SplashActivity.this,  ChangeLangaugeActivity.class);
                        startActivity(intent);
                        finish();

                    }
                } else {
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    intent.putExtra(MainActivity.OPEN_VIEW, HomeFragment.class.getName());
                    // NEW_TASK with CLEAR_TASK makes MainActivity the only activity in the task;
                    // finish just marks the splash for closing, so starting afterwards still
                    // works.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    finish();
                    startActivity(intent);
                }
            }

        }, 1800);
    }
    /**
     * Looks up this app's own PackageInfo and keeps its versionName in currentVersion.
     */
    private void getCurrentVersion(){
        PackageManager pm = this.getPackageManager();
        PackageInfo pInfo = null;

        try {
            pInfo = pm.getPackageInfo(this.getPackageName(),0);

        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();

        }
        currentVersion = pInfo.versionName;


    }

    @Override
    public void onStart() {

        try{

            super.onStart();
            Branch branch = Branch.getInstance();
            // The callback gets the link parameters for the launching intent's data; on error it
            // does nothing, which leaves routing to the delayed runnable.
            branch.initSession(new Branch.BranchReferralInitListener() {
                @Override
                public void onInitFinished(JSONObject referringParams, BranchError error) {
                    if (error == null) {
                        // params are the deep linked params associated with the link that the user clicked before showing up
                        try {
                            String affliateLink="";
                            String promoCodeLink="";
                            String custommetaTags="";
                            String fullUrl = "";

                            // Three optional keys, checked in order of priority: custom meta tags
                            // win, then promoKey, then affiliate_code, so params carrying both
                            // promoKey and affiliate_code take only the promo path.
                            if (referringParams.has("$custom_meta_tags")) {
                                custommetaTags = referringParams.getString("$custom_meta_tags");
                            }

                            if (referringParams.has("promoKey")) {
                                promoCodeLink = referringParams.getString("promoKey");
                            }
                            if (referringParams.has("affiliate_code")) {
                                affliateLink = referringParams.getString("affiliate_code");
                            }

                            // Read with getString, which throws JSONException when the key is
                            // absent; the catch then sets is_Branch back to false and the runnable
                            // routes.
                            fullUrl = referringParams.getString("~referring_link");

                            Bundle bundle = new Bundle();
                            bundle.putString("referring_link",fullUrl);
                            // The referring link is logged as a BranchIO analytics event before
                            // any routing.
                            mFirebaseAnalytics.logEvent("BranchIO",bundle);
                            if (!custommetaTags.equals("")) {
                                is_Branch = true;
                                startNewActivityFromBranchIO(custommetaTags);
                            }else if (!promoCodeLink.equals("")){
                                // A promo value without the promocode deep-link prefix is ignored
                                // and is_Branch stays false, so the runnable routes normally.
                                if(promoCodeLink.contains("vellenix://promocode")) {
                                    is_Branch = true;
                                    Uri uri = Uri.parse(promoCodeLink);

                                    // The code comes from the promocode query parameter and the
                                    // description from desc; with promocode=SAVE10 and no desc,
                                    // Code is SAVE10 and Description is left unset.
                                    String cupon_code = uri.getQueryParameter("promocode");
                                    String cupon_description = uri.getQueryParameter("desc");
                                    CuponResponse cupon = new CuponResponse();
                                    if(cupon_code != null) {
                                        cupon.Code = cupon_code;
                                        if (cupon_description != null) {
                                            cupon.Description = cupon_description;
                                        }
                                        // Signed in, the coupon is saved and the promo link opened
                                        // in-app; signed out, login opens with the coupon
                                        // parcelled under CuponResponse and IS_FROM_CUPON set.
                                        if(mLocalSettings.getToken() != null){
                                            mLocalSettings.setCuponCode(cupon);
                                            startNewActivityFromBranchIO(promoCodeLink);
                                        }else{

                                            Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            intent.putExtra(LoginActivity.IS_FROM_CUPON, true);
                                            intent.putExtra("CuponResponse", Parcels.wrap(cupon));
                                            startActivity(intent);
                                            finish();
                                        }
                                    }else{

                                        // A promo link without a code still leaves the splash,
                                        // opening MainActivity.
                                        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                        finish();
                                    }
                                }

                            }else if (!affliateLink.equals("")){
                                is_Branch = true;
                                // The affiliate id is saved and registration is marked as not yet
                                // done; both token branches then open MainActivity with the same
                                // intent.
                                mLocalSettings.setaffiliateId(affliateLink);
                                mLocalSettings.setRegisterAffliate(false);
                                if(mLocalSettings.getToken() != null){
                                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                    finish();

                                }else{
                                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                    finish();

                                }
                            }
                        }catch (JSONException e){
                            // Any JSON failure lands here; clearing is_Branch lets the runnable
                            // route if it has not fired yet.
                            e.printStackTrace();
                            is_Branch = false;
                        }
                    }

                }
            }, this.getIntent().getData(), this);
        }catch (Exception e){


        }
    }
    // Opens the given deep link in a new task and closes the splash screen
    void startNewActivityFromBranchIO(String link) {
        Uri link_ios = Uri.parse(link);
        Intent i = new Intent(Intent.ACTION_VIEW, link_ios);
        // setPackage keeps the VIEW intent inside this app. If nothing here handles the link, the
        // delayed handler routes instead.
        i.setPackage(getPackageName());
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(i);
            // finish is reached only when startActivity succeeds.
            finish();
        } catch (ActivityNotFoundException e) {
            is_Branch = false;
        }
    }
}
