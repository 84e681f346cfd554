/*
 * Validates a rating submission against the order status and, if it passes, sends it through
 * OrderRepository, then turns the outcome into RateView calls. The view is held in a WeakReference
 * set by setView. Each repository callback re-reads that reference and does nothing once the view
 * has been collected. Validation runs before the loader is shown, so a rejected submission never
 * triggers a request or the loading state.
 */
package vellenix.objects.ws.vellenix.UI.Rate;

import vellenix.objects.ws.vellenix.Data.Models.Response.ConfirmOrderResponse;
import vellenix.objects.ws.vellenix.Data.Repositories.OrderRepository;
import vellenix.objects.ws.vellenix.Listeners.OnConfirmationResponse;
import vellenix.objects.ws.vellenix.Presenters.BasePresenter;

import java.lang.ref.WeakReference;

public class RatePresenter extends BasePresenter {

    private OrderRepository repository;

    public RatePresenter(OrderRepository repository) {
        this.repository = repository;
    }

    public interface RateView {
        void showLoading();
        void hideLoading();
        void showAnotherError();
        void showLoginError();
        void showRateNetworkError();
        void showStarsError();
        void showReturnedCommentError();
        void showCancelledCommentError();
        void showSuccessRate();

    }
    /**
     * Starts out holding null so get() can be called before setView, returning null until a view
     * is attached.
     */
    private WeakReference<RatePresenter.RateView> view = new WeakReference<>(null);

    public void setView(RatePresenter.RateView view){
        this.view = new WeakReference<>(view);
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
     * orderStatus is used only for validation and is not passed to the repository.
     */
    public void rateYourExperience(final String token, final String orderId, final int orderStatus, final String comment, final int rate, final int[] reasons){
        final RatePresenter.RateView rateView = view.get();
        if (!validateFields(orderStatus, comment, rate, reasons)) {
            return;
        }
        rateView.showLoading();
        // Every callback below hides the loader before it reports its outcome.
        repository.rate(token, orderId, comment, rate, reasons, new OnConfirmationResponse() {
            @Override
            public void onSuccess(ConfirmOrderResponse response) {
                RatePresenter.RateView rateView = view.get();
                if (rateView == null) return;
                rateView.hideLoading();
                // A reply counts as success only when it is non-null and its status flag is true;
                // anything else shows the generic error.
                if (response != null && response.status) {
                    rateView.showSuccessRate();
                } else {
                    rateView.showAnotherError();
                }
            }

            @Override
            public void onFailure() {
                RatePresenter.RateView rateView = view.get();
                if (rateView == null) return;
                rateView.hideLoading();
                rateView.showRateNetworkError();
            }

            @Override
            public void onAuthError() {
                RatePresenter.RateView rateView = view.get();
                if (rateView == null) return;
                rateView.hideLoading();
                rateView.showLoginError();
            }

            @Override
            public void onServerError() {
                RatePresenter.RateView rateView = view.get();
                if (rateView == null) return;
                rateView.hideLoading();
                rateView.showAnotherError();
            }

            // A pharmacy cancellation is reported with the same generic error as a server error.
            @Override
            public void onPharmacyCancel() {
                RatePresenter.RateView rateView = view.get();
                if (rateView == null) return;
                rateView.hideLoading();
                rateView.showAnotherError();
            }
        });
    }

    /**
     * Returns false and shows the matching error when the rule for the status fails: status 8
     * needs a non-zero rating, and statuses 7 and 5 need a comment or at least one reason. For
     * example, status 7 with comment "" and reasons [] fails with the returned-comment error,
     * while "" with [2] passes. Any other status passes.
     */
    private boolean validateFields(int orderSatatus, String comment,int rate ,int[] reasons){
        boolean validateFields = true;
        try {
            RatePresenter.RateView v = view.get();
            switch (orderSatatus) {
                case 8:
                    if (rate == 0) {
                        v.showStarsError();
                        validateFields = false;
                    }
                    break;
                case 7:
                    if(comment.isEmpty() && reasons.length == 0){
                        v.showReturnedCommentError();
                        validateFields = false;
                    }
                    break;
                case 5:
                    if(comment.isEmpty() && reasons.length == 0){
                        v.showCancelledCommentError();
                        validateFields = false;
                    }
                    break;
            }
        } catch (Exception e){

        }
        return validateFields;
    }
}
