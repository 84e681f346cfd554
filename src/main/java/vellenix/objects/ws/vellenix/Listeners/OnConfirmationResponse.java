/*
 * Receives a ConfirmOrderResponse on success, the three usual error hooks, and a separate
 * onPharmacyCancel outcome.
 */
package vellenix.objects.ws.vellenix.Listeners;

import vellenix.objects.ws.vellenix.Data.Models.Response.ConfirmOrderResponse;

public interface OnConfirmationResponse {

    void onSuccess(ConfirmOrderResponse model);
    void onFailure();
    void onAuthError();
    void onServerError();
    void onPharmacyCancel();
}
