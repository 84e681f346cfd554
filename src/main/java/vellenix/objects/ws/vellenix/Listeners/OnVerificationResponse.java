/*
 * Verification callbacks: auth error, phone-exists error, success with a VerificationResponse,
 * server error, and failure.
 */
package vellenix.objects.ws.vellenix.Listeners;

import vellenix.objects.ws.vellenix.Data.Models.Response.VerificationResponse;

public interface OnVerificationResponse {
    void onAuthError();
    void OnPhoneExistError();
    void onSuccess(VerificationResponse verificationResponse);
    void onServerError();
    void  onFailure();
}
