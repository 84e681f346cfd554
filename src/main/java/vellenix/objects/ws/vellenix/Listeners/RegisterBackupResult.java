/*
 * Backup-registration result callbacks: a RegisterBackupResponse on success, else auth error,
 * server error or failure.
 */
package vellenix.objects.ws.vellenix.Listeners;

import vellenix.objects.ws.vellenix.Data.Models.Response.RegisterBackupResponse;

public  interface RegisterBackupResult {

    void  onAuthError();
    void onSuccess(RegisterBackupResponse registerBackupResponse);
    void  onServerError();
    void onFailure();
}
