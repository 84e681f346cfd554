/*
 * Loads famous alternatives from the medications repository ten at a time and reports progress and
 * results to a view held through a weak reference. The page, isLoading and moreDataAvailable
 * fields keep requests one at a time: a call is ignored while one is running or after a short page
 * has ended paging. The page advances on each successful response except an empty first page, and
 * stays the same on failure, so a retry asks for the same page. setView must be called before
 * getFamousAlternatives, or the UI callbacks are skipped.
 */
package vellenix.objects.ws.vellenix.UI.FamousAlternatives;

import vellenix.objects.ws.vellenix.Data.Models.DrugModel;
import vellenix.objects.ws.vellenix.Data.Repositories.MedicationsRepository;
import vellenix.objects.ws.vellenix.Listeners.DrugsListResult;
import vellenix.objects.ws.vellenix.Presenters.BasePresenter;

import java.lang.ref.WeakReference;
import java.util.List;

public class FamousAlternativesPresenter extends BasePresenter {

    private MedicationsRepository repository;
    /**
     * Starts empty, so results arriving before setView, or after the view has been collected,
     * update state but touch no UI.
     */
    private WeakReference<FamousAlternativesView> view = new WeakReference<>(null);
    private int page = 1;
    /**
     * Page size sent to the repository; any response shorter than this ends paging.
     */
    private int limit = 10;
    private boolean isLoading = false;
    private boolean moreDataAvailable = true;

    public FamousAlternativesPresenter(MedicationsRepository repository){
        this.repository = repository;
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
    }

    public void setView(FamousAlternativesView view) {
        this.view = new WeakReference<>(view);
    }

    public boolean getMoreDataAvailable() {
        return moreDataAvailable;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * Requests the next page. The first page shows the full loader, later pages the footer. A page
     * shorter than the limit ends the paging.
     */
    public void getFamousAlternatives(String local) {
        // Drops overlapping calls and any call made after the last page.
        if (isLoading || !moreDataAvailable)
            return;
        isLoading = true;
        if (view.get() != null) {
            if (page == 1)
                view.get().showLoading();
            else
                view.get().showLoadMore();
        }
        repository.getFamousAlternatives(local, page, limit, new DrugsListResult() {
            @Override
            public void onSuccess(List<DrugModel> list) {
                // The flag is reset before the view check, so paging can continue even when the
                // view is gone.
                isLoading = false;
                if (view.get() == null)
                    return;
                view.get().hideLoading();
                view.get().hideLoadMore();
                // With a limit of 10, a page of 7 items stops paging; exactly 10 allows one more
                // request, which may return 0 items.
                if (list.size() < limit)
                    moreDataAvailable = false;
                // An empty first page reports no data and leaves the page at 1.
                if (page == 1 && list.isEmpty()) {
                    view.get().showNoData();
                } else {
                    page++;
                    view.get().showFamousAlternatives(list);
                }
            }

            @Override
            public void onFailure() {
                isLoading = false;
                if (view.get() == null)
                    return;
                view.get().hideLoading();
                // A first-page failure gets the full error panel and later pages get a toast; the
                // page is unchanged, so the next call retries it.
                if (page == 1)
                    view.get().showNetworkImageError();
                else
                    view.get().showNetworkTextError();
            }

            @Override
            public void onAuthError() {
                // Auth errors are reported the same way as server errors.
                onServerError();
            }

            @Override
            public void onServerError() {
                isLoading = false;
                if (view.get() == null)
                    return;
                view.get().hideLoading();
                // The footer is not hidden here; the view's showAnotherError hides it.
                view.get().showAnotherError();
            }
        });
    }

    /**
     * Implemented by FamousAlternativesFragment; each method is called only when the weak
     * reference still holds a view.
     */
    public interface FamousAlternativesView {

        public void showLoading();

        public void hideLoading();

        public void showLoadMore();

        public void hideLoadMore();

        public void showNetworkImageError();

        public void showNetworkTextError();

        public void showAnotherError();

        public void showNoData();

        public void showFamousAlternatives(List<DrugModel> products);

    }
}
