/*
 * Receives a list of DrugModel on success, otherwise a failure, auth-error or server-error call.
 */
package vellenix.objects.ws.vellenix.Listeners;

import vellenix.objects.ws.vellenix.Data.Models.DrugModel;

import java.util.List;

public interface DrugsListResult {

    void onSuccess(List<DrugModel> list);
    void onFailure();
    void onAuthError();
    void onServerError();
}
