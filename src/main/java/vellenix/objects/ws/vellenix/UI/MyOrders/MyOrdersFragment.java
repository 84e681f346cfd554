/*
 * Shows the signed-in user's orders as a vertical list, with a horizontal row of status filter
 * chips above it. initView builds the views and a MyOrdersPresenter, then asks for all orders. The
 * presenter answers through the MyOrdersView callbacks, which toggle the loader, fill the list,
 * show the empty or offline panel, or send the user to login. Every path that makes a request
 * first clears the shared orders list and notifies its adapter, so old rows never stay on screen
 * while a new request runs. Tapping a chip maps its label to a status id and requests only orders
 * with that status.
 */
package vellenix.objects.ws.vellenix.UI.MyOrders;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import vellenix.objects.ws.vellenix.Adapters.FilterOrdersAdapter;
import vellenix.objects.ws.vellenix.Adapters.MyOrdersAdapter;
import vellenix.objects.ws.vellenix.Adapters.MyOrdersFilterAdapter;
import vellenix.objects.ws.vellenix.BaseFragment;
import vellenix.objects.ws.vellenix.Data.Models.FilterOrders;
import vellenix.objects.ws.vellenix.Data.Models.OrderModel;
import vellenix.objects.ws.vellenix.Injection.Injection;
import vellenix.objects.ws.vellenix.Listeners.OnFilterOrdersClickListenner;
import vellenix.objects.ws.vellenix.MApplication;
import vellenix.objects.ws.vellenix.Presenters.BasePresenter;
import vellenix.objects.ws.vellenix.Presenters.PresenterFactory;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.UI.Login.LoginActivity;
import vellenix.objects.ws.vellenix.Utilities.Fonts;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;
import vellenix.objects.ws.vellenix.Utilities.NetworkUtilities;
import vellenix.objects.ws.vellenix.Utilities.Utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the presenter's view, the listener for filter-chip taps and the retry click handler. The
 * spinner selection callbacks are also implemented, but their bodies are empty.
 */
public class MyOrdersFragment extends BaseFragment implements MyOrdersPresenter.MyOrdersView, AdapterView.OnItemSelectedListener, View.OnClickListener, OnFilterOrdersClickListenner {

    private MyOrdersPresenter myOrdersPresenter;
    private RecyclerView myOrders;
    private ProgressBar loadMore;
    private MyOrdersAdapter myOrdersAdapter;
    private RelativeLayout loaderLayout;
    private Spinner filter;
    private MyOrdersFilterAdapter filterAdapter;
    private ArrayList<String> filterData = new ArrayList<>();
    private ArrayList<Integer> filterColors = new ArrayList<>();
    private RecyclerView filterRecycler;
    private RelativeLayout mRlData;
    FilterOrdersAdapter filterOrdersAdapter;
    /**
     * Backing list of the filter chips, handed to filterOrdersAdapter. Its order sets the chip
     * positions that selectedItem stores.
     */
    private ArrayList<FilterOrders> filterData1 = new ArrayList<>();
    private ImageView mImgData;
    private TextView mTvData;
    private Fonts fonts;
    private TextView retryBtn;
    private Toolbar toolbar;
    private FrameLayout backLayout;
    private ImageView notificationIcon;
    private RelativeLayout filterLayout;
    private ImageView filterIcon;
    private LocalSettings localSettings;
    /**
     * This same list instance is given to myOrdersAdapter. It is only ever cleared or refilled in
     * place, and each change is followed by notifyDataSetChanged.
     */
    private ArrayList<OrderModel> orders = new ArrayList<>();
    /**
     * Position in filterData1 of the last chip tapped. 0 is All orders, and showNetworkError greys
     * the filter icon only in that case.
     */
    private int selectedItem = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_my_orders, container, false);
        // Any exception thrown while wiring the views is swallowed, and the layout is returned
        // with whatever setup had finished.
        try {
            initView(v);
        } catch (Exception e) {
        }
        return v;
    }

    @Override
    public PresenterFactory.PresenterType getPresenterType() {
        return PresenterFactory.PresenterType.Orders;
    }

    @Override
    public void onPresenterAvailable(BasePresenter presenter) {
        // The presenter passed in is not used. A fresh MyOrdersPresenter replaces the one built in
        // initView, and all orders are requested again.
        if (!isDetached() && getActivity() != null) {
            myOrdersPresenter = new MyOrdersPresenter(Injection.provideOrderRepository());
            myOrdersPresenter.setView(this, getActivity());
            filterOrders();
        }
    }

    /**
     * Order matters here. filterOrdersAdapter must exist before initFilter, which ends by
     * notifying it. myOrdersAdapter and localSettings must exist before filterOrders runs at the
     * end.
     */
    private void initView(View v) {
        filterRecycler = (RecyclerView) v.findViewById(R.id.filter_RecyclerView);
        filterRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        filterOrdersAdapter = new FilterOrdersAdapter(getActivity(), filterData1, this);
        filterRecycler.setAdapter(filterOrdersAdapter);


        initFilter();
        // The toolbar belongs to the host activity's layout, not this fragment's, so it is looked
        // up through getActivity(). It is made transparent and its back button hidden for this
        // screen.
        toolbar = getActivity().findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(Color.TRANSPARENT);
        backLayout = toolbar.findViewById(R.id.back_layout);
        backLayout.setVisibility(View.GONE);
        notificationIcon = getActivity().findViewById(R.id.notification_icon);

        // Only the navigation icon depends on the language flag; both branches set the same
        // notification icon.
        if (MApplication.getInstance().isArabic) {
            toolbar.setNavigationIcon(R.drawable.sidemenu_act);
            notificationIcon.setImageResource(R.drawable.notification);
        } else {
            toolbar.setNavigationIcon(R.drawable.sidemenu_en_act);
            notificationIcon.setImageResource(R.drawable.notification);
        }

        loaderLayout = (RelativeLayout) v.findViewById(R.id.loader_layout);
        myOrders = (RecyclerView) v.findViewById(R.id.my_orders);
        loadMore = (ProgressBar) v.findViewById(R.id.load_more);
        myOrders.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        myOrdersAdapter = new MyOrdersAdapter(getActivity(), orders, myOrders);
        myOrders.setAdapter(myOrdersAdapter);
        mRlData = (RelativeLayout) v.findViewById(R.id.rlData);
        mImgData = (ImageView) v.findViewById(R.id.img1);
        mTvData = (TextView) v.findViewById(R.id.txt1);
        retryBtn = (TextView) v.findViewById(R.id.retry_btn);
        filterLayout = (RelativeLayout) v.findViewById(R.id.spinner_layout);
        filterIcon = (ImageView) v.findViewById(R.id.filter_icon);
        localSettings = new LocalSettings(getActivity());

        fonts = MApplication.getInstance().getFonts();
        mTvData.setTypeface(fonts.customFont());
        retryBtn.setTypeface(fonts.customFont());

        retryBtn.setOnClickListener(this);
        // reset sets the presenter's paging index back to 0 before the first fetch.
        if (!isDetached() && getActivity() != null) {
            myOrdersPresenter = new MyOrdersPresenter(Injection.provideOrderRepository());
            myOrdersPresenter.setView(this, getActivity());
            orders.clear();
            myOrdersAdapter.notifyDataSetChanged();
            myOrdersPresenter.reset();
            filterOrders();
        }

    }

    /**
     * Rebuilds the chip list from scratch: 13 entries, each a localized label plus a status id.
     * All orders sits at position 0 with id 0. The ids here must match the ones onItemClicked
     * sends, since that method finds the status by comparing labels.
     */
    private void initFilter() {
        filterData.clear();
        filterColors.clear();
        filterData1.clear();
        // Each filter pairs its label with the order status id it requests
        FilterOrders all_orders = new FilterOrders(getResources().getString(R.string.all_orders), 0);
        filterData1.add(all_orders);

        FilterOrders order_created = new FilterOrders(getResources().getString(R.string.order_created), 14);
        filterData1.add(order_created);

        FilterOrders order_recieved_by_nd = new FilterOrders(getResources().getString(R.string.order_recieved_by_nd), 28);
        filterData1.add(order_recieved_by_nd);

        FilterOrders order_recieved_by_pharmacy = new FilterOrders(getResources().getString(R.string.order_recieved_by_pharmacy), 13);
        filterData1.add(order_recieved_by_pharmacy);

        FilterOrders order_under_preperation = new FilterOrders(getResources().getString(R.string.order_under_preperation), 17);
        filterData1.add(order_under_preperation);

        FilterOrders order_on_the_way = new FilterOrders(getResources().getString(R.string.order_on_the_way), 18);
        filterData1.add(order_on_the_way);


        FilterOrders order_delivered = new FilterOrders(getResources().getString(R.string.order_delivered), 20);
        filterData1.add(order_delivered);


        FilterOrders order_recieved_by_user = new FilterOrders(getResources().getString(R.string.order_recieved_by_user), 21);
        filterData1.add(order_recieved_by_user);

        FilterOrders order_ready_for_pickup = new FilterOrders(getResources().getString(R.string.order_ready_for_pickup), 19);
        filterData1.add(order_ready_for_pickup);


        FilterOrders order_rejected_by_pharmacy = new FilterOrders(getResources().getString(R.string.order_rejected_by_pharmacy), 27);
        filterData1.add(order_rejected_by_pharmacy);

        FilterOrders order_canceled_by_user = new FilterOrders(getResources().getString(R.string.order_canceled_by_user), 15);
        filterData1.add(order_canceled_by_user);

        FilterOrders order_rejected_by_payer = new FilterOrders(getResources().getString(R.string.order_rejected_by_payer), 29);
        filterData1.add(order_rejected_by_payer);

        FilterOrders order_canceled_by_nd = new FilterOrders(getResources().getString(R.string.order_canceled_by_nd), 30);
        filterData1.add(order_canceled_by_nd);
        // Notifies only after all 13 entries are added, so the row redraws once.
        filterOrdersAdapter.notifyDataSetChanged();


    }

    /**
     * Always calls getAllMyOrders, whatever chip is selected. Clearing first empties the list on
     * screen while the request is in flight.
     */
    private void filterOrders() {
        orders.clear();
        myOrdersAdapter.notifyDataSetChanged();
        myOrdersPresenter.getAllMyOrders(localSettings.getToken());
    }

    private void disableSpinner() {
        filter.setEnabled(false);
    }

    private void enableSpinner() {
        filter.setEnabled(true);
        filterIcon.setImageResource(R.drawable.my_orders_dropdown);
    }

    @Override
    public void showLoading() {
        // Guards against presenter callbacks that arrive after the fragment has left its activity.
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
    public void showNoData() {
        // Shows the empty-state panel: app-colored text, the no-data image and no retry button. It
        // also hides the load-more spinner if it is showing. Exceptions are swallowed.
        try {
            if (!isDetached() && getActivity() != null) {

                mRlData.setVisibility(View.VISIBLE);
                mTvData.setText(getResources().getText(R.string.no_data));
                mTvData.setTextColor(getResources().getColor(R.color.app_color));
                retryBtn.setVisibility(View.GONE);
                mImgData.setImageResource(R.drawable.nodata_ic);
                // The panel itself is disabled; on the offline variant only retryBtn takes clicks.
                mRlData.setEnabled(false);
                if (loadMore.getVisibility() == View.VISIBLE) {
                    loadMore.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void showNetworkError() {
        try {
            if (!isDetached() && getActivity() != null) {
                // Connectivity is checked when this callback runs. If online, the error is treated
                // as passing and all orders are fetched again at once. If offline, the
                // no-connection panel is shown with its retry button.
                if (NetworkUtilities.isInternetConnection(getActivity())) {
                    showLoading();
                    // The cache flag is cleared here. setMyOrders sets it to true again once a
                    // list arrives.
                    localSettings.setOrdersFromCache(false);
                    if (selectedItem == 0) {
                        filterIcon.setImageResource(R.drawable.dropdown_grey);
                    }
                    // The refetch is skipped when no presenter exists yet; the loader has already
                    // been shown by then.
                    if (myOrdersPresenter != null) {
                        orders.clear();
                        myOrdersAdapter.notifyDataSetChanged();
                        myOrdersPresenter.reset();
                        filterOrders();
                    }
                } else {
                    mRlData.setVisibility(View.VISIBLE);
                    mTvData.setText(getResources().getText(R.string.no_connection_tap_to_try));
                    mTvData.setTextColor(getResources().getColor(R.color.black));
                    // setTextSize(float) takes sp units. showNoData does not reset the size, so it
                    // stays 18 if that panel is shown later.
                    mTvData.setTextSize(18);
                    mImgData.setImageResource(R.drawable.noconnection);

                    retryBtn.setVisibility(View.VISIBLE);
                    if (loadMore.getVisibility() == View.VISIBLE) {
                        loadMore.setVisibility(View.GONE);
                    }


                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void showAnotherError() {
        try {
            if (!isDetached() && getActivity() != null) {
                // Shows a generic error toast, then passes a "Failure_screens" event tagged with
                // screenName "MyOrders" to Utils.setDataInFireBase.
                Utils.showToast(getActivity(), getResources().getString(R.string.something_wrong));
                Bundle bundle = new Bundle();
                bundle.putString("screenName", "MyOrders");
                Utils.setDataInFireBase(getActivity(), "Failure_screens", bundle);

            }
        } catch (Exception e) {

        }
    }

    /**
     * Removes the stored token (if present) and the stored user, then opens LoginActivity.
     * NEW_TASK together with CLEAR_TASK clears the existing task, and finish() closes this
     * activity, so Back cannot return to the orders screen.
     */
    @Override
    public void showLoginError() {
        if (!isDetached() && getActivity() != null) {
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
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Hides the panel, empties the list, resets paging and requests all orders again. Any
     * exception, such as a presenter not yet set, is swallowed.
     */
    @Override
    public void onClick(View v) {
        try {
            if (v.getId() == R.id.retry_btn) {
                mRlData.setVisibility(View.GONE);
                orders.clear();
                myOrdersAdapter.notifyDataSetChanged();
                myOrdersPresenter.reset();
                filterOrders();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Refetches all orders on each resume once a presenter exists. initView has already requested
     * them on creation, so the first resume sends another request.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {

            if (!isDetached() && getActivity() != null) {
                if (myOrdersPresenter != null) {
                    orders.clear();
                    myOrdersAdapter.notifyDataSetChanged();
                    myOrdersPresenter.reset();
                    filterOrders();

                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Replaces the whole list with the result; it never appends. It also records the cache and
     * just-updated flags and stores today's date in LocalSettings.
     */
    @Override
    public void setMyOrders(List<OrderModel> orders) {
        try {
            this.orders.clear();
            localSettings.setOrdersFromCache(true);
            localSettings.setIsJustUpdated(false);
            // Locale.ENGLISH keeps the stored digits Western whatever the device language,
            // including Arabic. The pattern gives a two-digit month and day and a four-digit year.
            DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
            Date date = new Date();
            localSettings.setCurrentDateOfMyOrders(dateFormat.format(date));
            // An empty result still notifies the adapter, so the cleared list is drawn before the
            // no-data panel appears.
            if (orders.size() != 0) {
                mRlData.setVisibility(View.GONE);
                this.orders.addAll(orders);
                myOrdersAdapter.notifyDataSetChanged();
            } else {
                myOrdersAdapter.notifyDataSetChanged();
                showNoData();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Clears the list, resets paging and sets both adapter flags back to true before the new
     * request. It then picks the status by comparing the tapped label with the localized strings
     * from initFilter.
     */
    @Override
    public void onItemClicked(FilterOrders data) {
        if (mRlData.getVisibility() == View.VISIBLE) {
            mRlData.setVisibility(View.GONE);
        }
        orders.clear();
        myOrdersAdapter.notifyDataSetChanged();
        myOrdersPresenter.reset();
        myOrdersAdapter.setMoreDataAvailable(true);
        myOrdersAdapter.setIsFirst(true);
        String item = data.name;
        // Labels are compared with the same string resources initFilter used, so matching works in
        // either language. A label that matches no branch sends no request and leaves selectedItem
        // unchanged.
        if (item.equals(getResources().getString(R.string.all_orders))) {
            myOrdersPresenter.getAllMyOrders(localSettings.getToken());
            // Finds the tapped chip's position by name. The labels are distinct, so exactly one
            // index matches; for All orders it is 0.
            for (int i = 0; i < filterData1.size(); i++) {
                if (filterData1.get(i).name.equals(item)) {
                    selectedItem = i;
                }
            }

        } else if (item.equals(getResources().getString(R.string.order_created))) {

            // Order created chip: status 14, position 1 in filterData1, so selectedItem becomes 1.
            myOrdersPresenter.getMyOrders(localSettings.getToken(), 14);
            for (int i = 0; i < filterData1.size(); i++) {
                if (filterData1.get(i).name.equals(item)) {
                    selectedItem = i;
                }
            }
        } else if (item.equals(getResources().getString(R.string.order_recieved_by_nd))) {

            myOrdersPresenter.getMyOrders(localSettings.getToken(), 28);
            for (int i = 0; i < filterData1.size(); i++) {
                if (filterData1.get(i).name.equals(item)) {
                    selectedItem = i;
                }
            }
        } else if (item.equals(getResources().getString(R.string.order_recieved_by_pharmacy))) {

            myOrdersPresenter.getMyOrders(localSettings.getToken(), 13);
            for (int i = 0; i < filterData1.size(); i++) {
                if (filterData1.get(i).name.equals(item)) {
                    selectedItem = i;
                }
            }
        } else if (item.equals(getResources().getString(R.string.order_under_preperation))) {

            myOrdersPresenter.getMyOrders(localSettings.getToken(), 17);
            for (int i = 0; i < filterData1.size(); i++) {
                if (filterData1.get(i).name.equals(item)) {
                    selectedItem = i;
                }
            }
        } else if (item.equals(getResources().getString(R.string.order_delivered))) {

            myOrdersPresenter.getMyOrders(localSettings.getToken(), 20);
            for (int i = 0; i < filterData1.size(); i++) {
                if (filterData1.get(i).name.equals(item)) {
                    selectedItem = i;
                }
            }
        } else if (item.equals(getResources().getString(R.string.order_on_the_way))) {

            myOrdersPresenter.getMyOrders(localSettings.getToken(), 18);
            for (int i = 0; i < filterData1.size(); i++) {
                if (filterData1.get(i).name.equals(item)) {
                    selectedItem = i;
                }
            }
        } else if (item.equals(getResources().getString(R.string.order_delivered))) {

            myOrdersPresenter.getMyOrders(localSettings.getToken(), 20);
            for (int i = 0; i < filterData1.size(); i++) {
                if (filterData1.get(i).name.equals(item)) {
                    selectedItem = i;
                }
            }
        } else if (item.equals(getResources().getString(R.string.order_recieved_by_user))) {

            myOrdersPresenter.getMyOrders(localSettings.getToken(), 21);
            for (int i = 0; i < filterData1.size(); i++) {
                if (filterData1.get(i).name.equals(item)) {
                    selectedItem = i;
                }
            }
        } else if (item.equals(getResources().getString(R.string.order_ready_for_pickup))) {

            // Ready for pickup chip: status 19, at position 8 in initFilter's order.
            myOrdersPresenter.getMyOrders(localSettings.getToken(), 19);
            for (int i = 0; i < filterData1.size(); i++) {
                if (filterData1.get(i).name.equals(item)) {
                    selectedItem = i;
                }
            }
        } else if (item.equals(getResources().getString(R.string.order_rejected_by_pharmacy))) {

            myOrdersPresenter.getMyOrders(localSettings.getToken(), 27);
            for (int i = 0; i < filterData1.size(); i++) {
                if (filterData1.get(i).name.equals(item)) {
                    selectedItem = i;
                }
            }
        } else if (item.equals(getResources().getString(R.string.order_canceled_by_user))) {

            myOrdersPresenter.getMyOrders(localSettings.getToken(), 15);
            for (int i = 0; i < filterData1.size(); i++) {
                if (filterData1.get(i).name.equals(item)) {
                    selectedItem = i;
                }
            }
        } else if (item.equals(getResources().getString(R.string.order_rejected_by_payer))) {

            myOrdersPresenter.getMyOrders(localSettings.getToken(), 29);
            for (int i = 0; i < filterData1.size(); i++) {
                if (filterData1.get(i).name.equals(item)) {
                    selectedItem = i;
                }
            }
        } else if (item.equals(getResources().getString(R.string.order_canceled_by_nd))) {

            // Last chip in initFilter: status 30, so selectedItem becomes 12.
            myOrdersPresenter.getMyOrders(localSettings.getToken(), 30);
            for (int i = 0; i < filterData1.size(); i++) {
                if (filterData1.get(i).name.equals(item)) {
                    selectedItem = i;
                }
            }
        }
    }
}
