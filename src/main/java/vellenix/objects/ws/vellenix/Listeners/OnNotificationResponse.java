/*
 * Receives a list of Notification on success, or a failure, auth-error or server-error call.
 */
package vellenix.objects.ws.vellenix.Listeners;

import vellenix.objects.ws.vellenix.Data.Models.Notification;

import java.util.List;

public interface OnNotificationResponse {

    void onSuccess(List<Notification> notifications);
    void onFailure();
    void onAuthError();
    void onServerError();
}
