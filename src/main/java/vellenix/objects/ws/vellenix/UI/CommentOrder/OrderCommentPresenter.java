/*
 * Connects an order's comment screen to the order repository. A screen registers itself through
 * setView; after that, openChat loads the comments, sendMessage posts a text or image comment, and
 * uploadImage starts a separate image upload. Each request reads the screen from a weak reference
 * once, wraps the repository call in loading indicators, and maps the four outcomes (success,
 * failure, auth error, server error) onto ChatView methods. An exception thrown while a request is
 * starting is caught and dropped. In openChat and uploadImage, an empty reference (as before
 * setView) therefore stops the call before any request is made.
 */
package vellenix.objects.ws.vellenix.UI.CommentOrder;

import android.content.Context;
import android.util.Log;

import vellenix.objects.ws.vellenix.Data.Models.AttatchmentModel;
import vellenix.objects.ws.vellenix.Data.Models.OrderComment;
import vellenix.objects.ws.vellenix.Data.Models.Response.RegisterValidationResponse;
import vellenix.objects.ws.vellenix.Data.Repositories.AdsRepository;
import vellenix.objects.ws.vellenix.Data.Repositories.OrderRepository;
import vellenix.objects.ws.vellenix.Data.Repositories.UserRepository;
import vellenix.objects.ws.vellenix.Listeners.CheckUserRegisterResult;
import vellenix.objects.ws.vellenix.Listeners.OrderCommentsResult;
import vellenix.objects.ws.vellenix.Presenters.BasePresenter;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;
import vellenix.objects.ws.vellenix.Utilities.NetworkUtilities;

import com.google.firebase.auth.FirebaseAuth;

import java.lang.ref.WeakReference;
import java.util.List;

public class OrderCommentPresenter extends BasePresenter {


    /**
     * Starts as an empty reference, so view.get() returns null until setView runs. Being weak, it
     * does not on its own keep the screen alive.
     */
    private WeakReference<ChatView> view = new WeakReference<>(null);
    private OrderRepository orderRepository;
    private UserRepository userRepository;

    private LocalSettings localSettings;

    private AdsRepository adsRepository;
    private Context context;
    private FirebaseAuth firebaseAuth;


    public OrderCommentPresenter(AdsRepository adsRepository,
                                 UserRepository userRepository, OrderRepository orderRepository) {
        this.adsRepository = adsRepository;
        this.userRepository = userRepository;
        this.orderRepository = orderRepository;
    }

    /**
     * Must run before any request method. It stores the screen and the Context that sendMessage
     * uses for its connectivity check, and builds a LocalSettings from that context.
     */
    public void setView(ChatView updateView, Context context) {
        view = new WeakReference<>(updateView);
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


    /**
     * Posts one comment to an order. With no connection it shows the network-error toast and sends
     * nothing. isImage chooses between two request shapes, which report the same outcomes. Only a
     * text success also clears the typed input.
     */
    public void sendMessage(String accessToken, String OrderId, String CommentDescription, boolean isImage) {
        try {

            AttatchmentModel attatchmentModel = new AttatchmentModel();
            Log.i("comment", "sendMessage: add_comment");
            // Read once and captured by the callbacks below, so they keep a strong reference to
            // this screen until the repository answers.
            ChatView chatView = view.get();
            if (!NetworkUtilities.isInternetConnection(context)) {
                chatView.showToastNetworkError();
            } else {
                if (isImage) {
                    // For images the description carries the base64 data; a placeholder text is sent instead
                    attatchmentModel.base64Key = CommentDescription;
                    // Every image comment is labelled as a JPEG with the same file name, whatever
                    // its source.
                    attatchmentModel.contentType = "image/jpeg";
                    attatchmentModel.Filename = "sample";
                    CommentDescription = "test";
                    orderRepository.addOrderComment(accessToken, OrderId, CommentDescription, attatchmentModel, isImage,
                            new CheckUserRegisterResult() {


                                @Override
                                public void onSuccess(RegisterValidationResponse response) {

                                    chatView.hideLoading();
                                    chatView.showSuccessSend(isImage);

                                }

                                @Override
                                public void onFailure() {
                                    chatView.hideLoading();
                                    chatView.showToastNetworkError();
                                }

                                @Override
                                public void onAuthError() {
                                    chatView.hideLoading();
                                    chatView.showAuthError();
                                }

                                @Override
                                public void onServerError() {

                                    chatView.hideLoading();
                                    chatView.showServerError();
                                }
                            });
                } else {

                    // Loading is shown before the request; the input is cleared only once the
                    // comment is sent.
                    chatView.showLoading();
                    // The comment goes as typed, with the attachment model left as freshly built.
                    orderRepository.addOrderComment(accessToken, OrderId, CommentDescription, attatchmentModel, isImage,
                            new CheckUserRegisterResult() {

                                @Override
                                public void onSuccess(RegisterValidationResponse response) {

                                    chatView.hideLoading();
                                    chatView.clearMessageText();
                                    chatView.showSuccessSend(isImage);

                                }

                                // Failure and server error hide loading and show their own
                                // message; the typed text is kept.
                                @Override
                                public void onFailure() {
                                    chatView.hideLoading();
                                    chatView.showToastNetworkError();
                                }

                                @Override
                                public void onAuthError() {
                                    chatView.hideLoading();
                                    chatView.showAuthError();
                                }

                                @Override
                                public void onServerError() {

                                    chatView.hideLoading();
                                    chatView.showServerError();
                                }
                            });
                }

            }
        } catch (Exception e) {

        }
    }

    /**
     * Loads an order's comments and hands them to the screen. Loading is shown first and hidden on
     * each of the four outcomes. A plain failure here calls showNetworkError, not the toast
     * variant that sendMessage uses.
     */
    public void openChat(String accessToken, String OrderId) {

        try {
            ChatView orderChatView = view.get();
            orderChatView.showLoading();

            orderRepository.getOrderComments(accessToken, OrderId, new OrderCommentsResult() {
                @Override
                public void onSuccess(List<OrderComment> orderCommentList) {
                    orderChatView.hideLoading();

                    // The repository's list goes to the screen directly; its ordering and any
                    // empty case are left to showMessagesList.
                    orderChatView.showMessagesList(orderCommentList);

                }

                @Override
                public void onFailure() {
                    Log.d("sylisId_chaaaaat", "failure");
                    orderChatView.hideLoading();
                    orderChatView.showNetworkError();
                }

                @Override
                public void onAuthError() {
                    orderChatView.hideLoading();
                    orderChatView.showAuthError();
                }

                @Override
                public void onServerError() {
                    orderChatView.hideLoading();
                    orderChatView.showServerError();
                }
            });

        } catch (Exception e) {

        }
    }

    /**
     * Asks the repository to upload an image for the order. Only a success with IsDone set reports
     * back, through showSuccessSend(true). A refused upload is only logged. Failure and server
     * error just hide the loading indicator, so the user sees no message for them.
     */
    public void uploadImage(String accessToken, String OrderId, Boolean farmerId) {
        try {
            ChatView homeView = view.get();
            homeView.showLoading();
            orderRepository.uploadImage(accessToken, OrderId, new CheckUserRegisterResult() {
                @Override
                public void onSuccess(RegisterValidationResponse response) {
                    homeView.hideLoading();
                    if (response.IsDone) {
                        homeView.showSuccessSend(true);
                    } else {
                        Log.i("image_uploaded", "failed: ");
                    }
                }

                @Override
                public void onFailure() {
                    homeView.hideLoading();
                }

                @Override
                public void onAuthError() {
                    homeView.hideLoading();
                    homeView.showAuthError();
                }

                @Override
                public void onServerError() {
                    homeView.hideLoading();
                }
            });
        } catch (Exception e) {

        }

    }

    /**
     * Contract a comment screen implements. Every repository outcome in this presenter calls
     * hideLoading before any other method here.
     */
    public interface ChatView {
        void showLoading();

        void hideLoading();

        void showMessagesList(List<OrderComment> ads);

        /**
         * Receives true for image comments and uploads, and false for text comments, following the
         * isImage argument.
         */
        void showSuccessSend(boolean b);

        void showAuthError();

        void showNetworkError();

        void showToastNetworkError();

        void showServerError();

        void showSizeError();

        void showPopUpLoading();

        void hidePopUpLoading(boolean successOrFailure);

        void clearMessageText();

        void outOfTime(boolean short_or_long, String address);
    }
}
