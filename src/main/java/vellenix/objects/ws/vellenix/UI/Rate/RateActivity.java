/*
 * Shows a rating form for a finished order and hands the user's input to RatePresenter to check
 * and send. The order id and numeric status arrive as intent extras, and the status decides which
 * reason checkboxes, rating bar and hints are visible. Pressing send collects the comment, the
 * star count and the codes of the checked reasons, disables the button and calls the presenter.
 * The presenter answers through the RateView methods: error callbacks re-enable the button and
 * show a message, while success or a login error leaves this screen. The presenter reference is
 * set only in onPresenterAvailable.
 */
package vellenix.objects.ws.vellenix.UI.Rate;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import vellenix.objects.ws.vellenix.BaseActivity;
import vellenix.objects.ws.vellenix.MApplication;
import vellenix.objects.ws.vellenix.Presenters.BasePresenter;
import vellenix.objects.ws.vellenix.Presenters.PresenterFactory;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.UI.Home.MainActivity;
import vellenix.objects.ws.vellenix.UI.ShareExperiance.ShareExperianceActivity;
import vellenix.objects.ws.vellenix.Utilities.Fonts;
import vellenix.objects.ws.vellenix.Utilities.LanguageUtilities;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;
import vellenix.objects.ws.vellenix.Utilities.Utils;

import java.util.ArrayList;

public class RateActivity extends BaseActivity implements RatePresenter.RateView, View.OnClickListener {

    private RatePresenter ratePresenter;
    /**
     * Intent extra keys: the launching screen supplies the order id under ORDER_ID and the numeric
     * status under ORDER_STATUS.
     */
    private static String ORDER_ID = "order_id";
    private static String ORDER_STATUS = "order_status";

    private String orderId = "";
    /**
     * Stays 0 when the extra is absent. 0 matches no case in showAndHideItems or in the
     * presenter's validation, so the layout's own visibilities stay in place and any input passes
     * validation.
     */
    private int orderStatus = 0;

    private TextView title;
    private TextView subtitle;
    private TextView mustRate;
    private RatingBar ratingBar;
    private CheckBox orderDelayedCheck;
    private CheckBox notMyOrderCheck;
    private CheckBox invoiceChangedCheck;
    private CheckBox notDeliveredCheck;
    private CheckBox notIncludeAllCheck;
    private CheckBox otherCheck;
    private CheckBox intimeCheck;
    private CheckBox excellentCheck;
    private CheckBox instructionsAppliedCheck;
    private CheckBox deliveredAllCheck;

    private EditText comment;
    private TextView cancelledError;
    private TextView returnedError;
    private TextView starsError;
    private Button sendBtn;
    private RelativeLayout loaderLayout;

    /**
     * Reused on every send and cleared first in onClick, so a second press after an error does not
     * repeat codes.
     */
    private ArrayList<Integer> reasons = new ArrayList<>();
    private int rate = 0;
    private String commentString;

    private LocalSettings localSettings;
    private Fonts fonts;

    @Override
    public PresenterFactory.PresenterType getPresenterType() {
        return PresenterFactory.PresenterType.Rate;
    }

    @Override
    public void onPresenterAvailable(BasePresenter basePresenter) {
        // Registers this activity as the presenter's view. The presenter holds it only through a
        // weak reference, so it does not keep the activity alive.
        ratePresenter = (RatePresenter) basePresenter;
        ratePresenter.setView(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            localSettings = new LocalSettings(this);
            // Runs before setContentView, so the layout is inflated after any switch to the Arabic
            // locale.
            setLanguage();
            setContentView(R.layout.dialog_rate);

            initialization();
            showAndHideItems();
            setFonts();
        } catch (Exception e) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs again on every resume, reading the stored locale afresh rather than only at
        // creation.
        setLanguage();
    }

    private void initialization() {
        // getStringExtra returns null when the key is missing, and that null replaces the
        // empty-string default.
        orderId = getIntent().getStringExtra(ORDER_ID);
        orderStatus = getIntent().getIntExtra(ORDER_STATUS, 0);

        title = findViewById(R.id.title);
        subtitle = findViewById(R.id.subtitle);
        mustRate = findViewById(R.id.must_rate);
        ratingBar = findViewById(R.id.ratingBar);
        orderDelayedCheck = findViewById(R.id.orderDelayedCheck);
        notMyOrderCheck = findViewById(R.id.notMyOrderCheck);
        invoiceChangedCheck = findViewById(R.id.invoiceChangedCheck);
        notDeliveredCheck = findViewById(R.id.notDeliveredCheck);
        notIncludeAllCheck = findViewById(R.id.notIncludeAllCheck);
        otherCheck = findViewById(R.id.otherCheck);
        intimeCheck = findViewById(R.id.intime_check);
        excellentCheck = findViewById(R.id.excellent_check);
        instructionsAppliedCheck = findViewById(R.id.instructions_check);
        deliveredAllCheck = findViewById(R.id.delivered_all_check);
        comment = findViewById(R.id.comment);
        cancelledError = findViewById(R.id.cancelled_error);
        returnedError = findViewById(R.id.returned_error);
        starsError = findViewById(R.id.stars_error);
        sendBtn = findViewById(R.id.send);
        loaderLayout = findViewById(R.id.loader_layout);

        sendBtn.setOnClickListener(this);

        localSettings = new LocalSettings(this);
        fonts = MApplication.getInstance().getFonts();
    }

    private void setFonts() {
        title.setTypeface(fonts.customFont());
        subtitle.setTypeface(fonts.customFont());
        mustRate.setTypeface(fonts.customFont());
        orderDelayedCheck.setTypeface(fonts.customFont());
        notMyOrderCheck.setTypeface(fonts.customFont());
        invoiceChangedCheck.setTypeface(fonts.customFont());
        notDeliveredCheck.setTypeface(fonts.customFont());
        notIncludeAllCheck.setTypeface(fonts.customFont());
        otherCheck.setTypeface(fonts.customFont());
        intimeCheck.setTypeface(fonts.customFont());
        excellentCheck.setTypeface(fonts.customFont());
        instructionsAppliedCheck.setTypeface(fonts.customFont());
        deliveredAllCheck.setTypeface(fonts.customFont());
        comment.setTypeface(fonts.customFont());
        cancelledError.setTypeface(fonts.customFont());
        returnedError.setTypeface(fonts.customFont());
        starsError.setTypeface(fonts.customFont());
        sendBtn.setTypeface(fonts.customFont());
    }

    private void setLanguage() {
        // Only "ar" triggers a switch; any other stored value leaves the current locale as it is.
        if (localSettings.getLocal().equals("ar")) {
            LanguageUtilities.switchToArabicLocale(this);
        }
    }

    private void showAndHideItems() {
        // Statuses 5 and 7 show the six complaint boxes and hide the four praise boxes, and differ
        // only in whether the rating bar shows. Status 8 does the reverse and also shows the
        // must-rate hint. Any other status leaves every view as the layout declares it.
        switch (orderStatus) {
            case 5: // complaint reasons shown, no stars
                orderDelayedCheck.setVisibility(View.VISIBLE);
                notMyOrderCheck.setVisibility(View.VISIBLE);
                invoiceChangedCheck.setVisibility(View.VISIBLE);
                notDeliveredCheck.setVisibility(View.VISIBLE);
                notIncludeAllCheck.setVisibility(View.VISIBLE);
                otherCheck.setVisibility(View.VISIBLE);
                intimeCheck.setVisibility(View.GONE);
                excellentCheck.setVisibility(View.GONE);
                instructionsAppliedCheck.setVisibility(View.GONE);
                deliveredAllCheck.setVisibility(View.GONE);
                mustRate.setVisibility(View.GONE);
                subtitle.setVisibility(View.VISIBLE);
                ratingBar.setVisibility(View.GONE);
                break;
            case 7: // complaint reasons shown with stars
                orderDelayedCheck.setVisibility(View.VISIBLE);
                notMyOrderCheck.setVisibility(View.VISIBLE);
                invoiceChangedCheck.setVisibility(View.VISIBLE);
                notDeliveredCheck.setVisibility(View.VISIBLE);
                notIncludeAllCheck.setVisibility(View.VISIBLE);
                otherCheck.setVisibility(View.VISIBLE);
                intimeCheck.setVisibility(View.GONE);
                excellentCheck.setVisibility(View.GONE);
                instructionsAppliedCheck.setVisibility(View.GONE);
                deliveredAllCheck.setVisibility(View.GONE);
                mustRate.setVisibility(View.GONE);
                subtitle.setVisibility(View.VISIBLE);
                ratingBar.setVisibility(View.VISIBLE);
                break;
            case 8: // praise reasons shown, stars required
                orderDelayedCheck.setVisibility(View.GONE);
                notMyOrderCheck.setVisibility(View.GONE);
                invoiceChangedCheck.setVisibility(View.GONE);
                notDeliveredCheck.setVisibility(View.GONE);
                notIncludeAllCheck.setVisibility(View.GONE);
                otherCheck.setVisibility(View.GONE);
                intimeCheck.setVisibility(View.VISIBLE);
                excellentCheck.setVisibility(View.VISIBLE);
                instructionsAppliedCheck.setVisibility(View.VISIBLE);
                deliveredAllCheck.setVisibility(View.VISIBLE);
                mustRate.setVisibility(View.VISIBLE);
                subtitle.setVisibility(View.GONE);
                ratingBar.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Hides all three validation messages so that only the one raised by the current send can
     * show.
     */
    private void clearErrorsTexts() {
        returnedError.setVisibility(View.GONE);
        cancelledError.setVisibility(View.GONE);
        starsError.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        try {
            if (v.getId() == R.id.send) {
                // Stays disabled until the presenter answers. Every error callback below
                // re-enables it, while success and login errors finish the screen instead.
                sendBtn.setEnabled(false);
                clearErrorsTexts();
                commentString = comment.getText().toString();
                // The float rating is truncated, so 3.5 stars is sent as 3 and anything below one
                // full star as 0, which the presenter rejects for status 8.
                rate = (int) ratingBar.getRating();
                reasons.clear();
                // Complaint boxes map to codes 1 to 6 in the order they are checked here.
                if (orderDelayedCheck.isChecked()) {
                    reasons.add(Integer.valueOf(1));
                }
                if (notMyOrderCheck.isChecked()) {
                    reasons.add(Integer.valueOf(2));
                }
                if (invoiceChangedCheck.isChecked()) {
                    reasons.add(Integer.valueOf(3));
                }
                if (notDeliveredCheck.isChecked()) {
                    reasons.add(Integer.valueOf(4));
                }
                if (notIncludeAllCheck.isChecked()) {
                    reasons.add(Integer.valueOf(5));
                }
                if (otherCheck.isChecked()) {
                    reasons.add(Integer.valueOf(6));
                }

                // Praise boxes reuse codes 1 to 4, so a code alone does not show which set it came
                // from. For statuses 5, 7 and 8, showAndHideItems leaves only one of the two sets
                // visible.
                if (intimeCheck.isChecked()) {
                    reasons.add(Integer.valueOf(1));
                }
                if (excellentCheck.isChecked()) {
                    reasons.add(Integer.valueOf(2));
                }
                if (instructionsAppliedCheck.isChecked()) {
                    reasons.add(Integer.valueOf(3));
                }
                if (deliveredAllCheck.isChecked()) {
                    reasons.add(Integer.valueOf(4));
                }
                // The reason list becomes an int array. The presenter validates it against
                // orderStatus before any request is made.
                ratePresenter.rateYourExperience(localSettings.getToken(), orderId, orderStatus, commentString, rate, Utils.listToArray(reasons));
            }
        } catch (Exception e) {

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
    public void showAnotherError() {
        try {
            sendBtn.setEnabled(true);
            Utils.showToast(this, getResources().getString(R.string.something_wrong));
            // Besides the toast, records a "Failure_screens" event that carries this screen's name
            // as a parameter.
            Bundle bundle = new Bundle();
            bundle.putString("screenName", "Rate");
            Utils.setDataInFireBase(this, "Failure_screens", bundle);
        } catch (Exception e) {

        }
    }

    @Override
    public void showLoginError() {
        Intent intent = new Intent(this, MainActivity.class);
        // These flags clear the existing task so MainActivity becomes the new root, and back
        // cannot return to this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void showRateNetworkError() {
        sendBtn.setEnabled(true);
        Utils.showToast(this, getResources().getString(R.string.no_connection));
    }

    @Override
    public void showStarsError() {
        sendBtn.setEnabled(true);
        starsError.setVisibility(View.VISIBLE);
    }

    @Override
    public void showReturnedCommentError() {
        sendBtn.setEnabled(true);
        returnedError.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCancelledCommentError() {
        sendBtn.setEnabled(true);
        cancelledError.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSuccessRate() {
        try {
            localSettings.setIsJustUpdated(true);
            // If any of the three checked package names is installed, the user is sent to the
            // share screen. Otherwise the task is reset to MainActivity with no transition
            // animation.
            if (appInstalledOrNot("com.whatsapp") || appInstalledOrNot("com.facebook.orca") || isFacebookAppInstalled()) {
                Intent intent = new Intent(this, ShareExperianceActivity.class);
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                overridePendingTransition(0, 0);
                finish();
            }
        } catch (Exception e) {

        }
    }

    /**
     * The empty body makes the back key do nothing. The screen finishes itself only after a
     * successful rating or a login error.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, and that
     * exception maps to false.
     */
    public boolean appInstalledOrNot(String uri) {
        PackageManager pm = getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Makes the same check with a different call, getApplicationInfo on the application context,
     * and returns false when the package is not found.
     */
    public boolean isFacebookAppInstalled() {
        boolean appInstalled = false;
        try {
            getApplicationContext().getPackageManager().getApplicationInfo("com.facebook.katana", 0);
            appInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {

        }
        return appInstalled;
    }
}
