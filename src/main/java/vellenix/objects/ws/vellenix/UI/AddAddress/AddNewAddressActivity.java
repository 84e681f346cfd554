/*
 * Lets the user pick a location for a new address: it gets a device fix through GPSTracker once
 * location permission is settled, centres a Google map on it, and turns each resting camera
 * position into a street line and an English city name with Geocoder. A picked search result from
 * AddressSearchActivity can also set the point and recentre the map. The chosen coordinates and
 * text then go to AddFullAddressActivity. Shared state ties these paths together: latitude and
 * longitude always hold the point to submit, fromsearch keeps a search title from being
 * overwritten once, and check_permission lets onLocationChange run one lookup. onCreate must load
 * settings and inflate the layout before views are looked up, and must build the receiver before
 * onResume registers it.
 */
package vellenix.objects.ws.vellenix.UI.AddAddress;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import vellenix.objects.ws.vellenix.BaseActivity;
import vellenix.objects.ws.vellenix.Listeners.Locationlistener;
import vellenix.objects.ws.vellenix.MApplication;
import vellenix.objects.ws.vellenix.Presenters.BasePresenter;
import vellenix.objects.ws.vellenix.Presenters.PresenterFactory;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.UI.AddressSearch.AddressSearchActivity;
import vellenix.objects.ws.vellenix.UI.CartDetails.CartDetailsActivity;
import vellenix.objects.ws.vellenix.UI.Home.MainActivity;
import vellenix.objects.ws.vellenix.Utilities.Fonts;
import vellenix.objects.ws.vellenix.Utilities.LanguageUtilities;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;
import vellenix.objects.ws.vellenix.Utilities.NetworkUtilities;
import vellenix.objects.ws.vellenix.Utilities.UtilLocation;
import vellenix.objects.ws.vellenix.Utilities.Utils;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import me.grantland.widget.AutofitTextView;

/**
 * Acts as the presenter's view, handles clicks on its own views, and implements Locationlistener,
 * whose onLocationChange and openLocationSettings callbacks either rerun the location lookup or
 * open the system location screen.
 */
public class AddNewAddressActivity extends BaseActivity implements AddNewAddressPresenter.AddaddressView, View.OnClickListener, Locationlistener {
    private ScrollView scrollView;
    private RelativeLayout mRlData;
    private ImageView mImgData;
    private TextView mTvData;
    private RelativeLayout next_address, no_Location_rv, get_loc_rv, cartCountLay;
    private FrameLayout backLayout;
    private TextView text_address_not_optain, add_address_title, costTit, opencart, cart_tit, countOfprodCart;
    private ImageView imagemapArrow;
    private TextView streetContent;
    private TextView write_your_address_lbl, active_your_gps, next_txt, or_label;
    private RelativeLayout open_search_address_rv;
    Toolbar toolbar;

    private RelativeLayout opencart_layout;



    /**
     * The point to submit and the map centre. It is updated by a GPS fix, a search result and
     * every camera idle. When both values are 0.0 it means no point, and setMap then leaves the
     * map alone.
     */
    private double longitude = 0.0;
    private double latitude = 0.0;


    /**
     * Last GPS fix, used only as the start position for the search screen; it stays 0.0 until
     * getCurrentAddress gets a non-zero fix.
     */
    private double cur_longitude = 0.0;
    private double cur_latitude = 0.0;

    /**
     * Request code for AddressSearchActivity; the system location settings screen uses request
     * code 4 instead, and both are told apart in onActivityResult.
     */
    private final int SEARCH_CODE = 100;

    GPSTracker gpsTracker;
    private boolean chooseAddress;
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    /**
     * Set to true on every resume; the broadcast receiver shows its dialog only while this is
     * true.
     */
    private static boolean firstConnect = true;
    private int quantity = 1;
    /**
     * Intent extra keys, read from this activity's own intent and written into the one sent to
     * AddFullAddressActivity.
     */
    public static String IS_FROM_ORDER = "ORDER";
    public static String LATITUDE = "lat";
    public static String LONGITUDE = "long";
    public static String ADDRESSSIZE = "size";
    public static String CHOOSE_ADDRESS = "choose_address";
    public static String IS_FROM_Promotion = "Promotion";
    public static String Prom_model = "Prom_model";

    private ImageView locImage;
    private boolean is_order;
    private AutofitTextView total_price;
    private LocalSettings localSettings;
    /**
     * True right after a search result, so that the camera move and idle listeners do not replace
     * the search title with "loading" or a geocoded street; the first camera idle and any new GPS
     * lookup clear it.
     */
    private boolean fromsearch = false;

    private Utils utils;

    private Fonts fonts;

    private RelativeLayout loaderLayout;
    /**
     * city holds the English admin area name and starts empty; streetName holds the thoroughfare
     * in the user's locale and stays null until a lookup finds one.
     */
    private String city="", streetName;
    private AddNewAddressPresenter addAddressPresenter;

    LatLng mainLocation;

    /**
     * The steps run in a fixed order. localSettings must exist before setLanguage reads the
     * locale. The locale is switched before setContentView so the layout inflates in that
     * language. initialization looks up the views that setFonts styles, and setBroadCast builds
     * the receiver that onResume registers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        try {

            localSettings = new LocalSettings(this);
            setLanguage();


            setContentView(R.layout.activity_add_new_address);
            initialization();
            setFonts();
            setBroadCast();

            checkPermissionLocation();

        } catch (Exception e) {
        }

    }

    /**
     * Above API 21, a missing fine-location grant leads to a permission request with code 20,
     * handled in onRequestPermissionsResult. If a rationale for coarse location should be shown,
     * coarse location is requested when it is not granted yet; otherwise fine location is
     * requested. With the grant in place, or on API 21 and below, the location is fetched at once
     * with the loader on and no permission prompt.
     */
    void checkPermissionLocation() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                                20);
                    }
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                            20);

                }

            } else {
                // Skip the lookup if the activity is already gone, because it touches views and
                // the map fragment.
                if (!isDestroyed()) {
                    getCurrentAddress(true,false);
                }

            }

        } else {
            getCurrentAddress(true,false);
        }
    }

    /**
     * Reapplies the language, registers the "REGISTRATION_COUNT" receiver for as long as the
     * screen is in front (onPause unregisters it), rearms firstConnect and hides the cart badge
     * again.
     */
    @SuppressLint("RestrictedApi")
    @Override
    protected void onResume()
    {
        try {

            super.onResume();
            setLanguage();
            LocalBroadcastManager.getInstance(AddNewAddressActivity.this).registerReceiver(mRegistrationBroadcastReceiver,
                    new IntentFilter("REGISTRATION_COUNT"));
            firstConnect = true;
            setCountCartAndVisibility();
        }
        catch (Exception e){}
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onPause();
    }

    /**
     * Lets onLocationChange do only one lookup; onActivityResult sets it back to true after the
     * user returns from the location settings screen.
     */
    private boolean check_permission=true;
    @Override
    public PresenterFactory.PresenterType getPresenterType() {
        return PresenterFactory.PresenterType.AddNewAddress;
    }
    /**
     * The base activity supplies the presenter of the type named in getPresenterType; it is cast
     * to that type and given this activity as its view.
     */
    @Override
    public void onPresenterAvailable(BasePresenter presenter) {

        addAddressPresenter = (AddNewAddressPresenter) presenter;
        addAddressPresenter.setView(this);
    }

    /**
     * Looks up the views, wires the click listeners and reads the ORDER and choose_address flags
     * from the intent, which are later forwarded unchanged.
     */
    private void initialization() {
        mRlData = (RelativeLayout) findViewById(R.id.rlData);
        mImgData = (ImageView) findViewById(R.id.img1);
        scrollView=(ScrollView) findViewById(R.id.scrollview);
        mTvData = (TextView) findViewById(R.id.txt1);
        no_Location_rv = (RelativeLayout) findViewById(R.id.no_Location_rv);
        get_loc_rv = (RelativeLayout) findViewById(R.id.get_loc_rv);
        backLayout = (FrameLayout) findViewById(R.id.back_layout);
        text_address_not_optain = (TextView) findViewById(R.id.text_address_not_optain);
        imagemapArrow = (ImageView) findViewById(R.id.imagemapArrow);
        locImage = (ImageView) findViewById(R.id.myLocImg);
        streetContent = (TextView) findViewById(R.id.tv_address_name);
        next_txt = (TextView) findViewById(R.id.next_txt);
        next_address = (RelativeLayout) findViewById(R.id.next_address);
        write_your_address_lbl = (TextView) findViewById(R.id.write_your_address_lbl);
        or_label = (TextView) findViewById(R.id.or_label);
        active_your_gps = (TextView) findViewById(R.id.active_your_gps);
        open_search_address_rv = (RelativeLayout) findViewById(R.id.open_search_address_rv);
        add_address_title = (TextView) findViewById(R.id.title);
        opencart_layout = (RelativeLayout) findViewById(R.id.opencart_layout);
        cartCountLay = (RelativeLayout) findViewById(R.id.cart_count_lay);
        cart_tit = (TextView) findViewById(R.id.cart_tit);
        countOfprodCart = (TextView) findViewById(R.id.countOfprodCart);
        opencart = (TextView) findViewById(R.id.opencart);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // This left arrow is a default; the language check below replaces it with the right arrow
        // when the app runs in Arabic.
        toolbar.setNavigationIcon(R.drawable.blue_arrow_left);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        cartCountLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent cart = new Intent(AddNewAddressActivity.this, CartDetailsActivity.class);
                startActivity(cart);
            }
        });
        // Must come after cartCountLay is found, since it changes that view's visibility.
        setCountCartAndVisibility();

        utils = new Utils();
        // Sets up the Maps library before setMap asks the fragment for its map.
        MapsInitializer.initialize(getApplicationContext());
        if (MApplication.getInstance().isArabic) {
            toolbar.setNavigationIcon(R.drawable.blue_arrow_right);
            imagemapArrow.setImageResource(R.drawable.blue_arrow_right);
        } else {
            imagemapArrow.setImageResource(R.drawable.blue_arrow_left);
            toolbar.setNavigationIcon(R.drawable.blue_arrow_left);
        }
        fonts = MApplication.getInstance().getFonts();

        loaderLayout = (RelativeLayout) findViewById(R.id.loader_layout);

        locImage.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        get_loc_rv.setOnClickListener(this);
        open_search_address_rv.setOnClickListener(this);
        next_address.setOnClickListener(this);
        streetContent.setOnClickListener(this);

        is_order = getIntent().getBooleanExtra(IS_FROM_ORDER, false);
        chooseAddress = getIntent().getBooleanExtra(CHOOSE_ADDRESS, false);



    }
/**
 * Keeps the cart badge hidden on this screen, both at start and on each resume.
 */
private void setCountCartAndVisibility(){
    cartCountLay.setVisibility(View.GONE);

}
    /**
     * Hides the loader first. The map is shown only when at least one coordinate is non-zero: for
     * example, (0.0, 0.0) leaves the map and the address row as they were, while (0.0, 31.2) still
     * shows the address row and the map.
     */
    private void setMap() {
        hideLoading();

            if (longitude != 0 || latitude != 0) {
                mainLocation = new LatLng(latitude, longitude);


                no_Location_rv.setVisibility(View.GONE);
                streetContent.setVisibility(View.VISIBLE);
                locImage.setVisibility(View.VISIBLE);
                next_address.setVisibility(View.VISIBLE);

                MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
                mapFragment.getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(final GoogleMap googleMap) {
                               // Clears old markers, jumps to the point at zoom 16, then animates
                               // to zoom 16 over 500 ms. That camera change ends in an idle event,
                               // which runs the reverse geocoding below.
                               googleMap.clear();
                        googleMap.getUiSettings().setScrollGesturesEnabled(true);

                        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mainLocation, 16));

                        googleMap.animateCamera(CameraUpdateFactory.zoomTo(16), 500, null);


                        // Each time the camera rests, its target becomes the selected point. The
                        // point is then geocoded twice: once in the user's locale for the
                        // displayed street and once in English for the city.
                        googleMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {

                            @Override
                            public void onCameraIdle() {

                                // When camera stopped moving

                                mainLocation = googleMap.getCameraPosition().target;

                                longitude = mainLocation.longitude;
                                latitude = mainLocation.latitude;
                                try {
                                    Geocoder gcd = new Geocoder(AddNewAddressActivity.this, new Locale(localSettings.getLocal()));
                                    Geocoder gcde = new Geocoder(AddNewAddressActivity.this, new Locale("en"));
                                    List<Address> addresses = gcd.getFromLocation(latitude, longitude, 1);
                                    List<Address> addressese = gcde.getFromLocation(latitude, longitude, 1);
                                    // The street text joins thoroughfare, locality and sub-admin
                                    // area with spaces. If the thoroughfare is missing but the
                                    // locality is present, the text starts with a space and
                                    // streetName becomes empty.
                                    String street = "";
                                    if (addresses != null && addresses.size() > 0) {
                                        if (addresses.get(0).getThoroughfare() != null) {
                                            street = addresses.get(0).getThoroughfare();
                                            streetName = street;

                                        }
                                        else
                                        {
                                            street = "";
                                            streetName = "";

                                        }
                                        if (addresses.get(0).getLocality() != null) {
                                            street += " " + addresses.get(0).getLocality();
                                        }
                                        if (addresses.get(0).getSubAdminArea() != null) {
                                            street += " " + addresses.get(0).getSubAdminArea();
                                        }
                                        // street is never null here. The shown text is replaced
                                        // only when this idle event does not follow a search, and
                                        // clearing fromsearch lets later drags update the text
                                        // normally.
                                        if (street != null) {
                                            if (!fromsearch)
                                                streetContent.setText(street);
                                            fromsearch = false;
                                        }
                                    }
                                    // The city always comes from the English lookup, and it is
                                    // reset to empty when the lookup finds no admin area or no
                                    // address.
                                    if (addressese != null && addressese.size() > 0) {

                                        if (addressese.get(0).getAdminArea() != null) {
                                            city = addressese.get(0).getAdminArea();

                                        }
                                        else
                                        {
                                            city = "";

                                        }
                                    }
                                    else
                                    {
                                        city = "";

                                    }
                                    hideLoading();
                                    // A GPS fix is no longer needed once the map has produced an
                                    // address.
                                    if (gpsTracker != null) {
                                        gpsTracker.stopUsingGPS();
                                    }
                                } catch (IOException e) {
                                    // On a geocoder failure the text keeps the "loading" string
                                    // set while the camera moved, so the next button will not
                                    // proceed.
                                    hideLoading();
                                }

                            }
                        });
                        // Shows the loading string while the map is dragged. The next button
                        // checks for this exact string to refuse an address that is not resolved
                        // yet. After a search, the text is left as is.
                        googleMap.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {

                            @Override
                            public void onCameraMove() {
                                if (!fromsearch)
                                    streetContent.setText(getString(R.string.loading));

                            }
                        });
                    }
                });
            }


    }

    /**
     * Headings and the cart labels use the bold face; body text uses the regular face.
     */
    private void setFonts() {
        streetContent.setTypeface(fonts.customFont());
        mTvData.setTypeface(fonts.customFont());
        active_your_gps.setTypeface(fonts.customFont());
        or_label.setTypeface(fonts.customFontBD());
        text_address_not_optain.setTypeface(fonts.customFontBD());
        next_txt.setTypeface(fonts.customFont());
        write_your_address_lbl.setTypeface(fonts.customFont());
        add_address_title.setTypeface(fonts.customFontBD());
        cart_tit.setTypeface(fonts.customFontBD());
        countOfprodCart.setTypeface(fonts.customFontBD());
        opencart.setTypeface(fonts.customFontBD());


    }

    /**
     * Only "ar" changes the locale; for any other stored value the current locale is kept.
     */
    private void setLanguage() {
        if (localSettings.getLocal().equals("ar")) {
            LanguageUtilities.switchToArabicLocale(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.current_linear:
                try
                {
                    getCurrentAddress(true,false);
                }
                catch (Exception e)
                {}

                break;

            // Uses the same permission branching as checkPermissionLocation. When the grant is in
            // place, it asks the current GPSTracker to handle location access, and does nothing if
            // no tracker exists yet, since only getCurrentAddress creates one.
            case R.id.get_loc_rv:
                Log.i("test_dev", "onClick: get_loc_rv");
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                                        20);
                            }
                        } else {
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                    20);

                        }

                    } else {
                        if (!isDestroyed()) {
                        if (gpsTracker != null) {
                            gpsTracker.getPermisiionLocation();
                        }
                        }
                    }

                } else {
                    if (gpsTracker != null) {
                        gpsTracker.getPermisiionLocation();
                    }
                }
                break;
            // Same permission branching, but with the grant in place it calls getCurrentAddress
            // with isShowPermission true. A missing fix then goes to the tracker's location
            // handling instead of the no-location panel.
            case R.id.myLocImg:
                try
                {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                                        20);
                            }
                        } else {
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                    20);

                        }

                    } else {

                        getCurrentAddress(true,true);


                    }

                } else {
                    getCurrentAddress(true,true);
                }}
                catch (Exception e)
                {
                }
                break;
            case R.id.next_address:
                // An address still loading or empty is not accepted; the only feedback is a toast
                // when there is no connection.
                if (streetContent.getText().equals(getString(R.string.loading)) || streetContent.getText().equals("")) {

                    if (!NetworkUtilities.isInternetConnection(this))
                    {
                        Utils.showToast(this, getString(R.string.no_connection));
                    }
                }
                else {
                    // Forwards the order, choose-address and promotion flags, the address count (0
                    // when absent), the promotion parcelable, the coordinates, the displayed text
                    // as REGION, the English city and the street name.
                    Intent addFullAddress = new Intent(AddNewAddressActivity.this, AddFullAddressActivity.class);
                    addFullAddress.putExtra(IS_FROM_ORDER, is_order);
                    addFullAddress.putExtra(LATITUDE, latitude);
                    addFullAddress.putExtra(LONGITUDE, longitude);
                    addFullAddress.putExtra(CHOOSE_ADDRESS, chooseAddress);
                    addFullAddress.putExtra(ADDRESSSIZE, getIntent().getIntExtra(ADDRESSSIZE, 0));
                    addFullAddress.putExtra(Prom_model, (Parcelable) getIntent().getExtras().getParcelable(Prom_model));
                    addFullAddress.putExtra(LONGITUDE, longitude);
                    addFullAddress.putExtra(IS_FROM_Promotion, getIntent().getBooleanExtra(IS_FROM_Promotion, false));
                    addFullAddress.putExtra(AddFullAddressActivity.REGION, streetContent.getText().toString());
                    addFullAddress.putExtra(AddFullAddressActivity.CITY, city);
                    addFullAddress.putExtra(AddFullAddressActivity.STREETNAME, streetName);

                    startActivity(addFullAddress);
                }
                break;
            case R.id.open_search_address_rv:
                // The search screen starts from the last GPS fix, or from 0.0 when there has been
                // none; its result arrives in onActivityResult under SEARCH_CODE.
                Intent intent = new Intent(this, AddressSearchActivity.class);
                intent.putExtra(LATITUDE, cur_latitude);
                intent.putExtra(LONGITUDE, cur_longitude);
                startActivityForResult(intent, SEARCH_CODE);
                break;
        }
    }

     /**
      * requestLoader shows the loader and blocks touches. isShowPermission decides what happens
      * when tracking is off or the fix is exactly (0.0, 0.0): with true, the tracker's location
      * handling runs; with false, the no-location panel is shown. For example, onLocationChange
      * passes false and a (0.0, 0.0) fix, so the panel appears. Each call replaces gpsTracker with
      * a new tracker.
      */
     public void getCurrentAddress(boolean requestLoader , boolean isShowPermission) {

         if(requestLoader)
            showLoading();

        UtilLocation.getLastKnownLoaction(true, this);
        gpsTracker = new GPSTracker(this, this, localSettings.getLocal());

        if (gpsTracker.getIsGPSTrackingEnabled()) {
            if(gpsTracker.getLatitude() == 0.0 && gpsTracker.getLongitude() == 0.0)
            {
                if(isShowPermission)
                {
                    hideLoading();
                    gpsTracker.getPermisiionLocation();
                    return;
                }else
                {
                    hideLoading();
                    showNoLocationData();
                    return;
                }
            }

            no_Location_rv.setVisibility(View.GONE);
            streetContent.setVisibility(View.VISIBLE);
            locImage.setVisibility(View.VISIBLE);
            next_address.setVisibility(View.VISIBLE);
            fromsearch = false;

            // The fix sets both the point to submit and the search start position, and it is also
            // saved in localSettings.
            longitude = gpsTracker.getLongitude();
            latitude = gpsTracker.getLatitude();
            localSettings.setLatAndLang(latitude, longitude);

            cur_longitude = gpsTracker.getLongitude();
            cur_latitude = gpsTracker.getLatitude();
            // The street line is built from the tracker's street, locality and sub-admin area in
            // the same way as in the camera idle listener. streetName and city change only when
            // the tracker returns a non-empty value, so otherwise they keep their earlier values.
            String street = "";
            if (gpsTracker != null) {
                if (gpsTracker.getStreetName(AddNewAddressActivity.this) != null && !gpsTracker.getStreetName(AddNewAddressActivity.this).equals("")) {
                    street = gpsTracker.getStreetName(AddNewAddressActivity.this);
                    streetName=street;

                }

                if (gpsTracker.getCityNameEnglish(AddNewAddressActivity.this) != null && !gpsTracker.getCityNameEnglish(AddNewAddressActivity.this).equals("")) {
                    city = gpsTracker.getCityNameEnglish(AddNewAddressActivity.this);

                }


                if (gpsTracker.getLocality(AddNewAddressActivity.this) != null && !gpsTracker.getLocality(AddNewAddressActivity.this).equals("")) {
                    street += " " + gpsTracker.getLocality(AddNewAddressActivity.this);
                }
                if (gpsTracker.getSubAdminArea(AddNewAddressActivity.this) != null && !gpsTracker.getSubAdminArea(AddNewAddressActivity.this).equals("")) {
                    street += " " + gpsTracker.getSubAdminArea(AddNewAddressActivity.this);
                }
                // Stops the tracker once the address is read. An empty street leaves the old text
                // in place.
                if (street != null && gpsTracker != null) {
                    gpsTracker.stopUsingGPS();
                    if (!street.equals(""))
                        streetContent.setText(street);

                }
            }

            // setMap moves the camera. With fromsearch now false, the idle event that follows
            // geocodes the point again and may overwrite the text set here.
            if (!isDestroyed()) {
                setMap();
            }


        } else {
            if(isShowPermission)
            {
                hideLoading();
                gpsTracker.getPermisiionLocation();
                return;
            }else {
                hideLoading();
                showNoLocationData();
            }
        }


    }

    /**
     * The state after a denied permission or a missing fix: the address row and next button are
     * hidden, and the panel offering GPS activation or search is shown.
     */
    private void showNoLocationData() {
        no_Location_rv.setVisibility(View.VISIBLE);
        streetContent.setVisibility(View.GONE);
        locImage.setVisibility(View.GONE);
        next_address.setVisibility(View.GONE);
    }

    /**
     * Builds the receiver but does not register it; onResume registers it. A "REGISTRATION_COUNT"
     * broadcast with status 2 and cancelled_by_pharmacy false shows the notification dialog. A
     * missing status defaults to 0 and shows nothing.
     */
    public void setBroadCast() {
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("REGISTRATION_COUNT")) {
                    if (firstConnect) {
                        int status = intent.getIntExtra("status", 0);
                        Boolean cancelledByPharmacy = intent.getBooleanExtra("cancelled_by_pharmacy", false);
                        if (status == 2 && !cancelledByPharmacy) {
                            utils.showNotificationDialog(AddNewAddressActivity.this);
                        }
                    }
                }
            }
        };
    }

    /**
     * FLAG_NOT_TOUCHABLE makes the whole window ignore touches until hideLoading clears it. The
     * branches of getCurrentAddress clear it again, either directly or through setMap.
     */
    @Override
    public void showLoading() {

        loaderLayout.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    @Override
    public void hideLoading() {
        loaderLayout.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }


    /**
     * Swaps the scroll content for the retry panel with the no-connection text and icon.
     */
    @Override
    public void showNetworkError() {
        scrollView.setVisibility(View.GONE);
        mRlData.setVisibility(View.VISIBLE);
        mRlData.setEnabled(true);
        mTvData.setText(getResources().getText(R.string.no_connection_tap_to_try));
        mImgData.setImageResource(R.drawable.nonetwork_ic);

    }


    @Override
    public void showAnotherError() {

        Utils.showToast(this, getResources().getString(R.string.something_wrong));
    }

    /**
     * Starts MainActivity in a cleared new task so no earlier screens stay on the back stack, then
     * closes this one.
     */
    @Override
    public void showAuthError() {
        Intent intent=new Intent(AddNewAddressActivity.this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void showNoConnectionToast() {

    }

    /**
     * Only the first callback after creation, or after a return from location settings, runs a
     * lookup. That lookup shows no loader and no permission prompt, and later callbacks are
     * ignored until check_permission is set again.
     */
    @Override
    public void onLocationChange() {
       try {


           if (check_permission) {
               getCurrentAddress(false,false);
               check_permission = false;
           }
       }
       catch (Exception e){}

    }

    /**
     * Opens the system location settings under request code 4; onActivityResult handles that code
     * whatever result comes back.
     */
    @Override
    public void openLocationSettings() {

        try
        {
            Intent myIntent  = new Intent( android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(myIntent, 4);
        }
        catch (Exception e){}
    }

    /**
     * Handles request code 20 from the permission requests. An empty result array means the
     * request was cancelled, and it is treated like a denial, so the no-location panel is shown. A
     * grant in the first entry starts a lookup with the loader on.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        try
        {


        Log.e("dev_log", "permission result");
        switch (requestCode) {
            case 20: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    getCurrentAddress(true,false);

                } else {
                    // permission denied, features disabled ..
                    showNoLocationData();

                }
                return;
            }
        }}
        catch (Exception e){}
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The location settings screen returns RESULT_CANCELED, so request code 4 is let through
        // whatever the result.
        if (resultCode == RESULT_OK || requestCode == 4) {
            try {
                // The search screen returns the coordinates as strings. For example, "30.05" is
                // parsed to 30.05. A missing or non-numeric value throws, and the catch below
                // skips the whole update.
                if (requestCode == SEARCH_CODE) {
                    fromsearch = true;
                    longitude = Double.parseDouble(intent.getStringExtra(LONGITUDE));
                    latitude = Double.parseDouble(intent.getStringExtra(LATITUDE));
                    String title = intent.getStringExtra(AddressSearchActivity.SELECTED_ADDRESS);
                    // The title is set before setMap, and fromsearch stays true, so the first
                    // camera move and idle after the map moves keep this title.
                    streetContent.setText(title);
                    if (!isDestroyed()) {
                        setMap();
                    }

                }
                else if(requestCode == 4)
                {
                    // Looks again with the permission path on, then rearms check_permission so the
                    // next onLocationChange may also trigger one lookup.
                    getCurrentAddress(true,true);
                    check_permission=true;
                }
            }
            catch (Exception e){}
        }
    }


}
