/*
 * Runs the two server requests behind the A-Z list and passes their results to the view.
 * getUpdatedDate fetches the last-update value for a language and remembers that language, and
 * getProducts then fetches pages in it. Both requests report to AToZResult, which forwards the
 * date to setUpdatedDate and each page to saveProducts with a last-page flag, and turns failures
 * into view calls.
 */
package vellenix.objects.ws.vellenix.UI.AlphabeticalProducts;

import android.content.Context;

import vellenix.objects.ws.vellenix.Data.Models.DrugModel;
import vellenix.objects.ws.vellenix.Data.Models.Response.AToZUpdatedDateResponse;
import vellenix.objects.ws.vellenix.Data.Repositories.MedicationsRepository;
import vellenix.objects.ws.vellenix.Listeners.DrugsListResult;
import vellenix.objects.ws.vellenix.Listeners.OnAToZUpdatedDateResponse;
import vellenix.objects.ws.vellenix.Presenters.BasePresenter;

import java.lang.ref.WeakReference;
import java.util.List;

public class AlphabeticalProductsPresenter extends BasePresenter {

    //Views
    private WeakReference<AlphabeticalProductsView> view = new WeakReference<>(null);
    private MedicationsRepository repository;
    private Context context;
    /**
     * Page size sent with every products request; it is also the threshold for the last page.
     */
    private int limit=3000;
    private String lang;

    public AlphabeticalProductsPresenter(MedicationsRepository medicationRepository) {
        this.repository = medicationRepository;
    }

    public void setView(AlphabeticalProductsView view, Context context) {
        this.view = new WeakReference<>(view);
    }

    public void getUpdatedDate(String lang){
        // Kept for getProducts, which sends it with every page request, so getUpdatedDate has to
        // run first.
        this.lang = lang;
        if (view.get() != null)
            view.get().showLoading();
        repository.getAToZUpdatedDate(lang, new AToZResult());
    }

    /**
     * Requests page NoOfRequest of the products, limit per page. A page shorter than limit is the
     * last one.
     */
    public void getProducts(final String serverdate, final int NoOfRequest){
        repository.getAToZProducts(lang, NoOfRequest, limit, new AToZResult());
    }

    /**
     * Callback for both A-Z requests: the date goes to setUpdatedDate, a page of products to
     * saveProducts. A failure of either request is reported the same way.
     */
    private class AToZResult implements OnAToZUpdatedDateResponse, DrugsListResult {

        @Override
        public void onSuccess(AToZUpdatedDateResponse model) {
            if (view.get() != null)
                view.get().setUpdatedDate(model.data);
        }

        @Override
        public void onSuccess(List<DrugModel> list) {
            if (view.get() != null)
                view.get().saveProducts(list, list.size() < limit);
        }

        @Override
        public void onFailure() {
            // A network failure hides the loader and shows the retry screen.
            if (view.get() != null) {
                view.get().hideLoading();
                view.get().showNetworkImageError();
            }
        }

        @Override
        public void onAuthError() {
            // Authorization errors are shown the same way as server errors: a toast, without the
            // retry screen.
            onServerError();
        }

        @Override
        public void onServerError() {
            if (view.get() != null) {
                view.get().hideLoading();
                view.get().showAnotherError();
            }
        }
    }


    @Override
    public void onDestroy() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    public interface AlphabeticalProductsView {

        void showLoading();

        void hideLoading();

        void showNetworkImageError();

        void showNoData();

        void showAnotherError();

        void setUpdatedDate(String serverDate);

        void saveProducts(List<DrugModel> products, boolean isLastPage);

    }
}
