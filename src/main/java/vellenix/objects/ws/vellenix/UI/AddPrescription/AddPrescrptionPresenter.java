/*
 * Presenter for the add-prescription screen: it is built with an OrderRepository, and setView
 * hands it the screen and a Context and builds a LocalSettings from that Context, so setView must
 * run before anything reads localSettings or context. The screen is held through a WeakReference,
 * so the presenter does not keep it alive. The lifecycle hooks are empty, and PrescrptionView
 * lists the loading, success and error callbacks the screen provides.
 */
package vellenix.objects.ws.vellenix.UI.AddPrescription;

import android.content.Context;

import vellenix.objects.ws.vellenix.Data.Repositories.OrderRepository;
import vellenix.objects.ws.vellenix.Presenters.BasePresenter;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;

import java.lang.ref.WeakReference;

public class AddPrescrptionPresenter extends BasePresenter {

    private WeakReference<PrescrptionView> view = new WeakReference<>(null);
    private OrderRepository orderRepository;
    private LocalSettings localSettings;
    private Context context;

    public AddPrescrptionPresenter(OrderRepository orderRepository) {
        this.orderRepository = orderRepository;
    }

    public void setView(Context context, AddPrescrptionPresenter.PrescrptionView view) {
        this.view = new WeakReference<>(view);
        this.context = context;
        localSettings = new LocalSettings(context);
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
    public interface PrescrptionView{

        void showNetworkError();

        void hideLoading();

        void showLoading();

        void showSucessUpload();

        void showLoginError();

        void showSizeError();

        void showAnotherError();
    }
}
