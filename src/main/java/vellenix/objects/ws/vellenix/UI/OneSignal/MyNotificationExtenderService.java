/*
 * Changes how OneSignal displays each incoming notification. An extender sets the app's large and
 * small icon, a sound from the app's raw resources and an accent colour, and displayNotification
 * then shows the notification with those settings.
 */
package vellenix.objects.ws.vellenix.UI.OneSignal;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import vellenix.objects.ws.vellenix.MApplication;
import vellenix.objects.ws.vellenix.R;

import com.onesignal.NotificationExtenderService;
import com.onesignal.OSNotificationReceivedResult;

import java.math.BigInteger;

public class MyNotificationExtenderService extends NotificationExtenderService {


    @Override
    protected boolean onNotificationProcessing(OSNotificationReceivedResult receivedResult) {
        OverrideSettings overrideSettings = new OverrideSettings();
        overrideSettings.extender = new NotificationCompat.Extender() {
            @Override
            public NotificationCompat.Builder extend(NotificationCompat.Builder builder) {
                Bitmap icon_bmp = BitmapFactory.decodeResource(MApplication.getInstance().getResources(), R.mipmap.small_not);
                builder.setLargeIcon(icon_bmp);
                builder.setSmallIcon(R.mipmap.small_not);
                builder.setSound(Uri.parse("android.resource://" + MApplication.getInstance().getPackageName() + "/" + R.raw.sound));
                // The hex value is above Integer.MAX_VALUE, so Integer.parseInt would throw on it.
                // BigInteger parses it, and intValue keeps the low 32 bits, giving the negative
                // int with the same bit pattern that setColor takes.
                return builder.setColor(new BigInteger("FF0000FF", 16).intValue());
            }
        };
        displayNotification(overrideSettings);
// Return true to stop the notification from displaying.
        return true;
    }

}
