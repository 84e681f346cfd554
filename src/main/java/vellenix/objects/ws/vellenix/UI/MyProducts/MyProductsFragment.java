/*
 * Shows the signed-in user's products in a vertical list and moves the user to product details,
 * alternatives or the add-to-cart animation. MyProductsPresenter fetches the rows and calls back
 * into the MyProductsView methods here, which switch between a loader, one shared error/empty
 * layout and the list. The presenter is built in onPresenterAvailable, so onCreateView must run
 * first. The views and local settings it uses are set up there, and every view callback checks
 * that the fragment is still attached before touching them.
 */
package vellenix.objects.ws.vellenix.UI.MyProducts;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import vellenix.objects.ws.vellenix.Adapters.MyProductsAdapter;
import vellenix.objects.ws.vellenix.BaseFragment;
import vellenix.objects.ws.vellenix.Data.Models.DrugModel;
import vellenix.objects.ws.vellenix.Injection.Injection;
import vellenix.objects.ws.vellenix.Listeners.OnProductClickListenner;
import vellenix.objects.ws.vellenix.MApplication;
import vellenix.objects.ws.vellenix.Presenters.BasePresenter;
import vellenix.objects.ws.vellenix.Presenters.PresenterFactory;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.UI.AddCartAnimation.AddCartAnimationActivity;
import vellenix.objects.ws.vellenix.UI.Home.MainActivity;
import vellenix.objects.ws.vellenix.UI.ManufacturerOrCategoryProducts.ManufacturerOrCategoryProductsActivity;
import vellenix.objects.ws.vellenix.UI.ProductDetails.ProductsDetailsActivity;
import vellenix.objects.ws.vellenix.UI.Products.ProductsActivity;
import vellenix.objects.ws.vellenix.Utilities.Fonts;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;
import vellenix.objects.ws.vellenix.Utilities.Utils;

import java.util.ArrayList;

import org.parceler.Parcels;

public class MyProductsFragment extends BaseFragment implements MyProductsPresenter.MyProductsView, OnProductClickListenner, View.OnClickListener {
    /**
     * Owned by this fragment and handed to the adapter by reference, so showProducts changes the
     * rows by adding to this list and then notifying the adapter.
     */
    private ArrayList<DrugModel> products = new ArrayList<>();
    private RecyclerView myProductsList;
    private MyProductsAdapter adapter;
    private Handler mHandler;

    private Fonts fonts;
    private LocalSettings localSettings;
    private MyProductsPresenter myProductsPresenter;
    private RelativeLayout loaderLayout;
    private ImageView errorImage;
    private TextView errorText;
    private TextView retryBtn;
    private RelativeLayout errorLayout;


    public MyProductsFragment() {
        // Required empty public constructor
    }


    /**
     * Views are looked up before setFonts runs, because setFonts styles errorText and retryBtn. If
     * either step throws, the exception is dropped and the inflated view is still returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_my_products, container, false);
        try {

            initView(view);
            setFonts();
        } catch (Exception e) {
        }
        return view;
    }

    /**
     * Creates localSettings here, which later supplies the token for every request and the retry
     * button. The same rlData layout, with its image, text and retry button, serves both the
     * network-error state and the empty state.
     */
    private void initView(View view) {
        localSettings = new LocalSettings(getActivity());
        myProductsList = view.findViewById(R.id.my_products_list);
        myProductsList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter = new MyProductsAdapter(getActivity(), products, this);
        myProductsList.setAdapter(adapter);

        loaderLayout = view.findViewById(R.id.loader_layout);
        errorLayout = view.findViewById(R.id.rlData);
        errorImage = view.findViewById(R.id.img1);
        errorText = view.findViewById(R.id.txt1);
        retryBtn = view.findViewById(R.id.retry_btn);
        retryBtn.setOnClickListener(this);
    }

    private void setFonts() {
        fonts = MApplication.getInstance().getFonts();
        errorText.setTypeface(fonts.customFont());
        retryBtn.setTypeface(fonts.customFont());
    }

    @Override
    public PresenterFactory.PresenterType getPresenterType() {
        return PresenterFactory.PresenterType.MyProducts;
    }

    /**
     * Builds its own MyProductsPresenter on the user repository and binds this fragment as its
     * view. With no stored token, the empty state is shown and no request is made; otherwise the
     * product fetch starts with the token.
     */
    @Override
    public void onPresenterAvailable(BasePresenter presenter) {
        try {
            myProductsPresenter = new MyProductsPresenter(Injection.provideUserRepository());
            myProductsPresenter.setView(this);
            if (localSettings.getToken() == null){
                showNoData();
            }else {
                myProductsPresenter.getMyProducts(localSettings.getToken());
            }

        } catch (Exception e) {
        }
    }

    /**
     * Runs only while the fragment is attached. The product is passed to Utils.setProductsLocality
     * with true and stored in local settings. Then the animation screen starts with the product
     * wrapped as a Parcel, and the host's cart count is refreshed.
     */
    @Override
    public void onAddCartClicked(DrugModel drugModel) {
        try{
            if (!isDetached() && getActivity() != null) {
                Utils.setProductsLocality(getActivity(),drugModel,true);
                // The animation screen shows the product stored here.
                localSettings.setDrugModel(drugModel);
                Intent i = new Intent(getActivity(), AddCartAnimationActivity.class);
                i.putExtra(ProductsActivity.PRODUCT, Parcels.wrap(drugModel));
                startActivity(i);
                ((MedicationsActivity) getActivity()).setCartCount();
            }
        }catch (Exception e){}


    }

    /**
     * The alternatives screen receives only the marker extra "alternative", so the drug id it
     * needs is stored in local settings first.
     */
    @Override
    public void onAlternativeClicked(DrugModel drugModel) {
        localSettings.setDrugId(drugModel.DrugId);
        Intent getAlternatives = new Intent(getActivity(), ManufacturerOrCategoryProductsActivity.class);
        getAlternatives.putExtra("alternative", "alternative");
        startActivity(getAlternatives);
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
     * Network failures show the connection image and message with the retry button visible, so the
     * user can call onClick to load again.
     */
    @Override
    public void showNetworkImageError() {
        if (!isDetached() && getActivity() != null) {
            errorLayout.setVisibility(View.VISIBLE);
            errorText.setText(getResources().getText(R.string.no_connection_tap_to_try));
            errorText.setTextColor(getResources().getColor(R.color.black));
            errorText.setTextSize(18);
            errorImage.setImageResource(R.drawable.noconnection);
            retryBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An auth error restarts MainActivity. The new-task, clear-top and clear-task flags together
     * make it the only activity in a new task, and the current activity is then finished.
     */
    @Override
    public void showLoginError() {
        if (!isDetached() && getActivity() != null) {
            Intent intent = new Intent(getActivity(), MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            getActivity().finish();
        }
    }

    /**
     * Shows a generic toast and logs a "Failure_screens" analytics event whose screenName
     * parameter identifies this screen.
     */
    @Override
    public void showAnotherError() {
        try{
            if (!isDetached() && getActivity() != null) {
                Utils.showToast(getActivity(), getResources().getString(R.string.something_wrong));
                Bundle params = new Bundle();
                params.putString("screenName", "MyProducts");
                Utils.setDataInFireBase(getActivity(), "Failure_screens", params);
            }
        }catch (Exception e){}

    }

    /**
     * The empty state reuses the error layout but hides the retry button and disables the layout,
     * since there is nothing to retry.
     */
    @Override
    public void showNoData() {
        if (!isDetached() && getActivity() != null) {
            errorLayout.setVisibility(View.VISIBLE);
            errorText.setText(getResources().getText(R.string.no_products_available));
            errorText.setTextColor(getResources().getColor(R.color.black));
            retryBtn.setVisibility(View.GONE);
            errorImage.setImageResource(R.drawable.nodata_ic);
            errorLayout.setEnabled(false);
        }

    }

    /**
     * Hides the error layout if it was showing, then appends the received products to the shared
     * list.
     */
    @Override
    public void showProducts(ArrayList<DrugModel> products) {
        try{
            if (!isDetached() && getActivity() != null) {
                if (errorLayout.getVisibility() == View.VISIBLE) {
                    errorLayout.setVisibility(View.GONE);
                }
                this.products.addAll(products);
                adapter.notifyDataSetChanged();
            }
        }catch (Exception e){}

    }

    /**
     * Only the drug id is passed to the details screen; the four category and subcategory name
     * extras are sent as empty strings.
     */
    @Override
    public void onProductItemClicked(DrugModel product, boolean isPrescriptionMedcine) {
        Intent intent = new Intent(getActivity(), ProductsDetailsActivity.class);
        intent.putExtra(ProductsActivity.ProductID, product.DrugId);
        intent.putExtra(ProductsActivity.CATNAME_EN, "");
        intent.putExtra(ProductsActivity.CATNAME_AR, "");
        intent.putExtra(ProductsActivity.SUBCATEGRYNameEN, "");
        intent.putExtra(ProductsActivity.SUBCATEGRYNameAr, "");
        startActivity(intent);

    }

    @Override
    public void onContentChanged() {

    }

    /**
     * Retry calls the presenter again with the stored token; the presenter shows the loader and
     * routes the outcome as it did the first time.
     */
    @Override
    public void onClick(View v) {
        try{
            if (v.getId() == R.id.retry_btn) {
                myProductsPresenter.getMyProducts(localSettings.getToken());
            }
        }catch (Exception e){}

    }
}
