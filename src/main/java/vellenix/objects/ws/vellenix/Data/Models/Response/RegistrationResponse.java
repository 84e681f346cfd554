/*
 * Registration reply with a single data string, parcelable via Parceler.
 */
package vellenix.objects.ws.vellenix.Data.Models.Response;

import org.parceler.Parcel;

@Parcel
public class RegistrationResponse {
    public String data;
}
