/*
 * Minimal drug line for an order: id, price and quantity, all as strings.
 */
package vellenix.objects.ws.vellenix.Data.Models;

public class DrugOrderModel {
    public String DrugId;
    public String Price;
    public String Quantity;
}
