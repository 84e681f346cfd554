package vellenix.objects.ws.vellenix.Listeners;

import vellenix.objects.ws.vellenix.Data.Models.DrugModel;

/**
 * Success delivers the product, and the failure callbacks carry no arguments.
 */
public interface ProductDetailsResult {

    void onSuccess(DrugModel product);
    void onFailure();
    void onAuthError();
    void onServerError();
}
