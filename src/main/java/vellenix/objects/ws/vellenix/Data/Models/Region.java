/*
 * Parcelable location record with names in two Langauge objects and its coordinates.
 */
package vellenix.objects.ws.vellenix.Data.Models;

import org.parceler.Parcel;

@Parcel
public class Region {

    public Langauge ar;
    public String streetName;
    public String orderId;
    public double latitude;
    public String name;
    public Langauge en;
    public String _id;
    public double longitude;

    /**
     * The strings start empty instead of null; ar and en stay null until they are set.
     */
    public Region() {
        name = "";
        _id = "";
        orderId = "";
        streetName = "";
    }
}
