/*
 * Backup registration reply carrying a RegisterBackupModel, a message and a success flag.
 */
package vellenix.objects.ws.vellenix.Data.Models.Response;

import vellenix.objects.ws.vellenix.Data.Models.RegisterBackupModel;

public class RegisterBackupResponse {
    public RegisterBackupModel data;
    public String message;
    public boolean status;
}
