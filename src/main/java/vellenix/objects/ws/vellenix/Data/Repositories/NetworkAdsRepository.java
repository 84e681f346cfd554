/*
 * Fetches ads, promotions and affiliate pharmacies over Retrofit and turns each outcome into a
 * listener call. Every method enqueues a clone of the API call, so the request runs asynchronously
 * and the method returns at once. getAds and getPromotion split only on whether a body arrived.
 * getAffiliatePharmacies also sorts bodiless replies by HTTP status into auth, server or generic
 * failures. One shared instance is kept in a static field, though the public constructor still
 * allows others to be created.
 */
package vellenix.objects.ws.vellenix.Data.Repositories;

import android.util.Log;

import vellenix.objects.ws.vellenix.Api.ApiEndPointInterface;
import vellenix.objects.ws.vellenix.Data.Models.AdsModel;
import vellenix.objects.ws.vellenix.Data.Models.Response.PharmaciesResponse;
import vellenix.objects.ws.vellenix.Listeners.GetAdsResult;
import vellenix.objects.ws.vellenix.Listeners.OnPharmaciesResponse;
import vellenix.objects.ws.vellenix.MApplication;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NetworkAdsRepository implements AdsRepository {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static NetworkAdsRepository sRepository;
    ApiEndPointInterface apiEndPointInterface;
    /**
     * Of these codes, getAffiliatePharmacies reads 401, 402, 500, 502 and 503.
     */
    private final int UN_AUTHORISED_CODE = 401;
    private final int EMAIL_EXIST = 422;
    private final int INTERNAL_SERVER_ERROR = 500;
    private final int Not_FOUND_User = 400;
    private final int OTHER_SERVER_ERROR = 503;
    private final int OTHER_tow_SERVER_ERROR = 502;
    private final int NOT_FOUND_ORDER = 404;
    private final int SUSBENDED_USER = 402;

    public static NetworkAdsRepository getInstance() {
        if (sRepository == null) {
            sRepository = new NetworkAdsRepository();
        }
        return sRepository;
    }

    public NetworkAdsRepository() {
        // The API interface is taken from the application object once and reused for every
        // request.
        this.apiEndPointInterface = MApplication.getInstance().getApi();
    }

    @Override
    public void getAds(String lang, final GetAdsResult onAdsResponse) {
        // clone gives a new, unexecuted Call, so enqueue runs the copy and never the Call object
        // returned here.
        this.apiEndPointInterface.getAds("YOUR_API_KEY", lang).clone().enqueue(new Callback<List<AdsModel>>() {
            @Override
            public void onResponse(Call<List<AdsModel>> call, Response<List<AdsModel>> response) {
                // Only a non-null body reaches onSuccess. Error responses have a null body and
                // reach onFailure.
                if (response.body() != null) {
                    onAdsResponse.onSuccess(response.body());
                    Log.d("ad", "2");
                } else {
                    onAdsResponse.onFailure();
                }
            }

            @Override
            public void onFailure(Call<List<AdsModel>> call, Throwable t) {
                onAdsResponse.onFailure();
                Log.d("ad", "5 " + call);
            }
        });
    }

    @Override
    public void getPromotion(String token, final GetAdsResult adsResponse) {
        // The routing matches getAds: a body goes to onSuccess, and anything else, including a
        // 401, goes to onFailure.
        this.apiEndPointInterface.getPromotionss("YOUR_API_KEY", token).clone().enqueue(new Callback<List<AdsModel>>() {
            @Override
            public void onResponse(Call<List<AdsModel>> call, Response<List<AdsModel>> response) {
                if (response.body() != null) {
                    adsResponse.onSuccess(response.body());
                    Log.d("promotion", "2");
                } else {
                    adsResponse.onFailure();
                }
            }

            @Override
            public void onFailure(Call<List<AdsModel>> call, Throwable t) {
                adsResponse.onFailure();
                Log.d("ad", "5 " + call);
            }
        });
    }

    @Override
    public void getAffiliatePharmacies(String local, String token, final OnPharmaciesResponse onPharmaciesResponse) {
        this.apiEndPointInterface.getAffiliatePharmacies(local, token).clone().enqueue(new Callback<PharmaciesResponse>() {
            @Override
            public void onResponse(Call<PharmaciesResponse> call, Response<PharmaciesResponse> response) {
                // For example, a bodiless 402 goes to onAuthError, a 502 to onServerError and a
                // 404 to onFailure.
                if (response.body() != null) {
                    onPharmaciesResponse.onSuccess(response.body());
                } else if (response.code() == UN_AUTHORISED_CODE || response.code() == SUSBENDED_USER) {
                    onPharmaciesResponse.onAuthError();
                } else if (response.code() == INTERNAL_SERVER_ERROR || response.code() == OTHER_SERVER_ERROR
                        || response.code() == OTHER_tow_SERVER_ERROR) {
                    onPharmaciesResponse.onServerError();
                } else {
                    onPharmaciesResponse.onFailure();
                }
            }

            @Override
            public void onFailure(Call<PharmaciesResponse> call, Throwable t) {
                // A transport or conversion failure always gives the generic onFailure, never
                // onServerError.
                onPharmaciesResponse.onFailure();
            }
        });
    }
}
