/*
 * Links the chat screen to its data. openChat asks the user repository for the chat id, stores it,
 * resets the unread counters, and then attaches one value listener to that chat's node in the
 * Realtime Database. Each change delivers the whole node, which is sorted by key and converted to
 * OrderComment objects for the view. sendMessage writes straight to the same node under a new time
 * key, so the listener, not the sender, puts the new message on screen. The listener is swapped
 * out when the chat is reopened and removed in onDestroy.
 */
package vellenix.objects.ws.vellenix.UI.Chat;

import android.content.Context;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import vellenix.objects.ws.vellenix.Api.APIUrls;
import vellenix.objects.ws.vellenix.Data.Models.OrderComment;
import vellenix.objects.ws.vellenix.Data.Models.Response.RegisterValidationResponse;
import vellenix.objects.ws.vellenix.Data.Repositories.AdsRepository;
import vellenix.objects.ws.vellenix.Data.Repositories.UserRepository;
import vellenix.objects.ws.vellenix.Listeners.CheckUserRegisterResult;
import vellenix.objects.ws.vellenix.Presenters.BasePresenter;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Presenter of the live chat with support. The server gives the user's chat id; the messages live
 * in the Realtime Database under CHAT_TABLE/<chat id>, one child per message keyed by its send
 * time, with the fields of an OrderComment (UserName "" is support's side).
 */
public class ChatPresenter extends BasePresenter {

    private AdsRepository adsRepository;
    private UserRepository userRepository;
    /**
     * Held weakly so the presenter does not keep a destroyed activity reachable; it stays empty
     * until setView is called.
     */
    private WeakReference<ChatView> view = new WeakReference<>(null);
    private LocalSettings localSettings;
    /**
     * The node and listener currently attached are kept together so they can be detached on reopen
     * or destroy.
     */
    private DatabaseReference messagesRef;
    private ValueEventListener messagesListener;

    public ChatPresenter(AdsRepository adsRepository, UserRepository userRepository) {
        this.adsRepository = adsRepository;
        this.userRepository = userRepository;
    }

    public void setView(ChatView view, Context context) {
        this.view = new WeakReference<>(view);
        localSettings = new LocalSettings(context);
    }

    /**
     * Gets the chat id from the server, keeps it, marks the chat read and follows its messages.
     */
    public void openChat(String token) {
        // The view is read once and captured, so every callback of this request reports to the
        // view that started it.
        final ChatView chatView = view.get();
        chatView.showLoading();
        userRepository.openChat(token, new CheckUserRegisterResult() {
            @Override
            public void onSuccess(RegisterValidationResponse response) {
                chatView.hideLoading();
                if (response.IsDone) {
                    // The chat id is stored because sendMessage reads it from LocalSettings rather
                    // than from a field of this presenter.
                    localSettings.setChatId(response.ResultId);
                    localSettings.setCountOfLiveChat(0);
                    // Resets the customer's unread counter in the chat's meta node; the write is
                    // fired without waiting for it to complete.
                    FirebaseDatabase.getInstance().getReference().child(APIUrls.META_TABLE).child(String.valueOf(response.ResultId)).child("cust_unread").setValue(0);
                    listenToMessages(chatView, response.ResultId);
                } else {
                    chatView.showServerError();
                }
            }

            @Override
            public void onFailure() {
                chatView.hideLoading();
                chatView.showNetworkError();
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

    private void listenToMessages(final ChatView chatView, int chatId) {
        // Without this step a retried openChat would attach a second listener, and every update
        // would reach the view twice.
        if (messagesRef != null && messagesListener != null) {
            messagesRef.removeEventListener(messagesListener);
        }
        messagesRef = FirebaseDatabase.getInstance().getReference().child(APIUrls.CHAT_TABLE).child(String.valueOf(chatId));
        messagesListener = messagesRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                List<OrderComment> messages = new ArrayList<>();
                // A chat with no messages gives a value that is not a map, so the view still
                // receives a call with an empty list.
                if (dataSnapshot.getValue() instanceof Map) {
                    Gson gson = new Gson();
                    // Keys are send times, so their order is the order of the messages.
                    for (Object message : new TreeMap<>((Map<?, ?>) dataSnapshot.getValue()).values()) {
                        // Each message is a map of fields; turning it into a Gson tree and back
                        // maps those entries onto OrderComment's fields by name. Keys are compared
                        // as strings, which matches time order while they have the same number of
                        // digits, as in "1700000000000" before "1700000000500".
                        messages.add(gson.fromJson(gson.toJsonTree(message), OrderComment.class));
                    }
                }
                chatView.showMessagesList(messages);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A cancelled listener, such as one refused by database rules, is reported as a
                // server error.
                chatView.showServerError();
            }
        });
    }

    /**
     * Adds the user's text to the chat; the message listener then shows it.
     */
    public void sendMessage(String text) {
        Map<String, Object> message = new HashMap<>();
        message.put("Comment", text);
        message.put("UserName", localSettings.getUserModel().NickName);
        message.put("HasAttachment", "0");
        // Locale.ENGLISH keeps the date in Western digits, for example "05/03/2024 14:07", even
        // when the app runs in Arabic.
        message.put("Date", new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ENGLISH).format(new Date()));
        // The key is the current time in milliseconds, which gives the message its place in the
        // sorted list.
        FirebaseDatabase.getInstance().getReference().child(APIUrls.CHAT_TABLE).child(String.valueOf(localSettings.getChatId()))
                .child(String.valueOf(System.currentTimeMillis())).setValue(message);
        // The field is cleared as soon as the write is issued, without waiting for it to complete.
        view.get().clearMessageText();
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onDestroy() {
        // Clearing the listener makes a later listenToMessages skip the removal, since it needs
        // both fields to be set.
        if (messagesRef != null && messagesListener != null) {
            messagesRef.removeEventListener(messagesListener);
            messagesListener = null;
        }
    }

    /**
     * Callbacks the presenter drives; ChatActivity implements them to update its views.
     */
    public interface ChatView {
        void showLoading();

        void hideLoading();

        void showMessagesList(List<OrderComment> messages);

        void clearMessageText();

        void showNetworkError();

        void showServerError();

        void showAuthError();
    }
}
