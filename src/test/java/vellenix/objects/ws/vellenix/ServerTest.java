package vellenix.objects.ws.vellenix;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;

import org.junit.Before;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.StandInServer;
import vellenix.objects.ws.vellenix.Data.Models.Response.RegisterValidationResponse;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;

/**
 * Base of the job tests: the app runs against the stand-in server, started in-process on a free
 * port for each test and named by the vellenix.server setting.
 */
public abstract class ServerTest {

    protected static StandInServer server;

    @Before
    public void pointAppAtServer() throws Exception {
        // A fresh server each test, so no test sees another's accounts, addresses or orders.
        if (server != null) {
            server.stop();
        }
        server = new StandInServer();
        server.start(0);
        System.setProperty(MApplication.SERVER_SETTING, server.url());
        // The user here chose English on the first run (StartJobTest runs the first run itself).
        new LocalSettings(MApplication.getInstance()).setLocal("en");
        MApplication.getInstance().isArabic = false;
        // Each test has a new application and storage folders; drop what libraries kept of the last.
        Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
        broadcasts.setAccessible(true);
        broadcasts.set(null, null);
        Field fileRoots = FileProvider.class.getDeclaredField("sCache");
        fileRoots.setAccessible(true);
        ((Map<?, ?>) fileRoots.get(null)).clear();
    }

    /** Runs the main looper until the condition holds (server replies arrive on other threads). */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The class name of the next activity the given one started, or null. */
    protected static String nextActivity(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Logs the seed user in at the server and keeps the session as the app's login does. */
    protected static void signIn() throws Exception {
        signIn("demo@vellenix.test", "secret1");
    }

    protected static void signIn(String email, String password) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + "/api/User/Login").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("api_key", "YOUR_API_KEY");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("{\"Email\":\"" + email + "\",\"Password\":\"" + password + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        RegisterValidationResponse login = new Gson().fromJson(
                new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8), RegisterValidationResponse.class);
        LocalSettings localSettings = new LocalSettings(MApplication.getInstance());
        localSettings.setToken(login.Result);
        localSettings.setUserModel(login.USer);
        MApplication.getInstance().isGuest = false;
    }
}
