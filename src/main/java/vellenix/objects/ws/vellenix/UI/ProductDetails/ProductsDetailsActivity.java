/*
 * Shows one product and lets the user add it to the cart. onCreate sets the locale, builds the
 * views and resolves the product id from an app link's "id" parameter or from an intent extra.
 * Once onPresenterAvailable receives the presenter, it requests the details, and the
 * ProdDetailsView methods implemented here (setProductDetails, setAlternatives, the loading and
 * the error methods) apply what comes back. A horizontal strip of Info tabs switches between the
 * overview, text and alternatives panels, while section rows and buttons route through onClick to
 * info screens, the cart or search. The cart and notification badges are re-read on resume, and a
 * local broadcast receiver, registered in onResume and removed in onPause, updates the
 * notification count while the screen is visible.
 */
package vellenix.objects.ws.vellenix.UI.ProductDetails;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import vellenix.objects.ws.vellenix.Adapters.InfoAdapter;
import vellenix.objects.ws.vellenix.Adapters.ProductAdapter;
import vellenix.objects.ws.vellenix.Adapters.ProductPagerAdapter;
import vellenix.objects.ws.vellenix.BaseActivity;
import vellenix.objects.ws.vellenix.Data.Models.DrugModel;
import vellenix.objects.ws.vellenix.Data.Models.Info;
import vellenix.objects.ws.vellenix.Listeners.OnInfoClickListenner;
import vellenix.objects.ws.vellenix.Listeners.OnProductClickListenner;
import vellenix.objects.ws.vellenix.MApplication;
import vellenix.objects.ws.vellenix.Presenters.BasePresenter;
import vellenix.objects.ws.vellenix.Presenters.PresenterFactory;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.UI.AddCartAnimation.AddCartAnimationActivity;
import vellenix.objects.ws.vellenix.UI.CartDetails.CartDetailsActivity;
import vellenix.objects.ws.vellenix.UI.EmptyAlternative.EmptyAlternativeActivity;
import vellenix.objects.ws.vellenix.UI.Home.MainActivity;
import vellenix.objects.ws.vellenix.UI.Login.LoginActivity;
import vellenix.objects.ws.vellenix.UI.Products.ProductsActivity;
import vellenix.objects.ws.vellenix.UI.Search.SearchActivity;
import vellenix.objects.ws.vellenix.UI.VerifyPhone.VerfyPhoneActivity;
import vellenix.objects.ws.vellenix.Utilities.Fonts;
import vellenix.objects.ws.vellenix.Utilities.LanguageUtilities;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;
import vellenix.objects.ws.vellenix.Utilities.NetworkUtilities;
import vellenix.objects.ws.vellenix.Utilities.Utils;

import com.daimajia.slider.library.SliderLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import me.grantland.widget.AutofitTextView;

import org.parceler.Parcels;

import pl.pzienowicz.autoscrollviewpager.AutoScrollViewPager;

/**
 * Serves as the click listener for most of its views, as the presenter's view, as the listener for
 * Info tab clicks from InfoAdapter and as the listener for product clicks from ProductAdapter in
 * the alternatives list.
 */
public class ProductsDetailsActivity extends BaseActivity implements View.OnClickListener, ProductDetailsPresenter.ProdDetailsView, OnInfoClickListenner, OnProductClickListenner {

    /**
     * Assigned from MApplication inside initView; setFonts and the dialog show listeners read it,
     * so it must be set before any of them run.
     */
    private Fonts fonts;
    private LinearLayout medication_tipLayout;
    /**
     * Built only by setBroadCast, which onCreate calls only when a token is stored; onResume
     * registers it and onPause unregisters it.
     */
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    /**
     * Null until setProductDetails stores the fetched product. The info screens, both add-to-cart
     * paths and switchToEmptyAlternativeActivity read it, and the try blocks in onClick swallow
     * whatever a null here causes.
     */
    private DrugModel medicationsProduct;
    private ProductDetailsPresenter productDetailsPresenter;
    /**
     * Created by setAlternatives; getAlternative dereferences it, so the Generics tab relies on
     * setAlternatives having run first.
     */
    private ProductAdapter productAdapter;


    private RecyclerView infoRecyclerView;
    private InfoAdapter infoAdapter;


    /**
     * Resolved once in onCreate and stays 0 if every parse there fails; onPresenterAvailable, the
     * retry button and the automatic network retry all request this id.
     */
    int ProductID;


    /**
     * -1 means the screen was not opened with a cart quantity, and any other value makes back
     * navigation report RESULT_OK. It never feeds the amount to add, which lives in quantity.
     */
    int quantityID = 1;

    private RelativeLayout mRlData;
    /**
     * initView swaps the arrow icons among these between left- and right-pointing drawables
     * according to the locale.
     */
    private ImageView back, plusIcon, minusIcon, addImage, subStractImage, alternativeImage_arrow, api_image_arrow, dose_arrow, effect_image_arrow,
            indication_image_arrow, precautions_image_arrow, interactions_arrow, cart, pckaging_image_arrow, overdose_image_arrow, pregency_image_arrow;
    private RecyclerView productAlternativeRecyclerView;
    private RelativeLayout indication_layout, sideEffectLayout, doseLayout, interactionsLayout, precautionsLayout,
            alternativeLayout, effectiveLayout, confirmLayout, addcartLayout, pregency_layout, overdose_layout, formLayout, pckaging_layout, limitationLayout;

    private AutofitTextView total_price;

    Dialog dialog_limited;
    private ImageView mImgData;
    private TextView mTvData;
    private TextView retryBtn;
    private TextView pregency_title, overdose_title, pckaging_title;

    /**
     * Read from the Pending extra in initView; when non-null it forces status_seen to "new".
     */
    private String is_pending;
    /**
     * Read from the Not_Id extra; together with is_pending it decides whether the intent's status
     * is rewritten to "seen".
     */
    private String not_id;
    RelativeLayout notificationLayout;
    private TextView cart_num;
    private FrameLayout transparentLayout;
    private RelativeLayout loaderLayout;
    private RelativeLayout data;
    private TextView addcartText;
    private ImageView notificationIcon;
    private TextView search;
    private TextView effectTitle;
    private TextView itemCost;
    private TextView quantityContent;
    private TextView prodFactory;
    private TextView description;
    private TextView indication_title, doseTitle, api_title, interactions_title, precautionsTitle, adviceLabel;
    private TextView alternativeTitle, notification_number;
    private TextView cart_tit;
    private TextView countOfprodCart;
    private TextView opencart;
    private TextView cosmaticDescription;
    private TextView cosmaticTitle;
    private TextView cosmaticHint;
    private TextView conntinuOrder;
    private TextView alternative_number;
    private TextView prodFactoryName;
    private TextView alternative_cut;
    private TextView alternativeNumInTitle;
    private LinearLayout medicationLayout;
    private LinearLayout cosmaticLayout;
    private TextView prodName;
    private TextView statusTitle;
    private TextView status;
    private Utils utils;
    private FrameLayout backLayout;
    private ImageView manfactureImage;
    private TextView costTit;
    private LinearLayout alternativeLayoutInTitle;
    private LocalSettings localSettings;
    private RelativeLayout priceLayout;
    private TextView price;
    private TextView form_usage;
    private TextView usage_form_title;
    private RelativeLayout production_layout;
    private LinearLayout search_layout, overview_LinearLayout;
    TextView contentTextView;
    private RelativeLayout cartCountLay, opencart_layout;

    private SliderLayout sliderLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. localSettings must exist before setLanguage reads the locale, and
        // the locale switch happens before setContentView inflates the layout. setFonts runs after
        // initView because it styles views that initView finds and uses the fonts field that
        // initView assigns.
        super.onCreate(savedInstanceState);
        try {
            localSettings = new LocalSettings(this);
            setLanguage();
            setContentView(R.layout.activity_product_details);
            initView();
            setFonts();
            // Only with a stored token is the notification-count receiver built, matching
            // initView, which hides the notification icon when there is no token.
            if (localSettings.getToken() != null) {
                setBroadCast();

            }
            // Opened from a link: the product id comes from the "id" query parameter
            Uri appLinkData = getIntent().getData();
            if (appLinkData != null) {

                try {
                    // A missing "id" parameter gives null, and Integer.parseInt(null) throws
                    // NumberFormatException just like non-numeric text. Both cases fall back to
                    // the intent extra.
                    ProductID = Integer.parseInt(appLinkData.getQueryParameter("id"));
                } catch (NumberFormatException ex) {
                    // If this extra is also absent or non-numeric, this parse throws too, the
                    // outer catch takes it and ProductID keeps its default 0. Example: a link
                    // carrying id=42 yields 42, while id=abc falls through to the extra.
                    ProductID = Integer.parseInt(getIntent().getStringExtra(ProductsActivity.ProductID));
                }
            } else {
                // Callers put the product id as the DrugId string.
                ProductID = Integer.parseInt(getIntent().getStringExtra(ProductsActivity.ProductID));
            }

            // Skipped whenever a parse above throws, because the catch jumps past it and
            // isOpenDetails keeps false.
            this.isOpenDetails = getIntent().getBooleanExtra(OPEN_VIEW, false);

        } catch (Exception ex) {


        }

    }

    /**
     * Auto-scrolling pager that shows the product image; its adapter is given the images list,
     * which setProductDetails refills.
     */
    private AutoScrollViewPager promotionPager;
    /**
     * Page indicator bound to promotionPager in initView.
     */
    private TabLayout tabLayout;
    private ProductPagerAdapter promotionPagerAdapter;

    /**
     * Finds every view, picks locale-dependent icons and category names, reads the navigation
     * extras, wires the click listeners and builds the Info tab list. It has no try block of its
     * own, so an exception here propagates to onCreate's catch, and setFonts is skipped as well.
     */
    private void initView() {
        contentTextView = findViewById(R.id.content_TextView);
        productAlternativeRecyclerView = findViewById(R.id.productAlternative_RecyclerView);
        overview_LinearLayout = findViewById(R.id.overview_LinearLayout);
        infoRecyclerView = findViewById(R.id.info_RecyclerView);
        search = findViewById(R.id.search);
        search_layout = findViewById(R.id.search_layout);

        // search_layout routes to onClick, which opens SearchActivity.
        search_layout.setOnClickListener(this);
        alternative_cut = findViewById(R.id.alternative_cut);
        adviceLabel = findViewById(R.id.adviceLabel);
        prodName = findViewById(R.id.prodName);
        priceLayout = findViewById(R.id.priceLayout);
        itemCost = findViewById(R.id.price);
        addImage = findViewById(R.id.add_icon);
        subStractImage = findViewById(R.id.substract_icon);
        cart = findViewById(R.id.cart);
        cart_num = findViewById(R.id.cart_number);
        quantityContent = findViewById(R.id.quantity_content);
        prodFactory = findViewById(R.id.prodFactory);
        prodFactoryName = findViewById(R.id.prodFactoryName);
        manfactureImage = findViewById(R.id.image_factory);
        description = findViewById(R.id.description);
        indication_layout = findViewById(R.id.indication_layout);
        indication_title = findViewById(R.id.indication_title);
        cosmaticDescription = findViewById(R.id.cosmatic_description);
        cosmaticTitle = findViewById(R.id.cosmaticTitle);
        indication_image_arrow = findViewById(R.id.indication_image_arrow);
        sideEffectLayout = findViewById(R.id.sideeffect_layout);
        effectTitle = findViewById(R.id.effect_title);
        effect_image_arrow = findViewById(R.id.effect_image_arrow);
        sideEffectLayout = findViewById(R.id.sideeffect_layout);
        effectTitle = findViewById(R.id.effect_title);
        effect_image_arrow = findViewById(R.id.effect_image_arrow);


        cart_tit = findViewById(R.id.cart_tit);
        countOfprodCart = findViewById(R.id.countOfprodCart);
        opencart = findViewById(R.id.opencart);
        opencart_layout = findViewById(R.id.opencart_layout);
        cartCountLay = findViewById(R.id.cart_count_lay);

        // Tapping the cart summary bar opens the cart screen directly, without going through
        // onClick.
        cartCountLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ProductsDetailsActivity.this, CartDetailsActivity.class);
                startActivity(intent);
            }
        });

        // Placed after cartCountLay and countOfprodCart are found, since it writes to both.
        setCountCartAndVisibility();

        pregency_layout = findViewById(R.id.pregency_layout);
        pregency_title = findViewById(R.id.pregency_title);
        pregency_image_arrow = findViewById(R.id.pregency_image_arrow);
        overdose_layout = findViewById(R.id.overdose_layout);
        overdose_title = findViewById(R.id.overdose_title);
        overdose_image_arrow = findViewById(R.id.overdose_image_arrow);
        pckaging_layout = findViewById(R.id.pckaging_layout);
        pckaging_title = findViewById(R.id.pckaging_title);
        pckaging_image_arrow = findViewById(R.id.pckaging_image_arrow);


        precautionsLayout = findViewById(R.id.precautionsLayout);
        precautionsTitle = findViewById(R.id.precautions_title);
        precautions_image_arrow = findViewById(R.id.precautions_image_arrow);
        alternativeLayout = findViewById(R.id.alternativeLayout);
        alternativeTitle = findViewById(R.id.alternative_title);
        alternativeImage_arrow = findViewById(R.id.alternative_image_arrow);
        alternative_number = findViewById(R.id.alternative_number);
        alternativeLayoutInTitle = findViewById(R.id.alternativeLayout_cut);
        alternativeNumInTitle = findViewById(R.id.alternative_number_cut);

        production_layout = findViewById(R.id.production_layout);

        formLayout = findViewById(R.id.formLayout);

        limitationLayout = findViewById(R.id.limitationLayout);
        statusTitle = findViewById(R.id.statusTitle);
        status = findViewById(R.id.status);
        usage_form_title = findViewById(R.id.usage_form_title);
        form_usage = findViewById(R.id.form_usage);

        doseLayout = findViewById(R.id.doseLayout);
        doseTitle = findViewById(R.id.dose_title);
        dose_arrow = findViewById(R.id.dose_arrow);

        // The header badge uses the same item count as the summary bar; a count of zero hides the
        // badge instead of showing "0".
        int num = Utils.getCountOfProductItem(this);
        if (num > 0) {
            cart_num.setText(String.valueOf(num));
            cart_num.setVisibility(View.VISIBLE);
        } else {
            cart_num.setVisibility(View.GONE);

        }
        interactions_title = findViewById(R.id.interactions_title);
        interactions_arrow = findViewById(R.id.interactions_arrow);
        interactionsLayout = findViewById(R.id.interactionsLayout);

        effectiveLayout = findViewById(R.id.apiLayout);
        api_image_arrow = findViewById(R.id.api_image_arrow);
        api_title = findViewById(R.id.api_title);
        confirmLayout = findViewById(R.id.confirm_order_layout);
        addcartLayout = findViewById(R.id.addcart_layout);
        addcartText = findViewById(R.id.addcartText);
        cosmaticHint = findViewById(R.id.cosmatic_hint);
        conntinuOrder = findViewById(R.id.continue_btn);
        loaderLayout = findViewById(R.id.loader_layout);
        transparentLayout = findViewById(R.id.transparent_layout);
        mRlData = findViewById(R.id.rlData);

        mImgData = findViewById(R.id.img1);
        mTvData = findViewById(R.id.txt1);
        retryBtn = findViewById(R.id.retry_btn);
        data = findViewById(R.id.data);
        medication_tipLayout = findViewById(R.id.medication_tip);
        priceLayout = findViewById(R.id.priceLayout);
        price = findViewById(R.id.price);
        utils = new Utils();
        notification_number = findViewById(R.id.notification_number);
        notificationIcon = findViewById(R.id.notification_icon);

        back = findViewById(R.id.back);
        backLayout = findViewById(R.id.back_layout);
        cosmaticLayout = findViewById(R.id.cosmaticLayout);
        medicationLayout = findViewById(R.id.medicationLayout);
        sliderLayout = findViewById(R.id.slider);

        // The cart passes the line's Quantity string as QuanaID. Without it this is -1, which
        // overrides the field's initial 1.
        String quantityExtra = getIntent().getStringExtra(ProductsActivity.QuanaID);
        // A value that is present but not numeric throws NumberFormatException here, which ends
        // initView early through onCreate's catch. Example: "3" sets quantityID to 3.
        quantityID = quantityExtra == null ? -1 : Integer.parseInt(quantityExtra);

        // When the screen came from the cart (quantityID not -1), RESULT_OK is set before
        // finishing, so a caller that started this screen for a result receives it. The intent
        // only carries the result and is never started.
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (quantityID != -1) {
                    Intent intent = new Intent(ProductsDetailsActivity.this, CartDetailsActivity.class);
                    setResult(RESULT_OK, intent);

                }
                finish();
            }
        });
        notificationLayout = findViewById(R.id.notification_layout);
        // Passed to the image pager and alternatives adapters and forwarded to any product screen
        // opened from here; false when the extra is absent.
        categoreyType = getIntent().getBooleanExtra(ProductsActivity.CateType, false);



        // Only the names for the current locale are kept, and they are later forwarded under both
        // the English and Arabic keys. getStringExtra gives null for an absent extra, which
        // replaces the "" defaults.
        if (localSettings.getLocal().equals("ar")) {
            cat_name = getIntent().getStringExtra(ProductsActivity.CATNAME_AR);
            sub_cat_name = getIntent().getStringExtra(ProductsActivity.SUBCATEGRYNameAr);

        } else {
            cat_name = getIntent().getStringExtra(ProductsActivity.CATNAME_EN);
            sub_cat_name = getIntent().getStringExtra(ProductsActivity.SUBCATEGRYNameEN);
        }

        // The badge shows the stored notification count; a count of zero or less hides it.
        if (localSettings.getcount() > 0) {
            notification_number.setText(String.valueOf(localSettings.getcount()));
            notification_number.setVisibility(View.VISIBLE);
        } else {
            notification_number.setVisibility(View.GONE);
        }
        // For Arabic the arrows point left and the Arabic cart icon is used; every other locale
        // gets right arrows and the English icon.
        if (localSettings.getLocal().equals("ar")) {
            back.setImageResource(R.drawable.back_ar);
            notificationIcon.setImageResource(R.drawable.notification_white);
            alternativeImage_arrow.setImageResource(R.drawable.arrow_left);
            api_image_arrow.setImageResource(R.drawable.arrow_left);
            dose_arrow.setImageResource(R.drawable.arrow_left);
            effect_image_arrow.setImageResource(R.drawable.arrow_left);
            indication_image_arrow.setImageResource(R.drawable.arrow_left);
            precautions_image_arrow.setImageResource(R.drawable.arrow_left);
            interactions_arrow.setImageResource(R.drawable.arrow_left);
            pckaging_image_arrow.setImageResource(R.drawable.arrow_left);
            overdose_image_arrow.setImageResource(R.drawable.arrow_left);
            pregency_image_arrow.setImageResource(R.drawable.arrow_left);
            cart.setImageResource(R.drawable.cart_arabic_white);

        } else {
            back.setImageResource(R.drawable.back_en);
            notificationIcon.setImageResource(R.drawable.notification_white);

            alternativeImage_arrow.setImageResource(R.drawable.arrow_right);
            api_image_arrow.setImageResource(R.drawable.arrow_right);
            dose_arrow.setImageResource(R.drawable.arrow_right);
            effect_image_arrow.setImageResource(R.drawable.arrow_right);
            indication_image_arrow.setImageResource(R.drawable.arrow_right);
            precautions_image_arrow.setImageResource(R.drawable.arrow_right);
            interactions_arrow.setImageResource(R.drawable.arrow_right);
            pckaging_image_arrow.setImageResource(R.drawable.arrow_right);
            overdose_image_arrow.setImageResource(R.drawable.arrow_right);
            pregency_image_arrow.setImageResource(R.drawable.arrow_right);
            cart.setImageResource(R.drawable.cart_en_white);
        }
        // The details stay hidden until setProductDetails reveals them.
        data.setVisibility(View.GONE);
        notificationLayout.setOnClickListener(this);


        retryBtn.setOnClickListener(this);
        // fonts is assigned here, which is why onCreate calls setFonts only after initView.
        fonts = MApplication.getInstance().getFonts();
        localSettings = new LocalSettings(this);
        not_id = getIntent().getStringExtra(Not_Id);
        is_pending = getIntent().getStringExtra(Pending);
        // A pending extra forces status "new"; otherwise the STATUS extra is used, which is null
        // when absent.
        if (is_pending == null) {
            status_seen = getIntent().getStringExtra(STATUS);
        } else {
            status_seen = "new";
        }
        // When the screen is opened with a pending or notification id extra and the status is
        // "new", the activity's own intent gets STATUS "seen", so later getIntent reads see
        // "seen". status_seen itself keeps "new". Example: Pending set and Not_Id absent give
        // status_seen "new", and the intent is rewritten.
        if (is_pending != null || not_id != null) {
            if ("new".equals(status_seen)) {
                Intent intent1 = getIntent();
                intent1.putExtra(STATUS, "seen");

            }

        }

        // The adapter is given the images list, which setProductDetails later clears and refills
        // in place before notifying the adapter. Replacing the list with a new instance would
        // bypass that path.
        promotionPagerAdapter = new ProductPagerAdapter(this, images, categoreyType);
        promotionPager = findViewById(R.id.promotionImage);
        promotionPager.setAdapter(promotionPagerAdapter);
        // Pages advance every 5000 ms and stop once the user touches the pager.
        promotionPager.setInterval(5000);
        promotionPager.setStopScrollWhenTouch(true);
        promotionPager.startAutoScroll();

        tabLayout = findViewById(R.id.indicator);
        // The tab layout mirrors the pager's pages as indicator tabs and refreshes when the
        // adapter changes. For Arabic it is flipped on the Y axis so it runs in the opposite
        // direction.
        tabLayout.setupWithViewPager(promotionPager, true);
        if (MApplication.getInstance().isArabic) {
            tabLayout.setRotationY(180);
        }

        // Without a stored token the notification icon is hidden, matching onCreate, which then
        // builds no receiver.
        if (localSettings.getToken() == null) {
            notificationLayout.setVisibility(View.GONE);
        } else {
            notificationLayout.setVisibility(View.VISIBLE);
        }

        // All of these go through onClick(View), which dispatches on the view id.
        addImage.setOnClickListener(this);
        subStractImage.setOnClickListener(this);
        addcartLayout.setOnClickListener(this);
        confirmLayout.setOnClickListener(this);
        indication_layout.setOnClickListener(this);
        sideEffectLayout.setOnClickListener(this);
        precautionsLayout.setOnClickListener(this);
        alternativeLayout.setOnClickListener(this);
        doseLayout.setOnClickListener(this);
        effectiveLayout.setOnClickListener(this);
        interactionsLayout.setOnClickListener(this);
        alternativeLayoutInTitle.setOnClickListener(this);
        pregency_layout.setOnClickListener(this);
        overdose_layout.setOnClickListener(this);
        pckaging_layout.setOnClickListener(this);
        cart.setOnClickListener(this);
        // Shows the starting quantity of 1 before any tap.
        quantityContent.setText(quantity + "");

        //Info
        Info info = new Info(getResources().getString(R.string.overview));
        // Eleven tabs are added in the order the strip displays them. onItemClicked matches tabs
        // by these same resource strings, so each name must stay unique, and any new tab needs a
        // matching branch there.
        infos.add(info);
        Info info1 = new Info(getResources().getString(R.string.Usage));
        infos.add(info1);
        Info info2 = new Info(getResources().getString(R.string.sideEddects));
        infos.add(info2);
        Info info3 = new Info(getResources().getString(R.string.Precausions));
        infos.add(info3);
        Info info4 = new Info(getResources().getString(R.string.Generics));
        infos.add(info4);
        Info info5 = new Info(getResources().getString(R.string.Dose));
        infos.add(info5);
        Info info6 = new Info(getResources().getString(R.string.Api));
        infos.add(info6);
        Info info7 = new Info(getResources().getString(R.string.Interactions));
        infos.add(info7);
        Info info8 = new Info(getResources().getString(R.string.pregnancy));
        infos.add(info8);
        Info info9 = new Info(getResources().getString(R.string.overdose));
        infos.add(info9);
        Info info10 = new Info(getResources().getString(R.string.packaging));
        infos.add(info10);

    }

    /**
     * Applies the app's regular font to most labels and the bold variant to the factory label, the
     * price and the cart summary texts. It needs fonts and every view that initView assigns.
     */
    private void setFonts() {
        cosmaticHint.setTypeface(fonts.customFont());
        prodFactory.setTypeface(fonts.customFontBD());
        prodFactoryName.setTypeface(fonts.customFont());
        description.setTypeface(fonts.customFont());
        cosmaticDescription.setTypeface(fonts.customFont());
        cosmaticTitle.setTypeface(fonts.customFont());
        price.setTypeface(fonts.customFontBD());
        prodName.setTypeface(fonts.customFont());
        addcartText.setTypeface(fonts.customFont());
        conntinuOrder.setTypeface(fonts.customFont());
        effectTitle.setTypeface(fonts.customFont());
        precautionsTitle.setTypeface(fonts.customFont());
        alternativeTitle.setTypeface(fonts.customFont());
        indication_title.setTypeface(fonts.customFont());
        doseTitle.setTypeface(fonts.customFont());
        interactions_title.setTypeface(fonts.customFont());
        api_title.setTypeface(fonts.customFont());
        search.setTypeface(fonts.customFont());
        alternative_cut.setTypeface(fonts.customFont());
        status.setTypeface(fonts.customFont());
        statusTitle.setTypeface(fonts.customFont());
        form_usage.setTypeface(fonts.customFont());
        usage_form_title.setTypeface(fonts.customFont());
        adviceLabel.setTypeface(fonts.customFont());
        pregency_title.setTypeface(fonts.customFont());
        overdose_title.setTypeface(fonts.customFont());
        pckaging_title.setTypeface(fonts.customFont());
        retryBtn.setTypeface(fonts.customFont());
        mTvData.setTypeface(fonts.customFont());
        cart_tit.setTypeface(fonts.customFontBD());
        countOfprodCart.setTypeface(fonts.customFontBD());
        opencart.setTypeface(fonts.customFontBD());
    }

    /**
     * onPresenterAvailable casts the presenter it receives to ProductDetailsPresenter, so this
     * type and that cast must agree.
     */
    @Override
    public PresenterFactory.PresenterType getPresenterType() {
        return PresenterFactory.PresenterType.ProductsDetails;
    }

    /**
     * Static, so it is shared by every instance of this screen; onResume sets it true, and the
     * receiver acts only while it is true.
     */
    private static boolean firstConnect = true;

    /**
     * Public intent extra keys that other screens use when opening this one.
     */
    public static String STATUS = "status";
    public static String OPEN_VIEW = "openView";
    public static String Not_Id = "not_id";
    public static String Pending = "pending";

    private boolean categoreyType;

    /**
     * Set in initView from the Pending and STATUS extras; holds "" only until then.
     */
    private String status_seen = "";
    /**
     * Units to add to the cart. The minus button keeps it at 1 or more, and this class sets no
     * upper bound.
     */
    int quantity = 1;

    public int ACCOUNT_KIT_CODE = 90;

    /**
     * Image URLs shown by promotionPager; after setProductDetails it holds the single product
     * image.
     */
    private ArrayList<String> images = new ArrayList<>();
    /**
     * Tab entries for the Info strip, filled once in initView and handed to each new InfoAdapter.
     */
    ArrayList<Info> infos = new ArrayList<>();

    private String cat_name = "";
    private String sub_cat_name = "";

    private boolean isOpenDetails = false;

    /**
     * Allows one automatic retry per run of failures in showNetworkError; the retry button clears
     * it.
     */
    private boolean retriedOnNetworkError = false;

    @Override
    public void onPresenterAvailable(BasePresenter presenter) {
        try {
            // The view is attached and the current product id is stored in local settings before
            // the request goes out. Any exception, including a failed cast, is swallowed, and then
            // no request is made.
            productDetailsPresenter = (ProductDetailsPresenter) presenter;
            productDetailsPresenter.setView(this);
            localSettings.setCurrentIdOfProductDetails(String.valueOf(ProductID));
            productDetailsPresenter.getProductDetails(localSettings.getLocal(), ProductID);
        } catch (Exception e) {

        }
    }

    /**
     * Builds the receiver but does not register it; onResume does that. On a "REGISTRATION_COUNT"
     * broadcast, it shows the notification dialog when status is 2 and cancelled_by_pharmacy is
     * false, and sets the badge from count. Example: count 3, status 2 and cancelled false show
     * the dialog and the badge "3"; count 0 hides the badge.
     */
    public void setBroadCast() {
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("REGISTRATION_COUNT")) {
                    Log.e("if", "pharmacies null");
                    if (firstConnect) {
                        int count = intent.getIntExtra("count", 0);
                        int status = intent.getIntExtra("status", 0);
                        Boolean cancelled_by_pharmacy = intent.getBooleanExtra("cancelled_by_pharmacy", false);
                        if (status == 2 && !cancelled_by_pharmacy) {
                            utils.showNotificationDialog(ProductsDetailsActivity.this);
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

    /**
     * Only Arabic triggers a switch; every other stored locale leaves the current configuration as
     * it is.
     */
    private void setLanguage() {
        if (localSettings.getLocal().equals("ar")) {
            LanguageUtilities.switchToArabicLocale(this);
        }
    }


    /**
     * Shows the cart summary bar with the item count from Utils, or hides it when that count is
     * zero.
     */
    private void setCountCartAndVisibility() {
        int num = Utils.getCountOfProductItem(ProductsDetailsActivity.this);

        if (num > 0) {
            cartCountLay.setVisibility(View.VISIBLE);
            countOfprodCart.setText(String.valueOf(num));

        } else {
            cartCountLay.setVisibility(View.GONE);

        }
    }

    /**
     * Counts are re-read on every resume because other screens can change the cart or the
     * notifications while this one is in the background. The receiver is registered here and
     * removed in onPause, so it updates the badge only while the screen is visible.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            setLanguage();

            if (localSettings.getcount() > 0) {
                notification_number.setText(String.valueOf(localSettings.getcount()));
                notification_number.setVisibility(View.VISIBLE);
            } else {
                notification_number.setVisibility(View.GONE);
            }
            setCountCartAndVisibility();
            LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver, new IntentFilter("REGISTRATION_COUNT"));
            firstConnect = true;

            localSettings.getToken();
            int num = Utils.getCountOfProductItem(ProductsDetailsActivity.this);

            if (num > 0) {
                cart_num.setText(String.valueOf(num));
                cart_num.setVisibility(View.VISIBLE);
            } else {
                cart_num.setVisibility(View.GONE);

            }
        } catch (Exception e) {

        }

    }

    /**
     * Removes the receiver registered in onResume, so broadcasts stop reaching this screen while
     * it is paused.
     */
    @Override
    protected void onPause() {
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
            super.onPause();
        } catch (Exception e) {

        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.substract_icon:
                // Minus stops at 1: with quantity 1 a tap changes nothing, and with 3 it shows 2.
                if (quantity > 1) {
                    quantity--;
                    quantityContent.setText(quantity + "");
                }
                break;
            // Plus has no cap; each tap adds one and redraws the count.
            case R.id.add_icon:
                quantity++;
                quantityContent.setText(quantity + "");
                break;
            // Each section row maps to a showGenralInfo code. The pregnancy, overdose and
            // packaging rows use 10, 8 and 9, matching the cases there.
            case R.id.indication_layout:
                try {
                    showGenralInfo(1);
                } catch (Exception e) {

                }
                break;
            case R.id.sideeffect_layout:
                try {
                    showGenralInfo(2);
                } catch (Exception e) {

                }
                break;
            case R.id.precautionsLayout:
                try {
                    showGenralInfo(3);
                } catch (Exception e) {

                }
                break;
            // The no-alternatives row opens EmptyAlternativeActivity with the current product's
            // name, id and price.
            case R.id.alternativeLayout_cut:
                try {
                    switchToEmptyAlternativeActivity();
                } catch (Exception e) {

                }
                break;
            case R.id.doseLayout:
                try {
                    showGenralInfo(5);
                } catch (Exception e) {

                }
                break;
            case R.id.apiLayout:
                try {
                    showGenralInfo(6);
                } catch (Exception e) {

                }
                break;
            case R.id.interactionsLayout:
                try {
                    showGenralInfo(7);
                } catch (Exception e) {

                }
                break;
            case R.id.retry_btn:
                try {
                    // Clears the retry flag so the next network failure again gets one automatic
                    // retry.
                    retriedOnNetworkError = false;
                    productDetailsPresenter.getProductDetails(localSettings.getLocal(), ProductID);
                } catch (Exception e) {

                }
                break;
            case R.id.notification_layout:
                try {
                    switchToNotificationActivity();
                } catch (Exception e) {

                }
                break;

            // Adds the chosen quantity and opens the cart at once, with no animation screen.
            case R.id.confirm_order_layout:
                try {
                    addToCartWithoutAnimation();
                } catch (Exception e) {

                }
                break;
            case R.id.addcart_layout:
                try {
                    // addToCart starts the animation screen immediately. The cart screen opens
                    // 2000 ms later from a Handler on the main thread's looper.
                    addToCart();

                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            Intent intent = new Intent(ProductsDetailsActivity.this, CartDetailsActivity.class);
                            startActivity(intent);
                        }
                    }, 2000);
                } catch (Exception e) {

                }
                break;
            case R.id.cart:
                Intent intent2 = new Intent(this, CartDetailsActivity.class);
                startActivity(intent2);
                break;
            case R.id.pregency_layout:
                try {
                    showGenralInfo(10);
                } catch (Exception e) {

                }
                break;
            case R.id.overdose_layout:
                try {
                    showGenralInfo(8);
                } catch (Exception e) {

                }
                break;
            case R.id.pckaging_layout:
                try {
                    showGenralInfo(9);
                } catch (Exception e) {

                }
                break;
            case R.id.search_layout:
                Intent intent1 = new Intent(this, SearchActivity.class);
                startActivity(intent1);
                break;
            case R.id.back_layout:
                finish();
                break;

        }

    }

    /**
     * Asks the user to sign in. The positive button clears the task, opens LoginActivity and
     * finishes this screen; the negative button only dismisses the dialog. Fonts are applied in
     * the show listener because the message view and buttons are looked up from the shown dialog.
     */
    private void showLoginDialog() {
        final AlertDialog alert = new AlertDialog.Builder(ProductsDetailsActivity.this)
                .setTitle("")
                .setMessage(getResources().getString(R.string.logoin_message))

                .setPositiveButton(getResources().getString(R.string.login), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(ProductsDetailsActivity.this, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        ProductsDetailsActivity.this.finish();
                    }
                })
                .setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                })
                .create();
        alert.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface arg0) {
                TextView messageText = (TextView) alert.findViewById(android.R.id.message);
                Button basicButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                Button prefButton = alert.getButton(AlertDialog.BUTTON_NEGATIVE);
                Fonts f = MApplication.getInstance().getFonts();
                messageText.setTypeface(f.customFont());
                basicButton.setTypeface(f.customFont());
                prefButton.setTypeface(f.customFont());

            }
        });
        alert.show();
    }

    /**
     * Shows the given message. The positive button starts the phone verification flow, and the
     * cancel button only dismisses the dialog. Fonts are set on show, as in showLoginDialog.
     */
    public void showPhoneDialog(String message, String positiveBtn) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(ProductsDetailsActivity.this)
                .setTitle("")
                .setMessage(message)
                .setPositiveButton(positiveBtn, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        initAccountKitSmsFlow();

                    }
                });
        dialog.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        final AlertDialog alertDialog = dialog.create();
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface arg0) {
                TextView messageText = (TextView) alertDialog.findViewById(android.R.id.message);
                Button basicButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                Button prefButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                messageText.setTypeface(fonts.customFont());
                basicButton.setTypeface(fonts.customFont());
                prefButton.setTypeface(fonts.customFont());

            }
        });
        alertDialog.show();
    }

    /**
     * Arabic users are switched to the English locale before the verification screen opens, and
     * that screen is told it was started from inside the app.
     */
    private void initAccountKitSmsFlow() {
        if (MApplication.getInstance().isArabic)
            LanguageUtilities.switchToEnglishLocale(ProductsDetailsActivity.this);
        Intent intent = new Intent(this, VerfyPhoneActivity.class);
        intent.putExtra(VerfyPhoneActivity.FrOMINSIDEAPP, true);
        startActivity(intent);
    }


    /**
     * Restarts at MainActivity in a fresh task, which clears this screen and everything below it.
     */
    @Override
    public void showLoginError() {
        Intent mainActivity = new Intent(ProductsDetailsActivity.this, MainActivity.class);
        mainActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mainActivity);
        finish();
    }

    /**
     * The loader and a transparent layer appear together; hideLoading removes both.
     */
    @Override
    public void showLoading() {
        loaderLayout.setVisibility(View.VISIBLE);
        transparentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading()

    {
        loaderLayout.setVisibility(View.GONE);
        transparentLayout.setVisibility(View.GONE);

    }

    @Override
    public void showNetworkError() {
        try {
            boolean isInternetConnected = NetworkUtilities.isInternetConnection(ProductsDetailsActivity.this);
            // When the device is online, the stored product id list is cleared and the request is
            // sent again straight away, once. Otherwise the no-connection panel appears.
            if (isInternetConnected && !retriedOnNetworkError) {
                // Set before the repeat request, so the next failure takes the else branch.
                // Sequence: an online failure triggers a silent retry, and a second failure, or
                // any failure while offline, shows the no-connection panel.
                retriedOnNetworkError = true;
                localSettings.removeArrayIDSOfProduct();
                productDetailsPresenter.getProductDetails(localSettings.getLocal(), ProductID);

            } else {
                // Hides the details and fills the error panel with the no-connection text in black
                // at size 18, the image and the retry button, which restarts the request through
                // onClick.
                data.setVisibility(View.GONE);
                mRlData.setVisibility(View.VISIBLE);
                mTvData.setText(getResources().getText(R.string.no_connection_tap_to_try));
                mTvData.setTextSize(18);
                mImgData.setImageResource(R.drawable.noconnection);
                mTvData.setTextColor(getResources().getColor(R.color.black));
                retryBtn.setVisibility(View.VISIBLE);

            }
        } catch (Exception e) {

        }

    }

    /**
     * Shows a generic error toast and records a "Failure_screens" event with screenName
     * "productInfo" through Utils.setDataInFireBase. Unlike showNetworkError, it leaves the
     * current views as they are.
     */
    @Override
    public void showAnotherError() {
        try {


            Utils.showToast(ProductsDetailsActivity.this, getResources().getString(R.string.something_wrong));

            Bundle params = new Bundle();
            params.putString("screenName", "productInfo");
            Utils.setDataInFireBase(ProductsDetailsActivity.this, "Failure_screens", params);

        } catch (Exception e) {

        }

    }

    /**
     * Maps a section code to a screen. Codes 1 to 3 and 5 to 10 open ProductInfoActivity with the
     * wrapped product, a title string and an icon drawable. Code 4 opens ProductsActivity in
     * alternative mode instead, and any other code opens nothing. Example: 5 opens the dose screen
     * with the dosing icon.
     */
    private void showGenralInfo(int type) {
        Intent intent = new Intent(this, ProductInfoActivity.class);
        intent.putExtra(ProductInfoActivity.PRODUCT, Parcels.wrap(medicationsProduct));
        switch (type) {
            case 1:
                intent.putExtra(ProductInfoActivity.Title, getResources().getString(R.string.Usage));
                intent.putExtra(ProductInfoActivity.SOURCEIMAGE, R.drawable.indications);
                startActivity(intent);
                break;
            case 2:
                intent.putExtra(ProductInfoActivity.Title, getResources().getString(R.string.sideEddects));
                intent.putExtra(ProductInfoActivity.SOURCEIMAGE, R.drawable.sideeffects);
                startActivity(intent);
                break;
            case 3:
                intent.putExtra(ProductInfoActivity.Title, getResources().getString(R.string.Precausions));
                intent.putExtra(ProductInfoActivity.SOURCEIMAGE, R.drawable.precautions);
                startActivity(intent);
                break;
            case 4:
                // The category names already belong to the current locale, so each one is sent
                // under both the English and the Arabic key.
                Intent intent1 = new Intent(this, ProductsActivity.class);
                intent1.putExtra(ProductsActivity.CateType, categoreyType);
                intent1.putExtra(ProductsActivity.CATNAME_EN, cat_name);
                intent1.putExtra(ProductsActivity.SUBCATEGRYNameAr, sub_cat_name);
                intent1.putExtra(ProductsActivity.CATNAME_AR, cat_name);
                intent1.putExtra(ProductsActivity.SUBCATEGRYNameEN, sub_cat_name);

                intent1.putExtra(ProductsActivity.ALTERNATIVE, true);

                intent1.putExtra(ProductsActivity.PRODUCT, Parcels.wrap(medicationsProduct));

                startActivity(intent1);
                break;
            case 5:
                intent.putExtra(ProductInfoActivity.Title, getResources().getString(R.string.Dose));
                intent.putExtra(ProductInfoActivity.SOURCEIMAGE, R.drawable.dosing);
                startActivity(intent);
                break;
            case 6:
                intent.putExtra(ProductInfoActivity.Title, getResources().getString(R.string.Api));
                intent.putExtra(ProductInfoActivity.SOURCEIMAGE, R.drawable.effective_material);
                startActivity(intent);
                break;
            case 7:
                intent.putExtra(ProductInfoActivity.Title, getResources().getString(R.string.Interactions));
                intent.putExtra(ProductInfoActivity.SOURCEIMAGE, R.drawable.interactions);
                startActivity(intent);
                break;

            case 8:
                intent.putExtra(ProductInfoActivity.Title, getResources().getString(R.string.overdose));
                intent.putExtra(ProductInfoActivity.SOURCEIMAGE, R.drawable.over_dose);
                startActivity(intent);
                break;
            case 9:
                intent.putExtra(ProductInfoActivity.Title, getResources().getString(R.string.packaging));
                intent.putExtra(ProductInfoActivity.SOURCEIMAGE, R.drawable.packaging);
                startActivity(intent);
                break;
            case 10:
                intent.putExtra(ProductInfoActivity.Title, getResources().getString(R.string.pregnancy));
                intent.putExtra(ProductInfoActivity.SOURCEIMAGE, R.drawable.pregnancy);
                startActivity(intent);
                break;
        }
    }

    /**
     * Records quantity units of the product through Utils, refreshes the header badge from the new
     * count, stores the product in local settings and starts the animation screen. quantity is not
     * reset afterwards, so a second tap adds the same amount again.
     */
    public void addToCart() {
        Utils.setProductsLocalityByCount(this, medicationsProduct, quantity);

        int num = Utils.getCountOfProductItem(ProductsDetailsActivity.this);

        if (num > 0) {

            cart_num.setText(String.valueOf(num));
            cart_num.setVisibility(View.VISIBLE);
        } else {
            cart_num.setVisibility(View.GONE);


        }

        // The animation screen shows the product stored here.
        localSettings.setDrugModel(medicationsProduct);
        Intent intent = new Intent(ProductsDetailsActivity.this, AddCartAnimationActivity.class);
        intent.putExtra(ProductsActivity.PRODUCT, Parcels.wrap(medicationsProduct));
        // count is the quantity the user picked; for example, it is 2 after one tap on plus.
        intent.putExtra("count", quantity);

        startActivity(intent);
    }

    /**
     * Performs the same cart update and badge refresh as addToCart, but skips the animation and
     * opens the cart right away.
     */
    public void addToCartWithoutAnimation() {
        Utils.setProductsLocalityByCount(this, medicationsProduct, quantity);

        int num = Utils.getCountOfProductItem(ProductsDetailsActivity.this);

        if (num > 0) {

            cart_num.setText(String.valueOf(num));
            cart_num.setVisibility(View.VISIBLE);
        } else {
            cart_num.setVisibility(View.GONE);


        }

        Intent intent = new Intent(ProductsDetailsActivity.this, CartDetailsActivity.class);
        startActivity(intent);
    }

    /**
     * Finishes directly instead of calling the superclass. As with the back button, RESULT_OK is
     * set only when a cart quantity was passed in.
     */
    @Override
    public void onBackPressed() {
        try {
            if (quantityID != -1) {
                Intent intent = new Intent(ProductsDetailsActivity.this, CartDetailsActivity.class);
                setResult(RESULT_OK, intent);

            }

            finish();
        } catch (Exception e) {

        }
    }

    /**
     * Opens MainActivity with the extra "fav" set to "favorite".
     */
    private void switchToNotificationActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("fav", "favorite");
        startActivity(intent);
    }

    /**
     * Parses the product id and price from their strings. A non-numeric value throws
     * NumberFormatException, which onClick's catch swallows, so nothing opens. Example: Price
     * "12.5" is sent as 12.5f.
     */
    private void switchToEmptyAlternativeActivity() {
        Intent intent = new Intent(this, EmptyAlternativeActivity.class);
        intent.putExtra(EmptyAlternativeActivity.PRODUCT_NAME, medicationsProduct.Name);
        intent.putExtra(EmptyAlternativeActivity.PRODUCT_ID, Integer.parseInt(medicationsProduct.DrugId));
        intent.putExtra(EmptyAlternativeActivity.PRODUCT_PRICE, Float.parseFloat(medicationsProduct.Price));
        startActivity(intent);
    }

    /**
     * After any known tab, exactly one of three panels is visible: the overview, the shared text
     * view or the alternatives list. Tabs are identified by comparing their names with the same
     * resource strings used to build them, so both follow the current locale; an unmatched name
     * changes nothing.
     */
    @Override
    public void onItemClicked(Info info) {
        if (getResources().getString(R.string.overview).equals(info.name)) {
            overview_LinearLayout.setVisibility(View.VISIBLE);
            contentTextView.setVisibility(View.GONE);
            productAlternativeRecyclerView.setVisibility(View.GONE);
        } else if (getResources().getString(R.string.Usage).equals(info.name)) {
            overview_LinearLayout.setVisibility(View.GONE);
            contentTextView.setVisibility(View.VISIBLE);
            productAlternativeRecyclerView.setVisibility(View.GONE);
        } else if (getResources().getString(R.string.sideEddects).equals(info.name)) {
            overview_LinearLayout.setVisibility(View.GONE);
            contentTextView.setVisibility(View.VISIBLE);
            productAlternativeRecyclerView.setVisibility(View.GONE);

        } else if (getResources().getString(R.string.Precausions).equals(info.name)) {
            overview_LinearLayout.setVisibility(View.GONE);
            contentTextView.setVisibility(View.VISIBLE);
            productAlternativeRecyclerView.setVisibility(View.GONE);

        } else if (getResources().getString(R.string.Generics).equals(info.name)) {
            // Choosing Generics also binds the alternatives adapter again each time.
            overview_LinearLayout.setVisibility(View.GONE);
            contentTextView.setVisibility(View.GONE);
            productAlternativeRecyclerView.setVisibility(View.VISIBLE);
            getAlternative();
        } else if (getResources().getString(R.string.Dose).equals(info.name)) {
            overview_LinearLayout.setVisibility(View.GONE);
            contentTextView.setVisibility(View.VISIBLE);
            productAlternativeRecyclerView.setVisibility(View.GONE);
        } else if (getResources().getString(R.string.Api).equals(info.name)) {
            overview_LinearLayout.setVisibility(View.GONE);
            contentTextView.setVisibility(View.VISIBLE);
            productAlternativeRecyclerView.setVisibility(View.GONE);
        } else if (getResources().getString(R.string.Interactions).equals(info.name)) {
            overview_LinearLayout.setVisibility(View.GONE);
            contentTextView.setVisibility(View.VISIBLE);
            productAlternativeRecyclerView.setVisibility(View.GONE);
        } else if (getResources().getString(R.string.pregnancy).equals(info.name)) {
            overview_LinearLayout.setVisibility(View.GONE);
            contentTextView.setVisibility(View.VISIBLE);
            productAlternativeRecyclerView.setVisibility(View.GONE);
        } else if (getResources().getString(R.string.overdose).equals(info.name)) {
            overview_LinearLayout.setVisibility(View.GONE);
            contentTextView.setVisibility(View.VISIBLE);
            productAlternativeRecyclerView.setVisibility(View.GONE);
        } else if (getResources().getString(R.string.packaging).equals(info.name)) {
            overview_LinearLayout.setVisibility(View.GONE);
            contentTextView.setVisibility(View.VISIBLE);
            productAlternativeRecyclerView.setVisibility(View.GONE);
        }

    }

    /**
     * Shows the details, hides the error panel and fills in the name, price and origin. The price
     * is the raw string plus the currency label, so "45" becomes "45 " followed by the egp string.
     * The image list is replaced by the one product image, and a fresh InfoAdapter is attached on
     * each call.
     */
    @Override
    public void setProductDetails(DrugModel product) {
        medicationsProduct = product;
        data.setVisibility(View.VISIBLE);
        mRlData.setVisibility(View.GONE);
        prodName.setText(product.Name);
        price.setText(product.Price + " " + getString(R.string.egp));
        prodFactoryName.setText(product.Origin);
        images.clear();
        images.add(product.ImageUrl);
        promotionPagerAdapter.notifyDataSetChanged();
        // A horizontal layout manager makes the Info tabs a single scrolling row.
        infoRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        infoAdapter = new InfoAdapter(this, infos, this);
        infoRecyclerView.setAdapter(infoAdapter);
    }

    /**
     * The Generics tab lists the alternatives; with none, the no-alternatives row is shown instead.
     */
    @Override
    public void setAlternatives(List<DrugModel> list) {
        // The adapter gets its own copy of the list, and the count label shows the list size, for
        // example "3" for three alternatives.
        productAdapter = new ProductAdapter(this, new ArrayList<>(list), this);
        alternative_number.setText(String.valueOf(list.size()));
        if (list.isEmpty()) {
            alternativeLayout.setVisibility(View.GONE);
            alternativeLayoutInTitle.setVisibility(View.VISIBLE);
        } else {
            alternativeLayout.setVisibility(View.VISIBLE);
            alternativeLayoutInTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a vertical list. The category type is passed to the adapter before it is attached,
     * and setHasFixedSize tells the RecyclerView that item changes do not alter its own size.
     */
    private void getAlternative() {
        productAlternativeRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        productAdapter.setCategoreyType(categoreyType);
        productAlternativeRecyclerView.setAdapter(productAdapter);
        productAlternativeRecyclerView.setHasFixedSize(true);

    }

    @Override
    public void onAlternativeClicked(DrugModel product) {

    }

    @Override
    public void onAddCartClicked(DrugModel product) {

    }

    /**
     * Opens another instance of this screen on top for the tapped product, carrying the category
     * context under both language keys.
     */
    @Override
    public void onProductItemClicked(DrugModel product, boolean isSearch) {
        Intent intent = new Intent(this, ProductsDetailsActivity.class);
        intent.putExtra("prod_id", product.DrugId);
        intent.putExtra(ProductsActivity.CateType, categoreyType);
        intent.putExtra(ProductsActivity.CATNAME_EN, cat_name);
        intent.putExtra(ProductsActivity.CATNAME_AR, cat_name);
        intent.putExtra(ProductsActivity.SUBCATEGRYNameAr, sub_cat_name);
        intent.putExtra(ProductsActivity.SUBCATEGRYNameEN, sub_cat_name);
        startActivity(intent);
    }


}
