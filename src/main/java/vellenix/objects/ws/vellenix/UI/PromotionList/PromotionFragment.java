/*
 * Fragment that lists promotions, held as AdsModel items, in a vertical RecyclerView, and serves
 * as the PromotionPresenter's view and as a location listener. onCreateView wires the layout, the
 * activity's toolbar, fonts and the locale string, then starts the location-permission check.
 * onPresenterAvailable later builds its own PromotionPresenter and requests promotions with the
 * saved token. Results return through the PromotionView callbacks, which switch between the
 * loader, the list, the empty state and the error panel. The location path fills lat, lang,
 * cityName and city_id, and after a permission answer hands cityName and city_id to getAllCities.
 */
package vellenix.objects.ws.vellenix.UI.PromotionList;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import vellenix.objects.ws.vellenix.Adapters.CategoryPromotionAdapter;
import vellenix.objects.ws.vellenix.Adapters.PhonesAdapter;
import vellenix.objects.ws.vellenix.BaseFragment;
import vellenix.objects.ws.vellenix.Data.Models.AdsModel;
import vellenix.objects.ws.vellenix.Injection.Injection;
import vellenix.objects.ws.vellenix.Listeners.Locationlistener;
import vellenix.objects.ws.vellenix.MApplication;
import vellenix.objects.ws.vellenix.Presenters.BasePresenter;
import vellenix.objects.ws.vellenix.Presenters.PresenterFactory;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.UI.AddAddress.GPSTracker;
import vellenix.objects.ws.vellenix.UI.Home.MainActivity;
import vellenix.objects.ws.vellenix.Utilities.Fonts;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;
import vellenix.objects.ws.vellenix.Utilities.Utils;

import java.util.ArrayList;
import java.util.List;

public class PromotionFragment extends BaseFragment implements PromotionPresenter.PromotionView, View.OnClickListener, Locationlistener {


    private RelativeLayout data, call_hotline;
    private RelativeLayout no_data_promo;
    private RecyclerView promotion_list;

    private TextView nopromotitle, nopromoDetails;


    /**
     * Backing list for categoryPromotionAdapter, created in initView; setPromotions clears and
     * refills this same object and then notifies the adapter.
     */
    private ArrayList<AdsModel> categoryPromotions;
    private CategoryPromotionAdapter categoryPromotionAdapter;

    private TextView title;
    private Toolbar toolbar;
    private FrameLayout backLayout;

    private RelativeLayout filterLayout, tvfilterlay, loaderLayout, notification_layout;
    private ImageView filterIcon, mImgData, notificationIcon;
    private TextView tvfilter, mTvData, retryBtn;
    /**
     * Mirrors the loader's visibility: showLoading sets it true and hideLoading sets it false.
     */
    private Boolean isLoading = false;
    private PromotionPresenter promotionPresenter;
    private Spinner filter, filter_cat;
    ArrayAdapter<String> citesAdapter, catAdapter;
    private ArrayList<String> filterData = new ArrayList<>(), catArr;
    private ArrayList<Integer> filterColors = new ArrayList<>();
    private PhonesAdapter phonesAdapter;
    private int selectedItem = 0;
    private int selected_cat_Item = 0;


    /**
     * local becomes "en_US" when the saved locale is "en" and "ar_EG" for any other value; it is
     * recomputed before each request path.
     */
    private String cityName = "", local = "", token = "";
    private double lat = 0.0, lang = 0.0;
    /**
     * city_id starts at -1, and the location code overwrites it with -2 or -3.
     */
    private int city_id = -1, cat_id = -1;
    /**
     * Each initialiser copies the previous flag, so firstTime through first_filiteration all start
     * true, and call_before starts false.
     */
    private Boolean firstTime = true, fromSelection = firstTime, firstTimeCAt = fromSelection, fromSelectionCAt = firstTimeCAt, first_filiteration = fromSelectionCAt, call_before = false;
    private boolean openDialoug;
    private LocalSettings localSettings;
    private boolean isGetCat;
    private RelativeLayout mRlData;
    private Dialog dialog;
    private Fonts fonts;
private ArrayList<String> cities = new ArrayList<>();
    boolean ispharmacy = true;

    /**
     * isGetCat starts true and is the value later passed to getAllCities; openDialoug turns true
     * once a permission request is issued.
     */
    public PromotionFragment() {

        openDialoug = false;
        isGetCat = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_promotion_list, container, false);

        // Any exception from view setup, such as missing fragment arguments, is swallowed, and the
        // partly wired view is still returned.
        try {


            fonts = MApplication.getInstance().getFonts();
            initView(view);
            setFonts();

        } catch (Exception e) {

        }
        return view;
    }


    private void initView(View view) {
        // The guard matters because the toolbar and notification views are looked up on the host
        // activity, not in this fragment's layout.
        if (!isDetached() && getActivity() != null) {
            // Throws if the fragment was created without arguments; when the key is absent the
            // flag becomes false, overriding the field's initial true.
            ispharmacy = getArguments().getBoolean("ispharmacy", false);
            mRlData = view.findViewById(R.id.rlData);
            mImgData = view.findViewById(R.id.img1);
            mTvData =  view.findViewById(R.id.txt1);
            retryBtn =  view.findViewById(R.id.retry_btn);
            title =  view.findViewById(R.id.title);
            no_data_promo =  view.findViewById(R.id.no_data_promo);
            data =  view.findViewById(R.id.data);
            nopromotitle =  view.findViewById(R.id.noPromotionTxt);
            nopromoDetails =  view.findViewById(R.id.noPromotionTxtDetails);
            filterLayout = view.findViewById(R.id.filter_layout);
            filter = view.findViewById(R.id.filter);
            filter_cat = view.findViewById(R.id.filter_cat);


            categoryPromotions = new ArrayList<>();

            // These changes act on the host activity's toolbar, not on a view of this fragment.
            toolbar = getActivity().findViewById(R.id.toolbar);
            toolbar.setBackgroundColor(Color.TRANSPARENT);

            backLayout = toolbar.findViewById(R.id.back_layout);
            backLayout.setVisibility(View.GONE);

            notificationIcon = getActivity().findViewById(R.id.notification_icon);
            notification_layout = getActivity().findViewById(R.id.notification_layout);

            // Only the navigation icon differs by language; both branches set the same
            // notification icon.
            if (MApplication.getInstance().isArabic) {
                toolbar.setNavigationIcon(R.drawable.sidemenu_act);
                notificationIcon.setImageResource(R.drawable.notification);

            } else {
                toolbar.setNavigationIcon(R.drawable.sidemenu_en_act);
                notificationIcon.setImageResource(R.drawable.notification);

            }


            loaderLayout =  view.findViewById(R.id.loader_layout);



            call_hotline =  view.findViewById(R.id.call_hotline);


            promotion_list =  view.findViewById(R.id.promotion_list);
            promotion_list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            categoryPromotionAdapter = new CategoryPromotionAdapter(getActivity(), categoryPromotions);
            promotion_list.setAdapter(categoryPromotionAdapter);


            localSettings = new LocalSettings(getActivity());
            // The notification area shows only when a token is saved.
            if (localSettings.getToken() == null) {
                notification_layout.setVisibility(View.GONE);


            } else
                notification_layout.setVisibility(View.VISIBLE);


            if (localSettings.getLocal().equals("en"))
                local = "en_US";
            else
                local = "ar_EG";
            mTvData.setTypeface(fonts.customFont());
            retryBtn.setTypeface(fonts.customFont());

            retryBtn.setOnClickListener(this);
            // Runs last, so the views are in place; it either requests a permission or reads the
            // location right away.
            checkPermissionLocation();
        }


    }

    /**
     * Depends on fonts and the text views set in onCreateView and initView, so it must run after
     * them.
     */
    private void setFonts() {
        if (!isDetached() && getActivity() != null) {
            title.setTypeface(fonts.customFontTitleBD());
            nopromoDetails.setTypeface(fonts.customFontTitleBD());
            nopromotitle.setTypeface(fonts.customFontTitleBD());
        }
    }


    @Override
    public void onClick(View view) {
        try {


            switch (view.getId()) {

                case R.id.retry_btn:
                    // Retry does nothing until onPresenterAvailable has created the presenter. It
                    // asks for the promotions again.
                    if (promotionPresenter != null) {
                        // The locale string is refreshed here, as in the other request paths.
                        if (localSettings.getLocal().equals("en"))
                            local = "en_US";
                        else
                            local = "ar_EG";
                        promotionPresenter.getPromotions(localSettings.getToken());
                    }
                    break;
            }

        } catch (Exception e) {

        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public PresenterFactory.PresenterType getPresenterType() {
        return PresenterFactory.PresenterType.Ambulance;
    }

    @Override
    public void onPresenterAvailable(BasePresenter presenter) {
        // localSettings comes from initView; if that setup failed, the exception is swallowed here
        // and no promotions are requested.
        try {
            Log.i("sam_promotion", "onPresenterAvailable: test");
            if (localSettings.getLocal().equals("en"))
                local = "en_US";
            else
                local = "ar_EG";


            // A new presenter is built from the ads repository, and the presenter passed in is not
            // used. setView must precede getPromotions, because the presenter reads the view at
            // the start of the request.
            promotionPresenter = new PromotionPresenter(Injection.provideAdsRepository());
            promotionPresenter.setView(this, getActivity());
            promotionPresenter.getPromotions(localSettings.getToken());
        } catch (Exception e) {
        }

    }


    @Override
    public void showLoading() {
        if (!isDetached() && getActivity() != null) {
            isLoading = true;
            loaderLayout.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void hideLoading() {
        if (!isDetached() && getActivity() != null) {
            isLoading = false;
            loaderLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void showNetworkError() {
        if(!isDetached() && getActivity() !=null) {
            // Shows the error panel with the retry button and hides the empty state; both spinners
            // are re-enabled.
            mRlData.setVisibility(View.VISIBLE);
            filter.setEnabled(true);
            filter_cat.setEnabled(true);
            no_data_promo.setVisibility(View.GONE);
            mTvData.setText(getResources().getText(R.string.no_connection_tap_to_try));

            // setTextSize with a single float uses scaled pixels, so this is 18sp.
            mTvData.setTextSize(18);
            mImgData.setImageResource(R.drawable.noconnection);
            mTvData.setTextColor(getResources().getColor(R.color.black));

            retryBtn.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void showAnotherError() {
        if (!isDetached() && getActivity() != null) {
            Utils.showToast(getActivity(), getResources().getString(R.string.something_wrong));
        }
    }

    @Override
    public void showNoData() {
        try {
            if (!isDetached() && getActivity() != null) {
                // The empty state reveals the filter row. The city spinner is enabled only when
                // there are more than two cities, for example 3, and otherwise keeps its current
                // state. The category spinner is always enabled.
                if (filterLayout.getVisibility() == View.GONE)
                    filterLayout.setVisibility(View.VISIBLE);

                if(cities.size() >2)
                    filter.setEnabled(true);

                filter_cat.setEnabled(true);

                no_data_promo.setVisibility(View.VISIBLE);
                promotion_list.setVisibility(View.GONE);

                // Logs an analytics event with an empty bundle each time the empty state is shown.
                Bundle bundle = new Bundle();
                Utils.setDataInFireBase(getActivity(), "Open_promotion_list_noData", bundle);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void showLoginError() {

        if (!isDetached() && getActivity() != null) {
            // CLEAR_TOP with NEW_TASK restarts MainActivity, dropping activities above it, and
            // finishing the host keeps Back from returning to this screen.
            Intent intent = new Intent(getActivity(), MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            getActivity().finish();
        }
    }

    /**
     * Reads one GPS fix into lat and lang and resolves the city name with the tracker set up for
     * "en". A trailing " Governorate" is cut, so "Giza Governorate" becomes "Giza".
     */
    public void getCurrentAddress() {
        if (!isDetached() && getActivity() != null) {
            GPSTracker gpsTracker = new GPSTracker(getActivity(), this, "en");
            // city_id -2: city resolved from GPS, -3: no usable location
            if (gpsTracker.getIsGPSTrackingEnabled()) {
                gpsTracker.getLocation();
                this.lang = gpsTracker.getLongitude();
                this.lat = gpsTracker.getLatitude();

                cityName = gpsTracker.getCityName(getActivity());

                if (cityName.contains("Governorate")) {
                    cityName = cityName.substring(0, cityName.indexOf(" Governorate"));
                }
                city_id = -2;


                if (cityName.equals("")) {
                    city_id = -3;
                }
                // Stops location updates once the single reading has been taken.
                gpsTracker.stopUsingGPS();


            } else {
                // Without GPS tracking enabled there is no location to read, so the no-location
                // code is used.
                city_id = -3;

            }
        }
    }

    /**
     * On API 21 or lower the location is read at once. Above that, without fine location, coarse
     * location is requested when a rationale for it is due and it is missing; otherwise fine
     * location is requested. Both requests use request code 20, which onRequestPermissionsResult
     * checks. On API 22 neither request branch runs, since both require API 23, so no location is
     * read.
     */
    void checkPermissionLocation() {
        if (Build.VERSION.SDK_INT > 21) {
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT >= 23) {
                        requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                                20);
                        openDialoug = true;

                    }
                } else {
                    if (Build.VERSION.SDK_INT >= 23) {
                        requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                20);
                        openDialoug = true;

                    }
                }
            } else {
                // Fine location is already granted, so the address is read now and no permission
                // callback follows.
                if (!isDetached() && getActivity() != null) {
                    getCurrentAddress();


                }
            }
        } else {
            getCurrentAddress();

        }
    }


    /**
     * The list is replaced in place and shown, and any error panel is hidden. The presenter calls
     * this even for an empty result and then calls showNoData, which hides the list again.
     */
    @Override
    public void setPromotions(List<AdsModel> promotionList) {
        try {

            if (!isDetached() && getActivity() != null) {

                categoryPromotions.clear();
                categoryPromotions.addAll(promotionList);
                categoryPromotionAdapter.notifyDataSetChanged();

                if (mRlData.getVisibility() == View.VISIBLE)
                    mRlData.setVisibility(View.GONE);

                Utils.setDataInFireBase(getActivity(), "Open_promotion_list_successfully", new Bundle());
                no_data_promo.setVisibility(View.GONE);
                promotion_list.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {

        }
    }

    @Override
    public void showServerErrorFirebase() {
        // Only logs a failure event; nothing on screen changes.
        try {
            Bundle bundle = new Bundle();
            Utils.setDataInFireBase(getActivity(), "Open_promotion_list_failure", bundle);
        } catch (Exception e) {

        }
    }

    @Override
    public void openLocationSettings() {

    }

    /**
     * Same derivation as getCurrentAddress, except that exceptions are swallowed and stopUsingGPS
     * is not called afterwards.
     */
    @Override
    public void onLocationChange() {
        try {
            if (!isDetached() && getActivity() != null) {
                GPSTracker gpsTracker = new GPSTracker(getActivity(), this, "en");
                if(gpsTracker.getIsGPSTrackingEnabled())
                {
                    gpsTracker.getLocation();
                    this.lang = gpsTracker.getLongitude();
                    this.lat = gpsTracker.getLatitude();

                    cityName = gpsTracker.getCityName(getActivity());

                    if (cityName.contains("Governorate")) {
                        cityName = cityName.substring(0, cityName.indexOf(" Governorate"));
                    }
                    city_id = -2;

                    if (cityName.equals("")) {
                        city_id = -3;

                    }

                }else{
                    city_id = -3;
                }

            }
        }catch (Exception e){

        }
    }

    /**
     * For request code 20, a grant reads the location first, so getAllCities receives the resolved
     * cityName and city_id. A denial, or an empty grantResults as delivered when the request is
     * interrupted, sets city_id to -3. If the presenter does not exist yet, the resulting
     * exception is swallowed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {

            if (localSettings.getLocal().equals("en"))
                local = "en_US";
            else
                local = "ar_EG";

            if (requestCode == 20) {


                if (grantResults.length > 0 &&
                        grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    getCurrentAddress();
                   // The token argument is passed as an empty string.
                   promotionPresenter.getAllCities(local, "", isGetCat, cityName, city_id);


                } else {
                    // permission denied
                    city_id = -3;

                        promotionPresenter.getAllCities(local, "", isGetCat, cityName, city_id);

                }
            }

        } catch (Exception e) {

        }
    }
        /**
         * Builds a two-button login prompt. The positive button casts the host to MainActivity and
         * calls login, so the host must be a MainActivity. The negative button only closes the
         * dialog.
         */
        private void showLoginDialog () {
            if (!isDetached() && getActivity() != null) {
                final AlertDialog alert = new AlertDialog.Builder(getActivity())
                        .setTitle("")
                        .setMessage(getResources().getString(R.string.logoin_message))
                        .setPositiveButton(getResources().getString(R.string.login), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                ((MainActivity) getActivity()).login();

                            }
                        }).setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {

                            }
                        }).create();


                // Fonts are set in the show listener because the message view and buttons are only
                // available once the dialog is shown; before that getButton returns null.
                alert.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        TextView messageView = alert.findViewById(android.R.id.message);
                        Button btn2 = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                        Button btn1 = alert.getButton(AlertDialog.BUTTON_NEGATIVE);
                        Fonts fonts = MApplication.getInstance().getFonts();
                        messageView.setTypeface(fonts.customFont());
                        btn2.setTypeface(fonts.customFont());
                        btn1.setTypeface(fonts.customFont());


                    }
                });

                alert.show();
            }


    }
}
