/*
 * Pages through the manufacturer list from MedicationsRepository, 15 items at a time, and reports
 * each outcome to a weakly held ManufacturerView. Three fields carry state between calls: page is
 * the next page to request, isLoading blocks overlapping requests, and moreDataAvailable ends
 * paging. setView attaches the view; while no view is attached, results are dropped but the flags
 * are still updated.
 */
package vellenix.objects.ws.vellenix.UI.Manufacturer;

import android.content.Context;

import vellenix.objects.ws.vellenix.Data.Models.AllCategoriesModel;
import vellenix.objects.ws.vellenix.Data.Repositories.MedicationsRepository;
import vellenix.objects.ws.vellenix.Listeners.GetAllCategoriesResult;
import vellenix.objects.ws.vellenix.Presenters.BasePresenter;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;

import java.lang.ref.WeakReference;
import java.util.List;

public class ManufacturerPresenter extends BasePresenter {

    private WeakReference<ManufacturerView> view;
    private LocalSettings localSettings;

    /**
     * Starts at 1 and is incremented only after a page is delivered, so a failed request retries
     * the same page.
     */
    private int page = 1;
    private int limit = 15;
    private boolean isLoading = false;
    private boolean moreDataAvailable = true;
    private MedicationsRepository repository;

    public ManufacturerPresenter(MedicationsRepository repository) {
        this.view = new WeakReference<>(null);
        this.repository = repository;

    }

    public void setView(ManufacturerView view, Context c) {
        this.view = new WeakReference<>(view);
        localSettings = new LocalSettings(c);
    }

    public int getPage() {
        return page;
    }

    public boolean getMoreDataAvailable() {
        return moreDataAvailable;
    }

    /**
     * Requests the next page. The first page shows the full loader, later pages the footer. A page
     * shorter than the limit ends the paging.
     */
    public void getManufacturer(String local) {
        // Drops a call while a request is in flight or after paging has ended, for example a
        // scroll and a retry arriving together.
        if (isLoading || !moreDataAvailable)
            return;
        isLoading = true;
        if (page == 1 && view.get() != null)
            view.get().showLoading();
        repository.getManufacturers(local, page, limit, new GetAllCategoriesResult() {
            @Override
            public void onSuccess(List<AllCategoriesModel> list) {
                // Reset before the view check, so a missing view cannot block later requests.
                isLoading = false;
                if (view.get() == null)
                    return;
                view.get().hideLoading();
                // With a limit of 15, a full page of 15 keeps paging on and moves the counter to
                // 2. A page of 7 is shown, but later calls return at the guard. An empty first
                // page shows the no-data state and leaves the page at 1.
                if (list.size() < limit)
                    moreDataAvailable = false;
                if (page == 1 && list.isEmpty()) {
                    view.get().showNoData();
                } else {
                    page++;
                    view.get().showManufacturers(list);
                }
            }

            @Override
            public void onFailure() {
                isLoading = false;
                if (view.get() == null)
                    return;
                view.get().hideLoading();
                // On the first page, the full-screen error with a retry button is shown. Later
                // pages only show a toast.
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
                view.get().showAnotherError();
            }
        });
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

    public interface ManufacturerView {
        void showLoading();

        void hideLoading();

        void showNetworkImageError();

        void showNetworkTextError();

        void showAnotherError();

        void showNoData();

        void showManufacturers(List<AllCategoriesModel> manufacturers);
    }


}
