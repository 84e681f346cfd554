/*
 * Turns each UserRepository call into one asynchronous HTTP request through Retrofit endpoint
 * interfaces and reports the outcome to the listener the caller passes in; nothing is returned
 * directly. Request bodies are built as org.json objects, written to text and re-parsed into Gson
 * JsonObject trees for the endpoints, while simpler calls pass plain arguments. Apart from the two
 * empty methods, each method enqueues a clone of the call it builds. In the callback a non-null
 * body goes to onSuccess, and otherwise the HTTP status is sorted into auth, server or failure
 * branches, with transport errors going to onFailure. The endpoint clients are read from the
 * application object when the repository is constructed, and checkUserRegister builds its own
 * client on each call.
 */
package vellenix.objects.ws.vellenix.Data.Repositories;

import android.os.Build;
import android.util.Log;

import vellenix.objects.ws.vellenix.Api.ApiEndPointInterface;
import vellenix.objects.ws.vellenix.Data.Models.AddressModel;
import vellenix.objects.ws.vellenix.Data.Models.AllCategoriesModel;
import vellenix.objects.ws.vellenix.Data.Models.AttatchmentModel;
import vellenix.objects.ws.vellenix.Data.Models.CityModel;
import vellenix.objects.ws.vellenix.Data.Models.DrugOrderModel;
import vellenix.objects.ws.vellenix.Data.Models.Notification;
import vellenix.objects.ws.vellenix.Data.Models.RegionModel;
import vellenix.objects.ws.vellenix.Data.Models.Response.AddressDetaiilsResponse;
import vellenix.objects.ws.vellenix.Data.Models.Response.ChangeLangaugeResponse;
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
import vellenix.objects.ws.vellenix.Data.Models.Response.OnCoverageAreaResponse;
import vellenix.objects.ws.vellenix.Data.Models.Response.PharmaciesResponse;
import vellenix.objects.ws.vellenix.Data.Models.Response.RegionResponse;
import vellenix.objects.ws.vellenix.Data.Models.Response.RegisterBackupResponse;
import vellenix.objects.ws.vellenix.Data.Models.Response.RegisterValidationResponse;
import vellenix.objects.ws.vellenix.Data.Models.Response.SetCheckOutTimeResponse;
import vellenix.objects.ws.vellenix.Data.Models.Response.VerificationResponse;
import vellenix.objects.ws.vellenix.Listeners.AddressDetailsResult;
import vellenix.objects.ws.vellenix.Listeners.CheckUserRegisterResult;
import vellenix.objects.ws.vellenix.Listeners.GetAddressesBackupResult;
import vellenix.objects.ws.vellenix.Listeners.GetAddressesResult;
import vellenix.objects.ws.vellenix.Listeners.DrugsListResult;
import vellenix.objects.ws.vellenix.Data.Models.DrugModel;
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
import vellenix.objects.ws.vellenix.Listeners.MyUploadsResult;
import vellenix.objects.ws.vellenix.Listeners.OnLanagaugeResponse;
import vellenix.objects.ws.vellenix.Listeners.OnLoginResult;
import vellenix.objects.ws.vellenix.Listeners.OnLogoutResponse;
import vellenix.objects.ws.vellenix.Listeners.OnNotificationCountResult;
import vellenix.objects.ws.vellenix.Listeners.OnNotificationResponse;
import vellenix.objects.ws.vellenix.Listeners.OnPharmaciesResponse;
import vellenix.objects.ws.vellenix.Listeners.OnRegionResponse;
import vellenix.objects.ws.vellenix.Listeners.OnSavePhoneResponse;
import vellenix.objects.ws.vellenix.Listeners.OnVerificationResponse;
import vellenix.objects.ws.vellenix.Listeners.RegisterBackupResult;
import vellenix.objects.ws.vellenix.Listeners.SetCheckOutTimeResult;
import vellenix.objects.ws.vellenix.MApplication;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetworkUserRepository implements UserRepository {

    /**
     * Status codes the callbacks compare with response.code() once body() has come back null. 403
     * goes to onAuthError in every callback that tests auth, and 402 goes with it in all of them
     * except ChangePassword and editProfile. 500, 502 and 503 form the server-error group wherever
     * a callback tests them as a set. A status outside the sets a callback tests falls to that
     * callback's last branch, which differs from method to method.
     */
    private final int UN_AUTHORISED_CODE = 403;
    private  final int  EMAIL_EXIST=422;
    private final int INTERNAL_SERVER_ERROR=500;
    private final int OTHER_SERVER_ERROR=503;
    private final int OTHER_tow_SERVER_ERROR=502;
    /**
     * Only savePhone and requestCall test 400, and both route it to onAuthError together with 403
     * and 402.
     */
    private final int Not_FOUND_User=400;
    /**
     * verifyPhone and savePhone check 405 after the auth and server-error tests and send it to
     * their phone-exists callbacks.
     */
    private final int PhoneExistError=405;
    private final int No_FARMACIES=450;
    private final int SUSBENDED_USER=402;


    /**
     * These fields are filled when the instance is created, so MApplication.getInstance() must
     * already return a working application object before the first getInstance() call here. The
     * main-API methods send through apiEndPointInterface. loginPackupUser, registerBackupUser and
     * getAddressesBackup use apiEndPointInterfaceBackup.
     */
    ApiEndPointInterface apiEndPointInterface = MApplication.getInstance().getApi();
    ApiEndPointInterface apiEndPointInterfaceBackup = MApplication.getInstance().getApiBackup();
    ApiEndPointInterface apiEndPointInterface1 = MApplication.getInstance().getApi2("https://api-stage.example");
    /**
     * Only getNearByPlaces sends through this client.
     */
    private ApiEndPointInterface placesApiEndPointInterface = MApplication.getInstance().getPlacesApi();



    /**
     * Computed once per instance from the Build constants: manufacturer and model joined by one
     * space. For example, manufacturer "Maker" and model "M1" give "Maker M1".
     */
    final private  String device_type=Build.MANUFACTURER+" "+Build.MODEL;
    final private  String app_version="4.2.2";
    /**
     * SDK_INT is the platform API level as an int, for example 30 on Android 11.
     */
    final private  int os_version= Build.VERSION.SDK_INT;
    final private  String os_type="Android";
    private static NetworkUserRepository sRepository;
    /**
     * Creates the repository on the first call and returns that same object on every later call.
     * The endpoint fields above are therefore read from MApplication only once, at that first
     * call.
     */
    public static NetworkUserRepository getInstance(){
        if (sRepository == null) {
            sRepository = new NetworkUserRepository();
        }
        return sRepository;
    }
    /**
     * Posts Email, Password and NotificationToken to the main API. A parsed body goes to onSuccess,
     * any other reply to onServerError, and a transport failure to onFailure.
     */
    @Override
    public void loginUser(String email, String password, String notificationToken, CheckUserRegisterResult loginResult) {

        String emailOrPhone = email;
        if(email.matches("[0-9]+") ) {
            emailOrPhone= "+2"+email;
        }
        System.out.println("email or phone = "+emailOrPhone);
        // For String values put does not throw, so this catch only matters if a key or value type
        // changes. A null password or token removes that key from the object instead of sending
        // JSON null.
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("Email", emailOrPhone);
            jsonParams.put("Password", password);
            jsonParams.put("NotificationToken",notificationToken);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The org.json object is written out as text and re-parsed with Gson because the endpoint
        // takes a Gson JsonObject. The cast holds because the text is always a JSON object.
        JsonParser jsonParser = new JsonParser();
        JsonObject gsonObject = (JsonObject) jsonParser.parse(jsonParams.toString());
        Call<RegisterValidationResponse> loginCall = apiEndPointInterface.loginUser("YOUR_API_KEY", gsonObject);
        // A Retrofit Call can run only once, so the clone is the instance that is enqueued and the
        // original is never executed. Each invocation of loginUser therefore sends exactly one
        // request.
        Call<RegisterValidationResponse> cloneLoginCall = loginCall.clone();
        cloneLoginCall.enqueue(new Callback<RegisterValidationResponse>() {
            @Override
            public void onResponse(Call<RegisterValidationResponse> registerCall, Response<RegisterValidationResponse> response) {
                // Retrofit leaves body() null for any non-2xx status and for 204 and 205 replies.
                // All of those, whatever the code, reach onServerError, because this login has no
                // onAuthError branch.
                if (response.body() != null) {
                    loginResult.onSuccess(response.body());
                } else {
                    loginResult.onServerError();
                }
            }

            @Override
            public void onFailure(Call<RegisterValidationResponse> registerCall, Throwable throwable) {
                // Retrofit calls onFailure for transport problems such as no connection or a
                // timeout, and also when Gson cannot convert a 2xx body into
                // RegisterValidationResponse.
                loginResult.onFailure();
            }
        });
    }

    /**
     * The same login against the backup API. It adds type "android" and passes the backup user and
     * key as separate arguments. A reply without a body goes to onServerError.
     */
    @Override
    public void loginPackupUser(String email, String password, String notificationToken, LoginBackupResult loginResult) {

        // The email goes out as typed, so unlike loginUser a digit-only value gets no +2 prefix
        // before it reaches the backup API.
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("Email", email);
            jsonParams.put("Password", password);
            jsonParams.put("type", "android");
            jsonParams.put("NotificationToken",notificationToken);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonParser jsonParser = new JsonParser();
        JsonObject gsonObject = (JsonObject) jsonParser.parse(jsonParams.toString());
        Call<LoginBackupResponse> loginCall = apiEndPointInterfaceBackup.loginBackup("YOUR_BACKUP_USER", "YOUR_BACKUP_API_KEY", gsonObject);
        Call<LoginBackupResponse> cloneLoginCall = loginCall.clone();
        // Same outcome routing as loginUser. A body goes to onSuccess, every body-less status to
        // onServerError and transport or conversion errors to onFailure.
        cloneLoginCall.enqueue(new Callback<LoginBackupResponse>() {
            @Override
            public void onResponse(Call<LoginBackupResponse> registerCall, Response<LoginBackupResponse> response) {
                if (response.body() != null) {
                    loginResult.onSuccess(response.body());
                } else {
                    loginResult.onServerError();
                }
            }

            @Override
            public void onFailure(Call<LoginBackupResponse> registerCall, Throwable throwable) {
               loginResult.onFailure();
            }
        });
    }

    /**
     * The body is empty, so loginResult is never called and a caller waiting on it receives no
     * outcome at all.
     */
    @Override
    public void getStatisics(String deviceToken, OnLoginResult loginResult) {
    }



    /**
     * Likewise empty: no request is sent and no listener method runs.
     */
    @Override
    public void refreshToken(String deviceToken, OnLoginResult loginResult) {
    }
    /**
     * The three tokens are passed as separate endpoint arguments rather than in a JSON body. The
     * reply is handled by the same callback that loginWithGoogle uses.
     */
    @Override
    public void loginWithFacebook(String token, String notificationToken, String userToken, OnLoginResult loginResult) {
        Call<RegisterValidationResponse> loginCall = apiEndPointInterface.loginWithFacebook("YOUR_API_KEY", token, notificationToken, userToken);
        loginCall.clone().enqueue(socialLoginCallback(loginResult));
    }

    /**
     * Same flow as loginWithFacebook without the user token argument.
     */
    @Override
    public void loginWithGoogle(String token, String notificationToken, OnLoginResult loginResult) {
        Call<RegisterValidationResponse> loginCall = apiEndPointInterface.loginWithGoogle("YOUR_API_KEY", token, notificationToken);
        loginCall.clone().enqueue(socialLoginCallback(loginResult));
    }

    /**
     * A fresh callback is built per request, so each one reports only to the listener passed with
     * it. Unlike the email login, 403 and 402 reach onAuthError here. For example, a 402 without a
     * body calls onAuthError, while a 404 or 500 calls onServerError.
     */
    private Callback<RegisterValidationResponse> socialLoginCallback(OnLoginResult loginResult) {
        return new Callback<RegisterValidationResponse>() {
            @Override
            public void onResponse(Call<RegisterValidationResponse> call, Response<RegisterValidationResponse> response) {
                if (response.body() != null) {
                    loginResult.onSuccess(response.body());
                } else if ((response.code() == UN_AUTHORISED_CODE)||(response.code() == SUSBENDED_USER)) {
                    loginResult.onAuthError();
                } else {
                    loginResult.onServerError();
                }
            }

            @Override
            public void onFailure(Call<RegisterValidationResponse> call, Throwable throwable) {
                loginResult.onFailure();
            }
        };
    }


    /**
     * Sends the full sign-up form with checkTermsConditions fixed at 1, so every registration from
     * here carries the terms flag. Gender goes as a JSON number. A reply without a body goes to
     * onServerError.
     */
    @Override
    public void registerUser(String email, String password, String passwordConfirm, String nickName, String birthDate, String phoneNo, int gender, CheckUserRegisterResult onRegistrationResult) {
        // Gender is an int, so put stores it as a JSON number, for example 1 rather than "1".
        // birthDate and phoneNo are passed through as given, with no formatting or validation
        // here.
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("Email", email);
            jsonParams.put("Password", password);
            jsonParams.put("PasswordConfirm", passwordConfirm);
            jsonParams.put("NickName", nickName);
            jsonParams.put("BirthDate",birthDate);
            jsonParams.put("PhoneNo",phoneNo);
            jsonParams.put("Gender",gender);
            jsonParams.put("checkTermsConditions",1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonParser jsonParser = new JsonParser();
        JsonObject gsonObject = (JsonObject) jsonParser.parse(jsonParams.toString());
        // The body holds exactly the same fields as registerValidation, including the terms flag.
        // The two methods differ only in the endpoint they post to, register here.
        Call<RegisterValidationResponse> register2 = apiEndPointInterface.register("YOUR_API_KEY", gsonObject);
        Call<RegisterValidationResponse> cloneRegisterCall2 = register2.clone();
        cloneRegisterCall2.enqueue(new Callback<RegisterValidationResponse>() {
            @Override
            public void onResponse(Call<RegisterValidationResponse> registerCall, Response<RegisterValidationResponse> response) {
                if (response.body() != null) {
                    onRegistrationResult.onSuccess(response.body());
                } else {
                    onRegistrationResult.onServerError();
                }
            }

            @Override
            public void onFailure(Call<RegisterValidationResponse> registerCall, Throwable throwable) {
                onRegistrationResult.onFailure();
            }
        });


    }

    /**
     * Backup counterpart of registerUser. It sends no PasswordConfirm or terms flag, sends gender
     * as a String (so it goes out as a JSON string) and adds type "android" and NotificationToken.
     * The backup user and key lead the call arguments, and a reply without a body goes to
     * onServerError because there is no auth branch.
     */
    @Override
    public void registerBackupUser(String email, String password, String nickName, String birthDate,
                                   String phoneNo, String gender, String notificationToken, RegisterBackupResult onRegistrationResult) {
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("Email", email);
            jsonParams.put("Password", password);
            jsonParams.put("NickName", nickName);
            jsonParams.put("BirthDate",birthDate);
            jsonParams.put("PhoneNo",phoneNo);
            jsonParams.put("Gender",gender);
            jsonParams.put("type","android");
            jsonParams.put("NotificationToken",notificationToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonParser jsonParser = new JsonParser();
        JsonObject gsonObject = (JsonObject) jsonParser.parse(jsonParams.toString());
        Call<RegisterBackupResponse> register = apiEndPointInterfaceBackup.registerBackup("YOUR_BACKUP_USER", "YOUR_BACKUP_API_KEY", gsonObject);
        Call<RegisterBackupResponse> cloneRegisterCall = register.clone();
        cloneRegisterCall.enqueue(new Callback<RegisterBackupResponse>() {
            @Override
            public void onResponse(Call<RegisterBackupResponse> registerCall, Response<RegisterBackupResponse> response) {
                if (response.body() != null) {
                    onRegistrationResult.onSuccess(response.body());
                } else {
                    onRegistrationResult.onServerError();
                }
            }

            @Override
            public void onFailure(Call<RegisterBackupResponse> registerCall, Throwable throwable) {
                onRegistrationResult.onFailure();
            }
        });
    }

    /**
     * Sends the account fields together with every address in data in one body, the addresses
     * nested under Address. An empty list sends Address as []. A null list throws
     * NullPointerException at data.size() before any request is built.
     */
    @Override
    public void getAddressesBackup(String email,String password,String notificationToken,String nickName,String phoneNo,
                                   List<AddressModel> data,GetAddressesBackupResult onRegistrationResult) {

        JSONArray jsonArray = new JSONArray();
        for(int i=0;i<data.size();i++) {
            // A new object per address keeps the elements independent, so each one carries only
            // its own fields. Any field holding null is left out of that element rather than
            // written as JSON null.
            JSONObject jsonParams = new JSONObject();
            try {
                jsonParams.put("AddressId", data.get(i).AddressId);
                jsonParams.put("Address", data.get(i).Address);
                jsonParams.put("City", data.get(i).City);
                jsonParams.put("Region", data.get(i).Region);
                jsonParams.put("CityName", data.get(i).CityName);
                jsonParams.put("RegionName", data.get(i).RegionName);
                jsonParams.put("CityNameAR", data.get(i).CityNameAR);
                jsonParams.put("RegionNameAR", data.get(i).RegionNameAR);
                jsonParams.put("BuildingNo", data.get(i).BuildingNo);
                jsonParams.put("FloorNo", data.get(i).FloorNo);
                jsonParams.put("ApartmentNo", data.get(i).ApartmentNo);
                jsonParams.put("LandMarkText", data.get(i).LandMarkText);
                jsonParams.put("recipient", data.get(i).recipient);
                jsonParams.put("IsDefault", data.get(i).IsDefault);
                jsonParams.put("UserId", data.get(i).UserId);
                // The key keeps the Lattitude spelling, which addUserAddress also uses, so address
                // bodies from both methods share the same key names.
                jsonParams.put("Lattitude", data.get(i).Lattitude);
                jsonParams.put("Longitude", data.get(i).Longitude);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The element is added even if a put above failed, so the array always has one entry
            // per address, in the same order as data.
            jsonArray.put(jsonParams);
        }
        JSONObject jsonParams1 = new JSONObject();
        try {
            jsonParams1.put("Email", email);
            jsonParams1.put("Password", password);
            jsonParams1.put("PhoneNo", phoneNo);
            jsonParams1.put("NickName", nickName);
            jsonParams1.put("type","android");
            jsonParams1.put("NotificationToken",notificationToken);
            // The JSONArray is nested as an array value, so the serialized text carries a real
            // JSON list under Address rather than a quoted string.
            jsonParams1.put("Address",jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonParser jsonParser = new JsonParser();
        JsonObject gsonObject = (JsonObject) jsonParser.parse(jsonParams1.toString());
        // Same three-part routing as the other backup calls: body to onSuccess, any body-less
        // status to onServerError, transport or conversion errors to onFailure.
        Call<GetAddressesBackupResponse> register = apiEndPointInterfaceBackup.getAddressesBackup("YOUR_BACKUP_USER", "YOUR_BACKUP_API_KEY", gsonObject);
        Call<GetAddressesBackupResponse> cloneRegisterCall = register.clone();
        cloneRegisterCall.enqueue(new Callback<GetAddressesBackupResponse>() {
            @Override
            public void onResponse(Call<GetAddressesBackupResponse> registerCall, Response<GetAddressesBackupResponse> response) {
                if (response.body() != null) {
                    onRegistrationResult.onSuccess(response.body());
                } else {
                    onRegistrationResult.onServerError();
                }
            }

            @Override
            public void onFailure(Call<GetAddressesBackupResponse> registerCall, Throwable throwable) {
                onRegistrationResult.onFailure();
            }
        });
    }

    /**
     * Sends only Email. No token is involved, so there is no auth branch; a reply without a body
     * goes to onServerError.
     */
    @Override
    public void forgetPassword(String email, CheckUserRegisterResult checkUserRegisterResult) {
        // A null email removes the key, so the request goes out with an empty body {}.
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("Email", email);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonParser jsonParser = new JsonParser();
        JsonObject gsonObject = (JsonObject) jsonParser.parse(jsonParams.toString());
        Call<RegisterValidationResponse> register = apiEndPointInterface.forgetPassword("YOUR_API_KEY", gsonObject);
        Call<RegisterValidationResponse> cloneRegisterCall = register.clone();
        cloneRegisterCall.enqueue(new Callback<RegisterValidationResponse>() {
            @Override
            public void onResponse(Call<RegisterValidationResponse> registerCall, Response<RegisterValidationResponse> response) {
                if (response.body() != null) {
                    checkUserRegisterResult.onSuccess(response.body());
                } else {
                    checkUserRegisterResult.onServerError();
                }
            }

            @Override
            public void onFailure(Call<RegisterValidationResponse> registerCall, Throwable throwable) {
                checkUserRegisterResult.onFailure();
            }
        });
    }

    /**
     * Password update identified by Email rather than a token. A reply without a body goes to
     * onServerError.
     */
    @Override
    public void updatePassword(String email,String password,String confirmPassword, CheckUserRegisterResult checkUserRegisterResult) {
        // Password and ConfirmPassword are sent as given. No equality or strength check happens
        // here, so any mismatch is reported by the server through the response body.
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("Email", email);
            jsonParams.put("Password",password);
            jsonParams.put("ConfirmPassword",confirmPassword);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonParser jsonParser = new JsonParser();
        JsonObject gsonObject = (JsonObject) jsonParser.parse(jsonParams.toString());
        Call<RegisterValidationResponse> register = apiEndPointInterface.updatePassword("YOUR_API_KEY", gsonObject);
        Call<RegisterValidationResponse> cloneRegisterCall = register.clone();
        cloneRegisterCall.enqueue(new Callback<RegisterValidationResponse>() {
            @Override
            public void onResponse(Call<RegisterValidationResponse> registerCall, Response<RegisterValidationResponse> response) {
                if (response.body() != null) {
                    checkUserRegisterResult.onSuccess(response.body());
                } else {
                    checkUserRegisterResult.onServerError();
                }
            }

            @Override
            public void onFailure(Call<RegisterValidationResponse> registerCall, Throwable throwable) {
                checkUserRegisterResult.onFailure();
            }
        });
    }

    /**
     * Authenticated by token. Here only a 403 goes to onAuthError; a 402 or any other status
     * without a body goes to onServerError.
     */
    @Override
    public void ChangePassword(String token,String OldPassword,String password,String confirmPassword, CheckUserRegisterResult checkUserRegisterResult) {
        // The token travels as its own endpoint argument, not in the body. The body holds only the
        // old password and the two new password fields.
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("OldPassword", OldPassword);
            jsonParams.put("Password", password);
            jsonParams.put("ConfirmPassword", confirmPassword);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonParser jsonParser = new JsonParser();
        JsonObject gsonObject = (JsonObject) jsonParser.parse(jsonParams.toString());
        // Apart from the token argument, the call has the same shape as updatePassword, which
        // identifies the account by Email instead.
        Call<RegisterValidationResponse> register = apiEndPointInterface.changePassword("YOUR_API_KEY",token,gsonObject);
        Call<RegisterValidationResponse> cloneRegisterCall = register.clone();
        cloneRegisterCall.enqueue(new Callback<RegisterValidationResponse>() {
            @Override
            public void onResponse(Call<RegisterValidationResponse> registerCall, Response<RegisterValidationResponse> response) {
                if (response.body() != null) {
                    checkUserRegisterResult.onSuccess(response.body());
                } else if (response.code() == UN_AUTHORISED_CODE) {
                    checkUserRegisterResult.onAuthError();
                } else {
                    checkUserRegisterResult.onServerError();
                }
            }

            @Override
            public void onFailure(Call<RegisterValidationResponse> registerCall, Throwable throwable) {
                checkUserRegisterResult.onFailure();
            }
        });
    }

    /**
     * Fetches the token owner's address list. A body goes to onSuccess and 403/402 go to
     * onAuthError; other statuses without a body go to onServerError.
     */
    @Override
    public void getMyAdresses(String token, GetAddressesResult onAdressResponse) {
        // No body is built. The key and the token are the only arguments, and the result is a
        // plain list of AddressModel.
        Call<List<AddressModel>> call = apiEndPointInterface.getMyAddresses("YOUR_API_KEY", token);
        Call<List<AddressModel>> clonedCall = call.clone();
        clonedCall.enqueue(new Callback<List<AddressModel>>() {
            @Override
            public void onResponse(Call<List<AddressModel>> call, Response<List<AddressModel>> response) {
                if (response.body() != null) {
                    onAdressResponse.onSuccess(response.body());
                } else if ((response.code() == UN_AUTHORISED_CODE)||(response.code() == SUSBENDED_USER)) {
                    onAdressResponse.onAuthError();
                } else {
                    onAdressResponse.onServerError();
                }
            }

            @Override
            public void onFailure(Call<List<AddressModel>> call, Throwable e) {
                onAdressResponse.onFailure();
                // Runs after the listener call. Concatenating a null message prints "null", so the
                // line is written even for exceptions that carry no message.
                Log.i("last_address_failure", "onSuccess: 1"+e.getMessage());
            }
        });
    }

    /**
     * Same routing as getMyAdresses. A body goes to onSuccess, 403 or 402 to onAuthError, and any
     * other body-less status, for example 404 or 500, to onServerError.
     */
    @Override
    public void getMyProducts(String token, DrugsListResult onProductsResponse) {
        Call<List<DrugModel>> call = apiEndPointInterface.getMyProducts("YOUR_API_KEY", token);
        call.clone().enqueue(new Callback<List<DrugModel>>() {
            @Override
            public void onResponse(Call<List<DrugModel>> call, Response<List<DrugModel>> response) {
                if (response.body() != null) {
                    onProductsResponse.onSuccess(response.body());
                } else if ((response.code() == UN_AUTHORISED_CODE)||(response.code() == SUSBENDED_USER)) {
                    onProductsResponse.onAuthError();
                } else {
                    onProductsResponse.onServerError();
                }
            }

            @Override
            public void onFailure(Call<List<DrugModel>> call, Throwable e) {
                onProductsResponse.onFailure();
            }
        });
    }

    /**
     * page and limit are passed unchanged to the endpoint for paging. Nothing checks their range
     * here, so values such as page 0 or limit 0 reach the server as they are.
     */
    @Override
    public void getMyUploads(String token, int page, int limit, MyUploadsResult onUploadsResponse) {
        Call<List<AttatchmentModel>> call = apiEndPointInterface.getMyUploads("YOUR_API_KEY", token, page, limit);
        call.clone().enqueue(new Callback<List<AttatchmentModel>>() {
            @Override
            public void onResponse(Call<List<AttatchmentModel>> call, Response<List<AttatchmentModel>> response) {
                if (response.body() != null) {
                    onUploadsResponse.onSuccess(response.body());
                } else if ((response.code() == UN_AUTHORISED_CODE)||(response.code() == SUSBENDED_USER)) {
                    onUploadsResponse.onAuthError();
                } else {
                    onUploadsResponse.onServerError();
                }
            }

            @Override
            public void onFailure(Call<List<AttatchmentModel>> call, Throwable e) {
                onUploadsResponse.onFailure();
            }
        });
    }

    /**
     * The address id is a String, so it goes out as a JSON string even when it holds digits, for
     * example "12" rather than 12. Routing matches getMyAdresses.
     */
    @Override
    public void getAddressDetails(String token, String adressId, AddressDetailsResult onAdressResponse) {
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("AddressId", adressId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonParser jsonParser = new JsonParser();
        JsonObject gsonObject = (JsonObject) jsonParser.parse(jsonParams.toString());
        Call<AddressDetaiilsResponse> call = apiEndPointInterface.getAddressDetails("YOUR_API_KEY", token,gsonObject);
        Call<AddressDetaiilsResponse> clonedCall = call.clone();
        clonedCall.enqueue(new Callback<AddressDetaiilsResponse>() {
            @Override
            public void onResponse(Call<AddressDetaiilsResponse> call, Response<AddressDetaiilsResponse> response) {
                if (response.body() != null) {
                    onAdressResponse.onSuccess(response.body());
                } else if ((response.code() == UN_AUTHORISED_CODE)||(response.code() == SUSBENDED_USER)) {
                    onAdressResponse.onAuthError();
                } else {
                    onAdressResponse.onServerError();
                }
            }

            @Override
            public void onFailure(Call<AddressDetaiilsResponse> call, Throwable throwable) {
                onAdressResponse.onFailure();
            }
        });
    }

    /**
     * Unlike getRegion further down, this endpoint takes only the token and no key, and it returns
     * a RegionResponse wrapper instead of a list.
     */
    @Override
    public void getRegions(String token, String cityId, OnRegionResponse onAdressResponse) {
        Call<RegionResponse> call = apiEndPointInterface.getRegion(token);
        Call<RegionResponse> clonedCall = call.clone();
        clonedCall.enqueue(new Callback<RegionResponse>() {
            @Override
            public void onResponse(Call<RegionResponse> call, Response<RegionResponse> response) {
                if (response.body() != null) {
                    onAdressResponse.onSuccess(response.body());
                } else if ((response.code() == UN_AUTHORISED_CODE)||(response.code() == SUSBENDED_USER)) {
                    onAdressResponse.onAuthError();
                }else if ((response.code() == INTERNAL_SERVER_ERROR )||(response.code()== OTHER_SERVER_ERROR) ||(response.code()== OTHER_tow_SERVER_ERROR)  ){
                    onAdressResponse.onServerError();
                }else {
                    onAdressResponse.onFailure();
                }
            }

            @Override
            public void onFailure(Call<RegionResponse> call, Throwable e) {
                onAdressResponse.onFailure();
            }
        });
    }

    /**
     * Parameter order puts longitude before latitude, while the body writes Lattitude first and
     * Longitude second. Each value is taken from its matching argument, so swapping them at a call
     * site would swap the stored coordinates. city, region and isDefault are ints and go out as
     * JSON numbers.
     */
    @Override
    public void addUserAddress(String token, String address, int city, int region, String mobileNo, String buildingNo, String floorNo, String apartmentNo, String landMarkText, int isDefault, double longitude, double latitude,String recipient , CheckUserRegisterResult checkUserRegisterResult) {
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("Address", address);
            jsonParams.put("City", city);
            jsonParams.put("Region", region);
            jsonParams.put("BuildingNo", buildingNo);
            jsonParams.put("FloorNo", floorNo);
            jsonParams.put("ApartmentNo", apartmentNo);
            jsonParams.put("LandMarkText", landMarkText);
            jsonParams.put("recipient",recipient);
            jsonParams.put("IsDefault",isDefault);
            // put rejects NaN and infinite doubles with JSONException. If latitude is NaN, the
            // catch skips the remaining puts, so the body is sent with neither Lattitude nor
            // Longitude.
            jsonParams.put("Lattitude",latitude);
            jsonParams.put("Longitude",longitude);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonParser jsonParser = new JsonParser();
        JsonObject gsonObject = (JsonObject) jsonParser.parse(jsonParams.toString());
        Call<RegisterValidationResponse> addAddressCall = apiEndPointInterface.addAddress("YOUR_API_KEY",token,gsonObject);
        Call<RegisterValidationResponse> cloneAddAddressCall = addAddressCall.clone();
        cloneAddAddressCall.enqueue(new Callback<RegisterValidationResponse>() {
            @Override
            public void onResponse(Call<RegisterValidationResponse> registerCall, Response<RegisterValidationResponse> response) {
                // Body-less 403 or 402 go to onAuthError, and every other body-less status goes to
                // onServerError.
                if (response.body() != null) {
                    Log.i("add_address", "onResponse: "+response.body().IsDone+response.body().MessageAR);
                    checkUserRegisterResult.onSuccess(response.body());
                } else if ((response.code() == UN_AUTHORISED_CODE)||(response.code() == SUSBENDED_USER)) {
                    checkUserRegisterResult.onAuthError();
                } else {
                    checkUserRegisterResult.onServerError();
                }
            }

            @Override
            public void onFailure(Call<RegisterValidationResponse> registerCall, Throwable throwable) {
                checkUserRegisterResult.onFailure();
            }
        });
    }

    @Override
    public void deleteAddress(String token, String addressId, CheckUserRegisterResult onAdressResponse) {
        JSONObject jsonParams = new JSONObject();
        try {
            // The key here is lower-case addressId, while getAddressDetails and setAddressDefault
            // send AddressId, so the casing differs between these address bodies.
            jsonParams.put("addressId", addressId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonParser jsonParser = new JsonParser();
        JsonObject gsonObject = (JsonObject) jsonParser.parse(jsonParams.toString());
        Call<RegisterValidationResponse> deleteAddressCall = apiEndPointInterface.removeAddress("YOUR_API_KEY",token,gsonObject);
        Call<RegisterValidationResponse> cloneDeleteCall = deleteAddressCall.clone();
        cloneDeleteCall.enqueue(new Callback<RegisterValidationResponse>() {
            // Two-way error routing: 403 or 402 to onAuthError, and anything else without a body,
            // for example 404, to onServerError.
            @Override
            public void onResponse(Call<RegisterValidationResponse> call, Response<RegisterValidationResponse> response) {
                if (response.body() != null) {
                    onAdressResponse.onSuccess(response.body());
                } else if ((response.code() == UN_AUTHORISED_CODE)||(response.code() == SUSBENDED_USER)) {
                    onAdressResponse.onAuthError();
                } else {
                    onAdressResponse.onServerError();
                }
            }

            @Override
            public void onFailure(Call<RegisterValidationResponse> call, Throwable throwable) {
                onAdressResponse.onFailure();
            }
        });
    }

    /**
     * Same body as getAddressDetails, posted to setMainAddress. Routing is three-way here, so
     * unlike deleteAddress a 404 goes to onFailure rather than onServerError.
     */
    @Override
    public void setAddressDefault(String token, String addressId, CheckUserRegisterResult onAdressResponse) {
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("AddressId", addressId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonParser jsonParser = new JsonParser();
        JsonObject gsonObject = (JsonObject) jsonParser.parse(jsonParams.toString());
        Call<RegisterValidationResponse> setMainAddressCall = apiEndPointInterface.setMainAddress("YOUR_API_KEY",token,gsonObject);
        Call<RegisterValidationResponse> cloneSetMainCall = setMainAddressCall.clone();
        cloneSetMainCall.enqueue(new Callback<RegisterValidationResponse>() {
            @Override
            public void onResponse(Call<RegisterValidationResponse> call, Response<RegisterValidationResponse> response) {
                if (response.body() != null) {
                    onAdressResponse.onSuccess(response.body());
                } else if ((response.code() == UN_AUTHORISED_CODE)||(response.code() == SUSBENDED_USER)) {
                    onAdressResponse.onAuthError();
                }else if ((response.code() == INTERNAL_SERVER_ERROR )||(response.code()== OTHER_SERVER_ERROR) ||(response.code()== OTHER_tow_SERVER_ERROR)  ){
                    onAdressResponse.onServerError();
                }else {
                    onAdressResponse.onFailure();
                }
            }

            @Override
            public void onFailure(Call<RegisterValidationResponse> call, Throwable throwable) {
                onAdressResponse.onFailure();
            }
        });
    }

    /**
     * Three-way routing. For example, a 402 calls onAuthError, a 502 calls onServerError and a 404
     * calls onFailure.
     */
    @Override
    public void getUserData(String token, GetProfileResult getProfileResult) {
        Call<GetProfileResponse> getProfileCall = apiEndPointInterface.getProfile("YOUR_API_KEY",token);
        Call<GetProfileResponse> cloneGetProfile = getProfileCall.clone();
        cloneGetProfile.enqueue(new Callback<GetProfileResponse>() {
            @Override
            public void onResponse(Call<GetProfileResponse> call, Response<GetProfileResponse> response) {
                if (response.body() != null) {
                    getProfileResult.onSuccess(response.body());
                }else if ((response.code() == UN_AUTHORISED_CODE)||(response.code() == SUSBENDED_USER)) {
                    getProfileResult.onAuthError();
                }
                else if ((response.code() == INTERNAL_SERVER_ERROR )||(response.code()== OTHER_SERVER_ERROR) ||(response.code()== OTHER_tow_SERVER_ERROR)  ){
                    getProfileResult.onServerError();
                }
                else {
                    getProfileResult.onFailure();
                }
            }

            @Override
            public void onFailure(Call<GetProfileResponse> call, Throwable e) {
                    getProfileResult.onFailure();
            }
        });
    }
    /**
     * Builds one order. DRUGS holds DrugId, Price and Quantity per item in list order,
     * ImagesToUpload holds the attachments, Comments the free-text items and Coupon the applied
     * code (left out when null). Empty lists send []; null lists throw before the
     * request. "AdressId" is sent with that spelling. A status without a body other than 403/402
     * goes to onServerError.
     */
    @Override
    public void AddNewOrder(String token,String addressId,String phoneNumber,String note, ArrayList<DrugOrderModel> data, ArrayList<AttatchmentModel> attatchmentData,ArrayList<String> comments,String cuponCode,CheckUserRegisterResult onRegistrationResult) {
        Log.d("AddNewOrderq",data.size()+" "+phoneNumber+" "+addressId);

        JSONArray Drugjsonarray = new JSONArray();
        JSONArray ImageJsonArray = new JSONArray();
        // Each DrugOrderModel becomes one element holding DrugId, Price and Quantity. Price is
        // copied from the model as is and nothing is recomputed from Quantity, so for 2 items at
        // 15.5 the element still carries 15.5 and 2.
        for(int i=0;i<data.size();i++){
            JSONObject jsonParams = new JSONObject();
            try {
                jsonParams.put("DrugId", data.get(i).DrugId);
                jsonParams.put("Price",data.get(i).Price);
                jsonParams.put("Quantity",data.get(i).Quantity);
            } catch (JSONException e) {
                e.printStackTrace();

            }
            Drugjsonarray.put(jsonParams);
        }

        for(int i=0;i<Drugjsonarray.length();i++){

            Log.d("drugw",   ""+Drugjsonarray.length());

            try {
                if (Drugjsonarray.get(i) == null) {
                    Drugjsonarray.remove(i);
                    Log.d("drugq",  ""+Drugjsonarray.get(i));

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }

        // Every attachment in attatchmentData is sent. Unlike Reorder, there is no removed list to
        // subtract and the caller's list is left unchanged.
        for(int i=0;i<attatchmentData.size();i++){
            JSONObject jsonAttachmentParams = new JSONObject();
            try {
                jsonAttachmentParams.put("base64Key", attatchmentData.get(i).base64Key);
                jsonAttachmentParams.put("Filename",attatchmentData.get(i).Filename);
                jsonAttachmentParams.put("contentType",attatchmentData.get(i).contentType);
            } catch (JSONException e) {
                e.printStackTrace();

            }
            ImageJsonArray.put(jsonAttachmentParams);
        }
        // The JSONArray values are nested as arrays, so DRUGS, ImagesToUpload and Comments arrive
        // as JSON lists in the serialized text.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("PhoneNo", phoneNumber);
            jsonObject.put("AdressId", addressId);
            jsonObject.put("ImagesToUpload", ImageJsonArray);
            jsonObject.put("Note", note);
            jsonObject.put("DRUGS", Drugjsonarray);
            jsonObject.put("Comments", new JSONArray(comments));
            jsonObject.put("Coupon", cuponCode);
        } catch (JSONException e) {
            e.printStackTrace();

        }

        try {
            Log.i("data_drugs", "AddNewOrder: "+jsonObject.getJSONArray("DRUGS")+" "+Drugjsonarray
            +jsonObject.getJSONArray("ImagesToUpload")+"  "+ImageJsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonParser jsonParser = new JsonParser();
        JsonObject gsonObject = (JsonObject) jsonParser.parse(jsonObject.toString());
        Call<RegisterValidationResponse> add_order_call = apiEndPointInterface.createOrder("YOUR_API_KEY",token, gsonObject);
        Call<RegisterValidationResponse> newOrderClonedCall = add_order_call.clone();
        newOrderClonedCall.enqueue(new Callback<RegisterValidationResponse>() {
            @Override
            public void onResponse(Call<RegisterValidationResponse> call, Response<RegisterValidationResponse> response) {
                // Each branch logs after calling the listener, so the log line follows whatever
                // the listener did. response.message() is the HTTP reason phrase, which HTTP/2
                // replies leave empty.
                if (response.body() != null) {
                    onRegistrationResult.onSuccess(response.body());

                    Log.i("server", "onResponse: "+response.code()+"  "+response.message());

                }
                else if ((response.code() == UN_AUTHORISED_CODE)||(response.code() == SUSBENDED_USER)) {
                    onRegistrationResult.onAuthError();
                    Log.i("server", "onResponse: "+response.code()+"  "+response.message());

                }
                else if ((response.code() == INTERNAL_SERVER_ERROR )||(response.code()== OTHER_SERVER_ERROR) ||(response.code()== OTHER_tow_SERVER_ERROR)  ){

                    onRegistrationResult.onServerError();
                    Log.i("server", "onResponse: "+response.code()+"  "+response.message());

                } else {
                    onRegistrationResult.onServerError();
                }
            }

            @Override
            public void onFailure(Call<RegisterValidationResponse> call, Throwable throwable) {
                onRegistrationResult.onFailure();
            }
        });
    }

    /**
     * Like AddNewOrder but posted to reOrder. It also applies removedAttachments in two ways: the
     * keys are listed under Attachments, and matching entries are dropped from ImagesToUpload.
     */
    @Override
    public void Reorder(String token, String addressId, String phoneNumber, String note, ArrayList<DrugOrderModel> data,
                        ArrayList<AttatchmentModel> attatchmentData, ArrayList<String> removedAttachments, ArrayList<String> comments, String cuponCode, CheckUserRegisterResult onApiResponse) {
        JSONArray Drugjsonarray = new JSONArray();
        JSONArray ImageJsonArray = new JSONArray();
        for(int i=0;i<data.size();i++){
            JSONObject jsonParams = new JSONObject();
            try {
                jsonParams.put("DrugId", data.get(i).DrugId);
                jsonParams.put("Price",data.get(i).Price);
                jsonParams.put("Quantity",data.get(i).Quantity);
            } catch (JSONException e) {
                e.printStackTrace();

            }
            Drugjsonarray.put(jsonParams);
        }

        // drop attachments whose key is in the removed list
        for(int j=0;j<attatchmentData.size();j++){
            for(int k=0;k<removedAttachments.size();k++){
                // Attachments are matched by equals on base64Key, so an entry is dropped only when
                // its key string is identical to one in the removed list.
                if(attatchmentData.get(j).base64Key.equals(removedAttachments.get(k))){
                    attatchmentData.remove(j);
                    // The decrement keeps the index on the element that slid into slot j after the
                    // removal. With keys [A,B,C] and removed [B], B goes at j=1, j steps back to
                    // 0, the loop's j++ lands on C at 1, and [A,C] remains. The caller's
                    // attatchmentData list itself is changed.
                    j--;
                    break;
                }
            }
        }
        for(int i=0;i<attatchmentData.size();i++){
            JSONObject jsonAttachmentParams = new JSONObject();
            try {
                jsonAttachmentParams.put("Filename", attatchmentData.get(i).Filename);
                jsonAttachmentParams.put("contentType",attatchmentData.get(i).contentType);
                jsonAttachmentParams.put("base64Key",attatchmentData.get(i).base64Key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ImageJsonArray.put(jsonAttachmentParams);
        }

        // Attachments carries every entry of removedAttachments, including keys that matched no
        // attachment in attatchmentData.
        JSONArray deletedJsonArray = new JSONArray(removedAttachments);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("PhoneNo", phoneNumber);
            jsonObject.put("AdressId", addressId);
            jsonObject.put("Attachments", deletedJsonArray);
            jsonObject.put("ImagesToUpload", ImageJsonArray);
            jsonObject.put("Note", note);
            jsonObject.put("DRUGS", Drugjsonarray);
            jsonObject.put("Comments", new JSONArray(comments));
            jsonObject.put("Coupon", cuponCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonParser jsonParser = new JsonParser();
        JsonObject gsonObject = (JsonObject) jsonParser.parse(jsonObject.toString());
        // Outcome routing matches AddNewOrder: body to onSuccess, 403 or 402 to onAuthError, and
        // every other body-less status to onServerError.
        Call<RegisterValidationResponse> add_order_call = apiEndPointInterface.reOrder("YOUR_API_KEY",token, gsonObject);
        Call<RegisterValidationResponse> newOrderClonedCall = add_order_call.clone();
        newOrderClonedCall.enqueue(new Callback<RegisterValidationResponse>() {
            @Override
            public void onResponse(Call<RegisterValidationResponse> call, Response<RegisterValidationResponse> response) {
                // A status without a body other than 403/402 goes to onServerError.
                if (response.body() != null) {
                    onApiResponse.onSuccess(response.body());
                }
                else if ((response.code() == UN_AUTHORISED_CODE)||(response.code() == SUSBENDED_USER)) {
                    onApiResponse.onAuthError();
                }
                else if ((response.code() == INTERNAL_SERVER_ERROR )||(response.code()== OTHER_SERVER_ERROR) ||(response.code()== OTHER_tow_SERVER_ERROR)  ){
                    onApiResponse.onServerError();
                } else {
                    onApiResponse.onServerError();
                }
            }

            @Override
            public void onFailure(Call<RegisterValidationResponse> call, Throwable throwable) {
                onApiResponse.onFailure();
            }
        });
    }

    /**
     * The code is checked on the {local} API; an unknown code comes back with data null and the
     * reason in error.
     */
    @Override
    public void checkPromoCode(String local, String cuponCode, String token, OnCuponResponse onCuponResponse) {
        // No key argument is passed. local comes first, then the code, with the token last.
        Call<Cuponproducts> cuponCall = apiEndPointInterface.checkPromoCode(local, cuponCode, token);
        cuponCall.clone().enqueue(new Callback<Cuponproducts>() {
            @Override
            public void onResponse(Call<Cuponproducts> call, Response<Cuponproducts> response) {
                if (response.body() != null) {
                    onCuponResponse.onSuccess(response.body());
                } else if ((response.code() == UN_AUTHORISED_CODE) || (response.code() == SUSBENDED_USER)) {
                    // onAuthError here receives response.message(), the HTTP reason phrase, which
                    // can be empty, for example on HTTP/2.
                    onCuponResponse.onAuthError(response.message());
                } else {
                    onCuponResponse.onServerError();
                }
            }

            @Override
            public void onFailure(Call<Cuponproducts> call, Throwable throwable) {
                onCuponResponse.onFailure();
            }
        });
    }

    /**
     * Reports through OnAdressDeleteResponse with a DeleteAddressesResponse. Only the token and
     * notification token are passed, with no key.
     */
    @Override
    public void sendDeviceToken(String token, String notificationToken, OnAdressDeleteResponse onAdressResponse) {
        Call<DeleteAddressesResponse> call = apiEndPointInterface.addUserToken(token,notificationToken);
        Call<DeleteAddressesResponse> clonedCall = call.clone();
        clonedCall.enqueue(new Callback<DeleteAddressesResponse>() {
            @Override
            public void onResponse(Call<DeleteAddressesResponse> call, Response<DeleteAddressesResponse> response) {
                if (response.body() != null) {
                    onAdressResponse.onSuccess(response.body());
                } else if ((response.code() == UN_AUTHORISED_CODE)||(response.code() == SUSBENDED_USER)) {
                    onAdressResponse.onAuthError();
                }else if ((response.code() == INTERNAL_SERVER_ERROR )||(response.code()== OTHER_SERVER_ERROR) ||(response.code()== OTHER_tow_SERVER_ERROR)  ){
                    onAdressResponse.onServerError();
                }
                else if ((response.code() == 422 )) {
                    onAdressResponse.onSuccess(response.body());
                }
                else {
                    onAdressResponse.onFailure();
                }
            }

            @Override
            public void onFailure(Call<DeleteAddressesResponse> call, Throwable e) {
                onAdressResponse.onFailure();
            }
        });
    }

    /**
     * Three-way routing: 403 or 402 to onAuthError, 500, 502 or 503 to onServerError, and anything
     * else without a body to onFailure.
     */
    @Override
    public void getNotification(String token, OnNotificationResponse notificationResponse) {
        Log.i("notification", "getNotification: 1");
        Call<List<Notification>> notificationCall = apiEndPointInterface.getAllNotifications("YOUR_API_KEY",token);
        Call<List<Notification>> cloneNotificationCall = notificationCall.clone();
        cloneNotificationCall.enqueue(new Callback<List<Notification>>() {
            @Override
            public void onResponse(Call<List<Notification>> call, Response<List<Notification>> response) {
                if (response.body() != null) {
                    notificationResponse.onSuccess(response.body());
                }else if ((response.code() == UN_AUTHORISED_CODE)||(response.code() == SUSBENDED_USER)) {
                    notificationResponse.onAuthError();
                }
                else if ((response.code() == INTERNAL_SERVER_ERROR )||(response.code()== OTHER_SERVER_ERROR) ||(response.code()== OTHER_tow_SERVER_ERROR)  ){
                    notificationResponse.onServerError();
                }
                else {
                    notificationResponse.onFailure();

                }
            }

            @Override
            public void onFailure(Call<List<Notification>> call, Throwable e) {
                notificationResponse.onFailure();

            }
        });
    }

    /**
     * Token, language and notification token are separate arguments, and no key is passed. Routing
     * is the same three-way split as getNotification.
     */
    @Override
    public void logOut(String token, String lang, String notificationToken, OnLogoutResponse onAdressResponse) {
        Call<LogoutResponse> call = apiEndPointInterface.logOut(token,lang,notificationToken);
        Call<LogoutResponse> clonedCall = call.clone();
        clonedCall.enqueue(new Callback<LogoutResponse>() {
            @Override
            public void onResponse(Call<LogoutResponse> call, Response<LogoutResponse> response) {
                if (response.body() != null) {
                    onAdressResponse.onSuccess(response.body());
                } else if ((response.code() == UN_AUTHORISED_CODE)||(response.code() == SUSBENDED_USER)) {
                    onAdressResponse.onAuthError();
                }
                else if ((response.code() == INTERNAL_SERVER_ERROR )||(response.code()== OTHER_SERVER_ERROR) ||(response.code()== OTHER_tow_SERVER_ERROR)  ){
                    onAdressResponse.onServerError();
                }else {
                    onAdressResponse.onFailure();
                }
            }

            @Override
            public void onFailure(Call<LogoutResponse> call, Throwable e) {
                onAdressResponse.onFailure();
            }
        });
    }

    /**
     * Four-way routing checked in order: 403 or 402 to onAuthError, then 500, 502 or 503 to
     * onServerError, then 405 to OnPhoneExistError, and the rest, for example 404, to onFailure.
     */
    @Override
    public void verifyPhone(String token, String phoneNo, String lang, OnVerificationResponse onVerificationResponse) {
        Call<VerificationResponse> call = apiEndPointInterface.verifyPhone(token,phoneNo,lang);
        Call<VerificationResponse> clonedCall = call.clone();
        clonedCall.enqueue(new Callback<VerificationResponse>() {
            @Override
            public void onResponse(Call<VerificationResponse> call, Response<VerificationResponse> response) {
                if (response.body() != null) {
                    onVerificationResponse.onSuccess(response.body());
                } else if ((response.code() == UN_AUTHORISED_CODE)||(response.code() == SUSBENDED_USER)) {
                    onVerificationResponse.onAuthError();
                }
                else if ((response.code() == INTERNAL_SERVER_ERROR )||(response.code()== OTHER_SERVER_ERROR) ||(response.code()== OTHER_tow_SERVER_ERROR)  ){
                    onVerificationResponse.onServerError();
                }
                else if ((response.code() == PhoneExistError)  ){
                    onVerificationResponse.OnPhoneExistError();
                }
                else {
                    onVerificationResponse.onFailure();
                }
            }

            @Override
            public void onFailure(Call<VerificationResponse> call, Throwable e) {
                onVerificationResponse.onFailure();
            }
        });
    }

    /**
     * No token is involved; the form fields go as separate arguments. With no auth branch, a 403
     * falls through to onFailure together with every status outside the server-error group.
     */
    @Override
    public void contactUs(String name, String email, String mobile, String message, OnContactUsResponse onContactUsResponse) {
        Call<ContactUsResponse> call = apiEndPointInterface.contactUs(name,email,mobile,message);
        Call<ContactUsResponse> clonedCall = call.clone();
        clonedCall.enqueue(new Callback<ContactUsResponse>() {
            @Override
            public void onResponse(Call<ContactUsResponse> call, Response<ContactUsResponse> response) {
                if (response.body() != null) {
                    onContactUsResponse.onSuccess(response.body());
                }
                else if ((response.code() == INTERNAL_SERVER_ERROR )||(response.code()== OTHER_SERVER_ERROR) ||(response.code()== OTHER_tow_SERVER_ERROR)  ){
                    onContactUsResponse.onServerError();
                }
                else {
                    onContactUsResponse.onFailure();
                }
            }

            @Override
            public void onFailure(Call<ContactUsResponse> call, Throwable e) {
                onContactUsResponse.onFailure();
            }
        });
    }

    /**
     * The call is built, cloned and enqueued in one expression. Only the token is sent, and any
     * body-less status other than 403 or 402 goes to onServerError.
     */
    @Override
    public void openChat(String token, CheckUserRegisterResult checkUserRegisterResult) {
        apiEndPointInterface.openChat(token).clone().enqueue(new Callback<RegisterValidationResponse>() {
            @Override
            public void onResponse(Call<RegisterValidationResponse> call, Response<RegisterValidationResponse> response) {
                if (response.body() != null) {
                    checkUserRegisterResult.onSuccess(response.body());
                } else if ((response.code() == UN_AUTHORISED_CODE) || (response.code() == SUSBENDED_USER)) {
                    checkUserRegisterResult.onAuthError();
                } else {
                    checkUserRegisterResult.onServerError();
                }
            }

            @Override
            public void onFailure(Call<RegisterValidationResponse> call, Throwable e) {
                checkUserRegisterResult.onFailure();
            }
        });
    }

    /**
     * Server-error codes are tested before auth codes here. The two sets do not overlap, so the
     * order does not change which callback runs.
     */
    @Override
    public void setLanagauge(String token, String lang, OnLanagaugeResponse onLanagaugeResponse) {
        Call<ChangeLangaugeResponse> call = apiEndPointInterface.setLangauge(token,lang);
        Call<ChangeLangaugeResponse> clonedCall = call.clone();
        clonedCall.enqueue(new Callback<ChangeLangaugeResponse>() {
            @Override
            public void onResponse(Call<ChangeLangaugeResponse> call, Response<ChangeLangaugeResponse> response) {
                if (response.body() != null) {
                    onLanagaugeResponse.onSuccess(response.body());
                }
                else if ((response.code() == INTERNAL_SERVER_ERROR )||(response.code()== OTHER_SERVER_ERROR) ||(response.code()== OTHER_tow_SERVER_ERROR)  ){
                    onLanagaugeResponse.onServerError();
                }
                else if ((response.code() == UN_AUTHORISED_CODE)||(response.code() == SUSBENDED_USER)) {
                    onLanagaugeResponse.onAuthError();
                }
                else {
                    onLanagaugeResponse.onFailure();
                }
            }

            @Override
            public void onFailure(Call<ChangeLangaugeResponse> call, Throwable e) {
                onLanagaugeResponse.onFailure();
            }
        });

    }



    /**
     * nickName is sent under "Name", and language and gender as numbers. Only 403 goes to
     * onAuthError; a 402 or other status without a body goes to onServerError.
     */
    @Override
    public void editProfile(String token, String nickName, String birthDate, int language, int gender, String email, String phoneNumber, OnEditProfileResult onRegistrationResult) {
        // email and phoneNumber are sent as given, and a null value removes its key from the body.
        // language and gender are ints and go out as JSON numbers.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Name", nickName);
            jsonObject.put("BirthDate",birthDate);
            jsonObject.put("Language",language);
            jsonObject.put("Gender",gender);
            jsonObject.put("Email",email);
            jsonObject.put("PhoneNo",phoneNumber);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonParser jsonParser = new JsonParser();
        JsonObject gsonObject = (JsonObject) jsonParser.parse(jsonObject.toString());
        Call<RegisterValidationResponse> editProfileCall = apiEndPointInterface.updateProfile("YOUR_API_KEY",token,gsonObject);
        Call<RegisterValidationResponse> cloneProfileCall = editProfileCall.clone();
        cloneProfileCall.enqueue(new Callback<RegisterValidationResponse>() {
            @Override
            public void onResponse(Call<RegisterValidationResponse> registerCall, Response<RegisterValidationResponse> response) {
                if (response.body() != null) {
                    onRegistrationResult.onSuccess(response.body());
                }
                else if (response.code() == UN_AUTHORISED_CODE) {
                    onRegistrationResult.onAuthError();
                } else {
                    onRegistrationResult.onServerError();
                }
            }

            @Override
            public void onFailure(Call<RegisterValidationResponse> registerCall, Throwable throwable) {
                onRegistrationResult.onFailure();
            }
        });
    }

    /**
     * Only the base64Key argument comes from the caller. Filename "sample", contentType
     * "image/jpeg" and ForProfile true are fixed, so every upload carries the same labels whatever
     * the data's real format.
     */
    @Override
    public void editImage(String token, String base64Key, CheckUserRegisterResult checkUserRegisterResult) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("base64Key", base64Key);
            jsonObject.put("Filename","sample");
            jsonObject.put("contentType","image/jpeg");
            jsonObject.put("ForProfile",true);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonParser jsonParser = new JsonParser();
        JsonObject gsonObject = (JsonObject) jsonParser.parse(jsonObject.toString());
        Call<RegisterValidationResponse> editCall = apiEndPointInterface.updateProfilePic("YOUR_API_KEY",token,gsonObject);
        Call<RegisterValidationResponse> cloneEditCall = editCall.clone();
        cloneEditCall.enqueue(new Callback<RegisterValidationResponse>() {
            @Override
            public void onResponse(Call<RegisterValidationResponse> registerCall, Response<RegisterValidationResponse> response) {
                if (response.body() != null) {
                    checkUserRegisterResult.onSuccess(response.body());
                } else if ((response.code() == UN_AUTHORISED_CODE)||(response.code() == SUSBENDED_USER)) {
                    checkUserRegisterResult.onAuthError();
                } else {
                    checkUserRegisterResult.onServerError();
                }
            }

            @Override
            public void onFailure(Call<RegisterValidationResponse> registerCall, Throwable throwable) {
                checkUserRegisterResult.onFailure();
            }
        });
    }

    /**
     * The token, order id and image id are separate arguments. Three-way routing: 403 or 402 to
     * onAuthError, 500, 502 or 503 to onServerError, and other body-less statuses to onFailure.
     */
    @Override
    public void deleteOrderImage(String token, String orderId, String imageId, OnDeleteImageResponse onAdressResponse) {
        Call<DeleteImageResponse> call = apiEndPointInterface.deleteOrderImage(token,orderId,imageId);
        Call<DeleteImageResponse> clonedCall = call.clone();
        clonedCall.enqueue(new Callback<DeleteImageResponse>() {
            @Override
            public void onResponse(Call<DeleteImageResponse> call, Response<DeleteImageResponse> response) {
                if (response.body() != null) {
                    onAdressResponse.onSuccess(response.body());
                } else if ((response.code() == UN_AUTHORISED_CODE)||(response.code() == SUSBENDED_USER)) {
                    onAdressResponse.onAuthError();
                }else if ((response.code() == INTERNAL_SERVER_ERROR )||(response.code()== OTHER_SERVER_ERROR) ||(response.code()== OTHER_tow_SERVER_ERROR)  ){
                    onAdressResponse.onServerError();
                }
                else {
                    onAdressResponse.onFailure();
                }
            }

            @Override
            public void onFailure(Call<DeleteImageResponse> call, Throwable e) {
                onAdressResponse.onFailure();
            }
        });
    }

    /**
     * Same shape and routing as deleteOrderImage, with notes added as a fourth argument.
     */
    @Override
    public void editOrderImage(String token, String orderId, String imageId,String notes, OnDeleteImageResponse onAdressResponse) {
        Call<DeleteImageResponse> call = apiEndPointInterface.editOrderImage(token,orderId,imageId,notes);
        Call<DeleteImageResponse> clonedCall = call.clone();
        clonedCall.enqueue(new Callback<DeleteImageResponse>() {
            @Override
            public void onResponse(Call<DeleteImageResponse> call, Response<DeleteImageResponse> response) {
                if (response.body() != null) {
                    onAdressResponse.onSuccess(response.body());
                } else if ((response.code() == UN_AUTHORISED_CODE)||(response.code() == SUSBENDED_USER)) {
                    onAdressResponse.onAuthError();
                }
                else if ((response.code() == INTERNAL_SERVER_ERROR )||(response.code()== OTHER_SERVER_ERROR) ||(response.code()== OTHER_tow_SERVER_ERROR)  ){
                    onAdressResponse.onServerError();
                }
                else {
                    onAdressResponse.onFailure();
                }
            }

            @Override
            public void onFailure(Call<DeleteImageResponse> call, Throwable e) {
                onAdressResponse.onFailure();
            }
        });
    }

    /**
     * The reply type is DeleteImageResponse, reported through OnSavePhoneResponse. 400 joins 403
     * and 402 in onAuthError, and 405 goes to onPhoneExist. For example, a 400 calls onAuthError
     * while a 404 calls onFailure.
     */
    @Override
    public void savePhone(String token, String phone, OnSavePhoneResponse onAdressResponse) {
        Call<DeleteImageResponse> call = apiEndPointInterface.savePhone(token,phone);
        Call<DeleteImageResponse> clonedCall = call.clone();
        clonedCall.enqueue(new Callback<DeleteImageResponse>() {
            @Override
            public void onResponse(Call<DeleteImageResponse> call, Response<DeleteImageResponse> response) {
                if (response.body() != null) {
                    onAdressResponse.onSuccess(response.body());
                } else if ((response.code() == UN_AUTHORISED_CODE)||(response.code() == Not_FOUND_User )||(response.code() == SUSBENDED_USER)) {
                    onAdressResponse.onAuthError();
                }
                else if ((response.code() == INTERNAL_SERVER_ERROR )||(response.code()== OTHER_SERVER_ERROR) ||(response.code()== OTHER_tow_SERVER_ERROR)  ){
                    onAdressResponse.onServerError();
                }
                else if ((response.code() == PhoneExistError)  ){
                    onAdressResponse.onPhoneExist();
                }
                else {
                    onAdressResponse.onFailure();
                }
            }

            @Override
            public void onFailure(Call<DeleteImageResponse> call, Throwable e) {
                onAdressResponse.onFailure();
            }
        });
    }
    /**
     * Only the mobile number is sent. Server-error codes are tested first, then 403, 400 or 402 go
     * to onAuthError, and anything else without a body goes to onFailure.
     */
    @Override
    public void requestCall(String mobile, OnContactUsResponse onContactUsResponse) {
        Call<ContactUsResponse> call = apiEndPointInterface.requestCall(mobile);
        Call<ContactUsResponse> clonedCall = call.clone();
        clonedCall.enqueue(new Callback<ContactUsResponse>() {
            @Override
            public void onResponse(Call<ContactUsResponse> call, Response<ContactUsResponse> response) {
                if (response.body() != null) {
                    onContactUsResponse.onSuccess(response.body());
                }
                else if ((response.code() == INTERNAL_SERVER_ERROR )||(response.code()== OTHER_SERVER_ERROR) ||(response.code()== OTHER_tow_SERVER_ERROR)  ){
                    onContactUsResponse.onServerError();
                }
                else if ((response.code() == UN_AUTHORISED_CODE)||(response.code() == Not_FOUND_User )||(response.code() == SUSBENDED_USER)) {
                    onContactUsResponse.onAuthError();
                }
                else {
                    onContactUsResponse.onFailure();
                }
            }

            @Override
            public void onFailure(Call<ContactUsResponse> call, Throwable e) {
                onContactUsResponse.onFailure();
            }
        });
    }

    /**
     * lat and lng are passed as doubles next to the token. Server-error codes are tested before
     * auth codes, and other body-less statuses go to onFailure.
     */
    @Override
    public void getNearbyPharmacies(String token, double lat, double lng, OnPharmaciesResponse onPharmaciesResponse) {
        apiEndPointInterface.getNearbyPharmacies(token, lat, lng).clone().enqueue(new Callback<PharmaciesResponse>() {
            @Override
            public void onResponse(Call<PharmaciesResponse> call, Response<PharmaciesResponse> response) {
                if (response.body() != null) {
                    onPharmaciesResponse.onSuccess(response.body());
                }
                else if ((response.code() == INTERNAL_SERVER_ERROR )||(response.code()== OTHER_SERVER_ERROR) ||(response.code()== OTHER_tow_SERVER_ERROR)  ){
                    onPharmaciesResponse.onServerError();
                }
                else if ((response.code() == UN_AUTHORISED_CODE)||(response.code() == SUSBENDED_USER)) {
                    onPharmaciesResponse.onAuthError();
                }
                else {
                    onPharmaciesResponse.onFailure();
                }
            }

            @Override
            public void onFailure(Call<PharmaciesResponse> call, Throwable e) {
                onPharmaciesResponse.onFailure();
            }
        });
    }

    /**
     * The body carries city_id, long and lat. The parameter is named long_ because long is a Java
     * keyword. The body is the first argument and the token the second, the reverse of most calls
     * here.
     */
    @Override
    public void getCoverageArea(String city_id, double lat, double long_, String token, OnCoverageAreaResponse onCoverageAreaResponse) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("city_id",city_id);
            // A NaN or infinite long_ makes put throw, and the catch then skips lat as well, so
            // the body is sent with only city_id.
            jsonObject.put("long", long_);
            jsonObject.put("lat",lat);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonParser jsonParser = new JsonParser();
        JsonObject gsonObject = (JsonObject) jsonParser.parse(jsonObject.toString());

        Call<CoverageAreaResponse> call = apiEndPointInterface.coverageArea(gsonObject,token);
        Call<CoverageAreaResponse> clonedCall = call.clone();
        clonedCall.enqueue(new Callback<CoverageAreaResponse>() {
            @Override
            public void onResponse(Call<CoverageAreaResponse> call, Response<CoverageAreaResponse> response) {
                if (response.body() != null) {
                    Log.d("coverage_area","1");
                    onCoverageAreaResponse.onSuccess(response.body());
                }
                else if ((response.code() == UN_AUTHORISED_CODE)||(response.code() == SUSBENDED_USER)) {
                    onCoverageAreaResponse.onAuthError();
                }
                else if (response.code() == INTERNAL_SERVER_ERROR ){
                    Log.d("coverage_area","3");
                    onCoverageAreaResponse.onServerError();
                }
                else {
                    Log.d("coverage_area","4");

                    onCoverageAreaResponse.onFailure();
                }
            }

            @Override
            public void onFailure(Call<CoverageAreaResponse> call, Throwable throwable) {
                onCoverageAreaResponse.onFailure();
                Log.d("outOfTime","5");
            }
        });



    }

    /**
     * phoneNo is a plain endpoint argument, not a JSON body. A reply without a body goes to
     * onServerError, because there is no auth branch.
     */
    @Override
    public void sendPinCode(String phoneNo, CheckUserRegisterResult checkUserRegisterResult) {
        Call<RegisterValidationResponse> register = apiEndPointInterface.sendPinCode("YOUR_API_KEY",phoneNo);
        Call<RegisterValidationResponse> cloneRegisterCall = register.clone();
        cloneRegisterCall.enqueue(new Callback<RegisterValidationResponse>() {
            @Override
            public void onResponse(Call<RegisterValidationResponse> registerCall, Response<RegisterValidationResponse> response) {
                if (response.body() != null) {
                    checkUserRegisterResult.onSuccess(response.body());
                } else {
                    checkUserRegisterResult.onServerError();
                }
            }
            @Override
            public void onFailure(Call<RegisterValidationResponse> registerCall, Throwable throwable) {
                checkUserRegisterResult.onFailure();
            }
        });
    }

    @Override
    public void confirmPinCode(String pinCode, String phoneNo, CheckUserRegisterResult checkUserRegisterResult) {
        // The second argument, named phoneNo, is sent under EncryptedPinCode next to the entered
        // PinCode. Routing is body to onSuccess and any body-less status to onServerError.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("PinCode",pinCode);
            jsonObject.put("EncryptedPinCode",phoneNo);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonParser jsonParser = new JsonParser();
        JsonObject gsonObject = (JsonObject) jsonParser.parse(jsonObject.toString());
        Call<RegisterValidationResponse> register = apiEndPointInterface.confirmPinCode("YOUR_API_KEY",gsonObject);
        Call<RegisterValidationResponse> cloneRegisterCall = register.clone();
        cloneRegisterCall.enqueue(new Callback<RegisterValidationResponse>() {
            @Override
            public void onResponse(Call<RegisterValidationResponse> registerCall, Response<RegisterValidationResponse> response) {
                if (response.body() != null) {
                    checkUserRegisterResult.onSuccess(response.body());
                } else {
                    checkUserRegisterResult.onServerError();
                }
            }
            @Override
            public void onFailure(Call<RegisterValidationResponse> registerCall, Throwable throwable) {
                checkUserRegisterResult.onFailure();
            }
        });
    }

    /**
     * Checks whether an account exists for the given value through a separate host. A reply
     * without a body goes to onServerError.
     */
    @Override
    public void checkUserRegister(String phoneNo, CheckUserRegisterResult checkUserRegisterResult) {
        Log.i("check_register_network", "checkUserRegister: network");
        JSONObject jsonObject = new JSONObject();
        try {
            // The value goes under Email whether it holds an address or a number. Unlike
            // loginUser, no +2 prefix is added to digit-only input.
            jsonObject.put("Email",phoneNo);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonParser jsonParser = new JsonParser();
        JsonObject gsonObject = (JsonObject) jsonParser.parse(jsonObject.toString());
        Log.i("check_register_network", "checkUserRegister: network");
        // separate client with its own base URL and one-minute timeouts
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://registry.example:9443/api/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(new OkHttpClient.Builder()
                        .connectTimeout(1, TimeUnit.MINUTES)
                        .readTimeout(1, TimeUnit.MINUTES)
                        .writeTimeout(1, TimeUnit.MINUTES)
                        .build())
                .build();
        // A new Retrofit and OkHttpClient are built on every call, so settings on the
        // application's shared clients do not apply to this request and each call gets its own
        // connection pool. A Retrofit built without a callback executor delivers these callbacks
        // on the Android main thread.
        ApiEndPointInterface networkProvincesLoader = retrofit.create(ApiEndPointInterface.class);

        Call<RegisterValidationResponse> register = networkProvincesLoader.checkRegister("YOUR_API_KEY",gsonObject);
        Log.i("check_register_network", "registerUser1: network");
        register.clone().enqueue(new Callback<RegisterValidationResponse>() {
            @Override
            public void onResponse(Call<RegisterValidationResponse> registerCall, Response<RegisterValidationResponse> response) {
                if (response.body() != null) {
                    Log.i("check_register_network", "registerUser1: response");

                    checkUserRegisterResult.onSuccess(response.body());
                } else {
                    checkUserRegisterResult.onServerError();
                }
            }
            @Override
            public void onFailure(Call<RegisterValidationResponse> registerCall, Throwable throwable) {
                Log.i("check_register_network", "registerUser1: failure");

                checkUserRegisterResult.onFailure();
            }
        });
    }

    /**
     * Same fields as registerUser, including the fixed terms flag, posted to registerValidation
     * instead. Routing is body to onSuccess, any body-less status to onServerError and transport
     * or conversion errors to onFailure.
     */
    @Override
    public void registerValidation(String email, String password, String passwordConfirm, String nickName, String birthDate, String phoneNo, int gender, CheckUserRegisterResult checkUserRegisterResult) {
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("Email", email);
            jsonParams.put("Password", password);
            jsonParams.put("PasswordConfirm", passwordConfirm);
            jsonParams.put("NickName", nickName);
            jsonParams.put("BirthDate",birthDate);
            jsonParams.put("PhoneNo",phoneNo);
            jsonParams.put("Gender",gender);
            jsonParams.put("checkTermsConditions",1);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonParser jsonParser = new JsonParser();
        JsonObject gsonObject = (JsonObject) jsonParser.parse(jsonParams.toString());
        Call<RegisterValidationResponse> register = apiEndPointInterface.registerValidation("YOUR_API_KEY",gsonObject);
        Call<RegisterValidationResponse> cloneRegisterCall = register.clone();
        cloneRegisterCall.enqueue(new Callback<RegisterValidationResponse>() {
            @Override
            public void onResponse(Call<RegisterValidationResponse> registerCall, Response<RegisterValidationResponse> response) {
                if (response.body() != null) {
                    checkUserRegisterResult.onSuccess(response.body());
                } else {
                    checkUserRegisterResult.onServerError();
                }
            }
            @Override
            public void onFailure(Call<RegisterValidationResponse> registerCall, Throwable throwable) {
                checkUserRegisterResult.onFailure();
            }
        });
    }




    /**
     * The JSONObject has no keys, so the request posts an empty object {} as its body. Routing:
     * body to onSuccess, 403 or 402 to onAuthError, anything else without a body to onServerError.
     */
    @Override
    public void getAllCategories(String token, GetAllCategoriesResult getAllCategoriesResult) {
        Log.i("network", "getAllCategories: 22");
        JSONObject jsonParams = new JSONObject();
        JsonParser jsonParser = new JsonParser();
        JsonObject gsonObject = (JsonObject) jsonParser.parse(jsonParams.toString());
        Call<List<AllCategoriesModel>> getCategoriesCall = apiEndPointInterface.getCategories("YOUR_API_KEY",token,gsonObject);
        Call<List<AllCategoriesModel>> getCategoriesCallClone = getCategoriesCall.clone();



        getCategoriesCallClone.enqueue(new Callback<List<AllCategoriesModel>>() {
            @Override
            public void onResponse(Call<List<AllCategoriesModel>> call, Response<List<AllCategoriesModel>> response) {

                if (response.body() != null) {

                    getAllCategoriesResult.onSuccess(response.body());
                }

                else if ((response.code() == UN_AUTHORISED_CODE)||(response.code() == SUSBENDED_USER)) {

                    getAllCategoriesResult.onAuthError();
                } else {
                    getAllCategoriesResult.onServerError();
                }
            }

            @Override
            public void onFailure(Call<List<AllCategoriesModel>> call, Throwable e) {
                getAllCategoriesResult.onFailure();
            }
        });
    }

    /**
     * A body goes to onSuccess and 403/402 go to onAuthError. Other statuses without a body go to
     * onServerError.
     */
    @Override
    public void getCities(String token, GetCitiesResult getCitiesResult) {

        Call<List<CityModel>> getAllCities = apiEndPointInterface.getCities("YOUR_API_KEY",token);
        Call<List<CityModel>> getAllCitiesClone = getAllCities.clone();

        getAllCitiesClone.enqueue(new Callback<List<CityModel>>() {
            @Override
            public void onResponse(Call<List<CityModel>> call, Response<List<CityModel>> response) {
                if (response.body() != null) {
                    getCitiesResult.onSuccess(response.body());
                }
                else if ((response.code() == UN_AUTHORISED_CODE)||(response.code() == SUSBENDED_USER)) {
                    getCitiesResult.onAuthError();
                } else {
                    getCitiesResult.onServerError();
                }

            }

            @Override
            public void onFailure(Call<List<CityModel>> call, Throwable e) {
                getCitiesResult.onFailure();
            }
        });
    }

    /**
     * There is no auth branch; any reply without a body goes to onServerError.
     */
    @Override
    public void getRegion(String token, int cityId, GetRegionResult getCitiesResult) {

        // cityId is an int here and is passed straight to the endpoint next to the key and token,
        // unlike the String cityId taken by getRegions.
        Call<List<RegionModel>> getAllRegions = apiEndPointInterface.getRegions("YOUR_API_KEY",token,cityId);
        Call<List<RegionModel>> getAllRegionsClone = getAllRegions.clone();

        getAllRegionsClone.enqueue(new Callback<List<RegionModel>>() {
            @Override
            public void onResponse(Call<List<RegionModel>> call, Response<List<RegionModel>> response) {
                if (response.body() != null) {
                    getCitiesResult.onSuccess(response.body());
                } else {
                    getCitiesResult.onServerError();
                }

            }

            @Override
            public void onFailure(Call<List<RegionModel>> call, Throwable e) {
                getCitiesResult.onFailure();
            }
        });
    }

    /**
     * Places around lat/lang on the places base, matching input; 500, 502 and 503 go to
     * onServerError.
     */
    @Override
    public void getNearByPlaces(double lat, double lang, String input, String language, String radius, String key,
                                GetNearPlacesResult getNearPlacesResult) {

        // lat and lang are joined with a comma into one location string. For example 30.5 and
        // 31.25 give "30.5,31.25", while Double.toString writes very small or very large values in
        // E notation, such as 1.0E-4. radius stays a String, and key is whatever the caller
        // supplies.
        Call<NearPlacesResponse> getPlaces = placesApiEndPointInterface.getNearPlaces(lat + "," + lang, radius, input, language, key);
        Call<NearPlacesResponse> getPlacesClone = getPlaces.clone();

        getPlacesClone.enqueue(new Callback<NearPlacesResponse>() {
            @Override
            public void onResponse(Call<NearPlacesResponse> call, Response<NearPlacesResponse> response) {
                if (response.body() != null) {
                    // Only the results field of the body is passed on, so the listener never sees
                    // the wrapper object.
                    getNearPlacesResult.onSuccess(response.body().results);
                } else if ((response.code() == INTERNAL_SERVER_ERROR) || (response.code() == OTHER_SERVER_ERROR) || (response.code() == OTHER_tow_SERVER_ERROR)) {
                    getNearPlacesResult.onServerError();
                } else {
                    getNearPlacesResult.onServerError();
                }
            }

            @Override
            public void onFailure(Call<NearPlacesResponse> call, Throwable e) {
                getNearPlacesResult.onFailure();
            }
        });
    }

    /**
     * Argument order is the token first, then the key, then two fixed times, "1:00 AM" and "6:00
     * AM". The caller cannot choose the window.
     */
    @Override
    public void setCheckOutTime(String token, SetCheckOutTimeResult setCheckOutTimeResult) {

        Call<SetCheckOutTimeResponse> setCheckOutTimeResult1 = apiEndPointInterface.setCheckOutTime(token,"YOUR_API_KEY","1:00 AM","6:00 AM");
        Call<SetCheckOutTimeResponse> setResultClone = setCheckOutTimeResult1.clone();

        setResultClone.enqueue(new Callback<SetCheckOutTimeResponse>() {
            @Override
            public void onResponse(Call<SetCheckOutTimeResponse> call, Response<SetCheckOutTimeResponse> response) {
                if (response.body() != null) {
                    Log.i("regions", "onSuccess: network regions"+response.body().IsDone);
                    setCheckOutTimeResult.onSuccess(response.body());
                } else {
                    // Every body-less reply goes to onFailure, so status codes are not told apart
                    // and server or auth problems look like transport failures.
                    setCheckOutTimeResult.onFailure();
                }

            }

            @Override
            public void onFailure(Call<SetCheckOutTimeResponse> call, Throwable e) {
                setCheckOutTimeResult.onFailure();
            }
        });
    }

    /**
     * A reply without a body goes to onFailure, as a transport failure does.
     */
    @Override
    public void getCheckOutTime(String token, GetCheckOutTimeResult getCheckOutTimeResult) {

        // The key comes before the token here, the reverse of setCheckOutTime.
        Call<GetCheckOutTimeResponse> setCheckOutTimeResult1 = apiEndPointInterface.getCheckOutTime("YOUR_API_KEY",token);
        Call<GetCheckOutTimeResponse> setResultClone = setCheckOutTimeResult1.clone();

        setResultClone.enqueue(new Callback<GetCheckOutTimeResponse>() {
            @Override
            public void onResponse(Call<GetCheckOutTimeResponse> call, Response<GetCheckOutTimeResponse> response) {
                if (response.body() != null) {
                    getCheckOutTimeResult.onSuccess(response.body());
                } else {
                    getCheckOutTimeResult.onFailure();
                }

            }

            @Override
            public void onFailure(Call<GetCheckOutTimeResponse> call, Throwable e) {
                getCheckOutTimeResult.onFailure();
            }
        });
    }

    /**
     * Unlike getNotification, every body-less status except 403 and 402 goes to onServerError. A
     * 404 is therefore a server error here, while getNotification reports it as a failure.
     */
    @Override
    public void getNotificationCount(String token, OnNotificationCountResult notificationResponse) {

        Call<Notification> notificationCall = apiEndPointInterface.getNotificationCount("YOUR_API_KEY",token);
        Call<Notification> cloneNotificationCall = notificationCall.clone();
        cloneNotificationCall.enqueue(new Callback<Notification>() {
            @Override
            public void onResponse(Call<Notification> call, Response<Notification> response) {
                if (response.body() != null) {
                    notificationResponse.onSuccess(response.body());
                }else if ((response.code() == UN_AUTHORISED_CODE)||(response.code() == SUSBENDED_USER)) {
                    notificationResponse.onAuthError();
                }else {
                    notificationResponse.onServerError();
                }

            }

            @Override
            public void onFailure(Call<Notification> call, Throwable e) {
                notificationResponse.onFailure();
            }
        });
    }

    /**
     * Sends the app's version code. A reply without a body goes to onServerError.
     */
    @Override
    public void getVersionCode(int versionCode, CheckUserRegisterResult notificationResponse) {
        // versionCode is sent as a plain int argument next to the key. The listener learns the
        // result only from the returned RegisterValidationResponse.
        Call<RegisterValidationResponse> setLanguageCall = apiEndPointInterface.getVersionCode("YOUR_API_KEY",versionCode);
        Call<RegisterValidationResponse> cloneLanguageCall = setLanguageCall.clone();

        cloneLanguageCall.enqueue(new Callback<RegisterValidationResponse>() {
            @Override
            public void onResponse(Call<RegisterValidationResponse> call, Response<RegisterValidationResponse> response) {
                if (response.body() != null) {
                    Log.i("regions", "onSuccess: network regions"+response.body().IsDone);
                    notificationResponse.onSuccess(response.body());
                } else {
                    notificationResponse.onServerError();
                }
            }

            @Override
            public void onFailure(Call<RegisterValidationResponse> call, Throwable e) {
                notificationResponse.onFailure();
            }
        });
    }

}
