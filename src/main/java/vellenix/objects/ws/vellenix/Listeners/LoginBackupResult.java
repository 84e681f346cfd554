/*
 * Receives a LoginBackupResponse on success, or a failure, auth-error or server-error call.
 */
package vellenix.objects.ws.vellenix.Listeners;

import vellenix.objects.ws.vellenix.Data.Models.Response.LoginBackupResponse;

public interface LoginBackupResult {

    void onSuccess(LoginBackupResponse model);
    void onFailure();
    void onAuthError();
    void onServerError();
}
