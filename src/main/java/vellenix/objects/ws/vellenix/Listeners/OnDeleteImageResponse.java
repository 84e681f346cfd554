/*
 * Receives a DeleteImageResponse on success. Both deleteOrderImage and editOrderImage report
 * through it.
 */
package vellenix.objects.ws.vellenix.Listeners;

import vellenix.objects.ws.vellenix.Data.Models.Response.DeleteImageResponse;

public interface OnDeleteImageResponse {

    void onSuccess(DeleteImageResponse response);
    void onFailure();
    void onAuthError();
    void onServerError();
}
