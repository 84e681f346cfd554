/*
 * Tests the nearby-pharmacies map and the affiliate list against the per-test server that
 * ServerTest starts: each test signs in, builds MainActivity, clicks a button and checks the
 * screen or list it leads to. The map is a GoogleMap around a dynamic proxy of its delegate
 * interface that records each MarkerOptions passed to addMarker, so markers can be counted without
 * Play services. Locations are fed straight into the activity, and waitUntil runs the main looper
 * until the server reply has produced markers or a toast.
 */
package vellenix.objects.ws.vellenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.MarkerOptions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import vellenix.objects.ws.vellenix.UI.Home.MainActivity;
import vellenix.objects.ws.vellenix.UI.NearbyPharmacies.NearbyPharmaciesActivity;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;

/** Nearby pharmacies on the map, my (affiliate) pharmacies. */
@RunWith(RobolectricTestRunner.class)
public class PharmacyJobsTest extends ServerTest {

    @Before
    public void english() {
        new LocalSettings(MApplication.getInstance()).setLocal("en");
    }

    /** Google Play services' map, which is not here: a GoogleMap whose delegate records the markers. */
    private static GoogleMap map(List<MarkerOptions> markers) {
        // Every delegate call returns null. A proxy returning null for a primitive return type
        // throws NullPointerException, so only delegate methods returning objects or void can be
        // called through this map.
        return new GoogleMap((IGoogleMapDelegate) Proxy.newProxyInstance(IGoogleMapDelegate.class.getClassLoader(),
                new Class<?>[]{IGoogleMapDelegate.class}, (proxy, method, args) -> {
                    // Records args[0], the options the activity built, in call order, so
                    // markers.get(0) is the first marker added.
                    if (method.getName().equals("addMarker")) markers.add((MarkerOptions) args[0]);
                    return null;
                }));
    }

    /**
     * The provider name is "fused", and only latitude and longitude are set; every other field
     * keeps Location's default.
     */
    private static Location fix(double lat, double lng) {
        Location location = new Location("fused");
        location.setLatitude(lat);
        location.setLongitude(lng);
        return location;
    }

    // ---- from a known location to the markers ----

    @Test
    public void nearbyPharmaciesBecomeMarkers() throws Exception {
        // Stores the seed user's token and user model, so the home screen starts as a signed-in
        // user.
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.nearby_pharmacies).performClick();
        // Advances main-looper time by 600 ms, so work the click posts with a delay up to that
        // long runs before the started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(NearbyPharmaciesActivity.class.getName(), opened.getComponent().getClassName());
        // Built from the same intent, so the activity receives whatever extras MainActivity put in
        // it.
        NearbyPharmaciesActivity nearby = Robolectric.buildActivity(NearbyPharmaciesActivity.class, opened).setup().get();
        List<MarkerOptions> markers = new ArrayList<>();
        // The recording map is handed over before the location, so markers added for that location
        // land in the list.
        nearby.onMapReady(map(markers));
        nearby.onLocationChanged(fix(30.058, 31.335));
        // The count is checked as soon as the list is non-empty, so all three markers must be
        // added in one main-looper pass.
        waitUntil(() -> !markers.isEmpty());
        assertEquals(3, markers.size());
        assertEquals("El Ezaby Pharmacy", markers.get(0).getTitle());
        // The 1e-6 tolerance compares the double latitude to the sixth decimal place.
        assertEquals(30.0561, markers.get(0).getPosition().latitude, 1e-6);

        // Built without an intent, at a point about 1.2 degrees north and 1.4 west of the first
        // fix. The test expects this to give no pharmacies.
        NearbyPharmaciesActivity far = Robolectric.buildActivity(NearbyPharmaciesActivity.class).setup().get();
        List<MarkerOptions> none = new ArrayList<>();
        far.onMapReady(map(none));
        far.onLocationChanged(fix(31.2, 29.9));
        // The expected text comes from the string resource through the activity, so it follows the
        // English locale set before the test.
        waitUntil(() -> far.getString(R.string.no_nearby_pharmacies).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(none.isEmpty());
    }

    // ---- my pharmacies ----

    @Test
    public void myPharmaciesListsTheAffiliates() throws Exception {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.my_affiliates).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        RecyclerView list = main.findViewById(R.id.affiliate_list);
        // The adapter is set once the server reply is handled, which happens off the main thread;
        // waitUntil polls it.
        waitUntil(() -> list.getAdapter() != null);
        // Measure and layout are needed for RecyclerView to bind rows. Without them,
        // findViewHolderForAdapterPosition returns null. The 1000 by 2000 bounds leave room for
        // both rows.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("El Ezaby Pharmacy", ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.pharmacy_name)).getText().toString());
        assertEquals("Misr Pharmacy", ((TextView) list.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.pharmacy_name)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.title_affiliates).getVisibility());
    }
}
