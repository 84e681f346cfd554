/*
 * Wraps a GetAddressesBackupModel in data, alongside a boolean status and a message string.
 */
package vellenix.objects.ws.vellenix.Data.Models.Response;

import vellenix.objects.ws.vellenix.Data.Models.GetAddressesBackupModel;

public class GetAddressesBackupResponse {
    public boolean status;
    public String message;
    public GetAddressesBackupModel data;
}
