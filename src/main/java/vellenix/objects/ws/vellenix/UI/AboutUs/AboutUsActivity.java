/*
 * Runs the "about us" screen: a toolbar with a back arrow, a cart badge, a notification badge and
 * a share button. onCreate finds the views, applies fonts and builds a broadcast receiver.
 * onResume refreshes both badges and registers that receiver for "REGISTRATION_COUNT" broadcasts,
 * and onPause unregisters it. Incoming broadcasts update the notification badge and can open a
 * notification dialog.
 */
package vellenix.objects.ws.vellenix.UI.AboutUs;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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

public class AboutUsActivity extends Activity implements View.OnClickListener {
    private FrameLayout backLayout;
    Toolbar toolbar;
    private ImageView back_btn;
    private Fonts fonts;
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    /**
     * Static, so it is shared by every instance of this activity; the receiver acts on a broadcast
     * only while it is true, and onResume sets it back to true.
     */
    private static boolean firstConnect = true;
    private LocalSettings localSettings;
    private TextView title;
    private TextView aboutUsContent;
    private TextView notification_number;
    private RelativeLayout notificationLayout , opencart_layout , cartCountLay ;
    private ImageView notificationIcon ;
    private Utils utils ;
    private TextView costTit , cart_tit , opencart, countOfprodCart;
    private AutofitTextView total_price;
    private Button share;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // The order matters: setFonts styles views found in initView and uses the fonts field
        // assigned at the end of initView. setBroadCast builds the receiver that onResume
        // registers. An exception skips the remaining steps and is ignored.
        try {
            initView();
            setFonts();
            setBroadCast();
        } catch (Exception e) {
        }
    }

    private void initView()
    {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.blue_arrow_left);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        notificationIcon = (ImageView) findViewById(R.id.notification_icon);
        localSettings = new LocalSettings(AboutUsActivity.this);
        utils = new Utils();
        back_btn = findViewById(R.id.back);
        backLayout = findViewById(R.id.back_layout);
        title = findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setText(R.string.about_us);
        aboutUsContent = findViewById(R.id.about_us_content);
        share = findViewById(R.id.share);
        notification_number = (TextView) findViewById(R.id.notification_number);
        notificationLayout = (RelativeLayout) findViewById(R.id.notification_layout);
        opencart_layout = (RelativeLayout) findViewById(R.id.opencart_layout);

        cartCountLay = findViewById(R.id.cart_count_lay);
        cart_tit = findViewById(R.id.cart_tit);
        countOfprodCart = findViewById(R.id.countOfprodCart);
        opencart = findViewById(R.id.opencart);

        // Tapping the cart badge opens the cart details screen.
        cartCountLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mentionIntent = new Intent(AboutUsActivity.this,CartDetailsActivity.class);
                AboutUsActivity.this.startActivity(mentionIntent);
            }
        });
        setCountCartAndVisibility();

        // For the "ar" locale the arrow points right to suit right-to-left layout; this replaces
        // the icon already set on the toolbar above.
        if (localSettings.getLocal().equals("ar"))
        {
            toolbar.setNavigationIcon(R.drawable.blue_arrow_right);
        }else
        {
            toolbar.setNavigationIcon(R.drawable.blue_arrow_left);
        }
        // The badge shows the stored count, so 3 shows "3"; 0 or less removes the badge with GONE.
        if (localSettings.getcount()> 0) {
            notification_number.setText(String.valueOf(localSettings.getcount()));
        }
        else
            {
                notification_number.setVisibility(View.GONE);
        }
        // With no stored token the notification area is made INVISIBLE, so it keeps its space in
        // the toolbar but cannot be seen.
        if (localSettings.getToken() == null)
        {
            notificationLayout.setVisibility(View.INVISIBLE);
        }
        else {
            notificationLayout.setVisibility(View.VISIBLE);
        }
        notificationLayout.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        share.setOnClickListener(this);

        // This is fetched after the views are found; setFonts reads it, so setFonts must not run
        // before initView.
        fonts = MApplication.getInstance().getFonts();
    }
    private void setFonts(){
        title.setTypeface(fonts.customFontBD());
        aboutUsContent.setTypeface((fonts.customFont()));
        share.setTypeface((fonts.customFont()));
        cart_tit.setTypeface(fonts.customFontBD());
        countOfprodCart.setTypeface(fonts.customFontBD());
        opencart.setTypeface(fonts.customFontBD());
    }

    /**
     * Gets the cart item count from Utils. With a count above zero the badge shows the number, so
     * 2 shows "2"; otherwise the badge is removed from the layout with GONE.
     */
    private void setCountCartAndVisibility() {
        int count = Utils.getCountOfProductItem(AboutUsActivity.this);
        if (count >0)
        {
            cartCountLay.setVisibility(View.VISIBLE);
            countOfprodCart.setText(String.valueOf(count));
        }
        else
        {
            cartCountLay.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // One listener serves the share, back and notification views registered in initView, and
        // the view id picks the action. Any exception raised while opening the share chooser is
        // ignored.
        if (view.getId() == R.id.share) {
            try
            {
                openSharePopup();
            }
            catch(Exception e) {
            }
        }
        else if (view.getId() == R.id.back_layout)
        {
            finish();
        }else if (view.getId() == R.id.notification_layout)
        {
            startActivity(new Intent(AboutUsActivity.this , NotificationActivity.class));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // The Arabic locale is applied again on each resume when the stored locale is "ar";
            // other locales are left unchanged.
            setLanguage();
            setCountCartAndVisibility();

            if (localSettings.getcount()> 0) {
                notification_number.setText(String.valueOf(localSettings.getcount()));
                // The badge is made VISIBLE here because initView or the receiver may have hidden
                // it earlier.
                notification_number.setVisibility(View.VISIBLE);
            }
            else
            {
                notification_number.setVisibility(View.GONE);
            }
            // listen for notification count updates
            LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                    new IntentFilter("REGISTRATION_COUNT"));
            firstConnect = true;

            localSettings.getToken();
        } catch (Exception e) {
        }
    }
    private void setLanguage() {
        if (localSettings.getLocal().equals("ar")) {
            LanguageUtilities.switchToArabicLocale(AboutUsActivity.this);
        }

    }
    @Override
    protected void onPause() {
        try {
            // This pairs with the registration in onResume, so the receiver gets broadcasts only
            // while the screen is in the foreground.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
            super.onPause();
        } catch (Exception e) {
        }
    }
    /**
     * Sends the app's store page link as plain text through ACTION_SEND, and the chooser lets the
     * user pick the app that shares it.
     */
    public void openSharePopup() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=vellenix.objects.ws.vellenix");
        startActivity(Intent.createChooser(sendIntent, "Share link!"));
    }

    public void setBroadCast() {
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // checking for type intent filter
                if (intent.getAction().equals("REGISTRATION_COUNT")) {

                    Log.e("if","pharmacies null");
                    // A missing "count" extra reads as 0 and hides the badge. Status 2 with
                    // cancelled_by_pharmacy false opens the dialog. For example, count 5, status 2
                    // and cancelled false both open the dialog and show "5".
                    if(firstConnect) {
                        int count = intent.getIntExtra("count", 0);
                        int status = intent.getIntExtra("status", 0);
                        Boolean cancelled_by_pharmacy = intent.getBooleanExtra("cancelled_by_pharmacy", false);
                        if (status == 2 && !cancelled_by_pharmacy) {
                            utils.showNotificationDialog(AboutUsActivity.this);
                        }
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
