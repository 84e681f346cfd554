/*
 * Holds a nullable Boolean status, which may stay null, with error and data strings.
 */
package vellenix.objects.ws.vellenix.Data.Models.Response;

import org.parceler.Parcel;

@Parcel
public class DeleteAddressesResponse {
    public Boolean status;
    public String error;
    public String data;
}
