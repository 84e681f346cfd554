/*
 * Drug search screen that sends typed queries to a presenter and shows the results in a list. Text
 * changes are debounced; a query of three or more characters starts a fresh search, while an empty
 * field shows the stored recent searches. Scrolling to the bottom asks for the next page. The
 * presenter answers through showProducts, showNoData and the error callbacks, all of which edit
 * the one allProducts list that backs the adapter. Tapping a product either returns its id to the
 * caller in alternative-search mode or opens its details, and adding to cart hands the product to
 * an animation screen through LocalSettings.
 */
package vellenix.objects.ws.vellenix.UI.Search;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import vellenix.objects.ws.vellenix.Adapters.SearchAdapter;
import vellenix.objects.ws.vellenix.BaseActivity;
import vellenix.objects.ws.vellenix.Data.Models.DrugModel;
import vellenix.objects.ws.vellenix.Listeners.OnProductClickListenner;
import vellenix.objects.ws.vellenix.Listeners.OnSearchClickHereClickListener;
import vellenix.objects.ws.vellenix.MApplication;
import vellenix.objects.ws.vellenix.Presenters.BasePresenter;
import vellenix.objects.ws.vellenix.Presenters.PresenterFactory;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.UI.AddCartAnimation.AddCartAnimationActivity;
import vellenix.objects.ws.vellenix.UI.AddComment.AddCommentActivity;
import vellenix.objects.ws.vellenix.UI.ManufacturerOrCategoryProducts.ManufacturerOrCategoryProductsActivity;
import vellenix.objects.ws.vellenix.UI.ProductDetails.ProductsDetailsActivity;
import vellenix.objects.ws.vellenix.UI.Products.ProductsActivity;
import vellenix.objects.ws.vellenix.UI.Reminder.AddReminderActivity;
import vellenix.objects.ws.vellenix.Utilities.Fonts;
import vellenix.objects.ws.vellenix.Utilities.LanguageUtilities;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;
import vellenix.objects.ws.vellenix.Utilities.Utils;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Acts as its own click handler, as the presenter's view, and as the product and "click here"
 * listener that the adapter is given in initialization.
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener, SearchPresenter.SearchView, OnProductClickListenner, OnSearchClickHereClickListener {
    public static String FROM_ALTERNATIVE_SEARCH = "from_alternative_search";
    public static String FROM_ALTERNATIVE_Name = "ProductName";
    private EditText search;
    private RecyclerView products;
    private TextView close, retryBtn, noDataTitle, noDataMessage, clickHere, smartSearchTitle, smartSearchDescription, click_here_data, add_data_message,recent_search_Txt;
    private ImageView errorImage, clearSearch;
    private RelativeLayout loaderLayout, errorLayout, noDataLayout,search_add_product;
    private LinearLayout smartSearchLayout;
    private FrameLayout transparentLayout;
    private Fonts fonts;
    private SearchPresenter searchPresenter;
    private SearchAdapter adapter;
    private ProgressBar loadMore;
    private TextView errorText;
    Dialog dialog_limited;
    private LocalSettings localSettings;
    /**
     * The one list object handed to SearchAdapter; every method clears and refills it in place
     * instead of replacing it, so the adapter keeps seeing the current data.
     */
    private ArrayList<DrugModel> allProducts = new ArrayList<>();
    private Toolbar toolbar;
    /**
     * The text of the last debounced event, whatever branch it took; a search runs only when the
     * new text differs from it.
     */
    private String lastSearchQuery = "";
    /**
     * Static and only read in the shown code; the notification dialog in the broadcast receiver
     * appears only while it is true.
     */
    private static boolean firstConnect = true;
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    private Utils utils;


    /**
     * Setup order matters: settings must exist before the language check, the intent flag is read
     * before initialization passes it to the adapter, and fonts are applied only after the views
     * are found. Any exception is caught and discarded, so once one step throws, the steps after
     * it never run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        try {
            localSettings = new LocalSettings(this);
            setLanguage();
            getDataFromIntent();
            initialization();
            setFonts();
            setBroadCast();

        } catch (Exception e) {

        }

    }

    /**
     * Unregisters the receiver that onResume registered, so broadcasts are only handled while the
     * screen is in front.
     */
    @Override
    protected void onPause() {
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
            super.onPause();
        } catch (Exception e) {

        }

    }

    /**
     * Registers the receiver built in setBroadCast for the "REGISTRATION_COUNT" action; it pairs
     * with the unregister call in onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                    new IntentFilter("REGISTRATION_COUNT"));
        } catch (Exception e) {

        }

    }


    /**
     * Finds all views, builds the adapter over allProducts, wires the paging scroll listener and
     * the debounced search stream, adapts labels for reminder mode and finally loads the recent
     * searches.
     */
    private void initialization() {
        search = findViewById(R.id.search);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.blue_arrow_left);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.this.finish();
            }
        });
        utils=new Utils();
        clearSearch = findViewById(R.id.clear_search);
        clearSearch.setOnClickListener(this);
        close = findViewById(R.id.close);
        close.setOnClickListener(this);
        products = findViewById(R.id.products);
        search_add_product=findViewById(R.id.search_add_product);
        click_here_data = findViewById(R.id.click_here_data);
        add_data_message = findViewById(R.id.add_data_message);
        recent_search_Txt=findViewById(R.id.recent_search_Txt);
        products.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new SearchAdapter(this, allProducts, this, this);
        adapter.setFromAlternativeSearch(fromAlternativeSearch);
        products.setAdapter(adapter);
        loaderLayout = findViewById(R.id.loader_layout);
        transparentLayout = (FrameLayout) findViewById(R.id.transparent_layout);
        loadMore = findViewById(R.id.load_more);
        errorLayout = findViewById(R.id.rlData);
        errorImage = findViewById(R.id.img1);
        errorText = findViewById(R.id.txt1);
        retryBtn = findViewById(R.id.retry_btn);
        retryBtn.setOnClickListener(this);
        noDataLayout = findViewById(R.id.nodatalayout);
        noDataTitle = findViewById(R.id.no_data_title);
        noDataMessage = findViewById(R.id.no_data_message);
        clickHere = findViewById(R.id.click_here);
        clickHere.setOnClickListener(this);
        click_here_data.setOnClickListener(this);
        smartSearchLayout = findViewById(R.id.smart_search_layout);

        smartSearchLayout.setVisibility(View.VISIBLE);
        smartSearchTitle = findViewById(R.id.smart_search_title);
        smartSearchDescription = findViewById(R.id.smart_search_description);

        // load the next page once the list is scrolled to the bottom
        products.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires only when the list cannot move further down and the scroll has stopped, so
                // a fling past the end asks for one page, not many.
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // A page is requested only when the presenter exists, reports more data and
                    // the field is not empty; the window is read from LocalSettings, not computed
                    // here.
                    if (searchPresenter != null && searchPresenter.getMoreDataAvailable() && !search.getText().toString().equals("")) {
                        loadMore.setVisibility(View.VISIBLE);
                        searchPresenter.getSearchedProducts(localSettings.getToken(), search.getText().toString(), localSettings.getStartPAgination(),
                                localSettings.getEndPagination(), true);
                    }
                }
            }
        });

        // Emits only after the user has stopped typing for 500 ms; onBackpressureLatest keeps only
        // the newest event if they pile up, and results are handled on the main thread because
        // they change views.
        RxTextView.textChangeEvents(search)
                .onBackpressureLatest()
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Action1<TextViewTextChangeEvent>() {
                            @Override
                            public void call(TextViewTextChangeEvent event) {
                                try {
                                    String query = event.text() + "";
                                    // The length check reads the live field text, not the event
                                    // text. For example, typing "pan" after "" shows the loader
                                    // and searches; "pa" takes the else branch and only hides the
                                    // loader; an empty field reloads the recent searches.
                                    if (!lastSearchQuery.equals(query) && !(query.equals("")) && search.getText().toString().length() >= 3) {
                                        showLoading();
                                    } else {
                                        if (query.equals("")) {
                                            getRecentSearch();
                                        }

                                        hideLoading();
                                    }
                                    // A new query always restarts paging at the 1 to 15 window and
                                    // passes false, so showProducts replaces the list instead of
                                    // appending.
                                    if (!lastSearchQuery.equals(query) && !(query.equals("")) && search.getText().toString().length() >= 3) {
                                        smartSearchLayout.setVisibility(View.GONE);
                                        recent_search_Txt.setVisibility(View.GONE);
                                        localSettings.setStartPAgination(1);
                                        localSettings.setEndPagination(15);
                                        searchPresenter.getSearchedProducts(localSettings.getToken(), query, localSettings.getStartPAgination(), localSettings.getEndPagination(), false);
                                    }
                                    // Updated on every event, including short or empty ones, so
                                    // going "pan" then "pana" then back to "pan" searches again.
                                    lastSearchQuery = query;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        });

        // In reminder mode the two "click here" labels and the two messages switch to reminder
        // texts; the matching clicks then return the typed name instead of opening
        // AddCommentActivity.
        if (getIntent().getBooleanExtra(AddReminderActivity.ReminderFlag, false)) {
            click_here_data.setText(getResources().getString(R.string.add_reminder));
            clickHere.setText(getResources().getString(R.string.add_reminder));
            noDataMessage.setText(getResources().getString(R.string.remindersearchTxt));
            add_data_message.setText(getResources().getString(R.string.remindersearchTxt));
        }
        getRecentSearch();
        // Arabic uses the right-pointing arrow; this replaces the icon that was set at the top of
        // the method.
        if (localSettings.getLocal().equals("ar")){
            toolbar.setNavigationIcon(R.drawable.blue_arrow_right);
        }else {
            toolbar.setNavigationIcon(R.drawable.blue_arrow_left);
        }

    }
    /**
     * Shows the stored recent searches in place of any results, hiding the smart-search, error and
     * no-data layouts. Nothing changes when LocalSettings holds no recent list.
     */
    public  void getRecentSearch() {
        if (localSettings.getProductsFromRecentSearch() !=null){
            // newest searches first
            ArrayList RecentSearch = new ArrayList<>(Arrays.asList(localSettings.getProductsFromRecentSearch()));
            Collections.reverse(RecentSearch);

            // Cleared and refilled rather than replaced, so the adapter keeps holding the same
            // list.
            allProducts.clear();
            allProducts.addAll(RecentSearch);
            products.setVisibility(View.VISIBLE);
            recent_search_Txt.setVisibility(View.VISIBLE);
            smartSearchLayout.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
            if (errorLayout.getVisibility() == View.VISIBLE) {
                errorLayout.setVisibility(View.GONE);
            }
            if (noDataLayout.getVisibility() == View.VISIBLE) {
                noDataLayout.setVisibility(View.GONE);
            }
            search_add_product.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Needs initialization to have run first, since every view set here must already be found.
     */
    private  void setFonts(){
        fonts = MApplication.getInstance().getFonts();
        search.setTypeface(fonts.customFont());
        close.setTypeface(fonts.customFont());
        errorText.setTypeface(fonts.customFont());
        retryBtn.setTypeface(fonts.customFont());
        noDataTitle.setTypeface(fonts.customFontTitleBD());
        noDataMessage.setTypeface(fonts.customFont());
        clickHere.setTypeface(fonts.customFont());
        smartSearchTitle.setTypeface(fonts.customFontBD());
        smartSearchDescription.setTypeface(fonts.customFontBD());
        click_here_data.setTypeface(fonts.customFont());
        add_data_message.setTypeface(fonts.customFont());
        recent_search_Txt.setTypeface(fonts.customFont());


    }
    /**
     * Only builds the receiver; it receives nothing until onResume registers it.
     */
    public void setBroadCast() {
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("REGISTRATION_COUNT")) {
                    Log.e("if", "pharmacies null");
                    // The dialog needs all three conditions: status 2, cancelled_by_pharmacy false
                    // and firstConnect true. For example, status 2 with cancelled true does
                    // nothing, and a missing status defaults to 0 and also does nothing.
                    if (SearchActivity.firstConnect == true) {
                        int proceed = intent.getIntExtra("status", 0);
                        Boolean cancelled_by_pharmacy = intent.getBooleanExtra("cancelled_by_pharmacy", false);
                        if (proceed == 2 && cancelled_by_pharmacy == false) {
                            utils.showNotificationDialog(SearchActivity.this);
                        }

                    }

                }

            }

        };
    }


    /**
     * Switches to the Arabic locale only when the stored locale is "ar"; any other value leaves
     * the locale as it is.
     */
    private void setLanguage() {
        if (localSettings.getLocal().equals("ar")) {
            LanguageUtilities.switchToArabicLocale(this);
        }
    }



    /**
     * True when the caller asked for an alternative product; it makes item clicks return a result
     * instead of opening details.
     */
    private boolean fromAlternativeSearch;

    /**
     * Must run before initialization, which passes this flag to the adapter.
     */
    private void getDataFromIntent() {
        fromAlternativeSearch = getIntent().getBooleanExtra(FROM_ALTERNATIVE_SEARCH, false);
    }

    @Override
    public PresenterFactory.PresenterType getPresenterType() {
        return PresenterFactory.PresenterType.Search;
    }

    /**
     * The cast relies on getPresenterType returning the Search type. The view is registered with
     * the application context, not the activity.
     */
    @Override
    public void onPresenterAvailable(BasePresenter presenter) {
        searchPresenter = (SearchPresenter) presenter;
        searchPresenter.setView(this, getApplicationContext());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                try {
                    finish();
                } catch (Exception e) {

                }
                break;
            // Setting the text to "" also fires the debounced stream, whose empty-query branch
            // calls getRecentSearch again after 500 ms. When no recent list exists, the
            // smart-search hint is shown instead.
            case R.id.clear_search:
                try {
                    search.setText("");
                    allProducts.clear();
                    adapter.notifyDataSetChanged();
                    search_add_product.setVisibility(View.GONE);
                    if (localSettings.getProductsFromRecentSearch() !=null){
                        getRecentSearch();
                    }else {
                        smartSearchLayout.setVisibility(View.VISIBLE);
                    }

                    noDataLayout.setVisibility(View.GONE);
                } catch (Exception e) {

                }
                break;
            // In reminder mode the typed text goes back to the caller as the medicine name in the
            // result intent; otherwise the user is sent to AddCommentActivity.
            case R.id.click_here:
                if (getIntent().getBooleanExtra(AddReminderActivity.ReminderFlag, false)) {
                    Intent intent = new Intent(this, AddReminderActivity.class);
                    intent.putExtra(AddReminderActivity.MEDICINENAME, search.getText().toString());
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    startActivity(new Intent(this, AddCommentActivity.class));
                }

                break;
            case R.id.click_here_data:
                if (getIntent().getBooleanExtra(AddReminderActivity.ReminderFlag, false)) {
                    Intent intent = new Intent(this, AddReminderActivity.class);
                    intent.putExtra(AddReminderActivity.MEDICINENAME, search.getText().toString());
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    startActivity(new Intent(this, AddCommentActivity.class));
                }

                break;
            // The keyboard is hidden only when some view has focus, because its window token is
            // needed; the screen then closes either way.
            case R.id.close:
                View view = SearchActivity.this.getCurrentFocus();
                if (view != null) {

                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

                }
                finish();
                break;
            // Retrying restarts at the first page window, like a fresh query, and does nothing
            // when the field is empty.
            case R.id.retry_btn:
                try {
                    if (!search.getText().toString().equals("")) {
                        localSettings.setStartPAgination(1);
                        localSettings.setEndPagination(15);
                        searchPresenter.getSearchedProducts(localSettings.getToken(), search.getText().toString(), localSettings.getStartPAgination(), localSettings.getEndPagination(), false);
                    }
                } catch (Exception e) {

                }
                break;
        }
    }

    /**
     * In alternative mode the id is sent back as an int parsed from DrugId and the screen closes
     * without recording a recent search. Otherwise the product is recorded as a recent search and
     * the details screen opens with DrugId as a string and empty category names.
     */
    @Override
    public void onProductItemClicked(DrugModel product , boolean OpenView) {
        // In alternative-search mode the picked product goes back to the caller.
        if (fromAlternativeSearch) {
            Intent result = new Intent();
            result.putExtra(ProductsActivity.ProductID, Integer.parseInt(product.DrugId));
            setResult(RESULT_OK, result);
            finish();
            return;
        }
        Utils.setRecentSearches(this, product);
        Intent intent = new Intent(this, ProductsDetailsActivity.class);
        intent.putExtra(ProductsActivity.ProductID, product.DrugId);
        intent.putExtra(ProductsActivity.CateType, true);
        intent.putExtra(ProductsActivity.CATNAME_AR, "");
        intent.putExtra(ProductsActivity.CATNAME_EN, "");
        intent.putExtra(ProductsActivity.SUBCATEGRYNameAr, "");
        intent.putExtra(ProductsActivity.SUBCATEGRYNameEN, "");
        startActivity(intent);

    }

    @Override
    public void onAddCartClicked(DrugModel product) {
        try {
            Log.i("add_to_cart_search", "onAddCartClicked: add to cart search");
            AddToCartProduct(product);

        } catch (Exception ignored) {

        }
    }

    /**
     * The chosen drug id travels through LocalSettings, while the intent carries only the
     * "alternative" and "search" markers.
     */
    @Override
    public void onAlternativeClicked(DrugModel drugModel) {

        if (drugModel != null) {
            localSettings.setDrugId(drugModel.DrugId);
            Intent intent = new Intent(this, ManufacturerOrCategoryProductsActivity.class);
            intent.putExtra("alternative", "alternative");
            intent.putExtra("search", true);
            startActivity(intent);
        }

    }


    /**
     * Builds and shows the limited-product dialog. Type 1 hides the alternative button and uses
     * the no-alternative texts, and any other type shows it. The error_in_order title is always
     * overwritten by either branch.
     */
    private void showLimitedDialoug(int type, DrugModel product) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater li = this.getLayoutInflater();
        final View psdfialogView = li.inflate(R.layout.dialog_limited_product, null);
        dialogBuilder.setView(psdfialogView);
        TextView limited_title = psdfialogView.findViewById(R.id.updateAppMsg);
        TextView limited_title_sec = psdfialogView.findViewById(R.id.sectitle);
        TextView show_alt_txt = psdfialogView.findViewById(R.id.showAlt_text);
        TextView addcart_txt = psdfialogView.findViewById(R.id.addcartText);
        ImageView close = psdfialogView.findViewById(R.id.close);
        RelativeLayout close_icon = psdfialogView.findViewById(R.id.close_layout_inner);
        TextView close_Btn = psdfialogView.findViewById(R.id.close_btn);


        limited_title.setText(getResources().getString(R.string.error_in_order));

        RelativeLayout addcartBtn = psdfialogView.findViewById(R.id.addcart_btn);
        RelativeLayout alterbtn = psdfialogView.findViewById(R.id.alter_btn);

        if (type == 1) {
            alterbtn.setVisibility(View.GONE);
            limited_title.setText(getResources().getString(R.string.seemto)+" "+product.Name+" "+getResources().getString(R.string.limitedTitleNoAlt));
            limited_title_sec.setText(getResources().getString(R.string.limitedSecTitleNoAlt));
        } else {
            alterbtn.setVisibility(View.VISIBLE);
            limited_title.setText(getResources().getString(R.string.seemto)+" "+product.Name+" "+getResources().getString(R.string.limitedTitle));
            limited_title_sec.setText(getResources().getString(R.string.limitedSecTitle));
        }
        // The listeners read dialog_limited at click time, when it already holds the dialog that
        // show() returned at the end of this method.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_limited.dismiss();
            }
        });
        close_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_limited.dismiss();
            }
        });


        addcartBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddToCartProduct(product);
                dialog_limited.dismiss();
            }
        });

        // Opens the product details with OPEN_VIEW set to true, unlike the plain item click, then
        // closes the dialog.
        alterbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SearchActivity.this, ProductsDetailsActivity.class);
                intent.putExtra(ProductsActivity.ProductID, product.DrugId);
                intent.putExtra(ProductsActivity.CATNAME_EN, "");
                intent.putExtra(ProductsActivity.CATNAME_AR, "");
                intent.putExtra(ProductsActivity.CateType, true);
                intent.putExtra(ProductsActivity.SUBCATEGRYNameEN, "");
                intent.putExtra(ProductsActivity.SUBCATEGRYNameAr, "");
                intent.putExtra(ProductsDetailsActivity.OPEN_VIEW,true);
                startActivity(intent);
                dialog_limited.dismiss();
            }
        });

        limited_title.setTypeface(fonts.customFontBD());
        limited_title_sec.setTypeface(fonts.customFont());
        show_alt_txt.setTypeface(fonts.customFont());
        addcart_txt.setTypeface(fonts.customFont());
        close_Btn.setTypeface(fonts.customFont());


        dialog_limited = dialogBuilder.show();


    }

    /**
     * Records the product's locality and recent search, then passes the product to the next screen
     * through LocalSettings, since the intent carries no extras.
     */
    private void AddToCartProduct(DrugModel product) {
        Log.i("add_to_cart_search111", "onAddCartClicked: add to cart search");
        Utils.setProductsLocality(SearchActivity.this, product, true);
        Utils.setRecentSearches(SearchActivity.this, product);
        localSettings.setDrugModel(product);
        startActivity(new Intent(SearchActivity.this, AddCartAnimationActivity.class));
    }

    @Override
    public void OnSearchClickHereClick() {
        startActivity(new Intent(this, AddCommentActivity.class));

    }

    /**
     * The transparent overlay is shown together with the loader and hidden together with it in
     * hideLoading.
     */
    @Override
    public void showLoading() {
        loaderLayout.setVisibility(View.VISIBLE);
        transparentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loaderLayout.setVisibility(View.GONE);
        transparentLayout.setVisibility(View.GONE);
    }

    /**
     * Replaces the results with the full-screen no-connection layout and its retry button,
     * clearing any listed products and hiding the load-more spinner and the no-data layout.
     */
    @Override
    public void showNetworkImageError() {
        try {
            if (loadMore.getVisibility() == View.VISIBLE) {
                loadMore.setVisibility(View.GONE);
            }
            if (noDataLayout.getVisibility() == View.VISIBLE) {
                noDataLayout.setVisibility(View.GONE);
            }
            if (!allProducts.isEmpty()) {
                allProducts.clear();
                adapter.notifyDataSetChanged();
            }
            search_add_product.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            errorImage.setImageResource(R.drawable.noconnection);
            errorLayout.setEnabled(true);
            retryBtn.setVisibility(View.VISIBLE);
            errorText.setText(getResources().getText(R.string.no_connection_tap_to_try));
            errorText.setTextSize(18);
            errorText.setTextColor(getResources().getColor(R.color.black));
            retryBtn.setVisibility(View.VISIBLE);
        } catch (Exception e) {

        }
    }

    /**
     * Unlike showNetworkImageError, this keeps the current list and error layout and only shows a
     * toast, after hiding the spinner and the no-data layout.
     */
    @Override
    public void showNetworkTextError() {
        if (loadMore.getVisibility() == View.VISIBLE) {
            loadMore.setVisibility(View.GONE);
        }
        if (noDataLayout.getVisibility() == View.VISIBLE) {
            noDataLayout.setVisibility(View.GONE);
        }
        Utils.showToast(this, getResources().getString(R.string.no_connection));
    }

    /**
     * Keeps the list as it is, logs the failed keyword and a failure-screen event to analytics,
     * and shows a generic toast.
     */
    @Override
    public void showAnotherError() {
        try {
            if (loadMore.getVisibility() == View.VISIBLE) {
                loadMore.setVisibility(View.GONE);
            }
            if (noDataLayout.getVisibility() == View.VISIBLE) {
                noDataLayout.setVisibility(View.GONE);
            }
            Bundle keyword = new Bundle();
            keyword.putString("keyword", search.getText().toString());
            Utils.setDataInFireBase(this, "Search_for_medicine_failed", keyword);
            Utils.showToast(this, getResources().getString(R.string.something_wrong));
            Bundle fail = new Bundle();
            fail.putString("screenName", "search");
            Utils.setDataInFireBase(this, "Failure_screens", fail);
        } catch (Exception e) {

        }
    }

    /**
     * Empties the list, hides the error and add-product layouts, logs the keyword to analytics and
     * shows the no-data layout.
     */
    @Override
    public void showNoData() {
        try {
            if (loadMore.getVisibility() == View.VISIBLE) {
                loadMore.setVisibility(View.GONE);
            }
            if (!allProducts.isEmpty()) {
                allProducts.clear();
                adapter.notifyDataSetChanged();
            }
            if (errorLayout.getVisibility() == View.VISIBLE) {
                errorLayout.setVisibility(View.GONE);
            }
            search_add_product.setVisibility(View.GONE);
            Bundle keyword = new Bundle();
            keyword.putString("keyword", search.getText().toString());
            Utils.setDataInFireBase(this, "Search_for_medicine_no_data", keyword);
            noDataLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {

        }
    }

    /**
     * When isLoadMore is false the list is replaced and a data-loaded event is logged; when true
     * the page is appended. For example, a first page of 15 followed by a page of 10 leaves 25
     * items.
     */
    @Override
    public void showProducts(List<DrugModel> products, boolean isLoadMore) {
        try {
            if (loadMore.getVisibility() == View.VISIBLE) {
                loadMore.setVisibility(View.GONE);
            }
            if (errorLayout.getVisibility() == View.VISIBLE) {
                errorLayout.setVisibility(View.GONE);
            }
            if (noDataLayout.getVisibility() == View.VISIBLE) {
                noDataLayout.setVisibility(View.GONE);
            }
            if (!isLoadMore) {
                allProducts.clear();
                Bundle keyword = new Bundle();
                keyword.putString("keyword", search.getText().toString());
                Utils.setDataInFireBase(this, "Search_for_medicine_data_loaded", keyword);
            }
            allProducts.addAll(products);
            adapter.notifyDataSetChanged();
            search_add_product.setVisibility(View.GONE);
        } catch (Exception e) {

        }

    }
}
