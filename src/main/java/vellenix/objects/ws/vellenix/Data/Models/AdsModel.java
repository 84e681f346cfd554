/*
 * Plain holder for one advertisement; all four fields, including Order, are strings.
 */
package vellenix.objects.ws.vellenix.Data.Models;

public class AdsModel {

    public String Id;
    public String Order;
    public String Url;
    public String ExpireDate;
}
