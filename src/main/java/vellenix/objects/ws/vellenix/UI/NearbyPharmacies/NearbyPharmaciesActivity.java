/*
 * Shows a map of pharmacies near the user's current position. onCreate binds the map fragment
 * asynchronously and builds a GoogleApiClient; onStart and onResume connect it, and onStop removes
 * location updates and disconnects. Once connected, either the last known location or the first
 * update from a high-accuracy request triggers a single presenter call, guarded by firstTime. The
 * reply fills pharmacies, and addMarkers draws them once both the list and the map exist, because
 * the map and the network reply can arrive in either order.
 */
package vellenix.objects.ws.vellenix.UI.NearbyPharmacies;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import vellenix.objects.ws.vellenix.Data.Models.CreateOrder;
import vellenix.objects.ws.vellenix.Data.Models.PharmacyModel;
import vellenix.objects.ws.vellenix.Injection.Injection;
import vellenix.objects.ws.vellenix.MApplication;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.UI.AddAddress.AddNewAddressPresenter;
import vellenix.objects.ws.vellenix.UI.Home.MainActivity;
import vellenix.objects.ws.vellenix.Utilities.Fonts;
import vellenix.objects.ws.vellenix.Utilities.LanguageUtilities;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;
import vellenix.objects.ws.vellenix.Utilities.Utils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the map, client connection, location and presenter view callbacks, so every
 * asynchronous event arrives on this activity.
 */
public class NearbyPharmaciesActivity extends FragmentActivity implements View.OnClickListener,

		OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener, LocationListener, NearbyPharmaciesPresenter.NearbyPharmaciesView {

	private GoogleApiClient googleApiClient;


	/**
	 * Request code passed to the Play Services error dialog.
	 */
	private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

	private AddNewAddressPresenter addAddressPresenter;
	private NearbyPharmaciesPresenter nearbyPharmaciesPresenter;
	/**
	 * Starts empty, so if the map becomes ready before any reply, addMarkers draws nothing.
	 */
	private List<PharmacyModel> pharmacies = new ArrayList<>();

	private FrameLayout backLayout;
	private ImageView back_btn;
	private LocalSettings localSettings;
	private Fonts fonts;
	private TextView add_address_title;
	private Utils utils;

	private TextView cart_tit, costTit, opencart, countOfprodCart;

	private RelativeLayout opencart_layout, cartCountLay;

	private RelativeLayout loaderLayout;

	private RelativeLayout get_loc_rv;
	private TextView streetContent	;
	private String streetName	;

	private ImageView locImage;
	private TextView write_your_address_lbl, text_address_not_optain, or_label, next_txt, active_your_gps;
	private ImageView imagemapArrow;

	private ScrollView scrollView;

	private RelativeLayout no_Location_rv, open_search_address_rv;

	private GoogleMap mMap;
	private ImageView mImgData;
	private TextView mTvData;
	private RelativeLayout mRlData;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		localSettings = new LocalSettings(this);
		setContentView(R.layout.activity_nearby_pharmacies);
		setLanguage();
		initialization();
		setFonts();

		// getMapAsync calls onMapReady later; the client is only built here and is connected in
		// onStart.
		try {
			SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
			mapFragment.getMapAsync(this);
			googleApiClient = new GoogleApiClient.Builder(this)
					.addApi(LocationServices.API)
					.addConnectionCallbacks(this)
					.addOnConnectionFailedListener(this)
					.build();

		} catch (Exception e) {
		}
	}


	private void initialization() {

		utils = new Utils();

		back_btn = findViewById(R.id.back);
		backLayout = findViewById(R.id.back_layout);
		add_address_title = findViewById(R.id.title);
		// The back icon follows MApplication's isArabic flag, while setLanguage reads the locale
		// from LocalSettings.
		if (MApplication.getInstance().isArabic) {
			back_btn.setImageResource(R.drawable.back_ar);
		} else {
			back_btn.setImageResource(R.drawable.back_en);
		}
		fonts = MApplication.getInstance().getFonts();
		backLayout.setOnClickListener(this);
		loaderLayout = findViewById(R.id.loader_layout);
		nearbyPharmaciesPresenter = new NearbyPharmaciesPresenter(Injection.provideUserRepository());
		// The presenter keeps only a weak reference to this view and builds its own LocalSettings
		// from the context.
		nearbyPharmaciesPresenter.setView(localSettings.getToken(), this, this);



	}
	/**
	 * Both 500 ms: while no cached fix exists, updates are requested about twice a second.
	 */
	private static final long UPDATE_INTERVAL = 500;
	private static final long FASTEST_INTERVAL = 500;


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.back_layout:

				finish();

				break;
		}
	}


	private void setFonts() {
		add_address_title.setTypeface(fonts.customFont());
	}

	private void setLanguage() {
		if (localSettings.getLocal().equals("ar")) {
			LanguageUtilities.switchToArabicLocale(this);
		}
	}



	@Override
	protected void onStart() {
		super.onStart();
		// Null if building the client in onCreate threw, since that exception is caught there.
		if (googleApiClient != null) {
			googleApiClient.connect();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The client is connected here as well as in onStart.
		if (googleApiClient != null) {
			googleApiClient.connect();
		}


		// On failure the user is told, after checkPlayServices has shown a fix-up dialog or
		// finished the activity.
		if (!checkPlayServices()) {
			Toast.makeText(this, "you need to install Google Play Services to use the App Properly", Toast.LENGTH_SHORT).show();
		}
	}

	private boolean checkPlayServices() {
		GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
		int resultCode = apiAvailability.isGooglePlayServicesAvailable(this);
		// A user-resolvable error shows the Play Services dialog; any other error finishes the
		// activity. Both paths return false.
		if (resultCode != ConnectionResult.SUCCESS) {
			if (apiAvailability.isUserResolvableError(resultCode)) {
				apiAvailability.getErrorDialog(this, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST).show();
			} else {
				finish();
			}

			return false;
		}

		return true;
	}

	@Override
	protected void onStop() {
		super.onStop();

		// Updates are removed before disconnecting, and only when the client is connected.
		if (googleApiClient != null && googleApiClient.isConnected()) {
			LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
			googleApiClient.disconnect();

		}

	}

	private Location location;
	private LocationRequest locationRequest;

	boolean firstTime = false;// whether the first location fix has already been handled
	@Override
	public void onConnected(Bundle bundle) {

		// Without fine or coarse permission nothing is requested, so no pharmacies load on this
		// connection.
		if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			return ;

		}
		// May be null when no fix is cached; that case starts live updates below.
		location = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);


		if (location != null )
		{
			// firstTime limits the pharmacy request to one per activity instance, even if
			// onConnected runs again after a reconnect.
			if(!firstTime) {
				getNearbyPharmacies(localSettings.getToken(),location.getLatitude(),location.getLongitude());
				firstTime = true;
			}
		}
		if (location == null) {
			startLocationUpdate();
		}

	}

	@Override
	public void onMapReady(GoogleMap googleMap) { //tells GoogleMap object is ready for us to utilize.
		mMap = googleMap;
		// Pharmacies that arrived before the map was ready get their markers now.
		addMarkers();
	}

	private void addMarkers() {
		// A reply that comes before the map is ready is drawn later by onMapReady.
		if (mMap == null) {
			return;
		}
		// Because addMarkers draws only when both the map and the list exist, each pharmacy is
		// drawn once: map first draws an empty list, then the reply draws; reply first returns
		// early, then onMapReady draws.
		for (PharmacyModel pharmacy : pharmacies) {
			mMap.addMarker(new MarkerOptions().position(new LatLng(pharmacy.latitude, pharmacy.longitude))
					.title(pharmacy.name).snippet(pharmacy.address));
		}
	}

	@Override
	public void onConnectionSuspended(int cause) {

	}

	private void startLocationUpdate() {

		locationRequest = LocationRequest.create();
		// Use high accuracy
		locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
		locationRequest.setInterval(UPDATE_INTERVAL);
		locationRequest.setFastestInterval(FASTEST_INTERVAL);

		// Shows a toast when neither location permission is granted.
		if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
				ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
						!= PackageManager.PERMISSION_GRANTED) {
			Toast.makeText(this, "You need to enable permissions to display location !", Toast.LENGTH_SHORT).show();
		}
		// Updates go to onLocationChanged until onStop removes them.
		LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
	}
	@Override
	public void onLocationChanged(Location location) {
		if (location != null) {
			LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
			MarkerOptions markerOptions = new MarkerOptions().position(latLng);

			// The flag is set before the request, so later fixes arriving every 500 ms do not
			// repeat the call.
			if(!firstTime) {
				firstTime = true;
				getNearbyPharmacies(localSettings.getToken(),location.getLatitude(),location.getLongitude());
			}

		}
	}



	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {

	}

	public void getNearbyPharmacies(String token, double lat, double lan){
		nearbyPharmaciesPresenter.getNearbyPharmacies(token, lat, lan);
	}

	@Override
	public void showNearbyPharmacies(List<PharmacyModel> pharmacies) {
		// The presenter's list replaces the current one before the markers are drawn.
		this.pharmacies = pharmacies;
		addMarkers();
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
	public void showNetworkError(int errorCode) {
		// The error code is not used; every network failure shows the same toast.
		Utils.showToast(this, getResources().getString(R.string.no_connection));
	}

	@Override
	public void showLoginError() {
		Intent intent = new Intent(this, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		finish();
	}

	@Override
	public void showAnotherError() {
		Utils.showToast(this, getResources().getString(R.string.something_wrong));
	}

	@Override
	public void showNoPharmacyAvaliable() {
		Utils.showToast(this, getResources().getString(R.string.no_nearby_pharmacies));
	}

	/**
	 * An empty result is reported the same way as no pharmacy available.
	 */
	@Override
	public void showNoData() {
		showNoPharmacyAvaliable();
	}

	/**
	 * These interface callbacks have no behavior on this screen.
	 */
	@Override
	public void showLoginErrorFirebase() {
	}

	@Override
	public void showServerErrorFirebase(int code) {
	}

	@Override
	public void successfullyAdded(CreateOrder name) {
	}

	@Override
	public void showNotAllowed() {
	}

	@Override
	public void getSucessfullyStatistics(int count) {
	}

	@Override
	public void showPhonealreadyExist() {
	}

}
