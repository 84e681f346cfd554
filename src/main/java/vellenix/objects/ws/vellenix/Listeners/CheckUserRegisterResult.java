/*
 * Shared result callback for many UserRepository requests: RegisterValidationResponse on success,
 * otherwise three error hooks.
 */
package vellenix.objects.ws.vellenix.Listeners;

import vellenix.objects.ws.vellenix.Data.Models.Response.RegisterValidationResponse;

public interface CheckUserRegisterResult {


    void onSuccess(RegisterValidationResponse model);
    void onFailure();
    void onAuthError();
    void onServerError();
}
