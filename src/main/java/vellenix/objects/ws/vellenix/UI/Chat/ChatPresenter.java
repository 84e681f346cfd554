package vellenix.objects.ws.vellenix.UI.Chat;

import vellenix.objects.ws.vellenix.Data.Repositories.AdsRepository;
import vellenix.objects.ws.vellenix.Data.Repositories.UserRepository;
import vellenix.objects.ws.vellenix.Presenters.BasePresenter;

/**
 * Presenter of the live chat with support.
 */
public class ChatPresenter extends BasePresenter {

    private AdsRepository adsRepository;
    private UserRepository userRepository;

    public ChatPresenter(AdsRepository adsRepository, UserRepository userRepository) {
        this.adsRepository = adsRepository;
        this.userRepository = userRepository;
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onDestroy() {
    }
}
