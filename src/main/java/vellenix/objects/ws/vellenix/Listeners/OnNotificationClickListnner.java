/*
 * Click hook receiving the tapped Notification.
 */
package vellenix.objects.ws.vellenix.Listeners;

import vellenix.objects.ws.vellenix.Data.Models.Notification;

public interface OnNotificationClickListnner {

    void onNotificationClicked(Notification n);
}
