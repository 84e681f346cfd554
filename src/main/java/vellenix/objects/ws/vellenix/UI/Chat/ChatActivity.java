/*
 * Runs the support chat screen on the order-comment layout. Once onPresenterAvailable receives the
 * ChatPresenter of the type getPresenterType names, the activity asks it to open the chat with the
 * stored token. The presenter then drives the screen only through the ChatView callbacks: toggling
 * the loader, replacing the message list, clearing the input or reporting errors. The activity
 * owns the one ArrayList that ChatAdapter reads, so each update is copied into that list in place.
 * Sending and retrying both go through the presenter.
 */
package vellenix.objects.ws.vellenix.UI.Chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import vellenix.objects.ws.vellenix.Adapters.ChatAdapter;
import vellenix.objects.ws.vellenix.BaseActivity;
import vellenix.objects.ws.vellenix.Data.Models.OrderComment;
import vellenix.objects.ws.vellenix.MApplication;
import vellenix.objects.ws.vellenix.Presenters.BasePresenter;
import vellenix.objects.ws.vellenix.Presenters.PresenterFactory;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.UI.Home.MainActivity;
import vellenix.objects.ws.vellenix.UI.Login.LoginActivity;
import vellenix.objects.ws.vellenix.Utilities.LanguageUtilities;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;
import vellenix.objects.ws.vellenix.Utilities.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Live chat with support, on the comment-thread layout. Started with FROM_CHAT from a chat push,
 * back brings MainActivity to the front.
 */
public class ChatActivity extends BaseActivity implements ChatPresenter.ChatView, View.OnClickListener {

    /**
     * Key of a boolean intent extra; when it is true, onBackPressed brings MainActivity forward
     * before this screen finishes.
     */
    public static String FROM_CHAT = "from_chat";

    private ChatPresenter chatPresenter;
    private LocalSettings localSettings;
    private EditText message_et;
    private ImageView send_btn;
    private RelativeLayout loaderLayout;
    private RecyclerView messages_list;
    private ChatAdapter chatAdapter;
    /**
     * The same instance is handed to ChatAdapter, so showMessagesList refills it instead of
     * assigning a new list, or the adapter would keep showing the old one.
     */
    private ArrayList<OrderComment> messages = new ArrayList<>();
    private RelativeLayout mRlData;
    private TextView mTvData;
    private TextView retryBtn;
    private LinearLayout ll_main_content;

    @Override
    public PresenterFactory.PresenterType getPresenterType() {
        return PresenterFactory.PresenterType.chatPresenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        localSettings = new LocalSettings(this);
        // The locale must change before setContentView, so the layout inflates with Arabic strings
        // and right-to-left direction; otherwise the locale already in effect is used.
        if (localSettings.getLocal().equals("ar"))
            LanguageUtilities.switchToArabicLocale(this);
        setContentView(R.layout.activity_comment_order);
        initView();
    }

    private void initView() {
        message_et = findViewById(R.id.message_et);
        send_btn = findViewById(R.id.send_btn);
        loaderLayout = findViewById(R.id.loader_layout);
        messages_list = findViewById(R.id.conversation_list);
        mRlData = findViewById(R.id.rlData);
        mTvData = findViewById(R.id.txt1);
        retryBtn = findViewById(R.id.retry_btn);
        ll_main_content = findViewById(R.id.ll_main_content);
        ((TextView) findViewById(R.id.title_txt)).setText(R.string.intercom);
        // The layout is shared with order comments, so the title is replaced and the attachment
        // button hidden; sendMessage only writes text with HasAttachment "0".
        findViewById(R.id.send_img_btn).setVisibility(View.GONE);
        messages_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        chatAdapter = new ChatAdapter(this, messages);
        messages_list.setAdapter(chatAdapter);
        send_btn.setOnClickListener(this);
        retryBtn.setOnClickListener(this);
        findViewById(R.id.back_layout).setOnClickListener(this);
        message_et.setTypeface(MApplication.getInstance().getFonts().customFont());
    }

    @Override
    public void onPresenterAvailable(BasePresenter presenter) {
        chatPresenter = (ChatPresenter) presenter;
        // The view and its context must be set before openChat, because openChat reads the view
        // and the LocalSettings that setView creates.
        chatPresenter.setView(this, this);
        chatPresenter.openChat(localSettings.getToken());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.send_btn) {
            // Blank or whitespace-only input is ignored, but the text is sent untrimmed; the
            // presenter clears the field after issuing the write.
            if (!message_et.getText().toString().trim().isEmpty()) {
                chatPresenter.sendMessage(message_et.getText().toString());
            }
        } else if (v.getId() == R.id.retry_btn) {
            // Retry runs the whole open sequence again, fetching the chat id anew and reattaching
            // the message listener.
            chatPresenter.openChat(localSettings.getToken());
        } else if (v.getId() == R.id.back_layout) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // REORDER_TO_FRONT brings an existing MainActivity in the task forward instead of stacking
        // a new copy; either way this activity finishes afterwards.
        if (getIntent().getBooleanExtra(FROM_CHAT, false)) {
            Intent intent = new Intent(MApplication.getInstance().getApplicationContext(), MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void showLoading() {
        loaderLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loaderLayout.setVisibility(View.GONE);
    }

    @Override
    public void showMessagesList(List<OrderComment> list) {
        // Each snapshot carries the whole thread, so the list is replaced rather than appended.
        // Scrolling to the last index shows the newest message, and it is skipped when the list is
        // empty, where size - 1 would be -1.
        messages.clear();
        messages.addAll(list);
        chatAdapter.notifyDataSetChanged();
        if (!messages.isEmpty()) {
            messages_list.scrollToPosition(messages.size() - 1);
        }
        // A successful load also hides the retry panel that showNetworkError may have shown
        // earlier.
        mRlData.setVisibility(View.GONE);
        ll_main_content.setVisibility(View.VISIBLE);
    }

    @Override
    public void clearMessageText() {
        message_et.setText("");
    }

    @Override
    public void showNetworkError() {
        // A network failure swaps the content for a retry panel, whereas showServerError only
        // shows a toast and leaves the current list on screen.
        mTvData.setText(getResources().getText(R.string.no_connection_tap_to_try));
        retryBtn.setVisibility(View.VISIBLE);
        mRlData.setVisibility(View.VISIBLE);
        ll_main_content.setVisibility(View.GONE);
    }

    @Override
    public void showServerError() {
        Utils.showToast(this, getResources().getString(R.string.something_wrong));
    }

    @Override
    public void showAuthError() {
        // The stored session is cleared and login starts with the task cleared, so back cannot
        // return to this screen or others of the signed-out user.
        if (localSettings.getToken() != null)
            localSettings.removeToken();
        localSettings.removeUser();
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
