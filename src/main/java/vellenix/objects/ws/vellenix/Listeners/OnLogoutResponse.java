/*
 * Receives a LogoutResponse on success, or a failure, auth-error or server-error call.
 */
package vellenix.objects.ws.vellenix.Listeners;

import vellenix.objects.ws.vellenix.Data.Models.Response.LogoutResponse;

public interface OnLogoutResponse {

    void onSuccess(LogoutResponse response);
    void onFailure();
    void onAuthError();
    void onServerError();
}
