/*
 * Shows a title, a text body and an image taken from the launching Intent, under a toolbar with a
 * notification badge and a cart badge. onCreate builds the views, applies fonts and creates a
 * broadcast receiver. onResume refreshes both badges from LocalSettings and Utils and registers
 * the receiver for "REGISTRATION_COUNT", and onPause unregisters it. The receiver updates the
 * notification badge and may open a notification dialog. Exceptions in onCreate, onResume and
 * onPause are caught and ignored.
 */
package vellenix.objects.ws.vellenix.UI.ProductDetails;

import android.app.Activity;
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

import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import vellenix.objects.ws.vellenix.MApplication;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.UI.CartDetails.CartDetailsActivity;
import vellenix.objects.ws.vellenix.UI.Notifications.NotificationActivity;
import vellenix.objects.ws.vellenix.Utilities.Fonts;
import vellenix.objects.ws.vellenix.Utilities.LanguageUtilities;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;
import vellenix.objects.ws.vellenix.Utilities.Utils;

import me.grantland.widget.AutofitTextView;

public class ProductInfoActivity extends Activity implements View.OnClickListener {


    /**
     * Callers put the image resource id, body text and heading into the Intent under these keys.
     */
    public static String SOURCEIMAGE = "image";
    public static String CONTENT = "content";
    public static String Title = "title";
    private Toolbar toolbar;
    public static String PRODUCT = "product";
    private TextView title, price, countOfprodCart, productInfoContent, sideEffectTitle, cart_tit, notification_number, opencart;
    private AutofitTextView total_price;
    private FrameLayout backLayout;
    private ImageView imageSideEfect, back_btn;
    private ImageView notificationIcon;
    private RelativeLayout cartCountLay;
    private RelativeLayout notificationLayout;
    private LocalSettings localSettings;
    private RelativeLayout opencart_layout;
    private Fonts fonts;
    private TextView costTit;
    /**
     * Because this flag is static, every instance shares it. onResume sets it to true, and the
     * receiver acts only while it is true.
     */
    private static boolean firstConnect = true;
    private Utils utils;
    private String titleStr = "";
    private String content;
    private int sourceImage;
    /**
     * setBroadCast creates this receiver during onCreate, and it must exist before onResume
     * registers it.
     */
    private BroadcastReceiver mRegistrationBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_info);
        try {
            initView();
            setFonts();
            setBroadCast();
        } catch (Exception e) {

        }
    }

    private void initView() {
        // A missing image extra defaults to 0.
        sourceImage = getIntent().getIntExtra(SOURCEIMAGE, 0);
        content = getIntent().getStringExtra(CONTENT);
        titleStr = getIntent().getStringExtra(Title);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar gets its background from a colour resource here, unlike the transparent
        // toolbar used by the fragments.
        toolbar.setBackgroundResource(R.color.toolbar_black);
        notificationIcon = (ImageView) findViewById(R.id.notification_icon);
        localSettings = new LocalSettings(ProductInfoActivity.this);
        utils = new Utils();
        back_btn = (ImageView) findViewById(R.id.back);
        backLayout = (FrameLayout) findViewById(R.id.back_layout);
        title = (TextView) findViewById(R.id.title);
        price = (TextView) findViewById(R.id.price);
        sideEffectTitle = (TextView) findViewById(R.id.sideEffectTitle);
        imageSideEfect = (ImageView) findViewById(R.id.imageSideEfect);
        title.setVisibility(View.VISIBLE);
        productInfoContent = (TextView) findViewById(R.id.sideEffect_content);
        notification_number = (TextView) findViewById(R.id.notification_number);
        notificationLayout = (RelativeLayout) findViewById(R.id.notification_layout);
        opencart_layout = (RelativeLayout) findViewById(R.id.opencart_layout);
        cartCountLay = (RelativeLayout) findViewById(R.id.cart_count_lay);
        cart_tit = (TextView) findViewById(R.id.cart_tit);
        countOfprodCart = (TextView) findViewById(R.id.countOfprodCart);
        opencart = (TextView) findViewById(R.id.opencart);
        // Tapping the cart-count area opens the cart details screen.
        cartCountLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProductInfoActivity.this, CartDetailsActivity.class);
                startActivity(intent);
            }

        });
        setCountCartAndVisibility();
        // Only the back arrow depends on the stored locale "ar", since the notification icon is
        // the same in both branches.
        if (localSettings.getLocal().equals("ar")) {
            notificationIcon.setImageResource(R.drawable.notification_white);
            back_btn.setImageResource(R.drawable.back_ar);
        } else {
            notificationIcon.setImageResource(R.drawable.notification_white);
            back_btn.setImageResource(R.drawable.back_en);

        }

        // A stored count of 3 shows "3". A count of 0 or less hides the badge.
        if (localSettings.getcount() > 0) {
            notification_number.setText(String.valueOf(localSettings.getcount()));
        } else {
            notification_number.setVisibility(View.GONE);
        }

        // The notification area is shown only when a token is stored, and a null token hides it.
        if (localSettings.getToken() == null) {
            notificationLayout.setVisibility(View.GONE);
        } else {
            notificationLayout.setVisibility(View.VISIBLE);
        }

        sideEffectTitle.setText(titleStr);
        productInfoContent.setText(content);
        imageSideEfect.setImageResource(sourceImage);
        // Both listeners route to onClick, which dispatches on the view id.
        notificationLayout.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        // setFonts reads this field, so initView must run before setFonts in onCreate.
        fonts = MApplication.getInstance().getFonts();

    }

    private void setFonts() {
        title.setTypeface(fonts.customFont());
        productInfoContent.setTypeface(fonts.customFont());
        sideEffectTitle.setTypeface(fonts.customFontBD());
        price.setTypeface(fonts.customFont());
        cart_tit.setTypeface(fonts.customFontBD());
        countOfprodCart.setTypeface(fonts.customFontBD());
        opencart.setTypeface(fonts.customFontBD());

    }

    private void setCountCartAndVisibility() {
        // The cart badge is visible only when the count is above 0. For example, 2 items show "2",
        // and 0 hides the whole layout.
        int countOf = Utils.getCountOfProductItem(ProductInfoActivity.this);
        if (countOf > 0) {
            cartCountLay.setVisibility(View.VISIBLE);
            countOfprodCart.setText(String.valueOf(countOf));
        } else {
            cartCountLay.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_layout) {
            // Going back just finishes this activity.
            finish();
        } else if (v.getId() == R.id.notification_layout) {
            Intent intent = new Intent(this, NotificationActivity.class);
            this.startActivity(intent);


        } else if (v.getId() == R.id.cart) {
            Intent intent = new Intent(this, CartDetailsActivity.class);
            this.startActivity(intent);
        }

    }


    @Override
    public void onResume() {
        super.onResume();

        try {
            // The Arabic locale is applied only when the stored locale is "ar"; any other value
            // leaves the locale unchanged.
            setLanguage();
            // Both badges are read again on every resume, so they reflect changes made while the
            // activity was paused.
            if (localSettings.getcount() > 0) {
                notification_number.setText(String.valueOf(localSettings.getcount()));
                notification_number.setVisibility(View.VISIBLE);
            } else {
                notification_number.setVisibility(View.GONE);
            }
            setCountCartAndVisibility();
            // Registering here and unregistering in onPause limits broadcasts to the time the
            // activity is in the foreground.
            LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                    new IntentFilter("REGISTRATION_COUNT"));
            firstConnect = true;
            localSettings.getToken();
        } catch (Exception e) {

        }

    }

    private void setLanguage() {
        if (localSettings.getLocal().equals("ar"))
            LanguageUtilities.switchToArabicLocale(ProductInfoActivity.this);

    }

    @Override
    protected void onPause() {
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
            super.onPause();
        } catch (Exception e) {

        }

    }

    /**
     * Builds a plain-text ACTION_SEND intent with a fixed share text and opens the system chooser.
     */
    public void openSharePopup() {
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=vellenix.objects.ws.vellenix");
        startActivity(Intent.createChooser(sharingIntent, "Share link!"));
    }

    public void setBroadCast() {
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only the "REGISTRATION_COUNT" action is handled, and only while firstConnect is
                // true.
                if (intent.getAction().equals("REGISTRATION_COUNT")) {
                    Log.e("if", "pharmacies null");
                    if (firstConnect) {
                        // Missing extras fall back to a count of 0, a status of 0 and a cancelled
                        // flag of false.
                        int count = intent.getIntExtra("count", 0);
                        int status = intent.getIntExtra("status", 0);
                        Boolean cancelledByPharmacy = intent.getBooleanExtra("cancelled_by_pharmacy", false);

                        // The dialog opens only when the status is exactly 2 and the cancelled
                        // flag is false. For example, status 2 with the flag set shows no dialog.
                        if (status == 2 && !cancelledByPharmacy) {
                            utils.showNotificationDialog(ProductInfoActivity.this);
                        }


                        // A broadcast count of 0 hides the badge, and a positive count shows it
                        // with the new number.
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

}
