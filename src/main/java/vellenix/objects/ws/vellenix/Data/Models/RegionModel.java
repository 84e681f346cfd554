/*
 * Has the same fields as CityModel, but toString returns the English region name, so adapters
 * bound to these objects display regions.
 */
package vellenix.objects.ws.vellenix.Data.Models;

public class RegionModel {
    public String CityNameAR;
    public String CityNameEng;
    public int CityID;
    public int RegionID;
    public int TypeId;
    public String ProviderTypeName;
    public String RegionNameAR;
    public String RegionNameEng;
    public String SpecialtyNameAR;
    public String SpecialtyNameEng;


    @Override
    public String toString() {
        return RegionNameEng;
    }

}
