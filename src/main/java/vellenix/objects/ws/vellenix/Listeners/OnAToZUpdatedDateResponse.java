/*
 * Receives an AToZUpdatedDateResponse on success, or a failure, auth-error or server-error call.
 */
package vellenix.objects.ws.vellenix.Listeners;

import vellenix.objects.ws.vellenix.Data.Models.Response.AToZUpdatedDateResponse;

public interface OnAToZUpdatedDateResponse {


    void onSuccess(AToZUpdatedDateResponse model);
    void onFailure();
    void onAuthError();
    void onServerError();
}
