package vellenix.objects.ws.vellenix;

import android.app.Application;

import androidx.core.content.ContextCompat;

import com.facebook.FacebookSdk;
import com.onesignal.OneSignal;

import io.branch.referral.Branch;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import vellenix.objects.ws.vellenix.Api.APIUrls;
import vellenix.objects.ws.vellenix.Api.ApiEndPointInterface;
import vellenix.objects.ws.vellenix.UI.OneSignal.MyNotificationOpenedHandler;
import vellenix.objects.ws.vellenix.UI.OneSignal.MyNotificationReceivedHandler;
import vellenix.objects.ws.vellenix.Utilities.Fonts;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;

/**
 * The application: shared flags, fonts and the Retrofit clients of every server the app talks to.
 * The system property "vellenix.server" (e.g. http://127.0.0.1:8080) replaces the scheme, host and
 * port of every base URL, keeping its path, so that all of them reach that one server.
 */
public class MApplication extends Application {

    public static final String SERVER_SETTING = "vellenix.server";

    private static MApplication instance;

    public boolean isArabic;
    public boolean isGuest;
    public boolean isSocial;

    private Fonts fonts;
    private ApiEndPointInterface api;
    private ApiEndPointInterface apiBackup;
    private ApiEndPointInterface placesApi;

    public static MApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // LocalSettings reads its preferences through the Facebook SDK's context.
        FacebookSdk.sdkInitialize(getApplicationContext());
        Branch.getAutoInstance(this);
        OneSignal.startInit(this)
                .setNotificationOpenedHandler(new MyNotificationOpenedHandler())
                .setNotificationReceivedHandler(new MyNotificationReceivedHandler())
                .init();

        LocalSettings localSettings = new LocalSettings(this);
        // Until the first-run picker stores a choice, the language is the Arabic it starts marked.
        if (localSettings.getLocal() == null) {
            localSettings.setLocal("ar");
        }
        isArabic = localSettings.getLocal().equals("ar");
    }

    public Fonts getFonts() {
        if (fonts == null) {
            fonts = new Fonts(this);
        }
        return fonts;
    }

    public ApiEndPointInterface getApi() {
        if (api == null) {
            api = getApi2(APIUrls.BASE_URL);
        }
        return api;
    }

    public ApiEndPointInterface getApiBackup() {
        if (apiBackup == null) {
            apiBackup = getApi2(APIUrls.BASE_URL_BACKUP);
        }
        return apiBackup;
    }

    public ApiEndPointInterface getPlacesApi() {
        if (placesApi == null) {
            placesApi = getApi2(APIUrls.GOOGLE_PLACES_BASE_URL);
        }
        return placesApi;
    }

    public ApiEndPointInterface getApi2(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(serverUrl(baseUrl))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(ContextCompat.getMainExecutor(this))
                .build()
                .create(ApiEndPointInterface.class);
    }

    /**
     * The base URL with a trailing slash, pointed at the server the setting names, if any.
     */
    static String serverUrl(String baseUrl) {
        baseUrl = pointed(baseUrl);
        return baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
    }

    /**
     * The URL (an API base or a file such as an image) pointed at the server the setting names, if any.
     */
    public static String pointed(String url) {
        String server = System.getProperty(SERVER_SETTING);
        if (server != null && !server.isEmpty()) {
            int hostStart = url.indexOf("//") + 2;
            int pathStart = url.indexOf('/', hostStart);
            url = server.replaceAll("/+$", "") + (pathStart < 0 ? "" : url.substring(pathStart));
        }
        return url;
    }
}
