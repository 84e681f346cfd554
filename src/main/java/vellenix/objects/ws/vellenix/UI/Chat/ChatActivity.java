package vellenix.objects.ws.vellenix.UI.Chat;

import vellenix.objects.ws.vellenix.BaseActivity;
import vellenix.objects.ws.vellenix.Presenters.BasePresenter;
import vellenix.objects.ws.vellenix.Presenters.PresenterFactory;

/**
 * Live chat with support.
 */
public class ChatActivity extends BaseActivity {

    public static String FROM_CHAT = "from_chat";

    private ChatPresenter chatPresenter;

    @Override
    public PresenterFactory.PresenterType getPresenterType() {
        return PresenterFactory.PresenterType.chatPresenter;
    }

    @Override
    public void onPresenterAvailable(BasePresenter presenter) {
        chatPresenter = (ChatPresenter) presenter;
    }
}
