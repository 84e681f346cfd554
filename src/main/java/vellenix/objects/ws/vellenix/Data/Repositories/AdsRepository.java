/*
 * Declares asynchronous lookups for ads, promotions and affiliate pharmacies. Each one answers
 * through the listener passed as its last argument.
 */
package vellenix.objects.ws.vellenix.Data.Repositories;

import vellenix.objects.ws.vellenix.Listeners.GetAdsResult;
import vellenix.objects.ws.vellenix.Listeners.OnPharmaciesResponse;

public interface AdsRepository {
    void getAds(String str, GetAdsResult getAdsResult);

    void getPromotion(String str, GetAdsResult getAdsResult);

    void getAffiliatePharmacies(String local, String token, OnPharmaciesResponse onPharmaciesResponse);
}
