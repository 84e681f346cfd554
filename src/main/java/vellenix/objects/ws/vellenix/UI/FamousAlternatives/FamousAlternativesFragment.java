/*
 * Shows famous alternatives in a two-column grid and loads further pages when the user stops
 * scrolling at the bottom. The fragment implements the presenter's view interface:
 * onPresenterAvailable builds its own FamousAlternativesPresenter, which requests page one and
 * then calls back to show loaders, errors, or a page that is appended to the list the adapter was
 * given. Tapping an item opens product details through productDetails, and the retry button asks
 * the presenter for its current page again. Every view callback first checks that the fragment
 * still has an activity and is not detached, so it does nothing on a dead screen.
 */
package vellenix.objects.ws.vellenix.UI.FamousAlternatives;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import vellenix.objects.ws.vellenix.Adapters.FamousAlternativesAdapter;
import vellenix.objects.ws.vellenix.BaseFragment;
import vellenix.objects.ws.vellenix.Data.Models.DrugModel;
import vellenix.objects.ws.vellenix.Injection.Injection;
import vellenix.objects.ws.vellenix.Listeners.OnFamousAlternativeClickListener;
import vellenix.objects.ws.vellenix.MApplication;
import vellenix.objects.ws.vellenix.Presenters.BasePresenter;
import vellenix.objects.ws.vellenix.Presenters.PresenterFactory;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.UI.ProductDetails.ProductsDetailsActivity;
import vellenix.objects.ws.vellenix.UI.Products.ProductsActivity;
import vellenix.objects.ws.vellenix.Utilities.Fonts;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;
import vellenix.objects.ws.vellenix.Utilities.Utils;

import java.util.ArrayList;
import java.util.List;

public class FamousAlternativesFragment extends BaseFragment implements OnFamousAlternativeClickListener,
        FamousAlternativesPresenter.FamousAlternativesView, View.OnClickListener {

    private RecyclerView famousAlternativesRv;
    private RelativeLayout loaderLayout;
    private FamousAlternativesPresenter famousAlternativesPresenter;
    private ProgressBar loadMore;
    private RelativeLayout errorLayout;
    private TextView errorText, retryBtn;
    private ImageView errorImage;
    private LocalSettings localSettings;
    private Fonts fonts;
    /**
     * The same list instance is passed to the adapter; showFamousAlternatives appends to it and
     * then calls notifyDataSetChanged, so pages accumulate rather than replace one another.
     */
    private ArrayList<DrugModel> famousAlternatives = new ArrayList<>();
    private FamousAlternativesAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation is outside the try, so a layout error propagates while setup errors are
        // swallowed.
        View view = inflater.inflate(R.layout.fragment_famous_alternatives, container, false);
        try {
            initView(view);
            setFonts();
        } catch (Exception e) {}
        return view;
    }

    private void initView(View view) {
        localSettings = new LocalSettings(getActivity());
        famousAlternativesRv = view.findViewById(R.id.rv_famous_alternatives);
        famousAlternativesRv.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        adapter = new FamousAlternativesAdapter(getActivity(), famousAlternatives, this);
        famousAlternativesRv.setAdapter(adapter);
        famousAlternativesRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // SCROLL_AXIS_NONE is 0, which canScrollVertically treats like the downward
                // direction, so this holds once the list cannot scroll further down.
                if (!recyclerView.canScrollVertically(RecyclerView.SCROLL_AXIS_NONE))
                {
                    // Checked only when scrolling comes to rest, so one stop at the bottom
                    // triggers at most one request.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE)
                    {
                        // Page 1 means the first page has not loaded yet, and that request is
                        // already in flight from onPresenterAvailable. After a first page of 10
                        // items the page is 2 and more data is still available, so the next page
                        // is requested. The presenter also ignores calls made while a request is
                        // running.
                        if (famousAlternativesPresenter.getMoreDataAvailable() && (famousAlternativesPresenter.getPage() != 1)) {
                            loadMore.setVisibility(View.VISIBLE);
                            famousAlternativesPresenter.getFamousAlternatives(localSettings.getLocal());
                        }
                    }
                }
            }
        });

        loaderLayout = view.findViewById(R.id.loader_layout);
        loadMore = view.findViewById(R.id.load_more);
        // The error panel, with its image, text and retry button, is shown only for first-page
        // failures.
        errorLayout = view.findViewById(R.id.rlData);
        retryBtn = view.findViewById(R.id.retry_btn);
        retryBtn.setOnClickListener(this);
        errorImage = view.findViewById(R.id.img1);
        errorText = view.findViewById(R.id.txt1);

    }

    /**
     * Must run after initView, because it styles views that initView finds.
     */
    private void setFonts() {
        fonts = MApplication.getInstance().getFonts();
        errorText.setTypeface(fonts.customFont());
        retryBtn.setTypeface(fonts.customFont());
    }

    @Override
    public PresenterFactory.PresenterType getPresenterType() {
        return PresenterFactory.PresenterType.FamousAlternatives;
    }

    /**
     * The presenter passed in is not used. A new one is built with the medication repository,
     * bound to this view and asked for the first page, only while the fragment is attached to an
     * activity.
     */
    @Override
    public void onPresenterAvailable(BasePresenter presenter) {
        try {
            if (!isDetached() && getActivity() != null) {
                famousAlternativesPresenter = new FamousAlternativesPresenter(Injection.provideMedicationRepository());
                famousAlternativesPresenter.setView(this);
                famousAlternativesPresenter.getFamousAlternatives(localSettings.getLocal());
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.retry_btn:
                try {
                    // The presenter's page advances only on success, so retrying after a failure
                    // asks for the same page.
                    famousAlternativesPresenter.getFamousAlternatives(localSettings.getLocal());
                } catch (Exception e) {}
                break;
        }
    }

    /**
     * itemId comes from the adapter's click listener.
     */
    @Override
    public void onFamousAlternativeClick(int itemId) {
        startActivity(productDetails(getActivity(), itemId));
    }

    /**
     * Opens product details with empty category and subcategory names and OPEN_VIEW set to false.
     * Home's famous-alternatives row opens its products the same way.
     */
    public static Intent productDetails(Context context, int itemId) {
        Intent intent = new Intent(context, ProductsDetailsActivity.class);
        // The product id is sent as a String, not an int.
        intent.putExtra(ProductsActivity.ProductID, String.valueOf(itemId));
        intent.putExtra(ProductsActivity.CATNAME_EN, "");
        intent.putExtra(ProductsActivity.CATNAME_AR, "");
        intent.putExtra(ProductsActivity.SUBCATEGRYNameEN, "");
        intent.putExtra(ProductsActivity.SUBCATEGRYNameAr, "");
        intent.putExtra(ProductsDetailsActivity.OPEN_VIEW, false);
        return intent;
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

    @Override
    public void showLoadMore() {
        if (!isDetached() && getActivity() != null) {
            loadMore.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoadMore() {
        if (!isDetached() && getActivity() != null) {
            loadMore.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the error panel with a retry button.
     */
    @Override
    public void showNetworkImageError() {
        // The footer loader is hidden first, so it does not stay visible behind the panel.
        try {
            if (!isDetached() && getActivity() != null) {
                if (loadMore.getVisibility() == View.VISIBLE)
                    loadMore.setVisibility(View.GONE);

                errorLayout.setVisibility(View.VISIBLE);
                errorText.setText(getResources().getText(R.string.no_connection_tap_to_try));
                errorText.setTextColor(getResources().getColor(R.color.black));
                // setTextSize with a single float uses sp units, so this is 18sp.
                errorText.setTextSize(18);
                errorImage.setImageResource(R.drawable.noconnection);
                retryBtn.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {}
    }

    @Override
    public void showNetworkTextError() {
        if (!isDetached() && getActivity() != null) {
            if (loadMore.getVisibility() == View.VISIBLE)
                loadMore.setVisibility(View.GONE);

            // Later-page failures only toast, leaving the items already loaded visible.
            Utils.showToast(getActivity(), getResources().getString(R.string.no_connection));
        }
    }

    @Override
    public void showAnotherError() {
        try {
            if (!isDetached() && getActivity() != null) {
                if (loadMore.getVisibility() == View.VISIBLE)
                    loadMore.setVisibility(View.GONE);

                // Logs two analytics events: a failure event with an empty bundle, and a
                // Failure_screens event naming this screen.
                Bundle data = new Bundle();
                Utils.setDataInFireBase(getActivity(), "Open_Most_famous_alternatives_Failed", data);
                Utils.showToast(getActivity(), getResources().getString(R.string.something_wrong));

                Bundle info = new Bundle();
                info.putString("screenName", "SearchForAlternatives_FamousAlternative");
                Utils.setDataInFireBase(getActivity(), "Failure_screens", info);
            }
        } catch (Exception e) {}
    }

    @Override
    public void showNoData() {
        try {
            if (!isDetached() && getActivity() != null) {
                if (loadMore.getVisibility() == View.VISIBLE)
                    loadMore.setVisibility(View.GONE);

                // An empty first page only hides the footer and logs an event; no empty-state view
                // is shown.
                Bundle data2 = new Bundle();
                Utils.setDataInFireBase(getActivity(), "Most_famous_alternatives_No_Data", data2);
            }
        } catch (Exception e) {}
    }

    @Override
    public void showFamousAlternatives(List<DrugModel> products) {
        if (!isDetached() && getActivity() != null) {
            // Hides the error panel so a successful retry clears a previous first-page error.
            errorLayout.setVisibility(View.GONE);
            famousAlternatives.addAll(products);
            adapter.notifyDataSetChanged();
        }
    }
}
