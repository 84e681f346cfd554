// Stand-in for OneSignal 3.x's NotificationExtenderService: started with an Intent whose
// EXTRA_PAYLOAD extra holds the JSON payload (see OneSignal), it asks onNotificationProcessing,
// shows the default notification when that returns false, then calls the app's received handler.
// displayNotification really posts a notification through NotificationManagerCompat with the
// override's extender applied.
package com.onesignal;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Random;

/**
 * Calls onNotificationProcessing on the main thread from onStartCommand, where OneSignal's own
 * service runs it on a background worker thread.
 */
public abstract class NotificationExtenderService extends Service {
    public static final String EXTRA_PAYLOAD = "json_payload";
    private static final String CHANNEL_ID = "fcm_fallback_notification_channel";

    private OSNotificationReceivedResult currentResult;

    protected abstract boolean onNotificationProcessing(OSNotificationReceivedResult receivedResult);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String json = intent == null ? null : intent.getStringExtra(EXTRA_PAYLOAD);
        if (json != null) {
            try {
                JSONObject payload = new JSONObject(json);
                currentResult = new OSNotificationReceivedResult(OSNotificationPayload.fromJson(payload));
                if (!onNotificationProcessing(currentResult)) {
                    displayNotification(new OverrideSettings());
                }
                OneSignal.deliverReceived(payload);
            } catch (JSONException ignored) {
                // Not a payload: nothing to show.
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    /**
     * Returns nothing, whereas OneSignal's displayNotification returns an
     * OSNotificationDisplayedResult that carries the Android notification id; here the id is a
     * random int that no caller can see.
     */
    protected void displayNotification(OverrideSettings overrideSettings) {
        OSNotificationPayload payload = currentResult.payload;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "Miscellaneous", NotificationManager.IMPORTANCE_DEFAULT));
        }
        int icon = getApplicationInfo().icon != 0 ? getApplicationInfo().icon : android.R.drawable.ic_dialog_info;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(icon)
                .setContentTitle(payload.title != null ? payload.title
                        : getApplicationInfo().loadLabel(getPackageManager()))
                .setContentText(payload.body)
                .setAutoCancel(true);
        if (overrideSettings.extender != null) {
            builder = overrideSettings.extender.extend(builder);
        }
        NotificationManagerCompat.from(this).notify(new Random().nextInt(Integer.MAX_VALUE), builder.build());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static class OverrideSettings {
        public NotificationCompat.Extender extender;
    }
}
