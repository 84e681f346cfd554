/*
 * Holds a boolean status and a message string, wrapping a LoginBackupModel in data.
 */
package vellenix.objects.ws.vellenix.Data.Models.Response;

import vellenix.objects.ws.vellenix.Data.Models.LoginBackupModel;

public class LoginBackupResponse {
    public boolean status;
    public String message;
    public LoginBackupModel data;
}
