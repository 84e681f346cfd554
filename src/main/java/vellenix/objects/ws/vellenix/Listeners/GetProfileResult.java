/*
 * Receives a GetProfileResponse on success, or a failure, auth-error or server-error call.
 */
package vellenix.objects.ws.vellenix.Listeners;

import vellenix.objects.ws.vellenix.Data.Models.Response.GetProfileResponse;

public interface GetProfileResult {

    void onSuccess(GetProfileResponse model);
    void onFailure();
    void onAuthError();
    void onServerError();
}
