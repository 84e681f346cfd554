/*
 * Shows a paged list of products for one category, one manufacturer or the alternatives of a
 * stored drug, with a horizontal category strip for switching category. onCreate reads the intent
 * extras, applies the locale, binds views and builds a local broadcast receiver; when the
 * presenter arrives through onPresenterAvailable, the pagination window is reset to 1..15 and the
 * first page is requested. The presenter answers through the view callbacks (showProducts,
 * showNoData and the error methods), and scrolling to the bottom asks it for more. Pagination
 * bounds, the drug id for alternatives and the token live in LocalSettings, which this screen and
 * the presenter both read. The camera button leads, after login, to a gallery or camera pick whose
 * result is handed to AddPrescriptionActivity.
 */
package vellenix.objects.ws.vellenix.UI.ManufacturerOrCategoryProducts;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import vellenix.objects.ws.vellenix.Adapters.CategoriesAdapter2;
import vellenix.objects.ws.vellenix.Adapters.MyProductsAdapter;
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
import vellenix.objects.ws.vellenix.UI.AddPrescription.AddPrescriptionActivity;
import vellenix.objects.ws.vellenix.UI.CartDetails.CartDetailsActivity;
import vellenix.objects.ws.vellenix.UI.FilterSort.FilterSortActivity;
import vellenix.objects.ws.vellenix.UI.Home.MainActivity;
import vellenix.objects.ws.vellenix.UI.Login.LoginActivity;
import vellenix.objects.ws.vellenix.UI.ProductDetails.ProductsDetailsActivity;
import vellenix.objects.ws.vellenix.UI.Products.ProductsActivity;
import vellenix.objects.ws.vellenix.UI.Search.SearchActivity;
import vellenix.objects.ws.vellenix.Utilities.AddImageUtilities;
import vellenix.objects.ws.vellenix.Utilities.Fonts;
import vellenix.objects.ws.vellenix.Utilities.LanguageUtilities;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;
import vellenix.objects.ws.vellenix.Utilities.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.grantland.widget.AutofitTextView;

public class ManufacturerOrCategoryProductsActivity extends BaseActivity implements View.OnClickListener, ManufacturerOrCategoryProductsPresenter.ManufacturerOrCategoryProductsView,
        OnProductClickListenner, OnManufacturerOrCategoryClickListener
{
    /**
     * Intent extra keys. getDataFromIntent reads CATEGORY_ID, MANUFACTURER_ID, CATEGORY_NAMEEN and
     * CATEGORY_SUB_NAMEAR; the last two become the English and Arabic titles.
     */
    public static final String CATEGORY_ID = "category_id";
    public static final String MANUFACTURER_ID = "manufacturer_id";
    public static final String CATEGORY_NAMEEN ="category_nameen";
    public static final String CATEGORY_NAMEAR ="category_namear";
    public static final String CATEGORY_SUB_NAMEAR ="sub_category_namear";
    public static final String CATEGORY_SUB_NAMEEN ="sub_category_nameen";
    private ManufacturerOrCategoryProductsPresenter manufacturerOrCategoryProductsPresenter;
    private RelativeLayout loaderLayout,errorLayout,notificationLayout,opencart_layout,cartCountLay;
    private LinearLayout searchLayout;
    private Button cameraBtn;
    private RecyclerView products, categoriesName_RecyclerView;
    private TextView errorText, retryBtn,search,notificationNumber, cart_num,filter_TextView,sort_TextView,cart_tit,countOfprodCart,opencart;
    private AutofitTextView total_price;
    private TextView costTit,productName;
    Dialog dialog_limited;
    private FrameLayout backLayout;
    private CategoriesAdapter2 categoriesAdapter2;
    private ImageView errorImage,cart,listFirst_ImageView, listSecond_ImageView,backImg,notificationImg;
    private ProgressBar loadMore;
    /**
     * Backing list shared by every MyProductsAdapter this screen creates. showProducts appends to
     * it and onManufacturerOrCategoryClick clears it, so the adapters see those changes without a
     * new list being passed.
     */
    private ArrayList<DrugModel> productsList = new ArrayList<>();
    private MyProductsAdapter adapter;
    /**
     * Read from the "position" extra (default 0) and passed as-is to CategoriesAdapter2.
     */
    int position ;
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    private Handler mHandler;
    private AlertDialog popDialoug;
    /**
     * Static, so one value is shared by all instances of this activity; the broadcast receiver
     * shows the notification dialog only while it is true.
     */
    private static boolean firstConnect=true;
    /**
     * Both default to 0 when the extra is missing. showAnotherError and showProducts use
     * categoryId != 0 to choose which analytics event to log.
     */
    private int categoryId,manufacturerId;
    private LocalSettings localSettings;
    private Utils utils;
    private Fonts fonts;
    /**
     * Request codes: GALLERY and CAMERA select the branch in onActivityResult, and PRESCRIPTION is
     * the code used to start AddPrescriptionActivity.
     */
    private final int GALLERY = 1,CAMERA = 2,PRESCRIPTION = 3;
    /**
     * Overwritten with the picked image's file extension each time onActivityResult handles a
     * camera or gallery result.
     */
    private String extension = "";
    Toolbar toolbar;
    private String categoryNameEn="",categoryNameAr="";
    /**
     * Replaced in initialization by the categories stored in LocalSettings, so the empty starting
     * list only matters before then.
     */
    private  ArrayList<AllCategoriesModel> subCategories =  new ArrayList<>();
    /**
     * Null or empty means category or manufacturer mode. Any non-empty value switches every load
     * to getAlternativeProducts for the drug id kept in LocalSettings; onAlternativeClicked sets
     * it to "alternative".
     */
    private String alternative=null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manufacturer_or_category_products);
        // The order matters: setLanguage needs localSettings, initialization needs the titles and
        // flags from getDataFromIntent, and setFonts needs the views that initialization binds. An
        // exception here is swallowed and leaves the screen half set up.
        try{
            localSettings = new LocalSettings(this);
            getDataFromIntent();

            setLanguage();
            initialization();
            setFonts();
            setBroadCast();

        }catch (Exception e){}
    }

    @Override
    protected void onPause() {
        try{
            // Paired with the registration in onResume, so the receiver only runs while this
            // screen is in the foreground.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
            super.onPause();
        }catch (Exception e){

        }
    }

    @Override
    protected void onResume() {
        try{
            super.onResume();

            LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                    new IntentFilter("REGISTRATION_COUNT"));
            // The cart count is read again on every resume, so items added or removed in other
            // screens show up when the user comes back.
            int count=Utils.getCountOfProductItem(this);
            if(count >0) {
                cart_num.setText(String.valueOf(count));
                cart_num.setVisibility(View.VISIBLE);
            }
            else
                cart_num.setVisibility(View.GONE);

            setCountCartAndVisibility();
        }catch (Exception e){

        }
    }
    /**
     * Shows the bottom open-cart bar with the item count only when the cart is not empty; a count
     * of 0 hides it.
     */
    private void setCountCartAndVisibility(){
        int count = Utils.getCountOfProductItem(this);

        if(count >0) {
            cartCountLay.setVisibility(View.VISIBLE);

            countOfprodCart.setText(String.valueOf(count));
        }else {
            cartCountLay.setVisibility(View.GONE);

        }
    }

    /**
     * Replaces the field only. The adapter built in initialization is neither rebuilt nor notified
     * here.
     */
    public void setSubCategories(ArrayList<AllCategoriesModel> subCategories) {
        this.subCategories = subCategories;
    }
    /**
     * Set from the "search" extra in getDataFromIntent; when true, the category strip is hidden.
     */
    boolean isSearch=false;
    private void initialization() {
        // Arrays.asList wraps the stored array and the ArrayList copy makes it resizable.
        // CategoriesAdapter2 receives this list along with position.
        subCategories =  new ArrayList<>(Arrays.asList(localSettings.getdrugs()));

        categoriesName_RecyclerView = (RecyclerView) findViewById(R.id.categoriesName_RecyclerView);
        if(isSearch){
            categoriesName_RecyclerView.setVisibility(View.GONE);
        }

        categoriesName_RecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        categoriesAdapter2= new CategoriesAdapter2(getApplicationContext(),subCategories,this,position);
        categoriesName_RecyclerView.setAdapter(categoriesAdapter2);

        listFirst_ImageView = (ImageView) findViewById(R.id.listFirst_ImageView);
        listSecond_ImageView = (ImageView) findViewById(R.id.listSecond_ImageView);
        listFirst_ImageView.setOnClickListener(this);
        listSecond_ImageView.setOnClickListener(this);

        sort_TextView=(TextView) findViewById(R.id.sort_TextView);
        sort_TextView.setOnClickListener(this);
        filter_TextView=(TextView) findViewById(R.id.filter_TextView);
        filter_TextView.setOnClickListener(this);
        backLayout=(FrameLayout) findViewById(R.id.back_layout);
        backLayout.setOnClickListener(this);
        backImg=(ImageView) findViewById(R.id.back);
        //set Toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.blue_arrow_left);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        notificationLayout=(RelativeLayout) findViewById(R.id.notification_layout);
        notificationLayout.setOnClickListener(this);
        notificationImg=(ImageView) findViewById(R.id.notification_icon);
        notificationNumber=(TextView) findViewById(R.id.notification_number);

        opencart_layout=(RelativeLayout) findViewById(R.id.opencart_layout);
        cartCountLay=(RelativeLayout) findViewById(R.id.cart_count_lay);
        utils = new Utils();

        int countofNotification=localSettings.getcount();
        if(countofNotification > 0){
            notificationNumber.setText(String.valueOf(countofNotification));
            notificationNumber.setVisibility(View.VISIBLE);
        }else {
            notificationNumber.setVisibility(View.GONE);

        }
        cart=(ImageView) findViewById(R.id.cart);
        search = (TextView) findViewById(R.id.search);
        cart_num = (TextView) findViewById(R.id.cart_number);
        searchLayout=(LinearLayout) findViewById(R.id.search_layoutt);
        searchLayout.setOnClickListener(this);
        cart.setOnClickListener(this);
        cameraBtn = (Button) findViewById(R.id.cameraBtn);
        cameraBtn.setOnClickListener(this);

        products = (RecyclerView) findViewById(R.id.products);
        products.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter= new MyProductsAdapter(this, productsList,this);
        products.setAdapter(adapter);
        // Infinite scroll. Direction 0 is checked like a downward scroll, so
        // !canScrollVertically(0) means the list is at its bottom, and newState 0 is
        // SCROLL_STATE_IDLE. Another page is requested only when the presenter reports more data
        // and its page is not 1.
        products.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (!recyclerView.canScrollVertically(0)) {
                    if(newState == 0)
                    {
                        if(manufacturerOrCategoryProductsPresenter.getMoreDataAvailable()){
                            if(manufacturerOrCategoryProductsPresenter.getPage() != 1){

                                    // The load-more spinner stays visible until showProducts or
                                    // one of the error callbacks hides it.
                                    loadMore.setVisibility(View.VISIBLE);
                                    if(alternative!=null&& !alternative.isEmpty()){
                                        // Reuses the start and end bounds stored in LocalSettings.
                                        // This class writes them only when resetting to 1 and 15;
                                        // later loads pass false where first loads pass true.
                                        manufacturerOrCategoryProductsPresenter.getAlternativeProducts(localSettings.getToken(),localSettings.getDrugId(), localSettings.getStartPAgination(), localSettings.getEndPagination(),false);

                                    }else {
                                        manufacturerOrCategoryProductsPresenter.getProducts(localSettings.getToken(), categoryId, localSettings.getStartPAgination(), localSettings.getEndPagination(),false);

                                    }
                                }

                        }
                    }
                }
            }
        });



        opencart_layout = (RelativeLayout)findViewById(R.id.opencart_layout);
        cartCountLay=(RelativeLayout) findViewById(R.id.cart_count_lay);
        cart_tit=(TextView) findViewById(R.id.cart_tit);
        countOfprodCart=(TextView) findViewById(R.id.countOfprodCart);
        opencart=(TextView) findViewById(R.id.opencart);
        //open cart
        cartCountLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent_cart=new Intent(ManufacturerOrCategoryProductsActivity.this,CartDetailsActivity.class);
                startActivity(intent_cart);
            }
        });
        setCountCartAndVisibility();

        int count = Utils.getCountOfProductItem(this);
        if (count > 0 )
        {
            cart_num.setText(String.valueOf(count));
            cart_num.setVisibility(View.VISIBLE);
        } else {
            cart_num.setVisibility(View.GONE);
        }
        loaderLayout = (RelativeLayout) findViewById(R.id.loader_layout);
        loadMore = (ProgressBar) findViewById(R.id.load_more);

        errorLayout = (RelativeLayout) findViewById(R.id.rlData);
        errorImage = (ImageView) findViewById(R.id.img1);
        errorText = (TextView) findViewById(R.id.txt1);
        retryBtn = (TextView) findViewById(R.id.retry_btn);
        retryBtn.setOnClickListener(this);


        // Notifications are shown only when a token is stored, that is, for logged-in users.
        if(localSettings.getToken()==null){
            notificationLayout.setVisibility(View.GONE);
        }else {
            notificationLayout.setVisibility(View.VISIBLE);
        }
        // The Arabic layout uses the right-pointing back arrow and the Arabic title taken from
        // CATEGORY_SUB_NAMEAR; otherwise the English title from CATEGORY_NAMEEN is used.
        if (MApplication.getInstance().isArabic)
        {
            notificationImg.setImageResource(R.drawable.notification_white);
            cart.setImageResource(R.drawable.cart_english);
            toolbar.setNavigationIcon(R.drawable.blue_arrow_right);
            search.setText(categoryNameAr);

        }else {
            notificationImg.setImageResource(R.drawable.notification_white);
            cart.setImageResource(R.drawable.cart_arabic);
            toolbar.setNavigationIcon(R.drawable.blue_arrow_left);
            search.setText(categoryNameEn);

        }


    }


    /**
     * Needs initialization to have run, because it styles views bound there; a null view would
     * throw and the exception would be swallowed by onCreate.
     */
    private void setFonts()
    {
        fonts=MApplication.getInstance().getFonts();
        search.setTypeface(fonts.customFontBD());
        errorText.setTypeface(fonts.customFont());
        retryBtn.setTypeface(fonts.customFont());

        cart_tit.setTypeface(fonts.customFontBD());
        countOfprodCart.setTypeface(fonts.customFontBD());
        opencart.setTypeface(fonts.customFontBD());

        sort_TextView.setTypeface(fonts.customFontBD());
        filter_TextView.setTypeface(fonts.customFontBD());

    }
    /**
     * Builds the receiver that onResume registers for "REGISTRATION_COUNT" local broadcasts. When
     * firstConnect is true and the broadcast carries status 2 without cancelled_by_pharmacy, it
     * shows the notification dialog.
     */
    public void setBroadCast(){
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent)
            {

                // getAction() on a received intent is compared against the only action in the
                // registered filter.
                if(intent.getAction().equals("REGISTRATION_COUNT"))
                {

                    Log.e("if","pharmacies null");
                    if(firstConnect) {
                        intent.getIntExtra("count", 0);
                        int status = intent.getIntExtra("status",0);
                        Boolean cancelled_by_pharmacy = intent.getBooleanExtra("cancelled_by_pharmacy",false);
                       if (status == 2 && !cancelled_by_pharmacy){
                            utils.showNotificationDialog(ManufacturerOrCategoryProductsActivity.this);

                        }
                    }


                }
            }

        };

    }

    /**
     * Tells the presenter factory which presenter to create for this screen.
     */
    @Override
    public PresenterFactory.PresenterType getPresenterType() {
        return PresenterFactory.PresenterType.ManufacturerOrCategoryProducts;
    }

    /**
     * Called with the presenter once it is available. It stores the presenter and gives it this
     * view and the application context, then sets the manufacturer id before the first request so
     * that request uses it.
     */
    @Override
    public void onPresenterAvailable(BasePresenter basePresenter) {
        try{
            manufacturerOrCategoryProductsPresenter = (ManufacturerOrCategoryProductsPresenter) basePresenter;
            manufacturerOrCategoryProductsPresenter.setView(this,ManufacturerOrCategoryProductsActivity.this.getApplicationContext());
            manufacturerOrCategoryProductsPresenter.setManufacturerId(manufacturerId);
            // The pagination window lives in shared LocalSettings, so it is reset to 1..15 here.
            // Without the reset, a new screen would start from whatever window an earlier screen
            // left behind.
            localSettings.setStartPAgination(1);
            localSettings.setEndPagination(15);

            if(alternative!=null&& !alternative.isEmpty()){
                manufacturerOrCategoryProductsPresenter.getAlternativeProducts(localSettings.getToken(),localSettings.getDrugId(), localSettings.getStartPAgination(), localSettings.getEndPagination(),true);

            }else {

                manufacturerOrCategoryProductsPresenter.getProducts(localSettings.getToken(), categoryId, localSettings.getStartPAgination(), localSettings.getEndPagination(),true);
            }

        }catch (Exception e){

        }
        
    }


    /**
     * Switches to the Arabic locale only when the stored locale is "ar"; any other value keeps the
     * current locale.
     */
    private void setLanguage() {
        if (localSettings.getLocal().equals("ar")) {
            LanguageUtilities.switchToArabicLocale(this);
        }
    }

    /**
     * Missing extras fall back to false, 0 or null. The analytics event is logged every time the
     * screen is created, whatever the mode.
     */
    private void getDataFromIntent(){
        isSearch=getIntent().getBooleanExtra("search",false);
        position=getIntent().getIntExtra("position",0);
        alternative=getIntent().getStringExtra("alternative");
        categoryId = getIntent().getIntExtra(CATEGORY_ID, 0);
        manufacturerId = getIntent().getIntExtra(MANUFACTURER_ID, 0);
        Log.i("position_medicine", "getDataFromIntent: position"+position);

        categoryNameAr=getIntent().getStringExtra(CATEGORY_SUB_NAMEAR);
        categoryNameEn=getIntent().getStringExtra(CATEGORY_NAMEEN);
        Bundle bundle = new Bundle();
        Utils.setDataInFireBase(this,"Open_Medicines_Categories_Successfully",bundle);


    }
    /**
     * Sort and filter both open the same FilterSortActivity.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.back_layout:
                finish();
                break;
            case R.id.sort_TextView:
            case R.id.filter_TextView:
                Intent intent_sort_filter=new Intent(this,FilterSortActivity.class);
                startActivity(intent_sort_filter);
                break;
            case R.id.listFirst_ImageView:
                // List mode sets a vertical LinearLayoutManager and a fresh adapter over the same
                // productsList. Grid mode below only swaps in a 2-column GridLayoutManager and
                // keeps the current adapter.
                listSecond_ImageView.setBackgroundResource(R.drawable.list);
                listFirst_ImageView.setBackgroundResource(R.drawable.list_clicked);
                products.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                adapter= new MyProductsAdapter(this, productsList,this);
                products.setAdapter(adapter);
                break;
            case R.id.listSecond_ImageView:
                listSecond_ImageView.setBackgroundResource(R.drawable.list_clickedd);
                listFirst_ImageView.setBackgroundResource(R.drawable.listt);
                products.setLayoutManager(new GridLayoutManager(this, 2));
                break;
            case R.id.notification_layout:{
                try{
                    switchToNotificationActivity();
                }catch (Exception e){}
                break;
            }
            case R.id.cart:{
                Intent intent = new Intent(this,CartDetailsActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.search_layoutt:{
                Intent intent = new Intent(this,SearchActivity.class);
                startActivity(intent);
                break;
            }
            // Uploading a prescription image requires a login: with no token the login prompt
            // appears instead of the picker.
            case R.id.cameraBtn:{
                try{

                    if (localSettings.getToken() == null) {
                        showLoginDialog();
                    } else {
                        showCameraOrGallery();
                    }
                }catch (Exception e){}                break;
            }
            // Retry repeats the current request with the stored pagination bounds, choosing
            // alternatives or category products by the same alternative check as the other loads.
            case R.id.retry_btn:{
                try{

                    if(alternative!=null&& !alternative.isEmpty()){
                        manufacturerOrCategoryProductsPresenter.getAlternativeProducts(localSettings.getToken(),localSettings.getDrugId(), localSettings.getStartPAgination(), localSettings.getEndPagination(),false);

                    }else {

                        manufacturerOrCategoryProductsPresenter.getProducts(localSettings.getToken(), categoryId, localSettings.getStartPAgination(), localSettings.getEndPagination(),false);
                    }
                }catch (Exception e){}                break;
            }




        }
    }
    /**
     * Asks the user to log in. The positive button starts LoginActivity with CLEAR_TOP and
     * NEW_TASK and finishes this screen; the negative button only closes the dialog.
     */
    private void showLoginDialog() {
        final AlertDialog alert = new AlertDialog.Builder(this)
                .setTitle("")
                .setMessage(getResources().getString(R.string.logoin_message))
                .setPositiveButton(getResources().getString(R.string.login), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(ManufacturerOrCategoryProductsActivity.this, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();


                    }

                }).setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .create();
        // Fonts are applied in the show listener because an AlertDialog's message view and buttons
        // exist only once it is shown; before that, findViewById and getButton can return null.
        alert.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                TextView messageText = (TextView) alert.findViewById(android.R.id.message);
                Button positiveText = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                Button negativeText = alert.getButton(AlertDialog.BUTTON_NEGATIVE);
                Fonts fonts = MApplication.getInstance().getFonts();
                messageText.setTypeface(fonts.customFont());
                positiveText.setTypeface(fonts.customFont());
                negativeText.setTypeface(fonts.customFont());

            }
        });
        alert.show();
    }

    /**
     * The positive button starts the gallery pick and the negative button the camera, each with
     * the request code that onActivityResult later checks.
     */
    private void showCameraOrGallery()
    {
        popDialoug = new AlertDialog.Builder(this).setMessage(getString(R.string.upload_image_dialog_message))
                .setPositiveButton(getString(R.string.upload_gallery_image), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        AddImageUtilities.openGalleryOrCameraIntent(GALLERY,ManufacturerOrCategoryProductsActivity.this);
                    }
                }).setNegativeButton(getString(R.string.upload_camera_image), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        AddImageUtilities.openGalleryOrCameraIntent(CAMERA,ManufacturerOrCategoryProductsActivity.this);
                    }
                }).create();

        popDialoug.show();
    }
    /**
     * Despite the notification icon that triggers it, this opens MainActivity with the "fav" extra
     * set to "favorite".
     */
    private void switchToNotificationActivity()
    {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("fav","favorite");
        startActivity(intent);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            Log.e("onActivityResult", "onActivityResult");

            // Only successful results are handled; a cancelled pick or capture does nothing.
            if (resultCode == RESULT_OK) {
                if (requestCode == CAMERA)//camera pic
                {

                    // The camera image is taken from the file stored in LocalSettings, not from
                    // the returned intent. For "/dir/img.jpg", lastIndexOf gives the dot's index,
                    // so the extension is "jpg". With no dot the index is -1 and substring(0)
                    // returns the whole path.
                    File CapturedImage = localSettings.getImageFromCamera();
                    String absolutePath = CapturedImage.getAbsolutePath();
                    int lastDotPosition = absolutePath.lastIndexOf(".");
                    extension = absolutePath.substring(lastDotPosition + 1);

                    Intent intent = new Intent(this, AddPrescriptionActivity.class);
                    intent.putExtra("imageFile", CapturedImage);
                    startActivityForResult(intent, PRESCRIPTION);
                } else if (requestCode == GALLERY)//Gallery Pic
                {
                    Uri uri = data.getData();
                    // Resolves the picked content Uri to a file path through the MediaStore DATA
                    // column, or copies it into the app's folder when that gives no path. If the
                    // cursor is null, nothing is opened and the pick is dropped.
                    String[] projection = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
                    if (cursor != null) {
                        String picturePath;
                        try {
                            cursor.moveToFirst();
                            int columnIndex = cursor.getColumnIndex(projection[0]);
                            // A missing DATA column yields a null path, which pickedImagePath then
                            // resolves from the Uri.
                            picturePath = columnIndex < 0 ? null : cursor.getString(columnIndex);
                        } finally {
                            cursor.close();
                        }
                        picturePath = AddImageUtilities.pickedImagePath(this, uri, picturePath);
                        // For a path ending in "photo.png" this yields "png".
                        extension = MimeTypeMap.getFileExtensionFromUrl(picturePath);

                        File file = new File(picturePath);
                        Intent intent = new Intent(this, AddPrescriptionActivity.class);
                        intent.putExtra("imageFile", file);
                        startActivityForResult(intent, PRESCRIPTION);
                    }
                }
            }
        }catch (Exception e){

        }


    }


    /**
     * Opens the product details screen with the product id, CateType set to true and empty
     * category and subcategory names.
     */
    @Override
    public void onProductItemClicked(DrugModel productModel, boolean isLimited) {
        Intent intent = new Intent(this,ProductsDetailsActivity.class);
        intent.putExtra(ProductsActivity.ProductID,productModel.DrugId);
        intent.putExtra(ProductsActivity.CateType,true);
        intent.putExtra(ProductsActivity.CATNAME_AR,"");
        intent.putExtra(ProductsActivity.CATNAME_EN,"");

        intent.putExtra(ProductsActivity.SUBCATEGRYNameAr,"");
        intent.putExtra(ProductsActivity.SUBCATEGRYNameEN,"");

        startActivity(intent);
    }

    /**
     * Exceptions from adding to the cart are swallowed, so a failed add leaves the screen
     * unchanged.
     */
    @Override
    public void onAddCartClicked(DrugModel productModel) {
        try{
            AddToCartProduct(productModel);
        }catch (Exception e){}

    }

    /**
     * The drug id goes into LocalSettings because the new instance reads it from there when it
     * loads alternatives. The "alternative" extra puts that new instance of this same activity
     * into alternative mode.
     */
    @Override
    public void onAlternativeClicked(DrugModel model) {
        localSettings.setDrugId(model.DrugId);
       Intent getAlternatives=new Intent(this, ManufacturerOrCategoryProductsActivity.class);
        getAlternatives.putExtra("alternative","alternative");
        startActivity(getAlternatives);
    }

    /**
     * Builds the limited-product dialog. isExist == 1 hides the alternatives button and uses the
     * no-alternative texts; any other value shows it. The message is built as seemto + product
     * name + title.
     */
    private void showLimitedDialoug(int isExist, DrugModel product) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater layoutInflater = getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.dialog_limited_product, null);
        builder.setView(view);

        final TextView updateAppMsg = (TextView) view.findViewById(R.id.updateAppMsg);
        TextView sectitle=(TextView) view.findViewById(R.id.sectitle);
        TextView showAlt_text=(TextView) view.findViewById(R.id.showAlt_text);
        TextView addcartText=(TextView) view.findViewById(R.id.addcartText);
        ImageView closeImg=(ImageView) view.findViewById(R.id.close);
        RelativeLayout closeLayout=(RelativeLayout) view.findViewById(R.id.close_layout_inner);
        TextView closeBtn=(TextView) view.findViewById(R.id.close_btn);
        updateAppMsg.setText(getResources().getString(R.string.error_in_order));
        RelativeLayout addtocartLAyout=(RelativeLayout) view.findViewById(R.id.addcart_btn);
        RelativeLayout alterbtnlayout=(RelativeLayout) view.findViewById(R.id.alter_btn);

        if (isExist == 1) {
            alterbtnlayout.setVisibility(View.GONE);
            updateAppMsg.setText(getResources().getString(R.string.seemto) + " " + product.Name + " " + getResources().getString(R.string.limitedTitleNoAlt));
            sectitle.setText(getResources().getString(R.string.limitedSecTitleNoAlt));

        } else {
            alterbtnlayout.setVisibility(View.VISIBLE);
            updateAppMsg.setText(getResources().getString(R.string.seemto) + " " + product.Name + " " + getResources().getString(R.string.limitedTitle));
            sectitle.setText(getResources().getString(R.string.limitedSecTitle));
        }

        // The click handlers dismiss through the dialog_limited field. That field is assigned by
        // builder.show() at the end of this method, so it is set before any click can arrive.
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_limited.dismiss();

            }
        });
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_limited.dismiss();

            }
        });

        addtocartLAyout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddToCartProduct(product);
                dialog_limited.dismiss();
            }
        });

        // The alternatives button opens the product details screen with OPEN_VIEW set to true,
        // then closes this dialog.
        alterbtnlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ManufacturerOrCategoryProductsActivity.this, ProductsDetailsActivity.class);
                intent.putExtra(ProductsActivity.ProductID, product.DrugId);
                intent.putExtra(ProductsActivity.CATNAME_EN, "");
                intent.putExtra(ProductsActivity.CATNAME_AR, "");
                intent.putExtra(ProductsActivity.CateType, true);
                intent.putExtra(ProductsActivity.SUBCATEGRYNameEN,"");
                intent.putExtra(ProductsActivity.SUBCATEGRYNameAr,"");
                intent.putExtra(ProductsDetailsActivity.OPEN_VIEW,true);
                startActivity(intent);
                dialog_limited.dismiss();
            }
        });
        // Uses the fonts field, so setFonts must have run first.
        updateAppMsg.setTypeface(fonts.customFontBD());
        sectitle.setTypeface(fonts.customFont());
        showAlt_text.setTypeface(fonts.customFont());
        addcartText.setTypeface(fonts.customFont());
        closeBtn.setTypeface(fonts.customFont());

        dialog_limited = builder.show();

    }

    /**
     * Saves the product through Utils.setProductsLocality and refreshes the toolbar badge from the
     * new count. The model is then stored in LocalSettings before AddCartAnimationActivity starts.
     * The bottom cart bar is refreshed by onResume when this screen returns.
     */
    private void AddToCartProduct(DrugModel drugModel) {
        Utils.setProductsLocality(this,drugModel,true);

        int count=Utils.getCountOfProductItem(this);
        if(count >0) {
            cart_num.setText(String.valueOf(count));
            cart_num.setVisibility(View.VISIBLE);
        }
        else
            cart_num.setVisibility(View.GONE);

        localSettings.setDrugModel(drugModel);
        Intent intent_anim=new Intent(ManufacturerOrCategoryProductsActivity.this,AddCartAnimationActivity.class);
        startActivity(intent_anim);

    }

    /**
     * Shows the full-screen loader; hideLoading below hides it again.
     */
    @Override
    public void showLoading() {
        loaderLayout.setVisibility(View.VISIBLE);

    }

    @Override
    public void hideLoading() {
        loaderLayout.setVisibility(View.GONE);

    }

    /**
     * Full-screen connection error with a retry button; it also hides the load-more spinner if a
     * page request was in progress.
     */
    @Override
    public void showNetworkImageError() {
        if (loadMore.getVisibility() == View.VISIBLE)
        {
            loadMore.setVisibility(View.GONE);
        }
        errorLayout.setVisibility(View.VISIBLE);
        errorText.setText(getResources().getText(R.string.no_connection_tap_to_try));
        errorText.setTextColor(getResources().getColor(R.color.black));
        errorText.setTextSize(18);
        errorImage.setImageResource(R.drawable.noconnection);
        retryBtn.setVisibility(View.VISIBLE);


    }

    /**
     * Lighter connection error: the spinner is hidden and a toast is shown, so the products
     * already listed stay visible.
     */
    @Override
    public void showNetworkTextError() {
        if (loadMore.getVisibility() == View.VISIBLE)
        {
            loadMore.setVisibility(View.GONE);
        }
        Utils.showToast(this, getResources().getString(R.string.no_connection));

    }

    /**
     * Logs a failure event keyed by categoryId and a screen name chosen by whether a category
     * (non-zero id) or a manufacturer was being shown, then toasts a generic message.
     */
    @Override
    public void showAnotherError() {
        try{
            if (loadMore.getVisibility() == View.VISIBLE)
            {
                loadMore.setVisibility(View.GONE);
            }
            Bundle bundle = new Bundle();
            bundle.putLong("categoryID",categoryId);
            if(categoryId != 0){
                Utils.setDataInFireBase(this,"Open_certain_category_medical_fail",bundle);
                Bundle bundle1  = new Bundle();
                bundle1.putString("screenName","FilteredCategoryProducts");
                Utils.setDataInFireBase(this,"Failure_screens",bundle1);
            }else {
                Bundle bundle1  = new Bundle();
                bundle1.putString("screenName","FilteredManufacturerProducts");
                Utils.setDataInFireBase(this,"Failure_screens",bundle1);
            }
            Utils.showToast(this, getResources().getString(R.string.something_wrong));
        }catch (Exception e){
        }

    }

    /**
     * Empty result: shows the no-data state and hides retry, since repeating the same request
     * would return nothing new.
     */
    @Override
    public void showNoData() {
        if (loadMore.getVisibility() == View.VISIBLE)
        {
            loadMore.setVisibility(View.GONE);
        }
        errorLayout.setVisibility(View.VISIBLE);
        errorText.setText(getResources().getText(R.string.no_data));
        errorText.setTextColor(getResources().getColor(R.color.black));
        errorImage.setImageResource(R.drawable.nodata_ic);
        errorLayout.setEnabled(false);
        errorText.setTextColor(getResources().getColor(R.color.black));
        retryBtn.setVisibility(View.GONE);

    }

    /**
     * Appends rather than replaces, which is what lets pages accumulate during scrolling. A new
     * query must clear productsList first, as onManufacturerOrCategoryClick does.
     */
    @Override
    public void showProducts(List<DrugModel> products) {
        try{
            Log.i("get_product_log7", "getProducts: ");

            if (loadMore.getVisibility() == View.VISIBLE)
            {
                loadMore.setVisibility(View.GONE);
            }
            if (errorLayout.getVisibility() == View.VISIBLE)
            {
                errorLayout.setVisibility(View.GONE);
            }
            Bundle bundle = new Bundle();
            bundle.putLong("categoryID",categoryId);
            if(categoryId != 0){
                Utils.setDataInFireBase(this, "Open_certain_category_medical_success",bundle);
            }
            productsList.addAll(products);
            adapter.notifyDataSetChanged();
        }catch (Exception e){

        }
    }

    /**
     * Switching category sets manufacturerId to 0 on the presenter, clears the list and resets the
     * window to 1..15 before reloading, so the new category starts at its first page. The request
     * passes model.id. In alternative mode the reload is still for the stored drug id; only the
     * title changes.
     */
    @Override
    public void onManufacturerOrCategoryClick(int id, AllCategoriesModel model) {
        this.categoryId =id;
        this.manufacturerId =0;
        manufacturerOrCategoryProductsPresenter.setManufacturerId(manufacturerId);
        productsList.clear();
        localSettings.setStartPAgination(1);
        localSettings.setEndPagination(15);
        categoryNameAr=model.textAr;
        categoryNameEn=model.textEn;
        if (MApplication.getInstance().isArabic)
        {
            search.setText(categoryNameAr);
        }else {
            search.setText(categoryNameEn);
        }

        if(alternative!=null&& !alternative.isEmpty()){
            manufacturerOrCategoryProductsPresenter.getAlternativeProducts(localSettings.getToken(),localSettings.getDrugId(), localSettings.getStartPAgination(), localSettings.getEndPagination(),true);

        }else {

            manufacturerOrCategoryProductsPresenter.getProducts(localSettings.getToken(), model.id, localSettings.getStartPAgination(), localSettings.getEndPagination(),true);
        }
    }
}
