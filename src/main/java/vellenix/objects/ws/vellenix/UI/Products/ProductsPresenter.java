/*
 * Loads a paged product list and a category list for a ProductsView. Products come from the
 * medications repository, either filtered by query, category, manufacturer and subcategory, or as
 * alternatives to a given item. Only one page is requested at a time. isLoading blocks overlapping
 * requests, and moreDataAvailable stops them once a page comes back with fewer than limit items.
 * Each callback reports to the view captured when its request started: page 1 gets the full-screen
 * loader and errors, while later pages get lighter feedback. setView must run before any fetch,
 * because it supplies both the view and the LocalSettings that receives the pagination window.
 */
package vellenix.objects.ws.vellenix.UI.Products;

import android.content.Context;
import android.util.Log;

import vellenix.objects.ws.vellenix.Data.Models.AllCategoriesModel;
import vellenix.objects.ws.vellenix.Data.Models.DrugModel;
import vellenix.objects.ws.vellenix.Data.Repositories.MedicationsRepository;
import vellenix.objects.ws.vellenix.Data.Repositories.OrderRepository;
import vellenix.objects.ws.vellenix.Listeners.DrugsListResult;
import vellenix.objects.ws.vellenix.Listeners.GetAllCategoriesResult;
import vellenix.objects.ws.vellenix.Presenters.BasePresenter;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ProductsPresenter extends BasePresenter {

    private boolean confirm_clicked = true;
    /**
     * Held weakly so the presenter does not keep the screen alive, and it stays empty until
     * setView is called.
     */
    private WeakReference<ProductsView> view = new WeakReference<>(null);
    private MedicationsRepository repository;
    private OrderRepository orderRepository;
    /**
     * Set to false when a page returns fewer than limit items, or when a later page of getProducts
     * returns empty; only resetPages sets it back to true.
     */
    private boolean moreDataAvailable = true;
    /**
     * Set before a request starts and cleared in each of the four callbacks of both product
     * fetchers, so a second call made while a request is in flight does nothing.
     */
    private boolean isLoading = false;
    /**
     * The next page to fetch. It also decides whether the full-screen loader and errors or the
     * lighter later-page feedback are used.
     */
    private int page = 1;
    /**
     * Page size used to detect the last page: a page of 14 items ends paging, while a page of 15
     * keeps it open.
     */
    private int limit = 15;
    private ArrayList<DrugModel> data = new ArrayList<>();
    private LocalSettings localSettings;

    public ProductsPresenter(MedicationsRepository repository,OrderRepository orderRepository) {
        this.repository = repository;
        this.orderRepository = orderRepository;
    }

    /**
     * Must be called before any fetch, because both the view and localSettings are only assigned
     * here.
     */
    public void setView(ProductsView view, Context context) {
        this.view = new WeakReference<>(view);
        localSettings = new LocalSettings(context);
    }

    /**
     * isReseted only rewinds page to 1 and does not reopen paging, so once moreDataAvailable is
     * false, resetPages is needed before a new search can load anything.
     */
    public void getProducts(final String query, final int categoryId, final int mnufactureId
            , final int subcategory_id, boolean isReseted) {
        try {
            if (isReseted) {
                page = 1;
            }
            Log.i("get_product_sam", "getProducts: " + categoryId + " " + mnufactureId + "  " + subcategory_id + " " + isLoading + " " + moreDataAvailable);

            // Calls made while a request is in flight, or after the last page, are dropped without
            // any callback to the view.
            if (!isLoading && moreDataAvailable) {
                isLoading = true;
                // The view is read once, so every callback of this request talks to the same view
                // even if setView is called again meanwhile.
                final ProductsView manufacturerOrCategoryProductsView = view.get();
                if (page == 1)
                    {Log.i("get_product_sam1", "getProducts: " + categoryId );

                        manufacturerOrCategoryProductsView.showLoading();}
                repository.getCategoryProducts(query, categoryId, mnufactureId, subcategory_id, new DrugsListResult() {
                    @Override
                    public void onSuccess(List<DrugModel> list) {
                        if (page == 1)
                            manufacturerOrCategoryProductsView.hideLoading();

                        // An empty first page shows no data. An empty later page stops paging
                        // without advancing page, and hides the footer loader.
                        if (list.size()==0){
                            Log.i("get_product_sam4", "getProducts: " );

                            if (page == 1)
                                manufacturerOrCategoryProductsView.showNoData();
                            else {
                                moreDataAvailable = false;
                                manufacturerOrCategoryProductsView.setProducts(list);
                            }}
                        else {
                            if (list.size() < limit)
                                moreDataAvailable = false;
                            // Shifts the stored window forward by one page of 15. With end at 15,
                            // start becomes 16 and end becomes 30; start is computed from the old
                            // end before end moves.
                            localSettings.setStartPAgination(localSettings.getEndPagination() + 1);
                            localSettings.setEndPagination(localSettings.getEndPagination() + 15);

                            data.addAll(list);
                            manufacturerOrCategoryProductsView.setProducts(list);
                            // page only advances here, so a failed or empty request leaves the
                            // same page to be requested by the next call.
                            page++;
                        }
                        isLoading = false;
                    }


                    @Override
                    public void onFailure() {
                        // On page 1 the loader is hidden and a network error replaces the list; on
                        // later pages the items already shown stay and only a text error is shown.
                        if (page == 1) {
                            manufacturerOrCategoryProductsView.hideLoading();
                            manufacturerOrCategoryProductsView.showNetworkError();
                        } else
                            manufacturerOrCategoryProductsView.showNetworkTextError();
                        isLoading = false;
                    }

                    @Override
                    public void onAuthError() {
                        if (page == 1)
                            manufacturerOrCategoryProductsView.hideLoading();
                        isLoading = false;
                    }


                    @Override
                    public void onServerError() {
                        if (page == 1)
                            manufacturerOrCategoryProductsView.hideLoading();
                        manufacturerOrCategoryProductsView.showAnotherError();
                        isLoading = false;
                    }
                });
            }
        } catch (Exception ex) {
        }
    }


    /**
     * Pages the same way as getProducts, through the repository's alternatives lookup. It shares
     * page, isLoading and moreDataAvailable with getProducts, so both lists move one cursor.
     */
    public void getAlternativeProducts(String str_id, String str_active_principe, int int_category_id
            , int int_subcategory_id, boolean isReseted) {
        try {
            if (isReseted) {
                page = 1;
            }

            if (!isLoading && moreDataAvailable) {
                isLoading = true;
                final ProductsView manufacturerOrCategoryProductsView = view.get();
                if (page == 1)
                    manufacturerOrCategoryProductsView.showLoading();
                repository.getAlternativeProducts(str_id, str_active_principe, int_category_id, int_subcategory_id, new DrugsListResult() {
                    @Override
                    public void onSuccess(List<DrugModel> list) {
                        if (page == 1)
                            manufacturerOrCategoryProductsView.hideLoading();

                        // Unlike getProducts, an empty result shows no-data on any page and leaves
                        // moreDataAvailable unchanged.
                        if (list.size()==0){
                            Log.i("get_alternative_product", "getProducts: " );

                            manufacturerOrCategoryProductsView.showNoData();}
                        else {
                            if (list.size() < limit)
                                moreDataAvailable = false;
                            localSettings.setStartPAgination(localSettings.getEndPagination() + 1);
                            localSettings.setEndPagination(localSettings.getEndPagination() + 15);

                            data.addAll(list);
                            manufacturerOrCategoryProductsView.setProducts(list);
                            page++;
                        }
                        isLoading = false;
                    }


                    @Override
                    public void onFailure() {
                        if (page == 1) {
                            manufacturerOrCategoryProductsView.hideLoading();
                            manufacturerOrCategoryProductsView.showNetworkError();
                        } else
                            manufacturerOrCategoryProductsView.showNetworkTextError();
                        isLoading = false;
                    }

                    @Override
                    public void onAuthError() {
                        if (page == 1)
                            manufacturerOrCategoryProductsView.hideLoading();
                        isLoading = false;
                    }


                    @Override
                    public void onServerError() {
                        if (page == 1)
                            manufacturerOrCategoryProductsView.hideLoading();
                        manufacturerOrCategoryProductsView.showAnotherError();
                        isLoading = false;
                    }
                });
            }
        } catch (Exception ex) {
        }
    }


    /**
     * Fetches categories for the token and pharmacy from the order repository in one request.
     * There is no paging, and isLoading is neither checked nor set.
     */
    public void getTimeLinedata(String token, int pharmacyid) {
        final ProductsView timeLineView = view.get();
        timeLineView.showLoading();

        orderRepository.getSubCateogries(token, pharmacyid, new GetAllCategoriesResult() {
                    @Override
                    public void onSuccess(List<AllCategoriesModel> list) {
                        // Only a non-null list hides the loader and is handed to setCategoreyDate.
                        if (list!=null){
                        timeLineView.hideLoading();
                        timeLineView.setCategoreyDate(list);}
                    }


                    @Override
                    public void onFailure() {
                        timeLineView.hideLoading();
                        timeLineView.showNetworkError();
                    }


                    @Override
                    public void onAuthError() {
                        timeLineView.hideLoading();
                        // Unlike the product fetchers, an auth error here reaches the view as a
                        // login error.
                        timeLineView.showLoginError();
                    }
                    @Override
                    public void onServerError() {
                        timeLineView.hideLoading();
                        timeLineView.showAnotherError();
                    }
                });

    }


    /**
     * The lifecycle hooks do nothing, so the paging state and the held view survive pause and
     * resume.
     */
    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onPause() {

    }

    /**
     * Tells the caller whether another page may still be requested.
     */
    public boolean getMoreDataAvailable() {
        return moreDataAvailable;
    }

    public int getPage() {
        return page;
    }

    /**
     * Reopens paging from page 1. Unlike isReseted, it also sets moreDataAvailable back to true
     * and clears isLoading.
     */
    public void resetPages() {
        page = 1;
        moreDataAvailable = true;
        isLoading = false;
    }

    /**
     * Callbacks the presenter drives. setProducts receives only the newly fetched page, not the
     * accumulated list.
     */
    public interface ProductsView {
        void showLoading();

        void hideLoading();

        void showNetworkError();

        void showNetworkTextError();

        void showAnotherError();

        void setProducts(List<DrugModel> data);

        void showNoData();

        void setCategoreyDate(List<AllCategoriesModel> data);

        void showLoginError();


    }
}
