/*
 * Shows one category's products in a vertical list that loads further pages when scrolled to the
 * end, with a horizontal strip of categories above it and toolbar badges for notifications and
 * cart items. onCreate builds the views and the notification receiver; once BaseActivity delivers
 * the presenter to onPresenterAvailable, the activity either asks for category timeline data or
 * fetches products straight away. The presenter answers through the ProductsView callbacks
 * (setCategoreyDate, setProducts, showNoData and the error methods), which switch between the
 * list, the loader and the no-data/no-connection overlay. The paging window is kept as start and
 * end values in LocalSettings and is set to 1 and 15 before the first-page loads. The receiver is
 * registered in onResume and unregistered in onPause.
 */
package vellenix.objects.ws.vellenix.UI.Products;

import android.app.Dialog;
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import vellenix.objects.ws.vellenix.Adapters.CategoriesAdapter2;
import vellenix.objects.ws.vellenix.Adapters.ProductAdapter;
import vellenix.objects.ws.vellenix.BaseActivity;
import vellenix.objects.ws.vellenix.Data.Models.AllCategoriesModel;
import vellenix.objects.ws.vellenix.Data.Models.DrugModel;
import vellenix.objects.ws.vellenix.Listeners.OnManufacturerOrCategoryClickListener;
import vellenix.objects.ws.vellenix.Listeners.OnProductClickListenner;
import vellenix.objects.ws.vellenix.MApplication;
import vellenix.objects.ws.vellenix.Presenters.BasePresenter;
import vellenix.objects.ws.vellenix.Presenters.PresenterFactory;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.UI.AddCartAnimation.AddCartAnimationActivity;
import vellenix.objects.ws.vellenix.UI.CartDetails.CartDetailsActivity;
import vellenix.objects.ws.vellenix.UI.Home.MainActivity;
import vellenix.objects.ws.vellenix.UI.Login.LoginActivity;
import vellenix.objects.ws.vellenix.UI.Notifications.NotificationFragment;
import vellenix.objects.ws.vellenix.UI.ProductDetails.ProductsDetailsActivity;
import vellenix.objects.ws.vellenix.UI.Search.SearchActivity;
import vellenix.objects.ws.vellenix.Utilities.Fonts;
import vellenix.objects.ws.vellenix.Utilities.LanguageUtilities;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;
import vellenix.objects.ws.vellenix.Utilities.Utils;

import java.util.ArrayList;
import java.util.List;

import me.grantland.widget.AutofitTextView;

public class ProductsActivity extends BaseActivity implements ProductsPresenter.ProductsView, View.OnClickListener, OnProductClickListenner, OnManufacturerOrCategoryClickListener {
    private RecyclerView productList;
    private ProductAdapter productAdapter;

    private ProductsPresenter productsPresenter;

    private LinearLayout dataLayout , searchLayout;
    private RelativeLayout loaderLayout,notificationLayout , cartCountLay;
    private RelativeLayout mRlData;
    private ImageView mImgData,notificationIcon;
    private TextView mTvData , title;
    private TextView retryBtn;
    private ProgressBar loadMore;

    /**
     * Backing list handed to productAdapter; setProducts appends pages to it and a category tap
     * clears it, and each change is followed by notifyDataSetChanged so the list redraws.
     */
    private ArrayList<DrugModel> productss=new ArrayList<>();
    private TextView notification_number;
    private TextView cart_number;
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    private Utils utils;
    /**
     * The receiver acts on a broadcast only while this flag is true; being static, it is shared by
     * every instance of this activity.
     */
    private static boolean firstConnect = true;
    private TextView cart_tit,countOfprodCart,opencart,productName;
    private RelativeLayout opencart_layout;

    private String not_id,status_seen,is_pending;

    private FrameLayout cart_layout, backLayout;
    private ImageView cart,back;

    /**
     * Handed to ProductAdapter when the adapter is built and sent to the details screen as the
     * CateType extra.
     */
    private boolean categoreyType;
    private TextView catName, subCatName;
    private LocalSettings localSettings;
    /**
     * When true, backPressed opens MainActivity after finishing this screen.
     */
    private boolean finishToHome = false;
    /**
     * catId starts from the intent (-1 when the extra is missing) and is replaced by the first
     * timeline category or by a tapped category; scroll paging and retry load this id.
     */
    private int catId,manufacturerId;
    private Fonts fonts;
    private AutofitTextView total_price;
    private RecyclerView categoriesName_RecyclerView;
    private TextView costTit;
    Toolbar toolbar;
    /**
     * Chooses the timeline path in onPresenterAvailable; it is cleared there so a later presenter
     * delivery loads products instead.
     */
    private Boolean has_sub;
    private String cat_name="",sub_cat_name="";
    private ArrayList<AllCategoriesModel> categories=new ArrayList<>();
    private CategoriesAdapter2 categoriesAdapter2;
    Dialog dialog_limited;
    /**
     * Passed to CategoriesAdapter2 when the category strip is built.
     */
    int position=0;
    private String categoryNameEn="",categoryNameAr="";
    /**
     * Intent extra keys, public so that other screens can put and read the same names.
     */
    public static String CATNAME_EN =  "category_name_en" ;
    public static String CATNAME_AR =  "category_name_ar" ;
    public static String CateType="category_Type";
    public static String CATEGRYID =  "category_id" ;
    public static String ProductID =  "prod_id" ;
    public static String QuanaID =  "quan_id" ;
    public static String ORDER_ID =  "order_id" ;
    public static String Not_Id =  "not_id" ;
    public static String STATUS=  "status";
    private String alternative=null;
    public static String ALTERNATIVE = "alternative";
    public static String Pending = "pending";
    public static String OPEN_VIEW = "openView";
    public static String PRODUCT = "product";
    public static String PRODUCTS = "products";
    public static String SUBCATEGRYNameEN = "sub_category_Name";
    public static String SUBCATEGRYNameAr = "sub_category_Namear";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: LocalSettings must exist before setLanguage reads the locale, the locale
        // is switched before the layout is inflated, setFonts needs the views and the fonts field
        // set by initialization, and setBroadCast creates the receiver that onResume registers. An
        // exception in any step is caught and the remaining steps are skipped.
        try {
            localSettings = new LocalSettings(this);
            setLanguage();
            setContentView(R.layout.activity_product_list);
            initialization();
            setFonts();
            setBroadCast();
        }catch (Exception ex){

        }

    }

    private void initialization() {
        // Missing extras give null names, catId -1 and has_sub false.
        categoryNameAr= getIntent().getStringExtra(CATNAME_AR);
        categoryNameEn= getIntent().getStringExtra(CATNAME_EN);
        catId = getIntent().getIntExtra(CATEGRYID, -1);
        has_sub = getIntent().getBooleanExtra("has_sub", false);
        categoriesName_RecyclerView=findViewById(R.id.categoriesName_RecyclerView);
        categoriesName_RecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // This activity is the click listener for the strip; the categories list starts empty and
        // is filled by setCategoreyDate.
        categoriesAdapter2=new CategoriesAdapter2(getApplicationContext(),categories,this,position);
        categoriesName_RecyclerView.setAdapter(categoriesAdapter2);
        cart_tit=findViewById(R.id.cart_tit);
        countOfprodCart = findViewById(R.id.countOfprodCart);
        opencart = findViewById(R.id.opencart);
        opencart_layout = findViewById(R.id.opencart_layout);
        cartCountLay=findViewById(R.id.cart_count_lay);
        // Tapping the cart summary bar opens the cart details screen.
        cartCountLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intToCart =new Intent(ProductsActivity.this, CartDetailsActivity.class);
                startActivity(intToCart);
            }
        });
        // Must run after cartCountLay and countOfprodCart are looked up just above, because it
        // sets their visibility and text.
        setCountCartAndVisibility();
        loaderLayout = findViewById(R.id.loader_layout);
        dataLayout = findViewById(R.id.dataLin);
        mRlData = findViewById(R.id.rlData);
        mImgData = findViewById(R.id.img1);
        mTvData = findViewById(R.id.txt1);
        retryBtn = findViewById(R.id.retry_btn);
        catName = findViewById(R.id.catName);
        subCatName = findViewById(R.id.subCatName);
        back = findViewById(R.id.back);
        backLayout = findViewById(R.id.back_layout);
        notificationLayout = findViewById(R.id.notification_layout);
        notificationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProductsActivity.this.switchToNotificationActivity();
            }
        });

        notification_number = findViewById(R.id.notification_number);
        cart_number = findViewById(R.id.cart_number);
        title = findViewById(R.id.search);

        searchLayout=findViewById(R.id.search_layoutt);
        searchLayout.setOnClickListener(this);

        notificationIcon  = findViewById(R.id.notification_icon);
        notificationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               switchToNotificationActivity();
            }
        });
        loadMore = findViewById(R.id.load_more);


        productName = findViewById(R.id.productName);



        cart = findViewById(R.id.cart);
        cart.setOnClickListener(this);
        cart_layout = findViewById(R.id.cart_layout);
        cart_layout.setOnClickListener(this);
        backLayout.setOnClickListener(this);

        utils = new Utils();

        // The notification badge shows the stored count; a count of 0 or less hides it.
        if(localSettings.getcount() > 0 ){
            notification_number.setText(String.valueOf(localSettings.getcount()));
        } else {
            notification_number.setVisibility(View.GONE);
        }

        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.blue_arrow_left);
        // This arrow finishes directly, so unlike the back layout and the system back key it does
        // not check finishToHome.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProductsActivity.this.finish();
            }
        });

        // For Arabic the title takes the Arabic name and the arrow and cart image are swapped for
        // right-to-left variants, replacing the icon set just above.
        if (MApplication.getInstance().isArabic){
            title.setText(categoryNameAr);
            toolbar.setNavigationIcon(R.drawable.blue_arrow_right);
            cart.setImageResource(R.drawable.cart_arabic);
        }
        else {
            title.setText(categoryNameEn);
            toolbar.setNavigationIcon(R.drawable.blue_arrow_left);
            cart.setImageResource(R.drawable.cart_english);
        }
        productList = findViewById(R.id.prodList);
        productList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter works on productss, so later changes to that list show up after a notify
        // call.
        productAdapter = new ProductAdapter(this,productss,this);
        productAdapter.setCategoreyType(categoreyType);
        productList.setAdapter(productAdapter);

        productList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // list reached its end and stopped: load the next page
                if (!recyclerView.canScrollVertically(0) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // A next page is requested only when the presenter reports more data and its
                    // page counter is not 1. The start and end values are read from LocalSettings
                    // as they stand, since nothing in this class moves them. The last argument is
                    // false here, while first-page loads pass true.
                    if((productsPresenter.getMoreDataAvailable()) && productsPresenter.getPage() != 1){
                        // The spinner stays visible until setProducts, showNoData,
                        // showNetworkError or showNetworkTextError hides it.
                        loadMore.setVisibility(View.VISIBLE);
                            productsPresenter.getProducts(localSettings.getToken(), catId, localSettings.getStartPAgination(), localSettings.getEndPagination(), false);
                    }

                }
            }
        });
        // Same badge rule as the bottom bar: a positive count is shown, otherwise cart_number is
        // hidden.
        int countOfProductItem = Utils.getCountOfProductItem(ProductsActivity.this);
        if (countOfProductItem > 0){
            cart_number.setText(String.valueOf(countOfProductItem));
            cart_number.setVisibility(View.VISIBLE);
        }else {
            cart_number.setVisibility(View.GONE);
        }
        // Assigned at the end of initialization, before onCreate calls setFonts, which uses it.
        this.fonts = MApplication.getInstance().getFonts();
        retryBtn.setOnClickListener(this);

    }

    private void setFonts() {
        catName.setTypeface(this.fonts.customFontTitleBD());
        retryBtn.setTypeface(this.fonts.customFont());
        mTvData.setTypeface(this.fonts.customFont());

        title.setTypeface(this.fonts.customFontBD());
        cart_tit.setTypeface(this.fonts.customFontBD());
        countOfprodCart.setTypeface(this.fonts.customFontBD());
        opencart.setTypeface(this.fonts.customFontBD());
    }

    /**
     * Shows the bottom cart bar with the item count from Utils, for example 3 items shows "3";
     * with no items the bar is hidden.
     */
    private void setCountCartAndVisibility() {
        int countOfProductItem = Utils.getCountOfProductItem(ProductsActivity.this);
        if (countOfProductItem > 0){

            cartCountLay.setVisibility(View.VISIBLE);
            countOfprodCart.setText(String.valueOf(countOfProductItem));
        }else {
            cartCountLay.setVisibility(View.GONE);

        }
    }

    private void setLanguage(){
        // Only the "ar" setting switches the locale; any other value leaves the current locale in
        // place.
        if(localSettings.getLocal().equals("ar"))
            LanguageUtilities.switchToArabicLocale(this);
    }

    @Override
    public void onClick(View v) {
            // The cart icon and the cart layout both open cart details; the search layout opens
            // SearchActivity.
            switch (v.getId()) {
                case R.id.cart:

                    Intent intToCurt = new Intent(ProductsActivity.this, CartDetailsActivity.class);
                    startActivity(intToCurt);

                    break;

                    case R.id.cart_layout:
                        Intent intentToCart = new Intent(ProductsActivity.this, CartDetailsActivity.class);
                        startActivity(intentToCart);
                        break;


                case R.id.retry_btn:
                    try {
                        // Retry resets the presenter's pages and reloads the current catId with
                        // the window already stored in LocalSettings; unlike the first-page loads,
                        // it does not set that window back to 1–15.
                        productsPresenter.resetPages();
                        productsPresenter.getProducts(localSettings.getToken(), catId, localSettings.getStartPAgination(),localSettings.getEndPagination(), false);
                    }catch (Exception e){

                    }
                    break;
                case R.id.notification_layout:
                    try {
                    switchToNotificationActivity();
                    }catch (Exception exception){

                    }
                    break;
                case R.id.back_layout:
                    try {
                    backPressed();
                    }catch (Exception e){

                    }
                    break;

                case R.id.search_layoutt:
                    Intent intent=new Intent(this, SearchActivity.class);
                    startActivity(intent);
                    break;
            }

    }
    @Override
    public void  onBackPressed(){
        // super.onBackPressed runs first, and backPressed then finishes the screen and may also
        // open MainActivity.
        super.onBackPressed();
        try {
            backPressed();
        }catch (Exception e){

        }
    }

    @Override
    public PresenterFactory.PresenterType getPresenterType() {
        // Tells BaseActivity which presenter to create; it is then delivered to
        // onPresenterAvailable.
        return PresenterFactory.PresenterType.ProductList;
    }

    @Override
    public void onPresenterAvailable(BasePresenter presenter) {
        // The presenter is bound to this view before any request, so callbacks have a target. With
        // has_sub set, timeline data is requested and setCategoreyDate later picks the first
        // category and loads its products. Otherwise the window is set to 1–15 and the first 15
        // products of catId are requested.
        try {
            this.productsPresenter = (ProductsPresenter) presenter;
            this.productsPresenter.setView(this, getApplicationContext());
            if(has_sub) {
                // Cleared before the request so that a second delivery of the presenter goes to
                // the plain product load.
                has_sub = false;
                productsPresenter.getTimeLinedata(localSettings.getToken(), catId);
            }else {
                localSettings.setStartPAgination(1);
                localSettings.setEndPagination(15);
                productsPresenter.getProducts(localSettings.getToken(), catId, localSettings.getStartPAgination(), localSettings.getEndPagination(), true);
            }
        }catch (Exception e){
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
    public void showNetworkError() {
        // A failed next-page load hides the bottom spinner first; the overlay then shows the
        // no-connection text and image with a visible retry button.
        if (loadMore.getVisibility() == View.VISIBLE){
            loadMore.setVisibility(View.GONE);
        }
        mRlData.setVisibility(View.VISIBLE);
        mTvData.setText(getResources().getText(R.string.no_connection_tap_to_try));
        mTvData.setTextSize(18);
        mImgData.setImageResource(R.drawable.noconnection);
        mTvData.setTextColor(getResources().getColor(R.color.black));
        retryBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNetworkTextError() {
        // Only a failed next-page load (spinner visible) gets a toast; when the spinner is hidden
        // this does nothing.
        if (loadMore.getVisibility() == View.VISIBLE){
            loadMore.setVisibility(View.GONE);
            Utils.showToast(this,getResources().getString(R.string.no_connection));

        }
    }

    @Override
    public void setCategoreyDate(List<AllCategoriesModel> list) {
        // An empty list shows the no-data state and leaves categories as they were. Otherwise the
        // first entry becomes the shown title and the current catId.
        try {
            if (list.isEmpty()) {
                showNoData();
                return;
            }

            if (MApplication.getInstance().isArabic) {
                title.setText(list.get(0).textAr);
            }else {
                title.setText(list.get(0).textEn);
            }

            catId = list.get(0).id;

            dataLayout.setVisibility(View.VISIBLE);
            mRlData.setVisibility(View.GONE);
            categories.clear();
            categories.addAll(list);
            categoriesAdapter2.notifyDataSetChanged();
            // The window is set to 1–15 so the first category's products load from the start.
            localSettings.setStartPAgination(1);
            localSettings.setEndPagination(15);
            productsPresenter.getProducts(localSettings.getToken(), catId, localSettings.getStartPAgination(), localSettings.getEndPagination(), true);
        }catch (Exception e){

        }
    }

    @Override
    public void showAnotherError() {
       // Shows a toast and logs two analytics events through Utils, the second tagged with
       // screenName "productsList".
       try {
           Utils.showToast(this,getResources().getString(R.string.something_wrong));
           Utils.setDataInFireBase(this,"open_generics_failure",new Bundle());
           Bundle bundleSearch =new Bundle();
           bundleSearch.putString("screenName","productsList");
           Utils.setDataInFireBase(this,"Failure_screens",bundleSearch);
       }catch (Exception e){

       }
    }


    @Override
    public void showLoginError() {
        // Clears the stored token and user, then opens login with CLEAR_TOP and NEW_TASK and
        // finishes this screen.
        if(localSettings.getToken() != null)
            localSettings.removeToken();
        localSettings.removeUser();
        Intent intent = new Intent(this ,LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void setProducts(List<DrugModel> list) {
        try {

            // Any earlier no-data or error overlay is replaced by the list.
            dataLayout.setVisibility(View.VISIBLE);
            mRlData.setVisibility(View.GONE);
            if (loadMore.getVisibility() == View.VISIBLE){
                loadMore.setVisibility(View.GONE);
            }
            // Appends, so a next page is added below the rows already shown. A fresh load clears
            // productss before asking for its first page.
            productss.addAll(list);
            productAdapter.notifyDataSetChanged();

        }catch (Exception e){

        }
    }

    @Override
    public void showNoData() {
        // Unlike the network error, the no-data overlay hides the list and shows no retry button.
        if (loadMore.getVisibility() == View.VISIBLE){
            loadMore.setVisibility(View.GONE);
        }
        dataLayout.setVisibility(View.GONE);
        mRlData.setVisibility(View.VISIBLE);
        mTvData.setText(getResources().getText(R.string.no_data));
        mImgData.setImageResource(R.drawable.nodata_ic);
        mRlData.setEnabled(false);
        mTvData.setTextColor(getResources().getColor(R.color.app_color));
        retryBtn.setVisibility(View.GONE);

    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Runs on every return to the screen, so the badges reflect changes made in the cart
            // or notification screens.
            setLanguage();
            // A positive count updates and shows the badge; otherwise the badge is hidden.
            if(localSettings.getcount() > 0 ){
                notification_number.setText(String.valueOf(localSettings.getcount()));
                notification_number.setVisibility(View.VISIBLE);
            } else {
                notification_number.setVisibility(View.GONE);
            }

            // Both cart indicators are refreshed: the bottom bar and the toolbar cart_number
            // badge.
            setCountCartAndVisibility();


            int countOfProductItem = Utils.getCountOfProductItem(ProductsActivity.this);
            if (countOfProductItem > 0){
                cart_number.setText(String.valueOf(countOfProductItem));
                cart_number.setVisibility(View.VISIBLE);

            }else {
                cart_number.setVisibility(View.GONE);
            }

            // Only "REGISTRATION_COUNT" broadcasts reach the receiver, and only while the screen
            // is resumed, because onPause unregisters it.
            LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver, new IntentFilter("REGISTRATION_COUNT"));

        }catch (Exception e){

        }
    }

    @Override
    protected void onPause() {
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
            super.onPause();
        }catch (Exception e){

        }
    }
    /**
     * Opens MainActivity with OPEN_VIEW naming NotificationFragment. NEW_TASK with CLEAR_TASK
     * starts it in a cleared task, so this screen and any below it are removed, and finish is
     * called before the start as well.
     */
    private void switchToNotificationActivity() {
        Intent intent = new Intent(ProductsActivity.this, MainActivity.class);
        intent.putExtra(MainActivity.OPEN_VIEW, NotificationFragment.class.getName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        finish();
        startActivity(intent);
    }
    public void setBroadCast(){
        // Built once in onCreate and registered and unregistered again on each resume and pause.
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("REGISTRATION_COUNT")) {
                    Log.e("if", "" + "pharmacies null");
                    if (firstConnect) {

                        // Missing extras default to 0, so a broadcast without "count" hides the
                        // badge and one without "status" opens no dialog.
                        int count = intent.getIntExtra("count", 0);
                        int statusCode = intent.getIntExtra("status", 0);

                        Boolean cancelledByPharmacy = intent.getBooleanExtra("cancelled_by_pharmacy", false);
                        // The dialog opens only for status 2 that was not cancelled by the
                        // pharmacy. A positive count updates and shows the badge; otherwise the
                        // badge is hidden.
                        if (statusCode == 2 && !cancelledByPharmacy) {
                            utils.showNotificationDialog(ProductsActivity.this);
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

    private void backPressed() {

        // Finishes first, and only when finishToHome is set does it also start MainActivity with
        // CLEAR_TOP and NEW_TASK.
        finish();
        if (finishToHome) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    @Override
    public void onProductItemClicked(DrugModel product, boolean categoreyType) {
        // Opens the product details for the tapped item's DrugId, with the cat_name and
        // sub_cat_name fields sent under both the English and the Arabic keys.
        Intent intent = new Intent(ProductsActivity.this, ProductsDetailsActivity.class);
        intent.putExtra(ProductsActivity.ProductID,product.DrugId);
        intent.putExtra(ProductsActivity.CateType,this.categoreyType);
        intent.putExtra(CATNAME_EN,cat_name);
        intent.putExtra(CATNAME_AR, cat_name);
        intent.putExtra(SUBCATEGRYNameAr,sub_cat_name);
        intent.putExtra(SUBCATEGRYNameEN,sub_cat_name);
        startActivity(intent);
    }

    @Override
    public void onAddCartClicked(DrugModel model) {
        try {
            // Exceptions from adding to the cart are caught, so a failed add leaves the screen as
            // it was.
            addToCart(model);
        }catch (Exception ignored){

        }

    }

    @Override
    public void onAlternativeClicked(DrugModel model) {

        // The product id goes to LocalSettings, and a new ProductsActivity is started with only
        // the ALTERNATIVE extra, so in that instance catId is -1 and has_sub is false.
        localSettings.setDrugId(model.DrugId);
        Intent intent=new Intent(ProductsActivity.this,ProductsActivity.class);
        intent.putExtra(ProductsActivity.ALTERNATIVE,ProductsActivity.ALTERNATIVE);
        startActivity(intent);


    }


    /**
     * Saves the product through Utils, refreshes the toolbar cart badge, stores the product in
     * LocalSettings and then opens AddCartAnimationActivity.
     */
    public void addToCart(DrugModel product){

        Utils.setProductsLocality(this , product ,true);
        int countOfProductItem = Utils.getCountOfProductItem(ProductsActivity.this);
        if (countOfProductItem > 0){
            cart_number.setText(String.valueOf(countOfProductItem));

            cart_number.setVisibility(View.VISIBLE);
        }else {
            cart_number.setVisibility(View.GONE);
        }
        localSettings.setDrugModel(product);
        startActivity(new Intent(ProductsActivity.this, AddCartAnimationActivity.class));
    }


    /**
     * Code 1 hides the alternative button and uses the no-alternative texts; any other code shows
     * the button and the alternative texts. Both messages put the product name between two string
     * resources.
     */
    private void showLimitedDialoug(int code, DrugModel product) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ProductsActivity.this);
        View view = getLayoutInflater().inflate(R.layout.dialog_limited_product, null);
        dialogBuilder.setView(view);


        TextView updateAppMsg = view.findViewById(R.id.updateAppMsg);
        TextView sectitle = view.findViewById(R.id.sectitle);
        TextView but_alt = view.findViewById(R.id.showAlt_text);
        TextView addtext = view.findViewById(R.id.addcartText);
        ImageView dialog_close = view.findViewById(R.id.close);
        RelativeLayout close_btn = view.findViewById(R.id.close_layout_inner);
        TextView dialog_close_opt = view.findViewById(R.id.close_btn);
        updateAppMsg.setText(getResources().getString(R.string.error_in_order));
        RelativeLayout addcart = view.findViewById(R.id.addcart_btn);
        RelativeLayout showAlternative = view.findViewById( R.id.alter_btn  );
        if (code == 1) {
            showAlternative.setVisibility(View.GONE);
            updateAppMsg.setText(getResources().getString(R.string.seemto) + " " + product.Name +" "+ getResources().getString(R.string.limitedTitleNoAlt));
            sectitle.setText(getResources().getString(R.string.limitedSecTitleNoAlt));
        }
        else  {
            showAlternative.setVisibility(View.VISIBLE);
            updateAppMsg.setText(getResources().getString(R.string.seemto) + " " + product.Name +" "+ getResources().getString(R.string.limitedTitle));
            sectitle.setText(getResources().getString(R.string.limitedSecTitle));
        }

        dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dismiss calls read dialog_limited when tapped, and that field is only set by
                // show() at the end of this method, after every listener is attached.
                dialog_limited.dismiss();
            }
        });
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_limited.dismiss();
            }
        });

        addcart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The product is added to the cart before the dialog is dismissed.
                addToCart(product);
                dialog_limited.dismiss();
            }
        });
        showAlternative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the details screen for this product with empty category names, CateType
                // true and the details screen's OPEN_VIEW flag set.
                Intent intent = new Intent(ProductsActivity.this, ProductsDetailsActivity.class);
                intent.putExtra(ProductsActivity.ProductID,product.DrugId);
                intent.putExtra(ProductsActivity.CATNAME_EN, "");
                intent.putExtra(ProductsActivity.CATNAME_AR, "");
                intent.putExtra(ProductsActivity.CateType, true);
                intent.putExtra(ProductsActivity.SUBCATEGRYNameEN, "");
                intent.putExtra(ProductsActivity.SUBCATEGRYNameAr, "");
                intent.putExtra(ProductsDetailsActivity.OPEN_VIEW, true);
                startActivity(intent);
                dialog_limited.dismiss();
            }
        });
        updateAppMsg.setTypeface(fonts.customFontBD());
        sectitle.setTypeface(fonts.customFont());
        but_alt.setTypeface(fonts.customFont());
        addtext.setTypeface(fonts.customFont());
        dialog_close_opt.setTypeface(fonts.customFont());
        dialog_limited = dialogBuilder.show();
    }


    @Override
    public void onManufacturerOrCategoryClick(int subCategoryId, AllCategoriesModel categoryName) {
        // Resets the presenter's pages and the 1–15 window before loading, so the new category
        // starts from its first page. productss is cleared and the adapter notified; the new rows
        // appear when setProducts arrives.
        productsPresenter.resetPages();
        categoryNameAr = categoryName.textAr;
        categoryNameEn = categoryName.textEn;
        // The title here follows the stored "ar" setting, while initialization and
        // setCategoreyDate follow MApplication's isArabic flag.
        if(localSettings.getLocal().equals("ar")) {
            title.setText(categoryNameAr);
        } else{
            title.setText(categoryNameEn);
        }
        catId = categoryName.id;
        localSettings.setStartPAgination(1);
        localSettings.setEndPagination(15);
        productss.clear();
        productAdapter.notifyDataSetChanged();
        Log.i("products_Activity","onManufacturerOrCategoryClick: "+ categoryName.id );
                    // categoryName.id is the same value just stored in catId, so later scroll and
                    // retry loads stay on this category.
                    productsPresenter.getProducts(localSettings.getToken(), categoryName.id, localSettings.getStartPAgination(), localSettings.getEndPagination(), true);
    }
}
