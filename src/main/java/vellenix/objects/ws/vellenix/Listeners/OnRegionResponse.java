/*
 * Receives a RegionResponse on success and serves UserRepository.getRegions.
 */
package vellenix.objects.ws.vellenix.Listeners;

import vellenix.objects.ws.vellenix.Data.Models.Response.RegionResponse;

public interface OnRegionResponse {

    void onSuccess(RegionResponse model);
    void onFailure();
    void onAuthError();
    void onServerError();
}
