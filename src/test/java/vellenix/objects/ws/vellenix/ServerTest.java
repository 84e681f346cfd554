package vellenix.objects.ws.vellenix;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;

import org.junit.Before;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import standin.StandInServer;
import vellenix.objects.ws.vellenix.Data.Models.Response.RegisterValidationResponse;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;

/**
 * Base of the job tests: the app runs against the stand-in server, started in-process on a free
 * port and named by the vellenix.server setting.
 */
public abstract class ServerTest {

    protected static StandInServer server;

    @Before
    public void pointAppAtServer() throws Exception {
        if (server == null) {
            server = new StandInServer();
            server.start(0);
        }
        System.setProperty(MApplication.SERVER_SETTING, server.url());
    }

    /** Runs the main looper until the condition holds (server replies arrive on other threads). */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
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
