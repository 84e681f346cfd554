/*
 * Shows a sort and filter screen. A toolbar holds back, notification and cart buttons, a cart
 * summary bar sits below it, and two tabs switch between a sort panel and a filter panel. onCreate
 * inflates the layout, applies the stored locale, finds and wires the views, then sets fonts;
 * setFonts depends on views that initialization has found. Badge counts are read from
 * LocalSettings and Utils once, when the activity is created. All clicks except the cart summary
 * go through one onClick switch keyed on view id.
 */
package vellenix.objects.ws.vellenix.UI.FilterSort;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import vellenix.objects.ws.vellenix.MApplication;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.UI.CartDetails.CartDetailsActivity;
import vellenix.objects.ws.vellenix.UI.Notifications.NotificationActivity;
import vellenix.objects.ws.vellenix.Utilities.Fonts;
import vellenix.objects.ws.vellenix.Utilities.LanguageUtilities;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;
import vellenix.objects.ws.vellenix.Utilities.Utils;

import me.grantland.widget.AutofitTextView;

public class FilterSortActivity extends AppCompatActivity implements View.OnClickListener {
    private static boolean firstConnect = true;
    private ImageView backImg, notificationImg, cart;
    private RelativeLayout notificationLayout, opencart_layout, cartCountLay;
    private TextView cart_num, search, cart_tit, countOfprodCart, opencart, sort_TextView, filter_TextView, onlinePayment_TextView,
            promos_TextView, price_TextView, from_TextView, to_TextView, notificationNumber;
    EditText from_EditText, to_EditText;
    private FrameLayout backLayout;
    private TextView costTit;
    private Utils utils;
    private Fonts fonts;
    private LocalSettings localSettings;
    private AutofitTextView total_price;
    private LinearLayout sort_LinearLayout, filter_LinearLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_sort);
        // localSettings must exist before setLanguage and initialization read it.
        localSettings = new LocalSettings(this);
        setLanguage();
        initialization();
        setFonts();
    }

    private void setLanguage() {
        // Both directions are handled: "ar" selects Arabic, and any other stored value selects
        // English.
        if (localSettings.getLocal().equals("ar"))
            LanguageUtilities.switchToArabicLocale(this);
        else {
            LanguageUtilities.switchToEnglishLocale(this);

        }
    }

    private void initialization() {
        filter_LinearLayout = (LinearLayout) findViewById(R.id.filter_LinearLayout);
        sort_LinearLayout = (LinearLayout) findViewById(R.id.sort_LinearLayout);
        backLayout = (FrameLayout) findViewById(R.id.back_layout);
        backLayout.setOnClickListener(this);
        backImg = (ImageView) findViewById(R.id.back);
        notificationLayout = (RelativeLayout) findViewById(R.id.notification_layout);
        notificationLayout.setOnClickListener(this);
        notificationImg = (ImageView) findViewById(R.id.notification_icon);
        notificationNumber = (TextView) findViewById(R.id.notification_number);
        opencart_layout = (RelativeLayout) findViewById(R.id.opencart_layout);
        cartCountLay = (RelativeLayout) findViewById(R.id.cart_count_lay);
        utils = new Utils();
        sort_TextView = (TextView) findViewById(R.id.sort_TextView);
        filter_TextView = (TextView) findViewById(R.id.filter_TextView);
        onlinePayment_TextView = (TextView) findViewById(R.id.onlinePayment_TextView);
        promos_TextView = (TextView) findViewById(R.id.promos_TextView);
        price_TextView = (TextView) findViewById(R.id.price_TextView);
        from_TextView = (TextView) findViewById(R.id.from_TextView);
        to_TextView = (TextView) findViewById(R.id.to_TextView);
        from_EditText = (EditText) findViewById(R.id.from_EditText);
        to_EditText = (EditText) findViewById(R.id.to_EditText);

        sort_TextView.setOnClickListener(this);
        filter_TextView.setOnClickListener(this);
        // The notification badge shows the stored count when it is positive; for example, 5 shows
        // "5". Zero or less hides it.
        if(localSettings.getcount() > 0){
            notificationNumber.setText(String.valueOf(localSettings.getcount()));
            notificationNumber.setVisibility(View.VISIBLE);
        }else {
            notificationNumber.setVisibility(View.GONE);
        }
        cart = (ImageView) findViewById(R.id.cart);
        search = (TextView) findViewById(R.id.search);
        cart_num = (TextView) findViewById(R.id.cart_number);

        cart.setOnClickListener(this);
        opencart_layout = (RelativeLayout) findViewById(R.id.opencart_layout);
        cartCountLay = (RelativeLayout) findViewById(R.id.cart_count_lay);
        cart_tit = (TextView) findViewById(R.id.cart_tit);
        countOfprodCart = (TextView) findViewById(R.id.countOfprodCart);
        opencart = (TextView) findViewById(R.id.opencart);
        // Tapping the cart summary opens cart details, the same as the toolbar cart icon.
        cartCountLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent cart = new Intent(FilterSortActivity.this, CartDetailsActivity.class);
                startActivity(cart);
            }
        });
        // Two cart indicators are fed from the same count: the summary bar via
        // setCountCartAndVisibility, and the toolbar badge cart_num below. A count of 2 shows both
        // with "2"; a count of 0 hides both.
        setCountCartAndVisibility();
        int countCart = Utils.getCountOfProductItem(this);
        if (countCart > 0) {
            cart_num.setText(String.valueOf(countCart));
            cart_num.setVisibility(View.VISIBLE);
        } else {
            cart_num.setVisibility(View.GONE);
        }
        // The notification button appears only when a token is stored.
        if (localSettings.getToken() == null) {
            notificationLayout.setVisibility(View.GONE);
        } else {
            notificationLayout.setVisibility(View.VISIBLE);
        }

        // The back arrow and cart icon change with the language. The notification icon is the same
        // in both branches.
        if (localSettings.getLocal().equals("ar")) {
            backImg.setImageResource(R.drawable.back_ar);
            notificationImg.setImageResource(R.drawable.notification_white);
            cart.setImageResource(R.drawable.cart_arabic_white);
        } else {
            backImg.setImageResource(R.drawable.back_en);
            notificationImg.setImageResource(R.drawable.notification_white);
            cart.setImageResource(R.drawable.cart_en_white);
        }

    }

    private void setCountCartAndVisibility() {
        int countCart = Utils.getCountOfProductItem(this);
        if (countCart > 0) {
            cartCountLay.setVisibility(View.VISIBLE);
            countOfprodCart.setText(String.valueOf(countCart));
        } else {
            cartCountLay.setVisibility(View.GONE);
        }
    }

    /**
     * The font holder is fetched here, not in initialization. This method must run after
     * initialization, because it styles views that initialization found. Every view except the
     * search field gets the bold variant.
     */
    private void setFonts() {
        fonts = MApplication.getInstance().getFonts();
        search.setTypeface(fonts.customFont());
        cart_tit.setTypeface(fonts.customFontBD());
        countOfprodCart.setTypeface(fonts.customFontBD());
        opencart.setTypeface(fonts.customFontBD());
        sort_TextView.setTypeface(fonts.customFontBD());
        filter_TextView.setTypeface(fonts.customFontBD());
        onlinePayment_TextView.setTypeface(fonts.customFontBD());
        promos_TextView.setTypeface(fonts.customFontBD());
        price_TextView.setTypeface(fonts.customFontBD());
        from_TextView.setTypeface(fonts.customFontBD());
        to_TextView.setTypeface(fonts.customFontBD());
        from_EditText.setTypeface(fonts.customFontBD());
        to_EditText.setTypeface(fonts.customFontBD());
    }

    @Override
    public void onClick(View v) {
        // Each case matches a view whose listener was set to this activity in initialization.
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.notification_layout:
                // Any exception while opening NotificationActivity is ignored, so a failed tap
                // does nothing.
                try {
                    Intent i = new Intent(FilterSortActivity.this, NotificationActivity.class);
                    startActivity(i);
                } catch (Exception e) {

                }
                break;
            case R.id.cart:
                Intent intent = new Intent(FilterSortActivity.this, CartDetailsActivity.class);
                startActivity(intent);
                break;
            case R.id.sort_TextView:
                // Selecting sort gives the sort tab colorPrimary and the blue-bordered background.
                // The filter tab gets the literal colour and the plain border, and only the sort
                // panel stays visible.
                filter_TextView.setTextColor(Color.parseColor("#61000000"));
                sort_TextView.setTextColor(getResources().getColor(R.color.colorPrimary));
                filter_TextView.setBackgroundResource(R.drawable.other_category_border);
                sort_TextView.setBackgroundResource(R.drawable.other_category_border_blue);
                filter_LinearLayout.setVisibility(View.GONE);
                sort_LinearLayout.setVisibility(View.VISIBLE);
                break;
            // Mirrors the sort case, so after either tap exactly one tab is highlighted and
            // exactly one panel is shown.
            case R.id.filter_TextView:
                sort_TextView.setTextColor(Color.parseColor("#61000000"));
                filter_TextView.setTextColor(getResources().getColor(R.color.colorPrimary));
                sort_TextView.setBackgroundResource(R.drawable.other_category_border);
                filter_TextView.setBackgroundResource(R.drawable.other_category_border_blue);
                filter_LinearLayout.setVisibility(View.VISIBLE);
                sort_LinearLayout.setVisibility(View.GONE);
                break;

        }
    }
}
