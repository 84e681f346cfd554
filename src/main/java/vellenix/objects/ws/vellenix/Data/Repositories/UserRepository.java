/*
 * Declares the account, address, order and lookup requests the app sends, each as a void method
 * whose outcome comes back only through the callback passed as its last argument.
 * Injection.provideUserRepository supplies the NetworkUserRepository implementation. Most methods
 * take the user's token first. Seventeen methods share CheckUserRegisterResult, so their successes
 * all arrive as a RegisterValidationResponse whatever the request was. Most shown callbacks split
 * outcomes into success, failure, auth error and server error, and since nothing is returned, a
 * caller must handle every path it is given.
 */
package vellenix.objects.ws.vellenix.Data.Repositories;

import vellenix.objects.ws.vellenix.Data.Models.AddressModel;
import vellenix.objects.ws.vellenix.Data.Models.AttatchmentModel;
import vellenix.objects.ws.vellenix.Data.Models.DrugOrderModel;
import vellenix.objects.ws.vellenix.Data.Models.Response.OnCoverageAreaResponse;
import vellenix.objects.ws.vellenix.Listeners.AddressDetailsResult;
import vellenix.objects.ws.vellenix.Listeners.CheckUserRegisterResult;
import vellenix.objects.ws.vellenix.Listeners.GetAddressesBackupResult;
import vellenix.objects.ws.vellenix.Listeners.DrugsListResult;
import vellenix.objects.ws.vellenix.Listeners.GetAddressesResult;
import vellenix.objects.ws.vellenix.Listeners.GetAllCategoriesResult;
import vellenix.objects.ws.vellenix.Listeners.GetCheckOutTimeResult;
import vellenix.objects.ws.vellenix.Listeners.GetCitiesResult;
import vellenix.objects.ws.vellenix.Listeners.GetProfileResult;
import vellenix.objects.ws.vellenix.Listeners.GetNearPlacesResult;
import vellenix.objects.ws.vellenix.Listeners.GetRegionResult;
import vellenix.objects.ws.vellenix.Listeners.LoginBackupResult;
import vellenix.objects.ws.vellenix.Listeners.OnAdressDeleteResponse;
import vellenix.objects.ws.vellenix.Listeners.OnContactUsResponse;
import vellenix.objects.ws.vellenix.Listeners.OnCuponResponse;
import vellenix.objects.ws.vellenix.Listeners.OnDeleteImageResponse;
import vellenix.objects.ws.vellenix.Listeners.OnEditProfileResult;
import vellenix.objects.ws.vellenix.Listeners.OnLanagaugeResponse;
import vellenix.objects.ws.vellenix.Listeners.OnLoginResult;
import vellenix.objects.ws.vellenix.Listeners.OnLogoutResponse;
import vellenix.objects.ws.vellenix.Listeners.OnNotificationCountResult;
import vellenix.objects.ws.vellenix.Listeners.OnNotificationResponse;
import vellenix.objects.ws.vellenix.Listeners.OnPharmaciesResponse;
import vellenix.objects.ws.vellenix.Listeners.OnRegionResponse;
import vellenix.objects.ws.vellenix.Listeners.OnSavePhoneResponse;
import vellenix.objects.ws.vellenix.Listeners.MyUploadsResult;
import vellenix.objects.ws.vellenix.Listeners.OnVerificationResponse;
import vellenix.objects.ws.vellenix.Listeners.RegisterBackupResult;
import vellenix.objects.ws.vellenix.Listeners.SetCheckOutTimeResult;

import java.util.ArrayList;
import java.util.List;

public interface UserRepository {

    /* auth requests */
    /* register */
    void checkUserRegister(String mobile, CheckUserRegisterResult callback);
    void sendPinCode(String mobile, CheckUserRegisterResult callback);
    /**
     * Takes the mobile together with the code and reports through the same CheckUserRegisterResult
     * as sendPinCode.
     */
    void confirmPinCode(String mobile, String code,CheckUserRegisterResult callback);
    /**
     * Same parameters, in the same order, as registerValidation below, so one set of form values
     * can feed both. cityId is the only int among them.
     */
    void registerUser(String name,String mobile,String email,
                      String password,String deviceToken,String langauge,int cityId,CheckUserRegisterResult callback);

    /**
     * Takes a birthdate and a userId string but no password or cityId, and reports through
     * RegisterBackupResult instead.
     */
    void registerBackupUser( String name, String mobile, String email
            , String birthdate, String deviceToken, String userLanguage, String userId,RegisterBackupResult callback);

    void registerValidation(String name,String mobile,String email,
                            String password,String deviceToken,String langauge,int cityId,CheckUserRegisterResult callback);
    /* login */

    void loginUser(String mobile,String password,String deviceToken,CheckUserRegisterResult callback);
    /**
     * Passes a userId where loginUser passes a password, and answers through LoginBackupResult.
     */
    void loginPackupUser(String mobile,String userId,String deviceToken,LoginBackupResult callback);
    /**
     * The Facebook variant also sends a name, while the Google one sends only email and gid. Both
     * use OnLoginResult, which adds an onNotActivated outcome.
     */
    void loginWithFacebook(String email,String fid,String name, OnLoginResult callback);
    void loginWithGoogle(String email, String gid, OnLoginResult callback);

    /* refresh token */
    void refreshToken(String mobile, OnLoginResult callback);

    /* forget password*/
    void forgetPassword(String mobile, CheckUserRegisterResult callback);
    /**
     * Carries both oldUserId and newUserId plus the addresses as a List, unlike the ArrayList
     * parameters of the order methods.
     */
    void getAddressesBackup(String deviceToken, String userlangauge, String oldUserId,
                            String newUserId, String userToken, List<AddressModel> addresses, GetAddressesBackupResult callback);
    /**
     * The result type comes from the response models package rather than Listeners. The two
     * doubles are named long1 and long2.
     */
    void getCoverageArea(String token, double long1, double long2, String city,OnCoverageAreaResponse callback);
     /**
      * Reports through OnAdressDeleteResponse, so success delivers a DeleteAddressesResponse.
      */
     void sendDeviceToken(String token, String deviceToken,OnAdressDeleteResponse callback);
    /* home requests */
     void getAllCategories(String token, GetAllCategoriesResult callback);
    void getNotification(String token,OnNotificationResponse callback);
    /**
     * Success hands over a single Notification, whereas getNotification delivers a list.
     */
    void getNotificationCount(String token,OnNotificationCountResult callback);
    /* cart requests */
    void AddNewOrder(String userToken,String regionId,String longLat,String notes,ArrayList<DrugOrderModel> drugs,
                     ArrayList<AttatchmentModel> attachments,ArrayList<String> comments,String cuponCode,CheckUserRegisterResult callback);

    /**
     * Matches AddNewOrder except that orderIDs sits between attachments and comments. The
     * arguments are positional, so a caller must keep that order. longLat is one String.
     */
    void Reorder(String userToken,String regionId,String longLat,String notes,ArrayList<DrugOrderModel> drugs,
                     ArrayList<AttatchmentModel> attachments, ArrayList<String> orderIDs,ArrayList<String> comments,String cuponCode,CheckUserRegisterResult callback);
    /**
     * Breaks the token-first pattern: local comes first and cuponCode precedes userToken.
     */
    void checkPromoCode(String local,String cuponCode,String userToken,OnCuponResponse callback);
    void getCities(String token, GetCitiesResult callback);
    /**
     * getRegions takes city as a String and yields a RegionResponse. getRegion takes city as an
     * int and yields a list of RegionModel.
     */
    void getRegions(String token, String city, OnRegionResponse callback);
    void getRegion(String token, int city, GetRegionResult callback);
    /**
     * Sends no user token. It needs a key string, and radius is passed as a String.
     */
    void getNearByPlaces(double lat, double lang, String input, String language, String radius, String key, GetNearPlacesResult callback);
    void getUserData(String userToken, GetProfileResult callback);

    /**
     * city and region are ints here. OnEditProfileResult adds outcomes for an existing email or
     * phone, no pharmacy, and not activated.
     */
    void editProfile(String userToken, String name, String email, int city,
                              int region, String gender, String birthDate, OnEditProfileResult callback);

    /**
     * The three address calls identify the address by a String named adress.
     */
    void deleteAddress(String userToken, String adress, CheckUserRegisterResult callback);
    void setAddressDefault(String userToken, String adress, CheckUserRegisterResult callback);
    void getAddressDetails(String userToken, String adress, AddressDetailsResult callback);

    /**
     * isDefault is an int, not a boolean. The region is sent both as the int region and as
     * region_name.
     */
    void addUserAddress(String userToken, String name,int city,int region,
                        String street,String building,String floor,String apartment,
                        String landMark, int isDefault, double latitude,
                        double longitude, String region_name,CheckUserRegisterResult callback);
    void getMyAdresses(String token, GetAddressesResult callback);
    void getMyProducts(String token, DrugsListResult callback);
    /**
     * Paging is driven by the caller through page and limit.
     */
    void getMyUploads(String token, int page, int limit, MyUploadsResult callback);
    void contactUs(String userToken, String name, String email
            , String mobile, OnContactUsResponse callback);
    void openChat(String userToken, CheckUserRegisterResult callback);
    void getStatisics(String userToken,OnLoginResult callback);
    void verifyPhone(String userToken, String phone,
                     String userLanguage,OnVerificationResponse callback);
    void savePhone(String userToken, String phone,OnSavePhoneResponse callback);
    /**
     * Differs from updatePassword by also sending confirmPassword. Both report through
     * CheckUserRegisterResult.
     */
    void ChangePassword(String userToken,String oldPassword,String newPassword,
                        String confirmPassword,CheckUserRegisterResult callback);
    void editImage(String userToken,String imagePath,CheckUserRegisterResult callback);
    /**
     * deleteOrderImage names the image by an image string. editOrderImage uses imageId plus a new
     * path. Both share OnDeleteImageResponse.
     */
    void deleteOrderImage(String userToken,String orderId,String image,OnDeleteImageResponse callback);
    void editOrderImage(String userToken,String orderId,String imageId,String path,OnDeleteImageResponse callback);
    void logOut(String userToken,String userlangauge,String deviceToken,OnLogoutResponse callback);

    /**
     * GetCheckOutTimeResult has only success and failure hooks, so auth and server errors have no
     * separate path.
     */
    void getCheckOutTime(String userToken,GetCheckOutTimeResult callback);
    void setCheckOutTime(String userToken,SetCheckOutTimeResult callback);
    void updatePassword(String userToken,String oldPassword,String newPassword,CheckUserRegisterResult callback);
    /**
     * Needs only a mobile, no token, and reuses OnContactUsResponse.
     */
    void requestCall(String mobile,OnContactUsResponse callback);
    void getNearbyPharmacies(String token, double lat, double lng, OnPharmaciesResponse callback);
    void setLanagauge(String userToken,String userlangauge,OnLanagaugeResponse callback);
    /**
     * Takes just the current version code as an int.
     */
    void getVersionCode(int currentVersionCode,CheckUserRegisterResult callback);
}
