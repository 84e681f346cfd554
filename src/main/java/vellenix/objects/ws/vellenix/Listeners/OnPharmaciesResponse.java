package vellenix.objects.ws.vellenix.Listeners;

import vellenix.objects.ws.vellenix.Data.Models.Response.PharmaciesResponse;

/**
 * Used by the nearby pharmacies and the affiliate pharmacies requests.
 */
public interface OnPharmaciesResponse {
    void onSuccess(PharmaciesResponse response);

    void onFailure();

    void onAuthError();

    void onServerError();
}
