/*
 * Timeline callbacks: a delivery click carrying its int id, and order cancellation.
 */
package vellenix.objects.ws.vellenix.Listeners;

public interface OnTimeLineClickListenner {
    void onDeliveryClick(int deliveryId);

    void onCancelOrderClicked();
}
