/*
 * Declares an empty Fragment with only a no-argument constructor.
 */
package vellenix.objects.ws.vellenix.UI.EvaluateUs;

import android.app.Fragment;

public class EvaluateUsFragment extends Fragment {
    public EvaluateUsFragment(){

    }
}
