/*
 * Runs a paged medication search and feeds the results to a screen. The screen is held weakly
 * through SearchView, and setView must come first because it also creates the LocalSettings used
 * on success. getSearchedProducts guards against overlapping calls with isLoading and against
 * exhausted results with moreDataAvailable. It then asks the repository, and each callback hides
 * the loader and clears isLoading. The rows and page counter it keeps can be read back through
 * getMoreDataAvailable and getPage.
 */
package vellenix.objects.ws.vellenix.UI.Search;

import android.content.Context;

import vellenix.objects.ws.vellenix.Data.Models.DrugModel;
import vellenix.objects.ws.vellenix.Data.Repositories.MedicationsRepository;
import vellenix.objects.ws.vellenix.Listeners.DrugsListResult;
import vellenix.objects.ws.vellenix.Presenters.BasePresenter;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SearchPresenter extends BasePresenter {

    private MedicationsRepository repository;
    /**
     * Starts empty, so view.get() returns null until setView is called.
     */
    private WeakReference<SearchView> view = new WeakReference<>(null);

    private int page = 1;
    private int limit = 15;
    private boolean moreDataAvailable = true;
    private boolean isLoading = false;
    /**
     * Gathers the rows from every successful page; a fresh, non-paginated search clears it.
     */
    private ArrayList<DrugModel> data = new ArrayList<>();
    private LocalSettings localSettings ;

    public SearchPresenter(MedicationsRepository repository) {
        this.repository = repository;
    }

    public void setView(SearchView view, Context ctx) {
        this.view = new WeakReference<>(view);
        localSettings = new LocalSettings(ctx);
    }

    @Override
    public void onResume() {
        // Do nothing
    }

    @Override
    public void onPause() {
        // Do nothing
    }

    @Override
    public void onDestroy() {
        // Do nothing
    }

    /**
     * Paginated calls move the page from 1 to 2 before the request and add one more after a
     * non-empty result, so the first scroll leaves page at 3. The request itself is sized only by
     * pageSize and limitSize.
     */
    public void getSearchedProducts(String searchText, String srchBy, int pageSize, int limitSize, boolean fromPagination) {
        try {

            if (fromPagination)
                if (page == 1)
                    page += 1;


            if (!fromPagination) {
                moreDataAvailable = true;
                data.clear();
                this.page = 1;
            }


            // Both flags are reset first for a fresh search, so only paginated calls can be
            // dropped here.
            if (isLoading || !moreDataAvailable)
                return;

            isLoading = true;

            final SearchView searchView = view.get();

            if (page == 1 && !fromPagination) searchView.showLoading();


            repository.getSearchProducts(searchText, srchBy, pageSize, limitSize, new DrugsListResult() {
                @Override
                public void onSuccess(List<DrugModel> data) {

                    searchView.hideLoading();

                    if (data.size() == 0) {
                        searchView.showNoData();
                    } else {
                        // With limit 15, a page of 10 rows marks the results as finished, and
                        // later paginated calls then return early.
                        if (data.size() < limit)
                            moreDataAvailable = false;

                        // Moves the stored window forward by limit: start becomes the old end plus
                        // one, then the end grows by 15.
                        localSettings.setStartPAgination(localSettings.getEndPagination()+1);
                        localSettings.setEndPagination(localSettings.getEndPagination()+limit);

                        SearchPresenter.this.data.addAll(data);
                        searchView.showProducts(data, fromPagination);

                        if (fromPagination) page += 1;
                    }

                    isLoading = false;
                }

                @Override
                public void onFailure() {
                    searchView.hideLoading();
                    isLoading = false;
                    if (page == 1) searchView.showNetworkImageError();
                    else searchView.showNetworkTextError();
                }

                @Override
                public void onAuthError() {
                    // Only hides the loader; no message is shown.
                    searchView.hideLoading();
                    isLoading = false;
                }

                @Override
                public void onServerError() {
                    searchView.hideLoading();
                    searchView.showAnotherError();
                    isLoading = false;
                }
            });
        } catch (Exception ex) {
        }
    }

    public interface SearchView {
        void showLoading();
        void hideLoading();
        void showProducts(List<DrugModel> data, boolean fromPagination);
        void showNoData();
        void showAnotherError();
        void showNetworkImageError();
        void showNetworkTextError();
    }

    public boolean getMoreDataAvailable() {
        return moreDataAvailable;
    }

    public int getPage() {
        return page;
    }
}
