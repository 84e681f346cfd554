/*
 * Handles Firebase Cloud Messaging events. A new push token is saved to LocalSettings and
 * announced in a local "REGISTRATION_COMPLETE" broadcast that carries it as the "token" extra, and
 * each incoming message becomes a system notification. showNotification builds a notification
 * whose tap opens MainActivity with NotificationFragment's class name in the OPEN_VIEW extra, and
 * it uses a custom RemoteViews layout from getCustomDesign. The localSettings field is created in
 * onCreate, and onNewToken depends on it.
 */
package vellenix.objects.ws.vellenix.UI.Notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.UI.Home.MainActivity;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    LocalSettings localSettings;

    @Override
    public void onCreate() {
        localSettings = new LocalSettings(MyFirebaseMessagingService.this);
    }

    @Override
    public void onNewToken(String token) {
        localSettings.setPushToken(token);
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("REGISTRATION_COMPLETE").putExtra("token", token));
    }

    public MyFirebaseMessagingService() {
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // Data and notification payloads are checked separately, so a message that carries both
        // calls showNotification twice. Missing "title" or "message" keys are passed on as null.
        if (remoteMessage.getData().size() > 0) {
            showNotification(remoteMessage.getData().get("title"), remoteMessage.getData().get("message"));
        }

        if (remoteMessage.getNotification() != null) {
            showNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody());
        }
    }


    public void showNotification(String notificationTitle,String notificationBody){
        Intent notificationIntent = new Intent(this, MainActivity.class);
        notificationIntent.putExtra(MainActivity.OPEN_VIEW,NotificationFragment.class.getName());
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The extra makes MainActivity open NotificationFragment. FLAG_ONE_SHOT lets this
        // PendingIntent fire only once; FLAG_IMMUTABLE is required from Android 12 on.
        PendingIntent intent = PendingIntent.getActivity(this, 0 , notificationIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // The channel id "vellenix" must match the channel created for Android O and later below.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "vellenix")
                .setSmallIcon(R.mipmap.small_not)
                .setSound(defaultSoundUri)
                .setAutoCancel(true)
                .setVibrate(new long[] { 1000, 1000, 1000, 1000, 1000 })
                .setOnlyAlertOnce(true)
                .setContentIntent(intent);

        // Every device at Jelly Bean or later takes the custom layout, so the title and body are
        // set only through the RemoteViews built by getCustomDesign.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            builder = builder.setContent(getCustomDesign(notificationTitle, notificationBody));
        } else {
            builder = builder.setContentTitle(notificationTitle)
                    .setContentText(notificationBody)
                    .setSmallIcon(R.mipmap.small_not);
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O. The channel is created on every call, and creating
        // it again with the same id does not reset the importance or sound already stored for that
        // channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("vellenix","web_app",NotificationManager.IMPORTANCE_HIGH);

            notificationChannel.setSound(defaultSoundUri, null);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // The fixed id 0 means each new notification replaces the one still showing instead of
        // stacking. Because of setOnlyAlertOnce, a replacement makes no new sound or vibration
        // while the earlier one is still shown.
        notificationManager.notify(0, builder.build());
    }

    /**
     * Fills R.layout.notification with the given title and message and the launcher icon. The
     * returned views become the whole collapsed content of the notification.
     */
    private RemoteViews getCustomDesign(String title, String message) {
        RemoteViews remoteViews = new RemoteViews(getApplicationContext().getPackageName(),
                R.layout.notification);
        remoteViews.setTextViewText(R.id.title, title);
        remoteViews.setTextViewText(R.id.message, message);
        remoteViews.setImageViewResource(R.id.icon, R.mipmap.ic_launcher);
        return remoteViews;
    }

}
