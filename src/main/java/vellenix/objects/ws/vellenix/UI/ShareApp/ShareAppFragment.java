package vellenix.objects.ws.vellenix.UI.ShareApp;

import android.app.Fragment;

/**
 * A simple {@link Fragment} subclass.
 */
public class ShareAppFragment extends Fragment {


    /**
     * The platform recreates fragments through this no-argument constructor, so it must stay
     * public and empty.
     */
    public ShareAppFragment() {
        // Required empty public constructor
    }

}
