/*
 * Account record for a login, holding timestamps, credentials, last login time and notification
 * token, all as strings.
 */
package vellenix.objects.ws.vellenix.Data.Models;

public class LoginBackupModel {
    public String createdAt;
    public String id;
    public String Email;
    public String type;

    public String Password;

    public String LastLogin;
    public String NotificationToken;
    public String updatedAt;
}
