package vellenix.objects.ws.vellenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import vellenix.objects.ws.vellenix.UI.Home.MainActivity;
import vellenix.objects.ws.vellenix.UI.MyAddresses.MyAddressesFragment;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;

@RunWith(RobolectricTestRunner.class)
public class AddressJobsTest extends ServerTest {

    private LocalSettings settings;

    @Before
    public void signInWithoutAddresses() throws Exception {
        settings = new LocalSettings(MApplication.getInstance());
        settings.setLocal("en");
        signIn();
        for (JsonElement a : call("GET", "User/GetAddresses", null).getAsJsonArray()) {
            call("POST", "User/RemoveAddress", "{\"addressId\":\"" + a.getAsJsonObject().get("AddressId").getAsString() + "\"}");
        }
    }

    /** A request to the server with the signed-in user's token. */
    private JsonElement call(String method, String path, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + "/api/" + path).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("api_key", "YOUR_API_KEY");
        connection.setRequestProperty("token", settings.getToken());
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        return new JsonParser().parse(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8));
    }

    /** Stores an address of the signed-in user at the server (region 11 Nasr City, 21 Dokki ...). */
    private void addAddress(int city, int region, String street, int isDefault) throws Exception {
        call("POST", "User/AddAddress", "{\"Address\":\"" + street + "\",\"City\":" + city + ",\"Region\":" + region
                + ",\"BuildingNo\":\"7\",\"FloorNo\":\"2\",\"ApartmentNo\":\"4\",\"LandMarkText\":\"near the bank\","
                + "\"recipient\":\"Demo\",\"IsDefault\":" + isDefault + ",\"Lattitude\":30.05,\"Longitude\":31.25}");
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static RecyclerView addressList(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.data);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, 5000);
        return list;
    }

    private static String rowText(RecyclerView list, int position) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(R.id.address)).getText() + " / " + ((TextView) row.findViewById(R.id.address2)).getText();
    }

    /** Opens My addresses from the side drawer. */
    private Activity openMyAddressesFromDrawer() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.my_addresses).performClick();
        idle(600);
        assertTrue(main.getFragmentManager().findFragmentById(R.id.content_fragment) instanceof MyAddressesFragment);
        return main;
    }

    @Test
    public void job1MyAddressesListDefaultFirstThenBackup() throws Exception {
        addAddress(2, 21, "Tahrir St", 0);
        addAddress(1, 11, "Abbas St", 1);
        Activity main = openMyAddressesFromDrawer();
        waitUntil(() -> addressList(main).getAdapter().getItemCount() == 2);
        RecyclerView list = addressList(main);
        assertEquals("Nasr City / 7,4,Abbas St,near the bank", rowText(list, 0));
        assertEquals("Dokki / 7,4,Tahrir St,near the bank", rowText(list, 1));
    }
}
