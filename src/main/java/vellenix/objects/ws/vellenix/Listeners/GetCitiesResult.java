/*
 * Receives a list of CityModel on success, or a failure, auth-error or server-error call.
 */
package vellenix.objects.ws.vellenix.Listeners;

import vellenix.objects.ws.vellenix.Data.Models.CityModel;

import java.util.List;

public interface GetCitiesResult {

    void onSuccess(List<CityModel> list);
    void onFailure();
    void onAuthError();
    void onServerError();
}
