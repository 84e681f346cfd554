/*
 * Pairs a display name with an integer status value used to filter orders.
 */
package vellenix.objects.ws.vellenix.Data.Models;

public class FilterOrders {

    public FilterOrders(String name, int status) {
        this.name = name;
        this.status = status;
    }

    public String name;
    public int status;
}
