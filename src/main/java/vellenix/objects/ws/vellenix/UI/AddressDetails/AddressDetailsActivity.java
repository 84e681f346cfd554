/*
 * Shows the stored delivery address: each field goes into a title and content pair, and a map with
 * a marker and a shaded circle appears when the address has coordinates. The toolbar also carries
 * a notification badge and a cart-count shortcut. onCreate applies the locale before inflating,
 * then looks up views, applies fonts, builds the broadcast receiver and fills in the data, in that
 * order, because each step uses fields set by the one before. The receiver is registered in
 * onResume and unregistered in onPause, so badge and dialog updates arrive only while the screen
 * is in front.
 */
package vellenix.objects.ws.vellenix.UI.AddressDetails;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import vellenix.objects.ws.vellenix.BaseActivity;
import vellenix.objects.ws.vellenix.Data.Models.AddressModel;
import vellenix.objects.ws.vellenix.MApplication;
import vellenix.objects.ws.vellenix.Presenters.BasePresenter;
import vellenix.objects.ws.vellenix.Presenters.PresenterFactory;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.UI.CartDetails.CartDetailsActivity;
import vellenix.objects.ws.vellenix.UI.Home.MainActivity;
import vellenix.objects.ws.vellenix.Utilities.Fonts;
import vellenix.objects.ws.vellenix.Utilities.LanguageUtilities;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;
import vellenix.objects.ws.vellenix.Utilities.Utils;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import me.grantland.widget.AutofitTextView;

public class AddressDetailsActivity extends BaseActivity implements AddressDetailsPresenter.AddressDetailsiew, View.OnClickListener {
    /**
     * Static, so it is shared by every instance; onResume sets it to true, and the receiver acts
     * only while it is true.
     */
    private static boolean firstConnect = true;
    private AddressDetailsPresenter addressDetailsPresenter;
    private LocalSettings localSettings;
    private Utils utils;

    public static final String ADDress = "address";
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    private ImageView back;
    private FrameLayout backLayout;
    private TextView regionTitle, regionContent, streetTitle, streetContent, buildingTitle, buildingContent;
    private TextView flatTitle, flatContent, floorTitle, floorContent, specialSignTitle, specialSignContent;
    private TextView phone_Title, phone_content;
    private TextView mainAddress;
    /**
     * Set in setData only when both coordinates are nonzero, and read later in the map-ready
     * callback.
     */
    private LatLng mainLocation;
    private AddressModel userAdresses;
    private ScrollView scrollView;
    private Fonts fonts;
    private  RelativeLayout opencart_layout,cartCountLay,notificationLayout;
    private TextView cart_tit;
    private TextView countOfprodCart;
    private TextView opencart;
    private TextView costTit;
    private View lineView ;
    private TextView title;
    Toolbar toolbar;
    private TextView notificationNumber;
    private ImageView notificationIcon;
    private AutofitTextView total_price;


    /**
     * Tells BaseActivity which presenter to supply; onPresenterAvailable expects the presenter
     * built for this type.
     */
    @Override
    public PresenterFactory.PresenterType getPresenterType() {
        return PresenterFactory.PresenterType.AddressDetails;
    }

    @Override
    public void onPresenterAvailable(BasePresenter presenter) {
        addressDetailsPresenter = (AddressDetailsPresenter) presenter;
        addressDetailsPresenter.setView(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            localSettings = new LocalSettings(this);
            setLanguage();
            setContentView(R.layout.activity_address_details);

            initialization();
            setFonts();
            setBroadCast();
            setData();
        } catch (Exception e) {

        }
    }

    /**
     * Refreshes the notification badge, the receiver and the cart count on every return, since
     * these may have changed while another screen was in front.
     */
    @Override
    protected void onResume() {
        try {
            super.onResume();
            setLanguage();
            if (localSettings.getcount() > 0) {
                notificationNumber.setText(String.valueOf(localSettings.getcount()));
                notificationNumber.setVisibility(View.VISIBLE);
            } else
                notificationNumber.setVisibility(View.GONE);
            LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                    new IntentFilter("REGISTRATION_COUNT"));
            firstConnect = true;
            setCountCartAndVisibility();

        } catch (Exception e) {

        }
    }

    @Override
    protected void onPause() {
        // Pairs with the registration in onResume, so the receiver is never left registered once
        // the screen leaves the foreground.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onPause();
    }

    private void initialization() {
        regionTitle = (TextView) findViewById(R.id.region_title);
        regionContent = (TextView) findViewById(R.id.region_content);
        back = (ImageView) findViewById(R.id.back);
        backLayout = (FrameLayout) findViewById(R.id.back_layout);
        utils=new Utils();
        streetTitle = (TextView) findViewById(R.id.street_title);
        streetContent = (TextView) findViewById(R.id.street_content);
        buildingTitle = (TextView) findViewById(R.id.building_title);
        buildingContent = (TextView) findViewById(R.id.building_content);
        floorTitle = (TextView) findViewById(R.id.floor_title);
        floorContent = (TextView) findViewById(R.id.floor_content);
        flatTitle = (TextView) findViewById(R.id.flat_title);
        flatContent = (TextView) findViewById(R.id.flat_content);
        phone_Title = (TextView) findViewById(R.id.phone_Title);
        phone_content = (TextView) findViewById(R.id.phone_content);
        lineView = findViewById(R.id.lineView);
        opencart_layout = (RelativeLayout) findViewById(R.id.opencart_layout);
        cartCountLay = (RelativeLayout) findViewById(R.id.cart_count_lay);
        cart_tit = (TextView) findViewById(R.id.cart_tit);
        countOfprodCart = (TextView) findViewById(R.id.countOfprodCart);
        opencart = (TextView) findViewById(R.id.opencart);

        // Tapping the cart badge opens the cart screen.
        cartCountLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(AddressDetailsActivity.this, CartDetailsActivity.class);
                startActivity(intent);

            }
        });
        // Called only after cartCountLay and countOfprodCart have been found above, because it
        // writes to both.
        setCountCartAndVisibility();
        specialSignTitle = (TextView) findViewById(R.id.special_sign_title);
        specialSignContent = (TextView) findViewById(R.id.special_sign_content);
        mainAddress = (TextView) findViewById(R.id.main_address);
        scrollView = (ScrollView) findViewById(R.id.main_scrollview);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // This icon is replaced further down by the locale check, which picks the right arrow for
        // Arabic and the left arrow otherwise.
        toolbar.setNavigationIcon(R.drawable.blue_arrow_left);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
        title=(TextView)findViewById(R.id.title);
        notificationLayout = findViewById(R.id.notification_layout);
        notificationLayout.setOnClickListener(this);
        notificationNumber = (TextView) findViewById(R.id.notification_number);
        notificationIcon = findViewById(R.id.notification_icon);
        fonts = MApplication.getInstance().getFonts();
        userAdresses = new AddressModel();
        // The new AddressModel is replaced at once by the stored one, which setData reads field by
        // field.
        userAdresses = localSettings.getAddressModel();
        backLayout.setOnClickListener(this);

        // Same badge rule as onResume: a stored count of 4 shows "4", and a count of 0 hides the
        // badge.
        if (localSettings.getcount() > 0) {
            notificationNumber.setText(String.valueOf(localSettings.getcount()));
            notificationNumber.setVisibility(View.VISIBLE);
        } else {
            notificationNumber.setVisibility(View.GONE);
        }

        if(MApplication.getInstance().isArabic){

            toolbar.setNavigationIcon(R.drawable.blue_arrow_right);
        }else {
            toolbar.setNavigationIcon(R.drawable.blue_arrow_left);

        }
    }
    /**
     * Reads the current number of cart items: 2 shows the badge with "2", and 0 hides it.
     */
    private void setCountCartAndVisibility(){
        int countOfPro = Utils.getCountOfProductItem(this);
        if (countOfPro > 0) {
            cartCountLay.setVisibility(View.VISIBLE);
            countOfprodCart.setText(String.valueOf(countOfPro));
        } else {
            cartCountLay.setVisibility(View.GONE);
        }
    }
    /**
     * Titles use the regular custom font and the values use the bold one; fonts must already be
     * set by initialization.
     */
    private void setFonts() {

        regionTitle.setTypeface(fonts.customFont());
        regionContent.setTypeface(fonts.customFontBD());
        streetTitle.setTypeface(fonts.customFont());
        streetContent.setTypeface(fonts.customFontBD());
        buildingTitle.setTypeface(fonts.customFont());
        buildingContent.setTypeface(fonts.customFontBD());
        floorTitle.setTypeface(fonts.customFont());
        floorContent.setTypeface(fonts.customFontBD());
        flatTitle.setTypeface(fonts.customFont());
        flatContent.setTypeface(fonts.customFontBD());
        phone_Title.setTypeface(fonts.customFont());
        phone_content.setTypeface(fonts.customFontBD());
        specialSignTitle.setTypeface(fonts.customFont());
        specialSignContent.setTypeface(fonts.customFontBD());
        mainAddress.setTypeface(fonts.customFontBD());
        title.setTypeface(fonts.customFontBD());
        cart_tit.setTypeface(fonts.customFontBD());
        countOfprodCart.setTypeface(fonts.customFontBD());
        opencart.setTypeface(fonts.customFontBD());
    }
    /**
     * Only "ar" changes the locale; any other stored value keeps the current one.
     */
    private void setLanguage() {
        if (localSettings.getLocal().equals("ar")) {
            LanguageUtilities.switchToArabicLocale(this);
        }
    }


    private void setData() {


        // Both coordinates must be nonzero for the map to be set up; for example, latitude 0.0
        // with longitude 31.2 skips the map and only the text fields are filled.
        if(userAdresses.Lattitude !=0.0 &&userAdresses.Longitude !=0.0)
        {
            mainLocation = new LatLng(userAdresses.Lattitude,userAdresses.Longitude);
            // A transparent image lies over the map, and its touch listener decides whether the
            // ScrollView or the map gets the gesture.
            ImageView transparentImageView = (ImageView) findViewById(R.id.transparent_image); //new view here, it is a nested child of parent
            transparentImageView.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int action = event.getAction();
                    switch (action) {
                        // Down and move events stop the ScrollView from taking over the gesture,
                        // and returning false leaves them unconsumed so they reach the map
                        // underneath.
                        case MotionEvent.ACTION_DOWN:
                            // Disallow ScrollView to intercept touch events.
                            scrollView.requestDisallowInterceptTouchEvent(true);
                            // Disable touch on transparent view

                            return false;

                        // On release the ScrollView may intercept again, so vertical scrolling
                        // works again after a map drag.
                        case MotionEvent.ACTION_UP:
                            // Allow ScrollView to intercept touch events.
                            scrollView.requestDisallowInterceptTouchEvent(false);
                            return true;

                        case MotionEvent.ACTION_MOVE:
                            scrollView.requestDisallowInterceptTouchEvent(true);
                            return false;

                        default:
                            return true;
                    }
                }
            });
            // getMapAsync calls back once the map is ready, which is why the marker and camera
            // work sits in the callback instead of running straight away.
            MapFragment mapFragment = (MapFragment) getFragmentManager()
                    .findFragmentById(R.id.map);
            mapFragment.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    googleMap.addMarker(new MarkerOptions().position(mainLocation).title("")
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_blue_ic)));


                    googleMap.getUiSettings().setScrollGesturesEnabled(true);
                    // Jumps to zoom 13 centred on the address, then animates to the same zoom over
                    // 1000 ms.
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mainLocation, 13));
                    googleMap.animateCamera(CameraUpdateFactory.zoomTo(13), 1000, null);

                    // Google Maps circle radii are in metres, so this shades a 1000 m area around
                    // the marker.
                    googleMap.addCircle(new CircleOptions().center(mainLocation).radius(1000)
                            .strokeColor(Color.parseColor("#500084d3")).fillColor(Color.parseColor("#500084d3"))
                            .strokeWidth(1));

                }
            });
        }

        // Region and building are shown as stored; address, floor, apartment and landmark show the
        // notExist string when they are empty.
        regionContent.setText(userAdresses.RegionName);
        buildingContent.setText(userAdresses.BuildingNo);
        if (userAdresses.Address.equals(""))
            streetContent.setText(getResources().getString(R.string.notExist));
        else
            streetContent.setText(userAdresses.Address);
        if (userAdresses.FloorNo.equals(""))
            floorContent.setText(getResources().getString(R.string.notExist));
        else
            floorContent.setText(userAdresses.FloorNo);
        if (userAdresses.ApartmentNo.equals(""))
            flatContent.setText(getResources().getString(R.string.notExist));
        else
            flatContent.setText(userAdresses.ApartmentNo);
        if (userAdresses.LandMarkText.equals(""))
            specialSignContent.setText(getResources().getString(R.string.notExist));
        else
            specialSignContent.setText(userAdresses.LandMarkText);
        // The phone is the stored user's, as on the add-address screen.
        if (localSettings.getUserModel() != null)
            phone_content.setText(localSettings.getUserModel().PhoneNo);

        // An IsDefault value of 1 marks the main address and shows its label; any other value
        // hides it.
        if (userAdresses.IsDefault == 1) {
            mainAddress.setVisibility(View.VISIBLE);
        } else {
            mainAddress.setVisibility(View.GONE);
        }
    }

    /**
     * The two ids are checked in separate ifs, so each tap is matched against both.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.notification_layout) {
            try {
                switchToNotificationActivity();

            } catch (Exception ignored) {
            }
        }if (id == R.id.back_layout) {
            finish();
        }

    }
    /**
     * Opens MainActivity with the "fav" extra set to "favorite"; that extra is how this screen
     * asks MainActivity for the notification view.
     */
    private void switchToNotificationActivity() {
        Intent myIntent = new Intent(this, MainActivity.class);
        myIntent.putExtra("fav", "favorite");
        startActivity(myIntent);
    }
    /**
     * Only builds the receiver and does not register it; onCreate calls it before the first
     * onResume registers mRegistrationBroadcastReceiver.
     */
    public void setBroadCast() {
        this.mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("REGISTRATION_COUNT")) {
                    Log.e("if", "pharmacies null");
                    // Extras are read only while firstConnect is true; onResume sets it back to
                    // true each time the screen returns.
                    if (firstConnect) {
                        int count = intent.getIntExtra("count", 0);
                        int status = intent.getIntExtra("status", 0);
                        Boolean cancelled_by_pharmacy = intent.getBooleanExtra("cancelled_by_pharmacy", false);

                        // Status 2 opens the notification dialog unless a fragment tagged
                        // "pharmacies" is showing or the pharmacy cancelled the order.
                        if (status == 2) {
                            if (getFragmentManager().findFragmentByTag("pharmacies") != null) {
                                Log.e("if", "pharmacies");

                            } else if (!cancelled_by_pharmacy) {
                                utils.showNotificationDialog(AddressDetailsActivity.this);
                            }
                        }
                        // The broadcast count replaces the badge: a count of 5 shows "5", and 0 or
                        // a missing extra hides the badge.
                        if (count > 0) {
                            notificationNumber.setText(String.valueOf(count));
                            notificationNumber.setVisibility(View.VISIBLE);
                        } else
                            notificationNumber.setVisibility(View.GONE);
                    }
                }
            }
        };
    }

}
