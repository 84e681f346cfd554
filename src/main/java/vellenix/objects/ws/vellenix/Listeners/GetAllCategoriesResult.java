/*
 * Receives a list of AllCategoriesModel on success, and failure, auth and server errors each get a
 * hook.
 */
package vellenix.objects.ws.vellenix.Listeners;

import vellenix.objects.ws.vellenix.Data.Models.AllCategoriesModel;

import java.util.List;

public interface GetAllCategoriesResult {

    void onSuccess(List<AllCategoriesModel> list);
    void onFailure();
    void onAuthError();
    void onServerError();
}
