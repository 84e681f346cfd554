/*
 * Runs the app's main screen: a toolbar, a side drawer, a bottom navigation bar and one
 * content_fragment container. The switchTo... methods swap the fragment in that container, and
 * each one also resets the toolbar, search bar, cart badge, status bar and header for its screen.
 * onCreate binds the views in initialization and builds the tabs. It then lets showView pick the
 * first screen from the intent, and getDataFromIntent may override that choice. A presenter
 * delivered through onPresenterAvailable registers push tokens and handles logout, reporting back
 * through logout, showLoginError and the loading and error hooks. Login state is re-read from the
 * LocalSettings token at each decision, and a local broadcast receiver registered from onResume to
 * onPause updates the notification and chat counts.
 */
package vellenix.objects.ws.vellenix.UI.Home;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import vellenix.objects.ws.vellenix.BaseActivity;
import vellenix.objects.ws.vellenix.CustomViews.NavigationDrawer;
import vellenix.objects.ws.vellenix.Data.Models.AddressModel;
import vellenix.objects.ws.vellenix.Injection.Injection;
import vellenix.objects.ws.vellenix.Listeners.GetAddressesResult;
import vellenix.objects.ws.vellenix.MApplication;
import vellenix.objects.ws.vellenix.Presenters.BasePresenter;
import vellenix.objects.ws.vellenix.Presenters.PresenterFactory;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.UI.AddAddress.AddNewAddressActivity;
import vellenix.objects.ws.vellenix.UI.AddPrescription.AddPrescriptionActivity;
import vellenix.objects.ws.vellenix.UI.AffiliatePharmacy.AffiliatesFragment;
import vellenix.objects.ws.vellenix.UI.AlternativesSearch.FamousAlternativesActivity;
import vellenix.objects.ws.vellenix.UI.CartDetails.CartDetailsActivity;
import vellenix.objects.ws.vellenix.UI.Chat.ChatActivity;
import vellenix.objects.ws.vellenix.UI.ContactUs.ContactUsActivity;
import vellenix.objects.ws.vellenix.UI.Favourite.FavouriteFragment;
import vellenix.objects.ws.vellenix.UI.Login.LoginActivity;
import vellenix.objects.ws.vellenix.UI.MyAddresses.MyAddressesFragment;
import vellenix.objects.ws.vellenix.UI.MyOrders.MyOrdersFragment;
import vellenix.objects.ws.vellenix.UI.MyUploads.MyUploadsActivity;
import vellenix.objects.ws.vellenix.UI.Notifications.NotificationFragment;
import vellenix.objects.ws.vellenix.UI.PrivacyAndPolicy.PrivacyPolicyFragment;
import vellenix.objects.ws.vellenix.UI.PrivacyAndPolicy.TermsCondtionFragment;
import vellenix.objects.ws.vellenix.UI.Profile.ProfileFragment;
import vellenix.objects.ws.vellenix.UI.PromotionList.PromotionFragment;
import vellenix.objects.ws.vellenix.UI.Rate.RateActivity;
import vellenix.objects.ws.vellenix.UI.Reminder.MyRemindersFragment;
import vellenix.objects.ws.vellenix.UI.Search.SearchActivity;
import vellenix.objects.ws.vellenix.UI.Settings.SettingsFragment;
import vellenix.objects.ws.vellenix.UI.TakeATour.TakeATourActivity;
import vellenix.objects.ws.vellenix.UI.VerifyPhone.VerfyPhoneActivity;
import vellenix.objects.ws.vellenix.Utilities.AddImageUtilities;
import vellenix.objects.ws.vellenix.Utilities.BadgeUtils;
import vellenix.objects.ws.vellenix.Utilities.Fonts;
import vellenix.objects.ws.vellenix.Utilities.LanguageUtilities;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;
import vellenix.objects.ws.vellenix.Utilities.Utils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.FirebaseDatabase;
import com.rey.material.widget.FloatingActionButton;
import com.rey.material.widget.ProgressView;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.List;

import me.grantland.widget.AutofitTextView;

/**
 * Acts as its own tab listener, presenter view and click listener, so onTabSelected, the MainView
 * callbacks and onClick below all run on this activity and share its view fields.
 */
public class MainActivity
        extends BaseActivity
        implements TabLayout.OnTabSelectedListener, MainPresenter.MainView, View.OnClickListener{

    private Toolbar toolbar;
    private Fonts fonts;
    private LinearLayout toolBarSearch;
    private LinearLayout navigationLAyout;
    /**
     * The switch methods set the checked item themselves, so the highlighted item follows screens
     * that were opened from the drawer, tabs or intents as well as taps on the bar.
     */
    BottomNavigationView bottomNavigationView;
    public RelativeLayout dimmedViewLayout;
    public RelativeLayout viewAboveDialoug;
    public NavigationDrawer navigationDrawer;
    private LinearLayout navigationView;
    private TabLayout tabs;
    public RelativeLayout notificationLayout;
    private ActionBarDrawerToggle toggle;
    private DrawerLayout drawerLayout;
    private ImageView notificationIcon;
    private ImageView cart;
    private FrameLayout backLayout;
    public TextView notification_number;
    /**
     * Is true while the FAB submenu is open. Only openSubMenusFab and closeSubMenusFab change it,
     * and the FAB click listener reads it to decide which of the two to call.
     */
    private boolean fabExpanded = false;
    private FloatingActionButton fabSettings;
    private RelativeLayout loaderLayout;
    private FrameLayout transparentLayout;
    /**
     * The same text "profile" serves as the extra key read in getDataFromIntent and as the
     * OPEN_VIEW value matched in showView.
     */
    private String PROFILE_FRAGMENT="profile";

    /**
     * Extra keys shared with intents built or read here. ORDER_ID and ORDER_STATUS go to
     * RateActivity, OPEN_VIEW chooses the first screen in showView, and FROM_REORDER and
     * FROMADDADDRESS choose the address-screen variant.
     */
    public  static String MAiNFLAG = "frommain";
    public static String ORDER_ID = "order_id";
    public static String ORDER_STATUS = "order_status";
    public static String FROM_REORDER = "from_reorder";
    public static String FROM_HELP = "from_help";
    public static String OPEN_VIEW = "openView";
    public static String FROMADDADDRESS = "fromAddAddress";
    private MainPresenter mainPresenter;

    //Data
    private Intent loginIntent;
    private LocalSettings localSettings;

    //Classes
    private Handler mHandler;
    private Intent shareIntent;
    private Utils utils;

    private CircleImageView userImage;
    private TextView userName;
    private TextView address;
    private LinearLayout layoutFabSave;
    private LinearLayout searchLayout;
    private RelativeLayout cartCountLay;
    private RelativeLayout opencart_layout;
    private AutofitTextView total_price;
    private LinearLayout allLayout;
    private TextView address_TextView;
    private TextView costTit;
    private TextView cart_tit;
    private TextView countOfprodCart;
    private TextView opencart;
    private TextView searchTxt;
    public ProgressView progressView2;
    private RelativeLayout fullAdLayout;
    private ImageView closeAd;
    private ImageView fullAdImage;
    Window window;
    private ImageView back;

    public TextView cart_Count;
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    /**
     * Is static, so one value is shared by every instance of this activity. onResume sets it true,
     * and the REGISTRATION_COUNT branch of the receiver acts only while it is true.
     */
    private static boolean firstConnect = true;
    String latestVersion;
    String currentVersion;
    /**
     * GALLERY and CAMERA are passed to AddImageUtilities and come back in onActivityResult and
     * onRequestPermissionsResult. PRESCRIPTION is used for AddPrescriptionActivity. TAKE_A_TOUR is
     * 4, the same as the literal 4 tested in onActivityResult.
     */
    private final int GALLERY = 1, CAMERA = 2,PRESCRIPTION = 3,TAKE_A_TOUR = 4;
    String imgString = "";
    String extension = "";

    private AlertDialog popDialoug;
    private RelativeLayout fabFrame;
    Dialog dialog;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Becomes true when the header address is tapped or the address dialog's OK is pressed. From
     * then on, switchToMyAddressesFragment opens the list in choose-address mode for as long as
     * this instance lives, because no shown code sets it back to false.
     */
    private boolean chooseAddress =false;
    /**
     * Is created the first time switchToHomeFragment runs and then reused. getMyAddress checks
     * isAdded on it before showing the region.
     */
    private HomeFragment homeFragment;

    private String verifiedPhone = "";
    /**
     * Request code 90. When a result arrives with this code, onActivityResult switches back to the
     * Arabic locale if the app is in Arabic.
     */
    public int ACCOUNT_KIT_CODE = 90;

    @Override
    public PresenterFactory.PresenterType getPresenterType() {
        return PresenterFactory.PresenterType.Main;
    }

    @Override
    public void onPresenterAvailable(BasePresenter presenter) {
        mainPresenter = (MainPresenter) presenter;
        mainPresenter.setView(this);
        if (localSettings.getToken() != null && !localSettings.getPushToken().equals(""))
            mainPresenter.registerToken(localSettings.getToken(), localSettings.getPushToken());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Log.i("mainActivity","onCreate: 1");
            localSettings = new LocalSettings(this);
            Log.i("mainActivity","onCreate: 2");
            setLanguage();
            Log.i("mainActivity","onCreate: 3");
            setContentView(R.layout.activity_main);
            Log.i("mainActivity","onCreate: 4");
            window = this.getWindow();
            Log.i("mainActivity","onCreate: 5");
            initialization();
            Log.i("mainActivity","onCreate: 6");
            closeSubMenusFab();
            initializeTabs();
            Log.i("mainActivity","onCreate: 7");
            showView();
            Log.i("mainActivity","onCreate: 8");
            getDataFromIntent();
            Log.i("mainActivity","onCreate: 9");
            setBroadCast();
        Log.i("mainActivity","onCreate: 10");
        // Same badge logic as onResume. A stored count of 3 shows "3" on the toolbar and sets the
        // launcher badge to 3, and a count of 0 hides the number and clears the badge. Guests skip
        // this block.
        if (localSettings.getToken() != null) {
            Log.i("mainActivity","onCreate: 11");
            if (localSettings.getcount() > 0) {
                notification_number.setText(String.valueOf(localSettings.getcount()));
                notification_number.setVisibility(View.VISIBLE);
                BadgeUtils.setBadge(this, localSettings.getcount());
            } else {
                Log.i("mainActivity","onCreate: 12");
                notification_number.setVisibility(View.GONE);
                BadgeUtils.clearBadge(this);
            }
        }
        // Shows the stored live-chat count on the drawer's chat row.
        navigationDrawer.setNavigationCount(localSettings.getCountOfLiveChat());
            Log.i("mainActivity","onCreate: 13");

        }catch (Exception ex){

        }
    }

    private void getMyAddress(String token) {
        // Loads the user's addresses asynchronously and looks only at the first one. An empty list
        // clears the cached region and asks the user to pick an address. A first entry with
        // IsDefault 1 shows and caches its RegionName, and IsDefault 0 shows the dialog. Any other
        // IsDefault value, and every failure callback, changes nothing but the log.
        try {
            Log.i("last_address", "onSuccess: 1");
            Injection.provideUserRepository().getMyAdresses(token, new GetAddressesResult() {
                @Override
                public void onSuccess(List<AddressModel> addressModels) {
                    Log.i("last_address_main", "onSuccess:2 " + addressModels.size());
                    // Clearing the region keeps localSettings.getUserRegion() empty, so the next
                    // switchToHomeFragment fetches again.
                    if (addressModels.size() == 0) {
                        localSettings.setUserRegion("");
                        showAddressDialog();
                    } else {
                        Log.i("last_address_main", "onSuccess:5555 " + addressModels.get(0).RegionName);
                        if (addressModels.get(0).IsDefault == 1) {
                            Log.i("last_address_main", "onSuccess:55 " + addressModels.get(0).RegionName);
                            address.setText(addressModels.get(0).RegionName);
                            // The reply can arrive after the user has left Home, so the region is
                            // made visible only while homeFragment is attached.
                            if (homeFragment != null && homeFragment.isAdded()) {
                                address.setVisibility(View.VISIBLE);
                            }
                            // Caching the region lets later switchToHomeFragment calls take the
                            // non-empty branch and skip this network call.
                            localSettings.setUserRegion(addressModels.get(0).RegionName);
                        } else if (addressModels.get(0).IsDefault == 0) {
                            showAddressDialog();
                        }
                    }
                }

                @Override
                public void onFailure() {
                    Log.i("last_address", "onSuccess: 4");

                }

                @Override
                public void onAuthError() {
                    Log.i("last_address", "onSuccess: 5");

                }

                @Override
                public void onServerError() {
                    Log.i("last_address", "onSuccess: 6");

                }
            });
        } catch (Exception ex) {

        }
    }

    /**
     * Extra precedence: "fav" equal to "favorite" opens notifications, then the profile extra,
     * then "my_order"; with none of them the screen showView committed stays. Because this runs
     * after showView in onCreate, its choice replaces whatever showView committed.
     */
    private void getDataFromIntent() {
        Intent intent = getIntent();
        // Stored in the fav field. It is null when the extra is absent, and the null-safe equals
        // call handles that.
        fav = intent.getStringExtra("fav");
        if ("favorite".equals(fav)) {
            // Highlights Notifications in the bottom bar because this path commits the fragment
            // directly instead of going through the bar's listener.
            bottomNavigationView.getMenu().findItem(R.id.notification).setChecked(true);
            address.setVisibility(View.GONE);
            userName.setText(getResources().getString(R.string.notifications_title));
            userImage.setVisibility(View.GONE);
            fabSettings.setVisibility(View.GONE);
            searchLayout.setVisibility(View.GONE);
            android.app.FragmentManager fragmentManager = getFragmentManager();
            try {
                // A commit after the activity has saved its state throws IllegalStateException.
                // The catch drops that switch and leaves the earlier screen in place.
                fragmentManager.beginTransaction().replace(R.id.content_fragment, new NotificationFragment()).commit();
            } catch (IllegalStateException exception) {
            }
        } else if ("profile".equals(intent.getStringExtra(PROFILE_FRAGMENT))) {
            switchToProfileFragment();
        } else if ("my_order".equals(intent.getStringExtra("my_order"))) {
            bottomNavigationView.getMenu().findItem(R.id.my_orders).setChecked(true);
            switchToMyOrdersFragment();
        }

    }

    @Override
    protected void onPause() {
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
            super.onPause();
        }catch (Exception ex){

        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        try{
            setLanguage();
            setIcons();
            int countOfProductItem = Utils.getCountOfProductItem(this);
            if(Utils.getCountOfProductItem(this) > 0){
                // With 2 items the cart number reads "2" and is shown. With 0 items it is hidden
                // and its old text stays unseen.
                cart_Count.setText(String.valueOf(countOfProductItem));

                cart_Count.setVisibility(View.VISIBLE);

            }else{
                cart_Count.setVisibility(View.GONE);
            }

            if (localSettings.getToken() != null) {
                if (localSettings.getcount() > 0) {
                    notification_number.setText(String.valueOf(localSettings.getcount()));
                    notification_number.setVisibility(View.VISIBLE);
                    BadgeUtils.setBadge(this, localSettings.getcount());
                } else {
                    notification_number.setVisibility(View.GONE);
                    BadgeUtils.clearBadge(this);
                }
            }
            // The three actions match the three branches of the receiver built in setBroadCast.
            // Any other action never reaches it.
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("REGISTRATION_COUNT");
            intentFilter.addAction("CHAT_LIVE");
            intentFilter.addAction("REGISTRATION_COMPLETE");
            LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver, intentFilter);
            // Re-arms the REGISTRATION_COUNT branch of the receiver each time the screen returns.
            firstConnect =true;
            Log.d("hereiiii","main");
            // Also refreshes the bottom cart summary bar, which items added elsewhere may have
            // changed.
            setCountCartAndVisibility();
        } catch (Exception ex){

        }

    }

    private void closeSubMenusFab() {
        // INVISIBLE hides the submenu but keeps its layout space. The 0x0 background is a fully
        // transparent colour, which removes the dimming set by openSubMenusFab.
        layoutFabSave.setVisibility(View.INVISIBLE);
        fabSettings.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_add), true);
        fabExpanded = false;
        fabFrame.setBackgroundColor(0x0);

    }

    //opens FAB submenus
    private void openSubMenusFab() {
        // Shows the upload row, whose click in onClick opens the gallery-or-camera dialog for
        // logged-in users or the login prompt for guests. It also dims the area behind it.
        layoutFabSave.setVisibility(View.VISIBLE);
        fabSettings.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_close), true);
        fabExpanded = true;
        fabFrame.setBackgroundColor(ContextCompat.getColor(this, R.color.black_tansparent));

    }

    private void initialization() {
        Log.i("initialization", "onCreate: 1");
        // Built once and reused for every upload. The positive button opens the gallery and the
        // negative button opens the camera, and their results return to onActivityResult as
        // GALLERY and CAMERA.
        popDialoug = new AlertDialog.Builder(this)
                .setMessage(getString(R.string.upload_image_dialog_message))
                .setPositiveButton(getString(R.string.upload_gallery_image),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                openGallery();

                            }

                        })
                .setNegativeButton(getString(R.string.upload_camera_image), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openCamera();
                    }
                }).create();

        userName = (TextView) findViewById(R.id.userName);
        address = (TextView) findViewById(R.id.address);
        userImage = (CircleImageView) findViewById(R.id.userImage);
        fabSettings = (FloatingActionButton) findViewById(R.id.fabSetting);
        layoutFabSave = (LinearLayout) findViewById(R.id.layoutFabPhoto);
        fabFrame = (RelativeLayout) findViewById(R.id.framelayout_bg);
        layoutFabSave.setOnClickListener(this);
        address.setOnClickListener(this);
        // A single FAB toggles the submenu open and closed, based on fabExpanded.
        fabSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fabExpanded) {
                    closeSubMenusFab();
                } else {
                    openSubMenusFab();
                }
            }
        });
        bottomNavigationView = (BottomNavigationView) findViewById(R.id.bottomView);
        Log.i("initialization", "onCreate: 2");
        allLayout = (LinearLayout) findViewById(R.id.allLayout);
        Log.i("initialization", "onCreate: 3");
        navigationLAyout = (LinearLayout) findViewById(R.id.navigation_Layout);
        Log.i("initialization", "onCreate: 4");
        // localSettings is created a second time and the language is applied again. Later code in
        // this method reads settings through this new object.
        localSettings = new LocalSettings(this);
        Log.i("initialization", "onCreate: 5");
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Log.i("initialization", "onCreate: 6");
        setLanguage();
        Log.i("initialization", "onCreate: 7");
        notificationLayout = (RelativeLayout) findViewById(R.id.notification_layout1);
        Log.i("initialization", "onCreate: 8");
        dimmedViewLayout = (RelativeLayout) findViewById(R.id.dimmedView);
        Log.i("initialization", "onCreate: 9");
        viewAboveDialoug = (RelativeLayout) findViewById(R.id.viewAboveDialoug);
        Log.i("initialization", "onCreate: 10");
        opencart_layout = (RelativeLayout) findViewById(R.id.opencart_layout);
        Log.i("initialization", "onCreate: 11");
        cartCountLay = (RelativeLayout) findViewById(R.id.cart_count_lay);
        Log.i("initialization", "onCreate: 12");
        cart_tit = (TextView) findViewById(R.id.cart_tit);
        Log.i("initialization", "onCreate: 13");
        countOfprodCart = (TextView) findViewById(R.id.countOfprodCart);
        Log.i("initialization", "onCreate: 14");
        opencart = (TextView) findViewById(R.id.opencart);
        Log.i("initialization", "onCreate: 15");

        // Tapping the cart summary bar opens the cart screen, the same as the cart icon.
        cartCountLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                switchTocarActivity();
            }
        });
        Log.i("initialization", "onCreate: 16");

        fullAdLayout = (RelativeLayout) findViewById(R.id.full_ad_layout);
        Log.i("initialization", "onCreate: 17");
        closeAd = (ImageView) findViewById(R.id.close_ad);
        Log.i("initialization", "onCreate: 18");
        fullAdImage = (ImageView) findViewById(R.id.full_ad_image);
        Log.i("initialization", "onCreate: 19");
        closeAd.setOnClickListener(this);
        Log.i("initialization", "onCreate: 20");
        fullAdImage.setOnClickListener(this);
        Log.i("initialization", "onCreate: 21");
        address_TextView = (TextView) findViewById(R.id.address_TextView);
        Log.i("initialization", "onCreate: 22");
        address_TextView.setOnClickListener(this);
        Log.i("initialization", "onCreate: 23");
        progressView2 = (ProgressView) findViewById(R.id.pv_load2);
        Log.i("initialization", "onCreate: 24");
        notificationLayout.setOnClickListener(this);
        Log.i("initialization", "onCreate: 25");
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        Log.i("initialization", "onCreate:26");
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        Log.i("initialization", "onCreate: 27");
        searchTxt = (TextView) findViewById(R.id.search);
        Log.i("initialization", "onCreate: 28");
        searchLayout = (LinearLayout) findViewById(R.id.search_layout);
        Log.i("initialization", "onCreate: 29");
        cart_Count = (TextView) findViewById(R.id.cart_number);
        Log.i("initialization", "onCreate: 30");

        toolBarSearch = (LinearLayout) findViewById(R.id.toolbar_search);
        Log.i("initialization", "onCreate: 31");
        searchLayout.setOnClickListener(this);
        Log.i("initialization", "onCreate: 32");
        notification_number = (TextView) findViewById(R.id.notification_number);
        Log.i("initialization", "onCreate: 33");
        notificationIcon = (ImageView) findViewById(R.id.notification_icon);
        Log.i("initialization", "onCreate: 34");
        cart = (ImageView) findViewById(R.id.cart);
        Log.i("initialization", "onCreate: 35");
        // The icons depend on the language flag. In the non-Arabic branch the notification icon
        // keeps whatever the layout set.
        if (MApplication.getInstance().isArabic) {
            Log.i("initialization", "onCreate: 36");
            notificationIcon.setImageResource(R.drawable.notification);
            cart.setImageResource(R.drawable.cart_english);
        } else {
            Log.i("initialization", "onCreate: 37");
            cart.setImageResource(R.drawable.cart_arabic);
        }
        Log.i("initialization", "onCreate: 38");
        back = (ImageView) toolbar.findViewById(R.id.back);
        Log.i("initialization", "onCreate: 39");
        if (MApplication.getInstance().isArabic) {
            Log.i("initialization", "onCreate: 40");
            back.setImageResource(R.drawable.back_ar);
        } else {
            Log.i("initialization", "onCreate: 41");
            back.setImageResource(R.drawable.back_en);
        }
        Log.i("initialization", "onCreate: 42");
        backLayout = (FrameLayout) findViewById(R.id.back_layout);
        Log.i("initialization", "onCreate: 43");
        // Hides the soft keyboard as soon as the drawer starts to slide, so it does not cover the
        // drawer.
        toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.open_drawer, R.string.close_drawer){
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                View view = getCurrentFocus();
                if (view != null)
                {
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(view.getWindowToken(),
                            0);
                }
            }
        };
        Log.i("initialization", "onCreate: 44");
        // With the built-in indicator off, the toolbar's navigation click listener set below is
        // what opens the drawer.
        toggle.setDrawerIndicatorEnabled(false);
        Log.i("initialization", "onCreate: 45");
        loaderLayout = (RelativeLayout) findViewById(R.id.loader_layout);
        Log.i("initialization", "onCreate: 46");
        transparentLayout = (FrameLayout) findViewById(R.id.transparent_layout);
        Log.i("initialization", "onCreate: 47");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Hides the keyboard first, then opens the start-side drawer.
                View currentFocus = getCurrentFocus();
                if (currentFocus != null)
                {
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(currentFocus.getWindowToken(),
                            0);
                }
                drawerLayout.openDrawer(GravityCompat.START);
            }
        });
        Log.i("initialization", "onCreate: 48");
        backLayout.setOnClickListener(this);
        Log.i("initialization", "onCreate: 49");
        drawerLayout.addDrawerListener(toggle);
        Log.i("initialization", "onCreate: 50");
        navigationView = (LinearLayout) findViewById(R.id.nav_view);
        Log.i("initialization", "onCreate: 51");
        // The drawer's content is a NavigationDrawer view built with this activity and stretched
        // to fill nav_view.
        navigationDrawer = new NavigationDrawer(this);
        Log.i("initialization", "onCreate: 52");
        navigationView.addView(navigationDrawer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Log.i("initialization", "onCreate: 53");
        // Syncs the toggle with the drawer after the listener is attached.
        toggle.syncState();
        Log.i("initialization", "onCreate: 54");
        tabs = (TabLayout) findViewById(R.id.tabs);
        Log.i("initialization", "onCreate: 55");
        fonts = MApplication.getInstance().getFonts();
        Log.i("initialization", "onCreate: 56");
        searchTxt.setTypeface(fonts.customFont());
        Log.i("initialization", "onCreate: 57");

        if (localSettings.getUserModel() != null) {
            // Reading NickName can throw when the stored user data is incomplete. The catch leaves
            // the drawer name unset instead of aborting initialization.
            try {
                navigationDrawer.setNavigationName(localSettings.getUserModel().NickName);
            } catch (Exception ex) {

            }
        }
        Log.i("initialization", "onCreate:58");
        // The notification icon is shown only to logged-in users, meaning those with a non-null
        // token.
        if (localSettings.getToken() == null) {
            Log.i("initialization", "onCreate: 59");

            notificationLayout.setVisibility(View.GONE);
        } else {
            Log.i("initialization", "onCreate: 60");

            notificationLayout.setVisibility(View.VISIBLE);
        }
Log.i("jordan", "initialization: 0");
        Log.i("initialization", "onCreate: 61");

        cart.setOnClickListener(this);
        Log.i("initialization", "onCreate: 62");

        // Sets the cart number the same way onResume does. For example, 0 items hides it.
        int countOfProduct = Utils.getCountOfProductItem(this);
        Log.i("initialization", "onCreate: 63");

        if(countOfProduct > 0){
            Log.i("initialization", "onCreate: 64");

            cart_Count.setText(String.valueOf(countOfProduct));
            cart_Count.setVisibility(View.VISIBLE);
        }else{
            Log.i("initialization", "onCreate: 65");

            cart_Count.setVisibility(View.GONE);
        }
        Log.i("initialization", "onCreate: 66");

        // This instance is used by the broadcast receiver to show the order notification dialog.
        utils = new Utils();
        Log.i("initialization", "onCreate: 67");

        setFonts();
        Log.i("initialization", "onCreate: 68");

        setCountCartAndVisibility();
        Log.i("initialization", "onCreate: 69");

        // The navigation layout is likewise shown only when a token exists.
        if(localSettings.getToken()!=null)
        {
            Log.i("initialization", "onCreate: 70");

            navigationLAyout.setVisibility(View.VISIBLE);

        }else{
            Log.i("initialization", "onCreate: 71");

            navigationLAyout.setVisibility(View.GONE);
        }
        Log.i("initialization", "onCreate: 72");

        // Each bottom item swaps the content fragment, and returning true lets the bar mark the
        // tapped item as selected. The notification item calls switchToNotificationActivity, which
        // commits NotificationFragment into the same container.
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
                switch (menuItem.getItemId()) {

                    case R.id.home: {
                        Log.i("home", "onNavigationItemSelected: home");

                        switchToHomeFragment();
                        break;
                    }
                    case R.id.notification:

                        Log.i("notification", "onNavigationItemSelected: notification");
                        switchToNotificationActivity();


                        break;
                    case R.id.my_orders:
                        Log.i("my_orders", "onNavigationItemSelected: my_orders");

                        switchToMyOrdersFragment();
                        break;
                    case R.id.profile:
                        Log.i("profile", "onNavigationItemSelected: profile");

                        switchToProfileFragment();
                        break;
                }
                return true;
            }
        });


    }
    private void setFonts() {

        cart_tit.setTypeface(fonts.customFontBD());
        countOfprodCart.setTypeface(fonts.customFontBD());
        opencart.setTypeface(fonts.customFontBD());
        address_TextView.setTypeface(fonts.customFontBD());
        userName.setTypeface(fonts.customFontBD());
        address.setTypeface(fonts.customFontBD());
    }
    public void hideCartVisibility() {

        cartCountLay.setVisibility(View.GONE);
    }

    private void setCountCartAndVisibility() {

        int countOfProduct = Utils.getCountOfProductItem(this);
        if(countOfProduct > 0){
            cartCountLay.setVisibility(View.VISIBLE);
        }else{
            cartCountLay.setVisibility(View.GONE);

        }

        countOfprodCart.setText(String.valueOf(countOfProduct));
    }

    private void setCartFromHome() {
        // Same cart-bar update as setCountCartAndVisibility, used when returning to Home.
        Log.i("setCartFromHome", "setCartFromHome: ");
        int countOfProduct = Utils.getCountOfProductItem(this);
        if(countOfProduct > 0){

            getFragmentManager().findFragmentById(R.id.content_fragment);
            cartCountLay.setVisibility(View.VISIBLE);


        }else{
            cartCountLay.setVisibility(View.GONE);

        }

        countOfprodCart.setText(String.valueOf(countOfProduct));
    }

    public void setNavigationImageProfile() {
        navigationDrawer.setNavigationImageProfile();
    }


    private void initializeTabs() {
        // Adds three custom-font tabs at positions 0, 1 and 2, which onTabSelected maps to
        // profile, addresses and orders. The first tab added becomes the selected one.
        TextView customTabMyaccount = (TextView) LayoutInflater.from(this).inflate(R.layout.item_tab, null, false);
        customTabMyaccount.setText(getResources().getString(R.string.my_account));
        customTabMyaccount.setTypeface(fonts.customFont());
        TextView customTabAddress = (TextView) LayoutInflater.from(this).inflate(R.layout.item_tab, null, false);
        customTabAddress.setText(getResources().getString(R.string.shipping_addresses));
        customTabAddress.setTypeface(fonts.customFont());
        TextView customTabMyorders = (TextView) LayoutInflater.from(this).inflate(R.layout.item_tab, null, false);
        customTabMyorders.setText(getResources().getString(R.string.my_orders));
        customTabMyorders.setTypeface(fonts.customFont());
        tabs.addTab(tabs.newTab().setCustomView(customTabMyaccount));
        tabs.addTab(tabs.newTab().setCustomView(customTabAddress));
        tabs.addTab(tabs.newTab().setCustomView(customTabMyorders));
        tabs.addOnTabSelectedListener(this);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    private void setLanguage() {
        // Switches to Arabic only when the stored locale is "ar". Any other value leaves the
        // current locale unchanged, and getLocal must not return null.
        if (localSettings.getLocal().equals("ar"))
            LanguageUtilities.switchToArabicLocale(this);
    }

    private void setIcons() {
        if (getIntent().getStringExtra(OPEN_VIEW) != null) {
            if(getIntent().getStringExtra(OPEN_VIEW).equals(MyAddressesFragment.class.getName())){
            }


        }
    }

    /**
     * Opens the rating screen for one order, passing the order id and its status under ORDER_ID
     * and ORDER_STATUS.
     */
    public void openRateActivity(String orderID, int orderStatus) {
        Intent rateActivityIntent = new Intent(this, RateActivity.class);
        rateActivityIntent.putExtra(ORDER_ID, orderID);
        rateActivityIntent.putExtra(ORDER_STATUS, orderStatus);
        startActivity(rateActivityIntent);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        switch (position) {
            case 0:
                switchToProfileFragment();
                break;
            case 1:
                switchToMyAddressesFragment();
                break;
            case 2:
                switchToMyOrdersFragment();
                break;
        }
    }

    public void switchToAmbulanceFragment() {
    }

    public void switchToDoseRemimder() {

        localSettings.getToken();


                navigationLAyout.setVisibility(View.GONE);
                setCountCartAndVisibility();
                toolbar.setBackgroundColor(0);
                toolBarSearch.setBackgroundColor(0);
                cart_Count.setTextColor(ContextCompat.getColor(this, R.color.white));
            // The notification icon follows login state: it is hidden for guests and shown when a
            // token exists.
            if(localSettings.getToken() == null){
                notificationLayout.setVisibility(View.GONE);
            }else{
                notificationLayout.setVisibility(View.VISIBLE);

            }
            navigationDrawer.resetSelection();
            navigationDrawer.selectReminders();


                navigationDrawer.setRowsData();
                tabs.setVisibility(View.GONE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    // finally change the color
                    window.setStatusBarColor(ContextCompat.getColor(this, R.color.color_toolbar_new));
                }
                if (MApplication.getInstance().isArabic) {
                    cart.setImageResource(R.drawable.cart_english);
                } else {
                    cart.setImageResource(R.drawable.cart_arabic);
                }

                FragmentManager fragmentManager = getFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.content_fragment, new MyRemindersFragment()).commit();
            }



    public void switchToAlternativesSearch() {
        Intent i = new Intent(this, FamousAlternativesActivity.class);
        startActivity(i);
    }

    public void switchToEvaluateUsFragment() {
    }

    public void switchToProfileFragment() {
        // The whole switch sits inside the try, so an IllegalStateException from a commit after
        // state save abandons the switch silently. The header shows the profile title without the
        // user image, and the notification icon is shown even for guests.
        try {
            searchLayout.setVisibility(View.GONE);
            setCountCartAndVisibility();
            address.setVisibility(View.GONE);
        userImage.setVisibility(View.GONE);
        userName.setText(getResources().getString(R.string.profile));
        fabSettings.setVisibility(View.GONE);
        notificationLayout.setVisibility(View.VISIBLE);
        toolbar.setBackgroundColor(0);
        toolBarSearch.setBackgroundColor(0);
        cart_Count.setTextColor(ContextCompat.getColor(this, R.color.white));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.color_toolbar_new));
        }
        if (MApplication.getInstance().isArabic) {
            cart.setImageResource(R.drawable.cart_english);
        } else {
            cart.setImageResource(R.drawable.cart_arabic);
        }
        tabs.setVisibility(View.GONE);
        // Keeps the hidden tab bar in step with the screen. Tab 0 is normally already selected, so
        // this usually goes to onTabReselected.
        tabs.getTabAt(0).select();
        FragmentManager fragmentManager = getFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.content_fragment, new ProfileFragment()).commit();
        }catch (IllegalStateException e){

        }
    }

    public void switchToHomeFragment() {
        // Skipped while the activity is finishing. A guest gets the logo and a guest greeting. A
        // logged-in user gets a greeting with the first word of NickName, their profile picture,
        // and their region, either cached or fetched by getMyAddress.
        Log.i("switchToHomeFragment", "switchToHomeFragment: ");
        if(!isFinishing()) {
            setCartFromHome();
            searchLayout.setVisibility(View.VISIBLE);
            if (localSettings.getToken() == null) {
                Log.i("switchToHomeFragment3", "switchToHomeFragment: ");

                Picasso.with(this).load(R.drawable.blshfa_logo_sidemenu).placeholder(R.drawable.blshfa_logo_sidemenu).into(userImage);
                userName.setText("Hi Guest,");
                Log.i("switchToHomeFragment31", "switchToHomeFragment: ");

            } else {
                Log.i("switchToHomeFragment2", "switchToHomeFragment: ");

                navigationLAyout.setVisibility(View.VISIBLE);
                String s = null;
                if (localSettings.getUserModel().NickName != null) {
                    // Keeps only the text before the first space. For example, a NickName of
                    // "first last" becomes "Hi first,". The code assumes getUserModel() is
                    // non-null whenever a token exists.
                    s = "Hi " + localSettings.getUserModel().NickName.split(" ")[0] + ",";

                    userName.setText(s);
                } else {
                    userName.setText("Hi ,");
                }
                Picasso.with(this).load(localSettings.getUserModel().ProfilePic).placeholder(R.drawable.blshfa_logo_sidemenu).into(userImage);
                // An empty cached region hides both address views until getMyAddress replies. A
                // cached one is written to both views at once.
                if (localSettings.getUserRegion().isEmpty()) {
                    address_TextView.setVisibility(View.GONE);
                    address.setVisibility(View.GONE);
                    getMyAddress(localSettings.getToken());
                } else {
                    address_TextView.setVisibility(View.VISIBLE);
                    address.setVisibility(View.VISIBLE);
                    address_TextView.setText(localSettings.getUserRegion());
                    address.setText(localSettings.getUserRegion());
                }
            }
            Log.i("switchToHomeFragment32", "switchToHomeFragment: ");

            navigationDrawer.resetSelection();
            navigationDrawer.selectHome();
            navigationDrawer.setRowsData();
            tabs.setVisibility(View.GONE);


            userImage.setVisibility(View.VISIBLE);
            // For guests the header address view is made visible, but no text is set for it in
            // this method.
            if (localSettings.getToken() == null) {
                address.setVisibility(View.VISIBLE);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // finally change the color
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.color_toolbar_new));
            }
            cart_Count.setTextColor(ContextCompat.getColor(this, R.color.white));
            if (MApplication.getInstance().isArabic) {
                cart.setImageResource(R.drawable.cart_english);
            } else {
                cart.setImageResource(R.drawable.cart_arabic);

            }

            FragmentManager fragmentManager = getFragmentManager();

            // Reuses one HomeFragment instance, so replacing it again re-attaches the same object
            // rather than a new one.
            if (homeFragment==null) {
                homeFragment = new HomeFragment();
            }
            fragmentManager.beginTransaction()
                    .replace(R.id.content_fragment, homeFragment)
                    .commit();
        }
    }




    public  void switchToMyAddressesFromOrderFragment() {
        // Opens the address list in order mode (setIsOrder(true)) and also sets a
        // language-specific navigation icon on the toolbar. Tab 1 is selected to keep the tab
        // state in line.
        navigationLAyout.setVisibility(View.GONE);

        cartCountLay.setVisibility(View.GONE);
        notificationLayout.setVisibility(View.VISIBLE);
        toolbar.setBackgroundColor(0);
        toolBarSearch.setBackgroundColor(0);

        cart_Count.setTextColor(ContextCompat.getColor(this, R.color.white));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.color_toolbar_new));
        }
        if (MApplication.getInstance().isArabic) {
            cart.setImageResource(R.drawable.cart_english);
        } else {
            cart.setImageResource(R.drawable.cart_arabic);
        }

        FragmentManager fragmentManager = getFragmentManager();

        MyAddressesFragment fragment = new MyAddressesFragment();
        fragment.setIsOrder(true);
        cartCountLay.setVisibility(View.GONE);
        notificationLayout.setVisibility(View.VISIBLE);
        toolbar.setBackgroundColor(0);
        toolBarSearch.setBackgroundColor(0);
        cart_Count.setTextColor(ContextCompat.getColor(this, R.color.white));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.color_toolbar_new));
        }
        if (MApplication.getInstance().isArabic) {
            cart.setImageResource(R.drawable.cart_english);
            toolbar.setNavigationIcon(R.drawable.sidemenu_act);
        } else {

            cart.setImageResource(R.drawable.cart_arabic);
            toolbar.setNavigationIcon(R.drawable.sidemenu_en_act);
        }
        tabs.setVisibility(View.GONE);
        tabs.getTabAt(1).select();
        fragmentManager.beginTransaction().replace(R.id.content_fragment, fragment).commit();
    }

    public void switchToMyOrdersFragment() {
        // Hides the search bar even when the activity is finishing, because this line runs before
        // the isFinishing check that guards the rest.
        searchLayout.setVisibility(View.GONE);
        if(!isFinishing()) {
            bottomNavigationView.getMenu().findItem(R.id.my_orders).setChecked(true);
            notificationLayout.setVisibility(View.VISIBLE);
            setCountCartAndVisibility();
            toolbar.setBackgroundColor(0);
            toolBarSearch.setBackgroundColor(0);

            cart_Count.setTextColor(ContextCompat.getColor(this, R.color.white));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // finally change the color
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.color_toolbar_new));
            }
            if (MApplication.getInstance().isArabic) {
                cart.setImageResource(R.drawable.cart_english);
            } else {
                cart.setImageResource(R.drawable.cart_arabic);
            }
            address.setVisibility(View.GONE);
            userImage.setVisibility(View.GONE);
            userName.setText(getResources().getString(R.string.my_orders));
            fabSettings.setVisibility(View.GONE);
            tabs.setVisibility(View.GONE);
            // Selecting tab 2 when it is not current fires onTabSelected, which calls this method
            // again once. That inner call finds tab 2 already selected and completes normally.
            tabs.getTabAt(2).select();
            FragmentManager fragmentManager = getFragmentManager();

            fragmentManager.beginTransaction().replace(R.id.content_fragment, new MyOrdersFragment()).commit();
        }
    }

    public void switchToMyAddressesFragment() {
        // Opens the address list with its mode taken from the intent and the chooseAddress field.
        // The header shows the addresses title without image, address or search.
        navigationLAyout.setVisibility(View.GONE);

        cartCountLay.setVisibility(View.GONE);
        userImage.setVisibility(View.GONE);
        userName.setText(getResources().getString(R.string.my_addresses));
        address.setVisibility(View.GONE);
        searchLayout.setVisibility(View.GONE);
        fabSettings.setVisibility(View.GONE);
        notificationLayout.setVisibility(View.VISIBLE);
        toolbar.setBackgroundColor(0);
        toolBarSearch.setBackgroundColor(0);

        cart_Count.setTextColor(ContextCompat.getColor(this, R.color.white));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.color_toolbar_new));
        }
        if (MApplication.getInstance().isArabic) {
            cart.setImageResource(R.drawable.cart_english);
        } else {
            cart.setImageResource(R.drawable.cart_arabic);
        }

        FragmentManager fragmentManager = getFragmentManager();

        MyAddressesFragment fragment = new MyAddressesFragment();
        // The mode is chosen in order. The FROM_REORDER extra gives order mode. Otherwise the
        // CHOOSE_ADDRESS extra or the chooseAddress field gives choose mode. Otherwise both flags
        // are set false. For example, a header-address tap sets chooseAddress and gives choose
        // mode with setIsOrder left untouched.
        if (getIntent().getBooleanExtra(FROM_REORDER, false)) {
            fragment.setIsOrder(true);
        }else {
            if(getIntent().getBooleanExtra(AddNewAddressActivity.CHOOSE_ADDRESS, false) || chooseAddress){
                fragment.setChooseAddress(true);
            }else{
                fragment.setChooseAddress(false);
                fragment.setIsOrder(false);
                }
        }

        tabs.setVisibility(View.GONE);
        tabs.getTabAt(1).select();
        try {
            // A commit after state save throws IllegalStateException. The catch drops the switch
            // and keeps the current screen.
            fragmentManager.beginTransaction().replace(R.id.content_fragment, fragment).commit();
        }  catch(IllegalStateException exception){
        }

    }

    public void switchToMyAffiliatesFragment() {
        // Shows the affiliates fragment unless the activity is finishing. The navigation layout is
        // hidden even in that case, because that line comes before the check.
        navigationLAyout.setVisibility(View.GONE);
        if(!isFinishing()) {

            notificationLayout.setVisibility(View.VISIBLE);
            setCountCartAndVisibility();
            toolbar.setBackgroundColor(0);
            toolBarSearch.setBackgroundColor(0);

            cart_Count.setTextColor(ContextCompat.getColor(this, R.color.white));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // finally change the color
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.color_toolbar_new));
            }
            if (MApplication.getInstance().isArabic) {
                cart.setImageResource(R.drawable.cart_english);
            } else {
                cart.setImageResource(R.drawable.cart_arabic);
            }
            tabs.setVisibility(View.GONE);
            FragmentManager fragmentManager = getFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.content_fragment, new AffiliatesFragment()).commit();
        }
    }


    public void switchToSettingsFragment() {
        // Shows the settings screen. The notification icon follows login state, and the commit is
        // guarded against the IllegalStateException thrown after state save.
        navigationLAyout.setVisibility(View.GONE);
        setCountCartAndVisibility();
        if (localSettings.getToken() == null) {
            notificationLayout.setVisibility(View.GONE);
        } else {
            notificationLayout.setVisibility(View.VISIBLE);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.color_toolbar_new));
        }
        toolbar.setBackgroundColor(0);
        toolBarSearch.setBackgroundColor(0);

        cart_Count.setTextColor(ContextCompat.getColor(this, R.color.white));
        address.setVisibility(View.GONE);
        userImage.setVisibility(View.GONE);
        userName.setText(getResources().getString(R.string.settings));
        searchLayout.setVisibility(View.GONE);
        fabSettings.setVisibility(View.GONE);
        if (MApplication.getInstance().isArabic) {
            cart.setImageResource(R.drawable.cart_english);
        } else {
            cart.setImageResource(R.drawable.cart_arabic);
        }
        tabs.setVisibility(View.GONE);
        FragmentManager fragmentManager = getFragmentManager();
        try {
            fragmentManager.beginTransaction().replace(R.id.content_fragment, new SettingsFragment()).commit();
        }catch (IllegalStateException e){

        }
    }

    public void switchToPromFragment(boolean isPharmacy) {
        // Passes isPharmacy to PromotionFragment as the "ispharmacy" boolean argument. showView
        // calls this with false when the launching intent carries a data Uri.
        setCountCartAndVisibility();
        navigationLAyout.setVisibility(View.GONE);
        searchLayout.setVisibility(View.GONE);
        address.setVisibility(View.GONE);
        userImage.setVisibility(View.GONE);
        userName.setText(getResources().getString(R.string.Promotions));
        fabSettings.setVisibility(View.GONE);
        toolbar.setBackgroundColor(0);
        toolBarSearch.setBackgroundColor(0);
        cart_Count.setTextColor(ContextCompat.getColor(this, R.color.white));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.color_toolbar_new));
        }
        if (MApplication.getInstance().isArabic) {
            cart.setImageResource(R.drawable.cart_english);
        } else {
            cart.setImageResource(R.drawable.cart_arabic);
        }
        tabs.setVisibility(View.GONE);
        Bundle bundle = new Bundle();
        bundle.putBoolean("ispharmacy", isPharmacy);
        PromotionFragment promotionFragment = new PromotionFragment();
        promotionFragment.setArguments(bundle);
        getFragmentManager().beginTransaction().replace(R.id.content_fragment, promotionFragment).commit();
    }

    public void switchToTakeATourActivity() {
        // Unlike the other switches, this one replaces no fragment. It starts the tour activity
        // with FROM_HELP true, for result TAKE_A_TOUR. When that result arrives while Home is
        // shown, onActivityResult resets the drawer selection to Home.
        navigationLAyout.setVisibility(View.GONE);
        toolbar.setBackgroundColor(0);
        toolBarSearch.setBackgroundColor(0);
        cart_Count.setTextColor(ContextCompat.getColor(this, R.color.white));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.color_toolbar_new));
        }
        if (MApplication.getInstance().isArabic) {
            cart.setImageResource(R.drawable.cart_english);
        } else {
            cart.setImageResource(R.drawable.cart_arabic);
        }
        Intent i = new Intent(this, TakeATourActivity.class);
        i.putExtra(FROM_HELP, true);
        startActivityForResult(i, TAKE_A_TOUR);

    }

    public void switchToprivacyActivity() {
        // Shows the privacy policy fragment in the container, with the header set to the privacy
        // title.
        navigationLAyout.setVisibility(View.GONE);
        setCountCartAndVisibility();
        searchLayout.setVisibility(View.GONE);
        address.setVisibility(View.GONE);
        userImage.setVisibility(View.GONE);
        userName.setText(getResources().getString(R.string.privacy_policy));
        fabSettings.setVisibility(View.GONE);
        toolbar.setBackgroundColor(0);
        toolBarSearch.setBackgroundColor(0);
        cart_Count.setTextColor(ContextCompat.getColor(this, R.color.white));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.color_toolbar_new));
        }
        if (MApplication.getInstance().isArabic) {
            cart.setImageResource(R.drawable.cart_english);
        } else {
            cart.setImageResource(R.drawable.cart_arabic);
        }
        tabs.setVisibility(View.GONE);
        FragmentManager fragmentManager = getFragmentManager();
        try {
            fragmentManager.beginTransaction().replace(R.id.content_fragment, new PrivacyPolicyFragment()).commit();
        }catch (IllegalStateException e){

        }
    }

    public void switchToTermsActivity() {
        // Shows the terms fragment. Unlike the privacy switch, its commit has no
        // IllegalStateException guard.
        setCountCartAndVisibility();
        navigationLAyout.setVisibility(View.GONE);
        searchLayout.setVisibility(View.GONE);
        address.setVisibility(View.GONE);
        userImage.setVisibility(View.GONE);
        userName.setText(getResources().getString(R.string.terms_condtion));
        fabSettings.setVisibility(View.GONE);
        toolbar.setBackgroundColor(0);
        toolBarSearch.setBackgroundColor(0);
        cart_Count.setTextColor(ContextCompat.getColor(this, R.color.white));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.color_toolbar_new));
        }
        if (MApplication.getInstance().isArabic) {
            cart.setImageResource(R.drawable.cart_english);
        } else {
            cart.setImageResource(R.drawable.cart_arabic);
        }
        tabs.setVisibility(View.GONE);
        FragmentManager fragmentManager = getFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.content_fragment, new TermsCondtionFragment()).commit();
    }

    public void switchToMyUploadActivity() {
        // MyUploadsActivity is placed in the container as a fragment, and onActivityResult
        // forwards camera and gallery results to it.
        setCountCartAndVisibility();
        navigationLAyout.setVisibility(View.GONE);
        toolbar.setBackgroundColor(0);
        toolBarSearch.setBackgroundColor(0);
        cart_Count.setTextColor(ContextCompat.getColor(this, R.color.white));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.color_toolbar_new));
        }
        if (MApplication.getInstance().isArabic) {
            cart.setImageResource(R.drawable.cart_english);
        } else {
            cart.setImageResource(R.drawable.cart_arabic);
        }
        tabs.setVisibility(View.GONE);
        FragmentManager fragmentManager = getFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.content_fragment, new MyUploadsActivity()).commit();
    }

    public void openSharePopup() {
        // Shares the app's share message, followed by the app's store link, through the system
        // chooser as plain text.
        shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT,getString(R.string.share_message)+"\nhttps://play.google.com/store/apps/details?id=vellenix.objects.ws.vellenix");
        startActivity(Intent.createChooser(shareIntent, "Share link!"));
    }

    private void switchTocarActivity() {

        Log.i("main_cart_activity", "switchTocarActivity: 1111111");
        Intent i = new Intent(this, CartDetailsActivity.class);
        startActivity(i);

    }

    public void switchToIntercomMessanger() {
        // Clears the drawer's chat counter before opening the chat screen.
        navigationDrawer.setNavigationCount(0);
        Intent chatIntent = new Intent(this, ChatActivity.class);
        startActivity(chatIntent);
    }

    private void switchToNotificationActivity() {
        // Despite its name, commits NotificationFragment into the container. It also highlights
        // the bottom-bar item and shows the notification icon only for logged-in users.
        address.setVisibility(View.GONE);
        userImage.setVisibility(View.GONE);
        userName.setText(getResources().getString(R.string.notifications_title));
        fabSettings.setVisibility(View.GONE);
        searchLayout.setVisibility(View.GONE);
        setCountCartAndVisibility();
        bottomNavigationView.getMenu().findItem(R.id.notification).setChecked(true);
        if (localSettings.getToken() == null) {
            notificationLayout.setVisibility(View.GONE);
        } else {
            notificationLayout.setVisibility(View.VISIBLE);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.color_toolbar_new));
        }
        toolbar.setBackgroundColor(0);
        toolBarSearch.setBackgroundColor(0);
        cart_Count.setTextColor(ContextCompat.getColor(this, R.color.white));
        if (MApplication.getInstance().isArabic) {
            cart.setImageResource(R.drawable.cart_english);
        } else {
            cart.setImageResource(R.drawable.cart_arabic);
        }
        tabs.setVisibility(View.GONE);
        FragmentManager fragmentManager = getFragmentManager();
        try {
            fragmentManager.beginTransaction().replace(R.id.content_fragment, new NotificationFragment()).commit();
        }  catch(IllegalStateException exception){
        }
    }

    private void switchToFavouriteActivity() {
        // Shows the favourites fragment, with the notification icon following login state. Its
        // commit is guarded like the notification switch.
        setCountCartAndVisibility();
        searchLayout.setVisibility(View.GONE);
        if (localSettings.getToken() == null) {
            notificationLayout.setVisibility(View.GONE);
        } else {
            notificationLayout.setVisibility(View.VISIBLE);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.color_toolbar_new));
        }
        toolbar.setBackgroundColor(0);
        toolBarSearch.setBackgroundColor(0);
        cart_Count.setTextColor(ContextCompat.getColor(this, R.color.white));
        if (MApplication.getInstance().isArabic) {
            cart.setImageResource(R.drawable.cart_english);
        } else {
            cart.setImageResource(R.drawable.cart_arabic);
        }
        tabs.setVisibility(View.GONE);
        FragmentManager fragmentManager = getFragmentManager();
        try {
            fragmentManager.beginTransaction().replace(R.id.content_fragment, new FavouriteFragment()).commit();
        }  catch(IllegalStateException exception){
        }
    }

    public void logOut() {
        // A logged-in user's logout goes through the presenter with the user, registered and
        // refresh tokens. A guest goes straight to logout(true).
        if (localSettings.getToken() != null)
            mainPresenter.logout(localSettings.getToken(),localSettings.getRegisteredToken(), localSettings.getRefreshToken());
        else
            logout(true);
    }

    public void login() {
        // The clear-task flags make the login screen the only activity left, and finish closes
        // this one.
        loginIntent = new Intent(this, LoginActivity.class);
        loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(loginIntent);
        finish();
    }

    public void closeDrawer() {
        // Closes whichever drawer side is open, checking the start side first.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
            drawerLayout.closeDrawer(GravityCompat.END);
        }
    }

    public void refreshActivity() {
        // Finishes and restarts this activity in a fresh task, so onCreate rebuilds every view and
        // the first screen is chosen again.
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        finish();
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        try {
            if (fullAdLayout.getVisibility() == View.GONE) {
                    String className = getFragmentManager().findFragmentById(R.id.content_fragment).getClass().getSimpleName();

                    if (className.equals(HomeFragment.class.getSimpleName())) {
                        finishAffinity();
                    } else {
                        // The restart branch does not return, so the code below still runs
                        // switchToHomeFragment on the finishing instance. That call returns early
                        // because isFinishing is then true.
                        if (className.equals(MyAddressesFragment.class.getSimpleName())) {
                            if (LocalSettings.IS_ORDER) {
                                Intent intent = new Intent(MainActivity.this, MainActivity.class);
                                intent.putExtra(MainActivity.OPEN_VIEW, HomeFragment.class.getName());
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                finish();
                                startActivity(intent);
                            }
                        }

                        if (className.equals(ContactUsActivity.class.getSimpleName())) {
                            if (drawerLayout.isDrawerOpen(navigationView)) {
                                closeDrawer();
                            } else {
                                switchToHomeFragment();
                                bottomNavigationView.getMenu().findItem(R.id.home).setChecked(true);
                            }
                        } else {
                            switchToHomeFragment();
                            bottomNavigationView.getMenu().findItem(R.id.home).setChecked(true);
                        }
                    }
                }
        } catch (Exception e) {

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.address:
                // A logged-in user picks an address in choose mode. A guest is sent to login, and
                // this screen is finished.
                if (localSettings.getToken() != null) {
                    chooseAddress = true;
                    switchToMyAddressesFragment();
                } else {
                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                    finish();
                    startActivity(intent);
                }
                break;

            case R.id.layoutFabPhoto:

                // Guests get the login prompt, and logged-in users get the gallery-or-camera
                // dialog built in initialization.
                if (localSettings.getToken() == null) {
                    showDialog();

                } else {
                    popDialoug.show();


                }

                break;
            case R.id.back_layout:
                finish();
                break;
            case R.id.cart:
                try {
                    switchTocarActivity();
                } catch (Exception ex) {
                }
                break;
            case R.id.close_ad:
                // Both the close button and the ad image only hide the ad. Once it is hidden, back
                // presses are handled again.
                fullAdLayout.setVisibility(View.GONE);
                break;
            case R.id.full_ad_image:
                try {
                    fullAdLayout.setVisibility(View.GONE);
                } catch (Exception ex) {

                }
                break;
            case R.id.notification_layout1:
                try {
                    switchToNotificationActivity();
                } catch (Exception ex) {

                }
                break;
            case R.id.search_layout:
                // Search opens as its own activity rather than in the container.
                Intent searchIntent = new Intent(this, SearchActivity.class);
                startActivity(searchIntent);
                break;
        }
    }

    public void showView() {
        // Chooses the first screen in order: any data Uri opens promotions, then the REMINDER
        // extra opens reminders, then the OPEN_VIEW value, and with no OPEN_VIEW, Home. An
        // OPEN_VIEW value that matches none of the listed names opens My Orders.
        if (getIntent().getData()!=null){
            switchToPromFragment(false);
        } else if (getIntent().getBooleanExtra("REMINDER", false)){
            switchToDoseRemimder();
        } else {
                if (getIntent().getStringExtra(OPEN_VIEW) != null) {
                    if (getIntent().getStringExtra(OPEN_VIEW).equals(PROFILE_FRAGMENT))
                        switchToProfileFragment();
                    else if (getIntent().getStringExtra(OPEN_VIEW).equals(MyAddressesFragment.class.getName())) {

                        // For the address screen, FROMADDADDRESS or FROM_REORDER gives the regular
                        // address switch, whose own reading of FROM_REORDER then picks order mode
                        // or not. With neither extra, the from-order variant runs and always sets
                        // order mode.
                        if(getIntent().getBooleanExtra(FROMADDADDRESS,false)){
                            switchToMyAddressesFragment();
                        }else {
                            if (!getIntent().getBooleanExtra(FROM_REORDER, false)) {
                                switchToMyAddressesFromOrderFragment();
                            } else
                                switchToMyAddressesFragment();
                        }
                        // The address screen coming from another flow shows the back button, and
                        // its click in onClick finishes this activity.
                        tabs.setVisibility(View.GONE);
                        backLayout.setVisibility(View.VISIBLE);
                    } else if (getIntent().getStringExtra(OPEN_VIEW).equals(HomeFragment.class.getName()))
                        switchToHomeFragment();
                    else if (getIntent().getStringExtra(OPEN_VIEW).equals(NotificationFragment.class.getName()))
                        switchToNotificationActivity();
                    else
                        switchToMyOrdersFragment();
                } else
                    switchToHomeFragment();
            }
    }

    /**
     * Holds the last "fav" extra read by getDataFromIntent. It is null when that extra is missing.
     */
    String fav = "";

    /**
     * The receiver is created once per onCreate and reused by every onResume registration.
     * REGISTRATION_COMPLETE (a new push token) is registered with the server.
     */
    public void setBroadCast() {
        Log.i("intent_value__", "onReceive: ");
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Acts only while firstConnect is true. Status 2 without cancelled_by_pharmacy
                // shows the notification dialog. The "count" extra only decides visibility, while
                // the text comes from the stored count. For example, an extra of 5 with 4 stored
                // shows "4".
                if (intent.getAction().equals("REGISTRATION_COUNT")) {
                    if (firstConnect) {
                        int countOfNotification = intent.getIntExtra("count", 0);
                        int orderStatus = intent.getIntExtra("status", 0);
                        Boolean canceledByPharmacy = intent.getBooleanExtra("cancelled_by_pharmacy", false);
                        if (orderStatus == 2 && !canceledByPharmacy) {
                            utils.showNotificationDialog(MainActivity.this);
                        }
                        if (countOfNotification > 0) {
                            notification_number.setText(String.valueOf(localSettings.getcount()));
                            notification_number.setVisibility(View.VISIBLE);
                        } else {
                            notification_number.setVisibility(View.GONE);
                        }
                    }
                } else if (intent.getAction().equals("REGISTRATION_COMPLETE")) {
                    String token = intent.getStringExtra("token");
                    // The new push token is paired with the current user token, which is null for
                    // guests.
                    mainPresenter.registerToken(localSettings.getToken(), token);
                } else if (intent.getAction().equals("CHAT_LIVE")) {
                    // Reloads the stored live-chat count into the drawer.
                    navigationDrawer.setNavigationCount(localSettings.getCountOfLiveChat());
                }
            }
        };
    }


    @Override
    public void showLoading() {
        // The transparent layout is shown together with the loader and hidden with it.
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
        Utils.showToast(this, getResources().getString(R.string.no_connection));
    }

    @Override
    public void showAnotherError(int type) {
        try {
            if (type == 0) {
                Bundle bundle = new Bundle();
                Utils.setDataInFireBase(this, "Logout_failure", bundle);
                Bundle bundleScreen = new Bundle();
                bundleScreen.putString("screenName", "phone_verify");
                Utils.setDataInFireBase(this, "Failure_screens", bundleScreen);

            } else {
                Bundle bundleScreen = new Bundle();
                bundleScreen.putString("screenName", "home_logout");
                Utils.setDataInFireBase(this, "Failure_screens", bundleScreen);

            }
            Utils.showToast(this, getResources().getString(R.string.something_wrong));
        }catch (Exception ex){

        }
    }

    @Override
    public void showLoginError() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }




    @Override
    public void logout(boolean isSuccessToRemove) {
        try {
            if (localSettings.getToken() != null) {
                FirebaseDatabase.getInstance().getReference().child("prod/chats_meta").child(String.valueOf(localSettings.getChatId())).child("push_player_ids").child(localSettings.getAndroidKey()).removeValue()
                        .addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@NonNull Task<Void> task) {
                                if (task.isSuccessful()) {

                                }
                            }
                        });


                localSettings.removeAffiliate();
                Bundle bundle = new Bundle();
                Utils.setDataInFireBase(this, "Logout_successfully", bundle);


                // The token is stored as unregistered before removeToken, because afterwards
                // getToken no longer returns it.
                localSettings.setUnRegisteredToken(localSettings.getToken());
                localSettings.removeToken();

                localSettings.setUserAddress(0);
                localSettings.setForceClose(false);
                localSettings.setNumberOfRateShow(0);
                localSettings.setNeedToRate(true);
                localSettings.setCountOfRate(0);
                localSettings.setNeverShow(false);
                localSettings.setOrdersFromCache(false);
                localSettings.setLaterShow(false);
                localSettings.removeUserDateCategorey();
                localSettings.removeUserDateAddress();
                localSettings.removeUserDateOrder();
                localSettings.removeUserDateProfile();
                localSettings.removeDateManufacturers();
                localSettings.setIsSucsessRemoveRegisteredToken(isSuccessToRemove);
            }
            localSettings.removeProductsFromRecentSearch();
            localSettings.removeUser();
            localSettings.clearCount();
            BadgeUtils.clearBadge(this);
            NotificationManager nMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            nMgr.cancelAll();
            loginIntent = new Intent(this, LoginActivity.class);
            loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(loginIntent);
            finish();
        }catch (Exception ex){

        }
    }

    private void showUpdateDialog() {
        // Shows a non-cancelable dialog whose update button opens this package's store page. The
        // click dismisses the dialog through the dialog field, which show() fills in.
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_update_app, null);
        alertDialogBuilder.setView(view);
        TextView updateAppMsg = (TextView) view.findViewById(R.id.updateAppMsg);
        Button update = (Button) view.findViewById(R.id.update);
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                dialog.dismiss();
            }
        });

        updateAppMsg.setTypeface(fonts.customFont());
        update.setTypeface(fonts.customFont());

        alertDialogBuilder.setCancelable(false);
        dialog = alertDialogBuilder.show();
    }

    public void showAddressDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle("")
                .setMessage(getResources().getString(R.string.choose_address)
                );

        builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                chooseAddress = true;
                switchToMyAddressesFragment();
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {

            }
        });

        final AlertDialog alertDialog = builder.create();
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            // The message view and buttons exist only once the dialog is shown, so the custom font
            // is applied in onShow rather than before show().
            @Override
            public void onShow(DialogInterface dialog) {
                TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
                Button button2 = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                Button button3 = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                textView.setTypeface(fonts.customFont());
                button2.setTypeface(fonts.customFont());
                button3.setTypeface(fonts.customFont());
            }
        });
        alertDialog.show();
    }

    private void initAccountKitSmsFlow() {
        // Switches the app to English when it is in Arabic, then opens phone verification with
        // FrOMINSIDEAPP true.
        if (MApplication.getInstance().isArabic) {
            LanguageUtilities.switchToEnglishLocale(this);
        }
        Intent smsChooseCountryIntent = new Intent(this, VerfyPhoneActivity.class);
        smsChooseCountryIntent.putExtra(VerfyPhoneActivity.FrOMINSIDEAPP, true);
        startActivity(smsChooseCountryIntent);
    }



    public void openGallery() {
        // Starts the gallery pick with code GALLERY. onRequestPermissionsResult calls this again
        // after that permission is granted.
        AddImageUtilities.openGalleryOrCameraIntent(GALLERY, this);
    }

    public void openCamera() {
        // Starts the camera with code CAMERA. The resulting image file is read back from
        // localSettings in onActivityResult.
        AddImageUtilities.openGalleryOrCameraIntent(CAMERA, this);
    }

    /**
     * Routes results by the fragment in content_fragment. With HomeFragment showing, TAKE_A_TOUR
     * only resets the drawer to Home and every other code goes to the fragment. ProfileFragment
     * and MyUploadsActivity get only CAMERA and GALLERY. Any other fragment falls through to the
     * prescription flow below, where a camera result is used only when it is RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            Log.e("onActivityResult", "onActivityResult");
        Fragment frag = getFragmentManager().findFragmentById(R.id.content_fragment);
        // Dispatch depends on the simple class name of the fragment currently in content_fragment.
        String fragType = frag.getClass().getSimpleName();
        if (fragType.equals(HomeFragment.class.getSimpleName())) {
            if (frag != null) {
                if (requestCode == 4){
                    Log.e("onActivityResult2", "onActivityResult2");
                    navigationDrawer.resetSelection();
                    navigationDrawer.selectHome();

                    navigationDrawer.setRowsData();
                }
                else frag.onActivityResult(requestCode, resultCode, data);
            }
        }else if (fragType.equals(ProfileFragment.class.getSimpleName()) && requestCode == CAMERA) {
            frag.onActivityResult(requestCode, resultCode, data);

        } else if (fragType.equals(ProfileFragment.class.getSimpleName()) && requestCode == GALLERY) {
            frag.onActivityResult(requestCode, resultCode, data);

        } else if (fragType.equals(MyUploadsActivity.class.getSimpleName()) && requestCode == CAMERA) {
            frag.onActivityResult(requestCode, resultCode, data);
        } else if (fragType.equals(MyUploadsActivity.class.getSimpleName()) && requestCode == GALLERY) {
            frag.onActivityResult(requestCode, resultCode, data);
        } else {
        // A camera result is used only when it is RESULT_OK. The extension is whatever follows the
        // last dot of the saved file's path. For example, "/d/img_1.jpg" gives "jpg", and a path
        // with no dot gives the whole path, because lastIndexOf returns -1.
        if (requestCode == CAMERA && resultCode == RESULT_OK) {
            File imgFile =localSettings.getImageFromCamera();
            String imageName = imgFile.getAbsolutePath();
            extension = imageName.substring(imageName.lastIndexOf(".")+1);
            Intent intentPListImage = new Intent(this, AddPrescriptionActivity.class);
            intentPListImage.putExtra("imageFile", imgFile);
            // The result comes back with code PRESCRIPTION, which none of the branches below
            // matches.
            startActivityForResult(intentPListImage, PRESCRIPTION);

        } else if (requestCode == GALLERY) {

            // A cancelled gallery pick usually brings null data, and in that case nothing happens.
            if (data!= null) {

                Uri selectedImage = data.getData();
                // The gallery Uri is resolved to a file path through the MediaStore DATA column,
                // or copied into the app's folder when that gives no path. The first row is read,
                // and nothing happens when the resolver returns a null cursor.
                String[] filePath = {MediaStore.Images.Media.DATA};
                Cursor c = getContentResolver().query(selectedImage, filePath, null, null, null);

                if (c != null) {

                String picturePath;
                try {
                c.moveToFirst();

                int columnIndex = c.getColumnIndex(filePath[0]);
                picturePath = columnIndex < 0 ? null : c.getString(columnIndex);
                } finally {
                c.close();
                }
                // Receives the DATA-column path, which is null when that column was missing, and
                // returns the path that is used from here on.
                picturePath = AddImageUtilities.pickedImagePath(this, selectedImage, picturePath);

                // Takes the extension from the path's last segment. For example, "/p/scan.png"
                // gives "png".
                extension = MimeTypeMap.getFileExtensionFromUrl(picturePath);

                File imgFile = new File(picturePath);

                Intent intentPListImage = new Intent(MainActivity.this, AddPrescriptionActivity.class);
                intentPListImage.putExtra("imageFile", imgFile);


                startActivityForResult(intentPListImage, PRESCRIPTION);

                }
            }
        } else if (requestCode == ACCOUNT_KIT_CODE) {
            if (MApplication.getInstance().isArabic) {
                LanguageUtilities.switchToArabicLocale(this);
            }
        }

        }
        }catch (Exception ex){

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            if (requestCode == CAMERA) {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                }
            } else if (requestCode == GALLERY) {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
                }
            }
        }catch (Exception ex){

        }
    }


    public void setColorOFToolBar(String colorTxt) {
        // Color.parseColor accepts forms such as "#FF0000" or "#80FF0000" and throws
        // IllegalArgumentException on unknown text. The same colour is applied to the toolbar and
        // its search strip.
        toolbar.setBackgroundColor(Color.parseColor(colorTxt));
        toolBarSearch.setBackgroundColor(Color.parseColor(colorTxt));
    }



    private void showDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle("")
                .setMessage(R.string.messageAlert);

        builder.setPositiveButton(getResources().getString(R.string.login), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                finish();
                startActivity(intent);
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {

            }
        });

        final AlertDialog alertDialog = builder.create();
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
                Button button2 = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                Button button3 = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                textView.setTypeface(fonts.customFont());
                button2.setTypeface(fonts.customFont());
                button3.setTypeface(fonts.customFont());
            }
        });
        alertDialog.show();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }
}
