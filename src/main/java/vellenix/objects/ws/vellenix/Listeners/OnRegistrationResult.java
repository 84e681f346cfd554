/*
 * Same outcome set as OnEditProfileResult, but success carries a RegistrationResponse instead of a
 * RegisterValidationResponse.
 */
package vellenix.objects.ws.vellenix.Listeners;

import vellenix.objects.ws.vellenix.Data.Models.Response.RegistrationResponse;

public interface OnRegistrationResult {

    void onSuccess(RegistrationResponse model);
    void onFailure();
    void onAuthError();
    void onServerError();

    void onNoPharmacyAvaliable();

    void onEmailExistError();
    void OnPhoneExistError();

    void onNotActiviated();
}
