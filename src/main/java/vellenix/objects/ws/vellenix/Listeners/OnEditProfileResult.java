/*
 * Besides success and the three usual errors, it adds separate outcomes for no pharmacy, an
 * existing email, an existing phone, and not activated.
 */
package vellenix.objects.ws.vellenix.Listeners;

import vellenix.objects.ws.vellenix.Data.Models.Response.RegisterValidationResponse;

public interface OnEditProfileResult {

    void onSuccess(RegisterValidationResponse model);
    void onFailure();
    void onAuthError();
    void onServerError();

    void onNoPharmacyAvaliable();

    void onEmailExistError();
    void OnPhoneExistError();

    void onNotActiviated();
}
