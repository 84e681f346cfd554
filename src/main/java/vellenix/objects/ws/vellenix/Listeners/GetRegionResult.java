/*
 * Receives a list of RegionModel on success, or a failure, auth-error or server-error call.
 */
package vellenix.objects.ws.vellenix.Listeners;

import vellenix.objects.ws.vellenix.Data.Models.RegionModel;

import java.util.List;

public interface GetRegionResult {

    void onSuccess(List<RegionModel> list);
    void onFailure();
    void onAuthError();
    void onServerError();
}
