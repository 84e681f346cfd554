/*
 * Shows a paged list of manufacturers in a RecyclerView, appends each page the presenter delivers,
 * and opens the product list for a tapped manufacturer. onCreateView builds the views first; then,
 * when the base class reports a presenter, the fragment creates a ManufacturerPresenter, attaches
 * itself as its view and requests the first page. Further pages are requested from the scroll
 * listener, and the retry button repeats a request. The presenter answers through the
 * ManufacturerView methods, each of which checks that the fragment is still attached before
 * touching views.
 */
package vellenix.objects.ws.vellenix.UI.Manufacturer;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import vellenix.objects.ws.vellenix.Adapters.CategoriesAdapter;
import vellenix.objects.ws.vellenix.BaseFragment;
import vellenix.objects.ws.vellenix.Data.Models.AllCategoriesModel;
import vellenix.objects.ws.vellenix.Injection.Injection;
import vellenix.objects.ws.vellenix.Listeners.OnManufacturerOrCategoryClickListener;
import vellenix.objects.ws.vellenix.MApplication;
import vellenix.objects.ws.vellenix.Presenters.BasePresenter;
import vellenix.objects.ws.vellenix.Presenters.PresenterFactory;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.UI.ManufacturerOrCategoryProducts.ManufacturerOrCategoryProductsActivity;
import vellenix.objects.ws.vellenix.Utilities.Fonts;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;
import vellenix.objects.ws.vellenix.Utilities.Utils;

import java.util.ArrayList;
import java.util.List;

public class ManufacturerFragment extends BaseFragment implements ManufacturerPresenter.ManufacturerView, View.OnClickListener,
        OnManufacturerOrCategoryClickListener {

    private RecyclerView manufacturerList;
    private ProgressBar loadMore;
    private ManufacturerPresenter manufacturerPresenter;
    private RelativeLayout loaderLayout, errorLayout;
    private LocalSettings localSettings;
    private Fonts fonts;
    private TextView errorText, retryBtn;
    private ImageView errorImage;
    /**
     * Collects the rows of every page received. It is passed to the adapter in initView, and
     * showManufacturers appends to it before notifying the adapter.
     */
    private ArrayList<AllCategoriesModel> manufacturers = new ArrayList<>();
    private CategoriesAdapter adapter;

    public ManufacturerFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Setup exceptions are caught, so the inflated view is returned even if initialisation
        // stops partway.
        View view = inflater.inflate(R.layout.fragment_manufacturer, container, false);
        try {
            initView(view);
            setFonts();
        } catch (Exception ex) {
        }
        return view;
    }

    private void initView(final View view) {
        // Created here because onPresenterAvailable and the scroll listener read the language from
        // it.
        localSettings = new LocalSettings(getActivity());
        manufacturerList = view.findViewById(R.id.manufacturer_list);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        manufacturerList.setLayoutManager(llm);
        adapter = new CategoriesAdapter(getActivity(), manufacturers, this);
        manufacturerList.setAdapter(adapter);
        manufacturerList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Load the next page once the list has come to rest at its end
                if (!recyclerView.canScrollVertically(0)) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (manufacturerPresenter.getMoreDataAvailable()) {
                            // The page counter stays at 1 until the first page succeeds, so
                            // scrolling never requests the first page. That request comes from
                            // onPresenterAvailable or from the retry button.
                            if (manufacturerPresenter.getPage() != 1) {
                                // Shows the footer spinner for the following page. The error and
                                // data callbacks hide it again.
                                loadMore.setVisibility(View.VISIBLE);
                                manufacturerPresenter.getManufacturer(localSettings.getLocal());
                            }
                        }
                    }
                }
            }
        });
        loaderLayout = view.findViewById(R.id.loader_layout);
        loadMore = view.findViewById(R.id.load_more);
        errorLayout = view.findViewById(R.id.rlData);
        errorLayout.setOnClickListener(this);
        errorImage = view.findViewById(R.id.img1);
        errorText = view.findViewById(R.id.txt1);
        retryBtn = view.findViewById(R.id.retry_btn);
        retryBtn.setOnClickListener(this);
    }

    /**
     * Runs after initView, because it styles views found there with the app-wide custom font.
     */
    private void setFonts() {
        fonts = MApplication.getInstance().getFonts();
        errorText.setTypeface(fonts.customFont());
        retryBtn.setTypeface(fonts.customFont());
    }


    @Override
    public PresenterFactory.PresenterType getPresenterType() {
        return PresenterFactory.PresenterType.Manufacturer;
    }

    @Override
    public void onPresenterAvailable(BasePresenter presenter) {
        try {
            // Skips setup once the fragment has left its activity. Here the stored locale is
            // passed as the language for the request.
            if (!isDetached() && getActivity() != null) {
                manufacturerPresenter = new ManufacturerPresenter(Injection.provideMedicationRepository());
                manufacturerPresenter.setView(this, getActivity());
                manufacturerPresenter.getManufacturer(localSettings.getLocal());
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void onClick(View view) {
        try {
            // Asks for the current page again. The presenter drops the call if a request is
            // already running or no more data is expected.
            if (view.getId() == R.id.retry_btn) {
                manufacturerPresenter.getManufacturer(localSettings.getLocal());
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void onManufacturerOrCategoryClick(int itemId, AllCategoriesModel item) {
        // The tapped item's id is sent as the manufacturer id, and the category name extras are
        // sent as empty strings.
        Intent intent = new Intent(getActivity(), ManufacturerOrCategoryProductsActivity.class);
        intent.putExtra("manufacturer_id", itemId);
        intent.putExtra("category_namear", "");
        intent.putExtra("category_nameen", "");
        intent.putExtra("sub_category_namear", "");
        intent.putExtra("category_nameen", "");
        startActivity(intent);
    }

    @Override
    public void showLoading() {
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

    /**
     * The full-screen error with a retry button is shown.
     */
    @Override
    public void showNetworkImageError() {
        try {
            if (!isDetached() && getActivity() != null) {
                // The footer spinner is hidden first, so it does not stay visible behind the
                // error.
                if (loadMore.getVisibility() == View.VISIBLE) {
                    loadMore.setVisibility(View.GONE);
                }
                errorLayout.setVisibility(View.VISIBLE);
                errorText.setText(getResources().getText(R.string.no_connection_tap_to_try));
                errorText.setTextColor(getResources().getColor(R.color.black));
                errorText.setTextSize(18);
                errorImage.setImageResource(R.drawable.noconnection);
                retryBtn.setVisibility(View.VISIBLE);

            }

        } catch (Exception ex) {
        }
    }

    /**
     * Used for failures after the first page: a toast is shown, and the rows already loaded stay
     * in place.
     */
    @Override
    public void showNetworkTextError() {
        if (!isDetached() && getActivity() != null) {
            if (loadMore.getVisibility() == View.VISIBLE) {
                loadMore.setVisibility(View.GONE);
            }
            String errorMessage = getResources().getString(R.string.no_connection);
            Utils.showToast(getActivity(), errorMessage);
        }
    }

    /**
     * Besides the toast, this logs a "Failure_screens" analytics event tagged with this list
     * screen.
     */
    @Override
    public void showAnotherError() {
        try {
            if (!isDetached() && getActivity() != null) {
                if (loadMore.getVisibility() == View.VISIBLE) {
                    loadMore.setVisibility(View.GONE);
                }
                String errorMessage = getResources().getString(R.string.something_wrong);
                Utils.showToast(getActivity(), errorMessage);
                Bundle params = new Bundle();
                params.putString("screenName", "ManufacturerList");
                Utils.setDataInFireBase(getActivity(), "Failure_screens", params);

            }
        } catch (Exception ex) {
        }
    }

    /**
     * Reached only when the first page comes back empty. The presenter has already stopped paging,
     * so the retry button is hidden and the error layout is disabled.
     */
    @Override
    public void showNoData() {
        if (!isDetached() && getActivity() != null) {
            if (loadMore.getVisibility() == View.VISIBLE) {
                loadMore.setVisibility(View.GONE);
            }
            errorLayout.setVisibility(View.VISIBLE);
            errorText.setText(getResources().getText(R.string.no_data));
            errorText.setTextColor(getResources().getColor(R.color.app_color));
            errorText.setTextSize(15);
            errorImage.setImageResource(R.drawable.nodata_ic);
            retryBtn.setVisibility(View.GONE);
            errorLayout.setEnabled(false);
        }
    }

    /**
     * Hides the footer and any error, then appends the new rows so earlier pages are kept.
     */
    @Override
    public void showManufacturers(List<AllCategoriesModel> manufacturers) {
        if (!isDetached() && getActivity() != null) {
            loadMore.setVisibility(View.GONE);
            errorLayout.setVisibility(View.GONE);
            this.manufacturers.addAll(manufacturers);
            adapter.notifyDataSetChanged();
        }
    }
}
