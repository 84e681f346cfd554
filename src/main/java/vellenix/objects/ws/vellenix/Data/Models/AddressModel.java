/*
 * Plain holder for one saved delivery address: its id, integer default flag, recipient, city and
 * region names in two language forms, building details, coordinates and owning user.
 */
package vellenix.objects.ws.vellenix.Data.Models;

public class AddressModel {
    public String AddressId;
    public int IsDefault;
    public String recipient;

    public String LandMarkText;
    public String Region;
    public String FloorNo;
    public String RegionNameAR;
    public String BuildingNo;
    public String RegionName;
    public String City;
    public String CityName;
    public String ApartmentNo;
    public String CityNameAR;
    public String Address;


    public double Lattitude;
    public double Longitude;
    public String UserId;
}
