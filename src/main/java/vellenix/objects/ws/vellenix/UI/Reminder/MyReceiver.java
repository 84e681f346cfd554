/*
 * Receives the repeating reminder alarm and queues the notification work on MyNewIntentService
 * instead of building the notification inside onReceive.
 */
package vellenix.objects.ws.vellenix.UI.Reminder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyReceiver extends BroadcastReceiver {
    // Hands the reminder's title and subtitle to the notification service
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // Only the two text extras are copied. If the broadcast has no extras bundle, the call
            // throws, the catch absorbs it and no job is queued.
            Intent background = new Intent(context, MyNewIntentService.class);
            background.putExtra("title", intent.getExtras().getString("title"));
            background.putExtra("sub_title", intent.getExtras().getString("sub_title"));
            MyNewIntentService.enqueueWork(context, background);
        } catch (Exception ex) {

        }
    }
}
