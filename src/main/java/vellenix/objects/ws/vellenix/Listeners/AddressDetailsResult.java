/*
 * Receives an AddressDetaiilsResponse on success, or one of three separate failure kinds.
 */
package vellenix.objects.ws.vellenix.Listeners;

import vellenix.objects.ws.vellenix.Data.Models.Response.AddressDetaiilsResponse;

public interface AddressDetailsResult {

    void onSuccess(AddressDetaiilsResponse model);
    void onFailure();
    void onAuthError();
    void onServerError();
}
