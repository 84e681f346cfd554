/*
 * Shows the sub-categories of one category: the category id comes from the launching intent, while
 * the banner image and title come from the category model stored in LocalSettings. The activity
 * builds the toolbar (back, cart, notifications, search), a bottom cart bar and a vertical list,
 * then implements TimeLineView. Once BaseActivity hands over a SubCategoryPresenter through
 * onPresenterAvailable, the presenter loads the data and calls back to toggle the loader, fill the
 * list or show an error state. A local broadcast receiver, created in onCreate, is registered in
 * onResume and unregistered in onPause, so notification counts reach the badge only while the
 * screen is in front.
 */
package vellenix.objects.ws.vellenix.UI.SubCategories;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import vellenix.objects.ws.vellenix.Adapters.SubCategoryAdapter;
import vellenix.objects.ws.vellenix.BaseActivity;
import vellenix.objects.ws.vellenix.Data.Models.AllCategoriesModel;
import vellenix.objects.ws.vellenix.MApplication;
import vellenix.objects.ws.vellenix.Presenters.BasePresenter;
import vellenix.objects.ws.vellenix.Presenters.PresenterFactory;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.UI.CartDetails.CartDetailsActivity;
import vellenix.objects.ws.vellenix.UI.Home.MainActivity;
import vellenix.objects.ws.vellenix.UI.Login.LoginActivity;
import vellenix.objects.ws.vellenix.UI.Notifications.NotificationFragment;
import vellenix.objects.ws.vellenix.UI.Products.ProductsActivity;
import vellenix.objects.ws.vellenix.UI.Search.SearchActivity;
import vellenix.objects.ws.vellenix.Utilities.BadgeUtils;
import vellenix.objects.ws.vellenix.Utilities.Fonts;
import vellenix.objects.ws.vellenix.Utilities.LanguageUtilities;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;
import vellenix.objects.ws.vellenix.Utilities.Utils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.ArrayList;
import java.util.List;

import me.grantland.widget.AutofitTextView;

/**
 * Implements TimeLineView so the presenter can drive the screen states, and View.OnClickListener
 * so one switch handles the back, cart, search and retry taps.
 */
public class SubCategoryActivity extends BaseActivity implements SubCategoryPresenter.TimeLineView, View.OnClickListener {

    private RecyclerView subCatList;
    private SubCategoryAdapter subCategoryAdapter;
    private int catId;
    private LocalSettings localSettings;
    private TextView title, retryBtn, catName;

    private ImageView back, cart, notificationIcon, banner_image, mImgData;
    private FrameLayout backLayout;
    private TextView notification_number, cart_number, mTvData, cart_tit, countOfprodCart, opencart;
    private String cat_name = "";
    private String status_seen;
    /**
     * Static, so it is shared by every instance of this activity; initialization sets it to true
     * and the broadcast receiver only acts while it is true.
     */
    private static boolean firstConnect = true;
    private String is_pending, not_id;
    /**
     * Public keys for intent extras; of these, only Pending, Not_Id and STATUS are read by this
     * activity.
     */
    public static String OPEN_VIEW = "openView";
    public static String Pending = "pending";
    public static String CATEGRY = "category";
    public static String ORDER_ID = "order_id";
    public static String Cancelled_by = "Cancelled_by";
    public static String Not_Id = "not_id";
    public static String STATUS = "status";
    public static String ORDER_NUM = "order_num";
    private Fonts fonts;
    private RelativeLayout notificationLayout, loaderLayout, opencart_layout, mRlData, cartCountLay;
    private LinearLayout searchLayout, dataLayout;
    private Toolbar toolbar;
    private Utils utils;
    private SubCategoryPresenter subCategoryPresenter;
    /**
     * The same list instance is handed to the adapter, so setCategoreyDate refills it in place
     * rather than replacing it; the constructor creates it so it exists before the adapter is
     * built.
     */
    private ArrayList<AllCategoriesModel> categories;
    private AllCategoriesModel category;
    private AutofitTextView total_price;

    private BroadcastReceiver mRegistrationBroadcastReceiver;

    public SubCategoryActivity() {
        categories = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: localSettings must exist before setLanguage reads the stored locale, the
        // locale switch comes before setContentView so the layout inflates under it, and
        // setBroadCast creates the receiver that onResume later registers.
        try {
            localSettings = new LocalSettings(this);
            setLanguage();
            setContentView(R.layout.activity_subcategories);
            initialization();
            setFonts();
            setBroadCast();
        } catch (Exception e) {

        }
    }

    private void initialization() {
        // Defaults to 0 when the extra is absent; the same id is used for the first load and for
        // every retry.
        catId = getIntent().getIntExtra(ProductsActivity.CATEGRYID, 0);
        // The banner image and both title texts come from this stored model, not from the intent.
        category = localSettings.getAllCategoryModel();
        cart_tit = (TextView) findViewById(R.id.cart_tit);
        countOfprodCart = (TextView) findViewById(R.id.countOfprodCart);
        opencart = (TextView) findViewById(R.id.opencart);
        opencart_layout = (RelativeLayout) findViewById(R.id.opencart_layout);
        cartCountLay = (RelativeLayout) findViewById(R.id.cart_count_lay);
        cartCountLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SubCategoryActivity.this, CartDetailsActivity.class);
                startActivity(intent);
            }
        });
        // Runs only after cartCountLay and countOfprodCart have been looked up, because it writes
        // to both.
        setCountCartAndVisibility();


        not_id = getIntent().getStringExtra(Not_Id);
        loaderLayout = findViewById(R.id.loader_layout);
        dataLayout = findViewById(R.id.dataLin);
        mRlData = findViewById(R.id.rlData);
        mImgData = findViewById(R.id.img1);
        mTvData = findViewById(R.id.txt1);
        retryBtn = findViewById(R.id.retry_btn);
        toolbar = findViewById(R.id.toolbar);
        catName = findViewById(R.id.catName);
        back = findViewById(R.id.back);
        cart = findViewById(R.id.cart);
        cart_number = findViewById(R.id.cart_number);
        cart.setOnClickListener(this);
        notificationLayout = findViewById(R.id.notification_layout);
        notificationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchToNotificationActivity();
            }
        });
        banner_image = findViewById(R.id.banner_image);
        backLayout = findViewById(R.id.back_layout);
        notification_number = findViewById(R.id.notification_number);
        title = findViewById(R.id.search);
        searchLayout = findViewById(R.id.search_layout);
        searchLayout.setOnClickListener(this);
        notificationIcon = findViewById(R.id.notification_icon);
        notificationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchToNotificationActivity();
            }
        });
        backLayout.setOnClickListener(this);
        utils = new Utils();
        // The badge shows the stored unread count; a count of zero or less hides it instead.
        if (localSettings.getcount() > 0) {
            notification_number.setText(String.valueOf(localSettings.getcount()));
        } else
            notification_number.setVisibility(View.GONE);
        if (MApplication.getInstance().isArabic) {
            back.setImageResource(R.drawable.back_ar);
            notificationIcon.setImageResource(R.drawable.notification_white);
        } else {
            back.setImageResource(R.drawable.back_en);
            notificationIcon.setImageResource(R.drawable.notification_white);
        }
        if (MApplication.getInstance().isArabic) {
            cart.setImageResource(R.drawable.cart_arabic_white);
        } else {
            cart.setImageResource(R.drawable.cart_en_white);
        }
        subCatList = findViewById(R.id.subCatList);
        subCatList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Rows take no taps (SubCategoryViewHolder.onClick is empty), so no click listener is given.
        subCategoryAdapter = new SubCategoryAdapter(this, categories, null);
        subCatList.setAdapter(subCategoryAdapter);
        if (localSettings.getLocal().equals("ar")) {
            Glide.with(this).load(category.imagePath).placeholder(R.drawable.product_single_big_placeholder).transition(DrawableTransitionOptions.withCrossFade()).into(banner_image);
        } else {
            Glide.with(this).load(category.imagePath).placeholder(R.drawable.product_single_big_placeholder).transition(DrawableTransitionOptions.withCrossFade()).into(banner_image);
        }
        fonts = MApplication.getInstance().getFonts();
        // Reset on every creation, so a new instance always accepts count broadcasts.
        firstConnect = true;
        is_pending = getIntent().getStringExtra(Pending);
        not_id = getIntent().getStringExtra(Not_Id);
        // Derives the seen status: when the pending extra is present the status is treated as
        // "new"; otherwise it is read from the STATUS extra. For example, pending="1" gives "new",
        // and the block below then rewrites STATUS to "seen".
        if (is_pending == null) {
            status_seen = getIntent().getStringExtra(STATUS);
        } else {
            status_seen = "new";
        }
        if (is_pending != null || not_id != null) {
            if (status_seen.equals("new")) {
                // Writes into the activity's own stored intent, so later getIntent() reads in this
                // activity see "seen".
                getIntent().putExtra(STATUS, "seen");
            }
        }
        // This toolbar badge is separate from the bottom cart bar set by
        // setCountCartAndVisibility; both read the same count from Utils.
        int counterInt = Utils.getCountOfProductItem(SubCategoryActivity.this);
        if (counterInt > 0) {
            cart_number.setText(String.valueOf(counterInt));
            cart_number.setVisibility(View.VISIBLE);
        } else {
            cart_number.setVisibility(View.GONE);
        }

        retryBtn.setOnClickListener(this);


        // Chooses the Arabic or English name by the stored locale code, matching the choice made
        // in setLanguage.
        if (localSettings.getLocal().equals("ar")) {
            catName.setText(category.textAr);
        } else {
            catName.setText(category.textEn);
        }


        // A missing token means no signed-in user, so the notification entry is hidden.
        if (localSettings.getToken() == null) {
            notificationLayout.setVisibility(View.GONE);
        } else {
            notificationLayout.setVisibility(View.VISIBLE);
        }


    }

    private void setFonts() {
        catName.setTypeface(fonts.customFontTitleBD());
        mTvData.setTypeface(fonts.customFont());
        title.setTypeface(fonts.customFont());
        retryBtn.setTypeface(fonts.customFont());
        cart_tit.setTypeface(fonts.customFontBD());
        countOfprodCart.setTypeface(fonts.customFontBD());
        opencart.setTypeface(fonts.customFontBD());

    }

    /**
     * Shows the bottom cart bar with the item count when the cart holds at least one item, and
     * hides it otherwise. For example, a count of 2 shows the bar with the text "2".
     */
    private void setCountCartAndVisibility() {
        int counterInt = Utils.getCountOfProductItem(SubCategoryActivity.this);
        if (counterInt > 0) {
            cartCountLay.setVisibility(View.VISIBLE);
            countOfprodCart.setText(String.valueOf(counterInt));
        } else {
            cartCountLay.setVisibility(View.GONE);
        }
    }

    private void setLanguage() {
        if (localSettings.getLocal().equals("ar")) {
            LanguageUtilities.switchToArabicLocale(this);
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.back_layout:
                try {
                    backPressed();
                } catch (Exception e) {
                }
                break;
            case R.id.cart:
                intent = new Intent(this, CartDetailsActivity.class);
                startActivity(intent);
                break;
            case R.id.notification_layout:
                try {
                    Log.i("subCategory_activity", "onClick: notification press");
                    switchToNotificationActivity();
                } catch (Exception e) {
                }
                break;
            // Retry reloads with the current token and the same catId; it relies on
            // onPresenterAvailable having already stored the presenter.
            case R.id.retry_btn:
                subCategoryPresenter.getTimeLinedata(localSettings.getToken(), catId);
                break;
            case R.id.search_layout:
                intent = new Intent(this, SearchActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        backPressed();
    }

    @Override
    public PresenterFactory.PresenterType getPresenterType() {
        return PresenterFactory.PresenterType.SubCategories;
    }

    @Override
    public void onPresenterAvailable(BasePresenter presenter) {
        // The cast depends on the factory returning a SubCategoryPresenter for
        // PresenterType.SubCategories. The view is set before the fetch because getTimeLinedata
        // reads it right away.
        subCategoryPresenter = (SubCategoryPresenter) presenter;
        subCategoryPresenter.setView(this);
        subCategoryPresenter.getTimeLinedata(localSettings.getToken(), catId);
    }


    @Override
    public void showLoading() {
        loaderLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loaderLayout.setVisibility(View.GONE);
    }

    /**
     * Replaces the list with the placeholder panel, using the no-connection image and black text;
     * the panel is enabled and the retry button shown.
     */
    @Override
    public void showNetworkError() {
        dataLayout.setVisibility(View.GONE);
        mRlData.setVisibility(View.VISIBLE);
        mRlData.setEnabled(true);
        mTvData.setText(getResources().getText(R.string.no_connection_tap_to_try));
        mTvData.setTextSize(18);
        mImgData.setImageResource(R.drawable.noconnection);
        mTvData.setTextColor(getResources().getColor(R.color.black));
        retryBtn.setVisibility(View.VISIBLE);
    }

    /**
     * Uses the same placeholder panel as the network error, but with the no-data image and
     * app-colour text, and the panel disabled.
     */
    public void showNoData() {
        dataLayout.setVisibility(View.GONE);
        mRlData.setVisibility(View.VISIBLE);
        mTvData.setText(getResources().getText(R.string.invoice_cancelled));
        mImgData.setImageResource(R.drawable.nodata_ic);
        mRlData.setEnabled(false);
        mTvData.setTextColor(getResources().getColor(R.color.app_color));
        retryBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void showAnotherError() {
        try {
            Utils.showToast(this, getResources().getString(R.string.something_wrong));
            // Besides the toast, records the failure through Utils.setDataInFireBase under
            // "Failure_screens", tagged with this screen's name.
            Bundle params = new Bundle();
            params.putString("screenName", "SubCategories");
            Utils.setDataInFireBase(this, "Failure_screens", params);
        } catch (Exception e) {
        }

    }

    @Override
    public void showLoginError() {
        // Clears the stored token and user before opening login. NEW_TASK with CLEAR_TASK empties
        // the back stack, so back cannot return here.
        if (localSettings.getToken() != null)
            localSettings.removeToken();
        localSettings.removeUser();
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void setCategoreyDate(List<AllCategoriesModel> list) {
        try {
            // Switches back from any earlier error panel to the list before swapping the data in.
            dataLayout.setVisibility(View.VISIBLE);
            mRlData.setVisibility(View.GONE);
            categories.clear();
            categories.addAll(list);
            subCategoryAdapter.notifyDataSetChanged();
        } catch (Exception e) {
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            setLanguage();

            // Counts may have changed while the screen was hidden, so both badges and the cart bar
            // are refreshed on every resume.
            if (localSettings.getcount() > 0) {
                notification_number.setText(String.valueOf(localSettings.getcount()));
                notification_number.setVisibility(View.VISIBLE);
            } else {
                notification_number.setVisibility(View.GONE);
            }
            int countCart = Utils.getCountOfProductItem(SubCategoryActivity.this);
            setCountCartAndVisibility();
            if (countCart > 0) {
                cart_number.setText(String.valueOf(countCart));
                cart_number.setVisibility(View.VISIBLE);
            } else {
                cart_number.setVisibility(View.GONE);
            }
            // Paired with the unregister in onPause, so the receiver only runs while the activity
            // is in front.
            LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                    new IntentFilter("REGISTRATION_COUNT"));
        } catch (Exception e) {
        }
    }

    @Override
    protected void onPause() {

        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
            super.onPause();

        } catch (Exception e) {
        }
    }


    private void backPressed() {
        finish();
    }

    /**
     * Replaces the whole task with MainActivity, opened on NotificationFragment through the
     * OPEN_VIEW extra holding the fragment's class name; this activity finishes first.
     */
    private void switchToNotificationActivity() {
        Intent notificationIntent = new Intent(this, MainActivity.class);
        notificationIntent.putExtra(MainActivity.OPEN_VIEW, NotificationFragment.class.getName());
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        finish();
        startActivity(notificationIntent);
    }

    // Updates the notification badge when a count broadcast arrives.
    public void setBroadCast() {
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Acts only on the "REGISTRATION_COUNT" action. The dialog appears only for status
                // 2 when cancelled_by_pharmacy is false, and the badge follows the count, which
                // defaults to 0 and then hides it. For example, status 2, not cancelled and count
                // 3 shows the dialog and the badge "3".
                if (intent.getAction().equals("REGISTRATION_COUNT")) {
                    Log.e("if", "pharmacies null");
                    if (firstConnect) {
                        int count = intent.getIntExtra("count", 0);
                        int statusNotification = intent.getIntExtra("status", 0);
                        Boolean cancelled_by_pharmacy = intent.getBooleanExtra("cancelled_by_pharmacy", false);
                        if (statusNotification == 2 && !cancelled_by_pharmacy
                        ) {
                            utils.showNotificationDialog(SubCategoryActivity.this);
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

    @Override
    public void setUnseenCount() {
        // Puts the stored unread count on the launcher icon badge, unlike the in-screen badge
        // handled above.
        BadgeUtils.setBadge(this, localSettings.getcount());
    }


}
