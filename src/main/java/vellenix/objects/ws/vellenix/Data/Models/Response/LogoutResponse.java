/*
 * Logout reply with data and error text and a nullable Boolean status, parcelable through
 * Parceler.
 */
package vellenix.objects.ws.vellenix.Data.Models.Response;

import org.parceler.Parcel;

@Parcel
public class LogoutResponse {
    public String data;
    public String error;
    public Boolean status;
}
