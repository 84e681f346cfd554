/*
 * Drives the app's account screens under Robolectric against a test server. Each test calls
 * newUser to register a fresh account over HTTP and sign it in, then builds activities, clicks
 * views and checks both the screen and the server's own record, read through call and
 * profileAtServer. The main looper is paused, so every helper that clicks or opens something then
 * advances it with idle, letting posted work, dialogs and fragment swaps land before assertions.
 * Results that depend on server replies are awaited with waitUntil. The email and phone fields are
 * set only by newUser, so tests that read them must call it first.
 */
package vellenix.objects.ws.vellenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Random;

import vellenix.objects.ws.vellenix.UI.ConfirmPinCode.ConfirmPinCodeActivity;
import vellenix.objects.ws.vellenix.UI.EditProfile.EditPasswordActivity;
import vellenix.objects.ws.vellenix.UI.EditProfile.EditProfileActivity;
import vellenix.objects.ws.vellenix.UI.Home.HomeFragment;
import vellenix.objects.ws.vellenix.UI.Home.MainActivity;
import vellenix.objects.ws.vellenix.UI.Login.LoginActivity;
import vellenix.objects.ws.vellenix.UI.Notifications.NotificationActivity;
import vellenix.objects.ws.vellenix.UI.Profile.ProfileFragment;
import vellenix.objects.ws.vellenix.UI.Settings.SettingsFragment;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;

/** Profile, settings, logout, language, sharing and navigation through their screens. */
@RunWith(RobolectricTestRunner.class)
public class AuthAccountJobsTest extends ServerTest {

    /**
     * Unseeded and shared by every test in the class, so each run registers different addresses,
     * which lowers the chance of colliding with accounts already on the server.
     */
    private static final Random RANDOM = new Random();
    /**
     * Hold the account of the running test; both stay null until newUser has run.
     */
    private String email, phone;

    /**
     * Builds a new LocalSettings on the application instance at each call instead of keeping one
     * in a field.
     */
    private LocalSettings settings() {
        return new LocalSettings(MApplication.getInstance());
    }

    /** A fresh account of its own (so the seed user stays as it is), logged in. */
    private void newUser(int gender) throws Exception {
        int n = 1000000 + RANDOM.nextInt(8999999);
        email = "acct" + n + "@vellenix.test";
        phone = "0155" + n;
        // The JSON body is built by string concatenation, with email and phone inserted unescaped.
        // That works only because they hold digits and fixed letters. The password secret1 is what
        // later sign-ins and changeMyPassword rely on.
        JsonObject reply = call("User/Register", null, "{\"Email\":\"" + email + "\",\"Password\":\"secret1\","
                + "\"PasswordConfirm\":\"secret1\",\"NickName\":\"Sara Adel\",\"BirthDate\":\"02/04/1992\","
                + "\"PhoneNo\":\"" + phone + "\",\"Gender\":" + gender + ",\"checkTermsConditions\":1}");
        // Fails at once if the server refuses the registration, for instance when the random
        // number repeats an earlier account.
        assertTrue(reply.get("IsDone").getAsBoolean());
        // Signs in through the inherited helper; the tests then read the resulting session token
        // from settings().
        signIn(email, "secret1");
    }

    /** The server's reply to a call, or null when it refuses the token (403). */
    private static JsonObject call(String path, String token, String body) throws Exception {
        // Every path is appended after /api/ on the test server's base URL, such as
        // User/GetProfile.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + "/api/" + path).openConnection();
        connection.setRequestProperty("api_key", "YOUR_API_KEY");
        // The token header is sent only when one is given.
        if (token != null) connection.setRequestProperty("token", token);
        // Whether a body is given decides the method: with one the request is a JSON POST, without
        // one it stays HttpURLConnection's default GET.
        if (body != null) {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            // Try-with-resources closes the stream, ending the request body before the response
            // code is read.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // A 403 maps to null, which is how the logout tests check that a session is gone. Any
        // other status of 400 or above makes getInputStream throw IOException and fail the test.
        if (connection.getResponseCode() == 403) return null;
        // The whole reply must be a JSON object; anything else throws.
        return new JsonParser().parse(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static JsonObject profileAtServer(String token) throws Exception {
        return call("User/GetProfile", token, null);
    }

    /**
     * Advances the paused main looper's clock by the given time and runs every task that falls due
     * within it.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Runs MainActivity through its full setup lifecycle with OPEN_VIEW naming HomeFragment, then
     * lets 100 ms pass so the first fragment is in place.
     */
    private static MainActivity home() {
        Intent intent = new Intent(MApplication.getInstance(), MainActivity.class);
        intent.putExtra(MainActivity.OPEN_VIEW, HomeFragment.class.getName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle(100);
        return main;
    }

    /**
     * Looks up the fragment currently held in content_fragment through the framework
     * FragmentManager. Tests compare its class or simple name to see which screen is shown.
     */
    private static Fragment content(Activity main) {
        return main.getFragmentManager().findFragmentById(R.id.content_fragment);
    }

    /**
     * Clicks the item's view inside nav_view, then waits 600 ms, longer than the other helpers,
     * before the new content is checked.
     */
    private static void drawer(MainActivity main, int item) {
        main.findViewById(R.id.nav_view).findViewById(item).performClick();
        idle(600);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Casts the latest dialog to the appcompat AlertDialog, so this throws if the latest dialog is
     * of another kind. The button is a DialogInterface constant such as BUTTON_POSITIVE.
     */
    private static void clickDialog(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle(100);
    }

    /**
     * Creates, starts and resumes the activity with the given intent, then idles 100 ms.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        idle(100);
        return screen;
    }

    /**
     * Selecting the bottom-bar item swaps the content; the cast throws if the shown fragment is
     * not a ProfileFragment.
     */
    private static ProfileFragment profile(MainActivity main) {
        ((BottomNavigationView) main.findViewById(R.id.bottomView)).setSelectedItemId(R.id.profile);
        idle(100);
        return (ProfileFragment) content(main);
    }

    @Test
    public void viewMyProfileFromBottomBar() throws Exception {
        newUser(1);
        LocalSettings localSettings = settings();
        vellenix.objects.ws.vellenix.Data.Models.UserModel cached = localSettings.getUserModel();
        // The cached name is changed before the screen opens, so the later "Sara Adel" checks
        // prove the screen took the name from the server's reply and not from the cache.
        cached.NickName = "Old Name";
        localSettings.setUserModel(cached);
        MainActivity main = home();

        View view = profile(main).getView();
        // The email appearing marks the profile reply as applied; only after that are the other
        // fields compared.
        waitUntil(() -> email.equals(((TextView) view.findViewById(R.id.email_content)).getText().toString()));
        assertEquals("Sara Adel", ((TextView) view.findViewById(R.id.name_content)).getText().toString());
        assertEquals(phone, ((TextView) view.findViewById(R.id.phone_content)).getText().toString());
        // Gender 1, given to newUser, is expected to be shown as the male_g string.
        assertEquals(main.getString(R.string.male_g), ((TextView) view.findViewById(R.id.gender_content)).getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.date_content).getVisibility());
        assertEquals("Sara Adel", ((TextView) main.findViewById(R.id.nav_view).findViewById(R.id.userName)).getText().toString());
    }

    @Test
    public void profileWithStaleSessionGoesToLogin() throws Exception {
        newUser(1);
        // Replaces the session with a token the server does not know; the profile request should
        // then send the user to login and clear the stored token.
        settings().setToken("no-such-session");
        MainActivity main = home();
        profile(main);
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null
                && LoginActivity.class.getName().equals(shadowOf(main).peekNextStartedActivity().getComponent().getClassName()));
        assertNull(settings().getToken());
    }

    @Test
    public void withoutConnection() throws Exception {
        newUser(1);
        // Points the app at port 1 on loopback, so its requests are expected to fail to connect.
        System.setProperty(MApplication.SERVER_SETTING, "http://127.0.0.1:1");
        MainActivity main = home();
        View view = profile(main).getView();
        waitUntil(() -> view.findViewById(R.id.retry_btn).getVisibility() == View.VISIBLE);
        assertEquals(main.getString(R.string.no_connection_tap_to_try), ((TextView) view.findViewById(R.id.txt1)).getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.loader_layout).getVisibility());

        // The edit screen's save must show the no_connection toast and hide its loader instead of
        // waiting.
        EditProfileActivity edit = open(EditProfileActivity.class, new Intent());
        edit.findViewById(R.id.save_edit_profile).performClick();
        waitUntil(() -> edit.getString(R.string.no_connection).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, edit.findViewById(R.id.loader_layout).getVisibility());

        // Logout without a connection still clears the token and opens login locally. The removal
        // flag stays false, marking the server-side logout as unconfirmed.
        view.findViewById(R.id.logout_rv).performClick();
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> settings().getToken() == null);
        assertEquals(LoginActivity.class.getName(), nextActivity(main));
        assertFalse(settings().getIsSucsessRemoveRegisteredToken());
    }

    @Test
    public void editProfileSendsTheChosenGender() throws Exception {
        // Registers with gender 0, so the server value of 1 checked below can only come from
        // clicking male_layout.
        newUser(0);
        EditProfileActivity edit = open(EditProfileActivity.class, new Intent());
        ((EditText) edit.findViewById(R.id.name_content)).setText("Sara Kamal");
        edit.findViewById(R.id.male_layout).performClick();
        edit.findViewById(R.id.save_edit_profile).performClick();
        waitUntil(() -> shadowOf(edit).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), nextActivity(edit));
        assertEquals(edit.getString(R.string.editSuccessMsg), ShadowToast.getTextOfLatestToast());

        JsonObject atServer = profileAtServer(settings().getToken());
        assertEquals(1, atServer.get("Gender").getAsInt());
        assertEquals("Sara Kamal", atServer.get("NickName").getAsString());
    }

    @Test
    public void editProfileChecksAndRefusals() throws Exception {
        newUser(1);
        EditProfileActivity edit = open(EditProfileActivity.class, new Intent());
        ((EditText) edit.findViewById(R.id.name_content)).setText("");
        ((EditText) edit.findViewById(R.id.email_content)).setText("not-an-email");
        edit.findViewById(R.id.save_edit_profile).performClick();
        assertEquals(edit.getString(R.string.name_empty_error), text(edit, R.id.error_name));
        assertEquals(edit.getString(R.string.email_error), text(edit, R.id.error_email));

        ((EditText) edit.findViewById(R.id.name_content)).setText("Sara Adel");
        ((EditText) edit.findViewById(R.id.email_content)).setText("demo@vellenix.test");
        edit.findViewById(R.id.save_edit_profile).performClick();
        waitUntil(() -> "This email is already registered".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(edit).getNextStartedActivity());
        assertEquals(email, profileAtServer(settings().getToken()).get("Email").getAsString());
    }

    @Test
    public void changeMyPhoneWithPin() throws Exception {
        newUser(1);
        EditProfileActivity edit = open(EditProfileActivity.class, new Intent());
        // Swaps only the four-character prefix: 01551234567 becomes 01251234567, keeping the seven
        // random digits.
        String newPhone = "0125" + phone.substring(4);
        ((EditText) edit.findViewById(R.id.phone_EditText)).setText(newPhone);
        edit.findViewById(R.id.save_edit_profile).performClick();
        waitUntil(() -> shadowOf(edit).peekNextStartedActivity() != null);
        Intent next = shadowOf(edit).getNextStartedActivity();
        // The edit_phone extra marks the next screen's PIN check as a phone change.
        assertTrue(next.getBooleanExtra("edit_phone", false));

        ConfirmPinCodeActivity confirm = open(ConfirmPinCodeActivity.class, next);
        // The PIN the test server recorded for the new number is typed one digit per box. The loop
        // assumes it has exactly four digits.
        String pin = server.lastPin(newPhone);
        int[] boxes = {R.id.otp_edit_box1, R.id.otp_edit_box2, R.id.otp_edit_box3, R.id.otp_edit_box4};
        for (int i = 0; i < 4; i++) {
            ((EditText) confirm.findViewById(boxes[i])).setText(pin.substring(i, i + 1));
        }
        confirm.findViewById(R.id.verify).performClick();
        waitUntil(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), nextActivity(confirm));
        // The server must hold the new number only after the PIN is verified.
        assertEquals(newPhone, profileAtServer(settings().getToken()).get("PhoneNo").getAsString());
    }

    /** The gallery's answer to the picture query: the path of the picked file. */
    public static class Gallery extends android.content.ContentProvider {
        /**
         * Static so the test can set it before Robolectric creates the provider instance that
         * answers the query.
         */
        static String path;

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            // addRow needs one value per column, so this answers a single-column projection,
            // returning the picked file's path in that column.
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(projection);
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        /**
         * Every URI is reported as a JPEG; insert, delete and update change nothing.
         */
        @Override public String getType(android.net.Uri uri) { return "image/jpeg"; }
        @Override public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) { return null; }
        @Override public int delete(android.net.Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) { return 0; }
    }

    /** Picks a new picture from the gallery in the popup that the given view opens. */
    private static void pickPicture(Activity screen, View opener) throws Exception {
        // Granting the storage permission up front keeps the app from asking for it during the
        // pick.
        shadowOf(MApplication.getInstance()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        java.io.File picture = new java.io.File(MApplication.getInstance().getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 20×20 bitmap is written as JPEG; its width is checked again after the picture has
            // been loaded on the profile screen.
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Gallery.path = picture.getPath();
        // Registered under the authority test.gallery, the same one used by the URI returned as
        // the pick result below.
        Robolectric.setupContentProvider(Gallery.class, "test.gallery");
        opener.performClick();
        // The popup's positive button is expected to start an ACTION_PICK intent, as asserted
        // next.
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Delivers the picked URI back to the screen as if the picker had returned RESULT_OK.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.parse("content://test.gallery/1")));
    }

    @Test
    public void changeMyPictureFromTheGallery() throws Exception {
        newUser(1);
        // The server's picture before the change; the wait below ends once the cached user's
        // picture differs from it.
        String before = profileAtServer(settings().getToken()).get("ProfilePic").getAsString();
        EditProfileActivity edit = open(EditProfileActivity.class, new Intent());
        pickPicture(edit, edit.findViewById(R.id.upload_image));
        waitUntil(() -> !before.equals(settings().getUserModel().ProfilePic));
        String after = profileAtServer(settings().getToken()).get("ProfilePic").getAsString();
        // The cached picture must match what the server now holds, not just differ from the old
        // one.
        assertEquals(after, settings().getUserModel().ProfilePic);
        assertNotEquals(before, after);
    }

    @Test
    public void profileEditButtonAndPicture() throws Exception {
        newUser(1);
        String before = profileAtServer(settings().getToken()).get("ProfilePic").getAsString();
        MainActivity main = home();
        View view = profile(main).getView();
        waitUntil(() -> email.equals(((TextView) view.findViewById(R.id.email_content)).getText().toString()));
        // The edit button is expected to start EditProfileActivity, read through the inherited
        // nextActivity helper.
        view.findViewById(R.id.edit_profile).performClick();
        assertEquals(EditProfileActivity.class.getName(), nextActivity(main));

        // The profile fragment's picture is the opener here, and the pick result is delivered to
        // the hosting MainActivity.
        pickPicture(main, view.findViewById(R.id.userImage));
        waitUntil(() -> !before.equals(settings().getUserModel().ProfilePic));
        assertEquals(profileAtServer(settings().getToken()).get("ProfilePic").getAsString(), settings().getUserModel().ProfilePic);
        // userImage both opens the popup and shows the result. A width of 20 matches the picked
        // bitmap, so the shown drawable is the new picture.
        android.widget.ImageView image = view.findViewById(R.id.userImage);
        // Picasso hands finished pictures on in timed batches.
        waitUntil(() -> { idle(200); return image.getDrawable() != null && image.getDrawable().getIntrinsicWidth() == 20; });
    }

    @Test
    public void changeMyPassword() throws Exception {
        newUser(1);
        // A wrong current password must leave the screen open. The second submit changes only the
        // current password, since the new and confirm fields still hold newpass1.
        EditPasswordActivity screen = open(EditPasswordActivity.class, new Intent());
        ((EditText) screen.findViewById(R.id.password)).setText("wrong11");
        ((EditText) screen.findViewById(R.id.new_password)).setText("newpass1");
        ((EditText) screen.findViewById(R.id.confirm_password)).setText("newpass1");
        screen.findViewById(R.id.submit).performClick();
        waitUntil(() -> "The current password is wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());

        ((EditText) screen.findViewById(R.id.password)).setText("secret1");
        screen.findViewById(R.id.submit).performClick();
        waitUntil(screen::isFinishing);
        assertEquals(screen.getString(R.string.sucesspass), ShadowToast.getTextOfLatestToast());
        // Signing in with the new password shows the change reached the server.
        signIn(email, "newpass1");
    }

    @Test
    public void logOutFromSettingsAndFromProfile() throws Exception {
        newUser(1);
        // Kept so the test can later check that the server refuses this session, with call
        // returning null on 403.
        String session = settings().getToken();
        MainActivity main = home();
        drawer(main, R.id.settings);
        content(main).getView().findViewById(R.id.logoutLayout).performClick();
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> settings().getToken() == null);
        assertEquals(LoginActivity.class.getName(), nextActivity(main));
        assertNull(settings().getUserModel());
        assertNull(profileAtServer(session));

        // A second session is logged out from the profile screen to cover that path too.
        signIn(email, "secret1");
        String second = settings().getToken();
        MainActivity again = home();
        profile(again).getView().findViewById(R.id.logout_rv).performClick();
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> settings().getToken() == null);
        assertEquals(LoginActivity.class.getName(), nextActivity(again));
        assertNull(profileAtServer(second));

        // A logout the server did not confirm is retried by the login screen.
        signIn(email, "secret1");
        String third = settings().getToken();
        // Recreates an unconfirmed logout: the session is stored as unregistered with the removal
        // flag false. Opening the login screen is expected to send it, set the flag and end the
        // session on the server.
        settings().setUnRegisteredToken(third);
        settings().setIsSucsessRemoveRegisteredToken(false);
        open(LoginActivity.class, new Intent());
        waitUntil(() -> settings().getIsSucsessRemoveRegisteredToken());
        assertNull(profileAtServer(third));
    }

    @Test
    public void switchLanguageInSettings() throws Exception {
        newUser(1);
        MainActivity main = home();
        drawer(main, R.id.settings);
        content(main).getView().findViewById(R.id.arabicLanguage).performClick();
        // Choosing Arabic must store "ar" and set isArabic before the screen is rebuilt.
        assertEquals("ar", settings().getLocal());
        assertTrue(MApplication.getInstance().isArabic);
        Intent next = shadowOf(main).getNextStartedActivity();
        // The restart intent may come after another started activity; if the first has no
        // OPEN_VIEW, the next one is taken.
        if (next.getStringExtra(MainActivity.OPEN_VIEW) == null) next = shadowOf(main).getNextStartedActivity();
        assertEquals(HomeFragment.class.getName(), next.getStringExtra(MainActivity.OPEN_VIEW));
        // The rebuilt activity must open on HomeFragment with an Arabic first locale.
        MainActivity rebuilt = open(MainActivity.class, next);
        assertTrue(content(rebuilt) instanceof HomeFragment);
        assertEquals("ar", rebuilt.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // The server's language field is updated asynchronously and is expected to become 1. The
        // checked exception from profileAtServer is wrapped so the lambda fits the condition type
        // waitUntil takes.
        waitUntil(() -> {
            try {
                return profileAtServer(settings().getToken()).get("language").getAsInt() == 1;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    @Test
    public void settingsRows() throws Exception {
        newUser(1);
        MainActivity main = home();
        drawer(main, R.id.settings);
        View view = content(main).getView();
        // With the English locale, the language row must use the app's custom font and the logout
        // icon the English sign-out drawable.
        assertEquals(MApplication.getInstance().getFonts().customFont(),
                ((TextView) view.findViewById(R.id.englishLanguage)).getTypeface());
        assertEquals(R.drawable.sidemenu_signout_en, shadowOf(((android.widget.ImageView) view.findViewById(R.id.logout_ic))
                .getDrawable()).getCreatedFromResId());

        view.findViewById(R.id.aboutUsLayout).performClick();
        // Opens About Us with the intent the settings row started, then checks its share chooser
        // and notifications link.
        Activity about = open(vellenix.objects.ws.vellenix.UI.AboutUs.AboutUsActivity.class, shadowOf(main).getNextStartedActivity());
        about.findViewById(R.id.share).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(about).getNextStartedActivity().getAction());
        assertEquals(View.VISIBLE, about.findViewById(R.id.notification_layout).getVisibility());
        about.findViewById(R.id.notification_layout).performClick();
        assertEquals(NotificationActivity.class.getName(), nextActivity(about));
        view.findViewById(R.id.shareAppLayout).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The WhatsApp row must target that package, and the rate row a market: URI.
        view.findViewById(R.id.whatsAppShareLayout).performClick();
        assertEquals("com.whatsapp", shadowOf(main).getNextStartedActivity().getPackage());
        view.findViewById(R.id.rateLayout).performClick();
        assertEquals("market", shadowOf(main).getNextStartedActivity().getData().getScheme());

        // My Uploads replaces the content in place; the fragment's simple name is
        // MyUploadsActivity.
        view.findViewById(R.id.my_uploads).performClick();
        idle(100);
        assertEquals("MyUploadsActivity", content(main).getClass().getSimpleName());
    }

    @Test
    public void privacyPolicyAndTermsFromDrawer() throws Exception {
        newUser(1);
        MainActivity main = home();
        drawer(main, R.id.privacy_policy);
        assertEquals("PrivacyPolicyFragment", content(main).getClass().getSimpleName());
        // The web view must have loaded the URL held in the privacy string resource; terms are
        // checked the same way.
        assertEquals(main.getString(R.string.privacy), shadowOf((android.webkit.WebView) content(main).getView()
                .findViewById(R.id.webview)).getLastLoadedUrl());
        drawer(main, R.id.terms_condition);
        assertEquals("TermsCondtionFragment", content(main).getClass().getSimpleName());
        assertEquals(main.getString(R.string.terms), shadowOf((android.webkit.WebView) content(main).getView()
                .findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void shareMyExperience() {
        // Only WhatsApp is installed here, and the test expects the messenger row to be hidden. No
        // account is needed for this screen.
        android.content.pm.PackageInfo whatsApp = new android.content.pm.PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        shadowOf(MApplication.getInstance().getPackageManager()).installPackage(whatsApp);
        Activity share = open(vellenix.objects.ws.vellenix.UI.ShareExperiance.ShareExperianceActivity.class, new Intent());
        assertEquals(View.GONE, share.findViewById(R.id.messanger_layout).getVisibility());
        ((EditText) share.findViewById(R.id.comments_content)).setText("Fast delivery");
        share.findViewById(R.id.whatsApp_layout).performClick();
        Intent sent = shadowOf(share).getNextStartedActivity();
        assertEquals("com.whatsapp", sent.getPackage());
        // The shared text must begin with the typed comment; anything after it is not checked.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith("Fast delivery"));
        share.findViewById(R.id.back_layout).performClick();
        assertEquals(MainActivity.class.getName(), nextActivity(share));
    }

    @Test
    public void navigateHomeHeaderDrawerAndBottomBar() throws Exception {
        newUser(1);
        // Adds a default address over HTTP before the home screen opens. The header is then
        // expected to show Nasr City once the address loads.
        call("User/AddAddress", settings().getToken(), "{\"City\":1,\"Region\":11,\"Address\":\"Abbas St\","
                + "\"BuildingNo\":\"4\",\"recipient\":\"Sara\",\"IsDefault\":1}");
        MainActivity main = home();
        assertEquals("Hi Sara,", text(main, R.id.userName));
        waitUntil(() -> "Nasr City".equals(text(main, R.id.address)));

        // The count is both stored and broadcast under REGISTRATION_COUNT, and the badge is
        // expected to read "3" after the looper runs.
        settings().setCount(3);
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("REGISTRATION_COUNT").putExtra("count", 3));
        idle(100);
        assertEquals("3", text(main, R.id.notification_number));

        // Walks the bottom bar and drawer in turn, checking the content fragment after each
        // switch.
        BottomNavigationView bottom = main.findViewById(R.id.bottomView);
        bottom.setSelectedItemId(R.id.notification);
        idle(100);
        assertEquals("NotificationFragment", content(main).getClass().getSimpleName());
        bottom.setSelectedItemId(R.id.my_orders);
        idle(100);
        assertEquals("MyOrdersFragment", content(main).getClass().getSimpleName());
        drawer(main, R.id.settings);
        assertTrue(content(main) instanceof SettingsFragment);
        drawer(main, R.id.my_uploads);
        assertEquals("MyUploadsActivity", content(main).getClass().getSimpleName());
        drawer(main, R.id.home);
        assertTrue(content(main) instanceof HomeFragment);
        // The reminders view is expected to stay hidden on the home screen.
        assertEquals(View.GONE, main.findViewById(R.id.my_reminders).getVisibility());
        drawer(main, R.id.profile);
        assertTrue(content(main) instanceof ProfileFragment);
    }
}
