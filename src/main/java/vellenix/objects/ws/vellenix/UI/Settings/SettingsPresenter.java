/*
 * Drives the language change on a settings screen: setLangauge passes the chosen language and code
 * to UserRepository, and each of the four callback outcomes calls one matching SettingView method.
 * The view is attached through setView and held weakly, and the three lifecycle hooks do nothing.
 */
package vellenix.objects.ws.vellenix.UI.Settings;

import vellenix.objects.ws.vellenix.Data.Models.Response.ChangeLangaugeResponse;
import vellenix.objects.ws.vellenix.Data.Repositories.UserRepository;
import vellenix.objects.ws.vellenix.Listeners.OnLanagaugeResponse;
import vellenix.objects.ws.vellenix.Presenters.BasePresenter;

import java.lang.ref.WeakReference;

public class SettingsPresenter extends BasePresenter  {

    /**
     * Begins as a reference to null, so reading it before setView yields null.
     */
    private WeakReference<SettingView> view = new WeakReference<>(null);

    private UserRepository repository;


    public SettingsPresenter(UserRepository repository) {
        this.repository = repository;
    }

    public void setView(SettingView view) {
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

    public void setLangauge(String langauge, String code) {
        // Read once per request, so the callbacks report to the view that was attached at call
        // time even if setView swaps it later.
        final SettingView settingView = view.get();
        repository.setLanagauge(langauge, code, new OnLanagaugeResponse() {
            @Override
            public void onSuccess(ChangeLangaugeResponse model) {
                settingView.showSucessEditLangauge();
            }

            @Override
            public void onFailure() {
                settingView.showNetworkError();
            }

            @Override
            public void onAuthError() {
                settingView.showAuthError();
            }

            @Override
            public void onServerError() {
                settingView.showAnotherError();
            }
        });
    }


    public interface SettingView {

        void showNetworkError();
        void showAuthError();
        void showAnotherError();

        void showSucessEditLangauge();


    }

}
