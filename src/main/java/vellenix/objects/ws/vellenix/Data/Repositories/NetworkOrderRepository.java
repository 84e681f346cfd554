/*
 * Sends the app's order-related requests and turns each HTTP reply into calls on a listener. Most
 * methods build a small JSON body with org.json, reparse it into a Gson JsonObject, and enqueue it
 * with the subscription key and the caller's token. confirmOrder, rate and seenNotification
 * instead pass their arguments straight to the API interface without the key. Order replies are
 * copied field by field from OrderWithLinkModel into OrderModel before reaching the listener.
 * Methods return at once; for each request Retrofit later runs either onResponse or onFailure, and
 * each of these calls exactly one listener method.
 */
package vellenix.objects.ws.vellenix.Data.Repositories;

import android.util.Log;

import vellenix.objects.ws.vellenix.Api.ApiEndPointInterface;
import vellenix.objects.ws.vellenix.Data.Models.AllCategoriesModel;
import vellenix.objects.ws.vellenix.Data.Models.AttatchmentModel;
import vellenix.objects.ws.vellenix.Data.Models.OrderComment;
import vellenix.objects.ws.vellenix.Data.Models.OrderModel;
import vellenix.objects.ws.vellenix.Data.Models.OrderWithLinkModel;
import vellenix.objects.ws.vellenix.Data.Models.Response.ConfirmOrderResponse;
import vellenix.objects.ws.vellenix.Data.Models.Response.DeleteAddressesResponse;
import vellenix.objects.ws.vellenix.Data.Models.Response.RegisterValidationResponse;
import vellenix.objects.ws.vellenix.Listeners.CheckUserRegisterResult;
import vellenix.objects.ws.vellenix.Listeners.GetAllCategoriesResult;
import vellenix.objects.ws.vellenix.Listeners.OnAdressDeleteResponse;
import vellenix.objects.ws.vellenix.Listeners.OnConfirmationResponse;
import vellenix.objects.ws.vellenix.Listeners.OnOrdersResponse;
import vellenix.objects.ws.vellenix.Listeners.OrderCommentsResult;
import vellenix.objects.ws.vellenix.MApplication;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Order calls go through one shared Retrofit interface taken from MApplication. Each call reports
 * to its listener: a non-null body goes to onSuccess (an empty getOrderDetails reply goes to
 * onServerError), and 403 or 402 goes to onAuthError. Any
 * other status reaches the branches a method lists; a status none of them lists goes to
 * onServerError.
 */
public class NetworkOrderRepository implements OrderRepository {
    // API gateway subscription key sent with the JSON-body requests
    private static final String OCP_APIM_KEY = "YOUR_OCP_APIM_SUBSCRIPTION_KEY";
    /**
     * Captured once in the constructor, so a later change to what MApplication returns is not seen
     * by an existing instance.
     */
    ApiEndPointInterface apiEndPointInterface;
    /**
     * Lazily created by getInstance; the constructor is also public, so code calling new gets a
     * separate instance that does not share this one.
     */
    private static NetworkOrderRepository sRepository;
    /**
     * Status codes compared against response.code(). 403 and 402 route to onAuthError in every
     * method. 500, 503 and 502 are tested only in confirmOrder, seenNotification and
     * addOrderComment.
     */
    private final int UN_AUTHORISED_CODE = 403;
    private final int EMAIL_EXIST = 422;
    private final int INTERNAL_SERVER_ERROR = 500;
    /**
     * Tested only in rate, where 400 and 404 both lead to onServerError.
     */
    private final int Not_FOUND_User = 400;
    private final int OTHER_SERVER_ERROR = 503;
    private final int OTHER_tow_SERVER_ERROR = 502;
    private final int NOT_FOUND_ORDER = 404;
    private final int SUSBENDED_USER = 402;


    /**
     * Reads the API through MApplication.getInstance(), so the application object must exist
     * before the first repository is built.
     */
    public NetworkOrderRepository() {
        this.apiEndPointInterface = MApplication.getInstance().getApi();
    }


    /**
     * Creates the instance on first use and returns that same object on every later call.
     */
    public static NetworkOrderRepository getInstance() {
        if (sRepository == null) {
            sRepository = new NetworkOrderRepository();
        }
        return sRepository;
    }
    @Override
    public void getAllMyOrders(String token, OnOrdersResponse onOrdersResponse) {

        Log.e("getOrders10.","getOrders");
        JSONObject get = new JSONObject();
        try {
            // The value is the four-character string "null", not a JSON null, so the body sent is
            // {"OrderId":"null"}; this is how the all-orders request differs from getOrderDetails
            // on the same endpoint.
            get.put("OrderId", "null");
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
        // Round-trips the org.json object through its text to get the Gson JsonObject the Retrofit
        // method takes as its body; the cast holds because that text is always a JSON object.
        JsonObject convertObject = (JsonObject) new JsonParser().parse(get.toString());

        // clone() gives a fresh, unexecuted copy of the call, since a Retrofit Call may be
        // enqueued only once.
        apiEndPointInterface.getOrders(OCP_APIM_KEY,token,convertObject).clone().enqueue(new Callback<List<OrderWithLinkModel>>() {
            @Override
            public void onResponse(Call<List<OrderWithLinkModel>> call, Response<List<OrderWithLinkModel>> response) {
                // Retrofit leaves body() null for non-2xx replies, so a parsed success reply takes
                // this branch; an empty list still reaches onSuccess, as an empty order list.
                if (response.body() != null) {
                    List<OrderModel> orderModelList = new ArrayList<>();

                    // Example: a reply with two orders, the first carrying three attachment URLs
                    // and the second none, yields two OrderModels whose Attachments lists hold 3
                    // and 0 entries.
                    for(int k=0;k<response.body().size();k++){
                        ArrayList<String> attatchmentsURl=new ArrayList<>();
                        // A null or empty attachment list from the server becomes an empty list,
                        // so OrderModel.Attachments is never null on this path.
                        if (response.body().get(k).Attachments!=null && response.body().get(k).Attachments.size()!=0){
                            for (int l=0;l<response.body().get(k).Attachments.size();l++){
                                attatchmentsURl.add(response.body().get(k).Attachments.get(l));
                            }
                        }else {
                            Log.i("no_attatchment", "onResponse: ");
                        }
                        // Copies each field by hand; a field added to OrderWithLinkModel is not
                        // passed on unless a line is added here and in the other two order
                        // methods.
                        OrderModel orderModel = new OrderModel();
                        orderModel.Status = response.body().get(k).Status;
                        orderModel.Note = response.body().get(k).Note;
                        orderModel.Drugs = response.body().get(k).Drugs;
                        orderModel.TotalPrice = response.body().get(k).TotalPrice;
                        orderModel.DeliveryFees = response.body().get(k).DeliveryFees;
                        orderModel.Address = response.body().get(k).Address;
                        orderModel.Date = response.body().get(k).Date;
                        orderModel.AddressID = response.body().get(k).AddressID;
                        orderModel.StatusReason = response.body().get(k).StatusReason;
                        orderModel.DeliveryTime = response.body().get(k).DeliveryTime;
                        orderModel.OrderId = response.body().get(k).OrderId;
                        orderModel.PhoneNo = response.body().get(k).PhoneNo;
                        orderModel.Provider = response.body().get(k).Provider;
                        orderModel.StatusText = response.body().get(k).StatusText;
                        orderModel.UserId = response.body().get(k).UserId;
                        orderModel.Attachments=attatchmentsURl;
                        orderModelList.add(orderModel);
                    }
                    onOrdersResponse.onSuccess(orderModelList);
                }
                else if(response.code()==UN_AUTHORISED_CODE || response.code()==SUSBENDED_USER){
                    onOrdersResponse.onAuthError();
                } else {
                    // Every other status, such as 404 or any 5xx, ends here.
                    onOrdersResponse.onServerError();
                }

            }

            @Override
            public void onFailure(Call<List<OrderWithLinkModel>> call, Throwable t) {
                // Runs when no HTTP reply was turned into a Response, for example a network error
                // or a body that could not be converted.
                onOrdersResponse.onFailure();
                Log.e("getOrders10.6546","getOrders");


            }
        });

    }
    @Override
    public void getMyOrders(String token,int statusId,OnOrdersResponse onOrdersResponse) {

        JSONObject get = new JSONObject();
        try {
            // statusId is sent as a JSON number, e.g. {"StatusId":3}; the reply is mapped exactly
            // like getAllMyOrders.
            get.put("StatusId", statusId);
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
        JsonObject convertObject = (JsonObject) new JsonParser().parse(get.toString());

        // Unlike getAllMyOrders and getOrderDetails, this uses the separate getOrdersWithStatus
        // endpoint.
        apiEndPointInterface.getOrdersWithStatus(OCP_APIM_KEY,token,convertObject).clone().enqueue(new Callback<List<OrderWithLinkModel>>() {
            @Override
            public void onResponse(Call<List<OrderWithLinkModel>> call, Response<List<OrderWithLinkModel>> response) {
                if (response.body() != null) {

                    List<OrderModel> orderModelList = new ArrayList<>();

                    for(int k=0;k<response.body().size();k++){
                        ArrayList<String> attatchmentsURl=new ArrayList<>();
                        if (response.body().get(k).Attachments!=null && response.body().get(k).Attachments.size()!=0){
                            for (int l=0;l<response.body().get(k).Attachments.size();l++){
                                attatchmentsURl.add(response.body().get(k).Attachments.get(l));
                            }
                        }else {
                            Log.i("no_attatchment", "onResponse: ");
                        }
                        OrderModel orderModel = new OrderModel();
                        orderModel.Status = response.body().get(k).Status;
                        orderModel.Note = response.body().get(k).Note;
                        orderModel.Drugs = response.body().get(k).Drugs;
                        orderModel.TotalPrice = response.body().get(k).TotalPrice;
                        orderModel.DeliveryFees = response.body().get(k).DeliveryFees;
                        orderModel.Address = response.body().get(k).Address;
                        orderModel.Date = response.body().get(k).Date;
                        orderModel.AddressID = response.body().get(k).AddressID;
                        orderModel.StatusReason = response.body().get(k).StatusReason;
                        orderModel.DeliveryTime = response.body().get(k).DeliveryTime;
                        orderModel.OrderId = response.body().get(k).OrderId;
                        orderModel.PhoneNo = response.body().get(k).PhoneNo;
                        orderModel.Provider = response.body().get(k).Provider;
                        orderModel.StatusText = response.body().get(k).StatusText;
                        orderModel.UserId = response.body().get(k).UserId;
                        orderModel.Attachments=attatchmentsURl;
                        orderModelList.add(orderModel);
                    }
                    onOrdersResponse.onSuccess(orderModelList);
                }else if(response.code()==UN_AUTHORISED_CODE || response.code()==SUSBENDED_USER){
                    onOrdersResponse.onAuthError();
                }else {
                    onOrdersResponse.onServerError();
                }
            }

            @Override
            public void onFailure(Call<List<OrderWithLinkModel>> call, Throwable t) {
                onOrdersResponse.onFailure();


            }
        });

    }
    @Override
    public void getOrderDetails(String token,String orderId,OnOrdersResponse onOrdersResponse) {
        JSONObject get = new JSONObject();
        try {
            // Same endpoint as getAllMyOrders; only the OrderId value differs.
            get.put("OrderId", orderId);
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
        JsonObject convertObject = (JsonObject) new JsonParser().parse(get.toString());

        apiEndPointInterface.getOrders(OCP_APIM_KEY,token,convertObject).clone().enqueue(new Callback<List<OrderWithLinkModel>>() {
            @Override
            public void onResponse(Call<List<OrderWithLinkModel>> call, Response<List<OrderWithLinkModel>> response) {
                // The extra isEmpty test keeps get(0) from throwing. A 2xx reply with an empty
                // list then falls through; its code is neither 403 nor 402, so it reaches
                // onServerError.
                if (response.body() != null && !response.body().isEmpty()) {
                    List<OrderModel> orderModelList = new ArrayList<>();
                    ArrayList<String> attatchmentsURl=new ArrayList<>();

                    // Only the first element is read; any further orders in the reply are ignored.
                    if (response.body().get(0).Attachments!=null && response.body().get(0).Attachments.size()!=0){
                        for (int l=0;l<response.body().get(0).Attachments.size();l++){
                            attatchmentsURl.add(response.body().get(0).Attachments.get(l));
                        }
                    }else {
                        Log.i("no_attatchment", "onResponse: ");
                    }
                    OrderModel orderModel = new OrderModel();
                        orderModel.Status = response.body().get(0).Status;
                        orderModel.Note = response.body().get(0).Note;
                        orderModel.Drugs = response.body().get(0).Drugs;
                        orderModel.TotalPrice = response.body().get(0).TotalPrice;
                        orderModel.DeliveryFees = response.body().get(0).DeliveryFees;
                        orderModel.Address = response.body().get(0).Address;
                        orderModel.Date = response.body().get(0).Date;
                        orderModel.AddressID = response.body().get(0).AddressID;
                        orderModel.StatusReason = response.body().get(0).StatusReason;
                        orderModel.DeliveryTime = response.body().get(0).DeliveryTime;
                        orderModel.OrderId = response.body().get(0).OrderId;
                        orderModel.PhoneNo = response.body().get(0).PhoneNo;
                        orderModel.Provider = response.body().get(0).Provider;
                        orderModel.StatusText = response.body().get(0).StatusText;
                        orderModel.UserId = response.body().get(0).UserId;
                        orderModel.Attachments=attatchmentsURl;
                        orderModelList.add(orderModel);
                    // The listener always receives a list of exactly one order from this method.
                    onOrdersResponse.onSuccess(orderModelList);
                }
                else if(response.code()==UN_AUTHORISED_CODE || response.code()==SUSBENDED_USER){
                    onOrdersResponse.onAuthError();
                } else {
                    onOrdersResponse.onServerError();
                }
            }

            @Override
            public void onFailure(Call<List<OrderWithLinkModel>> call, Throwable t) {
                onOrdersResponse.onFailure();


            }
        });

    }
    @Override
    public void confirmOrder(String token,String orderId,String confirmationCode,OnConfirmationResponse onConfirmationResponse) {
        // orderId and confirmationCode are forwarded as separate arguments; no JSON body and no
        // subscription key are built here.
        apiEndPointInterface.confirmOrder(token,orderId,confirmationCode).clone().enqueue(new Callback<ConfirmOrderResponse>() {
            @Override
            public void onResponse(Call<ConfirmOrderResponse> call, Response<ConfirmOrderResponse> response) {
                if (response.body() != null) {

                    onConfirmationResponse.onSuccess(response.body());
                }
                else if(response.code()==UN_AUTHORISED_CODE || response.code()==SUSBENDED_USER){
                    onConfirmationResponse.onAuthError();
                }
                else if(response.code()==INTERNAL_SERVER_ERROR || response.code()==OTHER_SERVER_ERROR
                        || response.code()==OTHER_tow_SERVER_ERROR){
                    onConfirmationResponse.onServerError();
                }
                else if(response.code()==429){
                    onConfirmationResponse.onSuccess(null);
                }
                else{
                    // Any status not listed above, such as 400 or 404, goes to onFailure here, the
                    // same callback used for a network failure.
                    onConfirmationResponse.onFailure();

                }
            }

            @Override
            public void onFailure(Call<ConfirmOrderResponse> call, Throwable t) {
                onConfirmationResponse.onFailure();

            }
        });

    }
    @Override
    public void cancelOrder(String token,String orderID,String reason ,CheckUserRegisterResult onConfirmationResponse) {

        JSONObject get = new JSONObject();
        try {
            // Body example: {"OrderId":"42","CancelReason":"late"}. The result comes back through
            // a CheckUserRegisterResult listener, not an order listener.
            get.put("OrderId", orderID);
            get.put("CancelReason", reason);
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
        JsonObject convertObject = (JsonObject) new JsonParser().parse(get.toString());

        // Any status other than 403 or 402 without a body leads to onServerError.
        apiEndPointInterface.cancelOrderWithReason(OCP_APIM_KEY,token,convertObject).clone().enqueue(new Callback<RegisterValidationResponse>() {
            @Override
            public void onResponse(Call<RegisterValidationResponse> call, Response<RegisterValidationResponse> response) {
                if (response.body() != null) {

                    onConfirmationResponse.onSuccess(response.body());
                }
                else if(response.code()==UN_AUTHORISED_CODE || response.code()==SUSBENDED_USER){
                    onConfirmationResponse.onAuthError();
                } else {
                    onConfirmationResponse.onServerError();
                }
            }

            @Override
            public void onFailure(Call<RegisterValidationResponse> call, Throwable t) {
                onConfirmationResponse.onFailure();

            }
        });

    }

    @Override
    public void uploadImage(String token, String base64Image,CheckUserRegisterResult checkUserRegisterResult) {

        JSONObject get = new JSONObject();
        try {
            // The image is sent inline as the given Base64 string. Filename is always "sample" and
            // contentType always "image/jpeg", whatever the source format.
            get.put("base64Key", base64Image);
            get.put("Filename", "sample");
            get.put("contentType", "image/jpeg");
            // ForProfile is fixed to false, so the shared updateProfilePic endpoint is told this
            // upload is not a profile picture.
            get.put("ForProfile", false);
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
        JsonObject convertObject = (JsonObject) new JsonParser().parse(get.toString());

        apiEndPointInterface.updateProfilePic(OCP_APIM_KEY,token,convertObject).clone().enqueue(new Callback<RegisterValidationResponse>() {
            @Override
            public void onResponse(Call<RegisterValidationResponse> call, Response<RegisterValidationResponse> response) {

                if (response.body() != null) {
                    //succful image uploading
                    checkUserRegisterResult.onSuccess(response.body());
                }else if (response.code()==UN_AUTHORISED_CODE || response.code()==SUSBENDED_USER){
                    checkUserRegisterResult.onAuthError();
                }else {
                    // Every status other than 403 or 402 without a body is reported as a server
                    // error.
                    checkUserRegisterResult.onServerError();
                }
            }

            @Override
            public void onFailure(Call<RegisterValidationResponse> call, Throwable t) {
                checkUserRegisterResult.onFailure();
            }
        });

    }

    @Override
    public void rate(String token,String orderId,String comment , int rate,int[] lookupsId ,OnConfirmationResponse onConfirmationResponse) {
        for(int i=0;i<lookupsId.length;i++){
            if (i==lookupsId.length-1){

            }
        }

        // All values, including the lookupsId array as given, go straight to the API interface
        // without a JSON body or subscription key.
        apiEndPointInterface.rate(token,orderId,rate,comment,lookupsId).clone().enqueue(new Callback<ConfirmOrderResponse>() {
            @Override
            public void onResponse(Call<ConfirmOrderResponse> call, Response<ConfirmOrderResponse> response) {
                if (response.body() != null) {

                    onConfirmationResponse.onSuccess(response.body());
                }
                else if(response.code()==UN_AUTHORISED_CODE || response.code()==SUSBENDED_USER){
                    onConfirmationResponse.onAuthError();
                }else if(response.code()==NOT_FOUND_ORDER || response.code()==Not_FOUND_User){
                    onConfirmationResponse.onServerError();
                }

                else{
                    // Every other status without a body, including 500, is logged and reported as
                    // onFailure.
                    Log.e("null","null response");
                    onConfirmationResponse.onFailure();

                }
            }

            @Override
            public void onFailure(Call<ConfirmOrderResponse> call, Throwable t) {
                Log.e("failure","failure response");
                onConfirmationResponse.onFailure();

            }
        });

    }

    @Override
    public void seenNotification(String token,String id, OnAdressDeleteResponse onAdressResponse) {

        // The id is passed straight through; no JSON body or subscription key is used.
        apiEndPointInterface.seenNotification(token,id).clone().enqueue(new Callback<DeleteAddressesResponse>() {
            @Override
            public void onResponse(Call<DeleteAddressesResponse> call, Response<DeleteAddressesResponse> response) {
                if (response.body() != null) {
                    onAdressResponse.onSuccess(response.body());
                }else if(response.code()==UN_AUTHORISED_CODE || response.code()==SUSBENDED_USER){
                    onAdressResponse.onAuthError();
                }else if(response.code()==INTERNAL_SERVER_ERROR || response.code()==OTHER_SERVER_ERROR
                        || response.code()==OTHER_tow_SERVER_ERROR){
                    onAdressResponse.onServerError();
                }else if(response.code()==NOT_FOUND_ORDER){
                    onAdressResponse.onSuccess(null);
                }
                else{
                    // Remaining statuses such as 400 go to onFailure.
                    onAdressResponse.onFailure();
                }

            }

            @Override
            public void onFailure(Call<DeleteAddressesResponse> call, Throwable t) {
                // if error occur
                onAdressResponse.onFailure();

            }
        });

    }

    @Override
    public void getSubCateogries(String token, int categoryId,GetAllCategoriesResult onCategoryResponse) {
        JSONObject get = new JSONObject();
        try {
            // CatLevel is always 2; only the parent category id varies, e.g.
            // {"CategoryId":7,"CatLevel":2}.
            get.put("CategoryId", categoryId);
            get.put("CatLevel", 2);
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
        JsonObject convertObject = (JsonObject) new JsonParser().parse(get.toString());

        // Status handling follows the common pattern: a body goes to onSuccess, 403 or 402 to
        // onAuthError, anything else to onServerError.
        apiEndPointInterface.getSubCategory(OCP_APIM_KEY,token,convertObject).clone().enqueue(new Callback<List<AllCategoriesModel>>() {
            @Override
            public void onResponse(Call<List<AllCategoriesModel>> call, Response<List<AllCategoriesModel>> response) {
                if (response.body() != null) {
                    onCategoryResponse.onSuccess(response.body());
                }else if(response.code()==UN_AUTHORISED_CODE || response.code()==SUSBENDED_USER){
                    onCategoryResponse.onAuthError();
                }else {
                    onCategoryResponse.onServerError();
                }
            }

            @Override
            public void onFailure(Call<List<AllCategoriesModel>> call, Throwable t) {
                onCategoryResponse.onFailure();

            }
        });
    }

    @Override
    public void getOrderComments(String token, String orderId, OrderCommentsResult orderCommentsResult) {
        JSONObject get = new JSONObject();
        try {
            get.put("OrderId", orderId);
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
        JsonObject convertObject = (JsonObject) new JsonParser().parse(get.toString());

        // The comment list from the body is passed to the listener as is, with no copying or
        // filtering.
        apiEndPointInterface.getOrderComments(OCP_APIM_KEY,token,convertObject).clone().enqueue(new Callback<List<OrderComment>>() {
            @Override
            public void onResponse(Call<List<OrderComment>> call, Response<List<OrderComment>> response) {
                if (response.body() != null) {
                    orderCommentsResult.onSuccess(response.body());
                }else if(response.code()==UN_AUTHORISED_CODE || response.code()==SUSBENDED_USER){
                    orderCommentsResult.onAuthError();
                }else {
                    orderCommentsResult.onServerError();
                }
            }

            @Override
            public void onFailure(Call<List<OrderComment>> call, Throwable t) {
                orderCommentsResult.onFailure();

            }
        });

    }

    @Override
    public void addOrderComment(String token, String orderId, String commen, AttatchmentModel attatchmentModel,Boolean is_image,CheckUserRegisterResult addOrderCommentsResult) {
        JSONObject get = new JSONObject();
        try {
            // attatchmentModel is read before is_image is checked, so it must be non-null even for
            // a text-only comment.
            get.put("base64Key", attatchmentModel.base64Key);
            get.put("Filename",  attatchmentModel.Filename);
            get.put("contentType", attatchmentModel.contentType);
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }

        JSONArray jsonArray = new JSONArray();
        jsonArray.put(get);

        JSONObject getObject=new JSONObject();

        // is_image is a Boolean that is unboxed here, so passing null throws instead of choosing a
        // branch.
        if (is_image){
            try {
                Log.i("is_image_true", "addOrderComment: 11");
                // Image body example:
                // {"ImagesToUpload":[{"base64Key":…,"Filename":…,"contentType":…}],"OrderId":"42","Comment":"hi"}.
                // The array always holds exactly one image.
                getObject.put("ImagesToUpload", jsonArray);
                getObject.put("OrderId", orderId);
                getObject.put("Comment", commen);
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }

        }else {
            try {
                Log.i("is_image_false", "addOrderComment: 22");
                // The text-only body carries just OrderId and Comment; the attachment object built
                // above is discarded.
                getObject.put("OrderId", orderId);
                getObject.put("Comment", commen);

            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }
        }

        JsonObject convertObject = (JsonObject) new JsonParser().parse(getObject.toString());

        apiEndPointInterface.addCommentOrder(OCP_APIM_KEY,token,convertObject).clone().enqueue(new Callback<RegisterValidationResponse>() {
            @Override
            public void onResponse(Call<RegisterValidationResponse> call, Response<RegisterValidationResponse> response) {
                if (response.body() != null) {
                    Log.i("comment_repositrydd", "sendMessage: add_comment");
                    addOrderCommentsResult.onSuccess(response.body());
                }else if(response.code()==UN_AUTHORISED_CODE || response.code()==SUSBENDED_USER){
                    addOrderCommentsResult.onAuthError();
                }else if(response.code()==INTERNAL_SERVER_ERROR || response.code()==OTHER_SERVER_ERROR
                        || response.code()==OTHER_tow_SERVER_ERROR){
                    addOrderCommentsResult.onServerError();
                }else {
                    // Every other status also ends in onServerError, so both non-auth branches
                    // behave the same.
                    addOrderCommentsResult.onServerError();
                }
            }

            @Override
            public void onFailure(Call<RegisterValidationResponse> call, Throwable t) {
                addOrderCommentsResult.onFailure();

            }
        });

    }

}
