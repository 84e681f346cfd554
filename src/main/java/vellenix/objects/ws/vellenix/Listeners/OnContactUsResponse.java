/*
 * Receives a ContactUsResponse on success. UserRepository reuses it for requestCall too.
 */
package vellenix.objects.ws.vellenix.Listeners;

import vellenix.objects.ws.vellenix.Data.Models.Response.ContactUsResponse;

public interface OnContactUsResponse {

    void onSuccess(ContactUsResponse model);
    void onFailure();
    void onAuthError();
    void onServerError();
}
