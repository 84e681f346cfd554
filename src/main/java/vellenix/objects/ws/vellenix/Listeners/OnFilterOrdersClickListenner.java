/*
 * Click hook receiving the chosen FilterOrders item.
 */
package vellenix.objects.ws.vellenix.Listeners;

import vellenix.objects.ws.vellenix.Data.Models.FilterOrders;

public interface OnFilterOrdersClickListenner {

    void onItemClicked(FilterOrders i);
}
