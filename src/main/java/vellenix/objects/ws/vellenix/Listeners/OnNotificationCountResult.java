/*
 * Receives a single Notification on success, not a number, or one of three error hooks.
 */
package vellenix.objects.ws.vellenix.Listeners;

import vellenix.objects.ws.vellenix.Data.Models.Notification;

public interface OnNotificationCountResult {

    void onSuccess(Notification notification);
    void onFailure();
    void onAuthError();
    void onServerError();
}
