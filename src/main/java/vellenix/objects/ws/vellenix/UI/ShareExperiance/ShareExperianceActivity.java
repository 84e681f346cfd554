/*
 * Shows a share screen where the user types a message and sends it, followed by a fixed app link,
 * to one of three messaging apps through an ACTION_SEND intent bound to that app's package. Share
 * targets whose package is not installed are hidden when the views are set up, so only installed
 * ones can be clicked. The header carries a back button, a notification badge fed from
 * LocalSettings and a cart badge from Utils, which onResume refreshes. Back navigation, by key or
 * by button, restarts MainActivity as the root of a fresh task.
 */
package vellenix.objects.ws.vellenix.UI.ShareExperiance;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.UI.CartDetails.CartDetailsActivity;
import vellenix.objects.ws.vellenix.UI.Home.MainActivity;
import vellenix.objects.ws.vellenix.UI.Notifications.NotificationActivity;
import vellenix.objects.ws.vellenix.Utilities.Fonts;
import vellenix.objects.ws.vellenix.Utilities.LanguageUtilities;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;
import vellenix.objects.ws.vellenix.Utilities.Utils;

import me.grantland.widget.AutofitTextView;

public class ShareExperianceActivity extends AppCompatActivity implements View.OnClickListener {


    private ImageView back, notificationIcon;
    private FrameLayout backLayout;
    private RelativeLayout facebook_layout, whatsApp_layout, messanger_layout, cartCountLay, notificationLayout, opencart_layout;
    private TextView title, tv_share_messanger,
            tv_share_msg, tv_share_msg_details, tv_share_facebook, tv_share_whatsapp,
            tv_write_comment, cart_tit, countOfprodCart, costTit, opencart, notification_number;
    private EditText comments_content;
    private AutofitTextView total_price;
    private Fonts fonts;
    private LocalSettings localSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // LocalSettings must exist before setLanguage reads the stored locale, and the locale is
        // switched before setContentView so the layout inflates in the chosen language.
        // initialization must run before setFonts, which uses the found views and the Fonts
        // instance. Any exception in these steps is dropped, leaving a partly built screen.
        super.onCreate(savedInstanceState);
        try {
            localSettings = new LocalSettings(this);
            setLanguage();
            setContentView(R.layout.activity_share_experiance);
            initialization();
            setFonts();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        // Re-applies the locale and recounts the cart on every return, so items changed in another
        // screen show here; the notification badge is only set during initialization.
        try {
            super.onResume();

            setLanguage();
            setCountCartAndVisibility();

        } catch (Exception e) {
        }
    }

    private void initialization() {
        whatsApp_layout = (RelativeLayout) findViewById(R.id.whatsApp_layout);
        messanger_layout = (RelativeLayout) findViewById(R.id.messanger_layout);
        facebook_layout = (RelativeLayout) findViewById(R.id.fb_layout);
        title = (TextView) findViewById(R.id.title);
        comments_content = (EditText) findViewById(R.id.comments_content);
        tv_share_whatsapp = (TextView) findViewById(R.id.share_whatsapp);
        tv_share_messanger = (TextView) findViewById(R.id.share_messanger);
        tv_share_msg = (TextView) findViewById(R.id.share_msg);
        tv_share_facebook = (TextView) findViewById(R.id.share_facebook);
        tv_share_msg_details = (TextView) findViewById(R.id.share_msg_details);
        tv_write_comment = (TextView) findViewById(R.id.write_comment);
        notification_number = (TextView) findViewById(R.id.notification_number);

        back = (ImageView) findViewById(R.id.back);
        backLayout = (FrameLayout) findViewById(R.id.back_layout);
        notificationIcon = (ImageView) findViewById(R.id.notification_icon);

        fonts = new Fonts(this);
        facebook_layout.setOnClickListener(this);
        messanger_layout.setOnClickListener(this);
        whatsApp_layout.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        // A stored count of 3 shows the text 3; zero or a negative count hides the badge.
        if (localSettings.getcount() > 0) {
            notification_number.setText(String.valueOf(localSettings.getcount()));
            notification_number.setVisibility(View.VISIBLE);
        } else {
            notification_number.setVisibility(View.GONE);
        }
        // Only the arrow depends on the locale: ar picks the mirrored back image and every other
        // value picks the other one, while the notification icon is the same in both branches.
        if (localSettings.getLocal().equals("ar")) {
            back.setImageResource(R.drawable.back_ar);
            notificationIcon.setImageResource(R.drawable.notification_white);
        } else {
            notificationIcon.setImageResource(R.drawable.notification_white);
            back.setImageResource(R.drawable.back_en);
        }
        notificationLayout = (RelativeLayout) findViewById(R.id.notification_layout);
        notificationLayout.setOnClickListener(this);


        // Each target is hidden by a package lookup; the middle check uses a separate helper with
        // a different PackageManager call but the same rule that an absent package means false.
        if (!appInstalledOrNot("com.whatsapp")) {
            whatsApp_layout.setVisibility(View.GONE);
        }
        if (!isFacebookAppInstalled()) {
            facebook_layout.setVisibility(View.GONE);
        }
        if (!appInstalledOrNot("com.facebook.orca")) {
            messanger_layout.setVisibility(View.GONE);
        }
        // The comment prompt is hidden only for en; ar and any other locale keep it.
        if (localSettings.getLocal().equals("en")) {
            tv_write_comment.setVisibility(View.GONE);
        }
        cart_tit = (TextView) findViewById(R.id.cart_tit);
        countOfprodCart = (TextView) findViewById(R.id.countOfprodCart);
        opencart = (TextView) findViewById(R.id.opencart);
        opencart_layout = (RelativeLayout) findViewById(R.id.opencart_layout);


        cartCountLay = (RelativeLayout) findViewById(R.id.cart_count_lay);
        cartCountLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // open cart activity
                Intent intent = new Intent(ShareExperianceActivity.this, CartDetailsActivity.class);
                startActivity(intent);

            }
        });

        // Called last because it needs cartCountLay and countOfprodCart, which are looked up just
        // above.
        setCountCartAndVisibility();
    }

    /**
     * Shows the cart badge with the item count, so 2 items set the text 2, and hides the whole
     * badge for zero or less.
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
     * Regular face for the share labels, title and input; bold face for the message texts, the
     * prompt and the cart badge.
     */
    private void setFonts() {
        tv_share_whatsapp.setTypeface(fonts.customFont());
        tv_share_facebook.setTypeface(fonts.customFont());
        title.setTypeface(fonts.customFont());
        tv_share_messanger.setTypeface(fonts.customFont());

        tv_share_msg.setTypeface(fonts.customFontBD());
        tv_write_comment.setTypeface(fonts.customFontBD());
        tv_share_msg_details.setTypeface(fonts.customFontBD());
        comments_content.setTypeface(fonts.customFont());

        cart_tit.setTypeface(fonts.customFontBD());
        countOfprodCart.setTypeface(fonts.customFontBD());
        opencart.setTypeface(fonts.customFontBD());

    }

    /**
     * Only switches to Arabic; any other stored locale leaves the current one in place.
     */
    private void setLanguage() {
        if (localSettings.getLocal().equals("ar")) {
            LanguageUtilities.switchToArabicLocale(this);

        }
    }

    @Override
    public void onBackPressed() {

        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TASK with NEW_TASK drops every activity in the task, so MainActivity starts as the
        // new root and back from it does not return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();

    }

    @Override
    public void onClick(View v) {

        try {

            // Branches on the clicked view's id; ids without a branch do nothing.
            if (v.getId() == R.id.whatsApp_layout) {

                try {
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    // The shared text is the typed message, a newline, a space and the link:
                    // typing Nice sends Nice followed by that tail, and an empty input sends just
                    // the newline and link.
                    shareIntent.putExtra(Intent.EXTRA_TEXT,comments_content.getText().toString()+ "\n https://share.example/app");
                    shareIntent.setType("text/plain");
                    // Binding the package sends the intent straight to that app instead of a
                    // chooser; if the app is gone, startActivity throws and the toast below is
                    // shown.
                    shareIntent.setPackage("com.whatsapp");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(this, getString(R.string.whatsapp_error), Toast.LENGTH_SHORT).show();
                }

            } else if (v.getId() == R.id.fb_layout) {


                try {
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_TEXT,comments_content.getText().toString()+ "\n https://share.example/app");
                    shareIntent.setType("text/plain");
                    shareIntent.setPackage("com.facebook.katana");
                    startActivity(shareIntent);

                } catch (Exception e) {
                    Toast.makeText(this, getString(R.string.whatsapp_error), Toast.LENGTH_SHORT).show();
                }

            } else if (v.getId() == R.id.messanger_layout) {

                // Here the intent is built outside the inner try, and only
                // ActivityNotFoundException becomes the long install toast; any other exception
                // falls to the outer catch, which ignores it.
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT,comments_content.getText().toString()+ "\n https://share.example/app");
                shareIntent.setType("text/plain");
                shareIntent.setPackage("com.facebook.orca");

                try {
                    startActivity(shareIntent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(ShareExperianceActivity.this, "Please Install Facebook Messenger", Toast.LENGTH_LONG).show();

                }

            }else if (v.getId() == R.id.back_layout){

                Intent intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }else if (v.getId() == R.id.notification_layout){

                startActivity(new Intent(this, NotificationActivity.class));
            }

        } catch (Exception e) {

        }
    }

    /**
     * Returns true when getPackageInfo finds the package and false when it throws
     * NameNotFoundException; GET_ACTIVITIES only asks for activity details, which are not read
     * here.
     */
    public boolean appInstalledOrNot(String uri) {
        PackageManager pm = getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * The same yes/no test for one fixed package, done through getApplicationInfo with no flags on
     * the application context.
     */
    public boolean isFacebookAppInstalled() {
        String uri = "com.facebook.katana";
        boolean app_installed = false;
        try {
            getApplicationContext().getPackageManager()
                    .getApplicationInfo(uri, 0);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }
}
