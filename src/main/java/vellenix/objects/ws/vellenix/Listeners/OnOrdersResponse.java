/*
 * Receives a list of OrderModel on success, or a failure, auth-error or server-error call.
 */
package vellenix.objects.ws.vellenix.Listeners;

import vellenix.objects.ws.vellenix.Data.Models.OrderModel;

import java.util.List;

public interface OnOrdersResponse {

    void onSuccess(List<OrderModel> model);
    void onFailure();
    void onAuthError();
    void onServerError();
}
