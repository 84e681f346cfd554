/*
 * Holds four string fields, all null until set; they are parcelled by CuponResponse$$Parcelable
 * and nested inside Cuponproducts.
 */
package vellenix.objects.ws.vellenix.Data.Models.Response;

import org.parceler.Parcel;

@Parcel
public class CuponResponse {
    public String Status;
    public String Description;
    public String error;
    public String Code;
}
