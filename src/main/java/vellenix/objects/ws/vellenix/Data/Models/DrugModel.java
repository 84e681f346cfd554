/*
 * Parcelable drug line whose price, quantity and total are all strings, so any arithmetic on them
 * needs parsing first.
 */
package vellenix.objects.ws.vellenix.Data.Models;

import org.parceler.Parcel;

@Parcel
public class DrugModel {
    public String TotalPrice;
    public String ImageUrl;
    public String Quantity;
    public String DrugId;

    public String PackageSize;
    public String Name;
    public String Origin;
    public String Price;
    public String PackageUnit;
    public String TherapeuticClass;
}
