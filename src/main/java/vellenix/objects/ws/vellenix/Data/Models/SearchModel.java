/*
 * Drug search result holding the catalogue fields of DrugModel, without quantity or total price.
 */
package vellenix.objects.ws.vellenix.Data.Models;

public class SearchModel {

    public String ImageUrl;
    public String DrugId;

    public String PackageSize;
    public String Name;
    public String Origin;
    public String Price;
    public String PackageUnit;
    public String TherapeuticClass;
}
