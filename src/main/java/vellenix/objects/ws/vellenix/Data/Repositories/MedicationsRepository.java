/*
 * Declares the medication catalogue queries. Each one is asynchronous and reports through the
 * listener passed as its last argument instead of returning a value.
 */
package vellenix.objects.ws.vellenix.Data.Repositories;

import vellenix.objects.ws.vellenix.Listeners.DrugsListResult;
import vellenix.objects.ws.vellenix.Listeners.GetAllCategoriesResult;
import vellenix.objects.ws.vellenix.Listeners.OnAToZUpdatedDateResponse;
import vellenix.objects.ws.vellenix.Listeners.ProductDetailsResult;

public interface MedicationsRepository {
    /**
     * NetworkMedicationsRepository sends str2 as DrugId and the two ints as Start and End in a
     * JSON body.
     */
    void getAlternativeProducts(String str, String str2, int i, int i2, DrugsListResult drugsListResult);

    void getCategoryProducts(String str, int i, int i2, int i3, DrugsListResult drugsListResult);

    void getSearchProducts(String str, String str2, int i, int i2, DrugsListResult drugsListResult);

    void getProductDetails(String local, int id, ProductDetailsResult productDetailsResult);

    void getManufacturerProducts(String lang, int manufacturerId, int start, int end, DrugsListResult drugsListResult);

    void getAToZUpdatedDate(String local, OnAToZUpdatedDateResponse onAToZUpdatedDateResponse);

    /**
     * Page and limit are passed straight to the API call, unlike the Start/End pairs of the
     * product queries, which go in a JSON body.
     */
    void getAToZProducts(String local, int page, int limit, DrugsListResult drugsListResult);

    void getManufacturers(String local, int page, int limit, GetAllCategoriesResult getAllCategoriesResult);

    void getFamousAlternatives(String local, int page, int limit, DrugsListResult drugsListResult);

    void getLatestPromotions(String local, int page, int limit, DrugsListResult drugsListResult);
}
