/*
 * Receives a ChangeLangaugeResponse on success, or a failure, auth-error or server-error call.
 */
package vellenix.objects.ws.vellenix.Listeners;

import vellenix.objects.ws.vellenix.Data.Models.Response.ChangeLangaugeResponse;

public interface OnLanagaugeResponse {

    void onSuccess(ChangeLangaugeResponse model);
    void onFailure();
    void onAuthError();
    void onServerError();
}
