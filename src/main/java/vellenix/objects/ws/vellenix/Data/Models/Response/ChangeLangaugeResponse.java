/*
 * Holds a status code, a message and data, defaulting to 0 and empty strings.
 */
package vellenix.objects.ws.vellenix.Data.Models.Response;

import org.parceler.Parcel;

@Parcel
public class ChangeLangaugeResponse {
    public int status = 0;
    public String message = "";
    public String data = "";
}
