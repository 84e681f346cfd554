/*
 * Receives Cuponproducts on success. Unlike most callbacks here, onAuthError carries a message
 * string.
 */
package vellenix.objects.ws.vellenix.Listeners;

import vellenix.objects.ws.vellenix.Data.Models.Response.Cuponproducts;

public interface OnCuponResponse {

    void onSuccess(Cuponproducts model);
    void onFailure();
    void onAuthError(String msg);
    void onServerError();
}
