/*
 * Shows a screen for a product that has no alternatives, built from the product name, id and price
 * passed in the launching intent, and logs an analytics event carrying the product id. onCreate
 * must apply the language before inflating the layout, and must read the intent before
 * initialization, which uses intentName, which in turn must run before setFonts, which reads the
 * views it finds. Toolbar controls close the screen, open MainActivity or open the cart, and the
 * "click here" text opens the comment screen. A local broadcast receiver built in setBroadCast is
 * registered in onResume and unregistered in onPause, and it refreshes the notification badge
 * while it is registered.
 */
package vellenix.objects.ws.vellenix.UI.EmptyAlternative;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import vellenix.objects.ws.vellenix.MApplication;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.UI.AddComment.AddCommentActivity;
import vellenix.objects.ws.vellenix.UI.CartDetails.CartDetailsActivity;
import vellenix.objects.ws.vellenix.UI.Home.MainActivity;
import vellenix.objects.ws.vellenix.Utilities.Fonts;
import vellenix.objects.ws.vellenix.Utilities.LanguageUtilities;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;
import vellenix.objects.ws.vellenix.Utilities.Utils;

import me.grantland.widget.AutofitTextView;

/**
 * One onClick handles the back arrow, notification icon and click-here text by view id; the cart
 * badge has its own anonymous listener.
 */
public class EmptyAlternativeActivity extends AppCompatActivity implements View.OnClickListener{

    private TextView title, price, currency ,productAlternativeTitle, alternativeMessage , noAlternatives ,emptyCartInfo ,clickHere;
    private ImageView back ,notificationIcon;
    private FrameLayout backLayout;
    private RelativeLayout notificationLayout ;
    private TextView notification_number;
    private String intentName ,nameStr;
    /**
     * Extra keys that callers use when starting this screen; the price must be put as a float
     * because it is read with getFloatExtra.
     */
    public static String PRODUCT_NAME = "product_name";
    public static String PRODUCT_ID = "product_ID";
    public static String PRODUCT_PRICE = "product_price";
    private AutofitTextView total_price;
    private RelativeLayout opencart_layout;
    private RelativeLayout cartCountLay;
    private TextView cart_tit;
    private TextView costTit;
    private TextView countOfprodCart;
    private TextView opencart;

    private BroadcastReceiver mRegistrationBroadcastReceiver;
    /**
     * Static, so all instances of this activity share it; onResume sets it to true and the
     * receiver updates the badge only while it is true.
     */
    private static boolean firstConnect = true;
    private LocalSettings localSettings;
    private Fonts fonts;
    private Utils utils;
    /**
     * Defaults to 0 when the caller puts no product id.
     */
    private int prodId;
    private double intentPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An exception in any step silently skips the remaining setup steps.
        try {
            localSettings = new LocalSettings(this);
            // Applied before setContentView so the inflated layout and later getString calls use
            // the Arabic locale when it is selected.
            setLanguage();

            setContentView(R.layout.activity_empty_alternative);

            getDataFromIntent();
            initialization();
            setFonts();
            setBroadCast();
        } catch (Exception e) {}

    }

    private void getDataFromIntent() {
        intentName = getIntent().getStringExtra(PRODUCT_NAME);
        prodId = getIntent().getIntExtra(PRODUCT_ID, 0);
        // The float extra is widened to double; a missing extra gives 0.
        intentPrice = getIntent().getFloatExtra(PRODUCT_PRICE, 0);
    }

    private void initialization() {
        title = findViewById(R.id.title);
        title.setText(intentName);

        price = findViewById(R.id.product_price);
        // String.valueOf on a double always keeps a decimal part, so a price of 25 shows as
        // "25.0".
        price.setText(String.valueOf(intentPrice));
        currency = findViewById(R.id.currency);
        productAlternativeTitle = findViewById(R.id.product_alternative_title);


        alternativeMessage = findViewById(R.id.alternative_message);
        noAlternatives = findViewById(R.id.no_alternatives);
        emptyCartInfo = findViewById(R.id.cart_empty_info);
        clickHere = findViewById(R.id.click_here);
        clickHere.setOnClickListener(this);

        //notifications
        notificationLayout = findViewById(R.id.notification_layout);
        notificationLayout.setOnClickListener(this);
        notification_number = findViewById(R.id.notification_number);
        notificationIcon = findViewById(R.id.notification_icon);

        //back button
        backLayout = findViewById(R.id.back_layout);
        backLayout.setOnClickListener(this);
        back = findViewById(R.id.back);

        //cart
        opencart_layout = findViewById(R.id.opencart_layout);
        cartCountLay = findViewById(R.id.cart_count_lay);
        cart_tit = findViewById(R.id.cart_tit);
        countOfprodCart = findViewById(R.id.countOfprodCart);
        opencart = findViewById(R.id.opencart);

        cartCountLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent cartIntent = new Intent(EmptyAlternativeActivity.this, CartDetailsActivity.class);
                startActivity(cartIntent);
            }
        });

        // The cart badge is shown only when the cart holds at least one item.
        setCountCartAndVisibility();

        // The notification icon is hidden whenever LocalSettings holds no token.
        if (localSettings.getToken() == null) {
            notificationLayout.setVisibility(View.GONE);
        } else {
            notificationLayout.setVisibility(View.VISIBLE);
        }
        // Badge count comes from the stored count, not from a broadcast.
        if (localSettings.getcount() > 0) {
            notification_number.setText(String.valueOf(localSettings.getcount()));
            notification_number.setVisibility(View.VISIBLE);
        } else {
            notification_number.setVisibility(View.GONE);
        }

        // Only the back arrow differs per locale; both branches set the same notification icon.
        if (localSettings.getLocal().equals("ar")) {
            back.setImageResource(R.drawable.back_ar);
            notificationIcon.setImageResource(R.drawable.notification_white);
        } else {
            back.setImageResource(R.drawable.back_en);
            notificationIcon.setImageResource(R.drawable.notification_white);
        }

        if (localSettings.getLocal().equals("ar")) {
            nameStr = getString(R.string.generics_word) + " \u200E" + intentName;
            alternativeMessage.setText(getString(R.string.alternativetitle) + " \u200E" + intentName + " " + getString(R.string.empty_alternatives_description));

        } else {
            nameStr = intentName + "\u200E " + getString(R.string.generics_word);
            alternativeMessage.setText(intentName + "\u200E " + getString(R.string.generics_word) + " " + getString(R.string.empty_alternatives_description));

        }
        productAlternativeTitle.setText(nameStr);
        // The receiver calls utils.showNotificationDialog, so utils must exist before a broadcast
        // arrives.
        utils = new Utils();

        // Logs the product id as a long under "productID".
        Bundle data = new Bundle();
        data.putLong("productID", prodId);
        Utils.setDataInFireBase(this, "open_product_details_generics_no_data", data);
    }

    /**
     * Fonts come from the application singleton; every view used here must already be found by
     * initialization.
     */
    private void setFonts() {
        fonts = MApplication.getInstance().getFonts();
        title.setTypeface(fonts.customFont());
        price.setTypeface(fonts.customFont());
        currency.setTypeface(fonts.customFont());
        notification_number.setTypeface(fonts.customFont());
        productAlternativeTitle.setTypeface(fonts.customFontTitleBD());
        alternativeMessage.setTypeface(fonts.customFont());
        noAlternatives.setTypeface(fonts.customFontTitleBD());
        emptyCartInfo.setTypeface(fonts.customFont());
        clickHere.setTypeface(fonts.customFont());
        cart_tit.setTypeface(fonts.customFontBD());
        countOfprodCart.setTypeface(fonts.customFontBD());
        opencart.setTypeface(fonts.customFontBD());

    }

    /**
     * Called from initialization and again from onResume, so the badge reflects cart changes made
     * on other screens, such as after returning from the cart.
     */
    private void setCountCartAndVisibility() {
        int count = Utils.getCountOfProductItem(this);
        if (count > 0) {
            cartCountLay.setVisibility(View.VISIBLE);
            countOfprodCart.setText(String.valueOf(count));
        } else {
            cartCountLay.setVisibility(View.GONE);
        }
    }

    /**
     * Only builds the receiver; onResume registers it.
     */
    public void setBroadCast() {
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("REGISTRATION_COUNT")) {
                    Log.e("if", "pharmacies null");
                    // The count comes from the broadcast, defaulting to 0, and status and
                    // cancelled_by_pharmacy decide whether a dialog appears.
                    if (firstConnect) {
                        int count = intent.getIntExtra("count", 0);
                        int count_status = intent.getIntExtra("status", 0);
                        Boolean cancelled_by_pharmacy = intent.getBooleanExtra("cancelled_by_pharmacy", false);
                        // For example, status 2 with cancelled_by_pharmacy false shows the dialog,
                        // while status 2 with it true shows none; the badge is still updated in
                        // both cases.
                        if ((count_status == 2) && (!cancelled_by_pharmacy))
                            utils.showNotificationDialog(EmptyAlternativeActivity.this);
                        // A count of 0, or a missing extra, hides the badge.
                        if (count > 0) {
                            notification_number.setText(String.valueOf(count));
                            notification_number.setVisibility(View.VISIBLE);
                        } else {
                            notification_number.setVisibility(View.GONE);
                        }
                    }
                }
            }
        };
    }

    /**
     * Only "ar" switches the locale; any other value leaves the current one in place.
     */
    private void setLanguage() {
        if (localSettings.getLocal().equals("ar")) {
            LanguageUtilities.switchToArabicLocale(this);
        }
    }

    /**
     * Opens MainActivity with the extra "fav" set to "favorite".
     */
    private void switchToNotificationActivity() {
        Intent in = new Intent(this, MainActivity.class);
        in.putExtra("fav", "favorite");
        startActivity(in);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Each return to the screen reapplies the language and refreshes both badges from
            // stored values before listening for new counts.
            setLanguage();
            if (localSettings.getcount() > 0) {
                notification_number.setText(String.valueOf(localSettings.getcount()));
                notification_number.setVisibility(View.VISIBLE);
            } else {
                notification_number.setVisibility(View.GONE);
            }
            setCountCartAndVisibility();
            // Registered only while resumed; paired with the unregister call in onPause.
            LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver, new IntentFilter("REGISTRATION_COUNT"));
            firstConnect = true;
        } catch (Exception e) {}
    }

    @Override
    protected void onPause() {
        try {
            // Unregistered so no badge updates are applied while the screen is paused.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
            super.onPause();
        } catch (Exception e) {}
    }

    @Override
    public void onClick(View v) {
        // Ids other than these three do nothing here.
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;

            case R.id.notification_layout:
                try {
                    switchToNotificationActivity();
                } catch (Exception e) {}
                break;

            case R.id.click_here:
                Intent comment = new Intent(EmptyAlternativeActivity.this ,AddCommentActivity.class);
                startActivity(comment);
                break;
        }
    }

    @Override
    public void onBackPressed() {
     // Back press behaves like the back arrow and finishes this screen.
     finish();
    }
}
