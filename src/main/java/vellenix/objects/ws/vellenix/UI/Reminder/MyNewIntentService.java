/*
 * Runs as queued background work and posts one reminder notification for each alarm broadcast.
 * Each job reads title and sub_title from the incoming intent and makes sure the reminder channel
 * exists. It then shows a notification with a custom sound that, when tapped, opens MainActivity
 * with the REMINDER extra.
 */
package vellenix.objects.ws.vellenix.UI.Reminder;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;

import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.UI.Home.MainActivity;

import java.util.Random;

public class MyNewIntentService extends JobIntentService {

    public static final int JOB_ID = 1;
    private static final int NOTIFICATION_ID = 3;
    NotificationCompat.Builder mBuilder;

    /**
     * Every call uses JOB_ID, so all reminder work is queued under one job id for this service
     * class.
     */
    public static void enqueueWork(Context context, Intent intent) {
        enqueueWork(context, MyNewIntentService.class, JOB_ID, intent);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        try {
            Intent main_intent = new Intent(MyNewIntentService.this, MainActivity.class);
            main_intent.putExtra("REMINDER", true);
            // On API 26 and later a notification is only shown on a channel that exists, so the
            // channel is created before notifying.
            initChannels(MyNewIntentService.this);
            // The fixed request code 2 with FLAG_UPDATE_CURRENT makes all reminders share one
            // PendingIntent, whose extras are refreshed each time. FLAG_IMMUTABLE is required from
            // Android 12 on.
            PendingIntent pending_intent = PendingIntent.getActivity(MyNewIntentService.this, 2, main_intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            // The channel id here must match the one initChannels creates. setSound on the builder
            // applies only below API 26, because from API 26 the sound comes from the channel.
            mBuilder = new NotificationCompat.Builder(this,"belshifareminder")
                    .setSmallIcon(R.mipmap.small_not)
                    .setContentTitle(
                            intent.getExtras().getString("title"))
                    .setContentText(
                            intent.getExtras().getString("sub_title"))
                    .setAutoCancel(true)
                    .setSound(Uri.parse("android.resource://"
                            + getPackageName() + "/" + R.raw.music))
                    .setLargeIcon(
                            BitmapFactory.decodeResource(this.getResources(),
                                    R.mipmap.ic_launcher));
            mBuilder.setContentIntent(pending_intent);
            // A random notification id keeps each reminder as its own entry rather than replacing
            // the previous one.
            Random rand = new Random();
            int n = rand.nextInt();
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.notify(n, mBuilder.build());
        }catch (Exception ex)
        {

        }
    }

    public void initChannels(Context context) {
        // Notification channels exist only from API 26, so older devices return without creating
        // one.
        if (Build.VERSION.SDK_INT < 26) {
            return;
        }
        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        CharSequence name = "belshifareminder";
        String description = "vellenix";
        int importance = NotificationManager.IMPORTANCE_DEFAULT;
        NotificationChannel channel = new NotificationChannel("belshifareminder", name, importance);
        channel.setDescription(description);
        // A channel's sound is fixed when the channel is first created, and later calls with the
        // same id leave it as it was.
        channel.setSound(Uri.parse("android.resource://"
                        + context.getPackageName() + "/" + R.raw.music),
                new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build());

        notificationManager.createNotificationChannel(channel);
    }
}
