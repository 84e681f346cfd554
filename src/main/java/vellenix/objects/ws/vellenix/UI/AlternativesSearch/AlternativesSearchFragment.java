/*
 * Shows the alternatives for a product the user picks, and lets the user add one of them to the
 * cart. A product chosen on another screen arrives through onActivityResult. Its id is passed to
 * the presenter, which reports back through showLoading, hideLoading and then exactly one of
 * setProducts, showNoData or an error method. Each outcome makes one of four panels visible and
 * hides the rest: the description, the alternatives list, the no-alternatives panel and the error
 * panel. The list shows the presenter's getData contents. Cart taps from the adapter store the
 * product and open an animation screen.
 */
package vellenix.objects.ws.vellenix.UI.AlternativesSearch;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import vellenix.objects.ws.vellenix.Adapters.ProductAdapter;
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
import vellenix.objects.ws.vellenix.UI.ProductDetails.ProductsDetailsActivity;
import vellenix.objects.ws.vellenix.UI.Products.ProductsActivity;
import vellenix.objects.ws.vellenix.Utilities.Fonts;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;
import vellenix.objects.ws.vellenix.Utilities.NetworkUtilities;
import vellenix.objects.ws.vellenix.Utilities.Utils;

import java.util.ArrayList;

import org.parceler.Parcels;

/**
 * Several steps cast the host activity to FamousAlternativesActivity. Inside the try blocks, a
 * failing cast is caught and the rest of that block is skipped.
 */
public class AlternativesSearchFragment extends BaseFragment implements View.OnClickListener, AlternativesSearchPresenter.AlternativesSearchView, OnProductClickListenner {

    private RelativeLayout loaderLayout, errorLayout;
    private FrameLayout transparentLayout;

    /**
     * Set from the picked product's ProductID extra, which is 0 when the extra is absent. Retries,
     * automatic reloads and failure logging all reuse it.
     */
    private int productId;
    private String productName;
    private LocalSettings localSettings;

    private RelativeLayout alternativesDescRl, noAlternativesRl;
    private TextView medicineSearchTv, alternativesMessageTv, categoryNameTv, subCategoryNameTv, noAltTitleTv, noAltMessageTv, noAlternativesTv, errorText, retry_btn;
    private NestedScrollView alternativesNsv;
    private RecyclerView alternativesRv;
    private ProductAdapter productAdapter;
    /**
     * setProducts refills this list in place and then notifies the adapter that was built with it
     * in initView.
     */
    private ArrayList<DrugModel> allAlternatives = new ArrayList<>();
    /**
     * Holds the dialog from showLimitedDialoug so that its button listeners can dismiss it.
     */
    private Dialog dialog_limited;
    private ImageView errorImage;

    private Fonts fonts;

    /**
     * Allows one automatic retry per load. Every user-started load sets it to false, and
     * showNetworkError sets it to true before retrying.
     */
    private boolean networkRetried;

    /**
     * Stays null until onPresenterAvailable runs.
     */
    private AlternativesSearchPresenter alternativesSearchPresenter;

    public AlternativesSearchFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_alternatives_search, container, false);
        // If binding or font setup throws, the exception is caught and the view is still returned,
        // with whatever was bound by then.
        try {
            initView(view);
            setFonts();
        } catch (Exception e) {
        }
        return view;
    }

    /**
     * The search label, error panel and retry button are given this fragment as click listener,
     * and onClick dispatches on their ids.
     */
    private void initView(View v) {
        localSettings = new LocalSettings(getActivity());

        alternativesDescRl = (RelativeLayout) v.findViewById(R.id.rl_alternatives_desc);
        medicineSearchTv = (TextView) v.findViewById(R.id.tv_medicine_search);
        medicineSearchTv.setOnClickListener(this);
        alternativesMessageTv = (TextView) v.findViewById(R.id.tv_alternatives_message);

        alternativesNsv = (NestedScrollView) v.findViewById(R.id.nsv_alternatives);
        categoryNameTv = (TextView) v.findViewById(R.id.tv_category_name);
        subCategoryNameTv = (TextView) v.findViewById(R.id.tv_subcategory_name);
        alternativesRv = (RecyclerView) v.findViewById(R.id.rv_alternatives);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        alternativesRv.setLayoutManager(linearLayoutManager);

        // The adapter calls back into this fragment's OnProductClickListenner methods, including
        // onAddCartClicked.
        productAdapter = new ProductAdapter(getActivity(), allAlternatives, this);
        alternativesRv.setAdapter(productAdapter);

        loaderLayout = (RelativeLayout) v.findViewById(R.id.loader_layout);
        transparentLayout = (FrameLayout) v.findViewById(R.id.transparent_layout);
        errorLayout = (RelativeLayout) v.findViewById(R.id.rlData);
        errorLayout.setOnClickListener(this);
        errorImage = (ImageView) v.findViewById(R.id.img1);
        errorText = (TextView) v.findViewById(R.id.txt1);
        retry_btn = (TextView) v.findViewById(R.id.retry_btn);
        retry_btn.setOnClickListener(this);

        noAlternativesRl = (RelativeLayout) v.findViewById(R.id.rl_no_alt);
        noAltTitleTv = (TextView) v.findViewById(R.id.tv_no_alt_title);
        noAltMessageTv = (TextView) v.findViewById(R.id.tv_no_alt_message);
        noAlternativesTv = (TextView) v.findViewById(R.id.tv_no_alternatives);
    }

    /**
     * Also stores fonts in the field, and showLimitedDialoug reads that field, so this must run
     * first.
     */
    private void setFonts() {

        fonts = MApplication.getInstance().getFonts();
        medicineSearchTv.setTypeface(fonts.customFont());
        alternativesMessageTv.setTypeface(fonts.customFont());
        categoryNameTv.setTypeface(fonts.customFontTitleBD());
        subCategoryNameTv.setTypeface(fonts.customFontBD());

        errorText.setTypeface(fonts.customFont());
        retry_btn.setTypeface(fonts.customFont());

        noAltTitleTv.setTypeface(fonts.customFontTitleBD());
        noAltMessageTv.setTypeface(fonts.customFont());
        noAlternativesTv.setTypeface(fonts.customFontTitleBD());
    }

    @Override
    public PresenterFactory.PresenterType getPresenterType() {
        return PresenterFactory.PresenterType.AlternativesSearch;
    }

    @Override
    public void onPresenterAvailable(BasePresenter presenter) {
        // The presenter is built over the repository from Injection and holds this fragment only
        // weakly, through setView.
        alternativesSearchPresenter = new AlternativesSearchPresenter(Injection.provideMedicationRepository());
        alternativesSearchPresenter.setView(AlternativesSearchFragment.this);
    }

    @Override
    public void onClick(View v) {

            // Only the search label, the retry button and the error panel act here. Clicks from
            // any other registered view match no case and do nothing.
            switch (v.getId()) {

                case R.id.tv_medicine_search:

                    // Hands control to the host activity to switch it to its search mode.
                    try {
                        ((FamousAlternativesActivity) getActivity()).switchToSearch();
                    } catch (Exception e) {
                    }
                    break;

                case R.id.rlData:
                case R.id.retry_btn:
                    try {
                        // The flag is cleared so a network failure on this user-started load may
                        // again trigger one automatic retry. The same productId is reloaded.
                        networkRetried = false;
                        alternativesSearchPresenter.getProductDetails(localSettings.getLocal(), productId);
                    } catch (Exception e) {
                    }
                    break;
            }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result for request code 20 that came back with RESULT_OK is handled.
        if(requestCode == 20 && resultCode == Activity.RESULT_OK){
            try {
                productId = data.getIntExtra(ProductsActivity.ProductID, 0);
                // The description panel and the host's video stay visible while loading. A later
                // setProducts hides them.
                alternativesDescRl.setVisibility(View.VISIBLE);
                ((FamousAlternativesActivity)getActivity()).showVideo();
                alternativesNsv.setVisibility(View.GONE);
                errorLayout.setVisibility(View.GONE);
                noAlternativesRl.setVisibility(View.GONE);

                // If the presenter is not available yet, the id is kept but no load starts.
                if (alternativesSearchPresenter != null){
                    networkRetried = false;
                    alternativesSearchPresenter.getProductDetails(localSettings.getLocal(), productId);
                }
            }catch (Exception ex){

            }
        }
    }

    @Override
    public void showLoading() {
        // Presenter callbacks can arrive after the fragment has left its activity, so these
        // methods return early in that case. The same guard appears in the other view callbacks.
        if (isDetached() || getActivity() == null) {
            return;
        }
         loaderLayout.setVisibility(View.VISIBLE);
         transparentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        if (isDetached() || getActivity() == null) {
            return;
        }
        loaderLayout.setVisibility(View.GONE);
        transparentLayout.setVisibility(View.GONE);
    }

    @Override
    public void showNetworkError() {
        try {
            if (isDetached() || getActivity() == null) {
                return;
            }
            // When the device is actually online, the stored product ids are cleared and the
            // request is retried once. The error panel appears when there is no connection or
            // that retry fails as well.
            if (NetworkUtilities.isInternetConnection(getActivity()) && !networkRetried) {
                networkRetried = true;
                // The stored product ids are cleared before the retry.
                localSettings.removeArrayIDSOfProduct();
                alternativesSearchPresenter.getProductDetails(localSettings.getLocal(), productId);
            } else {
                alternativesDescRl.setVisibility(View.GONE);
                alternativesNsv.setVisibility(View.GONE);
                noAlternativesRl.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);

                // The panel shows the no-connection text and image. Tapping the panel or the retry
                // button reloads through onClick.
                errorText.setText(getResources().getText(R.string.no_connection_tap_to_try));
                errorText.setTextColor(getResources().getColor(R.color.black));
                errorText.setTextSize(18);
                errorImage.setImageResource(R.drawable.noconnection);
                retry_btn.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){

        }
    }

    @Override
    public void showAnotherError() {
        try {
            if (isDetached() || getActivity() == null) {
                return;
            }
            Utils.showToast(getActivity(), getResources().getString(R.string.something_wrong));
            Bundle params = new Bundle();
            params.putLong("productID",productId);
            Utils.setDataInFireBase(getActivity(),"Similar_Medicines_Failure",params);
            params = new Bundle();
            params.putString("screenName","SearchForAlternatives_productInfo");
            Utils.setDataInFireBase(getActivity(),"Failure_screens",params);
        }catch (Exception ex){

        }

    }

    @Override
    public void showLoginError() {
        if (isDetached() || getActivity() == null) {
            return;
        }
        Intent mainIntent = new Intent(getActivity(), MainActivity.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mainIntent);
        getActivity().finish();
    }

    @Override
    public void setProducts(DrugModel drugModel) {
        try {
            if (isDetached() || getActivity() == null) {
                return;
            }
            // Logs a success event with no parameters, then makes the list panel the only one
            // visible and hides the host's video.
            Bundle params = new Bundle();
            Utils.setDataInFireBase(getActivity(),"Similar_Medicines_Sucess",params);

            alternativesDescRl.setVisibility(View.GONE);
            noAlternativesRl.setVisibility(View.GONE);
            errorLayout.setVisibility(View.GONE);
            ((FamousAlternativesActivity)getActivity()).hideVideo();
            alternativesNsv.setVisibility(View.VISIBLE);

            // In the "ar" locale the title string comes before the product name; in others the
            // name comes first. U+200E, the left-to-right mark, sits between them. For Name "X"
            // and title T this gives T, a space, the mark, then X in Arabic, or X, the mark, a
            // space, then T otherwise.
            String categoryName = localSettings.getLocal().equals("ar") ? getResources().getString(R.string.alternativetitle) + " \u200e" + drugModel.Name : drugModel.Name + "\u200e " + getResources().getString(R.string.alternativetitle);
            categoryNameTv.setText(categoryName);
            subCategoryNameTv.setText(R.string.alternative_txt);

            // The list is refilled with the alternatives the presenter loaded and the adapter is
            // switched to category mode. drugModel only supplies the heading text.
            allAlternatives.clear();
            allAlternatives.addAll(alternativesSearchPresenter.getData());
            // The adapter is set to category mode before it redraws the refilled list.
            productAdapter.setCategoreyType(true);
            productAdapter.notifyDataSetChanged();

        }catch (Exception ex){

        }

    }

    @Override
    public void showNoData(DrugModel drugModel) {
        try {
            if (isDetached() || getActivity() == null) {
                return;
            }
            alternativesDescRl.setVisibility(View.GONE);
            alternativesNsv.setVisibility(View.GONE);
            errorLayout.setVisibility(View.GONE);
            noAlternativesRl.setVisibility(View.VISIBLE);
            retry_btn.setVisibility(View.GONE);
            Bundle params = new Bundle();
            params.putString("productID",drugModel.DrugId);
            Utils.setDataInFireBase(getActivity(),"Similar_Medicines_NoData",params);
            String headerName;
            if (localSettings.getLocal().equals("ar")) {
                headerName = getString(R.string.generics_word) + " \u200e" + drugModel.Name;
                // The Arabic message uses the alternatives title while the other branch uses the
                // generics word. Each branch then appends the empty-alternatives description after
                // a space.
                noAltMessageTv.setText(getString(R.string.alternativetitle) + " \u200e" + drugModel.Name + " " + getString(R.string.empty_alternatives_description));
            }else {
                headerName = drugModel.Name + "\u200e " + getString(R.string.generics_word);
                noAltMessageTv.setText(drugModel.Name + "\u200e " + getString(R.string.generics_word) + " " + getString(R.string.empty_alternatives_description));
            }
            noAltTitleTv.setText(headerName);
        }catch (Exception e){
        }

    }

    @Override
    public void onAddCartClicked(DrugModel drugModel) {
        try {
            addToCart(drugModel);
        }catch (Exception e){

        }
    }

    /**
     * Marks the product through Utils.setProductsLocality with true and refreshes the host's cart
     * count. Exceptions from these steps reach the caller, and the dialog's add-to-cart listener
     * does not catch them.
     */
    public void addToCart(final DrugModel drugModel) {
        Utils.setProductsLocality(getActivity(), drugModel, true);
        ((FamousAlternativesActivity)getActivity()).updateCartCount();
        // The animation screen shows the product stored here.
        localSettings.setDrugModel(drugModel);

        Intent cartIntent = new Intent(getActivity(), AddCartAnimationActivity.class);
        cartIntent.putExtra(ProductsActivity.PRODUCT, Parcels.wrap(drugModel));
        startActivity(cartIntent);
    }

    /**
     * With i equal to 1 the alternatives button is hidden and the no-alternatives texts are used.
     * Any other value shows the button with the standard texts. It needs the fonts field that
     * setFonts sets.
     */
    private void showLimitedDialoug(int i, final DrugModel product){

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_limited_product, null);
        dialogBuilder.setView(dialogView);
        TextView updateAppMsgTv = (TextView) dialogView.findViewById(R.id.updateAppMsg);
        TextView secTitleTv = (TextView) dialogView.findViewById(R.id.sectitle);
        TextView showAltTextTv = (TextView) dialogView.findViewById(R.id.showAlt_text);
        TextView addCartTextTv = (TextView) dialogView.findViewById(R.id.addcartText);
        ImageView closeIv = (ImageView) dialogView.findViewById(R.id.close);
        RelativeLayout closeLayoutIn = (RelativeLayout) dialogView.findViewById(R.id.close_layout_inner);
        TextView closeBtn = (TextView) dialogView.findViewById(R.id.close_btn);
        // This message is replaced in both branches below, so the dialog never shows it.
        updateAppMsgTv.setText(getResources().getString(R.string.error_in_order));
        RelativeLayout addCartBtn = (RelativeLayout) dialogView.findViewById(R.id.addcart_btn);
        RelativeLayout altBtn = (RelativeLayout) dialogView.findViewById(R.id.alter_btn);

        if(i == 1){
            altBtn.setVisibility(View.GONE);
            updateAppMsgTv.setText(getResources().getString(R.string.seemto) + " "
                    + product.Name + " " + getResources().getString(R.string.limitedTitleNoAlt));
            secTitleTv.setText(getResources().getString(R.string.limitedSecTitleNoAlt));

        }else{
            altBtn.setVisibility(View.VISIBLE);
            updateAppMsgTv.setText(getResources().getString(R.string.seemto) + " " + product.Name + " "
                    + getResources().getString(R.string.limitedTitle));
            secTitleTv.setText(getResources().getString(R.string.limitedSecTitle));
        }


        // Both close controls only dismiss. They read dialog_limited when clicked, after show has
        // assigned it.
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_limited.dismiss();
            }
        });

        closeLayoutIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_limited.dismiss();
            }
        });

        addCartBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adds the product to the cart first, then closes the dialog.
                addToCart(product);
                dialog_limited.dismiss();
            }
        });

        altBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the details screen for this product's DrugId. The category names are
                // empty, category type is true and OPEN_VIEW is true.
                Intent intent = new Intent(getActivity(), ProductsDetailsActivity.class);
                intent.putExtra(ProductsActivity.ProductID, product.DrugId);
                intent.putExtra(ProductsActivity.CATNAME_EN, "");
                intent.putExtra(ProductsActivity.CATNAME_AR, "");
                intent.putExtra(ProductsActivity.CateType, true);
                intent.putExtra(ProductsActivity.SUBCATEGRYNameEN, "");
                intent.putExtra(ProductsActivity.SUBCATEGRYNameAr, "");
                intent.putExtra(ProductsDetailsActivity.OPEN_VIEW, true);
                startActivity(intent);
                dialog_limited.dismiss();
            }
        });

        updateAppMsgTv.setTypeface(fonts.customFontBD());
        secTitleTv.setTypeface(fonts.customFont());
        showAltTextTv.setTypeface(fonts.customFont());
        addCartTextTv.setTypeface(fonts.customFont());
        closeBtn.setTypeface(fonts.customFont());
        // The field is assigned only here, after all listeners are attached, and show both builds
        // and displays the dialog.
        dialog_limited = dialogBuilder.show();
    }

    @Override
    public void onAlternativeClicked(DrugModel product) {

    }

    @Override
    public void onContentChanged() {

    }

    @Override
    public void onProductItemClicked(DrugModel product, boolean causeCategoreyType) {

    }
}
