package vellenix.objects.ws.vellenix.Listeners;

import vellenix.objects.ws.vellenix.Data.Models.Response.NearPlacesResponse;

/**
 * A tap on a place found by the address search.
 */
public interface OnPlaceClickListenner {
    void onPlaceClicked(NearPlacesResponse.Place place);
}
