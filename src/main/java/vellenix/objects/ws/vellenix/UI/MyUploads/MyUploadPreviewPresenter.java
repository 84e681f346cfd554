/*
 * Sends caption edits and image deletions for an upload to the UserRepository and reports the
 * outcome to a MyUploadsPerview. editCaption and DeleteImage share one response handler built by
 * imageResponse. Only the view method called on a true status differs between them. setView must
 * have been called first, because each action reads the view at once to show loading.
 */
package vellenix.objects.ws.vellenix.UI.MyUploads;

import android.content.Context;

import vellenix.objects.ws.vellenix.Data.Models.Response.DeleteImageResponse;
import vellenix.objects.ws.vellenix.Data.Repositories.UserRepository;
import vellenix.objects.ws.vellenix.Listeners.OnDeleteImageResponse;
import vellenix.objects.ws.vellenix.Presenters.BasePresenter;

import java.lang.ref.WeakReference;

public class MyUploadPreviewPresenter extends BasePresenter {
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
        void showSucessDelete();
        void showSucessEdit();

    }

    /**
     * Sends the token, a null second argument, the image id and the English caption to
     * editOrderImage; a true status shows the edit success.
     */
    public void editCaption(String imageId,String EnglishCaption, String ArabicCaption,String token) {
        final MyUploadsPerview previewView = view.get();
        previewView.showLoading();
        repository.editOrderImage(token, null, imageId, EnglishCaption, imageResponse(previewView, previewView::showSucessEdit));
    }

    /**
     * Sends the token, prescription id and picture id to deleteOrderImage; a true status shows the
     * delete success.
     */
    public void DeleteImage(String prescriptionId, String picId,String token) {
        final MyUploadsPerview previewView = view.get();
        previewView.showLoading();
        repository.deleteOrderImage(token, prescriptionId, picId, imageResponse(previewView, previewView::showSucessDelete));
    }

    /**
     * The response to a caption edit or a delete; only what a true status shows differs between them.
     */
    private OnDeleteImageResponse imageResponse(final MyUploadsPerview previewView, final Runnable showSuccess) {
        // Every outcome hides loading first. A response that arrives but carries a false status is
        // shown as the generic error, the same as a server error.
        return new OnDeleteImageResponse() {
            @Override
            public void onSuccess(DeleteImageResponse response) {
                previewView.hideLoading();
                if (response.status)
                    showSuccess.run();
                else
                    previewView.showAnotherError();
            }

            @Override
            public void onFailure() {
                previewView.hideLoading();
                previewView.showNetworkImageError();
            }

            @Override
            public void onAuthError() {
                previewView.hideLoading();
                previewView.showLoginError();
            }

            @Override
            public void onServerError() {
                previewView.hideLoading();
                previewView.showAnotherError();
            }
        };
    }
}
