/*
 * Robolectric tests that run the real address screens against the test server from ServerTest and
 * check both the UI and the addresses the server stores. Before each test the user signs in with
 * English as the language and every stored address is removed, so each test builds its own list
 * through the API helpers. Screens are opened the way a user reaches them, from the drawer, the
 * home header or started intents, which are then built as real activities. Conditions given to
 * waitUntil cover the asynchronous loads, and idle advances the main looper. A shadow Geocoder
 * together with a faked GPS fix drives the location step.
 */
package vellenix.objects.ws.vellenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import vellenix.objects.ws.vellenix.UI.AddAddress.AddFullAddressActivity;
import vellenix.objects.ws.vellenix.UI.AddAddress.AddNewAddressActivity;
import vellenix.objects.ws.vellenix.UI.AddressDetails.AddressDetailsActivity;
import vellenix.objects.ws.vellenix.UI.AddressSearch.AddressSearchActivity;
import vellenix.objects.ws.vellenix.UI.Home.MainActivity;
import vellenix.objects.ws.vellenix.UI.Login.LoginActivity;
import vellenix.objects.ws.vellenix.UI.MyAddresses.MyAddressesActivity;
import vellenix.objects.ws.vellenix.UI.MyAddresses.MyAddressesFragment;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;

@RunWith(RobolectricTestRunner.class)
public class AddressJobsTest extends ServerTest {

    /**
     * The app under test uses the same application context, so values the app writes, such as the
     * token or region, are visible here and can be preset here.
     */
    private LocalSettings settings;

    @Before
    public void signInWithoutAddresses() throws Exception {
        settings = new LocalSettings(MApplication.getInstance());
        // The language is set before any activity is built, so the assertions on text compare
        // against English strings and resources.
        settings.setLocal("en");
        signIn();
        // Leftovers from earlier tests are removed so item counts are exact; this relies on the
        // token that signIn stored.
        for (JsonElement a : call("GET", "User/GetAddresses", null).getAsJsonArray()) {
            call("POST", "User/RemoveAddress", "{\"addressId\":\"" + a.getAsJsonObject().get("AddressId").getAsString() + "\"}");
        }
    }

    /** A request to the server with the signed-in user's token. */
    private JsonElement call(String method, String path, String body) throws Exception {
        // The URL is the server base plus "/api/" and the path. A status of 400 or more makes
        // getInputStream throw, which fails the calling test.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + "/api/" + path).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("api_key", "YOUR_API_KEY");
        // The token is read on every call, so requests follow any change the app has made to the
        // stored session.
        connection.setRequestProperty("token", settings.getToken());
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            // The body stream is closed before the response is read, which completes the request
            // body.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        return new JsonParser().parse(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8));
    }

    /** Stores an address of the signed-in user at the server (region 11 Nasr City, 21 Dokki ...). */
    private void addAddress(int city, int region, String street, int isDefault) throws Exception {
        // The JSON is built by concatenation, so the street must not contain quotes. Every address
        // gets building 7, floor 2, apartment 4 and the same landmark, which is why rows read as
        // "7,4," followed by the street and then the landmark.
        call("POST", "User/AddAddress", "{\"Address\":\"" + street + "\",\"City\":" + city + ",\"Region\":" + region
                + ",\"BuildingNo\":\"7\",\"FloorNo\":\"2\",\"ApartmentNo\":\"4\",\"LandMarkText\":\"near the bank\","
                + "\"recipient\":\"Demo\",\"IsDefault\":" + isDefault + ",\"Lattitude\":30.05,\"Longitude\":31.25}");
    }

    private static void idle(long millis) {
        // Runs the main-looper tasks due within the given time, such as work the app posts with a
        // delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static RecyclerView addressList(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.data);
        // A fixed measure and layout make the RecyclerView create and bind its rows; without them
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, 5000);
        return list;
    }

    private static String rowText(RecyclerView list, int position) {
        // Joins the row's two text lines with " / ", the area name first and the detail line
        // second.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(R.id.address)).getText() + " / " + ((TextView) row.findViewById(R.id.address2)).getText();
    }

    /** Opens My addresses from the side drawer. */
    private Activity openMyAddressesFromDrawer() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.my_addresses).performClick();
        // 600 ms of looper time lets the work posted by the drawer click, including the fragment
        // switch, run before the check.
        idle(600);
        assertTrue(main.getFragmentManager().findFragmentById(R.id.content_fragment) instanceof MyAddressesFragment);
        return main;
    }

    @Test
    public void myAddressesListDefaultFirstThenBackup() throws Exception {
        addAddress(2, 21, "Tahrir St", 0);
        // The default address is added second, so the assertions show that it is listed first
        // whatever the insertion order.
        addAddress(1, 11, "Abbas St", 1);
        Activity main = openMyAddressesFromDrawer();
        waitUntil(() -> addressList(main).getAdapter().getItemCount() == 2);
        RecyclerView list = addressList(main);
        assertEquals("Nasr City / 7,4,Abbas St,near the bank", rowText(list, 0));
        assertEquals("Dokki / 7,4,Tahrir St,near the bank", rowText(list, 1));
        // the backup copy of the list follows it
        waitUntil(() -> backupAddresses().size() == 2);

        // The address screen opened for an order shows its confirm bar.
        Intent forOrder = new Intent(MApplication.getInstance(), MyAddressesActivity.class).putExtra(AddNewAddressActivity.IS_FROM_ORDER, true);
        Activity order = Robolectric.buildActivity(MyAddressesActivity.class, forOrder).setup().get();
        // The same screen opened as an activity with IS_FROM_ORDER set is checked separately from
        // the drawer fragment.
        assertEquals(View.VISIBLE, order.findViewById(R.id.confirm_order_layout).getVisibility());
    }

    @Test
    public void expiredSessionOnMyAddressesOpensLogin() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The token is replaced after setup, so only the requests made from now on carry the
        // expired value.
        settings.setToken("expired-token");
        main.findViewById(R.id.my_addresses).performClick();
        idle(600);
        // The app's auth-error handling removes the token; waiting for that shows the error path
        // has run before the login screen and the cleared user are checked.
        waitUntil(() -> settings.getToken() == null);
        assertEquals(LoginActivity.class.getName(), nextActivity(main));
        assertEquals(null, settings.getUserModel());
    }

    /** The addresses of the backup record of the signed-in user, read through the backup login. */
    private JsonArray backupAddresses() {
        try {
            // The backup record is read through its own login headers, independent of the app's
            // token.
            HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + "/api/Users/Login").openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("username", "YOUR_BACKUP_USER");
            connection.setRequestProperty("password", "YOUR_BACKUP_API_KEY");
            try (OutputStream out = connection.getOutputStream()) {
                out.write("{\"Email\":\"demo@vellenix.test\",\"Password\":\"secret1\"}".getBytes(StandardCharsets.UTF_8));
            }
            JsonObject data = new JsonParser().parse(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("data");
            // A user with no backup addresses may have no Address array; an empty array is
            // returned instead, so the size check keeps failing until the copy appears.
            return data.has("Address") && data.get("Address").isJsonArray() ? data.getAsJsonArray("Address") : new JsonArray();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void addressDetailsFromTheList() throws Exception {
        addAddress(1, 11, "Abbas St", 1);
        addAddress(2, 21, "Tahrir St", 0);
        Activity main = openMyAddressesFromDrawer();
        waitUntil(() -> addressList(main).getAdapter().getItemCount() == 2);
        // Row 1 is the non-default address; its click starts details with an intent, which is then
        // built into a real activity to check each field.
        addressList(main).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AddressDetailsActivity.class.getName(), next.getComponent().getClassName());
        Activity details = Robolectric.buildActivity(AddressDetailsActivity.class, next).setup().get();
        assertEquals("Dokki", text(details, R.id.region_content));
        assertEquals("Tahrir St", text(details, R.id.street_content));
        assertEquals("7", text(details, R.id.building_content));
        assertEquals("2", text(details, R.id.floor_content));
        assertEquals("4", text(details, R.id.flat_content));
        assertEquals("near the bank", text(details, R.id.special_sign_content));
        assertEquals("01012345678", text(details, R.id.phone_content));
        // The make-main control is hidden on the details of this address.
        assertEquals(View.GONE, details.findViewById(R.id.main_address).getVisibility());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void deleteAnAddressAfterConfirming() throws Exception {
        addAddress(1, 11, "Abbas St", 1);
        addAddress(2, 21, "Tahrir St", 0);
        Activity main = openMyAddressesFromDrawer();
        waitUntil(() -> addressList(main).getAdapter().getItemCount() == 2);
        // Row 1 is the non-default address, so after the confirmed delete only the default
        // remains, both on screen and at the server.
        addressList(main).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.delete).performClick();
        // The confirm dialog is taken from the shadow as the most recent dialog shown.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.delete_msg), ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> addressList(main).getAdapter().getItemCount() == 1);
        assertEquals(main.getString(R.string.delete_msg_sucess), ShadowToast.getTextOfLatestToast());
        assertEquals("Nasr City / 7,4,Abbas St,near the bank", rowText(addressList(main), 0));
        assertEquals(1, call("GET", "User/GetAddresses", null).getAsJsonArray().size());

        // Choosing from the header: the chosen address is deleted, another is chosen, and deleting
        // one above it moves the stored choice with it.
        addAddress(1, 12, "Merghany St", 0);
        addAddress(2, 21, "Tahrir St", 0);
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tapping the home header opens the list in choose mode; with the default and two new
        // addresses it shows three rows.
        home.findViewById(R.id.address).performClick();
        idle(100);
        waitUntil(() -> addressList(home).getAdapter().getItemCount() == 3);
        deleteFirstRow(home);
        waitUntil(() -> addressList(home).getAdapter().getItemCount() == 2);
        addressList(home).findViewHolderForAdapterPosition(1).itemView.performClick();
        // Row 1 is chosen, and deleting row 0 above it moves that choice from index 1 to 0; the
        // stored address index must follow it to 0.
        deleteFirstRow(home);
        waitUntil(() -> addressList(home).getAdapter().getItemCount() == 1);
        assertEquals(0, settings.getUserAddress());
    }

    private static void deleteFirstRow(Activity activity) {
        // Deletes the first row and accepts the confirmation without checking its text.
        addressList(activity).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void makeTheTappedAddressTheMainOne() throws Exception {
        addAddress(1, 11, "Abbas St", 1);
        addAddress(2, 21, "Tahrir St", 0);
        Activity main = openMyAddressesFromDrawer();
        waitUntil(() -> addressList(main).getAdapter().getItemCount() == 2);
        addressList(main).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.main_address).performClick();
        // Making row 1 the main address updates the stored region and returns to home; the server
        // then lists it first with IsDefault 1.
        waitUntil(() -> "Dokki".equals(settings.getUserRegion()));
        assertEquals(MainActivity.class.getName(), nextActivity(main));
        JsonObject first = call("GET", "User/GetAddresses", null).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("Dokki", first.get("RegionName").getAsString());
        assertEquals(1, first.get("IsDefault").getAsInt());
    }

    @Test
    public void chooseTheDeliveryAreaFromThePromptAndTheHeader() throws Exception {
        addAddress(1, 11, "Abbas St", 1);
        addAddress(2, 21, "Tahrir St", 0);
        addAddress(1, 12, "Merghany St", 0);
        JsonArray stored = call("GET", "User/GetAddresses", null).getAsJsonArray();
        // Removing the first stored address, the default, leaves no main address, and the empty
        // stored region makes home treat the user as having none.
        call("POST", "User/RemoveAddress", "{\"addressId\":\"" + stored.get(0).getAsJsonObject().get("AddressId").getAsString() + "\"}");
        settings.setUserRegion("");
        // no main address: home asks to choose one
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.choose_address), ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        // Accepting the prompt opens the list in choose mode, which shows as the confirm button's
        // text.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        waitUntil(() -> addressList(main).getAdapter().getItemCount() == 2);
        assertEquals(main.getString(R.string.choose_address_), text(main, R.id.confirm_order_button));
        // The second row is chosen and confirmed; the stored region becomes that address's area
        // and home is started again.
        addressList(main).findViewHolderForAdapterPosition(1).itemView.performClick();
        main.findViewById(R.id.confirm_order_layout).performClick();
        waitUntil(() -> "Heliopolis".equals(settings.getUserRegion()));
        assertEquals(MainActivity.class.getName(), nextActivity(main));

        // the header shows the area; tapping it opens the list in choose mode again
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A freshly built home shows the stored area in its header.
        assertEquals("Heliopolis", text(home, R.id.address));
        home.findViewById(R.id.address).performClick();
        idle(100);
        waitUntil(() -> addressList(home).getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, home.findViewById(R.id.confirm_order_layout).getVisibility());
        // In choose mode the chosen address now heads the list, though it was second when it was
        // picked.
        assertEquals("Heliopolis / 7,4,Merghany St,near the bank", rowText(addressList(home), 0));
    }

    /** Geocoder of the test: the device's geocoding service answers with this address. */
    @Implements(Geocoder.class)
    public static class GeocoderOfTest {
        /**
         * Static so deviceAt can set it before the screen asks the geocoder; null makes
         * getFromLocation return no results.
         */
        static Address address;

        @Implementation
        protected static boolean isPresent() {
            // Reports the service as present, so code that checks isPresent goes on to geocode.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // A new list is returned on each call, so callers can change it without touching the
            // stored address.
            return address == null ? new ArrayList<>() : new ArrayList<>(Collections.singletonList(address));
        }
    }

    /** The device is at that point (GPS on, permission granted) and the geocoder names it. */
    private static void deviceAt(double latitude, double longitude, String street, String locality, String city) {
        // Permission, an enabled GPS provider and a last-known fix are each set, so a
        // last-known-location lookup finds this point; timing the fix to now makes it the newest.
        shadowOf(MApplication.getInstance()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) MApplication.getInstance().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        Address address = new Address(Locale.ENGLISH);
        address.setThoroughfare(street);
        address.setLocality(locality);
        address.setAdminArea(city);
        GeocoderOfTest.address = address;
    }

    /** From My addresses, "add new address" opens the location step. */
    private Activity openAddNewAddress() {
        Activity main = openMyAddressesFromDrawer();
        waitUntil(() -> addressList(main).getAdapter().getItemCount() > 0);
        main.findViewById(R.id.add_new_address).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AddNewAddressActivity.class.getName(), next.getComponent().getClassName());
        // The location step receives the current list size in ADDRESSSIZE.
        assertEquals(addressList(main).getAdapter().getItemCount(), next.getIntExtra(AddNewAddressActivity.ADDRESSSIZE, 0));
        return Robolectric.buildActivity(AddNewAddressActivity.class, next).setup().get();
    }

    @Test
    @Config(shadows = GeocoderOfTest.class)
    public void addAnAddressFromMyLocation() throws Exception {
        addAddress(1, 11, "Abbas St", 1);
        deviceAt(30.0444, 31.2357, "Tahrir St", "Downtown", "Cairo Governorate");
        Activity locationStep = openAddNewAddress();
        // The location step names the spot from the geocoder's street and locality joined with a
        // space, and it stores the latitude in settings.
        assertEquals("Tahrir St Downtown", text(locationStep, R.id.tv_address_name));
        assertEquals(30.0444, settings.getLat(), 1e-9);
        locationStep.findViewById(R.id.next_address).performClick();
        Intent next = shadowOf(locationStep).getNextStartedActivity();
        assertEquals(AddFullAddressActivity.class.getName(), next.getComponent().getClassName());
        // Coordinates and geocoder parts travel to the full-address step as extras; REGION carries
        // the same joined name shown as the label.
        assertEquals(30.0444, next.getDoubleExtra(AddNewAddressActivity.LATITUDE, 0), 1e-9);
        assertEquals(31.2357, next.getDoubleExtra(AddNewAddressActivity.LONGITUDE, 0), 1e-9);
        assertEquals("Cairo Governorate", next.getStringExtra(AddFullAddressActivity.CITY));
        assertEquals("Tahrir St", next.getStringExtra(AddFullAddressActivity.STREETNAME));
        assertEquals("Tahrir St Downtown", next.getStringExtra(AddFullAddressActivity.REGION));
    }

    @Test
    @Config(shadows = GeocoderOfTest.class)
    public void locationOffThenTurnedOnInSettings() throws Exception {
        addAddress(1, 11, "Abbas St", 1);
        deviceAt(30.0444, 31.2357, "Tahrir St", "Downtown", "Cairo Governorate");
        LocationManager manager = (LocationManager) MApplication.getInstance().getSystemService(Context.LOCATION_SERVICE);
        // With GPS switched off, the screen shows its no-location panel and hides the next button.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Activity locationStep = openAddNewAddress();
        assertEquals(View.VISIBLE, locationStep.findViewById(R.id.no_Location_rv).getVisibility());
        assertEquals(View.GONE, locationStep.findViewById(R.id.next_address).getVisibility());
        locationStep.findViewById(R.id.get_loc_rv).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
        Intent settingsScreen = shadowOf(locationStep).getNextStartedActivity();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settingsScreen.getAction());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Even a cancelled result from settings makes the screen check location again; with GPS
        // now on it fills in the name and shows next.
        shadowOf(locationStep).receiveResult(settingsScreen, Activity.RESULT_CANCELED, null);
        assertEquals("Tahrir St Downtown", text(locationStep, R.id.tv_address_name));
        assertEquals(View.VISIBLE, locationStep.findViewById(R.id.next_address).getVisibility());
    }

    @Test
    @Config(shadows = GeocoderOfTest.class)
    public void searchAnAddressByText() throws Exception {
        addAddress(1, 11, "Abbas St", 1);
        deviceAt(30.0444, 31.2357, "Tahrir St", "Downtown", "Cairo Governorate");
        Activity locationStep = openAddNewAddress();
        locationStep.findViewById(R.id.open_search_address_rv).performClick();
        Intent searchIntent = shadowOf(locationStep).getNextStartedActivity();
        assertEquals(AddressSearchActivity.class.getName(), searchIntent.getComponent().getClassName());
        Activity search = Robolectric.buildActivity(AddressSearchActivity.class, searchIntent).setup().get();
        RecyclerView places = search.findViewById(R.id.addresses_list);
        ((EditText) search.findViewById(R.id.search)).setText("street");
        // Text searches go to the test server and list places near the stored location; this text
        // matches two of them.
        waitUntil(() -> places.getAdapter().getItemCount() == 2);
        // a place of that name far away (Alexandria) is not near
        ((EditText) search.findViewById(R.id.search)).setText("stanley");
        waitUntil(() -> places.getAdapter().getItemCount() == 0);
        ((EditText) search.findViewById(R.id.search)).setText("street");
        // Searching the same text again must reload the results rather than keep the empty list.
        waitUntil(() -> places.getAdapter().getItemCount() == 2);
        places.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        places.layout(0, 0, 1000, 5000);
        assertEquals("Talaat Harb Street", ((TextView) places.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.place_name)).getText().toString());
        // Tapping a place finishes the search with RESULT_OK and puts the place in the result
        // intent.
        places.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(search.isFinishing());
        Intent picked = shadowOf(search).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());

        // The picked place comes back as the location step's activity result, replacing the
        // geocoded name and coordinates.
        shadowOf(locationStep).receiveResult(searchIntent, Activity.RESULT_OK, picked);
        assertEquals("Qasr El Nil Street", text(locationStep, R.id.tv_address_name));
        locationStep.findViewById(R.id.next_address).performClick();
        Intent next = shadowOf(locationStep).getNextStartedActivity();
        // The next step receives the picked place's coordinates, not the device fix.
        assertEquals(30.046, next.getDoubleExtra(AddNewAddressActivity.LATITUDE, 0), 1e-9);
        assertEquals(31.24, next.getDoubleExtra(AddNewAddressActivity.LONGITUDE, 0), 1e-9);
        assertEquals("Qasr El Nil Street", next.getStringExtra(AddFullAddressActivity.REGION));
    }

    /** The full-address step as the location step opens it, at a point named by the geocoder. */
    private Activity openAddFullAddress(double latitude, double longitude) {
        deviceAt(latitude, longitude, "Qasr El Nil St", "Downtown", "Cairo Governorate");
        Activity locationStep = openAddNewAddress();
        locationStep.findViewById(R.id.next_address).performClick();
        Intent next = shadowOf(locationStep).getNextStartedActivity();
        Activity form = Robolectric.buildActivity(AddFullAddressActivity.class, next).setup().get();
        // The street field is prefilled from the geocoder's thoroughfare.
        assertEquals("Qasr El Nil St", text(form, R.id.street_content));
        return form;
    }

    private static void waitForEntry(Activity form, int spinnerId, String entry) {
        Spinner spinner = form.findViewById(spinnerId);
        waitUntil(() -> {
            // The city and region lists load from the server, so the helper waits until the entry
            // appears.
            for (int i = 0; i < spinner.getCount(); i++) if (spinner.getItemAtPosition(i).toString().equals(entry)) return true;
            return false;
        });
    }

    private static void choose(Activity form, int spinnerId, String entry) {
        Spinner spinner = form.findViewById(spinnerId);
        waitForEntry(form, spinnerId, entry);
        // Selecting by index and then measuring and laying out lets the spinner deliver its
        // selection, so dependent lists reload; idle then runs what that posted.
        for (int i = 0; i < spinner.getCount(); i++) if (spinner.getItemAtPosition(i).toString().equals(entry)) spinner.setSelection(i);
        spinner.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST));
        spinner.layout(0, 0, 1000, 200);
        idle(10);
    }

    private static void type(Activity form, int id, String value) {
        ((EditText) form.findViewById(id)).setText(value);
    }

    @Test
    @Config(shadows = GeocoderOfTest.class)
    public void fillInTheFullAddressAndSaveIt() throws Exception {
        addAddress(1, 11, "Abbas St", 1);
        // 31.24 prints shorter than six characters
        Activity form = openAddFullAddress(30.046, 31.24);
        type(form, R.id.building_content, "12");
        type(form, R.id.floor_content, "3");
        type(form, R.id.flat_content, "6");
        type(form, R.id.land_mark_content, "opposite the bank");
        type(form, R.id.recipient_content, "Demo User");
        // Choosing one city and region before switching to another pair checks that only the last
        // city and region are saved.
        choose(form, R.id.city_Spinner, "Giza");
        choose(form, R.id.region_Spinner, "Dokki");
        choose(form, R.id.city_Spinner, "Cairo");
        choose(form, R.id.region_Spinner, "Maadi");
        form.findViewById(R.id.add_new_address).performClick();
        // Saving shows a toast and starts MainActivity with OPEN_VIEW naming MyAddressesFragment.
        waitUntil(() -> shadowOf(form).peekNextStartedActivity() != null);
        assertEquals(form.getString(R.string.success_add), ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(MyAddressesFragment.class.getName(), next.getStringExtra(MainActivity.OPEN_VIEW));
        // The new address is at index 1, after the default one added first.
        JsonObject added = call("GET", "User/GetAddresses", null).getAsJsonArray().get(1).getAsJsonObject();
        assertEquals("Maadi", added.get("RegionName").getAsString());
        assertEquals("Cairo", added.get("CityName").getAsString());
        assertEquals("Qasr El Nil St", added.get("Address").getAsString());
        assertEquals("6", added.get("ApartmentNo").getAsString());
        // The longitude is compared as a number and must come back as 31.24 unchanged.
        assertEquals(31.24, added.get("Longitude").getAsDouble(), 1e-9);

        // the list it returns to shows the new address
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        waitUntil(() -> addressList(main).getAdapter().getItemCount() == 2);
        // Row 1 joins the region with building 12, apartment 6, the street and the landmark; the
        // floor is not part of the line.
        assertEquals("Maadi / 12,6,Qasr El Nil St,opposite the bank", rowText(addressList(main), 1));
    }

    @Test
    @Config(shadows = GeocoderOfTest.class)
    public void fullAddressFormChecks() throws Exception {
        addAddress(1, 11, "Abbas St", 1);
        Activity form = openAddFullAddress(30.046, 31.24);
        // empty fields: each shows its message, nothing is sent
        form.findViewById(R.id.add_new_address).performClick();
        // All five required fields report their own message from a single tap.
        assertEquals(form.getString(R.string.error_empty_building), text(form, R.id.error_building_content));
        assertEquals(form.getString(R.string.error_empty_floor), text(form, R.id.error_floor_content));
        assertEquals(form.getString(R.string.error_empty_flat), text(form, R.id.error_flat_content));
        assertEquals(form.getString(R.string.error_empty_land_mark), text(form, R.id.error_special_sign_content));
        assertEquals(form.getString(R.string.error_empty_recipient), text(form, R.id.error_recipient_content));
        type(form, R.id.building_content, "12");
        // A floor that is not a number gets the floor format message instead of the empty-field
        // one.
        type(form, R.id.floor_content, "third");
        type(form, R.id.flat_content, "6");
        type(form, R.id.land_mark_content, "opposite the bank");
        type(form, R.id.recipient_content, "Demo User");
        form.findViewById(R.id.add_new_address).performClick();
        assertEquals(form.getString(R.string.error_floor), text(form, R.id.error_floor_content));
        // the region chosen before the city changed is not sent: the server's message
        type(form, R.id.floor_content, "3");
        choose(form, R.id.city_Spinner, "Cairo");
        choose(form, R.id.region_Spinner, "Heliopolis");
        choose(form, R.id.city_Spinner, "Giza");
        waitForEntry(form, R.id.region_Spinner, "Dokki");
        choose(form, R.id.city_Spinner, "Cairo");
        waitForEntry(form, R.id.region_Spinner, "Heliopolis");
        form.findViewById(R.id.add_new_address).performClick();
        waitUntil(() -> "Please choose an area in the city".equals(ShadowToast.getTextOfLatestToast()));
        // The refused save leaves only the default address stored.
        assertEquals(1, call("GET", "User/GetAddresses", null).getAsJsonArray().size());

        // a point already saved is refused on the device
        call("POST", "User/AddAddress", "{\"Address\":\"Qasr El Nil St\",\"City\":1,\"Region\":12,\"BuildingNo\":\"1\",\"recipient\":\"Demo\","
                + "\"IsDefault\":0,\"Lattitude\":30.046,\"Longitude\":31.24}");
        // The same point is first stored through the API, so the form finds it taken and only
        // shows a toast; after 500 ms the server still holds two addresses.
        Activity again = openAddFullAddress(30.046, 31.24);
        for (int id : new int[]{R.id.building_content, R.id.floor_content, R.id.flat_content}) type(again, id, "1");
        type(again, R.id.land_mark_content, "opposite the bank");
        type(again, R.id.recipient_content, "Demo User");
        choose(again, R.id.city_Spinner, "Cairo");
        choose(again, R.id.region_Spinner, "Maadi");
        again.findViewById(R.id.add_new_address).performClick();
        assertEquals("this location already exists!!", ShadowToast.getTextOfLatestToast());
        idle(500);
        assertEquals(2, call("GET", "User/GetAddresses", null).getAsJsonArray().size());
    }

    @Test
    @Config(shadows = GeocoderOfTest.class)
    public void serverUnreachableWhileDeletingOrSaving() throws Exception {
        addAddress(1, 11, "Abbas St", 1);
        addAddress(2, 21, "Tahrir St", 0);
        // The form is opened and filled while the server is up, because its city and region lists
        // load from the server.
        Activity form = openAddFullAddress(30.046, 31.24);
        for (int id : new int[]{R.id.building_content, R.id.floor_content, R.id.flat_content}) type(form, id, "1");
        type(form, R.id.land_mark_content, "opposite the bank");
        type(form, R.id.recipient_content, "Demo User");
        choose(form, R.id.city_Spinner, "Cairo");
        choose(form, R.id.region_Spinner, "Maadi");
        Activity main = openMyAddressesFromDrawer();
        waitUntil(() -> addressList(main).getAdapter().getItemCount() == 2);
        // The port is kept so the server restarts where the app expects it; the finally block
        // restores it even when an assertion fails.
        int port = server.port();
        server.stop();
        try {
            addressList(main).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.delete).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Deleting while offline shows the no-connection toast, hides the loader and keeps
            // both rows.
            waitUntil(() -> main.getString(R.string.no_connection).equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(View.GONE, main.findViewById(R.id.loader_layout).getVisibility());
            assertEquals(2, addressList(main).getAdapter().getItemCount());

            // The toast record is reset so the next wait sees only the toast from saving, not the
            // one just shown.
            ShadowToast.reset();
            form.findViewById(R.id.add_new_address).performClick();
            waitUntil(() -> form.getString(R.string.no_connection).equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(View.GONE, form.findViewById(R.id.loader_layout).getVisibility());
        } finally {
            server.start(port);
        }
    }
}
