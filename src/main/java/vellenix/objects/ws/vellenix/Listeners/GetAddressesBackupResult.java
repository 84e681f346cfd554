/*
 * Receives a GetAddressesBackupResponse on success, or separate failure, auth-error and
 * server-error notifications.
 */
package vellenix.objects.ws.vellenix.Listeners;

import vellenix.objects.ws.vellenix.Data.Models.Response.GetAddressesBackupResponse;

public interface GetAddressesBackupResult {

    void onSuccess(GetAddressesBackupResponse model);
    void onFailure();
    void onAuthError();
    void onServerError();
}
