/*
 * Firebase instance-ID service whose token-refresh callback runs the superclass handler and then
 * asks FirebaseInstanceId for the current token.
 */
package vellenix.objects.ws.vellenix.UI.Notifications;

import android.content.SharedPreferences;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = "MyFirebaseInstanceIDService";

    public MyFirebaseInstanceIDService() {
    }

    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();
        FirebaseInstanceId.getInstance().getToken();
    }

    private void sendRegistrationToServer(String token) {

    }

    /**
     * Writes the token under the key "regId" in the private "SHARED_PREF" preferences (mode 0).
     * commit writes synchronously and blocks the calling thread until the write finishes.
     */
    private void storeRegIdInPref(String token) {
        SharedPreferences pref = getApplicationContext().getSharedPreferences("SHARED_PREF", 0);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("regId", token);
        editor.commit();
    }
}
