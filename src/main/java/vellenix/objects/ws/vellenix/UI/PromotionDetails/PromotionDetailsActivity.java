/*
 * Shows one promotional product with a quantity picker and adds the chosen quantity to the local
 * cart. The product arrives in one of two ways: as a Parcels-wrapped DrugModel extra, shown at
 * once from initView, or as an id in a link's query, loaded through PromotionDetailsPresenter when
 * onPresenterAvailable runs. The presenter reports back through the PromoDetailsView methods
 * implemented here. Toolbar badges for notifications and cart size are read from LocalSettings and
 * Utils, and are refreshed in onResume. A local "REGISTRATION_COUNT" receiver is registered in
 * onResume and removed in onPause, and it updates the notification badge while the screen is
 * visible.
 */
package vellenix.objects.ws.vellenix.UI.PromotionDetails;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import vellenix.objects.ws.vellenix.Adapters.PromotionPagerAdapter;
import vellenix.objects.ws.vellenix.BaseActivity;
import vellenix.objects.ws.vellenix.Data.Models.DrugModel;
import vellenix.objects.ws.vellenix.Injection.Injection;
import vellenix.objects.ws.vellenix.MApplication;
import vellenix.objects.ws.vellenix.Presenters.BasePresenter;
import vellenix.objects.ws.vellenix.Presenters.PresenterFactory;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.UI.CartDetails.CartDetailsActivity;
import vellenix.objects.ws.vellenix.UI.Home.MainActivity;
import vellenix.objects.ws.vellenix.UI.Login.LoginActivity;
import vellenix.objects.ws.vellenix.UI.Search.SearchActivity;
import vellenix.objects.ws.vellenix.UI.VerifyPhone.VerfyPhoneActivity;
import vellenix.objects.ws.vellenix.Utilities.Fonts;
import vellenix.objects.ws.vellenix.Utilities.LanguageUtilities;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;
import vellenix.objects.ws.vellenix.Utilities.Utils;

import com.daimajia.slider.library.SliderLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import me.grantland.widget.AutofitTextView;

import org.parceler.Parcels;

import pl.pzienowicz.autoscrollviewpager.AutoScrollViewPager;

public class PromotionDetailsActivity extends BaseActivity implements View.OnClickListener,PromotionDetailsPresenter.PromoDetailsView
{
    private PromotionDetailsPresenter orderDetailsPresenter;
    private TextView expiredTitle, expiredContent, costTitle, costContent,
            itemCost, title, costTit, conntinuOrder, totalCostContent, totalTitle;
    private ImageView mImgData;
    private int orderStatus = 0;
    private TextView mTvData;
    private Button confirmOrder;
    private ImageView back;
    private String ORDER_STATUS = "order_status", orderId, status_seen = "";
    private LocalSettings localSettings;
    private Fonts fonts;
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    private Utils utils;
    private FrameLayout backLayout,transparentLayout;
    private LinearLayout searchLayout,dateLayout;
    private TextView notification_number, cartNumber;
    RelativeLayout notificationLayout;
    private RelativeLayout data, mRlData,loaderLayout;
    /**
     * Number of items to add to the cart. It starts at 1, and the click handler never lowers it
     * below 1.
     */
    int quantity=1;
    private ImageView notificationIcon,cart;
    private RelativeLayout confirmLayout,priceLayout,total_cost;
    private ImageView addImage,subStractImage;


    private SliderLayout sliderLayout;

    private AutoScrollViewPager promotionPager;
    private PromotionPagerAdapter promotionPagerAdapter;

    private TabLayout tabLayout;

    private TextView description, opencart,promotionName,countOfprodCart,
            cart_tit, prodFactory,prodFactoryName, phramacy_offer,pharmacyName,category,
            quantityContent,prodPriceBefore;

    private AutofitTextView total_price;

    private RelativeLayout price_beforeLayout,opencart_layout,cartCountLay;

    private LinearLayout pharmacy_layout;

    private ImageView image_expire;

    private ImageView manfactureImage;


    private String verifiedPhone = "";
    public int ACCOUNT_KIT_CODE = 90;


    private  ImageView minusIcon,plusIcon;

    /**
     * Image URLs shown by the auto-scrolling pager; setPromotionDetails refills it with the
     * promotion's single image.
     */
    private ArrayList<String> images= new ArrayList<>();

    private boolean isFromHome=false;
    /**
     * Promotion id parsed from a link's "id" query parameter. It stays 0 when there are extras, no
     * link, or an unparsable id, and 0 means nothing is loaded in onPresenterAvailable.
     */
    private int id=0;
    /**
     * Set only by setPromotionDetails; the confirm button passes it to the cart, so it is null
     * until details are shown.
     */
    private DrugModel promotion;


    /**
     * Intent extra keys this screen reads; callers must use the same names.
     */
    public static String Not_Id = "not_id", PROMOTION = "promotion", Pending = "pending", STATUS = "status",
            ISFROMHOME = "isfromHome", OPEN_VIEW="openView";

    private String not_id, is_pending, pharmacyId,category_str="";

    public static String ORDER_NUMBER = "order_number", QUANTITY = "quantity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: LocalSettings is needed by setLanguage and initView. setLanguage runs
        // before setContentView so a locale change applies when the layout is inflated. setFonts
        // needs the fonts object that initView fetches.
        super.onCreate(savedInstanceState);
    try{
        localSettings = new LocalSettings(this);
        setLanguage();
        setContentView(R.layout.activity_promotion_details);
        initView();
        setFonts();

        // The receiver is only built for a signed-in user, and onResume registers whatever this
        // field holds.
        if (localSettings.getToken() != null)
            setBroadCast();
    }
    catch(Exception ignored){}

    }



    private void initView() {

        expiredTitle = (TextView) findViewById(R.id.finishLabel);
        expiredContent = (TextView) findViewById(R.id.date);
        title = (TextView) findViewById(R.id.search);
        searchLayout = (LinearLayout) findViewById(R.id.search_layout);
        cartNumber = (TextView) findViewById(R.id.cart_number);
        searchLayout.setOnClickListener(this);
        costTitle = (TextView) findViewById(R.id.priceTitle);
        costContent = (TextView) findViewById(R.id.priceTotal);
        itemCost = (TextView) findViewById(R.id.price);

        confirmLayout = (RelativeLayout) findViewById(R.id.confirm_order_layout);
        confirmLayout.setOnClickListener(this);
        conntinuOrder = (TextView) findViewById(R.id.continue_btn);
        loaderLayout=(RelativeLayout)findViewById(R.id.loader_layout);
        transparentLayout=(FrameLayout)findViewById(R.id.transparent_layout);
        mRlData = (RelativeLayout) findViewById(R.id.rlData);
        mImgData = (ImageView) findViewById(R.id.img1);
        mTvData = (TextView) findViewById(R.id.txt1);
        prodPriceBefore=(TextView)findViewById(R.id.price_before_discount);
        description=(TextView)findViewById(R.id.description);
        quantityContent=(TextView)findViewById(R.id.quantity_content);
        data=(RelativeLayout)findViewById(R.id.data);

        dateLayout=(LinearLayout)findViewById(R.id.date_layout);
        priceLayout=(RelativeLayout)findViewById(R.id.priceLayout);
        total_cost=(RelativeLayout)findViewById(R.id.total_cost);

        cart=(ImageView)findViewById(R.id.cart);

        promotionName=(TextView)findViewById(R.id.promotionName);

        utils = new Utils();
        notification_number = (TextView) findViewById(R.id.notification_number);
        notificationIcon = (ImageView) findViewById(R.id.notification_icon);
        image_expire=(ImageView)findViewById(R.id.image_expire);

        back = (ImageView) findViewById(R.id.back);

        addImage=(ImageView)findViewById(R.id.add_icon);
        subStractImage=(ImageView)findViewById(R.id.substract_icon);
        prodFactory=(TextView)findViewById(R.id.prodFactory);
        prodFactoryName=(TextView)findViewById(R.id.prodFactoryName);
        manfactureImage=(ImageView)findViewById(R.id.image_factory);
        pharmacyName=(TextView)findViewById(R.id.pharmacyName);


        phramacy_offer=(TextView)findViewById(R.id.phramacy_offer);
        pharmacy_layout=(LinearLayout) findViewById(R.id.pharmacy_layout);

        backLayout = (FrameLayout) findViewById(R.id.back_layout);

        sliderLayout = (SliderLayout) findViewById(R.id.slider);

        backLayout.setOnClickListener(this);
        // Notification badge shows the stored count, for example 3, and is hidden when the count
        // is 0 or less.
        if (localSettings.getcount() > 0) {
            notification_number.setText(String.valueOf(localSettings.getcount()));
            notification_number.setVisibility(View.VISIBLE);
        } else
            notification_number.setVisibility(View.GONE);


        // Cart badge in the toolbar; the same count also drives the separate cart-count strip in
        // setCountCartAndVisibility.
        int countOfProduct= Utils.getCountOfProductItem(this);
        if(countOfProduct>0)
        {
            cartNumber.setText(String.valueOf(countOfProduct));
            cartNumber.setVisibility(View.VISIBLE);
        }
        else
            cartNumber.setVisibility(View.GONE);


        // The back arrow, notification icon and cart icon are chosen per stored locale, with "ar"
        // picking the right-facing back image.
        if (localSettings.getLocal().equals("ar"))
        {
            back.setImageResource(R.drawable.back_ar);
            notificationIcon.setImageResource(R.drawable.notification_white);
            cart.setImageResource(R.drawable.cart_english);



        }
        else
        {
            back.setImageResource(R.drawable.back_en);
            notificationIcon.setImageResource(R.drawable.notification_white);
            cart.setImageResource(R.drawable.cart_arabic);

        }


        notificationLayout = (RelativeLayout) findViewById(R.id.notification_layout);
        category=(TextView)findViewById(R.id.category);

        notificationLayout.setOnClickListener(this);
        mRlData.setOnClickListener(this);


        fonts = MApplication.getInstance().getFonts();
        localSettings = new LocalSettings(this);


        // Only a launch without extras is treated as a link. For example, a Uri ending in "?id=42"
        // sets id to 42. A missing parameter makes parseInt throw NumberFormatException, which
        // leaves id at 0.
        if(getIntent().getExtras() == null)
        {
            Uri data = getIntent().getData();
            if(data != null)
            {
                try {
                    id  = Integer.parseInt(data.getQueryParameter("id"));
                }
                catch (NumberFormatException ignored)
                {


                }
            }
        }

        isFromHome=getIntent().getBooleanExtra(ISFROMHOME,false);
        price_beforeLayout=(RelativeLayout) findViewById(R.id.price_beforeLayout);


        not_id = getIntent().getStringExtra(Not_Id);

        is_pending = getIntent().getStringExtra(Pending);

        // With a pending extra present, the status is taken as "new" whatever STATUS says. Without
        // one, it is read from the STATUS extra.
        if (is_pending == null)
            status_seen = getIntent().getStringExtra(STATUS);
        else
            status_seen = "new";

        // When opened from a pending or notification launch with status "new", the intent's STATUS
        // is rewritten to "seen". A later read of this same intent then no longer counts it as
        // new.
        if (is_pending != null || not_id != null) {
            if (status_seen.equals("new"))
                getIntent().putExtra(STATUS, "seen");
        }


        cart_tit=(TextView)findViewById(R.id.cart_tit);
        countOfprodCart=(TextView)findViewById(R.id.countOfprodCart);
        opencart=(TextView)findViewById(R.id.opencart);
        opencart_layout=(RelativeLayout)findViewById(R.id.opencart_layout);

        cartCountLay=(RelativeLayout)findViewById(R.id.cart_count_lay);
        cartCountLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(PromotionDetailsActivity.this,CartDetailsActivity.class);
                startActivity(i);
            }
        });

        setCountCartAndVisibility();

        // The pager advances every 5000 ms and stops auto-scrolling once the user touches it. The
        // tab layout acts as its page indicator, and passing true lets it follow adapter changes.
        promotionPagerAdapter = new PromotionPagerAdapter(this,images);
        promotionPager = (AutoScrollViewPager) findViewById(R.id.promotionImage);
        promotionPager.setAdapter(promotionPagerAdapter);
        promotionPager.setInterval(5000);
        promotionPager.setStopScrollWhenTouch(true);
        promotionPager.startAutoScroll();
        tabLayout = (TabLayout) findViewById(R.id.indicator);
        tabLayout.setupWithViewPager(promotionPager, true);


        // Mirrors the indicator horizontally so its dots run right to left in Arabic.
        if (MApplication.getInstance().isArabic)
            tabLayout.setRotationY(180);

        addImage.setOnClickListener(this);
        subStractImage.setOnClickListener(this);
        cart.setOnClickListener(this);

        // A promotion handed in (Home's offers row) shows at once; a link's id is loaded once the
        // presenter is available.
        if (getIntent().hasExtra(PROMOTION))
            setPromotionDetails((DrugModel) Parcels.unwrap(getIntent().getParcelableExtra(PROMOTION)));
    }

    /**
     * The old price shows the same Price, as Home's offers card does.
     */
    @Override
    public void setPromotionDetails(DrugModel promotion) {
        // Shows the data panel and fills the texts. The description joins size and unit, so a size
        // of 20 and a unit of "tablets" reads "20 tablets". Price is shown with the EGP suffix.
        this.promotion = promotion;
        data.setVisibility(View.VISIBLE);
        promotionName.setText(promotion.Name);
        itemCost.setText(promotion.Price + " " + getString(R.string.egp));
        prodPriceBefore.setText(promotion.Price + " " + getString(R.string.egp));
        description.setText(promotion.PackageSize + " " + promotion.PackageUnit);
        prodFactoryName.setText(promotion.Origin);
        category.setText(promotion.TherapeuticClass);
        // The image list is emptied before the one URL is added, so reloading details never piles
        // up duplicate pages; the adapter is then told to redraw.
        images.clear();
        images.add(promotion.ImageUrl);
        promotionPagerAdapter.notifyDataSetChanged();
    }


    //if the cart has items, shows the cart count layout with the count
    //otherwise hides the cart count layout
    private void setCountCartAndVisibility() {

        // Re-reads the cart size on each call, so it reflects items added elsewhere when called
        // from onResume.
        int count_len=Utils.getCountOfProductItem(this);
        if(count_len>0) {
            cartCountLay.setVisibility(View.VISIBLE);
            countOfprodCart.setText(String.valueOf(count_len));
        }
        else
        {
            cartCountLay.setVisibility(View.GONE);
        }
    }


    private void setFonts() {


        // Title and body texts use the regular custom face; prices and section labels use the bold
        // variant.
        expiredTitle.setTypeface(fonts.customFont());
        expiredContent.setTypeface(fonts.customFont());

        costTitle.setTypeface(fonts.customFont());
        costContent.setTypeface(fonts.customFont());

        conntinuOrder.setTypeface(fonts.customFont());

        mTvData.setTypeface(fonts.customFont());
        title.setTypeface(fonts.customFont());
        promotionName.setTypeface(fonts.customFont());
        itemCost.setTypeface(fonts.customFontBD());
        prodFactory.setTypeface(fonts.customFontBD());
        prodFactoryName.setTypeface(fonts.customFont());
        description.setTypeface(fonts.customFont());
        category.setTypeface(fonts.customFont());
        phramacy_offer.setTypeface(fonts.customFontBD());
        pharmacyName.setTypeface(fonts.customFont());

        cart_tit.setTypeface(fonts.customFontBD());
        countOfprodCart.setTypeface(fonts.customFontBD());
        opencart.setTypeface(fonts.customFontBD());
    }

    @Override
    public void setVisibiltyOfData()
    {
        // Only reveals the data panel; the fields keep whatever was set before.
        data.setVisibility(View.VISIBLE);

    }

    @Override
    public void onResume()
    {
        super.onResume();
        try{
        // Locale and both badges are re-applied on each return to the screen, because other
        // screens may have changed the settings or the cart meanwhile.
        setLanguage();
        if (localSettings.getcount() > 0) {
            notification_number.setText(String.valueOf(localSettings.getcount()));
            notification_number.setVisibility(View.VISIBLE);
        } else
            notification_number.setVisibility(View.GONE);
        setCountCartAndVisibility();



        // Registration here pairs with unregistering in onPause, so the badge updates only while
        // this screen is in front.
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("REGISTRATION_COUNT"));
        // Re-opens the receiver's gate each time the screen resumes.
        firstConnect = true;

        localSettings.getToken();
        }
        catch(Exception ignored)
        {

        }

    }

    @Override
    public PresenterFactory.PresenterType getPresenterType() {
        return PresenterFactory.PresenterType.PromotionDetails;
    }

    @Override
    public void onPresenterAvailable(BasePresenter presenter) {
       try{
        // Falls back to building a presenter from Injection's repositories when none was supplied.
        // setView must then run before any load so the results reach this activity.
        orderDetailsPresenter = (PromotionDetailsPresenter) presenter;
        if (orderDetailsPresenter == null)
            orderDetailsPresenter = new PromotionDetailsPresenter(Injection.provideUserRepository(),Injection.provideMedicationRepository());
        orderDetailsPresenter.setView(this, this);
        // Only link launches carry a non-zero id; the details are fetched with 0 as the second
        // argument.
        if (id != 0)
            orderDetailsPresenter.getPromotionDetails(String.valueOf(id), 0);

    }
    catch (Exception ignored)
    {

    }
    }

    public void setBroadCast() {
        // Acts only on the "REGISTRATION_COUNT" action and only while firstConnect is true. A
        // status of 2 opens the notification dialog unless the pharmacy cancelled. A count of 0 or
        // less hides the badge, and a missing count defaults to 0.
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("REGISTRATION_COUNT")) {
                    Log.e("if", "pharmacies null");
                    if (firstConnect) {
                        int count = intent.getIntExtra("count", 0);
                        final int status = intent.getIntExtra("status", 0);

                        Boolean cancelled_by_pharmacy = intent.getBooleanExtra("cancelled_by_pharmacy", false);
                        if (status == 2) {
                            if (!cancelled_by_pharmacy)
                                utils.showNotificationDialog(PromotionDetailsActivity.this);
                        }
                        if (count > 0) {
                            notification_number.setText(String.valueOf(count));
                            notification_number.setVisibility(View.VISIBLE);
                        } else
                            notification_number.setVisibility(View.GONE);
                    }


                }
            }
        };
    }


    private void setLanguage() {
        // Only "ar" triggers a switch; any other stored locale leaves the current one unchanged.
        if (localSettings.getLocal().equals("ar"))
            LanguageUtilities.switchToArabicLocale(this);
    }

    private void switchToNotificationActivity() {
        // The notification icon opens MainActivity with the "fav" extra set to "favorite";
        // MainActivity decides what that extra shows.
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("fav", "favorite");
        startActivity(intent);

    }


    /**
     * Static, so it is shared by every instance of this activity; onResume sets it to true and the
     * receiver checks it.
     */
    private static boolean firstConnect = true;

    @Override
    protected void onPause() {
        try {
            // Unregistering before super.onPause stops badge updates once the screen leaves the
            // foreground.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
            super.onPause();
        }
        catch (Exception ignored)
        {}
    }




    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.search_layout:
                startActivity(new Intent(this, SearchActivity.class));
                break;
            case R.id.notification_layout:
                try {
                    switchToNotificationActivity();
                }
                catch (Exception ignored){}
                break;
            case R.id.back_layout:
                finish();
                break;


            case R.id.add_icon:
                try {
                    // Each tap adds one, with no upper limit here; the text shows the new value,
                    // for example 2 after the first tap.
                    quantity++;
                    quantityContent.setText(""+quantity);
                }
                catch (Exception ignored){}

                break;

            case R.id.substract_icon:
                try {
                    // Lowers only from above 1, so at 1 the tap leaves both the count and the text
                    // unchanged.
                    if(quantity>1) {
                        quantity--;
                        quantityContent.setText(""+quantity);
                    }
                }
                catch (Exception ignored){}
                break;

            // With no token, a login dialog is shown instead of going on. With one, the chosen
            // quantity goes into the cart, as in product details, and the cart opens.
            case  R.id.confirm_order_layout:
                try {
                    if (localSettings.getToken() == null)
                        showLoginDialog();
                    else {
                        Utils.setProductsLocalityByCount(this, promotion, quantity);
                        // The badge is refreshed before the cart opens so it is already current
                        // when the user comes back.
                        setCountCartAndVisibility();
                        startActivity(new Intent(this, CartDetailsActivity.class));
                    }
                }
                catch (Exception ignored){}

                break;

            case R.id.cart:
                Intent intent=new Intent(this,CartDetailsActivity.class);
                startActivity(intent);

                break;

        }
    }

    private void showLoginDialog() {
        // Positive opens login and finishes this screen. Negative only closes the dialog, since
        // AlertDialog buttons dismiss it themselves.
        final AlertDialog alert = new AlertDialog.Builder(this)
                .setTitle("")
                .setMessage(getResources().getString(R.string.logoin_message))
                .setPositiveButton(getResources().getString(R.string.login), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent_home = new Intent(PromotionDetailsActivity.this, LoginActivity.class);
                        // NEW_TASK with CLEAR_TASK clears the whole back stack, so login becomes
                        // the task's only screen and Back cannot return here.
                        intent_home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent_home);
                        finish();

                    }
                })
                .setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                })
                .create();


        // Fonts are applied in onShow because the message view and buttons exist only once the
        // dialog is showing; before that, findViewById and getButton can return null.
        alert.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface arg0) {
                TextView messageText = (TextView) alert.findViewById(android.R.id.message);

                Button positive = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                Button nega = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                MApplication application = MApplication.getInstance();
                Fonts font = application.getFonts();

                messageText.setTypeface(font.customFont());

                positive.setTypeface(font.customFont());
                nega.setTypeface(font.customFont());
            }
        });
        alert.show();
    }



    /**
     * The positive button text is supplied by the caller, for example "retry" from
     * showPhoneExistError, and it starts phone verification; Cancel just closes the dialog.
     */
    public void showPhoneDialog(String message, String accept) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this)
                .setTitle("")
                .setMessage(message);

        builder1.setPositiveButton(accept, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                initAccountKitSmsFlow();

            }
        });
        builder1.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

            }
        });

        final AlertDialog alertDialog = builder1.create();
        // As with the login dialog, styling waits for onShow so the message and both buttons
        // exist.
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface arg0) {
                TextView messageText = (TextView) alertDialog.findViewById(android.R.id.message);
                Button positive = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                Button nega = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                messageText.setTypeface(fonts.customFont());
                positive.setTypeface(fonts.customFont());
                nega.setTypeface(fonts.customFont());
            }
        });
        alertDialog.show();
    }

    private void initAccountKitSmsFlow() {
        // The locale switches to English before VerfyPhoneActivity starts when the app is in
        // Arabic. The extra tells that screen it was opened from inside the app.
        if (MApplication.getInstance().isArabic)
            LanguageUtilities.switchToEnglishLocale(this);
        Intent in = new Intent(this, VerfyPhoneActivity.class);
        in.putExtra(VerfyPhoneActivity.FrOMINSIDEAPP, true);
        startActivity(in);
    }

    @Override
    public void showPhoneExistError() {
        // Offers to retry verification with a different number through the phone dialog.
        showPhoneDialog(this.getString(R.string.alreadyPhoneExest), this.getString(R.string.retry));

    }

    @Override
    public void showLoginError() {

        // An auth failure resets navigation: MainActivity starts on a cleared task and this screen
        // finishes.
        Intent mainActvits=new Intent(this,MainActivity.class);
        mainActvits.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mainActvits);
        finish();

    }


    @Override
    public void showLoading() {
        // The transparent layer is shown with the loader and hidden with it.
        loaderLayout.setVisibility(View.VISIBLE);
        transparentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loaderLayout.setVisibility(View.GONE);
        transparentLayout.setVisibility(View.GONE);

    }

    @Override
    public void showNetworkError() {
        // Errors are brief toasts; the screen stays as it was.
        Utils.showToast(this ,getResources().getString(R.string.no_connection));

    }

    @Override
    public void showAnotherError() {
        Utils.showToast(this ,getResources().getString(R.string.something_wrong));

    }

    @Override
    public void showonlyData() {
     data.setVisibility(View.VISIBLE);
    }




    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void setFirebaseData(String KEY_PARAM) {


    }


}
