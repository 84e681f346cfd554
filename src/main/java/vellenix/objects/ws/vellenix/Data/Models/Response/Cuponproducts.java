/*
 * Pairs an error string, empty by default, with a nested CuponResponse in data.
 */
package vellenix.objects.ws.vellenix.Data.Models.Response;

import org.parceler.Parcel;

@Parcel
public class Cuponproducts {
    public String error = "";
    public CuponResponse data;
}
