/*
 * Lists the signed-in user's saved addresses and lets the user pick one, open its details, delete
 * it or make it the main address, and turns the picked address into a new order or a reorder.
 * Views are bound in onCreateView, then onPresenterAvailable builds a MyAdressesPresenter and asks
 * it for the list; the presenter answers through the MyAdressesView callbacks, such as
 * setMyAdress, deleteSuccessfully and the error and analytics methods. Two flags, isOrder and
 * chooseAddress, are set by the host before the view is built, or through an intent extra. They
 * decide whether the confirm bar shows and what tapping it or an address does. The selected index
 * is kept both in the adapter and in LocalSettings, where -10 means no address is selected.
 */
package vellenix.objects.ws.vellenix.UI.MyAddresses;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import vellenix.objects.ws.vellenix.BaseFragment;
import vellenix.objects.ws.vellenix.Data.Models.AddressModel;
import vellenix.objects.ws.vellenix.Data.Models.AttatchmentModel;
import vellenix.objects.ws.vellenix.Data.Models.DrugModel;
import vellenix.objects.ws.vellenix.Data.Models.DrugOrderModel;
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
import vellenix.objects.ws.vellenix.UI.Login.LoginActivity;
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

/**
 * Acts as the presenter's view, the click listener for the add, retry and confirm controls, and
 * the adapter's row listener.
 */
public class MyAddressesFragment extends BaseFragment implements
        MyAdressesPresenter.MyAdressesView, View.OnClickListener, OnAddressClickListenner {


    private AddressesAdapter addressesAdapter;
    private Toolbar toolbar;
    private FrameLayout backLayout;
    private TextView add_new_address_;
    private Fonts fonts;
    private TextView confirmOrder;
    private ArrayList<AddressModel> adresses;
    private RecyclerView myAddresses;
    private ScrollView notSuportedView;
    private ImageView notificationIcon;
    private RelativeLayout confirmOrderLayout, addNewAddress, loaderLayout, loader_drop;
    /**
     * isOrder is read only once, in initView, so it has to be set through setIsOrder before the
     * view is created.
     */
    private boolean isOrder,call_adress = false;
    private Boolean is_suggest = false ,is_min_value = false ;

    private RelativeLayout mRlData;
    private ImageView mImgData;
    private TextView mTvData;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Keys for intent extras; ISMAIN, ISFROMADDADDRES and PROMOTIONORDER are the ones read in this
     * class.
     */
    public static String REORDER = "REORDER";
    public static String ORDER = "ORDER";
    public static String ISFROMADDADDRES = "add_Main";
    public static String Images = "Images";
    public static String COMMENT = "COMMENT";
    public static String PRODUCTS = "products";
    public static String ISMAIN = "Main";
    public static String ORDERVALUE;
    public static String SUGGEST_OTHER = "SUGGEST_OTHER";
    public static String MIN_VALUE = "MIN_VALUE";
    public static String PROMOTIONORDER = "prom";
    public static String Promotion = "Promotion";

    private TextView retryBtn;
    public Intent addAddressIntent;
    /**
     * The address the confirm bar acts on, or null when none is selected; the analytics callbacks
     * read its city and region, so a null here makes them throw into their catch blocks.
     */
    private AddressModel SelectedAddress;
    private String phone_str;

    private AlertDialog alertDialog;
    private ArrayList<PrescriptionShow> prescriptionsList = new ArrayList<>();
    private String comment = "";

    /**
     * is_Return_fromAddress, together with isOrder, makes setMyAdress select the first address;
     * is_Another_Address_deleted stays true except while deleteSuccessfully handles removal of the
     * selected address.
     */
    private Boolean is_main = false, is_Return_fromAddress = false,is_Another_Address_deleted = true;
    private Boolean chooseAddress = false;
    /**
     * Taken from the CHOOSE_ADDRESS extra of the host activity's intent; when true it turns choose
     * mode on.
     */
    private Boolean addressFromFull = false ;


    private ArrayList<DrugModel> products = new ArrayList<DrugModel>();
    private ArrayList<AttatchmentModel> prescriptions_preview = new ArrayList<>();
    private ArrayList<String> prescriptions_links = new ArrayList<>();
    private ArrayList<String> sugesstedProduct = new ArrayList<>();
    /**
     * Rebuilt from the stored cart products on each confirm tap, so it holds only the latest cart.
     */
    ArrayList<DrugOrderModel> drugOrderModels = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching, because the fragment manager adds the returned view itself.
        View view = inflater.inflate(R.layout.fragment_my_addresses, container, false);
        // An exception during binding is swallowed and the view is still returned, so some fields
        // may stay null; the later callbacks run inside their own try or isDetached guards.
        try {
            initView(view);
            setFonts();
        } catch (Exception ex) {
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The cart is hidden again on every resume, because the host activity can show it while
        // another screen is on top; a host that is not MainActivity makes the cast fail silently.
        try {
            // hide cart
            ((MainActivity) getActivity()).hideCartVisibility();
        } catch (Exception e1) {

        }

    }

    LocalSettings localSettings;

    /**
     * Binds the views, reads the mode extras and builds the adapter. chooseAddress must be settled
     * before the adapter is created, because the adapter receives the flags only once.
     */
    private void initView(View view) {

        add_new_address_ = view.findViewById(R.id.add_new_address_);
        addNewAddress = view.findViewById(R.id.add_new_address);
        confirmOrder = view.findViewById(R.id.confirm_order_button);
        myAddresses = view.findViewById(R.id.data);
        // A vertical list, with fixed size because row changes do not change the RecyclerView's
        // own bounds.
        myAddresses.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        myAddresses.setHasFixedSize(true);
        adresses = new ArrayList<>();
        confirmOrderLayout = view.findViewById(R.id.confirm_order_layout);

        // The toolbar and the notification icon belong to the host activity's layout, not this
        // fragment's, so they are looked up through getActivity.
        toolbar = getActivity().findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(Color.TRANSPARENT);
        backLayout = toolbar.findViewById(R.id.back_layout);
        notSuportedView = view.findViewById(R.id.notSuportedView);

        notificationIcon = (ImageView) getActivity().findViewById(R.id.notification_icon);

        // Only the navigation drawer icon depends on the language; both branches set the same
        // notification icon.
        if (MApplication.getInstance().isArabic) {
            notificationIcon.setImageResource(R.drawable.notification);
            toolbar.setNavigationIcon(R.drawable.sidemenu_act);
        } else {
            notificationIcon.setImageResource(R.drawable.notification);
            toolbar.setNavigationIcon(R.drawable.sidemenu_en_act);
        }
        // hide cart
        ((MainActivity) getActivity()).hideCartVisibility();
        mRlData = (RelativeLayout) view.findViewById(R.id.rlData);
        mImgData = (ImageView) view.findViewById(R.id.img1);
        mTvData = (TextView) view.findViewById(R.id.txt1);
        retryBtn = view.findViewById(R.id.retry_btn);
        loaderLayout = view.findViewById(R.id.loader_layout);
        addNewAddress.setOnClickListener(this);
        retryBtn.setOnClickListener(this);

        localSettings = new LocalSettings(getActivity());
        try {
            // A missing extra yields false; the catch covers a detached fragment or a host with no
            // intent.
            addressFromFull = getActivity().getIntent().getBooleanExtra(AddNewAddressActivity.CHOOSE_ADDRESS, false);
        } catch (Exception e) {
        }

        // The extra can only switch choose mode on; a false extra leaves a value set through
        // setChooseAddress unchanged.
        if (addressFromFull)
            chooseAddress = addressFromFull;

        // The bar is hidden first for non-order screens, then choose mode shows it again with the
        // choose-address label, so choose mode wins.
        if (!isOrder) {
            confirmOrderLayout.setVisibility(View.GONE);
        }

        if (chooseAddress) {
            confirmOrderLayout.setVisibility(View.VISIBLE);
            confirmOrder.setText(getResources().getString(R.string.choose_address_));
        }
        // The adapter shares the adresses list, so clear, addAll and remove on that list followed
        // by notifyDataSetChanged are how the rows update.
        addressesAdapter = new AddressesAdapter(getActivity(),
                isOrder,chooseAddress, adresses, this);
        myAddresses.setAdapter(addressesAdapter);

        // The static LocalSettings flag mirrors this screen's order mode for code that reads it
        // outside this fragment.
        LocalSettings.IS_ORDER = isOrder;
        // Loaded here because onCreateView calls setFonts right after initView, and setFonts needs
        // it.
        fonts = MApplication.getInstance().getFonts();
        confirmOrderLayout.setOnClickListener(this);
        try {
            // Both flags default to false when the extras are absent; onActivityResult overwrites
            // them from the add-address result.
            is_main = getActivity().getIntent().getBooleanExtra(ISMAIN, false);
            is_Return_fromAddress = getActivity().getIntent().getBooleanExtra("is_Return_fromAddress", false);
        } catch (Exception e) {
        }
    }

    private void setFonts() {
        // Applies the same custom typeface to every text control this screen owns.
        add_new_address_.setTypeface(fonts.customFont());
        confirmOrder.setTypeface(fonts.customFont());
        mTvData.setTypeface(fonts.customFont());
        retryBtn.setTypeface(fonts.customFont());
    }

    @Override
    public PresenterFactory.PresenterType getPresenterType() {
        // Tells the base fragment which presenter to supply.
        return PresenterFactory.PresenterType.Addresses;
    }

    private MyAdressesPresenter myAdressesPresenter;

    @Override
    public void onPresenterAvailable(BasePresenter basePresenter) {
        try {
            // The presenter passed in is not used; a new MyAdressesPresenter with the user
            // repository is built and bound to this view and the current token.
            myAdressesPresenter = new MyAdressesPresenter(Injection
                    .provideUserRepository());
            myAdressesPresenter
                    .setView(localSettings.getToken(), this,
                            getActivity());
            // The confirm bar is disabled until the list arrives in setMyAdress or an error
            // callback enables it again, so no order can be sent without addresses.
            confirmOrderLayout.setEnabled(false);
            myAdressesPresenter.getMyAdress(localSettings.getToken());
        } catch (Exception ex) {
        }
    }

    /**
     * Must be called before onCreateView, since initView reads the flag only once.
     */
    public void setIsOrder(boolean isOrder) {
        this.isOrder = isOrder;
    }

    /**
     * Also needs to be set before the view is built; initView can only turn it on, never off.
     */
    public void setChooseAddress(boolean isChooseAddress) {
        this.chooseAddress = isChooseAddress;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Request code 1 is the one used by switchToAddAddress, so only the add-address
            // screen's result triggers a reload.
            if (requestCode == 1) {

                if (resultCode == Activity.RESULT_OK) {

                    if (!isDetached() && getActivity() != null) {
                        // The return flag is read under the ISFROMADDADDRES key from the result
                        // intent, whereas initView reads it under a literal key from the host
                        // intent.
                        is_main = data.getBooleanExtra(ISMAIN, false);
                        is_Return_fromAddress = data.getBooleanExtra(ISFROMADDADDRES,
                                false);
                        // Reloading the list lets setMyAdress apply the selection rules with the
                        // new return flag.
                        if (myAdressesPresenter != null) {
                            myAdressesPresenter
                                    .getMyAdress(localSettings.getToken());
                        }
                    }
                }
            }
        } catch (Exception ex) {
        }

    }

    @Override
    public void showLoading() {
        // Guarded because presenter callbacks can arrive after the fragment has left its activity.
        if (!isDetached() && getActivity() != null) {
            loaderLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        if (!isDetached() && getActivity() != null) {
            loaderLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNetworkError(int position) {
        // Position 0 shows the offline panel or retries at once; any other position only shows a
        // toast.
        try {
            if (!isDetached() && getActivity() != null) {
                // Enabled again so the user can retry a confirm that failed.
                confirmOrderLayout.setEnabled(true);
                if(position == 0){
                    if (!isDetached() && getActivity() != null) {
                        // When there is really no connection the retry panel is shown; otherwise
                        // the failure is treated as transient and the list is requested again
                        // straight away.
                        if (!NetworkUtilities.isInternetConnection(getActivity())) {
                            // Internet Offline
                            mRlData.setVisibility(View.VISIBLE);
                            mTvData.setText(getResources().getText(R.string.no_connection_tap_to_try));
                            mTvData.setTextColor(getResources().getColor(R.color.black));
                            mTvData.setTextSize(18);
                            mImgData.setImageResource(R.drawable.noconnection);
                            retryBtn.setVisibility(View.VISIBLE);
                        }else{
                            //re-call the service
                            showLoading();
                            // Clears the stored address date before the repeat request, which
                            // stores a fresh one in setMyAdress.
                            localSettings.removeUserDateAddress();
                            //retry
                            if (myAdressesPresenter != null) {
                                myAdressesPresenter.getMyAdress(localSettings.getToken());
                            }
                        }
                    }
                    // Returning here keeps position 0 from also showing the generic toast.
                    return;
                }
                Utils.showToast(getActivity(), getResources().getString(R.string.no_connection));
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void showAnotherError() {
        // Only re-enables the confirm bar and shows a toast; the list stays as it was.
        if (!isDetached() && getActivity() != null) {
            confirmOrderLayout.setEnabled(true);
            Utils.showToast(getActivity(), getResources().getString(R.string.something_wrong));
        }
    }

    @Override
    public void showNoData() {
        if (!isDetached() && getActivity() != null) {
            // The panel is disabled and the retry button is not shown, because an empty list is
            // not something to retry.
            mRlData.setVisibility(View.VISIBLE);
            mTvData.setText(getResources().getText(R.string.no_data));
            mImgData.setImageResource(R.drawable.nodata_ic);
            mRlData.setEnabled(false);
        }
    }

    @Override
    public void showLoginError() {
        // Used when the token has expired: the token and user are dropped, and login opens in a
        // cleared task, so Back cannot return to this screen.
        if (!isDetached() && getActivity() != null) {
            confirmOrderLayout.setEnabled(true);
            // token expired
            if (localSettings.getToken() != null) {
                localSettings.removeToken();
            }

            localSettings.removeUser();
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            getActivity().finish();
        }
    }

    @Override
    public void deleteSuccessfully(AddressModel address) {
        // Example: with [A, B, C] and C selected at 2, deleting A leaves the flag true, the list
        // becomes [B, C], and the second loop moves the selection and the stored index to 1.
        // Deleting C instead clears SelectedAddress, stores -10 and skips the second loop.
        // Matching uses AddressModel.equals.
        try {
            if (!isDetached() && getActivity() != null) {
                // The stored region is cleared on every delete, not only when the main address is
                // removed.
                localSettings.setUserRegion("");

                for (int i = 0; i < adresses.size(); i++) {
                    if (adresses.get(i).equals(address)) {
                        Log.e("before", "before");
                        if (addressesAdapter.getSelection() == i) {
                            // the selected address is deleted
                            Log.e("after", "after");
                            SelectedAddress = null;
                            localSettings.setUserAddress(-10);
                            addressesAdapter.setSelection(-10);
                            is_Another_Address_deleted = false;
                        }
                    }
                }
                // Removed only after the first loop has compared indices against the old
                // positions, because removal shifts the later entries down.
                adresses.remove(address);
                addressesAdapter.notifyDataSetChanged();
                // Finds where the still-selected address sits after the shift; when the selected
                // address was the one removed, SelectedAddress is null and this loop is skipped.
                if(is_Another_Address_deleted){
                    for (int i = 0; i < adresses.size(); i++) {
                        if(adresses.get(i).equals(SelectedAddress)){
                            localSettings.setUserAddress(i);
                            addressesAdapter.setSelection(i);
                        }
                    }
                }
                // The next delete shifts the selection again, whichever address is picked by then.
                is_Another_Address_deleted = true;
                // An empty list shows the no-data panel instead of an empty RecyclerView.
                if (adresses.size() == 0)
                    showNoData();
                // Set after a delete, while setMyAdress sets it back to false on every fresh load.
                localSettings.setIsAddressFromNetwork(true);
                Utils.showToast(getActivity(),getResources().getString(R.string.delete_msg_sucess));
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void setAddressDefaultSuccessfully(AddressModel address) {
        try {
            // Leaves choose mode and stores the new main address's region, then restarts
            // MainActivity on the home screen in a new cleared task.
            chooseAddress = false;
            localSettings.setUserRegion(address.RegionName);
            Intent intent = new Intent(getActivity(),
                    MainActivity.class);
            intent.putExtra(MainActivity.OPEN_VIEW, HomeFragment.class.getName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // finish comes before startActivity, and the clear-task flags make sure this screen's
            // task does not survive.
            getActivity().finish();
            startActivity(intent);

            localSettings.setChooseAddress(false);
        } catch (Exception e) {
        }
    }

    @Override
    public void setMyAdress(List<AddressModel> addressModels) {
        try {
            //set current day of save address
            DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
            Date date = new Date();
            localSettings.setCurrentDateOfGetAddress(dateFormat.format(date));
            localSettings.setIsAddressFromNetwork(false);

            // The shared list is refilled in place, because the adapter holds a reference to it.
            adresses.clear();
            mRlData.setVisibility(View.GONE);
            adresses.addAll(addressModels);
            addressesAdapter.notifyDataSetChanged();
            // Enabled before the selection is resolved, so a failure in the selection code below
            // still leaves the list and the bar usable.
            confirmOrderLayout.setEnabled(true);
            Utils.setDataInFireBase(getActivity(),"Open_Address_screen_successfully",new Bundle());
            // Reads as (is_Return_fromAddress && isOrder) || chooseAddress, so choose mode always
            // selects the first address. An empty list makes get(0) throw, and the catch swallows
            // it.
            if (is_Return_fromAddress && isOrder || chooseAddress) {
                addressesAdapter.setSelection(0);
                SelectedAddress = addressModels.get(0);
                localSettings.setUserAddress(0);
            } else if (localSettings.getUserAddress() == -10) {
                addressesAdapter.setSelection(-10);
                SelectedAddress = null;
            } else if (localSettings.getUserAddress() != -1) {
                addressesAdapter.setSelection(localSettings.getUserAddress());
                SelectedAddress = addressModels.get(localSettings.getUserAddress());
            } else {
                addressesAdapter.setSelection(0);
                SelectedAddress = addressModels.get(0);
                localSettings.setUserAddress(0);
            }
        } catch (Exception ex) {
        }

    }

    @Override
    public void getSucessfullyStatistics(int count) {

    }

    @Override
    public void successfullyAdded() {
        try {
            // Clears the stored cart and the reorder flag so the next checkout starts empty, then
            // returns to the home screen.
            Utils.clearOrder(getActivity());     // Remove order
            localSettings.setReorder(false);
            Intent intent = new Intent(getActivity(),
                    MainActivity.class);
            intent.putExtra(MainActivity.OPEN_VIEW, HomeFragment.class.getName());
            startActivity(intent);
            getActivity().finish();
        } catch (Exception e) {
        }
    }

    @Override
    public void showPhonealreadyExist() {
        try {
            // The toast comes before the analytics bundle, so it still shows if SelectedAddress is
            // null and building the bundle throws.
            confirmOrderLayout.setEnabled(true);
            Utils.showToast(getActivity(), getResources().getString(R.string.alreadyPhoneExest));
            Bundle bundle = new Bundle();
            bundle.putString("city", SelectedAddress.CityName);
            bundle.putString("region", SelectedAddress.RegionName);
            Utils.setDataInFireBase(getActivity(), "Proceed_order_Failed", bundle);
        } catch (Exception e) {
        }
    }

    @Override
    public void showNoPharmacyAvaliable() {
        try {
            // Hides the no-data panel and shows the not-supported view for the selected area, then
            // logs the failed order with its city and region.
            confirmOrderLayout.setEnabled(true);
            mRlData.setVisibility(View.GONE);
            notSuportedView.setVisibility(View.VISIBLE);
            Bundle bundle = new Bundle();
            bundle.putString("city", SelectedAddress.CityName);
            bundle.putString("region", SelectedAddress.RegionName);
            Utils.setDataInFireBase(getActivity(), "Proceed_order_Failed", bundle);
        } catch (Exception e) {
        }
    }

    @Override
    public void showServerErrorFirebase(int position) {
        try {
            if (!isDetached() && getActivity() != null) {
                // Position 0 logs an order failure with an empty bundle, 1 a failed list load and
                // 2 a failed delete; every position then logs Failure_screens, with a screenName
                // only for 1 and 2.
                Bundle confirmOrderAddress = new Bundle();
                Bundle failureScreen = new Bundle();
                if (position == 0) {
                    Utils.setDataInFireBase(getActivity(), "Proceed_order_Failed_server", confirmOrderAddress);
                } else if (position == 1) {
                    Utils.setDataInFireBase(getActivity(), "Open_Address_screen_failure",new Bundle());
                    failureScreen.putString("screenName", "myAddresses");
                } else if(position == 2){
                    Utils.setDataInFireBase(getActivity(),"remove_address_failure",new Bundle());
                    failureScreen.putString("screenName", "myAddresses_removeAddress");
                }
                Utils.setDataInFireBase(getActivity(), "Failure_screens", failureScreen);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void showLoginErrorFirebase() {
        try {
            Bundle bundle = new Bundle();
            // The city and region come from SelectedAddress, so a null selection makes this throw
            // into the catch and nothing is logged.
            bundle.putString("city", SelectedAddress.CityName);
            bundle.putString("region", SelectedAddress.RegionName);
            Utils.setDataInFireBase(getActivity(), "Proceed_order_Failed_Token_expiry", bundle);
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {

        // Routes the three clickable controls bound in initView.
        switch (v.getId()) {
            case R.id.add_new_address:
                try {
                    switchToAddAddress();
                } catch (Exception ex) {
                }
                break;
            case R.id.retry_btn:
                try{
                    // Throws into the catch when the presenter has not been built yet.
                    myAdressesPresenter.getMyAdress(localSettings.getToken());
                }catch (Exception ex){
                }
                break;
            case R.id.confirm_order_layout:
                try {
                    // With nothing selected, a tap on the confirm bar does nothing.
                    if (SelectedAddress != null) {

                        if (!isDetached() && getActivity() != null) {
                            // In choose mode the bar only sets the main address; the result comes
                            // back in setAddressDefaultSuccessfully.
                            if(chooseAddress){
                                // set user address
                                myAdressesPresenter.SetMainAddress(localSettings.getToken(),SelectedAddress);
                            }else {
                                //get city from lat lng
                                if (SelectedAddress.CityName.equals("")) {
                                    // An English geocoder, so the admin area stored as the city
                                    // name is in English.
                                    Geocoder geocoder = new Geocoder(getActivity(), new Locale("en"));
                                    try {
                                        // A zero latitude or longitude counts as no location, and
                                        // the city stays empty without a lookup.
                                        if (SelectedAddress.Lattitude != 0 && SelectedAddress.Longitude != 0) {
                                            // Asks for at most one result and uses its admin area;
                                            // no result, a null area or an IOException all leave
                                            // the city empty.
                                            List<Address> addresses = geocoder.getFromLocation(SelectedAddress.Lattitude, SelectedAddress.Longitude, 1);
                                            if (addresses != null && addresses.size() > 0) {
                                                if (addresses.get(0).getAdminArea() != null)
                                                    SelectedAddress.CityName = addresses.get(0).getAdminArea();
                                                else
                                                    SelectedAddress.CityName = "";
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
                                // Cleared first, so repeated taps do not add the same cart lines
                                // twice.
                                drugOrderModels.clear();
                                if (localSettings.getProducts() != null) {
                                    // Only the id, price and quantity of each stored product go
                                    // into the order lines.
                                    products = new ArrayList<DrugModel>(Arrays.asList(localSettings.getProducts()));
                                    for (int i = 0; i < products.size(); i++) {
                                        DrugOrderModel drugOrderModel = new DrugOrderModel();
                                        drugOrderModel.DrugId = products.get(i).DrugId;
                                        drugOrderModel.Price = products.get(i).Price;
                                        drugOrderModel.Quantity = products.get(i).Quantity;
                                        drugOrderModels.add(drugOrderModel);
                                    }
                                }
                                // When nothing is stored, the fields keep the lists from the
                                // previous tap or their initial empty lists.
                                if (localSettings.getPrescription() != null) {
                                    prescriptions_preview = new ArrayList<AttatchmentModel>(Arrays.asList(localSettings.getPrescription()));
                                }
                                if (localSettings.getPrescriptionLinks() != null) {
                                    prescriptions_links = new ArrayList<String>(Arrays.asList(localSettings.getPrescriptionLinks()));
                                }

                                // Disabled to block duplicate orders until a callback such as
                                // showNotAllowed, showPhonealreadyExist or showAnotherError
                                // enables it again; successfullyAdded leaves this screen instead.
                                confirmOrderLayout.setEnabled(false);
                                String phonenumber = localSettings.getUserModel().PhoneNo;
                                ArrayList<String> comments = new ArrayList<>();
                                if (localSettings.getCommentsProduct() != null) {
                                    comments = new ArrayList<String>(Arrays.asList(localSettings.getCommentsProduct()));
                                }
                                // With no current coupon, null is sent as the code.
                                String cuponCode = localSettings.getCurrentCupon() == null ? null : localSettings.getCurrentCupon().Code;
                                // Only the reorder call also sends the prescription links.
                                if (localSettings.getReorder()) {
                                    myAdressesPresenter.ReOrder(localSettings.getToken(), SelectedAddress.AddressId, phonenumber, localSettings.getComment(), drugOrderModels, prescriptions_preview, prescriptions_links, comments, cuponCode);

                                } else {
                                    myAdressesPresenter.AddNewOrder(localSettings.getToken(), SelectedAddress.AddressId, phonenumber, localSettings.getComment(), drugOrderModels, prescriptions_preview, comments, cuponCode);
                                }
                            }


                        }

                    }
                } catch (Exception ex) {
                }
                break;
        }
    }

    /**
     * Switch to add address
     */
    private void switchToAddAddress() {
        // Passes the current address count, the screen mode and the host intent's promotion flag;
        // request code 1 brings the result back to onActivityResult.
        if (!isDetached() && getActivity() != null) {
            addAddressIntent = new Intent(getActivity(), AddNewAddressActivity.class);
            addAddressIntent.putExtra(AddNewAddressActivity.ADDRESSSIZE, adresses.size());
            addAddressIntent.putExtra(AddNewAddressActivity.IS_FROM_ORDER, isOrder);
            addAddressIntent.putExtra(AddNewAddressActivity.CHOOSE_ADDRESS, chooseAddress);
            addAddressIntent.putExtra(AddNewAddressActivity.IS_FROM_Promotion, getActivity().getIntent().getBooleanExtra(MyAddressesFragment.PROMOTIONORDER, false));
            startActivityForResult(addAddressIntent, 1);
        }
    }

    @Override
    public void onAddressClicked(final AddressModel address) {
        try{
            if (!isDetached() && getActivity() != null) {
                if (isOrder) {
                    // Stores the index of the matching address; with equal entries the last match
                    // wins.
                    for (int i = 0; i < adresses.size(); i++) {
                        if(adresses.get(i).equals(address)){
                            localSettings.setUserAddress(i);
                        }
                    }
                    SelectedAddress = address;
                } else if (chooseAddress) {
                    for (int i = 0; i < adresses.size(); i++) {
                        if(adresses.get(i).equals(address)){
                            localSettings.setUserAddress(i);
                        }
                    }
                    SelectedAddress = address;
                } else {
                    // The details screen gets the address through LocalSettings rather than
                    // through an intent extra.
                    localSettings.setAddressModel(address);
                    Intent intent = new Intent(getActivity(), AddressDetailsActivity.class);
                    getActivity().startActivity(intent);
                }
            }
        }catch (Exception ex){
        }
    }

    @Override
    public void onEditClicked(AddressModel address) {
    }

    @Override
    public void showNotAllowed() {
        try {
            // Re-enables the bar, shows the not-allowed toast, then logs the failure with the
            // selected city and region.
            if (!isDetached() && getActivity() != null) {
                confirmOrderLayout.setEnabled(true);
                Utils.showToast(getActivity(), getResources().getString(R.string.notValidToAddorderToast));
                Bundle bundle = new Bundle();
                bundle.putString("city", SelectedAddress.CityName);
                bundle.putString("region", SelectedAddress.RegionName);
                Utils.setDataInFireBase(getActivity(), "Proceed_order_Failed", bundle);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onDeleteClicked(final AddressModel address) {
        try{
            String msg ;
            // A main address, marked by IsDefault 1, gets a different warning text.
            if(address.IsDefault == 1)
            {
                msg = getResources().getString(R.string.delete_main_msg);
            }else {
                msg = getResources().getString(R.string.delete_msg);
            }
            AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(getActivity())
                    .setTitle("")
                    .setMessage(msg)
                    .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Deletion is sent only after the user confirms; the result arrives in
                            // deleteSuccessfully.
                            myAdressesPresenter.deleteAddress(localSettings.getToken(),address);
                        }
                    })
                    .setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
            final AlertDialog alert = mDialogBuilder.create();
            // Typefaces are applied in onShow because the message view and buttons exist only once
            // the dialog is shown.
            alert.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    TextView textView = (TextView) alert.findViewById(android.R.id.message);
                    Button buttonPositive = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                    Button buttonNegative = alert.getButton(AlertDialog.BUTTON_NEGATIVE);
                    Fonts fonts = MApplication.getInstance().getFonts();
                    textView.setTypeface(fonts.customFont());
                    buttonPositive.setTypeface(fonts.customFont());
                    buttonNegative.setTypeface(fonts.customFont());
                }
            });
            alert.show();
        }catch (Exception ex){
        }
    }

    @Override
    public void onSetMainAddressClicked(AddressModel address) {
        // Has no try block, so a missing presenter throws from this click; success is handled in
        // setAddressDefaultSuccessfully.
        myAdressesPresenter.SetMainAddress(localSettings.getToken(),address);
    }
}
