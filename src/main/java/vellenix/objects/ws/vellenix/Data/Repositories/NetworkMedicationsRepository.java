/*
 * Runs the medication catalogue queries through Retrofit and reports each outcome to a listener.
 * Queries that take a start and end build an org.json body, convert it to a Gson JsonObject and
 * post it with an API key. The paged A-to-Z, manufacturer, famous-alternative and promotion
 * queries pass page and limit straight to their endpoints. Every response handler follows one
 * rule: a body goes to onSuccess, 403 or 402 to onAuthError, any other bodiless status to
 * onServerError, and a call that fails outright to onFailure. drugsListCallback packages that rule
 * for four of the list queries, and the rest spell it out inline.
 */
package vellenix.objects.ws.vellenix.Data.Repositories;

import android.util.Log;

import vellenix.objects.ws.vellenix.Api.ApiEndPointInterface;
import vellenix.objects.ws.vellenix.Data.Models.AllCategoriesModel;
import vellenix.objects.ws.vellenix.Data.Models.DrugModel;
import vellenix.objects.ws.vellenix.Data.Models.Response.AToZUpdatedDateResponse;
import vellenix.objects.ws.vellenix.Listeners.DrugsListResult;
import vellenix.objects.ws.vellenix.Listeners.GetAllCategoriesResult;
import vellenix.objects.ws.vellenix.Listeners.OnAToZUpdatedDateResponse;
import vellenix.objects.ws.vellenix.Listeners.ProductDetailsResult;
import vellenix.objects.ws.vellenix.MApplication;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NetworkMedicationsRepository implements MedicationsRepository {
    private ApiEndPointInterface apiEndPointInterface;
    /**
     * Here 403, not the 401 used in NetworkAdsRepository, counts as the auth failure. Together
     * with 402, these are the only codes the handlers test.
     */
    private final int UN_AUTHORISED_CODE = 403;
    private final int INTERNAL_SERVER_ERROR = 500;
    private final int OTHER_SERVER_ERROR = 503;
    private final int OTHER_tow_SERVER_ERROR = 502;
    private final int SUSBENDED_USER = 402;
    private final int Not_FOUND_User = 400;

    public NetworkMedicationsRepository() {
        // One API interface from the application object serves every request this instance makes.
        this.apiEndPointInterface = MApplication.getInstance().getApi();
    }

    @Override
    public void getCategoryProducts(String lang, int categoryId, int start, int end, final DrugsListResult onFamousAlternativesResponse) {
        // For categoryId 7, start 0 and end 20, the body becomes
        // {"CategoryId":7,"Start":0,"End":20}.
        JSONObject params = new JSONObject();
        // If a put did throw, the remaining keys would be skipped and the request would still be
        // sent with a partial body.
        try {
            params.put("CategoryId", categoryId);
            params.put("Start", start);
            params.put("End", end);
            Log.d("here", "ssssds" + start + "  " + end);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The org.json object is printed to text and reparsed by Gson because the endpoint takes a
        // Gson JsonObject. The text always describes an object, so the cast holds.
        this.apiEndPointInterface.getDrugsList("YOUR_API_KEY", lang, (JsonObject) new JsonParser().parse(params.toString())).clone().enqueue(new Callback<List<DrugModel>>() {
            @Override
            public void onResponse(Call<List<DrugModel>> call, Response<List<DrugModel>> response) {
                if (response.body() != null) {
                    Log.d("here", "ssssds");
                    onFamousAlternativesResponse.onSuccess(response.body());
                } else if (response.code() == UN_AUTHORISED_CODE || response.code() == SUSBENDED_USER) {
                    Log.d("here", "ss");
                    onFamousAlternativesResponse.onAuthError();
                } else {
                    onFamousAlternativesResponse.onServerError();
                }
            }

            @Override
            public void onFailure(Call<List<DrugModel>> call, Throwable t) {
                Log.d("here", "ss");
                onFamousAlternativesResponse.onFailure();
            }
        });
    }

    @Override
    public void getSearchProducts(String lang, String text, int start, int end, final DrugsListResult onFamousAlternativesResponse) {
        JSONObject params = new JSONObject();
        try {
            // Android's org.json removes the key when put gets a null value, so a null text sends
            // only Start and End.
            params.put("SearchText", text);
            params.put("Start", start);
            params.put("End", end);
            Log.d("here", "ssssds" + start + "  " + end);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.apiEndPointInterface.getDrugsList("YOUR_API_KEY", lang, (JsonObject) new JsonParser().parse(params.toString())).clone().enqueue(new Callback<List<DrugModel>>() {
            @Override
            public void onResponse(Call<List<DrugModel>> call, Response<List<DrugModel>> response) {
                // A null body goes to onAuthError for 403/402 and to onServerError otherwise.
                if (response.body() != null) {
                    Log.d("here", "ssssds");
                    onFamousAlternativesResponse.onSuccess(response.body());
                } else if (response.code() == UN_AUTHORISED_CODE || response.code() == SUSBENDED_USER) {
                    onFamousAlternativesResponse.onAuthError();
                } else {
                    onFamousAlternativesResponse.onServerError();
                }
            }

            @Override
            public void onFailure(Call<List<DrugModel>> call, Throwable t) {
                Log.d("here", "ss");
                onFamousAlternativesResponse.onFailure();
            }
        });
    }

    @Override
    public void getAlternativeProducts(String lang, String drugid, int start, int end, final DrugsListResult onFamousAlternativesResponse) {
        JSONObject params = new JSONObject();
        try {
            params.put("DrugId", drugid);
            params.put("Start", start);
            params.put("End", end);
            Log.d("here", "ssssds" + start + "  " + end);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.apiEndPointInterface.getAlternativeDrugsList("YOUR_API_KEY", lang, (JsonObject) new JsonParser().parse(params.toString())).clone().enqueue(new Callback<List<DrugModel>>() {
            @Override
            public void onResponse(Call<List<DrugModel>> call, Response<List<DrugModel>> response) {
                // As with categories, 403 and 402 map to onAuthError. Other bodiless codes go to
                // onServerError.
                if (response.body() != null) {
                    Log.d("here", "ssssds");
                    onFamousAlternativesResponse.onSuccess(response.body());
                } else if (response.code() == UN_AUTHORISED_CODE || response.code() == SUSBENDED_USER) {
                    onFamousAlternativesResponse.onAuthError();
                } else {
                    onFamousAlternativesResponse.onServerError();
                }
            }

            @Override
            public void onFailure(Call<List<DrugModel>> call, Throwable t) {
                Log.d("here", "ss");
                onFamousAlternativesResponse.onFailure();
            }
        });
    }

    @Override
    public void getProductDetails(String local, int id, final ProductDetailsResult productDetailsResult) {
        this.apiEndPointInterface.getProductDetails(local, id).clone().enqueue(new Callback<DrugModel>() {
            @Override
            public void onResponse(Call<DrugModel> call, Response<DrugModel> response) {
                // The body here is a single DrugModel. When it is missing, a 403 or 402 means an
                // auth error.
                if (response.body() != null) {
                    productDetailsResult.onSuccess(response.body());
                } else if (response.code() == UN_AUTHORISED_CODE || response.code() == SUSBENDED_USER) {
                    productDetailsResult.onAuthError();
                } else {
                    productDetailsResult.onServerError();
                }
            }

            @Override
            public void onFailure(Call<DrugModel> call, Throwable t) {
                productDetailsResult.onFailure();
            }
        });
    }

    @Override
    public void getManufacturerProducts(String lang, int manufacturerId, int start, int end, final DrugsListResult drugsListResult) {
        // Same endpoint as the category query, with ManufacturerId in place of CategoryId.
        JSONObject params = new JSONObject();
        try {
            params.put("ManufacturerId", manufacturerId);
            params.put("Start", start);
            params.put("End", end);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Routed through drugsListCallback, so its outcomes match the inline drug-list handlers
        // above.
        this.apiEndPointInterface.getDrugsList("YOUR_API_KEY", lang, (JsonObject) new JsonParser().parse(params.toString())).clone().enqueue(drugsListCallback(drugsListResult));
    }

    @Override
    public void getAToZUpdatedDate(String local, final OnAToZUpdatedDateResponse onAToZUpdatedDateResponse) {
        this.apiEndPointInterface.getAToZUpdatedDate(local).clone().enqueue(new Callback<AToZUpdatedDateResponse>() {
            @Override
            public void onResponse(Call<AToZUpdatedDateResponse> call, Response<AToZUpdatedDateResponse> response) {
                // A body of any content counts as success, and the caller gets the whole
                // AToZUpdatedDateResponse.
                if (response.body() != null) {
                    onAToZUpdatedDateResponse.onSuccess(response.body());
                } else if (response.code() == UN_AUTHORISED_CODE || response.code() == SUSBENDED_USER) {
                    onAToZUpdatedDateResponse.onAuthError();
                } else {
                    onAToZUpdatedDateResponse.onServerError();
                }
            }

            @Override
            public void onFailure(Call<AToZUpdatedDateResponse> call, Throwable t) {
                onAToZUpdatedDateResponse.onFailure();
            }
        });
    }

    @Override
    public void getAToZProducts(String local, int page, int limit, final DrugsListResult drugsListResult) {
        // page and limit are passed to the endpoint unchanged, and no body is built.
        this.apiEndPointInterface.getAToZProducts(local, page, limit).clone().enqueue(drugsListCallback(drugsListResult));
    }

    @Override
    public void getManufacturers(String local, int page, int limit, final GetAllCategoriesResult getAllCategoriesResult) {
        // Manufacturers come back as AllCategoriesModel items and are delivered through the
        // categories listener.
        this.apiEndPointInterface.getManufacturers(local, page, limit).clone().enqueue(new Callback<List<AllCategoriesModel>>() {
            @Override
            public void onResponse(Call<List<AllCategoriesModel>> call, Response<List<AllCategoriesModel>> response) {
                if (response.body() != null) {
                    getAllCategoriesResult.onSuccess(response.body());
                } else if (response.code() == UN_AUTHORISED_CODE || response.code() == SUSBENDED_USER) {
                    getAllCategoriesResult.onAuthError();
                } else {
                    getAllCategoriesResult.onServerError();
                }
            }

            @Override
            public void onFailure(Call<List<AllCategoriesModel>> call, Throwable t) {
                getAllCategoriesResult.onFailure();
            }
        });
    }

    @Override
    public void getFamousAlternatives(String local, int page, int limit, final DrugsListResult drugsListResult) {
        // Shares drugsListCallback with getAToZProducts and getLatestPromotions.
        this.apiEndPointInterface.getFamousAlternatives(local, page, limit).clone().enqueue(drugsListCallback(drugsListResult));
    }

    @Override
    public void getLatestPromotions(String local, int page, int limit, final DrugsListResult drugsListResult) {
        // Uses the same paging and callback as getFamousAlternatives, against the
        // latest-promotions endpoint.
        this.apiEndPointInterface.getLatestPromotions(local, page, limit).clone().enqueue(drugsListCallback(drugsListResult));
    }

    /**
     * A body goes to onSuccess, 403/402 to onAuthError, any other status to onServerError and a
     * failed call to onFailure.
     */
    private Callback<List<DrugModel>> drugsListCallback(final DrugsListResult drugsListResult) {
        // Each request gets a new callback that captures its own listener, so concurrent calls
        // each report to their own caller.
        return new Callback<List<DrugModel>>() {
            @Override
            public void onResponse(Call<List<DrugModel>> call, Response<List<DrugModel>> response) {
                // An empty JSON array parses to an empty list, which is a non-null body and so
                // still counts as success.
                if (response.body() != null) {
                    drugsListResult.onSuccess(response.body());
                } else if (response.code() == UN_AUTHORISED_CODE || response.code() == SUSBENDED_USER) {
                    drugsListResult.onAuthError();
                } else {
                    drugsListResult.onServerError();
                }
            }

            @Override
            public void onFailure(Call<List<DrugModel>> call, Throwable t) {
                // Reached for failures before any status code exists, so no auth or server split
                // is possible.
                drugsListResult.onFailure();
            }
        };
    }

    private String readErrorMessage(String error) {
        String message = "";
        try {
            JSONObject jObjError = new JSONObject(error);
            message = jObjError.getString("error");
            return message;
        } catch (JSONException e) {
            e.printStackTrace();
            return message;
        }
    }
}
