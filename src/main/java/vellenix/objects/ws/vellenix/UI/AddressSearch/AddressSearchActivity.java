/*
 * Shows a searchable list of places near a starting coordinate and returns the one the user taps
 * to the calling screen. onCreate sets up the views and reads the coordinates from intent extras,
 * falling back to the saved location. When the presenter arrives through onPresenterAvailable, it
 * fetches places with the fixed query "address", and each non-blank edit of the search box fetches
 * again. The presenter reports back through showLoading, hideLoading and showNearByPlaces, which
 * refill the places list that the adapter shares. A tap sets the place's coordinates and name as
 * the result and closes the screen.
 */
package vellenix.objects.ws.vellenix.UI.AddressSearch;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import vellenix.objects.ws.vellenix.Adapters.PlacesAdapter;
import vellenix.objects.ws.vellenix.BaseActivity;
import vellenix.objects.ws.vellenix.Data.Models.Response.NearPlacesResponse;
import vellenix.objects.ws.vellenix.Listeners.OnPlaceClickListenner;
import vellenix.objects.ws.vellenix.MApplication;
import vellenix.objects.ws.vellenix.Presenters.BasePresenter;
import vellenix.objects.ws.vellenix.Presenters.PresenterFactory;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.UI.AddAddress.AddNewAddressActivity;
import vellenix.objects.ws.vellenix.UI.CartDetails.CartDetailsActivity;
import vellenix.objects.ws.vellenix.Utilities.Fonts;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;
import vellenix.objects.ws.vellenix.Utilities.Utils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.net.PlacesClient;

import java.util.ArrayList;
import java.util.List;

import me.grantland.widget.AutofitTextView;

public class AddressSearchActivity extends BaseActivity implements AddressSearchPresenter.AddaddressView, OnPlaceClickListenner, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Extra key under which onPlaceClicked puts the chosen place's name, so the caller reads the
     * name back with this key.
     */
    public static String SELECTED_ADDRESS = "selectedAddress";
    private static final int MAX_CLICK_DURATION = 200;
    private static final LatLngBounds BOUNDS_INDIA = new LatLngBounds(new LatLng(0, 0), new LatLng(0, 0));
    private RecyclerView addressesList;
    private AddressSearchPresenter addressSearchPresenter;
    private EditText search;
    private ImageView back_btn, close;
    private Fonts fonts;
    private RelativeLayout loaderLayout;
    private RelativeLayout cartCountLay;
    private long startClickTime;
    /**
     * Holds the longitude (filled from the LONGITUDE extra); together with current_lat, 0 in both
     * means "no location", and no request is sent.
     */
    private double current_lang = 0;
    private double current_lat = 0;
    private LocalSettings localSettings;
    private GoogleApiClient client;
    private TextView cart_tit;
    private RelativeLayout opencart_layout;
    private AutofitTextView total_price;
    private TextView costTit;
    private TextView opencart;
    private TextView countOfprodCart;
    PlacesClient placesClient;
    /**
     * Same list instance handed to the adapter at construction, so results must be copied into it
     * in place; assigning a new list here would leave the adapter showing the old one.
     */
    private ArrayList<NearPlacesResponse.Place> places = new ArrayList<>();
    private PlacesAdapter placesAdapter;

    @Override
    public PresenterFactory.PresenterType getPresenterType() {
        return PresenterFactory.PresenterType.AddSearchAddress;
    }

    /**
     * Receives the presenter, attaches this screen as its view, and runs the first search near the
     * current coordinates with radius "500". It reads localSettings and the coordinates, which
     * initialization sets.
     */
    @Override
    public void onPresenterAvailable(BasePresenter basePresenter) {
        try {

            addressSearchPresenter = (AddressSearchPresenter) basePresenter;
            addressSearchPresenter.setView(this);
            // A point counts as known if either coordinate is non-zero, e.g. (0, 31.2) still
            // searches, while (0, 0) skips the request.
            if (current_lat != 0 || current_lang != 0)
                addressSearchPresenter.getNearByPlaces(current_lat, current_lang, "address", localSettings.getLocal(), "500", "YOUR_GOOGLE_API_KEY");
        } catch (Exception e) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_address_search);
            initialization();
            setFonts();
        } catch (Exception e) {

        }
    }

    private void initialization() {

        // Initialize the SDK
        Places.initialize(getApplicationContext(), "YOUR_GOOGLE_API_KEY");

        // Create a new PlacesClient instance
        placesClient = Places.createClient(this);

        addressesList = (RecyclerView) findViewById(R.id.addresses_list);
        back_btn = (ImageView) findViewById(R.id.back);
        close = (ImageView) findViewById(R.id.close);
        localSettings = new LocalSettings(this);
        current_lang = getIntent().getDoubleExtra(AddNewAddressActivity.LONGITUDE, 0);
        // getDoubleExtra returns 0 when the extra is absent, which feeds the fallback check below.
        current_lat = getIntent().getDoubleExtra(AddNewAddressActivity.LATITUDE, 0);

        // Fall back to the saved location when none was passed in
        if (current_lang == 0 && current_lat == 0) {
            current_lang = localSettings.getLang();
            current_lat = localSettings.getLat();
        }
        loaderLayout = (RelativeLayout) findViewById(R.id.loader_layout);
        opencart_layout = (RelativeLayout) findViewById(R.id.opencart_layout);
        cartCountLay = (RelativeLayout) findViewById(R.id.cart_count_lay);
        cart_tit = (TextView) findViewById(R.id.cart_tit);
        countOfprodCart = (TextView) findViewById(R.id.countOfprodCart);
        opencart = (TextView) findViewById(R.id.opencart);
        cartCountLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AddressSearchActivity.this, CartDetailsActivity.class);
                startActivity(intent);
            }
        });
        addressesList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Passes this activity as the click listener, so taps on a row arrive at onPlaceClicked.
        placesAdapter = new PlacesAdapter(this, places, this);
        addressesList.setAdapter(placesAdapter);
        search = findViewById(R.id.search);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable text) {
                // Skips the request until the presenter is attached, when the trimmed text is
                // empty, or when there is no location. Clearing the box with the close button
                // therefore sends nothing and leaves the last results on screen.
                if (addressSearchPresenter != null && text.toString().trim().length() > 0 && (current_lat != 0 || current_lang != 0))
                    addressSearchPresenter.getNearByPlaces(current_lat, current_lang, text.toString().trim(), localSettings.getLocal(), "500", "YOUR_GOOGLE_API_KEY");
            }
        });
        // Picks the back arrow that matches the reading direction of the current language.
        if (MApplication.getInstance().isArabic) {
            back_btn.setImageResource(R.drawable.back_ar);
        } else {
            back_btn.setImageResource(R.drawable.back_en);
        }
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search.setText("");
            }
        });
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Fonts are loaded last here because setFonts, called right after initialization in
        // onCreate, dereferences this field.
        fonts = MApplication.getInstance().getFonts();

    }

    private void setFonts() {
        search.setTypeface(fonts.customFont());
        cart_tit.setTypeface(fonts.customFontBD());
        countOfprodCart.setTypeface(fonts.customFontBD());
        opencart.setTypeface(fonts.customFontBD());
    }

    /**
     * Shows the cart badge with the item count when it is above 0, and hides the badge for 0 or
     * fewer.
     */
    private void setCountCartAndVisibility() {
        int items = Utils.getCountOfProductItem(this);
        if (items > 0) {
            cartCountLay.setVisibility(View.VISIBLE);
            countOfprodCart.setText(String.valueOf(items));
        } else {
            cartCountLay.setVisibility(View.GONE);
        }
    }


    /**
     * These connection callbacks only write a log line and change nothing on screen.
     */
    @Override
    public void onConnected(Bundle bundle) {
        Log.v("Google API Callback", "Connection Done");
    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.v("Google API Callback", "Connection Suspended");
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.v("Google API Callback", "Connection Failed");
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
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
        Utils.showToast(this, getString(R.string.no_connection));

    }

    @Override
    public void showNearByPlaces(List<NearPlacesResponse.Place> nearByPlaces) {
        // Clears first so each response replaces the previous one; a null list leaves the screen
        // empty rather than failing.
        places.clear();
        if (nearByPlaces != null)
            places.addAll(nearByPlaces);
        placesAdapter.notifyDataSetChanged();
    }

    /**
     * Hands the place back to AddNewAddressActivity: coordinates as Strings and the place name.
     */
    @Override
    public void onPlaceClicked(NearPlacesResponse.Place place) {
        Intent result = new Intent();
        result.putExtra(AddNewAddressActivity.LATITUDE, String.valueOf(place.geometry.location.lat));
        result.putExtra(AddNewAddressActivity.LONGITUDE, String.valueOf(place.geometry.location.lng));
        result.putExtra(SELECTED_ADDRESS, place.name);
        // The result has to be set before finish so that the caller receives RESULT_OK with these
        // extras.
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * Besides the toast, records a "Failure_screens" analytics event tagged with screenName
     * "Address_search".
     */
    @Override
    public void showServerError() {
        try {
            Utils.showToast(this, getString(R.string.stars_error));
            Bundle params = new Bundle();
            params.putString("screenName", "Address_search");
            Utils.setDataInFireBase(this, "Failure_screens", params);
        } catch (Exception e) {
        }
    }


}
