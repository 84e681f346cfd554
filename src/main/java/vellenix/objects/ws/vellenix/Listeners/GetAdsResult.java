/*
 * Receives a list of AdsModel on success, or a failure, auth-error or server-error call.
 */
package vellenix.objects.ws.vellenix.Listeners;

import vellenix.objects.ws.vellenix.Data.Models.AdsModel;

import java.util.List;

public interface GetAdsResult {

    void onSuccess(List<AdsModel> list);
    void onFailure();
    void onAuthError();
    void onServerError();
}
