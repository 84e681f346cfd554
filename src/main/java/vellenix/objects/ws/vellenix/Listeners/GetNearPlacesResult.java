package vellenix.objects.ws.vellenix.Listeners;

import vellenix.objects.ws.vellenix.Data.Models.Response.NearPlacesResponse;

import java.util.List;

/**
 * Success delivers the places found, and the failure outcomes carry no data.
 */
public interface GetNearPlacesResult {

    void onSuccess(List<NearPlacesResponse.Place> places);
    void onFailure();
    void onServerError();
}
