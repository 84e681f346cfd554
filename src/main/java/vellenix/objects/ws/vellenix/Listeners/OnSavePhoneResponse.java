/*
 * Callbacks for a phone-save call: phone exists, success carrying a DeleteImageResponse, auth
 * error, server error, or failure.
 */
package vellenix.objects.ws.vellenix.Listeners;

import vellenix.objects.ws.vellenix.Data.Models.Response.DeleteImageResponse;

public interface OnSavePhoneResponse {
    void  onPhoneExist();
    void onSuccess(DeleteImageResponse deleteImageResponse);
    void  onAuthError();
    void  onServerError();
    void onFailure();
}
