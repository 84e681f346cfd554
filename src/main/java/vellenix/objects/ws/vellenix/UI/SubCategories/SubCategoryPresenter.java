/*
 * Loads the sub-categories of one category through OrderRepository and turns each outcome into
 * calls on a TimeLineView. The view is held weakly and starts empty, so setView must be called
 * before getTimeLinedata, which reads it at once. Every repository callback first hides the
 * loader, then shows exactly one result state: the list, a network error, the login redirect or a
 * general error.
 */
package vellenix.objects.ws.vellenix.UI.SubCategories;

import vellenix.objects.ws.vellenix.Data.Models.AllCategoriesModel;
import vellenix.objects.ws.vellenix.Data.Repositories.OrderRepository;
import vellenix.objects.ws.vellenix.Listeners.GetAllCategoriesResult;
import vellenix.objects.ws.vellenix.Presenters.BasePresenter;

import java.lang.ref.WeakReference;
import java.util.List;

public class SubCategoryPresenter extends BasePresenter {

    private OrderRepository repository;
    /**
     * A weak reference, so the presenter does not keep the activity alive; the constructor starts
     * it empty.
     */
    private WeakReference<TimeLineView> view;
    private boolean confirm_clicked = true;

    public interface TimeLineView {
        void showLoading();

        void hideLoading();

        void showNetworkError();

        void showAnotherError();

        void showLoginError();

        void setCategoreyDate(List<AllCategoriesModel> categories);

        void setUnseenCount();

    }

    /**
     * The lifecycle hooks required by BasePresenter do nothing here.
     */
    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    public SubCategoryPresenter(OrderRepository repository) {
        this.repository = repository;
        this.view = new WeakReference<>(null);
    }

    public void setView(TimeLineView view) {
        this.view = new WeakReference<>(view);
    }

    public void getTimeLinedata(String token, int catId) {
        // The view is read once when the call starts; the callbacks use this local strong
        // reference rather than reading the weak one again.
        final SubCategoryPresenter.TimeLineView timeLineView = view.get();
        timeLineView.showLoading();
        repository.getSubCateogries(token, catId, new GetAllCategoriesResult() {
            @Override
            public void onSuccess(List<AllCategoriesModel> categories) {
                // A null result hides the loader and shows an error.
                if (categories == null) {
                    timeLineView.hideLoading();
                    timeLineView.showAnotherError();
                } else {
                    timeLineView.hideLoading();
                    timeLineView.setCategoreyDate(categories);
                }
            }

            // Failure and server errors hide the loader and show an error state.
            @Override
            public void onFailure() {
                timeLineView.hideLoading();
                timeLineView.showNetworkError();
            }

            // An authentication failure sends the view to its login handling instead of showing an
            // error panel.
            @Override
            public void onAuthError() {
                timeLineView.hideLoading();
                timeLineView.showLoginError();
            }

            @Override
            public void onServerError() {
                timeLineView.hideLoading();
                timeLineView.showAnotherError();
            }
        });

    }

}
