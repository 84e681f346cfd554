/*
 * Pages through the user's uploads from the UserRepository and reports each page to a
 * MyUploadsView. The index, limit, isLoading and moreDataAvailable fields together decide whether
 * a new request may start. The generation counter, which reset() increments, makes results from
 * requests started before a reset be ignored. setView must be called before getMyUploads, because
 * it creates the LocalSettings that provides the token.
 */
package vellenix.objects.ws.vellenix.UI.MyUploads;

import android.content.Context;

import vellenix.objects.ws.vellenix.Data.Models.AttatchmentModel;
import vellenix.objects.ws.vellenix.Data.Repositories.UserRepository;
import vellenix.objects.ws.vellenix.Listeners.MyUploadsResult;
import vellenix.objects.ws.vellenix.Presenters.BasePresenter;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MyUploadPresenter extends BasePresenter {
    private WeakReference<MyUploadsView> view = new WeakReference<>(null);
    private UserRepository repository;
    private LocalSettings localSettings;
    /**
     * Number of pages loaded so far; the request sends index + 1, so the server sees page numbers
     * starting at 1.
     */
    private int index = 0;
    private int limit = 10;

    private ArrayList<String> headers = new ArrayList<>();

    /**
     * Blocks a second request while one is in flight; it is cleared by each callback that still
     * belongs to the current generation, and by reset.
     */
    private boolean isLoading = false;
    private boolean moreDataAvailable = true;
    /**
     * Each request records the generation it started in; reset() bumps this value so callbacks of
     * older requests return early.
     */
    private int generation = 0;

    public MyUploadPresenter(UserRepository repository) {
        this.repository = repository;
    }

    public void setView(MyUploadsView newsView, Context context) {
        this.view = new WeakReference<>(newsView);
        this.localSettings = new LocalSettings(context);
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

    /**
     * Loads the next page of the user's uploads, unless one is loading or the last page came. A
     * page shorter than the limit is the last one; an empty first page shows the no-data state.
     */
    public void getMyUploads() {
        if (isLoading || !moreDataAvailable)
            return;
        isLoading = true;
        // The view is read once and kept by the callbacks. A view cleared later is therefore still
        // called back with this result.
        final MyUploadsView uploadsView = view.get();
        final int page = index;
        final int requestGeneration = generation;
        // Only the first page shows the full loader; later pages rely on the view's own indicator.
        if (page == 0)
            uploadsView.showLoading();
        // For example, with index 2 and limit 10 this asks for page 3 with up to 10 items.
        repository.getMyUploads(localSettings.getToken(), page + 1, limit, new MyUploadsResult() {
            @Override
            public void onSuccess(List<AttatchmentModel> uploads) {
                // A result from before the last reset is dropped. reset has already cleared
                // isLoading and the page count, so nothing here needs undoing.
                if (requestGeneration != generation)
                    return;
                isLoading = false;
                index++;
                // A full page means there may be more: 10 items with limit 10 keeps paging on,
                // while 7 items or 0 items marks the last page.
                moreDataAvailable = uploads.size() == limit;
                uploadsView.hideLoading();
                // The page index lets the view replace its rows for page 0 and append for later
                // pages; an empty first page then also shows the no-data state.
                uploadsView.addUploads(uploads, page);
                if (page == 0 && uploads.isEmpty())
                    uploadsView.showNoData();
            }

            @Override
            public void onFailure() {
                if (requestGeneration != generation)
                    return;
                isLoading = false;
                uploadsView.hideLoading();
                // Passing the page lets the view show a full error screen for the first page and a
                // lighter message for later ones.
                uploadsView.showNetworkImageError(page);
            }

            @Override
            public void onAuthError() {
                if (requestGeneration != generation)
                    return;
                isLoading = false;
                uploadsView.hideLoading();
                uploadsView.showLoginError();
            }

            @Override
            public void onServerError() {
                if (requestGeneration != generation)
                    return;
                isLoading = false;
                uploadsView.hideLoading();
                uploadsView.showAnotherError();
            }
        });
    }

    public interface MyUploadsView {
        void showLoading();

        void hideLoading();

        void showNetworkImageError(int scrooled);

        void showLoginError();

        void showAnotherError();

        void showNoData();

        /**
         * Page 0 replaces the rows, later pages are added below them.
         */
        void addUploads(List<AttatchmentModel> uploads, int page);
    }


    public boolean getMoreDataAvailable() {
        return moreDataAvailable;
    }

    public int getPage() {
        return index;
    }

    /**
     * Clears only the paging state, not the view's rows. The next page-0 result replaces the rows
     * through addUploads.
     */
    public void reset() {
        generation++;
        index = 0;
        moreDataAvailable = true;
        isLoading = false;
    }

}
