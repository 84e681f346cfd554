package vellenix.objects.ws.vellenix.UI.FamousAlternatives;

import vellenix.objects.ws.vellenix.Data.Repositories.MedicationsRepository;
import vellenix.objects.ws.vellenix.Presenters.BasePresenter;

import java.lang.ref.WeakReference;

/**
 * Holds paging state for the famous alternatives list. The view is held weakly so the presenter
 * does not keep a destroyed fragment alive.
 */
public class FamousAlternativesPresenter extends BasePresenter {

    private MedicationsRepository repository;
    /**
     * Starts empty, so get() returns null until setView is called.
     */
    private WeakReference<FamousAlternativesView> view = new WeakReference<>(null);
    /**
     * Pages start at 1 with a limit of 10. moreDataAvailable starts true so the first scroll check
     * can pass.
     */
    private int page = 1;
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

    public void getFamousAlternatives(String local) {

    }

    public interface FamousAlternativesView {

        public void showLoading();

        public void hideLoading();

        public void showLoadMore();

        public void hideLoadMore();

        public void showNetworkImageError();

        public void showNetworkTextError();

        public void showAnotherError();

        public void showNoData();

    }
}
