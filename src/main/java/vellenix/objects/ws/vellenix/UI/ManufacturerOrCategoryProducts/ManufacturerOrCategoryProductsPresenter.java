/*
 * Loads a screen's product list page by page from MedicationsRepository and hands each result to a
 * weakly held view. setView must come first, because it supplies both the view and the
 * LocalSettings that the success callbacks write to; setManufacturerId, if set to a nonzero id,
 * switches getProducts from the category request to the manufacturer request. getProducts and
 * getAlternativeProducts share one page counter, loading flag, end-of-list flag and request
 * generation, so a fresh load in either one supersedes a request still in flight from the other.
 * Each non-empty success appends to data, advances page and moves the stored pagination window,
 * while a short or empty page stops further loads.
 */
package vellenix.objects.ws.vellenix.UI.ManufacturerOrCategoryProducts;

import android.content.Context;
import android.util.Log;

import vellenix.objects.ws.vellenix.Data.Models.DrugModel;
import vellenix.objects.ws.vellenix.Data.Repositories.MedicationsRepository;
import vellenix.objects.ws.vellenix.Listeners.DrugsListResult;
import vellenix.objects.ws.vellenix.Presenters.BasePresenter;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ManufacturerOrCategoryProductsPresenter extends BasePresenter {
    /**
     * Starts as an empty reference and holds a view only after setView.
     */
    private WeakReference<ManufacturerOrCategoryProductsView> view = new WeakReference<>(null);
    private LocalSettings localSettings;
    private MedicationsRepository repository;


    /**
     * One-based number of the next page to request; it advances only on a non-empty success, so
     * inside a callback page == 1 still means the first page was the one asked for.
     */
    private int page = 1;
    /**
     * A page with fewer items than this is taken as the last one: 15 items keep loading open, 9
     * items close it.
     */
    private int limit = 15;
    /**
     * Zero, the default, selects the category request in getProducts.
     */
    private int manufacturerId;

    /**
     * Accumulates every non-empty page from both loaders; nothing in this class reads or clears
     * it.
     */
    private ArrayList<DrugModel> data = new ArrayList<>();
    private boolean isLoading = false;
    /**
     * Bumped by each fresh load; every request captures the value at send time, and its callbacks
     * drop the reply once the value has moved on, so a late answer for a replaced list neither
     * reaches the view nor advances page.
     */
    private int requestGeneration = 0;

    /**
     * Cleared by an empty or short page and set again only by a fresh load, so later non-fresh
     * calls send nothing.
     */
    private boolean moreDataAvailable = true;


    public ManufacturerOrCategoryProductsPresenter(MedicationsRepository repository) {
        this.repository = repository;
    }

    /**
     * The context is used only to build LocalSettings; call this before any load.
     */
    public void setView(ManufacturerOrCategoryProductsView view, Context context) {
        this.view = new WeakReference<>(view);
        this.localSettings = new LocalSettings(context);
    }

    /**
     * A fresh load resets the page counter and moreDataAvailable, so a new category is asked for
     * even after the previous one ended with a short page. data keeps its values.
     */
    public void getProducts(final String query, int type, int auto, int id, final boolean freshLoading) {
        try {
            if (freshLoading) {
                this.page = 1;
                this.moreDataAvailable = true;
                requestGeneration++;
                // Stale callbacks return before touching isLoading, so without this reset a
                // replaced request would block the new one forever.
                isLoading = false;
            }
            // One request at a time. A fresh load replaces any request still in flight, and the
            // current request's callbacks clear isLoading, so the next call can proceed after any
            // outcome.
            if (!isLoading) {
                if (moreDataAvailable) {
                    isLoading = true;

                    final int generation = requestGeneration;
                    // Read once per request; every callback of this request uses this same view
                    // instance.
                    final ManufacturerOrCategoryProductsView manufacturerOrCategoryProductsView = view.get();
                    if (page == 1) {
                        manufacturerOrCategoryProductsView.showLoading();
                    }
                    DrugsListResult productsResult = new DrugsListResult() {
                        @Override
                        public void onSuccess(List<DrugModel> models) {
                            // Drops replies that belong to a request superseded by a later fresh
                            // load.
                            if (generation != requestGeneration) return;
                            if (page == 1) {
                                manufacturerOrCategoryProductsView.hideLoading();
                            }
                            // An empty result ends the list. No data is shown only when it is the
                            // first page; a later page only hides the footer loader.
                            if (models.size() == 0) {
                                Log.i("get_product_dana4", "getProducts: ");
                                moreDataAvailable = false;
                                if (page == 1) {
                                    manufacturerOrCategoryProductsView.showNoData();
                                } else {
                                    manufacturerOrCategoryProductsView.showProducts(models);
                                }
                            } else {
                                // A full page leaves more pages possible; a shorter one marks the
                                // end but is still shown.
                                if (models.size() < limit) {
                                    moreDataAvailable = false;
                                }
                                // Start is computed from the old end before end moves, so an end
                                // of 15 gives start 16 and then end 30; the step of 15 is fixed
                                // here and not read from limit.
                                localSettings.setStartPAgination(localSettings.getEndPagination() + 1);
                                localSettings.setEndPagination(localSettings.getEndPagination() + 15);
                                data.addAll(models);
                                manufacturerOrCategoryProductsView.showProducts(models);
                                // Incremented last, after the view has been updated, so the page
                                // == 1 checks above still refer to the page just received.
                                page++;
                            }
                            isLoading = false;
                        }

                        @Override
                        public void onFailure() {
                            // On the first page the full-screen image error replaces the loader;
                            // on later pages a text error keeps the items already shown visible.
                            if (generation != requestGeneration) return;
                            if (page == 1) {
                                manufacturerOrCategoryProductsView.hideLoading();
                                manufacturerOrCategoryProductsView.showNetworkImageError();
                            } else {
                                manufacturerOrCategoryProductsView.showNetworkTextError();
                            }
                            isLoading = false;
                        }

                        @Override
                        public void onAuthError() {
                            // Hides the loader without showing an error; clearing isLoading lets
                            // the next call request the same page again.
                            if (generation != requestGeneration) return;
                            if (page == 1) {
                                manufacturerOrCategoryProductsView.hideLoading();
                            }
                            isLoading = false;
                        }

                        @Override
                        public void onServerError() {
                            if (generation != requestGeneration) return;
                            if (page == 1) {
                                manufacturerOrCategoryProductsView.hideLoading();
                            }
                            // Unlike onFailure, the same error call is used whatever page was
                            // being loaded.
                            manufacturerOrCategoryProductsView.showAnotherError();
                            isLoading = false;
                        }
                    };
                    // A manufacturer's screen asks for that manufacturer's products instead.
                    if (manufacturerId != 0)
                        repository.getManufacturerProducts(query, manufacturerId, auto, id, productsResult);
                    else
                        repository.getCategoryProducts(query, type, auto, id, productsResult);
                }
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Read when each request is sent, so it must be set before the getProducts call it should
     * affect.
     */
    public void setManufacturerId(int manufacturerId) {
        this.manufacturerId = manufacturerId;
    }

    /**
     * Runs the same paging flow as getProducts for alternatives to drugId, with no manufacturer
     * switch; because the state is shared, a non-fresh call continues from whatever page and
     * end-of-list flag the other loader left behind.
     */
    public void getAlternativeProducts(final String drugId, final String query, int type, int auto, final boolean freshLoading) {
        try {
            if (freshLoading) {
                this.page = 1;
                this.moreDataAvailable = true;
                requestGeneration++;
                isLoading = false;
            }
            if (!isLoading) {
                if (moreDataAvailable) {
                    isLoading = true;

                    final int generation = requestGeneration;
                    final ManufacturerOrCategoryProductsView manufacturerOrCategoryProductsView = view.get();
                    if (page == 1) {
                        manufacturerOrCategoryProductsView.showLoading();
                    }
                    // Each callback handles success, failure, auth error and server error exactly
                    // as in getProducts, including the generation guard.
                    repository.getAlternativeProducts(drugId, query, type, auto, new DrugsListResult() {
                        @Override
                        public void onSuccess(List<DrugModel> models) {
                            if (generation != requestGeneration) return;
                            if (page == 1) {
                                manufacturerOrCategoryProductsView.hideLoading();
                            }
                            if (models.size() == 0) {
                                Log.i("get_alternative_product", "getProducts: ");
                                moreDataAvailable = false;
                                if (page == 1) {
                                    manufacturerOrCategoryProductsView.showNoData();
                                } else {
                                    manufacturerOrCategoryProductsView.showProducts(models);
                                }
                            } else {
                                if (models.size() < limit) {
                                    moreDataAvailable = false;
                                }
                                localSettings.setStartPAgination(localSettings.getEndPagination() + 1);
                                localSettings.setEndPagination(localSettings.getEndPagination() + 15);
                                data.addAll(models);
                                manufacturerOrCategoryProductsView.showProducts(models);
                                page++;
                            }
                            isLoading = false;
                        }

                        @Override
                        public void onFailure() {
                            if (generation != requestGeneration) return;
                            if (page == 1) {
                                manufacturerOrCategoryProductsView.hideLoading();
                                manufacturerOrCategoryProductsView.showNetworkImageError();
                            } else {
                                manufacturerOrCategoryProductsView.showNetworkTextError();
                            }
                            isLoading = false;
                        }

                        @Override
                        public void onAuthError() {
                            if (generation != requestGeneration) return;
                            if (page == 1) {
                                manufacturerOrCategoryProductsView.hideLoading();
                            }
                            isLoading = false;
                        }

                        @Override
                        public void onServerError() {
                            if (generation != requestGeneration) return;
                            if (page == 1) {
                                manufacturerOrCategoryProductsView.hideLoading();
                            }
                            manufacturerOrCategoryProductsView.showAnotherError();
                            isLoading = false;
                        }
                    });
                }
            }
        } catch (Exception ignore) {
        }
    }

    public boolean getMoreDataAvailable() {
        return moreDataAvailable;
    }

    /**
     * Returns the next page to request, so after one successful first page it returns 2.
     */
    public int getPage() {
        return page;
    }

    /**
     * None of the lifecycle hooks cancel a request in flight; stale replies are filtered only by
     * the generation check.
     */
    @Override
    public void onDestroy() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    /**
     * showProducts receives only the page just loaded, never the accumulated data, and gets an
     * empty list when a later page ends the list.
     */
    public interface ManufacturerOrCategoryProductsView {

        void showProducts(List<DrugModel> models);

        void showNoData();


        void showLoading();

        void hideLoading();

        void showNetworkTextError();

        void showNetworkImageError();

        void showAnotherError();
    }
}
