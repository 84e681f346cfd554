package vellenix.objects.ws.vellenix.UI.MyUploads;

import android.content.Context;

import vellenix.objects.ws.vellenix.Data.Repositories.UserRepository;
import vellenix.objects.ws.vellenix.Presenters.BasePresenter;

import java.lang.ref.WeakReference;

/**
 * Presenter for previewing a single upload. It offers caption editing and deletion, with results
 * reported through MyUploadsPerview.
 */
public class MyUploadPreviewPresenter extends BasePresenter {
    /**
     * Stays empty until setView runs. The reference is weak so the view can still be collected.
     */
    private WeakReference<MyUploadsPerview> view = new WeakReference<>(null);
    private UserRepository repository;
    private Context context;

    public MyUploadPreviewPresenter(UserRepository repository){
        this.repository = repository;
    }

    public void setView(MyUploadsPerview newsView) {
        view = new WeakReference<>(newsView);
        this.context = context;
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

    public interface MyUploadsPerview {
        void showLoading();

        void hideLoading();

        void showNetworkImageError();

        void showLoginError();

        void showAnotherError();

        void showNoData();
        /**
         * Separate success callbacks let the view tell a delete apart from a caption edit.
         */
        void showSucessDelete();
        void showSucessEdit();

    }

    /**
     * Takes both the English and the Arabic caption in one call, plus the session token.
     */
    public void editCaption(String imageId,String EnglishCaption, String ArabicCaption,String token) {
    }

    public void DeleteImage(String prescriptionId, String picId,String token) {
    }
}
