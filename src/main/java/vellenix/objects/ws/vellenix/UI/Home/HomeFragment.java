package vellenix.objects.ws.vellenix.UI.Home;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import vellenix.objects.ws.vellenix.Adapters.AdsPagerAdapter;
import vellenix.objects.ws.vellenix.Adapters.FamousAlternativesAdapter;
import vellenix.objects.ws.vellenix.Adapters.MainCategoreyAdapter;
import vellenix.objects.ws.vellenix.Adapters.MainCategoreyProductsAdapter;
import vellenix.objects.ws.vellenix.Adapters.MedcineDeparmentAdapter;
import vellenix.objects.ws.vellenix.Adapters.PromotionHomeAdapter;
import vellenix.objects.ws.vellenix.BaseFragment;
import vellenix.objects.ws.vellenix.Data.Models.AdsModel;
import vellenix.objects.ws.vellenix.Data.Models.AllCategoriesModel;
import vellenix.objects.ws.vellenix.Data.Models.AttatchmentModel;
import vellenix.objects.ws.vellenix.Data.Models.DrugModel;
import vellenix.objects.ws.vellenix.Data.Models.Response.RegisterValidationResponse;
import vellenix.objects.ws.vellenix.Data.Models.UserModel;
import vellenix.objects.ws.vellenix.Injection.Injection;
import vellenix.objects.ws.vellenix.Listeners.CheckUserRegisterResult;
import vellenix.objects.ws.vellenix.Listeners.Locationlistener;
import vellenix.objects.ws.vellenix.Listeners.OnCategoryClickListenner;
import vellenix.objects.ws.vellenix.Listeners.OnFamousAlternativeClickListener;
import vellenix.objects.ws.vellenix.Listeners.OnMainCategoriesProductClickListenner;
import vellenix.objects.ws.vellenix.Listeners.OnManufacturerOrCategoryClickListener;
import vellenix.objects.ws.vellenix.Listeners.OnProductClickListenner;
import vellenix.objects.ws.vellenix.MApplication;
import vellenix.objects.ws.vellenix.Presenters.BasePresenter;
import vellenix.objects.ws.vellenix.Presenters.PresenterFactory;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.UI.AddAddress.GPSTracker;
import vellenix.objects.ws.vellenix.UI.AddPrescription.AddPrescriptionActivity;
import vellenix.objects.ws.vellenix.UI.AlternativesSearch.FamousAlternativesActivity;
import vellenix.objects.ws.vellenix.UI.Categories.CategoriesFragment;
import vellenix.objects.ws.vellenix.UI.FamousAlternatives.FamousAlternativesFragment;
import vellenix.objects.ws.vellenix.UI.Login.LoginActivity;
import vellenix.objects.ws.vellenix.UI.ManufacturerOrCategoryProducts.ManufacturerOrCategoryProductsActivity;
import vellenix.objects.ws.vellenix.UI.MyProducts.MedicationsActivity;
import vellenix.objects.ws.vellenix.UI.Products.ProductsActivity;
import vellenix.objects.ws.vellenix.UI.PromotionDetails.PromotionDetailsActivity;
import vellenix.objects.ws.vellenix.UI.TimeLine.TimeLineActivity;
import vellenix.objects.ws.vellenix.UI.VerifyPhone.VerfyPhoneActivity;
import vellenix.objects.ws.vellenix.Utilities.AddImageUtilities;
import vellenix.objects.ws.vellenix.Utilities.BadgeUtils;
import vellenix.objects.ws.vellenix.Utilities.Fonts;
import vellenix.objects.ws.vellenix.Utilities.LanguageUtilities;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;
import vellenix.objects.ws.vellenix.Utilities.NetworkUtilities;
import vellenix.objects.ws.vellenix.Utilities.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.FacebookSdk;
import com.facebook.applinks.AppLinkData;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import me.grantland.widget.AutofitTextView;

import org.parceler.Parcels;

import pl.pzienowicz.autoscrollviewpager.AutoScrollViewPager;

public class HomeFragment extends BaseFragment implements View.OnClickListener, Locationlistener,
        OnProductClickListenner, HomePresenter.HomeView, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener, OnManufacturerOrCategoryClickListener,
        OnMainCategoriesProductClickListenner, OnCategoryClickListenner, OnFamousAlternativeClickListener {
    /**
     * These intervals are in milliseconds and are used only when no last known location exists.
     */
    private static final long FASTEST_INTERVAL = 500;
    private static final long UPDATE_INTERVAL = 500;
    /**
     * Passed to the Play Services error dialog as its request code.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    private String NAMES_FRAGMENT = "names";
    private String PRESCRIPTIONS_FRAGMENT = "prescriptions";
    private String OPEN_VIEW = "openView";
    public int ACCOUNT_KIT_CODE = 90;
    public static String categoreyCosmaticType = "cosmetic";
    private TextView departmentTitle;
    private TextView more_medcine;
    private TextView more_alt;
    private TextView more_buyOneGetOne_cat;
    private RecyclerView mainCategoriesRV;
    private RecyclerView rv_buyOneGetOne_cats;
    private RecyclerView offerssRV;
    private LottieAnimationView categoriesLoader;
    private String verifiedPhone = "";
    private LinearLayout catLayout;
    private TextView promotio_title;
    private TextView havingOrder;
    private TextView countOfOrder;
    private TextView orderStatus;
    private LottieAnimationView loader;
    private LinearLayout statusLayout;
    private ImageView next_image;
    private LinearLayout promotionLayout;
    private Fonts fonts;
    private RecyclerView medcine_cat_rv;
    private MedcineDeparmentAdapter medcineDeparmentAdapter;
    private List<AllCategoriesModel> medcine_dept = new ArrayList<>();
    private List<AllCategoriesModel> categories = new ArrayList<>();
    private ArrayList<String> adImages = new ArrayList<>();
    private AutofitTextView continue_btn;
    private TextView medcine_cat_txt;
    private LottieAnimationView medcineLoader;
    private RecyclerView popular_alt_rv;
    private TextView popularAltTxt;
    private LinearLayout famousAltLayout;
    private ImageView offerImage;
    private LottieAnimationView popularAltLoader;
    private LottieAnimationView buyOneGetOne_loader;
    private TextView mTvData;
    private ImageView mImgData;
    private RelativeLayout mRlData;
    private TextView retryBtn;
    private MainCategoreyAdapter mainCategoreyAdapter;
    private LocalSettings localSettings;
    private ImageView imageAd;
    private LottieAnimationView promo_loader;
    private AutoScrollViewPager adsViewPager;
    private TabLayout indicator;
    AdsPagerAdapter adsPagerAdapter;
    private RelativeLayout adsLayout;
    private LottieAnimationView adLoader;
    private HomePresenter homePresenter;
    private NestedScrollView nestedScrollview;
    private RelativeLayout newOrderPrescriptionsLayout;
    private RelativeLayout reminderRV;
    private LinearLayout medicine_department;
    private LinearLayout buyOneGetOne_department;
    private AlertDialog popDialoug;
    private RelativeLayout findAlternativeRV;
    private RecyclerView rv_departments_product;
    private LocationRequest locationRequest;
    private Location location;
    private GoogleApiClient googleApiClient;
    private MainCategoreyProductsAdapter getMainCategoreyAdapter;
    private PromotionHomeAdapter promotionHomeAdapter;
    private TextView welcomeMessage;
    private TextView reminderTV;
    String currentVersion;
    Dialog dialog_Update;

    private AdView mAdView;
    private ImageView adGoogleImg;
    private LinearLayout viewdimmed;
    private AutofitTextView findAltTV;
    private Toolbar toolbar;
    private ImageView notificationIcon;
    private ImageView back;
    private FrameLayout backLayout;
    private ArrayList<String> permissionsToRequest;
    private static final int ALL_PERMISSIONS_RESULT = 1011;
    private DatabaseReference chatMetaRef;
    private ValueEventListener chatMetaListener;


    /**
     * The order of these steps matters. initViews assigns the views and fonts that setFonts uses,
     * and permissionMap fills permissionsToRequest before any permission callback can arrive. If
     * any step throws, the remaining steps are skipped and googleApiClient stays null. onStart
     * checks for null, and onResume's connect call sits inside a try.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_user_home, container, false);
        try {
            initViews(view);
            setChatID(localSettings.getChatId());
            setFonts();
            permissionMap();
            checkPermissionLocation();
            googleApiClient = new GoogleApiClient.Builder(getActivity()).addApi(LocationServices.API)
                    .addConnectionCallbacks(this).addOnConnectionFailedListener(this).build();
        } catch (Exception e) {

        }

        return view;
    }

    /**
     * The toolbar and the notification icon are looked up in the host activity's layout, not in
     * this fragment's view, so that layout must contain them.
     */
    private void initViews(View view) {

        loader = (LottieAnimationView) view.findViewById(R.id.loader);
        promo_loader = (LottieAnimationView) view.findViewById(R.id.promo_loader);
        adsViewPager = view.findViewById(R.id.adsViewPager);
        havingOrder = (TextView) view.findViewById(R.id.havingOrder);
        countOfOrder = (TextView) view.findViewById(R.id.countOfOrder);
        orderStatus = (TextView) view.findViewById(R.id.orderStatus);
        statusLayout = (LinearLayout) view.findViewById(R.id.ll_cart);
        continue_btn = (AutofitTextView) view.findViewById(R.id.continue_btn);
        promotio_title = (TextView) view.findViewById(R.id.promotio_title);
        imageAd = (ImageView) view.findViewById(R.id.imageAd);
        departmentTitle = view.findViewById(R.id.departmentTitle);
        indicator = view.findViewById(R.id.indicator);
        mainCategoriesRV = (RecyclerView) view.findViewById(R.id.rv_departments);
        rv_buyOneGetOne_cats = (RecyclerView) view.findViewById(R.id.rv_buyOneGetOne_cats);
        offerssRV = (RecyclerView) view.findViewById(R.id.rv_offers);
        categoriesLoader = (LottieAnimationView) view.findViewById(R.id.categories_loader);
        next_image = view.findViewById(R.id.next_image);
        promotionLayout = view.findViewById(R.id.promLayout);
        departmentTitle = view.findViewById(R.id.departmentTitle);
        indicator = view.findViewById(R.id.indicator);
        medcine_cat_rv = view.findViewById(R.id.rv_medicine_cats);
        medcine_cat_txt = view.findViewById(R.id.medicine_txt);
        medcineLoader = view.findViewById(R.id.medicine_loader);
        popular_alt_rv = view.findViewById(R.id.famous_alt_rv);
        popularAltTxt = view.findViewById(R.id.famousaltTitle);
        famousAltLayout = view.findViewById(R.id.famousAltLayout);
        offerImage = view.findViewById(R.id.offerImage);
        popularAltLoader = view.findViewById(R.id.famousAlt_loader);
        buyOneGetOne_loader = view.findViewById(R.id.buyOneGetOne_loader);
        more_alt = view.findViewById(R.id.more_popular_alt);
        more_medcine = view.findViewById(R.id.more_medicine_cat);
        more_buyOneGetOne_cat = view.findViewById(R.id.more_buyOneGetOne_cat);
        more_buyOneGetOne_cat.setOnClickListener(this);
        more_medcine.setOnClickListener(this);
        more_alt.setOnClickListener(this);
        buyOneGetOne_department = view.findViewById(R.id.buyOneGetOne_department);
        medicine_department = view.findViewById(R.id.medicine_department);
        catLayout = (LinearLayout) view.findViewById(R.id.catLayout);
        adsLayout = (RelativeLayout) view.findViewById(R.id.adLayout);
        mRlData = (RelativeLayout) view.findViewById(R.id.rlData);
        mImgData = (ImageView) view.findViewById(R.id.img1);
        mTvData = (TextView) view.findViewById(R.id.txt1);
        retryBtn = (TextView) view.findViewById(R.id.retry_btn);
        newOrderPrescriptionsLayout = view.findViewById(R.id.new_order_prescription_layout);
        adLoader = view.findViewById(R.id.ad_loader);
        nestedScrollview = view.findViewById(R.id.nested_scrollview);
        newOrderPrescriptionsLayout.setOnClickListener(this);
        toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        findAltTV = view.findViewById(R.id.find_alt_text);
        reminderTV = view.findViewById(R.id.reminder_text_h);
        mAdView = view.findViewById(R.id.adView);
        adGoogleImg = view.findViewById(R.id.adGoogleImg);
        adGoogleImg.setOnClickListener(this);
        findAlternativeRV = view.findViewById(R.id.find_alternative_layout);
        reminderRV = view.findViewById(R.id.reminder_layout);
        notificationIcon = getActivity().findViewById(R.id.notification_icon);
        if (MApplication.getInstance().isArabic) {
            toolbar.setNavigationIcon(R.drawable.sidemenu_act);
            notificationIcon.setImageResource(R.drawable.notification);
            next_image.setImageResource(R.drawable.back);
        } else {
            toolbar.setNavigationIcon(R.drawable.sidemenu_en_act);
            notificationIcon.setImageResource(R.drawable.notification);
            next_image.setImageResource(R.drawable.back_ar);
        }
        back = (ImageView) toolbar.findViewById(R.id.back);
        backLayout = (FrameLayout) toolbar.findViewById(R.id.back_layout);
        backLayout.setVisibility(View.GONE);
        localSettings = new LocalSettings(getActivity());
        fonts = MApplication.getInstance().getFonts();
        AppLinkData.fetchDeferredAppLinkData(getActivity(),
                new AppLinkData.CompletionHandler() {
                    @Override
                    public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
                    }
                });
        // The adapter is given the same ads list object that loadAds later clears and refills.
        // Because the list is updated in place, notifyDataSetChanged is enough, and the list must
        // never be replaced with a new instance.
        adsPagerAdapter = new AdsPagerAdapter(getActivity(), ads);
        adsViewPager.setOffscreenPageLimit(1);
        adsViewPager.setAdapter(adsPagerAdapter);
        // The pager advances every 8000 ms and stops once the user touches it.
        adsViewPager.setInterval(8000);
        adsViewPager.setStopScrollWhenTouch(true);
        adsViewPager.startAutoScroll();
        // The indicator holds one tab per pager page. At this point the ads list may still be
        // empty, so the margin pass below may find no tabs.
        indicator.setupWithViewPager(adsViewPager, true);

        adsViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                Log.d("pos1", position + "");

            }

            @Override
            public void onPageSelected(int position) {

                Log.d("pos2", position + "");

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.d("pos3", state + "");
            }
        });
        setIndicatorMargins();
        offerssRV.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        findAlternativeRV.setOnClickListener(this);
        reminderRV.setOnClickListener(this);

        // Two columns. Nested scrolling is turned off so the grid moves with the outer
        // NestedScrollView instead of scrolling on its own.
        mainCategoriesRV.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // The adapters keep these list objects. loadMainCategories and loadSubMedcinesCategories
        // refill them in place, so they must not be reassigned.
        mainCategoreyAdapter = new MainCategoreyAdapter(getActivity(), categories, this);
        mainCategoriesRV.setAdapter(mainCategoreyAdapter);
        mainCategoriesRV.setNestedScrollingEnabled(false);

        medcine_cat_rv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        medcineDeparmentAdapter = new MedcineDeparmentAdapter(getActivity(), medcine_dept, this);
        medcine_cat_rv.setAdapter(medcineDeparmentAdapter);

        rv_buyOneGetOne_cats.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        popular_alt_rv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        retryBtn.setOnClickListener(this);

        // The indicator is mirrored so the dots run right to left in Arabic.
        if (localSettings.getLocal().equals("ar")) {
            indicator.setRotationY(180);
        }

        // Built once and reused on every tap. The buttons cast the host to MainActivity, as the
        // other casts in this class also do, so the fragment must be hosted by MainActivity.
        popDialoug = new AlertDialog.Builder(getActivity())
                .setMessage(getString(R.string.upload_image_dialog_message))
                .setPositiveButton(getString(R.string.upload_gallery_image), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ((MainActivity) getActivity()).openGallery();
                    }
                })
                .setNegativeButton(getString(R.string.upload_camera_image), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ((MainActivity) getActivity()).openCamera();
                    }
                })
                .create();
        statusLayout.setOnClickListener(this);
        // Locale.ENGLISH keeps the digits Latin under an Arabic device locale, so the stored
        // string and this one compare equal.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        Date date = new Date();
        // the stored product ids are only kept for the current day
        if (!localSettings.getCurrentDateOfProductDetails().equals(dateFormat.format(date))) {
            localSettings.removeArrayIDSOfProduct();
        }
        offerImage.setOnClickListener(this);
        adGoogleImg.setImageResource(R.drawable.default_ads_img);
        if (localSettings.getLocal().equals("ar")) {
            offerImage.setImageResource(R.drawable.offer_banner);
        } else {
            offerImage.setImageResource(R.drawable.offers_en);
        }

        localSettings.getToken();

    }

    private void setAds() {
        if (!isDetached() && getActivity() != null) {
            MobileAds.initialize(getActivity(), getString(R.string.google_mob_ad));
            AdRequest adView = new AdRequest.Builder().build();
            mAdView.loadAd(adView);
        }

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
                mAdView.setVisibility(View.GONE);
            }
        });
    }

    public void checkIfViewVisble() {
        Rect scrollBounds = new Rect();
        nestedScrollview.getHitRect(scrollBounds);
        nestedScrollview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (adsViewPager != null) {
                    if (adsViewPager.getLocalVisibleRect(scrollBounds)) {
                        if (adsViewPager.getLocalVisibleRect(scrollBounds) && scrollBounds.height() >= adsViewPager.getHeight()) {
                            Log.i("visible", "BTN APPEAR FULLY!!!");
                        } else {
                            Log.i("visible", "BTN APPEAR PARCIALY");
                        }

                    } else {
                        Log.i("visible", "No");
                    }
                }

            }

        });
    }

    private void setFonts() {

        orderStatus.setTypeface(fonts.customFont());
        continue_btn.setTypeface(fonts.customFontBD());
        havingOrder.setTypeface(fonts.customFont());
        departmentTitle.setTypeface(fonts.customFontTitleBD());
        countOfOrder.setTypeface(fonts.customFont());
        promotio_title.setTypeface(fonts.customFontTitleBD());
        mTvData.setTypeface(fonts.customFont());
        retryBtn.setTypeface(fonts.customFont());
        popularAltTxt.setTypeface(fonts.customFontTitleBD());
        medcine_cat_txt.setTypeface(fonts.customFontTitleBD());
        more_alt.setTypeface(fonts.customFont());
        more_medcine.setTypeface(fonts.customFont());
        findAltTV.setTypeface(fonts.customFontBD());
        reminderTV.setTypeface(fonts.customFontBD());

    }

    /**
     * The presenter handed to onPresenterAvailable is not used. The fragment builds its own
     * HomePresenter there instead.
     */
    @Override
    public PresenterFactory.PresenterType getPresenterType() {
        return PresenterFactory.PresenterType.PhoneVerification;
    }

    @Override
    public void onPresenterAvailable(BasePresenter presenter) {

        try {
            if (!isDetached() && getActivity() != null) {
                homePresenter = new HomePresenter(Injection.provideUserRepository(), Injection.provideAdsRepository(), Injection.provideOrderRepository(), Injection.provideMedicationRepository());
                homePresenter.setView(getActivity(), this);
                // Both branches load the same data. A token only adds the notification count
                // request.
                if (localSettings.getToken() != null) {
                    catLayout.setVisibility(View.VISIBLE);
                    getAllData();
                    homePresenter.getNotificationCount();
                } else {
                    catLayout.setVisibility(View.VISIBLE);
                    getAllData();
                }
            }
        } catch (Exception e) {

        }

    }


    /**
     * The token may be null for guests, and both requests are still sent.
     */
    private void getAllData() {
        catLayout.setVisibility(View.VISIBLE);
        homePresenter.getADs(localSettings.getToken());
        homePresenter.getAllCategories(localSettings.getToken());
        homePresenter.getLatestPromotions(localSettings.getLocal());
        homePresenter.getFamousAlternatives(localSettings.getLocal());
    }


    private void getCurrentVersion() {

        if (!isDetached() && getActivity() != null) {
            PackageManager pm = getActivity().getPackageManager();
            PackageInfo pInfo = null;

            try {
                pInfo = pm.getPackageInfo(getActivity().getPackageName(), 0);

            } catch (PackageManager.NameNotFoundException e1) {
                e1.printStackTrace();
            }
            currentVersion = pInfo.versionName;
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.retry_btn: {
                try {
                    if (!isDetached() && getActivity() != null) {
                        if (localSettings.getToken() != null) {
                            // Ads are reloaded and the location is checked again in every case but
                            // one: the token's expiry date parses and has already passed. An empty
                            // expiry string or one that cannot be parsed is treated as not
                            // expired.
                            if (!localSettings.getDateExpired().equals("")) {
                                if (Utils.convertStringToDate(localSettings.getDateExpired()) != null) {
                                    if (new Date().before(Utils.convertStringToDate(localSettings.getDateExpired()))) {

                                        homePresenter.getADs(localSettings.getToken());
                                        checkPermissionLocation();
                                    }
                                } else {
                                    homePresenter.getADs(localSettings.getToken());
                                    checkPermissionLocation();
                                }
                            } else {
                                homePresenter.getADs(localSettings.getToken());
                                checkPermissionLocation();
                            }
                        } else {
                            homePresenter.getADs(localSettings.getToken());
                            checkPermissionLocation();
                        }
                    }
                } catch (Exception e) {

                }

                break;
            }

            // A guest gets the login prompt. A signed-in user gets the gallery-or-camera choice.
            case R.id.new_order_prescription_layout: {
                try {
                    if (!isDetached() && getActivity() != null) {
                        if (localSettings.getToken() == null) {
                            showDialog();
                        } else {
                            popDialoug.show();
                        }
                    }
                } catch (Exception e) {

                }
                break;
            }
            case R.id.ll_cart: {
                try {
                    if (!isDetached() && getActivity() != null) {
                        // Exactly one running order opens its timeline directly. Zero or several
                        // orders switch to the orders list instead.
                        if (localSettings.getNumberOfRunningOrder() == 1) {
                            startActivity(new Intent(getActivity(), TimeLineActivity.class));
                        } else {
                            ((MainActivity) getActivity()).switchToMyOrdersFragment();
                        }
                    }
                } catch (Exception e) {
                }
                break;
            }
            case R.id.offerImage:
            case R.id.more_buyOneGetOne_cat: {
                try {
                    if (!isDetached() && getActivity() != null) {
                        ((MainActivity) getActivity()).switchToPromFragment(false);
                    }
                } catch (Exception e) {

                }
                break;
            }
            case R.id.more_medicine_cat: {
                if (!isDetached() && getActivity() != null) {
                    Intent intent = new Intent(getActivity(), MedicationsActivity.class);
                    intent.putExtra(MainActivity.OPEN_VIEW, CategoriesFragment.class.getSimpleName());
                    startActivity(intent);


                }
                break;
            }
            case R.id.more_popular_alt: {
                if (!isDetached() && getActivity() != null) {
                    Intent intent = new Intent(getActivity(), FamousAlternativesActivity.class);
                    intent.putExtra(MainActivity.OPEN_VIEW, FamousAlternativesFragment.class.getSimpleName());
                    startActivity(intent);
                }
                break;
            }
            case R.id.find_alternative_layout: {
                try {
                    if (!isDetached() && getActivity() != null) {
                        ((MainActivity) getActivity()).switchToAlternativesSearch();
                    }
                } catch (Exception e) {

                }
                break;
            }
            case R.id.adGoogleImg: {
                try {
                    if (!isDetached() && getActivity() != null) {
                    }
                } catch (Exception e) {

                }
                break;
            }
            case R.id.reminder_layout: {
                try {
                    if (!isDetached() && getActivity() != null) {
                        ((MainActivity) getActivity()).switchToDoseRemimder();
                    }
                } catch (Exception e) {


                }
                break;
            }


        }

    }

    /**
     * Fonts are set in the show listener because the message view and buttons exist only once the
     * dialog is shown.
     */
    private void showDialog() {

        if (!isDetached() && getActivity() != null) {
            AlertDialog.Builder alert = new AlertDialog.Builder(getActivity())
                    .setTitle("")
                    .setMessage(R.string.messageAlert);
            alert.setPositiveButton(getResources().getString(R.string.login), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    showLoginActivity();
                }
            });
            alert.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                }
            });
            final AlertDialog alertDialog = alert.create();
            alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    TextView textView = alertDialog.findViewById(android.R.id.message);
                    Button button1 = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    Button button2 = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);

                    textView.setTypeface(fonts.customFont());
                    button1.setTypeface(fonts.customFont());
                    button2.setTypeface(fonts.customFont());
                }
            });
            alertDialog.show();
        }

    }

    /**
     * The positive button starts phone verification. Cancel also hides the host activity's dim
     * layer.
     */
    private void showPhoneDialog(String dialougMessge, String s) {

        if (!isDetached() && getActivity() != null) {
            AlertDialog.Builder alert = new AlertDialog.Builder(getActivity())
                    .setTitle("")
                    .setMessage(dialougMessge);
            alert.setPositiveButton(s, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    initAccountKitSmsFlow();

                }
            });
            alert.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    ((MainActivity) getActivity()).dimmedViewLayout.setVisibility(View.GONE);
                    dialog.dismiss();
                }
            });
            final AlertDialog alertDialog = alert.create();
            alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    TextView textView = alertDialog.findViewById(android.R.id.message);
                    Button button1 = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    Button button2 = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                    textView.setTypeface(fonts.customFont());
                    button1.setTypeface(fonts.customFont());
                    button2.setTypeface(fonts.customFont());
                }
            });

            alertDialog.show();
        }

    }

    /**
     * Under Arabic the locale is switched to English before the verification screen opens.
     */
    private void initAccountKitSmsFlow() {

        if (!isDetached() && getActivity() != null) {
            if (MApplication.getInstance().isArabic)
                LanguageUtilities.switchToEnglishLocale(getActivity());

            Intent intent = new Intent(getActivity(), VerfyPhoneActivity.class);
            intent.putExtra(VerfyPhoneActivity.FrOMINSIDEAPP, true);
            startActivity(intent);
        }

    }

    /**
     * The host is finished first, so the login screen replaces it rather than sitting on top of
     * it.
     */
    private void showLoginActivity() {


        Intent intent = new Intent(getActivity(), LoginActivity.class);
        getActivity().finish();
        startActivity(intent);
    }

    /**
     * FLAG_NOT_TOUCHABLE makes the whole host window ignore touches. Every call here must be
     * followed by hideDialougLoading, or the screen stays blocked.
     */
    @Override
    public void showDialougLoading() {

        if (!isDetached() && getActivity() != null) {
            ((MainActivity) getActivity()).getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            ((MainActivity) getActivity()).viewAboveDialoug.setVisibility(View.VISIBLE);

            ((MainActivity) getActivity()).progressView2.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void hideDialougLoading() {

        if (!isDetached() && getActivity() != null) {
            ((MainActivity) getActivity()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            ((MainActivity) getActivity()).viewAboveDialoug.setVisibility(View.GONE);

            ((MainActivity) getActivity()).progressView2.setVisibility(View.GONE);

        }
    }

    @Override
    public void showPhoneUpdateDialoug() {
        if (!isDetached() && getActivity() != null) {
            Intent intent = new Intent(getActivity(), VerfyPhoneActivity.class);
            intent.putExtra(MainActivity.MAiNFLAG, true);
            startActivity(intent);
        }
    }

    /**
     * The window is made untouchable only when showDim is true. hideLoading clears the flag either
     * way, which has no effect when it was never set.
     */
    @Override
    public void showLoading(boolean showDim) {
        if (!isDetached() && getActivity() != null) {
            if (showDim)
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            loader.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public void hideLoading() {

        if (!isDetached() && getActivity() != null) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            loader.setVisibility(View.GONE);
        }
    }

    /**
     * A spinner is shown only for a list that is still empty, so refreshing over data already on
     * screen does not cover it.
     */
    @Override
    public void showCategoreyLoading() {
        if (!isDetached() && getActivity() != null) {
            if (categories.size() == 0)
                categoriesLoader.setVisibility(View.VISIBLE);
            if (medcine_dept.size() == 0)
                medcineLoader.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void hideCategoreyLoading() {

        if (!isDetached() && getActivity() != null) {
            categoriesLoader.setVisibility(View.GONE);
            medcineLoader.setVisibility(View.GONE);

        }
    }

    @Override
    public void showadLoading() {
        if (!isDetached() && getActivity() != null) {
            imageAd.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void hideadLoading() {

        if (!isDetached() && getActivity() != null) {
            adLoader.setVisibility(View.GONE);

        }

    }

    @Override
    public void showNetworkErrorTxt() {
        if (!isDetached() && getActivity() != null) {
            Utils.showToast(getActivity(), getResources().getString(R.string.no_connection));
        }

    }

    @Override
    public void showPromotionLoading() {

        if (!isDetached() && getActivity() != null) {
            promo_loader.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void hidePromotionLoading() {

        if (!isDetached() && getActivity() != null) {
            promo_loader.setVisibility(View.GONE);
        }


    }

    @Override
    public void showNoPromotion() {

        if (!isDetached() && getActivity() != null) {
            promotionLayout.setVisibility(View.GONE);
        }

    }

    /**
     * A forced update shows the non-cancelable dialog. Otherwise any update dialog still on screen
     * is dismissed, so the forced state can be lifted later.
     */
    @Override
    public void showUpdateDialoug() {
        try {
            if (!isDetached() && getActivity() != null) {
                if (localSettings.getIsForceUpdate()) {
                    showUpdateDialog();
                } else {
                    if (dialog_Update != null) {
                        if (dialog_Update.isShowing()) {
                            dialog_Update.dismiss();
                        }
                    }
                }
            }

        } catch (Exception e) {

        }


    }

    @Override
    public void showNoCategorey() {
        if (!isDetached() && getActivity() != null) {
            catLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void showNoAds() {
        if (!isDetached() && getActivity() != null) {
            imageAd.setVisibility(View.GONE);
            adsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * When a connection exists, the categories date is cleared and only the categories are fetched
     * again. When there is none, the scroll content is swapped for the error panel and its retry
     * button.
     */
    @Override
    public void showNetworkViewError() {

        try {
            if (!isDetached() && getActivity() != null) {
                if (NetworkUtilities.isInternetConnection(getActivity())) {
                    localSettings.setCurrentDateOfGetCategories("");
                    if (loader.getVisibility() == View.VISIBLE) {
                        hideLoading();
                    }
                    homePresenter.getAllCategories(localSettings.getToken());
                } else {
                    mRlData.setVisibility(View.VISIBLE);
                    mTvData.setText(getResources().getText(R.string.no_connection_tap_to_try));
                    mTvData.setTextColor(getResources().getColor(R.color.black));
                    mTvData.setTextSize(18);
                    mImgData.setImageResource(R.drawable.noconnection);
                    retryBtn.setVisibility(View.VISIBLE);
                    nestedScrollview.setVisibility(View.GONE);

                }
            }
        } catch (Exception e) {

        }


    }

    @Override
    public void showNetworkError() {
        if (!isDetached() && getActivity() != null) {
            Utils.showToast(getActivity(), getResources().getString(R.string.no_connection));
        }

    }

    @Override
    public void showAnotherError() {

        if (!isDetached() && getActivity() != null) {
            Utils.showToast(getActivity(), getResources().getString(R.string.something_wrong));
        }
    }

    @Override
    public void showDialogFaliure() {
        if (!isDetached() && getActivity() != null) {
            AlertDialog.Builder alert = new AlertDialog.Builder(getActivity())
                    .setTitle("")
                    .setMessage(R.string.messageAlert);
            alert.setPositiveButton(getResources().getString(R.string.login), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    showLoginActivity();
                }
            });
            alert.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                }
            });
            final AlertDialog alertDialog = alert.create();
            alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    TextView textView = alertDialog.findViewById(android.R.id.message);
                    Button button1 = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    Button button2 = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                    textView.setTypeface(fonts.customFont());
                    button1.setTypeface(fonts.customFont());
                    button2.setTypeface(fonts.customFont());
                }
            });

            alertDialog.show();
        }

    }

    @Override
    public void showPhoneExistError() {

        if (!isDetached() && getActivity() != null) {
            showPhoneDialog(getString(R.string.alreadyPhoneExest), getString(R.string.retry));
        }
    }

    /**
     * Guests are left unchanged. A positive count updates both the drawer text and the launcher
     * badge, and zero hides the text and clears the badge.
     */
    @Override
    public void showNotIcon() {
        try {
            if (!isDetached() && getActivity() != null) {
                if (localSettings.getToken() != null) {
                    if (localSettings.getcount() > 0) {
                        ((MainActivity) getActivity()).notification_number.setText(String.valueOf(localSettings.getcount()));
                        ((MainActivity) getActivity()).notification_number.setVisibility(View.VISIBLE);
                        BadgeUtils.setBadge(getActivity(), localSettings.getcount());
                    } else {
                        ((MainActivity) getActivity()).notification_number.setVisibility(View.GONE);
                        BadgeUtils.clearBadge(getActivity());
                    }
                }
            }
        } catch (Exception e) {

        }
    }


    private List<AdsModel> ads = new ArrayList<>();
    Map<String, Object> eventData = new HashMap<>();

    /**
     * Runs without the detached check. The try swallows any failure once the views are gone.
     * Today's date is saved as the categories date, and the indicator margins are reapplied
     * because the tab count has just changed.
     */
    @Override
    public void loadAds(List<AdsModel> adsList) {
        try {
            mRlData.setVisibility(View.GONE);
            imageAd.setVisibility(View.GONE);
            nestedScrollview.setVisibility(View.VISIBLE);
            ads.clear();
            ads.addAll(adsList);
            adsPagerAdapter.notifyDataSetChanged();
            adsLayout.setVisibility(View.VISIBLE);
            // Locale.ENGLISH keeps the digits Latin under an Arabic device locale. This lets the
            // stored string match the equality check made in initViews.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
            Date date = new Date();
            localSettings.setCurrentDateOfGetCategories(dateFormat.format(date));
            setIndicatorMargins();

            Bundle bundle = new Bundle();
            Utils.setDataInFireBase(getActivity(), "view_header_ad", bundle);
        } catch (Exception e) {

        }
    }

    /**
     * Assumes the TabLayout's first child is the strip that holds one view per tab, in tab order.
     * setMargins takes raw pixels, not dp, so 10 px is about 3.3 dp on a 3x screen and about 5 dp
     * on a 2x screen. The loop runs once per current tab, so it has to be rerun whenever the
     * pager's page count changes.
     */
    private void setIndicatorMargins() {
        for (int i = 0; i < indicator.getTabCount(); i++) {
            View tab = ((ViewGroup) indicator.getChildAt(0)).getChildAt(i);
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) tab.getLayoutParams();
            p.setMargins(10, 0, 10, 0);
            tab.requestLayout();
        }

    }


    /**
     * The received list is also saved through setCosmetics, in addition to being shown.
     */
    @Override
    public void loadMainCategories(List<AllCategoriesModel> categoryList) {
        try {
            if (!isDetached() && getActivity() != null) {
                categories.clear();
                categories.addAll(categoryList);
                localSettings.setCosmetics(categoryList);
                mainCategoreyAdapter.notifyDataSetChanged();
                if (!isDetached() && getActivity() != null) {
                    catLayout.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {

        }


    }


    /**
     * Both the token and the stored user are cleared. The combined flags start LoginActivity in a
     * new task and wipe the back stack, so back cannot return here.
     */
    @Override
    public void showLoginError() {
        try {
            if (!isDetached() && getActivity() != null) {
                if (localSettings.getToken() != null) {
                    localSettings.removeToken();
                }
                localSettings.removeUser();
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                getActivity().finish();
            } else {
                localSettings.removeUser();
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                getActivity().finish();
            }
        } catch (Exception e) {

        }

    }


    /**
     * The dialog cannot be cancelled. dialog_Update is reused, so a second call while it is
     * showing creates nothing new. The update button opens the store and then blocks touches on
     * the host window.
     */
    private void showUpdateDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        View dialogLayout = getActivity().getLayoutInflater().inflate(R.layout.dialog_update_app, null);

        alertDialog.setView(dialogLayout);
        TextView updateMsg = dialogLayout.findViewById(R.id.updateAppMsg);
        Button update = dialogLayout.findViewById(R.id.update);
        viewdimmed = dialogLayout.findViewById(R.id.viewdimmed);
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isDetached() && getActivity() != null) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getActivity().getPackageName())));
                    ((MainActivity) getActivity()).getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    dialog_Update.dismiss();
                }
            }
        });
        updateMsg.setTypeface(fonts.customFont());
        update.setTypeface(fonts.customFont());
        alertDialog.setCancelable(false);

        // A new dialog is shown only when none exists yet or the previous one has been closed.
        if (dialog_Update != null) {
            if (!dialog_Update.isShowing()) {
                dialog_Update = alertDialog.show();
            }
        } else {
            dialog_Update = alertDialog.show();
        }
    }

    private void showRateDialouge() {
        if (!localSettings.getNeverShow() && localSettings.getNumberOfRateShow() < 3) {
            AlertDialog.Builder alert = new AlertDialog.Builder(getActivity())
                    .setTitle("")
                    .setCancelable(false)
                    .setMessage(getString(R.string.rate_msg));
            alert.setNeutralButton(getResources().getString(R.string.rate_us_settings), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    openRate();
                    localSettings.setForceClose(false);

                }
            });
            alert.setNegativeButton(getResources().getString(R.string.later), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    ((MainActivity) getActivity()).dimmedViewLayout.setVisibility(View.GONE);
                    dialog.dismiss();
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
                    Date date = new Date();
                    localSettings.setLaterShow(true);
                    localSettings.setCurrentDateOfRate(dateFormat.format(date));
                    localSettings.setForceClose(false);
                }
            });
            alert.setPositiveButton(getResources().getString(R.string.never), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    if ((((MainActivity) getActivity())) != null) {
                        ((MainActivity) getActivity()).dimmedViewLayout.setVisibility(View.GONE);
                        localSettings.setNeverShow(true);
                        localSettings.setForceClose(false);
                    }

                }
            });
            final AlertDialog alertDialog = alert.create();
            alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    TextView textView = alertDialog.findViewById(android.R.id.message);
                    Button button1 = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    Button button2 = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                    Button button3 = alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL);
                    textView.setTypeface(fonts.customFont());
                    button1.setTypeface(fonts.customFont());
                    button2.setTypeface(fonts.customFont());
                    button3.setTypeface(fonts.customFont());
                }
            });
            if (!localSettings.getForceClose()) {
                Log.d("here", "increase");
                localSettings.setNumberOfRateShow(localSettings.getNumberOfRateShow() + 1);

            }

            alertDialog.show();
        }

    }

    private void openRate() {
        Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));
        }

    }

    /**
     * The chosen category is stored before navigating. Categories with subcategories pass only
     * their id, while those without also pass both names. Any value other than 0 or 1 opens
     * nothing.
     */
    @Override
    public void onItemClicked(int position, AllCategoriesModel allCategoriesModel) {
        try {
            localSettings.setAllCategoryModel(allCategoriesModel);
            if ((allCategoriesModel.hasSubcategory == 1)) {
                Intent intent = new Intent(getActivity(), ProductsActivity.class);
                intent.putExtra("has_sub", true);
                intent.putExtra(ProductsActivity.CATEGRYID, allCategoriesModel.id);
                startActivity(intent);

            } else if ((allCategoriesModel.hasSubcategory == 0)) {
                Intent intent = new Intent(getActivity(), ProductsActivity.class);
                intent.putExtra(ProductsActivity.CATEGRYID, allCategoriesModel.id);
                intent.putExtra(ProductsActivity.CATNAME_AR, allCategoriesModel.textAr);
                intent.putExtra(ProductsActivity.CATNAME_EN, allCategoriesModel.textEn);
                intent.putExtra("has_sub", false);
                startActivity(intent);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onAlternativeClicked(DrugModel drugModel) {

    }

    @Override
    public void onAddCartClicked(DrugModel drugModel) {

    }

    private String cityName = "";

    @Override
    public void coverageArea(boolean isCovered, String cityName) {

    }

    /**
     * The tracker is created with "en", so the city name comes back in English. The suffix is
     * removed, so "Cairo Governorate" becomes "Cairo".
     */
    public void getCurrentAddress() {
        if (!isDetached() && getActivity() != null) {
            GPSTracker gpsTracker = new GPSTracker(getActivity(), this, "en");
            if (gpsTracker.getIsGPSTrackingEnabled()) {
                gpsTracker.getLocation();

                cityName = gpsTracker.getCityName(getActivity());
                if (cityName.contains(" Governorate")) {
                    cityName = cityName.replace(" Governorate", "");
                }
                gpsTracker.stopUsingGPS();
            }
        }
    }


    @Override
    public void openLocationSettings() {
    }

    /**
     * If fine location is already granted, the address is read right away. Otherwise coarse
     * location is requested when a rationale is due for it, and fine location is requested in
     * every other case. Both requests use code 20. On API 22 permissions are granted at install,
     * so the M-only request calls are never needed there.
     */
    void checkPermissionLocation() {
        Log.d("current2", "locdebug");
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) !=
                    PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission
                        .ACCESS_COARSE_LOCATION)) {
                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) !=
                            PackageManager.PERMISSION_GRANTED) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 20);
                        }
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(
                                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                20);
                    }
                }
            } else {
                if (!isDetached() && getActivity() != null) {
                    getCurrentAddress();
                }
            }
        } else {
            Log.d("current1", "locdebug");
            getCurrentAddress();
        }
    }

    @Override
    public void onLocationChange() {
        try {
            Log.d("current3", "locdebug");
            getCurrentAddress();
        } catch (Exception e) {

        }
    }

    /**
     * Request codes matched in onActivityResult. 3 is also the code used when starting
     * AddPrescriptionActivity.
     */
    String imgString = "", extension = "";
    String last_color_hex = "";
    private final int GALLERY = 1;
    private final int CAMERA = 2;
    private final int PRESCRIPTION = 3;

    /**
     * Codes are matched only when the result is RESULT_OK. Both the camera and the gallery paths
     * forward the chosen file to AddPrescriptionActivity under request code 3.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            Log.e("onActivityResult", "onActivityResult");

            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == ACCOUNT_KIT_CODE) {
                    if (!isDetached()) {

                    }

                } else if (requestCode == CAMERA) {
                    File imageFile = localSettings.getImageFromCamera();
                    String file_path = imageFile.getAbsolutePath();
                    // The extension is everything after the last dot: "/x/img.jpg" gives "jpg". A
                    // path with no dot yields the whole path, because lastIndexOf returns -1.
                    extension = file_path.substring(file_path.lastIndexOf(".") + 1);
                    Intent intent = new Intent(getActivity(), AddPrescriptionActivity.class);
                    intent.putExtra("imageFile", imageFile);
                    startActivityForResult(intent, 3);
                } else if (requestCode == GALLERY) {
                    if (data.getData() != null) {
                        Uri contentURI = data.getData();
                        // The gallery URI is resolved to a filesystem path through the MediaStore
                        // DATA column. When the column is absent or null, the image is copied into
                        // the app's folder instead. Nothing happens when the query returns no
                        // cursor.
                        String[] filePath = {MediaStore.Images.Media.DATA};
                        Cursor cursor = getActivity().getContentResolver().query(contentURI, filePath, null, null, null);

                        if (cursor != null) {
                            String selectedImagePath = null;
                            try {
                                int idx = cursor.getColumnIndex(filePath[0]);
                                if (idx >= 0 && cursor.moveToFirst()) {
                                    selectedImagePath = cursor.getString(idx);
                                }
                            } finally {
                                cursor.close();
                            }

                            selectedImagePath = AddImageUtilities.pickedImagePath(getActivity(), contentURI, selectedImagePath);
                            extension = MimeTypeMap.getFileExtensionFromUrl(selectedImagePath);
                            if (selectedImagePath != null) {
                                File imageFile = new File(selectedImagePath);
                                Intent intent = new Intent(getActivity(), AddPrescriptionActivity.class);
                                intent.putExtra("imageFile", imageFile);
                                startActivityForResult(intent, 3);
                            }
                        }
                    }
                } else {
                    try {
                        BitmapFactory.Options o = new BitmapFactory.Options();
                        o.inJustDecodeBounds = true;
                        int imageWidth = o.outWidth;
                        int imageHeight = o.outHeight;

                        int REQUIRED_SIZE = 400;

                        int scale = Math.min(imageWidth / REQUIRED_SIZE,
                                imageHeight / REQUIRED_SIZE);

                        o.inJustDecodeBounds = false;
                        o.inSampleSize = scale;
                        o.inPurgeable = true;

                        String imageJpegData = "data:image/" + extension + ";base64," + imgString;
                    } catch (OutOfMemoryError e) {
                        Utils.showToast(getActivity(), getResources().getString(R.string.image_size));
                    }
                }

            }
        } catch (Exception e) {

        }

    }

    /**
     * When count is above 1, the plural title and the count are shown whatever the status is. For
     * a single order, statuses 0, 5, 7 and 8 hide the bar and 1, 2, 4 and 6 set a status text.
     * Status 3 and unknown values leave the bar as it is.
     */
    public void setTitle(int status, int count) {
        if (count > 1) {
            orderStatus.setText(getResources().getString(R.string.orders));
            countOfOrder.setText(count + "");
        } else {
            switch (status) {

                case 0:
                    statusLayout.setVisibility(View.GONE);
                    break;

                case 1:
                    orderStatus.setText(getResources().getString(R.string.order) + " " + getResources().getString(R.string.order_processing));
                    break;

                case 2:
                    orderStatus.setText(getResources().getString(R.string.order) + " " + getResources().getString(R.string.order_need_action));
                    break;

                case 3:
                    break;

                case 4:
                    orderStatus.setText(getResources().getString(R.string.order) + " " + getResources().getString(R.string.order_confirmed));
                    break;

                case 5:
                    statusLayout.setVisibility(View.GONE);
                    break;

                case 6:
                    orderStatus.setText(getResources().getString(R.string.order) + " " + getResources().getString(R.string.order_shipped));
                    break;

                case 7:
                    statusLayout.setVisibility(View.GONE);
                    break;

                case 8:
                    statusLayout.setVisibility(View.GONE);
                    break;

                default:
                    break;
            }


        }

    }

    /**
     * "View all" switches to the promotions tab. Any other click opens that promotion's details.
     */
    @Override
    public void onProductItemClicked(DrugModel model, boolean isViewAll) {
        try {
            if (!isViewAll) {
                Intent intent = new Intent(getActivity(), PromotionDetailsActivity.class);
                intent.putExtra(PromotionDetailsActivity.PROMOTION, Parcels.wrap(model));
                intent.putExtra(PromotionDetailsActivity.ISFROMHOME, true);
                startActivity(intent);
            } else {
                ((MainActivity) getActivity()).switchToPromFragment(false);

            }
        } catch (Exception e) {

        }

    }

    /**
     * When Play Services is unavailable or needs the user's action, a toast is shown on every
     * resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            googleApiClient.connect();
            if (!checkPlayServices()) {
                Toast.makeText(getActivity(), "you need to install Google Play Services to use the App Properly", Toast.LENGTH_SHORT).show();

            }
        } catch (Exception e) {

        }

    }

    @Override
    public void showSizeError() {

        if (!isDetached() && getActivity() != null) {

            Utils.showToast(getActivity(), getResources().getString(R.string.image_size));

        }

    }

    /**
     * True reloads only the ads and the location. False reloads both the ads and the categories.
     */
    @Override
    public void sucessRefreshToken(Boolean option) {
        try {

            if (!isDetached() && getActivity() != null) {
                if (option) {
                    homePresenter.getADs(localSettings.getToken());
                    checkPermissionLocation();
                } else {
                    getAllData();
                }


            }
        } catch (Exception e) {

        }


    }

    @Override
    public void showNoMedcineSubCategorey() {
        medicine_department.setVisibility(View.GONE);
    }

    /**
     * The received list is also saved through setdrugs, and the section is made visible again.
     */
    @Override
    public void loadSubMedcinesCategories(List<AllCategoriesModel> categoryList) {

        try {
            if (!isDetached() && getActivity() != null) {
                medcine_dept.clear();
                medcine_dept.addAll(categoryList);
                medcineDeparmentAdapter.notifyDataSetChanged();
                medicine_department.setVisibility(View.VISIBLE);
                localSettings.setdrugs(categoryList);
            }
        } catch (Exception e) {

        }

    }


    /**
     * Passes the tapped position along with the category's id and both names.
     */
    @Override
    public void onManufacturerOrCategoryClick(int position, AllCategoriesModel allCategoriesModel) {
        Log.i("position_medicine_home", "onManufacturerOrCategoryClick: " + position);
        Intent intent = new Intent(getActivity(), ManufacturerOrCategoryProductsActivity.class);
        intent.putExtra("category_id", allCategoriesModel.id);
        intent.putExtra("position", position);
        intent.putExtra("sub_category_namear", allCategoriesModel.textAr);
        intent.putExtra("category_nameen", allCategoriesModel.textEn);
        startActivity(intent);
    }

    @Override
    public void showNoFamousAlternative() {
        if (!isDetached() && getActivity() != null) {
            famousAltLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadPromotions(List<DrugModel> promotions) {
        if (!isDetached() && getActivity() != null) {
            promotionHomeAdapter = new PromotionHomeAdapter(getActivity(), new ArrayList<>(promotions), this);
            offerssRV.setAdapter(promotionHomeAdapter);
            promotionLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void loadFamousAlternatives(List<DrugModel> products) {
        if (!isDetached() && getActivity() != null) {
            popular_alt_rv.setAdapter(new FamousAlternativesAdapter(getActivity(), new ArrayList<>(products), this));
            famousAltLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the product's details as a row of the famous-alternatives screen does.
     */
    @Override
    public void onFamousAlternativeClick(int itemId) {
        startActivity(FamousAlternativesFragment.productDetails(getActivity(), itemId));
    }

    @Override
    public void hideFamousLoading() {
        if (!isDetached() && getActivity() != null)
            popularAltLoader.setVisibility(View.GONE);

    }

    @Override
    public void showFamousLoading() {
        if (!isDetached() && getActivity() != null)
            popularAltLoader.setVisibility(View.VISIBLE);

    }

    @Override
    public void showOffers() {
        if (!isDetached() && getActivity() != null)
            offerImage.setVisibility(View.VISIBLE);

    }

    /**
     * A chatID of 0 means there is no chat, and nothing is stored or observed. The listener
     * reports every change to cust_unread. A missing value sets the drawer count to 0.
     */
    @Override
    public void setChatID(int chatID) {
        try {
            if (!isDetached() && getActivity() != null) {
                if (chatID != 0) {
                    localSettings.setChatId(chatID);
                    // keeps the navigation drawer's unread live chat count in sync
                    if (chatMetaRef != null && chatMetaListener != null) {
                        chatMetaRef.removeEventListener(chatMetaListener);
                    }
                    chatMetaRef = FirebaseDatabase.getInstance().getReference().child("prod/chats_meta").child(String.valueOf(chatID));
                    chatMetaRef.addValueEventListener(chatMetaListener = new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            DataSnapshot admin = dataSnapshot.child("cust_unread");
                            if (admin.getValue() != null) {
                                // The Realtime Database returns whole numbers as Long, so this
                                // cast and the narrowing to int assume cust_unread holds an
                                // integer.
                                long value = (long) admin.getValue();
                                try {
                                    localSettings.setCountOfLiveChat((int) value);

                                } catch (NumberFormatException nfe) {
                                    localSettings.setCountOfLiveChat(0);
                                }
                                if (!isDetached() && getActivity() != null)
                                    try {
                                        ((MainActivity) getActivity()).navigationDrawer.setNavigationCount(localSettings.getCountOfLiveChat());
                                    } catch (NumberFormatException nfe) {
                                        ((MainActivity) getActivity()).navigationDrawer.setNavigationCount(0);
                                    }

                            } else {
                                if (!isDetached() && getActivity() != null)
                                if (((MainActivity) getActivity()) != null)
                                    ((MainActivity) getActivity()).navigationDrawer.setNavigationCount(0);

                            }

                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {

                        }
                    });
                }

            }
        } catch (Exception e) {

        }

    }

    @Override
    public void hideOffers() {
        if (!isDetached() && getActivity() != null)
            offerImage.setVisibility(View.GONE);

    }

    @Override
    public void setDatainFireBase(String action, Bundle data) {
        try {
            if (!isDetached() && getActivity() != null) {
                Utils.setDataInFireBase(getActivity(), action, data);
            }
        } catch (Exception e) {

        }

    }

    /**
     * This dialog cannot be cancelled, so the user must choose between updating and logging out.
     * The store app is tried first, and the web page is used when no activity handles market
     * links.
     */
    @Override
    public void UpdateApp() {
        if (getActivity() != null) {
            AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
            alertDialog.setTitle(getActivity().getResources().getString(R.string.update_title));
            alertDialog.setCancelable(false);
            alertDialog.setMessage(getActivity().getResources().getString(R.string.vellenix_update));

            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getActivity().getResources().getString(R.string.update),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();
                            try {
                                if (getActivity() != null) {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + FacebookSdk.getApplicationContext().getPackageName())));
                                }
                            } catch (ActivityNotFoundException anfe) {
                                if (getActivity() != null) {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + FacebookSdk.getApplicationContext().getPackageName())));
                                }
                            }
                        }
                    });
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getActivity().getResources().getString(R.string.log_out), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    logOut();
                }
            });
            alertDialog.show();
        }
    }

    /**
     * Resets every stored session value: a null token, an empty user model, a count of 0, an empty
     * region, and empty prescription, product and comment lists. Then the login screen is started.
     */
    public void logOut() {
        ArrayList<AttatchmentModel> prescriptionList = new ArrayList<>();
        ArrayList<DrugModel> productsList = new ArrayList<>();
        ArrayList<String> commentsList = new ArrayList<>();

        localSettings.setToken(null);
        UserModel userModel = new UserModel();
        localSettings.setUserModel(userModel);
        localSettings.setCount(0);
        localSettings.setUserRegion("");
        localSettings.setPrescription(prescriptionList);
        localSettings.setProducts(productsList);
        localSettings.setCommentsProduct(commentsList);

        Intent intent = new Intent(getActivity(), LoginActivity.class);
        startActivity(intent);
    }

    /**
     * Only code 1011 is handled here. Every permission that is still missing is collected. If a
     * rationale is due for the first one, the user gets an explanation and the collected ones are
     * requested again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {

            case ALL_PERMISSIONS_RESULT:
                if (getActivity() != null) {
                    for (String perm : permissionsToRequest) {
                        if (!hasPermission(perm)) {
                            permissionsRejected.add(perm);
                        }
                    }

                    if (permissionsRejected.size() > 0) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (getActivity() != null) {
                                if (shouldShowRequestPermissionRationale(permissionsRejected.get(0))) {
                                    new AlertDialog.Builder(getActivity()).
                                            setMessage("These permissions are mandatory to get your location . you need to allow them.").
                                            setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                        requestPermissions(permissionsRejected.
                                                                        toArray(new String[permissionsRejected.size()]),
                                                                ALL_PERMISSIONS_RESULT);
                                                    }
                                                }
                                            }).setNegativeButton("cancel", null).create().show();

                                    return;
                                }
                            }

                        }
                    }
                }

                break;
        }

    }

    /**
     * Before API 23 permissions are granted at install, so true is always returned there.
     */
    private boolean hasPermission(String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return getActivity().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }
        return true;
    }

    /**
     * Returns only the permissions that are not yet granted. An empty result means nothing needs
     * to be requested.
     */
    private ArrayList<String> permissionsToRequest(ArrayList<String> wantedPermissions) {
        ArrayList<String> result = new ArrayList<>();

        for (String perm : wantedPermissions) {
            if (!hasPermission(perm)) {
                result.add(perm);
            }
        }

        return result;
    }


    private void allowGPS() {
        if (getActivity() != null) {
            final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder((MainActivity) getActivity());
            final String action = Settings.ACTION_LOCATION_SOURCE_SETTINGS;
            final String message = "GPS is disabled in your device. Would you like to enable it?";
            builder.setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton("Goto Settings Page To Enable GPS",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface d, int id) {
                                    if (getActivity() != null) {
                                        startActivity(new Intent(action));
                                    }
                                }
                            });
            builder.setNegativeButton("Cancel",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface d, int id) {
                            d.cancel();
                            allowGPS();
                        }
                    });
            builder.create().show();
        }
    }

    private ArrayList<String> permissions = new ArrayList<>();
    private ArrayList<String> permissionsRejected = new ArrayList<>();

    /**
     * The permission request is asynchronous, so the GPS provider check below runs before the user
     * has answered it.
     */
    private void permissionMap() {
        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        permissionsToRequest = permissionsToRequest(permissions);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (permissionsToRequest.size() > 0) {
                requestPermissions(permissionsToRequest.toArray(new String[permissionsToRequest.size()]),
                        ALL_PERMISSIONS_RESULT);
            }
        }

        final LocationManager manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            allowGPS();
            checkPermissionLocation();

        }

    }

    boolean firstTime = false;

    /**
     * This returns early only when both fine and coarse location are denied. With no host activity
     * the check is skipped. When no last known location exists, continuous updates are started
     * instead.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        if (getActivity() != null && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        location = LocationServices.FusedLocationApi.getLastLocation(
                googleApiClient);
        if (location != null) {
            if (!firstTime) {
                firstTime = true;
            }

        }
        if (location == null) {
            startLocationUpdate();
        }
    }

    /**
     * Asks for high-accuracy fixes every 500 ms, with 500 ms as the fastest rate as well. The
     * updates stay active until onStop removes them.
     */
    private void startLocationUpdate() {
        locationRequest = new LocationRequest()
                .setPriority(LocationRequest
                        .PRIORITY_HIGH_ACCURACY)
                .setInterval(UPDATE_INTERVAL)
                .setFastestInterval(FASTEST_INTERVAL);

        if (getActivity() != null && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            Toast.makeText(getActivity(), "You need to enable permissions to display location !", Toast.LENGTH_SHORT).show();
        }
        LocationServices.FusedLocationApi
                .requestLocationUpdates(googleApiClient, locationRequest, this);

    }

    @Override
    public void onConnectionSuspended(int i) {


    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onContentChanged() {

    }

    /**
     * The client is connected again on every start, so the updates removed in onStop can resume.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (googleApiClient != null) {
            googleApiClient.connect();
        }
        getVersionCode();
    }


    /**
     * A non-resolvable error finishes the host activity. Any other failure returns false without
     * finishing it.
     */
    private boolean checkPlayServices() {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();

        int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(getActivity());
        if (resultCode != ConnectionResult.SUCCESS) {
            if (googleApiAvailability.isUserResolvableError(resultCode)) {
                googleApiAvailability.getErrorDialog(getActivity(), resultCode, PLAY_SERVICES_RESOLUTION_REQUEST).show();

            } else {
                getActivity().finish();
            }

            return false;

        }
        return true;

    }

    /**
     * Location updates are removed while the client is still connected, and only then is it
     * disconnected. The isConnected guard also covers a client that onStart never managed to
     * connect.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (googleApiClient != null && googleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
            googleApiClient.disconnect();
        }
    }

    @Override
    public void onDestroyView() {
        if (chatMetaRef != null && chatMetaListener != null) {
            chatMetaRef.removeEventListener(chatMetaListener);
        }
        chatMetaRef = null;
        chatMetaListener = null;
        super.onDestroyView();
    }

    /**
     * Only sets the flag. The location value itself is not kept here.
     */
    @Override
    public void onLocationChanged(Location location) {
        if (!firstTime) {
            firstTime = true;
        }
    }

    private void coverageAreaDialog() {
        Dialog coverageAreaDailog = new Dialog(getActivity());
        coverageAreaDailog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        coverageAreaDailog.setCancelable(false);
        coverageAreaDailog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        coverageAreaDailog.setContentView(R.layout.coverage_area_dialog);
        TextView closeTextView = coverageAreaDailog.findViewById(R.id.close);
        closeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                coverageAreaDailog.dismiss();
            }
        });
        coverageAreaDailog.show();
    }


    // asks the server whether this build's version code is still supported
    public void getVersionCode() {
        try {
            Injection.provideUserRepository().getVersionCode(2108290, new CheckUserRegisterResult() {
                @Override
                public void onSuccess(RegisterValidationResponse response) {
                    if (!response.IsDone) {
                        UpdateApp();
                    }
                }

                @Override
                public void onFailure() {
                }

                @Override
                public void onAuthError() {

                }

                @Override
                public void onServerError() {

                }
            });
        } catch (Exception e) {

        }

    }


}
