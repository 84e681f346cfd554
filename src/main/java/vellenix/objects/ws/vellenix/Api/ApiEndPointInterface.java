/*
 * Declares the app's HTTP API as a Retrofit service interface. Retrofit builds the implementation,
 * and each method describes one request: its verb, relative path, headers, and body or form
 * fields. Calls come in several authentication styles: an api_key header with a token header, a
 * single x-access-token header, username and password headers, or an X-Authorization header. A few
 * endpoints, such as contact-us and the forget-password forms, send no credential header. Paths
 * with a leading {local} segment take a caller-supplied prefix, and every method returns an
 * unexecuted Call that the caller must run with execute or enqueue.
 */
package vellenix.objects.ws.vellenix.Api;

import vellenix.objects.ws.vellenix.Data.Models.AddressModel;
import vellenix.objects.ws.vellenix.Data.Models.AdsModel;
import vellenix.objects.ws.vellenix.Data.Models.AllCategoriesModel;
import vellenix.objects.ws.vellenix.Data.Models.AttatchmentModel;
import vellenix.objects.ws.vellenix.Data.Models.CityModel;
import vellenix.objects.ws.vellenix.Data.Models.DrugModel;
import vellenix.objects.ws.vellenix.Data.Models.Notification;
import vellenix.objects.ws.vellenix.Data.Models.OrderComment;
import vellenix.objects.ws.vellenix.Data.Models.OrderWithLinkModel;
import vellenix.objects.ws.vellenix.Data.Models.RegionModel;
import vellenix.objects.ws.vellenix.Data.Models.Response.AToZUpdatedDateResponse;
import vellenix.objects.ws.vellenix.Data.Models.Response.AddressDetaiilsResponse;
import vellenix.objects.ws.vellenix.Data.Models.Response.ChangeLangaugeResponse;
import vellenix.objects.ws.vellenix.Data.Models.Response.ConfirmOrderResponse;
import vellenix.objects.ws.vellenix.Data.Models.Response.ContactUsResponse;
import vellenix.objects.ws.vellenix.Data.Models.Response.CoverageAreaResponse;
import vellenix.objects.ws.vellenix.Data.Models.Response.Cuponproducts;
import vellenix.objects.ws.vellenix.Data.Models.Response.DeleteAddressesResponse;
import vellenix.objects.ws.vellenix.Data.Models.Response.DeleteImageResponse;
import vellenix.objects.ws.vellenix.Data.Models.Response.GetAddressesBackupResponse;
import vellenix.objects.ws.vellenix.Data.Models.Response.GetCheckOutTimeResponse;
import vellenix.objects.ws.vellenix.Data.Models.Response.GetProfileResponse;
import vellenix.objects.ws.vellenix.Data.Models.Response.LoginBackupResponse;
import vellenix.objects.ws.vellenix.Data.Models.Response.LogoutResponse;
import vellenix.objects.ws.vellenix.Data.Models.Response.NearPlacesResponse;
import vellenix.objects.ws.vellenix.Data.Models.Response.PharmaciesResponse;
import vellenix.objects.ws.vellenix.Data.Models.Response.RegionResponse;
import vellenix.objects.ws.vellenix.Data.Models.Response.RegisterBackupResponse;
import vellenix.objects.ws.vellenix.Data.Models.Response.RegisterValidationResponse;
import vellenix.objects.ws.vellenix.Data.Models.Response.RegistrationResponse;
import vellenix.objects.ws.vellenix.Data.Models.Response.SetCheckOutTimeResponse;
import vellenix.objects.ws.vellenix.Data.Models.Response.VerificationResponse;
import vellenix.objects.ws.vellenix.Data.Models.SearchModel;

import com.google.gson.JsonObject;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiEndPointInterface
{
    /**
     * The JsonObject body is serialised by the Retrofit instance's converter, and the fixed
     * Content-Type header sets the media type of the request body. Many account endpoints below
     * share RegisterValidationResponse as their reply type.
     */
    @Headers({
            "Content-Type: application/json;charset=UTF-8"})
    @POST("User/Login")
    Call<RegisterValidationResponse> loginUser(@Header("api_key") String apiKey, @Body JsonObject body);

    /**
     * A form-encoded POST with no token header: the social token itself is the credential. If
     * photo is null, that field is left out of the form.
     */
    @FormUrlEncoded
    @POST("token-facebook")
    Call<RegisterValidationResponse> loginWithFacebook(@Header("api_key") String apiKey,
                                                       @Field("token") String token,
                                                       @Field("NotificationToken") String notificationToken,
                                                       @Field("photo") String photo);

    /**
     * Same shape as the Facebook login but with no photo field.
     */
    @FormUrlEncoded
    @POST("token-google")
    Call<RegisterValidationResponse> loginWithGoogle(@Header("api_key") String apiKey,
                                                     @Field("token") String token,
                                                     @Field("NotificationToken") String notificationToken);

    /**
     * Takes the same JSON-body, api_key-only form as login and register, so these calls happen
     * before any user token exists.
     */
    @Headers({
            "Content-Type: application/json;charset=UTF-8"})
    @POST("User/CheckRegisteredUser")
    Call<RegisterValidationResponse> checkRegister(@Header("api_key") String apiKey, @Body JsonObject body);

    @Headers({
            "Content-Type: application/json;charset=UTF-8"})
    @POST("User/Register")
    Call<RegisterValidationResponse> register(@Header("api_key") String apiKey, @Body JsonObject body);

    @Headers({
            "Content-Type: application/json;charset=UTF-8"})
    @POST("User/RegisterValidation")
    Call<RegisterValidationResponse> registerValidation(@Header("api_key") String apiKey, @Body JsonObject body);

    /**
     * Posts to the same path as forgetPasswordByPhone and forgetPassword. This variant and the
     * phone one send a form with one field and no api_key header, while forgetPassword sends JSON
     * with the header.
     */
    @FormUrlEncoded
    @POST("User/ForgetPassword")
    Call<RegistrationResponse> forgetPasswordByEmail(@Field("email") String mail);


    /**
     * Registers a device token under x-access-token auth. The reply is parsed as
     * DeleteAddressesResponse, a type shared with other small acknowledgement calls.
     */
    @FormUrlEncoded
    @POST("register-mobile-token")
    Call<DeleteAddressesResponse> addUserToken(@Header("x-access-token") String accessToken,
                                               @Field("mobile_registration_token") String mobileToken);

    /**
     * Identical to forgetPasswordByEmail except that the single form field is named phone.
     */
    @FormUrlEncoded
    @POST("User/ForgetPassword")
    Call<RegistrationResponse> forgetPasswordByPhone(@Field("phone") String phone);

    /**
     * JSON variant of User/ForgetPassword, and the only one of the three that returns
     * RegisterValidationResponse.
     */
    @Headers({
            "Content-Type: application/json;charset=UTF-8"})
    @POST("User/ForgetPassword")
    Call<RegisterValidationResponse> forgetPassword(@Header("api_key") String apiKey, @Body JsonObject body);

    @Headers({
            "Content-Type: application/json;charset=UTF-8"})
    @POST("User/UpdatePassword")
    Call<RegisterValidationResponse> updatePassword(@Header("api_key") String apiKey, @Body JsonObject body);

    /**
     * Needs both the api_key header and the user's token header, in that order, unlike the
     * pre-login password calls above, which take api_key alone.
     */
    @Headers({
            "Content-Type: application/json;charset=UTF-8"})
    @POST("User/ChangePassword")
    Call<RegisterValidationResponse> changePassword(@Header("api_key") String apiKey,
                                                    @Header("token") String token,
                                                    @Body JsonObject body);

    @Headers({
            "Content-Type: application/json;charset=UTF-8"})
    @POST("User/AddAddress")
    Call<RegisterValidationResponse> addAddress(
            @Header("api_key") String apiKey
            , @Header("token") String token
            , @Body JsonObject body);

    /**
     * Same headers and body style as addAddress. The JSON body carries whatever field identifies
     * the address to mark as default.
     */
    @Headers({
            "Content-Type: application/json;charset=UTF-8"})
    @POST("User/SetAddressDefault")
    Call<RegisterValidationResponse> setMainAddress(
            @Header("api_key") String apiKey
            , @Header("token") String token
            , @Body JsonObject body);

    @Headers({
            "Content-Type: application/json;charset=UTF-8"})
    @POST("User/RemoveAddress")
    Call<RegisterValidationResponse> removeAddress(
            @Header("api_key") String apiKey
            , @Header("token") String token
            , @Body JsonObject body);

    /**
     * Returns a bare JSON array, so an empty list means no comments rather than a failure.
     */
    @Headers({
            "Content-Type: application/json;charset=UTF-8"})
    @POST("Orders/GetOrderComments")
    Call<List<OrderComment>> getOrderComments(
            @Header("api_key") String apiKey
            , @Header("token") String token
            , @Body JsonObject body);

    @POST("User/SendPinCode")
    Call<RegisterValidationResponse> sendPinCode(
            @Header("api_key") String apiKey
            , @Query("PhoneNo") String PhoneNo);

    @Headers({
            "Content-Type: application/json;charset=UTF-8"})
    @POST("User/ConfirmPinCode")
    Call<RegisterValidationResponse> confirmPinCode(@Header("api_key") String apiKey, @Body JsonObject body);

    /**
     * A GET with no body, authenticated by api_key and the user token.
     */
    @GET("User/GetProfile")
    Call<GetProfileResponse> getProfile(@Header("api_key") String apiKey, @Header("token") String token
    );

    @Headers({
            "Content-Type: application/json;charset=UTF-8"})
    @POST("User/GetAddress")
    Call<AddressDetaiilsResponse> getAddressDetails(@Header("api_key") String apiKey, @Header("token") String token,
                                                    @Body JsonObject body);

    /**
     * A POST with no body: x-access-token is the only input.
     */
    @POST("get-regions")
    Call<RegionResponse> getRegion(@Header("x-access-token") String accessToken);

    /**
     * Places nearby search on the places base (getPlacesApi): location is "lat,lng", radius in
     * metres.
     */
    @GET("maps/api/place/nearbysearch/json")
    Call<NearPlacesResponse> getNearPlaces(@Query("location") String location, @Query("radius") String radius,
                                           @Query("keyword") String keyword, @Query("language") String language,
                                           @Query("key") String key);

    /**
     * Cancels through the api_key/token endpoint with a JSON body. cancelOrder further down
     * reaches a different path with a numeric status field.
     */
    @Headers({
            "Content-Type: application/json;charset=UTF-8"})
    @POST("Orders/CancelOrder")
    Call<RegisterValidationResponse> cancelOrderWithReason(
            @Header("api_key") String apiKey
            , @Header("token") String token
            , @Body JsonObject body);

    /**
     * Comment text and any attachments all travel inside the JSON body, not as multipart parts.
     */
    @Headers({
            "Content-Type: application/json;charset=UTF-8"})
    @POST("Orders/AddOrderCommentWithAttachments")
    Call<RegisterValidationResponse> addCommentOrder(
            @Header("api_key") String apiKey
            , @Header("token") String token
            , @Body JsonObject body);

    @Headers({
            "Content-Type: application/json;charset=UTF-8"})
    @POST("User/UpdateProfile")
    Call<RegisterValidationResponse> updateProfile(@Header("api_key") String apiKey, @Header("token") String token,
                                                   @Body JsonObject body);

    @Headers({
            "Content-Type: application/json;charset=UTF-8"})
    @POST("User/UploadImg")
    Call<RegisterValidationResponse> updateProfilePic(@Header("api_key") String apiKey, @Header("token") String token,
                                                      @Body JsonObject body);

    /**
     * Shares its path, headers and body type with reOrder. The two differ only in name, so which
     * operation runs depends entirely on the JSON the caller builds.
     */
    @Headers({
            "Content-Type: application/json;charset=UTF-8"})
    @POST("Orders/CreateOrderWithAttachments")
    Call<RegisterValidationResponse> createOrder(
            @Header("api_key") String apiKey
            , @Header("token") String token
            , @Body JsonObject body);

    /**
     * Reaches the same Orders/CreateOrderWithAttachments endpoint as createOrder.
     */
    @Headers({
            "Content-Type: application/json;charset=UTF-8"})
    @POST("Orders/CreateOrderWithAttachments")
    Call<RegisterValidationResponse> reOrder(
            @Header("api_key") String apiKey
            , @Header("token") String token
            , @Body JsonObject body);

    /**
     * The header parameters come in the reverse order of nearly every other method, token first
     * and then apiKey. Both are String, so swapped arguments compile silently. From and To are
     * sent as URL query values.
     */
    @POST("User/SetCheckoutTime")
    Call<SetCheckOutTimeResponse> setCheckOutTime(
            @Header("token") String token
            , @Header("api_key") String apiKey
            , @Query("From") String from
            , @Query("To") String to);

    /**
     * A GET with no body that still declares a JSON Content-Type header.
     */
    @GET("User/CheckoutTime")
    @Headers({
            "Content-Type: application/json;charset=UTF-8"})
    Call<GetCheckOutTimeResponse> getCheckOutTime(@Header("api_key") String apiKey, @Header("token") String token
    );

    /**
     * Categories and subcategories share the same request shape; the JSON body selects what is
     * returned.
     */
    @Headers({
            "Content-Type: application/json;charset=UTF-8"})
    @POST("NonRegistered/GetCategory")
    Call<List<AllCategoriesModel>> getCategories(@Header("api_key") String apiKey, @Header("token") String token
            , @Body JsonObject body);


    @Headers({
            "Content-Type: application/json;charset=UTF-8"})
    @POST("NonRegistered/GetSubCategories")
    Call<List<AllCategoriesModel>> getSubCategory(@Header("api_key") String apiKey, @Header("token") String token
            , @Body JsonObject body);

    /**
     * Posts to the same SearchDrug path as getSearchDrugs. The array in the reply is mapped to
     * DrugModel here and to SearchModel there, so one response can fill either model.
     */
    @Headers({
            "Content-Type: application/json;charset=UTF-8"})
    @POST("NonRegistered/SearchDrug")
    Call<List<DrugModel>> getDrugsList(@Header("api_key") String apiKey, @Header("token") String token
            , @Body JsonObject body);

    @Headers({
            "Content-Type: application/json;charset=UTF-8"})
    @POST("NonRegistered/SearchDrug")
    Call<List<SearchModel>> getSearchDrugs(@Header("api_key") String apiKey, @Header("token") String token
            , @Body JsonObject body);

    /**
     * Same request shape as the drug search, aimed at the alternatives endpoint.
     */
    @Headers({
            "Content-Type: application/json;charset=UTF-8"})
    @POST("NonRegistered/AlternativeDrugs")
    Call<List<DrugModel>> getAlternativeDrugsList(@Header("api_key") String apiKey, @Header("token") String token
            , @Body JsonObject body);

    /**
     * Retrofit URL-encodes the local value before putting it in the path. Because id is a
     * primitive int, it is always sent, including 0.
     */
    @GET("{local}/api/v1/product")
    Call<DrugModel> getProductDetails(@Path("local") String local, @Query("id") int id);

    /**
     * getOrders and getOrdersWithStatus both return OrderWithLinkModel lists. Any status filter
     * for the second goes in its JSON body.
     */
    @Headers({
            "Content-Type: application/json;charset=UTF-8"})
    @POST("Orders/GetOrders")
    Call<List<OrderWithLinkModel>> getOrders(@Header("api_key") String apiKey, @Header("token") String token
            , @Body JsonObject body);

    @Headers({
            "Content-Type: application/json;charset=UTF-8"})
    @POST("Orders/GetOrdersWithStatus")
    Call<List<OrderWithLinkModel>> getOrdersWithStatus(@Header("api_key") String apiKey, @Header("token") String token
            , @Body JsonObject body);


    /**
     * Returns the user's saved addresses as a plain list from a bodyless GET.
     */
    @GET("User/GetAddresses")
    Call<List<AddressModel>> getMyAddresses(@Header("api_key") String apiKey, @Header("token") String token
    );

    @GET("Notifications/GetAllNotification")
    @Headers({
            "Content-Type: application/json;charset=UTF-8"})
    Call<List<Notification>> getAllNotifications(@Header("api_key") String apiKey, @Header("token") String token
    );


    /**
     * Promotions and getAds both come back as AdsModel lists from GET endpoints under
     * NonRegistered.
     */
    @GET("NonRegistered/GetPromotions")
    @Headers({
            "Content-Type: application/json;charset=UTF-8"})
    Call<List<AdsModel>> getPromotionss(@Header("api_key") String apiKey, @Header("token") String token
    );

    /**
     * Unlike getAllNotifications, the reply is a single Notification object, not a list.
     */
    @GET("Notifications/GetNotificationCount")
    @Headers({
            "Content-Type: application/json;charset=UTF-8"})
    Call<Notification> getNotificationCount(@Header("api_key") String apiKey, @Header("token") String token
    );


    @GET("NonRegistered/GetAdd2")
    @Headers({
            "Content-Type: application/json;charset=UTF-8"})
    Call<List<AdsModel>> getAds(@Header("api_key") String apiKey, @Header("token") String token
    );

    /**
     * Sends ver as a query integer, so a value of 12 becomes ver=12 in the URL.
     */
    @GET("User/Ver")
    Call<RegisterValidationResponse> getVersionCode(@Header("api_key") String apiKey
            , @Query("ver") int ver);

    /**
     * Cities and then regions: getRegions needs a cityId, presumably the id of one of the
     * CityModel entries returned here.
     */
    @GET("LocateProvider/GetProviderCity")
    Call<List<CityModel>> getCities(@Header("api_key") String apiKey, @Header("token") String token
    );

    @GET("LocateProvider/GetProviderRegion")
    Call<List<RegionModel>> getRegions(@Header("api_key") String apiKey, @Header("token") String token,
                                       @Query("cityId") int cityId);

    /**
     * Sends no authentication header: the user token, registration id and refresh token all travel
     * as form fields named token, registerID and refresh_token.
     */
    @POST("logout")
    @FormUrlEncoded
    Call<LogoutResponse> logOut(@Field("token") String userToken,
                                @Field("registerID") String Id,
                                @Field("refresh_token") String refresh_token

    );

    /**
     * Credentials travel as username and password headers rather than in the body. The path keeps
     * its trailing slash, so the request goes to Users/ and not Users.
     */
    @Headers({
            "Content-Type: application/json;charset=UTF-8"})
    @POST("Users/")
    Call<RegisterBackupResponse> registerBackup(
            @Header("username") String username
            , @Header("password") String password
            , @Body JsonObject body);


    /**
     * Same header credentials as registerBackup, for the login endpoint.
     */
    @Headers({
            "Content-Type: application/json;charset=UTF-8"})
    @POST("Users/Login")
    Call<LoginBackupResponse> loginBackup(
            @Header("username") String username
            , @Header("password") String password
            , @Body JsonObject body);


    /**
     * Fetches addresses under the same username/password header scheme. It uses POST because the
     * filter goes in a JSON body.
     */
    @Headers({
            "Content-Type: application/json;charset=UTF-8"})
    @POST("Users/Address")
    Call<GetAddressesBackupResponse> getAddressesBackup(
            @Header("username") String username
            , @Header("password") String password
            , @Body JsonObject body);


    /**
     * The coupon is a form field, and the caller's credential goes in the X-Authorization header,
     * which is left out if the value is null.
     */
    @POST("{local}/api/v1/coupon")
    @FormUrlEncoded
    Call<Cuponproducts> checkPromoCode(@Path("local") String local
            , @Field("coupon") String code
            , @Header("X-Authorization") String user);

    /**
     * Returns only the catalogue's last-update marker, so a caller can compare it with a stored
     * value before paging through getAToZProducts.
     */
    @GET("{local}/api/v1/products/last-updatedAt")
    Call<AToZUpdatedDateResponse> getAToZUpdatedDate(@Path("local") String local);

    /**
     * Paged with page and limit, as are the three listings below. Both values are primitive ints
     * and are always sent, for example page=2&limit=20.
     */
    @GET("{local}/api/v1/products/alphabetical")
    Call<List<DrugModel>> getAToZProducts(@Path("local") String local, @Query("page") int page, @Query("limit") int limit);

    @GET("{local}/api/v1/companies")
    Call<List<AllCategoriesModel>> getManufacturers(@Path("local") String local, @Query("page") int page, @Query("limit") int limit);

    @GET("{local}/api/v1/most-famous-products")
    Call<List<DrugModel>> getFamousAlternatives(@Path("local") String local, @Query("page") int page, @Query("limit") int limit);

    @GET("{local}/api/v1/latest_promotions")
    Call<List<DrugModel>> getLatestPromotions(@Path("local") String local, @Query("page") int page, @Query("limit") int limit);

    /**
     * Takes no paging arguments; the whole list comes back in one reply.
     */
    @GET("my-products")
    Call<List<DrugModel>> getMyProducts(@Header("api_key") String apiKey, @Header("token") String token);

    /**
     * A 1-based page of the images the user sent with orders: base64Key is the image's path on
     * the storage host, Filename its caption.
     */
    @GET("user-uploads")
    Call<List<AttatchmentModel>> getMyUploads(@Header("api_key") String apiKey, @Header("token") String token,
                                              @Query("page") int page, @Query("limit") int limit);

    /**
     * The body comes before the header in the parameter list. There is no fixed Content-Type
     * header here, so the body's media type comes from the converter.
     */
    @POST("check-coverage")
    Call<CoverageAreaResponse> coverageArea(@Body JsonObject body, @Header("x-access-token") String accessToken);

    /**
     * A GET with only the access token. The reply reuses ContactUsResponse.
     */
    @GET("request-call")
    Call<ContactUsResponse> requestCall(@Header("x-access-token") String accessToken);

    /**
     * A POST with no body that sends only the access token. Retrofit supplies an empty request
     * body.
     */
    @POST("api/v1/chat/create")
    Call<RegisterValidationResponse> openChat(@Header("x-access-token") String accessToken);
    /**
     * Coordinates are sent as the query names lat and long; the Java parameter lng maps to long. A
     * double such as 30.05 is written as 30.05.
     */
    @GET("get-nearby-pharmacies")
    Call<PharmaciesResponse> getNearbyPharmacies(@Header("x-access-token") String accessToken,
                                                 @Query("lat") double lat,
                                                 @Query("long") double lng);

    /**
     * Reuses PharmaciesResponse for the affiliate list. The locale prefix sits in the path, and
     * the token goes in the header.
     */
    @GET("{local}/api/v1/user/affiliates")
    Call<PharmaciesResponse> getAffiliatePharmacies(@Path("local") String local,
                                                    @Header("x-access-token") String accessToken);

    /**
     * Needs no authentication at all; the four values go in a plain form.
     */
    @FormUrlEncoded
    @POST("send-contact-us")
    Call<ContactUsResponse> contactUs(@Field("username") String username,
                                      @Field("email") String email,
                                      @Field("phone") String phone,
                                      @Field("message") String message
    );

    /**
     * Marks one notification by its id, sent as the form field notification_id.
     */
    @FormUrlEncoded
    @POST("notification-seen")
    Call<DeleteAddressesResponse> seenNotification(@Header("x-access-token") String accessToken,
                                                   @Field("notification_id") String notFId);

    /**
     * Deleting and editing an order image both identify the image by order_id plus image_id. The
     * edit also sends the new caption.
     */
    @FormUrlEncoded
    @POST("delete-order-image")
    Call<DeleteImageResponse> deleteOrderImage(@Header("x-access-token") String accessToken,
                                               @Field("order_id") String orderId,
                                               @Field("image_id") String imageId);

    @FormUrlEncoded
    @POST("edit-order-image")
    Call<DeleteImageResponse> editOrderImage(@Header("x-access-token") String accessToken,
                                             @Field("order_id") String orderId,
                                             @Field("image_id") String imageId,
                                             @Field("caption") String caption);

    /**
     * The caller's userId parameter is sent as pharmacy_id, so the argument must be the pharmacy's
     * id, not the user's.
     */
    @FormUrlEncoded
    @POST("confirm-order")
    Call<ConfirmOrderResponse> confirmOrder(@Header("x-access-token") String accessToken,
                                            @Field("order_id") String mMessageOrderId,
                                            @Field("pharmacy_id") String userId);

    /**
     * Cancellation here is a status change: the int is sent as the form field status at
     * change-order-status.
     */
    @FormUrlEncoded
    @POST("change-order-status")
    Call<ConfirmOrderResponse> cancelOrder(@Header("x-access-token") String accessToken,
                                           @Field("order_id") String mMessageOrderId,
                                           @Field("status") int cancelStatus);


    /**
     * Retrofit sends each element of reasonId as its own reason field, so [2, 5] becomes
     * reason=2&reason=5. An empty array adds no reason field, while value is always sent because
     * it is an int.
     */
    @FormUrlEncoded
    @POST("add-rate")
    Call<ConfirmOrderResponse> rate(@Header("x-access-token") String accessToken,
                                    @Field("order_id") String orderId,
                                    @Field("value") int mMessageOrderRate,
                                    @Field("comment") String mMessageOrderFeedback,
                                    @Field("reason") int[] reasonId);


    /**
     * Saves a phone number under the access token. The reply reuses DeleteImageResponse.
     */
    @FormUrlEncoded
    @POST("save-phone")
    Call<DeleteImageResponse> savePhone(@Header("x-access-token") String accessToken,
                                        @Field("phone") String phone);


    /**
     * The int id is always sent, so passing 0 still produces id=0.
     */
    @FormUrlEncoded
    @POST("delete-address")
    Call<DeleteAddressesResponse> deleteAdresses(@Header("x-access-token") String accessToken, @Field("id") int resource);

    /**
     * Header names are case-insensitive in HTTP, so X-Access-Token here reaches the server the
     * same way as x-access-token elsewhere.
     */
    @FormUrlEncoded
    @POST("verify-phone")
    Call<VerificationResponse> verifyPhone(@Header("X-Access-Token") String accessToken,
                                           @Field("phone") String phone,
                                           @Field("device_type") String prodt);


    /**
     * Sends the chosen language code as a single form field under the access token.
     */
    @FormUrlEncoded
    @POST("change-language")
    Call<ChangeLangaugeResponse> setLangauge(@Header("x-access-token") String accessToken,
                                             @Field("language") String lang);


}
