/*
 * Holds a boolean status, false by default, with a message that starts empty.
 */
package vellenix.objects.ws.vellenix.Data.Models.Response;

import org.parceler.Parcel;

@Parcel
public class ConfirmOrderResponse {

    public boolean status = false;

    public String message = "";
}
