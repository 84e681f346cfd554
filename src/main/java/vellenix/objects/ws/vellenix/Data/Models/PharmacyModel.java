package vellenix.objects.ws.vellenix.Data.Models;

/**
 * A pharmacy as the server sends it for nearby pharmacies and the user's affiliate pharmacies.
 * distance is in km from the location asked about (0 when none was given).
 */
public class PharmacyModel {
    public String _id;
    public String name;
    public String address;
    public String phone;
    public double latitude;
    public double longitude;
    public double distance;
}
