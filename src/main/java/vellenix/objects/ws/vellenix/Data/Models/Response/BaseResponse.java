/*
 * Common error text and a status flag that stays false until set, made parcelable through
 * Parceler.
 */
package vellenix.objects.ws.vellenix.Data.Models.Response;

import org.parceler.Parcel;

@Parcel
public class BaseResponse {
    public String error;
    public boolean status = false;
}
