/*
 * Receives a RegisterValidationResponse on success. Besides the three usual errors, onNotActivated
 * is its own outcome.
 */
package vellenix.objects.ws.vellenix.Listeners;

import vellenix.objects.ws.vellenix.Data.Models.Response.RegisterValidationResponse;

public interface OnLoginResult {


    void onSuccess(RegisterValidationResponse response);
    void onFailure();
    void onAuthError();
    void onServerError();
    void onNotActivated();
}
