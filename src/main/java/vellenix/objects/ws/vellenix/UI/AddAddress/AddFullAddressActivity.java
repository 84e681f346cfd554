/*
 * Collects a delivery address (street, building, floor, flat, landmark, recipient, phone) plus a
 * city and region picked from two spinners, and submits it through AddFullAddressPresenter
 * together with the coordinates passed in the intent. When the presenter arrives it fetches the
 * user's saved addresses and the city list. The addresses feed a duplicate-coordinate check on
 * submit, and choosing a city requests that city's regions. The presenter answers through the view
 * callbacks: the show*Error methods reveal field errors, and AddAddressSuccessfully opens
 * MainActivity with extras chosen from the launching intent's flags. A local broadcast receiver,
 * created in onCreate, is registered only between onResume and onPause and may pop a notification
 * dialog.
 */
package vellenix.objects.ws.vellenix.UI.AddAddress;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import vellenix.objects.ws.vellenix.BaseActivity;
import vellenix.objects.ws.vellenix.Data.Models.AddressModel;
import vellenix.objects.ws.vellenix.Data.Models.CityModel;
import vellenix.objects.ws.vellenix.Data.Models.RegionModel;
import vellenix.objects.ws.vellenix.MApplication;
import vellenix.objects.ws.vellenix.Presenters.BasePresenter;
import vellenix.objects.ws.vellenix.Presenters.PresenterFactory;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.UI.CartDetails.CartDetailsActivity;
import vellenix.objects.ws.vellenix.UI.Home.MainActivity;
import vellenix.objects.ws.vellenix.UI.Login.LoginActivity;
import vellenix.objects.ws.vellenix.UI.MyAddresses.MyAddressesFragment;
import vellenix.objects.ws.vellenix.UI.PromotionDetails.PromotionDetailsActivity;
import vellenix.objects.ws.vellenix.Utilities.Fonts;
import vellenix.objects.ws.vellenix.Utilities.LanguageUtilities;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;
import vellenix.objects.ws.vellenix.Utilities.Utils;

import java.util.ArrayList;
import java.util.List;

import me.grantland.widget.AutofitTextView;

/**
 * Serves as the presenter's view, as the item-selected listener for both spinners and as the click
 * handler for the submit button, the main-address toggle, the back layout and the retry panel.
 */
public class AddFullAddressActivity extends BaseActivity implements AdapterView.OnItemSelectedListener,AddFullAddressPresenter.AddaddressView, View.OnClickListener {
    Toolbar toolbar;
    private FrameLayout backLayout;
    private ImageView back_btn;
    private Button addNewAddress;
    private TextView title,streestTitle,buildingTitle,floor_contentTitle,special_sign_Title,flat_num_title;
    private EditText streetContent;
    private EditText buildingContent;
    private EditText floorContent;
    private EditText specialSignContent;
    private EditText flat_content;
    private TextView error_street_content;
    private TextView error_building_content;
    private TextView error_floor_content;
    private TextView error_special_sign_content;
    private TextView error_flat_num;
    private TextView cart_tit;
    private Fonts fonts;
    private AddFullAddressPresenter addAddressPresenter;
    /**
     * Both stay 0 when the intent carries no coordinates; they are used in the duplicate check and
     * sent unchanged to addAddress.
     */
    private double longitude = 0, latitude = 0;
    private RelativeLayout loaderLayout;
    private ImageView mainAddressCheck;
    private TextView mTvData;
    private RelativeLayout mRlData;
    private ImageView mImgData;
    private ScrollView scrollView;
    /**
     * Filled from the CHOOSE_ADDRESS extra in initialization and read again when choosing where to
     * go after a successful add.
     */
    private Boolean chooseAddress;
    private boolean is_order;
    private LocalSettings localSettings;
    private TextView phoneTitle;
    private TextView error_phone,flat_num_layout;
    private EditText phoneContent;
    private RelativeLayout cartCountLay;
    private TextView countOfprodCart;
    private TextView opencart;
    private RelativeLayout opencart_layout;
    private AutofitTextView total_price;
    private TextView costTit;
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    private Utils utils;
    private EditText recipient_content;
    private TextView recipient_error;
    private TextView recipient_Textview;
    /**
     * Intent extra keys read in getAddressDetailsFromIntent.
     */
    public static String STREETNAME = "streetName";
    public static String REGION = "region";
    public static String CITY = "city";
    /**
     * The city and region names from the intent are only put into the analytics bundles on
     * failure; the submitted ids come from the spinners.
     */
    private String city = "", region = "";
    private CheckBox checkBox;
    /**
     * Three places write this flag: checkIsMainAddress forces it true when no size extra is given,
     * the checkbox listener and the mainAddressCheck toggle. Whichever ran last decides the value
     * sent to addAddress.
     */
    private boolean isMainAddress = false;
    /**
     * Replaced wholesale by compareAdress once the presenter returns the user's saved addresses;
     * empty until then, so the duplicate check finds nothing.
     */
    List<AddressModel> allAddresses = new ArrayList<>();
    /**
     * Set true by the duplicate check in onClick; nothing in this class sets it back to false.
     */
    Boolean exist = false;
    /**
     * Both lists keep a placeholder at index 0, so a spinner position maps straight to a list
     * index.
     */
    List<CityModel> allCities = new ArrayList<>();
    List<RegionModel> allRegions = new ArrayList<>();
    /**
     * 0 means nothing chosen yet; these values are passed to addAddress as they are.
     */
    int cityId = 0;
    int regionId = 0;

    private Spinner citiesSpinner, regionSpinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // localSettings is created first because setLanguage reads the stored locale from it.
        // setLanguage runs before setContentView so any locale switch is in place before the
        // layout is inflated. initialization must come before getAddressDetailsFromIntent, which
        // writes into the views it looks up, and setBroadCast builds the receiver that onResume
        // registers. Any exception is caught and ignored, which leaves the remaining steps unrun.
        super.onCreate(savedInstanceState);
        try {
            localSettings = new LocalSettings(this);
            setLanguage();
            setContentView(R.layout.activity_add_manual_address);
            initialization();
            getAddressDetailsFromIntent();
            setFonts();
            setBroadCast();
        } catch (Exception e) {

        }
    }

    @Override
    protected void onResume() {
        try {
            super.onResume();
            setLanguage();
            // Registration lasts only while the screen is resumed and is undone in onPause; the
            // receiver object comes from setBroadCast in onCreate, which has always run by this
            // point.
            LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                    new IntentFilter("REGISTRATION_COUNT"));
            // Re-arms the static firstConnect flag that the receiver checks before showing a
            // dialog.
            firstConnect = true;
            setCountCartAndVisibility();
        } catch (Exception e) {

        }
    }


    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onPause();
    }

    @Override
    public PresenterFactory.PresenterType getPresenterType() {
        return PresenterFactory.PresenterType.AddFullAddress;
    }

    @Override
    public void onPresenterAvailable(BasePresenter presenter) {
        // Keeps the presenter for later calls, then asks for the saved addresses (used by the
        // duplicate check) and the cities (used to fill the city spinner).
        this.addAddressPresenter = (AddFullAddressPresenter) presenter;
        this.addAddressPresenter.setView(this, this);
        this.addAddressPresenter.getMyAdress(localSettings.getToken());
        this.addAddressPresenter.getCities(localSettings.getToken());

    }

    private void initialization() {

        // Both spinners share this activity as their listener; onItemSelected tells them apart by
        // view id.
        citiesSpinner = (Spinner) findViewById(R.id.city_Spinner);
        regionSpinner = (Spinner) findViewById(R.id.region_Spinner);

        citiesSpinner.setOnItemSelectedListener(this);
        regionSpinner.setOnItemSelectedListener(this);


        checkBox = (CheckBox) findViewById(R.id.checkbox);
        mRlData = (RelativeLayout) findViewById(R.id.rlData);
        mImgData = (ImageView) findViewById(R.id.img1);
        scrollView =  (ScrollView)findViewById(R.id.scrollview);
        mTvData = (TextView) findViewById(R.id.txt1);
        title = (TextView) findViewById(R.id.title);
        streestTitle = (TextView) findViewById(R.id.streestTitle);
        buildingTitle = (TextView) findViewById(R.id.buildingTitle);
        floor_contentTitle = (TextView) findViewById(R.id.floor_contentTitle);
        special_sign_Title = (TextView) findViewById(R.id.special_sign_layout);
        flat_num_title = (TextView) findViewById(R.id.flat_num_layout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.blue_arrow_left);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        opencart_layout = (RelativeLayout) findViewById(R.id.opencart_layout);
        cartCountLay = (RelativeLayout) findViewById(R.id.cart_count_lay);
        cart_tit = (TextView) findViewById(R.id.cart_tit);
        countOfprodCart = (TextView) findViewById(R.id.countOfprodCart);
        opencart = (TextView) findViewById(R.id.opencart);
        cartCountLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AddFullAddressActivity.this, CartDetailsActivity.class);
                startActivity(intent);
            }
        });
        // Hides the cart badge; onResume calls it again.
        setCountCartAndVisibility();

        back_btn = (ImageView) findViewById(R.id.back);
        backLayout = (FrameLayout) findViewById(R.id.back_layout);

        phoneTitle = (TextView) findViewById(R.id.phone_Title);
        error_phone = (TextView) findViewById(R.id.error_phone_content);
        phoneContent = (EditText) findViewById(R.id.phone_content);

        streetContent = (EditText) findViewById(R.id.street_content);
        buildingContent = (EditText) findViewById(R.id.building_content);
        flat_content = (EditText) findViewById(R.id.building_content);
        floorContent = (EditText) findViewById(R.id.floor_content);
        flat_content = (EditText) findViewById(R.id.flat_content);
        specialSignContent = (EditText) findViewById(R.id.land_mark_content);
        error_street_content = (TextView) findViewById(R.id.error_street_content);
        error_building_content = (TextView) findViewById(R.id.error_building_content);
        error_floor_content = (TextView) findViewById(R.id.error_floor_content);
        error_special_sign_content = (TextView) findViewById(R.id.error_special_sign_content);
        error_flat_num = (TextView) findViewById(R.id.error_flat_content);
        flat_num_layout = (TextView) findViewById(R.id.flat_num_layout);
        recipient_error = (TextView)findViewById(R.id.error_recipient_content);
        recipient_content = (EditText) findViewById(R.id.recipient_content);
        recipient_Textview = (TextView) findViewById(R.id.recipient_Textview);
        mainAddressCheck = (ImageView) findViewById(R.id.main_address_check);
        // Must run after checkBox and title are looked up above, because it changes their
        // visibility.
        checkIsMainAddress();
        addNewAddress = (Button) findViewById(R.id.add_new_address);
        fonts = MApplication.getInstance().getFonts();
        loaderLayout = (RelativeLayout) findViewById(R.id.loader_layout);
        utils = new Utils();
        // Replaces the icon set earlier with an arrow that points to match the reading direction
        // of the current language.
        if (MApplication.getInstance().isArabic)
            toolbar.setNavigationIcon(R.drawable.blue_arrow_right);
        else
            toolbar.setNavigationIcon(R.drawable.blue_arrow_left);
        addNewAddress.setOnClickListener(this);
        mainAddressCheck.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        mRlData.setOnClickListener(this);
        // Both flags default to false when absent; AddAddressSuccessfully uses them to choose the
        // next screen and its extras.
        is_order = getIntent().getBooleanExtra(AddNewAddressActivity.IS_FROM_ORDER, false);
        chooseAddress = getIntent().getBooleanExtra(AddNewAddressActivity.CHOOSE_ADDRESS, false);

        // Mirrors the checkbox state into isMainAddress on every change.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if(isChecked)
                {
                    isMainAddress = true;
                }
                else
                {
                    isMainAddress = false;
                }
            }
        });

    }

    private void setTextColor() {
        streetContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                s.toString().equals("");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void checkIsMainAddress()
    {
        // A positive "size" extra shows the checkbox and its title so the user can choose, for
        // example size 3. A size of 0, or no extra at all, hides both and marks the new address as
        // the main one.
        if (getIntent().getIntExtra("size", 0) > 0)
        {
            checkBox.setVisibility(View.VISIBLE);
            title.setVisibility(View.VISIBLE);
        }
        else
        {
            checkBox.setVisibility(View.GONE);
            title.setVisibility(View.GONE);
            isMainAddress = true;
        }
    }

    //fill the fields from the address details passed in the intent
    private void getAddressDetailsFromIntent() {
        // Each extra is applied only when present, so missing ones leave the defaults: empty city
        // and region names and an empty street field.
        if (getIntent().getStringExtra(REGION) != null)
        {
            region = getIntent().getStringExtra(REGION);
        }
        if (getIntent().getStringExtra(STREETNAME) != null)
        {
            streetContent.setText(getIntent().getStringExtra(STREETNAME));
        }
        if (getIntent().getStringExtra(CITY) != null)
        {
            city = getIntent().getStringExtra(CITY);
        }
        longitude = getIntent().getDoubleExtra(AddNewAddressActivity.LONGITUDE, 0);
        latitude = getIntent().getDoubleExtra(AddNewAddressActivity.LATITUDE, 0);
        // Pre-fills the phone field from the stored user, if one is saved.
        if (localSettings.getUserModel() != null)
            phoneContent.setText(localSettings.getUserModel().PhoneNo);
    }

    private void setCountCartAndVisibility() {
        // The cart badge is always hidden on this screen, whatever the cart contents.
        cartCountLay.setVisibility(View.GONE);
    }

    private void setFonts() {
        streetContent.setTypeface(fonts.customFont());
        buildingContent.setTypeface(fonts.customFont());
        floorContent.setTypeface(fonts.customFont());
        specialSignContent.setTypeface(fonts.customFont());
        addNewAddress.setTypeface(fonts.customFont());
        error_building_content.setTypeface(fonts.customFont());
        error_floor_content.setTypeface(fonts.customFont());
        error_special_sign_content.setTypeface(fonts.customFont());
        error_street_content.setTypeface(fonts.customFont());
        flat_num_layout.setTypeface(fonts.customFont());
        error_flat_num.setTypeface(fonts.customFont());
        mTvData.setTypeface(fonts.customFont());
        title.setTypeface(fonts.customFontBD());
        buildingTitle.setTypeface(fonts.customFont());
        floor_contentTitle.setTypeface(fonts.customFont());
        special_sign_Title.setTypeface(fonts.customFont());
        phoneContent.setTypeface(fonts.customFont());
        phoneTitle.setTypeface(fonts.customFont());
        error_phone.setTypeface(fonts.customFont());

        cart_tit.setTypeface(fonts.customFontBD());
        countOfprodCart.setTypeface(fonts.customFontBD());
        opencart.setTypeface(fonts.customFontBD());
        recipient_error.setTypeface(fonts.customFont());
        recipient_content.setTypeface(fonts.customFont());
        recipient_Textview.setTypeface(fonts.customFont());
    }


    private void setLanguage() {
        // Only an "ar" setting triggers a switch; any other value leaves the current locale
        // unchanged.
        if (localSettings.getLocal().equals("ar")) {
            LanguageUtilities.switchToArabicLocale(this);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.add_new_address) {
            // Compares the first six characters of each coordinate's string form against the saved
            // addresses with contains. For example, longitude 31.235712 gives "31.235", which
            // matches a saved 31.2351. Both longitude and latitude must match. A coordinate of 0
            // gives "0.0", since the cut is limited by the string's length.
            for(int i =0; i< allAddresses.size(); i++){
                if(String.valueOf(allAddresses.get(i).Longitude).contains(String.valueOf(longitude).substring(0, Math.min(6, String.valueOf(longitude).length()))) && String.valueOf(allAddresses.get(i).Lattitude).contains(String.valueOf(latitude).substring(0, Math.min(6, String.valueOf(latitude).length())))){
                    exist = true;
                    Toast.makeText(this, " " + exist, Toast.LENGTH_SHORT).show();
                }
            }
            if (exist == false) {
                // Hides every field error before the presenter validates, so only errors raised by
                // this attempt are shown.
                error_building_content.setVisibility(View.GONE);
                error_floor_content.setVisibility(View.GONE);
                error_special_sign_content.setVisibility(View.GONE);
                error_street_content.setVisibility(View.GONE);
                error_phone.setVisibility(View.GONE);
                error_flat_num.setVisibility(View.GONE);
                recipient_error.setVisibility(View.GONE);
                // Region id comes before city id in this call, and both may still be 0 if nothing
                // was picked.
                addAddressPresenter.addAddress(localSettings.getToken(), regionId, cityId,
                        streetContent.getText().toString(), buildingContent.getText().toString(), floorContent.getText().toString(), flat_content.getText().toString()
                        , specialSignContent.getText().toString(), isMainAddress, longitude, latitude, recipient_content.getText().toString());
            } else {
                Toast.makeText(this, "this location already exists!!", Toast.LENGTH_SHORT).show();
            }

        } else if (id == R.id.back_layout) {
            this.finish();
        }
        else if (id == R.id.rlData)
        {
            // Tapping the retry panel brings the form back and fetches the addresses again. Cities
            // are fetched again only if the earlier request never filled the list.
            mRlData.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
            addAddressPresenter.getMyAdress(localSettings.getToken());
            if (allCities.isEmpty())
                addAddressPresenter.getCities(localSettings.getToken());
        }
        else if (id == R.id.main_address_check)
        {
            // Flips the flag and swaps the switch image to match. This toggle and the checkbox
            // write the same field independently.
            if(isMainAddress)
            {
                mainAddressCheck.setImageResource(R.drawable.slide_off);
                isMainAddress = false;
            }
            else
            {
                mainAddressCheck.setImageResource(R.drawable.slide_on);
                isMainAddress = true;
            }
        }
    }

    /**
     * Static, so it is shared by every instance of this activity. onResume sets it to true, and
     * nothing here clears it.
     */
    private static boolean firstConnect = true;

    public void setBroadCast() {
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // A dialog appears only when the "status" extra is 2 and "cancelled_by_pharmacy"
                // is false. A missing status reads as 0 and shows nothing.
                if (intent.getAction().equals("REGISTRATION_COUNT")) {
                    if (firstConnect) {
                        int status = intent.getIntExtra("status", 0);
                        Boolean cancelledbyPharmacy = intent.getBooleanExtra("cancelled_by_pharmacy", false);
                        if (status == 2 && !cancelledbyPharmacy) {
                            utils.showNotificationDialog(AddFullAddressActivity.this);
                        }
                    }
                }
            }
        };
    }

    @Override
    public void showLoading() {
        loaderLayout.setVisibility(View.VISIBLE);
        // FLAG_NOT_TOUCHABLE stops touches to the whole window while loading; hideLoading clears
        // it and makes the submit button clickable again.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        addNewAddress.setClickable(false);
    }

    @Override
    public void hideLoading() {
        loaderLayout.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        addNewAddress.setClickable(true);
    }
    @Override
    public void showNetworkError() {
        // Swaps the form for the tap-to-retry panel, whose tap is handled by the rlData branch of
        // onClick.
        scrollView.setVisibility(View.GONE);
        mRlData.setVisibility(View.VISIBLE);
        mRlData.setEnabled(true);
        mTvData.setText(getResources().getText(R.string.no_connection_tap_to_try));
        mImgData.setImageResource(R.drawable.nonetwork_ic);
    }

    @Override
    public void showAnotherError() {
        try {
            Utils.showToast(this, getResources().getString(R.string.something_wrong));
            // Logs two events, a location failure with the city and region names and a
            // failed-screen marker. The user id is added only when a user model is stored.
            Bundle bundle = new Bundle();
            if (localSettings.getUserModel() != null)
                bundle.putLong("UserID", localSettings.getNewUserId());
            bundle.putString("city", city);
            bundle.putString("region", region);
            Utils.setDataInFireBase(this, "Add_new_location_failure", bundle);
            Bundle bundle1 = new Bundle();
            bundle1.putString("screenName", "add_address");
            Utils.setDataInFireBase(this, "Failure_screens", bundle1);
        } catch (Exception e) {

        }
    }

    @Override
    public void showAddressAddingError() {
        try {
            // Unlike showAnotherError, this event carries no user id and no failed-screen marker.
            Bundle bundle = new Bundle();
            bundle.putString("city", city);
            bundle.putString("region", region);
            Utils.setDataInFireBase(this, "Add_new_location_failure", bundle);
            Utils.showToast(this, getResources().getString(R.string.location_error_ading));
        } catch (Exception e) {

        }
    }

    @Override
    public void showAddressAddingEmptyError() {

    }

    @Override
    public void showBuildingsEmptyError() {
        // Each field-error callback shows its label with the matching message; the submit handler
        // hides all of them again before the next attempt.
        error_building_content.setVisibility(View.VISIBLE);
        error_building_content.setText(R.string.error_empty_building);
    }

    @Override
    public void showBuildingError() {
        error_building_content.setVisibility(View.VISIBLE);
        error_building_content.setText(R.string.error_building);
    }

    @Override
    public void showPhoneError() {
        error_phone.setVisibility(View.VISIBLE);
        error_phone.setText(R.string.egypt_phone_error);
    }

    @Override
    public void showLocationErrorToast() {
        Utils.showToast(this, getResources().getString(R.string.location_permission));
    }

    @Override
    public void showFloorError() {
        error_floor_content.setVisibility(View.VISIBLE);
        error_floor_content.setText(R.string.error_floor);
    }

    @Override
    public void showflatNumError() {
        error_flat_num.setVisibility(View.VISIBLE);
        error_flat_num.setText(R.string.error_flat);
    }

    @Override
    public void showflatNumEmptyError()
    {
        error_flat_num.setVisibility(View.VISIBLE);
        error_flat_num.setText(R.string.error_empty_flat);
    }

    @Override
    public void showLandMarkEmptyError()
    {
        error_special_sign_content.setVisibility(View.VISIBLE);
        error_special_sign_content.setText(R.string.error_empty_land_mark);
    }

    @Override
    public void showNameEmptyError()
    {
        recipient_error.setVisibility(View.VISIBLE);
        recipient_error.setText(R.string.error_empty_recipient);
    }

    @Override
    public void showFloorEmptyError()
    {
        error_floor_content.setVisibility(View.VISIBLE);
        error_floor_content.setText(R.string.error_empty_floor);
    }

    @Override
    public void AddAddressSuccessfully(AddressModel addedModel) {
        try {
            // The branches are tried in order: promotion flag, then chooseAddress, then
            // not-from-order, then from-order. Only the promotion branch starts MainActivity
            // without clearing the task, so it lands on top of the existing back stack. Each
            // branch finishes this screen.
            Utils.showToast(this, getResources().getString(R.string.success_add));
            Utils.setDataInFireBase(this, "Add_new_location_successfully", new Bundle());
            if (getIntent().getBooleanExtra(AddNewAddressActivity.IS_FROM_Promotion, false)) {
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra(MyAddressesFragment.ORDERVALUE, true);
                intent.putExtra(MyAddressesFragment.PROMOTIONORDER, true);
                intent.putExtra(MainActivity.FROM_REORDER, true);
                // The promotion quantity is passed through, defaulting to 1 when the launching
                // intent had none.
                intent.putExtra(PromotionDetailsActivity.QUANTITY, getIntent().getIntExtra(PromotionDetailsActivity.QUANTITY, 1));
                intent.putExtra("is_Return_fromAddress", is_order);
                intent.putExtra(AddNewAddressActivity.CHOOSE_ADDRESS, chooseAddress);
                intent.putExtra(MyAddressesFragment.ISMAIN, isMainAddress);

                intent.putExtra(MainActivity.OPEN_VIEW, MyAddressesFragment.class.getName());
                startActivity(intent);
                finish();
            } else if (chooseAddress) {
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra(MainActivity.OPEN_VIEW, MyAddressesFragment.class.getName());
                intent.putExtra(MainActivity.FROM_REORDER, false);
                intent.putExtra("is_Return_fromAddress", is_order);
                intent.putExtra(AddNewAddressActivity.CHOOSE_ADDRESS, chooseAddress);
                intent.putExtra(MyAddressesFragment.ISMAIN, isMainAddress);
                // Passes the caller's MIN_VALUE, SUGGEST_OTHER and COMMENT extras through to
                // MainActivity.
                intent.putExtra(MyAddressesFragment.MIN_VALUE, getIntent().getBooleanExtra(MyAddressesFragment.MIN_VALUE, false));
                intent.putExtra(MyAddressesFragment.SUGGEST_OTHER, getIntent().getBooleanExtra(MyAddressesFragment.SUGGEST_OTHER, false));
                intent.putExtra(MyAddressesFragment.COMMENT, getIntent().getStringExtra(MyAddressesFragment.COMMENT));
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            } else if (!is_order) {
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra(MainActivity.OPEN_VIEW, MyAddressesFragment.class.getName());
                intent.putExtra(MainActivity.FROMADDADDRESS, true);
                intent.putExtra(MainActivity.FROM_REORDER, false);
                intent.putExtra("is_Return_fromAddress", is_order);
                intent.putExtra(AddNewAddressActivity.CHOOSE_ADDRESS, false);
                intent.putExtra(MyAddressesFragment.ISMAIN, isMainAddress);

                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra(MyAddressesFragment.ORDERVALUE, true);
                intent.putExtra(MainActivity.OPEN_VIEW, MyAddressesFragment.class.getName());
                intent.putExtra("is_Return_fromAddress", is_order);
                intent.putExtra(MyAddressesFragment.ISMAIN, isMainAddress);
                intent.putExtra(MyAddressesFragment.MIN_VALUE, getIntent().getBooleanExtra(MyAddressesFragment.MIN_VALUE, false));
                intent.putExtra(MyAddressesFragment.SUGGEST_OTHER, getIntent().getBooleanExtra(MyAddressesFragment.SUGGEST_OTHER, false));
                intent.putExtra(MyAddressesFragment.COMMENT, getIntent().getStringExtra(MyAddressesFragment.COMMENT));
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void showNoConnectionToast() {
        Utils.showToast(this, getResources().getString(R.string.no_connection));
    }

    @Override
    public void showAuthError() {
        // Removes the token (when one is stored) and the user, then restarts at login in a fresh
        // task so no screen from the old session remains.
        if (localSettings.getToken() != null)
            localSettings.removeToken();
        localSettings.removeUser();
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void compareAdress(List<AddressModel> modelList) {
        // Keeps the presenter's list itself, so later duplicate checks read exactly what it
        // returned.
        allAddresses = modelList;
    }

    @Override
    public void loadCities(List<CityModel> list)
    {
        // Rebuilds the list on each load, with an id-0 "choose city" placeholder at index 0 ahead
        // of the fetched cities. For example, 5 cities give 6 entries, and spinner position 3 is
        // fetched city index 2. ArrayAdapter shows each entry through its toString.
        allCities.clear();
        CityModel cityModel = new CityModel();
        cityModel.RegionNameAR = null;
        cityModel.CityNameEng = "choose city";
        cityModel.CityNameAR = "اختر مدينة";
        cityModel.CityID = 0;
        cityModel.RegionNameEng = null;
        cityModel.SpecialtyNameAR = null;
        cityModel.TypeId = 0;
        cityModel.SpecialtyNameEng = null;
        cityModel.ProviderTypeName = null;
        cityModel.RegionID = 0;
        allCities.add(cityModel);
        allCities.addAll(list);

        ArrayAdapter arrayAdapter = new ArrayAdapter(getApplicationContext(), android.R.layout.simple_spinner_item, allCities) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView txView = (TextView) view;
                return view;
            }
        };
        citiesSpinner.setAdapter(arrayAdapter);
    }

    @Override
    public void loadRegions(List<RegionModel> list)
    {
        // Same layout as loadCities: a "choose region" placeholder with id 0 at index 0, followed
        // by the fetched regions, replacing any earlier list.
        allRegions.clear();
        RegionModel regionModel = new RegionModel();
        regionModel.CityNameEng = null;
        regionModel.CityNameAR = null;
        regionModel.CityID = 0;
        regionModel.RegionNameAR = "اختر منطقة";
        regionModel.RegionNameEng = "choose region";
        regionModel.SpecialtyNameAR = null;
        regionModel.TypeId = 0;
        regionModel.SpecialtyNameEng = null;
        regionModel.ProviderTypeName = null;
        regionModel.RegionID = 0;

        allRegions.add(regionModel);
        allRegions.addAll(list);

        ArrayAdapter arrayAdapter = new ArrayAdapter(getApplicationContext(), android.R.layout.simple_spinner_item, allRegions) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView txView = (TextView) view;
                return view;
            }
        };
        regionSpinner.setAdapter(arrayAdapter);
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
        // Position 0 is the placeholder and is ignored, so picking it again keeps the previous
        // ids. Spinners also report position 0 when an adapter is first set, and this check skips
        // that too.
        if (pos != 0) {
            if (adapterView.getId() == R.id.city_Spinner) {
                // Picking city position 2 stores allCities.get(2).CityID, requests its regions and
                // resets regionId to 0, so a region from the previous city is never submitted.
                addAddressPresenter.getRegions(localSettings.getToken(), allCities.get(pos).CityID);
                cityId = allCities.get(pos).CityID;
                regionId = 0;
            } else if (adapterView.getId() == R.id.region_Spinner) {
                // A region is accepted only after a city has been chosen; otherwise regionId stays
                // 0.
                if (cityId != 0) {
                    regionId = allRegions.get(pos).RegionID;
                }
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
