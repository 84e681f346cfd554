/*
 * Shows the signed-in user's saved addresses and lets them pick one while ordering or choosing an
 * address, open an address's details otherwise, add a new one or delete one. onCreate runs
 * initView first, which reads the intent flags and builds the adapter over the shared adresses
 * list; then onPresenterAvailable asks MyAdressesPresenter to load the list. The presenter answers
 * through the MyAdressesView callbacks, which refill that list, restore the selection and log
 * analytics events. The picked position is kept in LocalSettings, where -10 means nothing is
 * selected and -1 means the first address is used, and SelectedAddress holds the matching model.
 */
package vellenix.objects.ws.vellenix.UI.MyAddresses;

import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import vellenix.objects.ws.vellenix.Adapters.AddressesAdapter;
import vellenix.objects.ws.vellenix.BaseActivity;
import vellenix.objects.ws.vellenix.Data.Models.AddressModel;
import vellenix.objects.ws.vellenix.Data.Models.DrugModel;
import vellenix.objects.ws.vellenix.Data.Models.PrescriptionShow;
import vellenix.objects.ws.vellenix.Injection.Injection;
import vellenix.objects.ws.vellenix.Listeners.OnAddressClickListenner;
import vellenix.objects.ws.vellenix.MApplication;
import vellenix.objects.ws.vellenix.Presenters.BasePresenter;
import vellenix.objects.ws.vellenix.Presenters.PresenterFactory;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.UI.AddAddress.AddNewAddressActivity;
import vellenix.objects.ws.vellenix.UI.AddressDetails.AddressDetailsActivity;
import vellenix.objects.ws.vellenix.UI.Home.HomeFragment;
import vellenix.objects.ws.vellenix.UI.Home.MainActivity;
import vellenix.objects.ws.vellenix.UI.TimeLine.TimeLineActivity;
import vellenix.objects.ws.vellenix.Utilities.Fonts;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;
import vellenix.objects.ws.vellenix.Utilities.NetworkUtilities;
import vellenix.objects.ws.vellenix.Utilities.Utils;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.parceler.Parcels;

public class MyAddressesActivity extends BaseActivity implements MyAdressesPresenter.MyAdressesView, View.OnClickListener, OnAddressClickListenner {

    /**
     * Intent extra keys and values shared with other screens; ISMAIN and ISFROMADDADDRES are the
     * keys read from the add-address result in onActivityResult.
     */
    public static String ORDERVALUE, ISMAIN = "Main", ISFROMADDADDRES = "add_Main", REORDER = "REORDER", ORDER = "ORDER", PRODUCTS = "products", Images = "Images",
            Promotion = "Promotion",
            PROMOTIONORDER = "prom", COMMENT = "COMMENT", SUGGEST_OTHER = "SUGGEST_OTHER";
    private RelativeLayout addNewAddress;
    private AlertDialog alertDialog;
    private FrameLayout backLayout;
    /**
     * isOrder can be set through setIsOrder before onCreate, and initView then uses that value as
     * the default when the intent carries no order flag.
     */
    private boolean isOrder, call_adress = false;
    private Fonts fonts;
    LocalSettings localSettings;
    private Intent addAddressIntent;
    private Boolean chooseAddress, is_suggest = false,is_min_value = false;
    public static String MIN_VALUE = "MIN_VALUE";
    private ArrayList<PrescriptionShow> prescriptionsList = new ArrayList<>();
    private ScrollView notSuportedView;
    private String comment = "";
    private RecyclerView myAddresses;
    private TextView confirmOrder, retryBtn;
    private FirebaseAnalytics mFirebaseAnalytics;
    private Boolean is_main = false;
    private Boolean is_Return_fromAddress = false;
    /**
     * Stays true except inside deleteSuccessfully when the deleted address was the selected one,
     * which makes it skip re-finding the selected address's new position.
     */
    private Boolean is_Another_Address_deleted = true;
    private ArrayList<AddressModel> adresses;
    private AddressesAdapter addressesAdapter;
    private ArrayList<DrugModel> products = new ArrayList<>();
    private RelativeLayout loaderLayout, confirmOrderLayout;
    private TextView add_new_address_;
    private Toolbar toolbar;
    private ImageView notificationIcon;
    private RelativeLayout mRlData,loader_drop;
    private TextView mTvData;
    private ImageView mImgData;
    private MyAdressesPresenter myAdressesPresenter;
    private ArrayList<PrescriptionShow> prescriptions_preview = new ArrayList<>();
    private ArrayList<String> sugesstedProduct = new ArrayList<>();
    private String phone_str;
    /**
     * The address currently picked for the order, or null when none is selected; the failure
     * callbacks read its city and region for analytics.
     */
    private AddressModel SelectedAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_addresses);

        // Any exception during setup is caught and ignored, so a view lookup that fails leaves the
        // screen partly wired.
        try {
            initView();
            setFonts();
        } catch (Exception e) {
        }


    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void setIsOrder(boolean order) {
        isOrder = order;
    }

    private void initView() {
        chooseAddress = getIntent().getBooleanExtra(AddNewAddressActivity.CHOOSE_ADDRESS, false);
        // An order flow says so with the same extra this screen hands on to AddNewAddressActivity.
        isOrder = getIntent().getBooleanExtra(AddNewAddressActivity.IS_FROM_ORDER, isOrder);
        add_new_address_=findViewById(R.id.add_new_address_);
        addNewAddress = findViewById(R.id.add_new_address);
        confirmOrder = findViewById(R.id.confirm_order_button);
        myAddresses = findViewById(R.id.data);
        confirmOrderLayout = findViewById(R.id.confirm_order_layout);
        notSuportedView= findViewById(R.id.notSuportedView);
        myAddresses.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        adresses = new ArrayList<>();
        mRlData = findViewById(R.id.rlData);
        mImgData = findViewById(R.id.img1);
        mTvData = findViewById(R.id.txt1);
        retryBtn = findViewById(R.id.retry_btn);
        // The adapter gets isOrder and chooseAddress when it is built, so both flags must be
        // resolved above this line; it shares the adresses list, which later code refills in place
        // rather than replacing.
        addressesAdapter = new AddressesAdapter(getApplicationContext(), isOrder, chooseAddress, adresses, this);
        myAddresses.setAdapter(addressesAdapter);
        localSettings = new LocalSettings(getApplicationContext());
        loaderLayout = findViewById(R.id.loader_layout);
        addNewAddress.setOnClickListener(this);
        retryBtn.setOnClickListener(this);
        // The confirm bar is hidden outside an order flow, but choosing an address shows it
        // anyway; for example, isOrder false and chooseAddress true leave it visible.
        if (!isOrder) {
            confirmOrderLayout.setVisibility(View.GONE);
        }
        if (chooseAddress) {
            confirmOrderLayout.setVisibility(View.VISIBLE);
        }
        // Publishes the order flag through a static field of LocalSettings so other code can read
        // it without an intent.
        LocalSettings.IS_ORDER = isOrder;
        fonts = MApplication.getInstance().getFonts();
        confirmOrderLayout.setOnClickListener(this);
        getIntent().getBooleanExtra(MainActivity.FROM_REORDER,false);

        is_main = getIntent().getBooleanExtra(ISMAIN, false);
        // This start flag uses the literal key "is_Return_fromAddress", while a result from the
        // add screen is read under ISFROMADDADDRES in onActivityResult.
        is_Return_fromAddress = getIntent().getBooleanExtra("is_Return_fromAddress", false);
    }

    private void setFonts() {
        add_new_address_.setTypeface(fonts.customFont());
        confirmOrder.setTypeface(fonts.customFont());
        mTvData.setTypeface(fonts.customFont());
        retryBtn.setTypeface(fonts.customFont());
    }

    @Override
    public PresenterFactory.PresenterType getPresenterType() {
        return PresenterFactory.PresenterType.Addresses;
    }

    /**
     * The presenter passed in is not used; a new MyAdressesPresenter is built with the user
     * repository and the stored token. localSettings must already exist, so initView has to have
     * run first.
     */
    @Override
    public void onPresenterAvailable(BasePresenter presenter) {

        try {

            myAdressesPresenter = new MyAdressesPresenter(Injection.provideUserRepository());
            myAdressesPresenter.setView(localSettings.getToken(), this, getApplicationContext());
            // Confirm stays disabled until a load result or an error callback enables it again.
            confirmOrderLayout.setEnabled(false);
            myAdressesPresenter.getMyAdress(localSettings.getToken());
        } catch (Exception e) {
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request code 1 matches startActivityForResult in switchToAddAddress; the two flags read
        // here tell setMyAdress whether to select the newest address or the first one after the
        // reload.
        if ((requestCode == 1) && (resultCode == RESULT_OK)) {
            try {

                is_main = data.getBooleanExtra(ISMAIN, false);
                is_Return_fromAddress = data.getBooleanExtra(ISFROMADDADDRES, false);
                if (myAdressesPresenter != null) {

                    myAdressesPresenter.getMyAdress(localSettings.getToken());
                }
            } catch (Exception e) {
            }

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

    /**
     * Code 0 with a working connection clears the cached address data and reloads at once; without
     * a connection it shows the retry panel instead. Any other code only shows a toast.
     */
    @Override
    public void showNetworkError(int code) {
        try {

            confirmOrderLayout.setEnabled(true);
            if (code == 0) {
                if (NetworkUtilities.isInternetConnection(getApplicationContext())) {
                    showLoading();
                    localSettings.removeUserDateAddress();
                    if (myAdressesPresenter != null) {
                        myAdressesPresenter.getMyAdress(localSettings.getToken());
                    }
                } else {
                    mRlData.setVisibility(View.VISIBLE);
                    mTvData.setText(getResources().getText(R.string.no_connection_tap_to_try));
                    mTvData.setTextColor(getResources().getColor(R.color.black));
                    mTvData.setTextSize(18);
                    mImgData.setImageResource(R.drawable.noconnection);
                    retryBtn.setVisibility(View.VISIBLE);
                }
            } else {
                Utils.showToast(getApplicationContext(), getResources().getString(R.string.no_connection));
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void showAnotherError() {
        confirmOrderLayout.setEnabled(true);
        Utils.showToast(getApplicationContext(), getResources().getString(R.string.something_wrong));


    }

    @Override
    public void showNoData() {

        // The same panel serves for no connection and for an empty list; retryBtn reloads through
        // onClick.
        mRlData.setVisibility(View.VISIBLE);
        mTvData.setText(getResources().getText(R.string.no_data));
        mImgData.setImageResource(R.drawable.nodata_ic);
        mRlData.setEnabled(false);
        retryBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoginError() {
        confirmOrderLayout.setEnabled(true);
        Intent sIntent = new Intent(getApplicationContext(), MainActivity.class);
        sIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(sIntent);
        finish();

    }

    /**
     * Called after the presenter deletes an address; it keeps the stored selection index in step
     * with the shrunk list.
     */
    @Override
    public void deleteSuccessfully(AddressModel addressModel) {


        try {
            Bundle bundle = new Bundle();
            Utils.setDataInFireBase(getApplicationContext(), "remove_address_successfully", bundle);

            // Entries are matched with AddressModel.equals. If the deleted entry sits at the
            // adapter's selected position, the selection is cleared to -10 and re-indexing below
            // is skipped.
            for (int i = 0; i < adresses.size(); i++) {
                if (adresses.get(i).equals(addressModel)) {

                    Log.e("before", "before");
                    if (addressesAdapter.getSelection() == i) {
                        Log.e("after", "after");
                        // -10 marks that no address is selected
                        SelectedAddress = null;
                        localSettings.setUserAddress(-10);
                        addressesAdapter.setSelection(-10);
                        is_Another_Address_deleted = false;

                    }
                }
            }
            adresses.remove(addressModel);
            addressesAdapter.notifyDataSetChanged();
            // Re-finds the still-selected address after removal. Example: list A, B, C with C
            // selected at 2; deleting A moves C to index 1, so both the stored index and the
            // adapter selection become 1.
            if (is_Another_Address_deleted) {
                for (int i = 0; i < adresses.size(); i++) {
                    if (adresses.get(i).equals(SelectedAddress)) {
                        localSettings.setUserAddress(i);
                        addressesAdapter.setSelection(i);
                    }
                }
            }
            // The next delete shifts the selection again, whichever address is picked by then.
            is_Another_Address_deleted = true;

            // When the last address is gone, the no-data panel with its retry button is shown.
            if (adresses.size() == 0)
                showNoData();
            localSettings.setIsAddressFromNetwork(true);
            Utils.showToast(getApplicationContext(), getResources().getString(R.string.delete_msg_sucess));
        } catch (Exception e) {

        }
    }

    @Override
    public void setAddressDefaultSuccessfully(AddressModel address) {
    }

    /**
     * Presenter callback with the loaded list; it records the load date, refills the shared list
     * and then decides which position is selected.
     */
    @Override
    public void setMyAdress(List<AddressModel> addressModelList) {

        try {

            // The date is formatted with an English locale, so the stored text is dd/MM/yyyy with
            // ASCII digits whatever the device language.
            DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
            Date date = new Date();

            localSettings.setCurrentDateOfGetAddress(dateFormat.format(date));
            localSettings.setIsAddressFromNetwork(false);


            // Cleared and refilled in place because the adapter holds this same list object.
            adresses.clear();
            mRlData.setVisibility(View.GONE);
            adresses.addAll(addressModelList);

            addressesAdapter.notifyDataSetChanged();
            confirmOrderLayout.setEnabled(true);


            Utils.setDataInFireBase(getApplicationContext(), "Open_Address_screen_successfully", new Bundle());
            // After returning from the add screen in an order flow, a new main address is selected
            // at index 0; otherwise the last entry is taken, so with 3 addresses index 2 is
            // selected and stored.
            if (is_Return_fromAddress && isOrder) {
                if (!is_main) {


                    addressesAdapter.setSelection(adresses.size() - 1);
                    SelectedAddress = addressModelList.get(adresses.size() - 1);
                    localSettings.setUserAddress(adresses.size() - 1);
                } else {
                    addressesAdapter.setSelection(0);
                    SelectedAddress = addressModelList.get(0);
                    localSettings.setUserAddress(0);
                }
            } else {
                // Otherwise the stored index decides: -10 keeps nothing selected, -1 picks the
                // first address and stores 0, and any other value is reused as the position.
                if (localSettings.getUserAddress() == -10) {
                    addressesAdapter.setSelection(-10);
                    SelectedAddress = null;
                } else {
                    if (localSettings.getUserAddress() == -1) {
                        addressesAdapter.setSelection(0);
                        SelectedAddress = addressModelList.get(0);
                        localSettings.setUserAddress(0);
                    } else {
                        if (localSettings.getUserAddress() != -1) {
                            addressesAdapter.setSelection(localSettings.getUserAddress());
                            SelectedAddress = addressModelList.get(localSettings.getUserAddress());
                        }

                    }

                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Called when the order step succeeds; it resets the Firebase-send flag, then replaces this
     * screen with TimeLineActivity.
     */
    @Override
    public void successfullyAdded() {
        try {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(MApplication.getInstance());
            localSettings.setIsSendToFirebase(false);
            Bundle bundle = new Bundle();
            bundle.putString("city", SelectedAddress.CityName);
            bundle.putString("region", SelectedAddress.RegionName);
            Intent addAddressIntent = new Intent(getApplicationContext(), TimeLineActivity.class);
            startActivity(addAddressIntent);
            finish();
        } catch (Exception e) {

        }
    }

    @Override
    public void showPhonealreadyExist() {

        // Enables confirm again, shows the phone-already-exists message and logs a failed order
        // with the selected address's city and region.
        try {
            confirmOrderLayout.setEnabled(true);
            Utils.showToast(getApplicationContext(), getResources().getString(R.string.alreadyPhoneExest));
            Bundle bundle = new Bundle();
            bundle.putString("city", SelectedAddress.CityName);
            bundle.putString("region", SelectedAddress.RegionName);
            Utils.setDataInFireBase(getApplicationContext(), "Proceed_order_Failed", bundle);
        } catch (Exception e) {

        }

    }

    @Override
    public void showNoPharmacyAvaliable() {
        // Swaps the list area for the not-supported view when no pharmacy serves the selected
        // address, and logs the failure with city and region.
        try {
            confirmOrderLayout.setEnabled(true);
            mRlData.setVisibility(View.GONE);
            notSuportedView.setVisibility(View.VISIBLE);
            Bundle bundle = new Bundle();
            bundle.putString("city", SelectedAddress.CityName);
            bundle.putString("region", SelectedAddress.RegionName);
            Utils.setDataInFireBase(getApplicationContext(), "Proceed_order_Failed", bundle);
        } catch (Exception e) {

        }

    }

    @Override
    public void getSucessfullyStatistics(int code) {

        // Codes 5, 7, 8, 9 and 0 pass silently; any other code shows the not-valid-to-order toast.
        if (code != 5 && code != 7 && code != 8 && code != 9 && code != 0) {
            try {
                Utils.showToast(getApplicationContext(), getResources().getString(R.string.notValidToAddorder));
            } catch (Exception e) {

            }
        }
    }

    /**
     * Error 0 logs a server failure of the order step, 1 a failed screen load and 2 a failed
     * removal. "Failure_screens" is logged in every case, but its screenName is filled only for 1
     * and 2.
     */
    @Override
    public void showServerErrorFirebase(int error) {
        try {
            Bundle bundle = new Bundle();
            Bundle errorBundle = new Bundle();

            if (error == 0)
                Utils.setDataInFireBase(getApplicationContext(), "Proceed_order_Failed_server", bundle);
            else if (error == 1) {
                errorBundle.putString("screenName", "myAddresses");
                Utils.setDataInFireBase(getApplicationContext(), "Open_Address_screen_failure", new Bundle());

            } else if (error == 2) {
                errorBundle.putString("screenName", "myAddresses_removeAddress");

                Utils.setDataInFireBase(getApplicationContext(), "remove_address_failure", new Bundle());
            }
            Utils.setDataInFireBase(getApplicationContext(), "Failure_screens", errorBundle);
        } catch (Exception e) {

        }

    }

    /**
     * Logs an order failure caused by an expired token, tagged with the selected address's city
     * and region.
     */
    @Override
    public void showLoginErrorFirebase() {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("city", SelectedAddress.CityName);
            bundle.putString("region", SelectedAddress.RegionName);
            Utils.setDataInFireBase(getApplicationContext(), "Proceed_order_Failed_Token_expiry", bundle);
        } catch (Exception e) {

        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_new_address:
                try {


                    switchToAddAddress();
                } catch (Exception e) {

                }

                break;

            // Confirm does nothing until an address is selected. In choose mode it stores the
            // region and restarts MainActivity on HomeFragment in a cleared task.
            case R.id.confirm_order_layout:
                try {
                    if (SelectedAddress != null) {
                        if (chooseAddress) {
                            localSettings.setUserRegion(SelectedAddress.RegionName);
                            Intent sIntent = new Intent(this, MainActivity.class);
                            sIntent.putExtra(MainActivity.OPEN_VIEW, HomeFragment.class.getName());
                            sIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            sIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            finish();
                            startActivity(sIntent);
                        } else {
                            // A blank city is filled by reverse geocoding with an English locale,
                            // taking the first result's admin area. It is only tried when both
                            // coordinates are non-zero, and a missing result or an IOException
                            // leaves the city blank.
                            if (SelectedAddress.CityName.equals("")) {
                                Geocoder geocoder = new Geocoder(getApplicationContext(), new Locale("en"));
                                List<Address> addresses = null;

                                try {
                                    if (SelectedAddress.Lattitude != 0 && SelectedAddress.Longitude != 0) {
                                        addresses = geocoder.getFromLocation(SelectedAddress.Lattitude, SelectedAddress.Longitude, 1);
                                        if (addresses != null && addresses.size() > 0) {
                                            if (addresses.get(0).getAdminArea() != null) {
                                                SelectedAddress.CityName = addresses.get(0).getAdminArea();

                                            } else {
                                                SelectedAddress.CityName = "";

                                            }

                                        } else {
                                            SelectedAddress.CityName = "";

                                        }
                                    } else {
                                        SelectedAddress.CityName = "";

                                    }
                                } catch (IOException e) {
                                    SelectedAddress.CityName = "";
                                }
                            }
                            // Loads the cart products, the suggested-product comments and the
                            // prescriptions kept in LocalSettings into lists; each is skipped when
                            // LocalSettings returns null.
                            if (localSettings.getProducts()!=null)
                                products = new ArrayList<>(Arrays.asList(localSettings.getProducts()));
                            if (localSettings.getCommentsProduct()!=null)

                                sugesstedProduct = new ArrayList<>(Arrays.asList(localSettings.getCommentsProduct()));
                            if (localSettings.getPrescriptions() != null)
                                prescriptions_preview=new ArrayList<>(Arrays.asList(localSettings.getPrescriptions()));

                        }
                    }
                } catch (Exception e) {

                }
                break;
            // Reloads the list with the stored token; as the last case it needs no break.
            case R.id.retry_btn:
                try {

                    myAdressesPresenter.getMyAdress(localSettings.getToken());

                } catch (Exception e) {

                }
        }
    }

    /**
     * Passes the current address count, the order flag and the promotion flag to the add screen;
     * the promotion flag is read from this screen's intent under the MyAddressesFragment key.
     * Request code 1 brings the result back to onActivityResult.
     */
    private void switchToAddAddress() {
        addAddressIntent = new Intent(getApplicationContext(), AddNewAddressActivity.class);
        addAddressIntent.putExtra(AddNewAddressActivity.ADDRESSSIZE, adresses.size());
        addAddressIntent.putExtra(AddNewAddressActivity.IS_FROM_ORDER, isOrder);
        addAddressIntent.putExtra(AddNewAddressActivity.IS_FROM_Promotion, getIntent().getBooleanExtra(MyAddressesFragment.PROMOTIONORDER, false));

        startActivityForResult(addAddressIntent, 1);
    }

    /**
     * In order or choose mode a click selects the address, storing its list position and keeping
     * the model as SelectedAddress; otherwise it opens the details screen with the model wrapped
     * by Parceler under the "address" key.
     */
    @Override
    public void onAddressClicked(AddressModel addressModel) {
        try {
            if (isOrder || chooseAddress) {
                for (int i = 0; i < adresses.size(); i++) {
                    if (adresses.get(i).equals(addressModel)) {
                        localSettings.setUserAddress(i);

                    }
                }
                SelectedAddress = addressModel;
            } else {

                addAddressIntent = new Intent(getApplicationContext(), AddressDetailsActivity.class);
                addAddressIntent.putExtra("address", Parcels.wrap(addressModel));
                startActivity(addAddressIntent);

            }
        } catch (Exception e) {

        }

    }

    @Override
    public void showNotAllowed() {
        try {
            confirmOrderLayout.setEnabled(true);
            Utils.showToast(getApplicationContext(), getResources().getString(R.string.notValidToAddorderToast));
            Bundle bundle = new Bundle();
            bundle.putString("city", SelectedAddress.CityName);
            bundle.putString("region", SelectedAddress.RegionName);
            Utils.setDataInFireBase(getApplicationContext(), "Proceed_order_Failed", bundle);
        } catch (Exception e) {

        }

    }

    /**
     * Asks for confirmation first, with a different message when the address is the default one
     * (IsDefault == 1). Yes sends the delete to the presenter, which reports back through
     * deleteSuccessfully; no only closes the dialog.
     */
    @Override
    public void onDeleteClicked(final AddressModel addressModel) {
        try {
            String msg = "";
            if (addressModel.IsDefault == 1) {
                msg = getResources().getString(R.string.delete_main_msg);

            } else {
                msg = getResources().getString(R.string.delete_msg);

            }
            final AlertDialog alert = new AlertDialog.Builder(MyAddressesActivity.this)
                    .setTitle("")
                    .setMessage(msg)
                    .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            myAdressesPresenter.deleteAddress(localSettings.getToken(), addressModel);
                        }
                    })
                    .setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .create();
            // The custom font is applied in onShow because the dialog's message view and buttons
            // can only be looked up once it is shown.
            alert.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    TextView oTextview = (TextView) alert.findViewById(android.R.id.message);
                    Button btnPositive = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                    Button btnNegative = alert.getButton(AlertDialog.BUTTON_NEGATIVE);
                    Fonts fonts = MApplication.getInstance().getFonts();

                    oTextview.setTypeface(fonts.customFont());
                    btnPositive.setTypeface(fonts.customFont());
                    btnNegative.setTypeface(fonts.customFont());
                }
            });
            alert.show();
        } catch (Exception e) {

        }

    }

    @Override
    public void onEditClicked(AddressModel addressModel) {
    }

    @Override
    public void onSetMainAddressClicked(AddressModel addressModel) {
    }
}
