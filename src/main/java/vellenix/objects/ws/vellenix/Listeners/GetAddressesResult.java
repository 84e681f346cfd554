/*
 * Receives a list of AddressModel on success, or one of three error hooks.
 */
package vellenix.objects.ws.vellenix.Listeners;

import vellenix.objects.ws.vellenix.Data.Models.AddressModel;

import java.util.List;

public interface GetAddressesResult {

    void onSuccess(List<AddressModel> model);
    void onFailure();
    void onAuthError();
    void onServerError();
}
