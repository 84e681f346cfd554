/*
 * Shows the full product list grouped by first letter, with a letter index beside it, and keeps a
 * local copy in AlphabeticalProductsDBHelper current. Once the presenter is available, the
 * fragment asks it for the server's last-update value. setUpdatedDate then either wipes the table
 * and starts a paged download or shows what is already stored. Each page arrives in saveProducts,
 * which stores it and requests the next one until the last page; it then records the new update
 * value and calls showProducts to build the sections. Scrolling the product list highlights the
 * matching letter, and touching a letter scrolls the list to its section.
 */
package vellenix.objects.ws.vellenix.UI.AlphabeticalProducts;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import vellenix.objects.ws.vellenix.Adapters.AlphabeticalCharactersAdapter;
import vellenix.objects.ws.vellenix.Adapters.AlphabeticalProductsAdapter;
import vellenix.objects.ws.vellenix.BaseFragment;
import vellenix.objects.ws.vellenix.Data.Models.DrugModel;
import vellenix.objects.ws.vellenix.Injection.Injection;
import vellenix.objects.ws.vellenix.Listeners.OnCharacterClickListener;
import vellenix.objects.ws.vellenix.Listeners.OnProductClickListenner;
import vellenix.objects.ws.vellenix.MApplication;
import vellenix.objects.ws.vellenix.Presenters.BasePresenter;
import vellenix.objects.ws.vellenix.Presenters.PresenterFactory;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.UI.AddCartAnimation.AddCartAnimationActivity;
import vellenix.objects.ws.vellenix.UI.MyProducts.MedicationsActivity;
import vellenix.objects.ws.vellenix.UI.ProductDetails.ProductsDetailsActivity;
import vellenix.objects.ws.vellenix.UI.Products.ProductsActivity;
import vellenix.objects.ws.vellenix.Utilities.Fonts;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;
import vellenix.objects.ws.vellenix.Utilities.Utils;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;
import org.zakariya.stickyheaders.StickyHeaderLayoutManager;

public class AlphabeticalProductsFragment extends BaseFragment implements OnCharacterClickListener,
        AlphabeticalProductsPresenter.AlphabeticalProductsView, OnProductClickListenner, View.OnClickListener {

    //Views
    private RecyclerView alphabet;
    private RecyclerView allProducts;
    private RelativeLayout loaderLayout;
    private RelativeLayout errorLayout;
    private ImageView errorImage;
    private TextView errorText;
    private TextView retryBtn;

    //Presenter
    private AlphabeticalProductsPresenter alphabeticalProductsPresenter;

    //Adapters
    private AlphabeticalCharactersAdapter charactersAdapter;
    private AlphabeticalProductsAdapter productsAdapter;

    //Others
    private LocalSettings localSettings;
    /**
     * Page number for the current download; setUpdatedDate resets it to 1 and saveProducts
     * advances it.
     */
    private int noOfRequests=0;
    /**
     * Section letters in display order; index i names section i of the product adapter and row i
     * of the index.
     */
    ArrayList<String> strAlphabets = new ArrayList<>();
    private StickyHeaderLayoutManager manager;
    /**
     * Section last reported to the index by the scroll listener, so the highlight changes only
     * when the top section changes.
     */
    private int lastVisibleHeader=0;
    private Fonts fonts;
    private int currentVisibleHeader=0;

    /**
     * Update value from the server, kept so each page request can send it and saveProducts can
     * store it after the last page.
     */
    private String serverDate;
    /**
     * Created in onActivityCreated; setUpdatedDate, saveProducts and showProducts all read it.
     */
    AlphabeticalProductsDBHelper helper;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_alphabetical_products, container, false);
        try{
            initView(view);
            setFonts();
        }catch (Exception e){}
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try{
            helper = new AlphabeticalProductsDBHelper(getActivity());
        }catch (Exception e){}
    }

    private void initView(View view) {

        localSettings = new LocalSettings(getActivity());

        alphabet = view.findViewById(R.id.alphabetical_list);
        alphabet.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        allProducts = view.findViewById(R.id.all_products);
        manager = new StickyHeaderLayoutManager();
        allProducts.setLayoutManager(manager);

        loaderLayout = view.findViewById(R.id.loader_layout);

        errorLayout =  view.findViewById(R.id.rlData);
        errorLayout.setOnClickListener(this);
        errorImage = view.findViewById(R.id.img1);
        errorText = view.findViewById(R.id.txt1);
        retryBtn = view.findViewById(R.id.retry_btn);
        retryBtn.setOnClickListener(this);

        // On every scroll state change, the section whose header is first visible is compared with
        // the last one reported. A change highlights that letter with from set to true, so no
        // scroll is started back toward it.
        allProducts.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                if (manager.getFirstVisibleHeaderViewHolder(true)!=null){

                    currentVisibleHeader = manager.getFirstVisibleHeaderViewHolder(true).getSection();
                    if (currentVisibleHeader !=lastVisibleHeader){
                        onCharacterClick(currentVisibleHeader,true);
                        lastVisibleHeader=currentVisibleHeader;
                    }

                }
            }
        });

        charactersAdapter = new AlphabeticalCharactersAdapter(getActivity(), strAlphabets, this);
        alphabet.setAdapter(charactersAdapter);

        /*
         handle when click on any character in alphabetical list
         */
        alphabet.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean arg0) { }

            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
                // Runs as touch events reach the index list, before the list handles them; the
                // touched row's text is looked up in strAlphabets to get its section index.
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    TextView textView =  child.findViewById(R.id.alphabetical_character);
                    onCharacterClick(strAlphabets.indexOf(textView.getText().toString()),false);
                }
                // Returning false leaves the event to the index list itself, so its own scrolling
                // keeps working.
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) { }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        try{
            if(!isDetached()){
                if(getActivity() !=null ){


                }
            }
        }catch (Exception e){}
    }

    private void setFonts(){
        fonts = MApplication.getInstance().getFonts();
        errorText.setTypeface(fonts.customFont());
        retryBtn.setTypeface(fonts.customFont());
    }

    @Override
    public PresenterFactory.PresenterType getPresenterType() {
        return PresenterFactory.PresenterType.AlphabeticalProducts;
    }

    @Override
    public void onPresenterAvailable(BasePresenter basePresenter) {
        try{
            Log.e("onPresenterAvailable","onPresenterAvailable");
            if(!isDetached()){
                if(getActivity() !=null ){
                // A new presenter is built here and immediately asked for the update value, which
                // starts the whole load sequence; the presenter shows the loader itself.
                alphabeticalProductsPresenter = new AlphabeticalProductsPresenter(Injection.provideMedicationRepository());
                alphabeticalProductsPresenter.setView(this, getActivity());
                    alphabeticalProductsPresenter.getUpdatedDate(localSettings.getLocal());
                }
            }
        }catch (Exception e){}
    }

    @Override
    public void onClick(View v) {
        try{
            // Only the retry button is handled; clicks on the error layout, which also has this
            // listener, match no case. Retry restarts from the update-value request.
            switch (v.getId()) {
                case R.id.retry_btn:
                    alphabeticalProductsPresenter.getUpdatedDate(localSettings.getLocal());
                    break;
            }
        }catch (Exception e){}
    }

    @Override
    public void onCharacterClick(int position, boolean from) {//when click strAlphabets items after request all products
        // position is a section index, the same as the index into strAlphabets. from is true when
        // the call comes from the scroll listener; the list is already at that section then, so
        // only the highlight changes.
        try{
            alphabet.setEnabled(false);
            if (!from){
                // SNAP_TO_START aligns the section's first adapter position, taken from
                // productsAdapter, with the top of the list, so the chosen letter's header ends up
                // first visible.
                LinearSmoothScroller mSmoothScroller = new LinearSmoothScroller(getActivity()) {
                    @Override
                    protected int getVerticalSnapPreference() {
                        return LinearSmoothScroller.SNAP_TO_START;
                    }
                };
                mSmoothScroller.setTargetPosition(productsAdapter.getPositionOfSection(position));
                allProducts.getLayoutManager().startSmoothScroll(mSmoothScroller);
            }

            charactersAdapter.setSelectedPosition(position);
            charactersAdapter.notifyDataSetChanged();
            alphabet.setEnabled(true);
        }catch (Exception e){}

    }

    /**
     * Marks the product locally through Utils and also passes it in the intent, then refreshes the
     * cart badge; the cast requires the host activity to be MedicationsActivity.
     */
    private void AddToCartProduct(DrugModel product){
        Utils.setProductsLocality(getActivity(),product,true);
        // The animation screen shows the product stored here.
        localSettings.setDrugModel(product);
        Intent i = new Intent(getActivity(), AddCartAnimationActivity.class);
        i.putExtra(ProductsActivity.PRODUCT, Parcels.wrap(product));
        startActivity(i);
        ((MedicationsActivity)getActivity()).setCartCount();
    }

    @Override
    public void showLoading() {
        // The isDetached and getActivity checks skip view updates when a presenter callback
        // arrives after the fragment has left its activity.
        if(!isDetached()){
            if(getActivity() !=null ){
                loaderLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void hideLoading() {
        if(!isDetached()){
            if(getActivity() !=null ){
                loaderLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showNetworkImageError() {
        // Unlike showNoData, this keeps the retry button visible, so the user can restart the load
        // from the update-value request.
        if(!isDetached()){
            if(getActivity() !=null ){
                errorLayout.setVisibility(View.VISIBLE);
                errorText.setText(getResources().getText(R.string.no_connection_tap_to_try));
                errorText.setTextColor(getResources().getColor(R.color.black));
                errorText.setTextSize(18);
                errorImage.setImageResource(R.drawable.noconnection);
                retryBtn.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showAnotherError() {
        try{
            if(!isDetached()){
                if(getActivity() !=null ){
                    Utils.showToast(getActivity(), getResources().getString(R.string.something_wrong));
                    Bundle bundle = new Bundle();
                    // Reports the failure as an analytics event named for the A-Z list, with an
                    // empty parameter bundle.
                    Utils.setDataInFireBase(getActivity(), "Open_A_Z_Medicine_list_failure", bundle);
                }
            }
        }catch (Exception e){}
    }

    @Override
    public void showNoData() {
        try{
            if(!isDetached()){
                if(getActivity() !=null ){
                    // Reached from showProducts when the table holds no rows; the retry button is
                    // hidden and the layout disabled, so this state offers no reload.
                    hideLoading();
                    errorLayout.setVisibility(View.VISIBLE);
                    errorText.setText(getResources().getText(R.string.no_data));
                    errorText.setTextColor(getResources().getColor(R.color.app_color));
                    errorImage.setImageResource(R.drawable.nodata_ic);
                    errorLayout.setEnabled(false);
                    retryBtn.setVisibility(View.GONE);
                }
            }
        }catch (Exception e){}
    }

    /**
     * Loads the products again when the server's list is newer than the stored one, otherwise
     * shows the stored products.
     */
    @Override
    public void setUpdatedDate(String serverDate) {
        try{
            this.serverDate = serverDate;
            // The values are compared as strings, so a newer server value is detected only when
            // both use a format whose text order follows time order. A null server value, or one
            // not greater than the stored one, shows the stored rows without downloading.
            if (serverDate != null && serverDate.compareTo(localSettings.getCurrentDateOfAlphabeticalProducts()) > 0) {
                // The table is emptied before page 1 is requested, so the pages that saveProducts
                // appends make up the whole list.
                helper.deleteAllProducts();
                noOfRequests = 1;
                alphabeticalProductsPresenter.getProducts(serverDate, noOfRequests);
            } else {
                hideLoading();
                showProducts();
            }
        }catch (Exception e){}
    }

    @Override
    public void saveProducts(List<DrugModel> products, boolean isLastPage) {
        try{
            // Each page is appended before deciding whether to request another.
            helper.addProducts(products);
            if (isLastPage) {
                // The update value is recorded only after the last page is stored, so an
                // interrupted download keeps the old value and is started over from page 1 next
                // time.
                localSettings.setCurrentDateOfAlphabeticalProducts(serverDate);
                hideLoading();
                showProducts();
            } else {
                noOfRequests++;
                // Requests the next page with the same server value; pages keep coming until the
                // presenter reports one shorter than its page size.
                alphabeticalProductsPresenter.getProducts(serverDate, noOfRequests);
            }
        }catch (Exception e){}
    }

    /**
     * Groups the stored products by their first letter: one index entry and one section each.
     */
    private void showProducts() {
        ArrayList<DrugModel> products = helper.getAllProducts();
        if (products.isEmpty()) {
            showNoData();
            return;
        }
        errorLayout.setVisibility(View.GONE);
        // strAlphabets is cleared and refilled in place, being the list handed to
        // charactersAdapter in initView, and that adapter is notified afterwards.
        strAlphabets.clear();
        ArrayList<ArrayList<DrugModel>> sections = new ArrayList<>();
        // Rows come back sorted by name ignoring case, so each new letter is appended at the end.
        // For example, "Amoxil", "aspirin" and "Bisoprolol" give strAlphabets ["A", "B"] and
        // sections [[Amoxil, aspirin], [Bisoprolol]].
        for (DrugModel product : products) {
            // The key is the first character in upper case; a null or empty name throws here.
            String letter = product.Name.substring(0, 1).toUpperCase();
            if (!strAlphabets.contains(letter)) {
                strAlphabets.add(letter);
                sections.add(new ArrayList<DrugModel>());
            }
            sections.get(strAlphabets.indexOf(letter)).add(product);
        }
        charactersAdapter.notifyDataSetChanged();
        // A new products adapter is created on each call, taking the letters and sections, whose
        // indexes match one to one.
        productsAdapter = new AlphabeticalProductsAdapter(getActivity(), strAlphabets, sections, this);
        allProducts.setAdapter(productsAdapter);
    }

    @Override
    public void onProductItemClicked(DrugModel productObj, boolean travel) {
        // Opens the details screen with only the product id; the category and subcategory extras
        // are passed as empty strings.
        Intent i = new Intent(getActivity(), ProductsDetailsActivity.class);
        i.putExtra(ProductsActivity.ProductID, productObj.DrugId);
        i.putExtra(ProductsActivity.CATNAME_EN, "");
        i.putExtra(ProductsActivity.CATNAME_AR, "");
        i.putExtra(ProductsActivity.SUBCATEGRYNameEN, "");
        i.putExtra(ProductsActivity.SUBCATEGRYNameAr, "");
        startActivity(i);
    }

    @Override
    public void onAddCartClicked(DrugModel productObj) {
        try{
            AddToCartProduct(productObj);
        }catch (Exception e){}
    }

    @Override
    public void onAlternativeClicked(DrugModel productObj) {

    }

    Dialog dialog_limited;
    /**
     * Builds a dialog about a product. Type 1 hides the alternative button and uses the
     * no-alternative texts; any other type shows it. Each button closes the dialog after its
     * action.
     */
    private void showLimitedDialoug(int type,final DrugModel product){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View sheetView = inflater.inflate(R.layout.dialog_limited_product, null);
        builder.setView(sheetView);
        TextView updateAppMsgText = (TextView) sheetView.findViewById(R.id.updateAppMsg);
        TextView secTitle = (TextView) sheetView.findViewById(R.id.sectitle);
        TextView alterText = (TextView) sheetView.findViewById(R.id.showAlt_text);
        TextView addcartText = (TextView) sheetView.findViewById(R.id.addcartText);
        final ImageView close  = (ImageView) sheetView.findViewById(R.id.close);
        RelativeLayout addCart = (RelativeLayout) sheetView.findViewById(R.id.addcart_btn);
        RelativeLayout alter = (RelativeLayout) sheetView.findViewById(R.id.alter_btn);
        RelativeLayout closeBtn_layout = (RelativeLayout) sheetView.findViewById(R.id.close_layout_inner);
        TextView closeBtn = (TextView) sheetView.findViewById(R.id.close_btn);

        if (type == 1){
            alter.setVisibility(View.GONE);
            updateAppMsgText.setText(getResources().getString(R.string.seemto)
                    +" "+product.Name+" "+getResources().getString(R.string.limitedTitleNoAlt));
            secTitle.setText(getResources().getString(R.string.limitedSecTitleNoAlt));
        }else {
            alter.setVisibility(View.VISIBLE);
            updateAppMsgText.setText(getResources().getString(R.string.seemto)
                    +" "+product.Name+" "+getResources().getString(R.string.limitedTitle));
            secTitle.setText(getResources().getString(R.string.limitedSecTitle));
        }

        // These listeners read dialog_limited only when clicked, which is after builder.show() has
        // assigned it below.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_limited.dismiss();
            }
        });

        closeBtn_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_limited.dismiss();
            }
        });

        addCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddToCartProduct(product);
                dialog_limited.dismiss();
            }
        });

        alter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the same details screen as onProductItemClicked, with CateType and
                // OPEN_VIEW also set to true.
                Intent i = new Intent(getActivity(), ProductsDetailsActivity.class);
                i.putExtra(ProductsActivity.ProductID, product.DrugId);
                i.putExtra(ProductsActivity.CATNAME_EN, "");
                i.putExtra(ProductsActivity.CATNAME_AR, "");
                i.putExtra(ProductsActivity.CateType, true);
                i.putExtra(ProductsActivity.SUBCATEGRYNameEN, "");
                i.putExtra(ProductsActivity.SUBCATEGRYNameAr, "");
                i.putExtra(ProductsDetailsActivity.OPEN_VIEW, true);
                startActivity(i);
                dialog_limited.dismiss();
            }
        });

        updateAppMsgText.setTypeface(fonts.customFontBD());
        secTitle.setTypeface(fonts.customFont());
        alterText.setTypeface(fonts.customFont());
        addcartText.setTypeface(fonts.customFont());
        closeBtn.setTypeface(fonts.customFont());

        dialog_limited = builder.show();

    }

    @Override
    public void onContentChanged() {

    }
}
