/*
 * Receives a DeleteAddressesResponse on success. UserRepository.sendDeviceToken also reports
 * through this callback.
 */
package vellenix.objects.ws.vellenix.Listeners;

import vellenix.objects.ws.vellenix.Data.Models.Response.DeleteAddressesResponse;

public interface OnAdressDeleteResponse {

    void onSuccess(DeleteAddressesResponse model);
    void onFailure();
    void onAuthError();
    void onServerError();
}
