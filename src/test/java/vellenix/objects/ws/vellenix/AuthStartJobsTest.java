/*
 * Drives the app's start-up and account screens under Robolectric, the way a user would: each job
 * builds a screen, types into its views, clicks, and then follows the intent that screen starts
 * into the next screen. It checks what ends up in LocalSettings and what the server inherited from
 * ServerTest returns. The helpers start and open chain screens together: open takes the intent the
 * previous activity started, checks its target class and builds that activity from it.
 * Server-backed steps finish asynchronously, so the waits poll until a started activity, toast or
 * dialog appears. Fresh emails and phone numbers let the jobs that create accounts get ones of
 * their own.
 */
package vellenix.objects.ws.vellenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.branch.referral.Branch;
import vellenix.objects.ws.vellenix.UI.ChangeLangauge.ChangeLangaugeActivity;
import vellenix.objects.ws.vellenix.UI.ChoseGenderAndBirtday.ChoseGenderActivity;
import vellenix.objects.ws.vellenix.UI.ConfirmPinCode.ConfirmPinCodeActivity;
import vellenix.objects.ws.vellenix.UI.ForgetPassword.ForgetPasswordActivity;
import vellenix.objects.ws.vellenix.UI.ForgetPassword.UpdatePasswordActivity;
import vellenix.objects.ws.vellenix.UI.Home.MainActivity;
import vellenix.objects.ws.vellenix.UI.Login.LoginActivity;
import vellenix.objects.ws.vellenix.UI.Login.LoginPresenter;
import vellenix.objects.ws.vellenix.UI.Registeration.RegistrationActivity;
import vellenix.objects.ws.vellenix.UI.Splash.SplashActivity;
import vellenix.objects.ws.vellenix.UI.TakeATour.TakeATourActivity;
import vellenix.objects.ws.vellenix.UI.VerifyPhone.FirebaseVerfyPhoneActivity;
import vellenix.objects.ws.vellenix.UI.VerifyPhone.VerfyPhoneActivity;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;

/** Start and sign-in jobs through their screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AuthStartJobsTest extends ServerTest {

    /** Branch's own server can't be reached: keeps the listener the splash hands to Branch. */
    @Implements(value = Branch.class, isInAndroidSdk = false)
    public static class ShadowBranchSession {
        /**
         * Static, so the job can reach it after the splash is built. Each splash start overwrites
         * it, so onInitFinished must be called after every start to act on the splash that was
         * just built.
         */
        static Branch.BranchReferralInitListener listener;

        @Implementation
        protected boolean initSession(Branch.BranchReferralInitListener callback, Uri data, Activity activity) {
            listener = callback;
            // Reporting success without any network lets the splash carry on as if a session
            // began; the routing data only arrives when the job calls the saved listener.
            return true;
        }
    }

    /**
     * Shared by every newPhone call, so phone numbers differ between jobs in one run unless two
     * draws happen to match.
     */
    private static final Random random = new Random();

    private static LocalSettings settings() {
        // A new LocalSettings over the application instance on every call, so each read reflects
        // what the screens have stored up to that point.
        return new LocalSettings(MApplication.getInstance());
    }

    private static String newPhone() {
        // "015" followed by eight zero-padded digits gives an 11-digit number. For example, a draw
        // of 42 gives "01500000042".
        return String.format(Locale.US, "015%08d", random.nextInt(100000000));
    }

    private static String newEmail() {
        // nanoTime changes between calls, so each email is new at the server and registering it
        // never meets an existing account.
        return "u" + System.nanoTime() + "@vellenix.test";
    }

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup() runs create, start and resume, so the returned activity's views exist and take
        // clicks. The intent may be null when a screen is opened with no extras.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static <T extends Activity> T open(Class<T> screen, Activity from) {
        // getNextStartedActivity removes the intent from the queue, so the next call for this
        // activity sees any later start and not this one. A null here or a different target class
        // fails before anything is built.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return start(screen, next);
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private static void click(Activity screen, int id) {
        // performClick runs the listener at once on the test thread. Anything the listener posts
        // or sends to the server still has to be waited for.
        screen.findViewById(id).performClick();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void waitForNext(Activity screen) {
        // peek leaves the intent queued, so the caller can still read it afterwards with
        // getNextStartedActivity or nextActivity.
        waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
    }

    private static void waitForToast(String text) {
        // Only the latest toast is compared. If an earlier step already left a toast with the same
        // text, the wait ends at once.
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Creates an account at the server (setup for jobs that need one of their own). */
    private static void registerAtServer(String email, String phone, String password) throws Exception {
        // Builds the account straight at the register endpoint, bypassing the screens, for jobs
        // whose own flow starts from an existing user.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + "/api/User/Register").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        // The api_key header goes with every direct request in this class, as it does with the
        // profile check at the end.
        connection.setRequestProperty("api_key", "YOUR_API_KEY");
        try (OutputStream out = connection.getOutputStream()) {
            // The JSON is joined by hand, so email, phone and password must not hold quotes or
            // backslashes. Birth date and gender 1 are fixed for every account made this way.
            out.write(("{\"Email\":\"" + email + "\",\"Password\":\"" + password + "\",\"PasswordConfirm\":\"" + password
                    + "\",\"NickName\":\"Test User\",\"BirthDate\":\"01/02/1991\",\"PhoneNo\":\"" + phone
                    + "\",\"Gender\":1,\"checkTermsConditions\":1}").getBytes(StandardCharsets.UTF_8));
        }
        // getResponseCode sends the request and blocks for the answer. Any status but 200 stops
        // the job before its screens run.
        assertEquals(200, connection.getResponseCode());
    }

    private static Activity logIn(String emailOrPhone, String password) {
        // A fresh LoginActivity each time, returned so the caller can wait on the screen it opens.
        // Clicking login does not wait for the server.
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.email, emailOrPhone);
        type(login, R.id.password, password);
        click(login, R.id.login);
        return login;
    }

    @Test
    @Config(shadows = ShadowBranchSession.class, instrumentedPackages = "io.branch.referral")
    public void branchLinkRoutesOnceAtLaunch() throws Exception {
        LocalSettings localSettings = settings();
        // Sets the language-chosen flag before any splash is built.
        // arabicChosenOnFirstRunThenLogin shows that the picker sets this same flag.
        localSettings.setSelectLangauge(true);

        // A guest opens a coupon link: Login carries the coupon, and logging in stores it.
        Activity splash = start(SplashActivity.class, null);
        // Calls the saved listener with the data a link would carry. The null error is the success
        // case.
        ShadowBranchSession.listener.onInitFinished(new JSONObject()
                .put("promoKey", "vellenix://promocode?promocode=SAVE10&desc=Ten%20off")
                .put("~referring_link", "https://vellenix.app.link/c1"), null);
        // Consumes the Login intent, so the later nextActivity check on the splash only sees what
        // the delayed route might start.
        Intent toLogin = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        // Idling the main looper for 1900 ms runs any timed work the splash posted. The null that
        // follows shows the link route stood in for the timed route, so the splash opened exactly
        // one screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(nextActivity(splash));
        // Built from the splash's intent, so the coupon extras reach the Login screen.
        LoginActivity login = start(LoginActivity.class, toLogin);
        type(login, R.id.email, "demo@vellenix.test");
        type(login, R.id.password, "secret1");
        click(login, R.id.login);
        waitForNext(login);
        assertEquals(MainActivity.class.getName(), nextActivity(login));
        // The coupon is stored only after the login succeeds. Its description arrives
        // percent-encoded as "Ten%20off" and is stored decoded.
        assertEquals("SAVE10", localSettings.getCurrentCupon().Code);
        assertEquals("Ten off", localSettings.getCurrentCupon().Description);

        // An affiliate link stores the code and opens Home.
        splash = start(SplashActivity.class, null);
        ShadowBranchSession.listener.onInitFinished(new JSONObject()
                .put("affiliate_code", "PH42").put("~referring_link", "https://vellenix.app.link/a1"), null);
        // An affiliate link goes straight to Home and stores the code, and the later idle shows no
        // second start follows.
        assertEquals(MainActivity.class.getName(), nextActivity(splash));
        assertEquals("PH42", localSettings.getAffiliateId());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(nextActivity(splash));

        // A custom link, and a coupon link now that the user is signed in, open inside the app (as
        // a device does, a start that nothing takes fails), and the splash moves on to promotions.
        shadowOf(MApplication.getInstance()).checkActivities(true);
        // Each row pairs a link key with a deep link. The second is a coupon link, and the earlier
        // login left the user signed in, so it no longer goes through Login.
        String[][] links = {{"$custom_meta_tags", "vellenix://product?id=5"}, {"promoKey", "vellenix://promocode?promocode=SAVE20"}};
        for (String[] link : links) {
            splash = start(SplashActivity.class, null);
            ShadowBranchSession.listener.onInitFinished(new JSONObject()
                    .put(link[0], link[1]).put("~referring_link", "https://vellenix.app.link/p5"), null);
            // The splash finishes itself as it hands the link on.
            assertTrue(splash.isFinishing());
            Intent view = shadowOf(splash).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(link[1], view.getDataString());
            // The package on the VIEW intent keeps the link inside this app instead of offering
            // other apps.
            assertEquals(splash.getPackageName(), view.getPackage());
            MainActivity main = start(MainActivity.class, view);
            // Home opened from either link shows the Promotions title in the view that otherwise
            // greets the user.
            assertEquals(main.getString(R.string.Promotions), text(main, R.id.userName));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
            assertNull(nextActivity(splash));
        }
        // The second coupon replaced the first, so SAVE20 and not SAVE10 is now the stored code.
        assertEquals("SAVE20", localSettings.getCurrentCupon().Code);

        // a web link nothing in the app opens: the splash still moves on to Home
        splash = start(SplashActivity.class, null);
        ShadowBranchSession.listener.onInitFinished(new JSONObject()
                .put("$custom_meta_tags", "https://vellenix.com/offers").put("~referring_link", "https://vellenix.app.link/w1"), null);
        // This link is not an app link, so nothing starts at once. Only after the 1900 ms idle
        // does the splash's timed route open Home.
        assertNull(nextActivity(splash));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertEquals(MainActivity.class.getName(), nextActivity(splash));
    }

    @Test
    public void arabicChosenOnFirstRunThenLogin() {
        // Picking Arabic changes the JVM's default locale. The finally block puts back Locale.US
        // so later jobs in the same JVM are not left in Arabic.
        try {
            Activity picker = start(ChangeLangaugeActivity.class, null);
            click(picker, R.id.arabic_layout);
            assertEquals("ar", settings().getLocal());
            assertTrue(MApplication.getInstance().isArabic);
            assertEquals("ar", Locale.getDefault().getLanguage());
            // Login comes next after the language step, and the language-chosen flag is set by
            // this point.
            click(picker, R.id.next_btn);
            assertEquals(LoginActivity.class.getName(), nextActivity(picker));
            assertTrue(settings().getIsSelectLangauge());
        } finally {
            Locale.setDefault(Locale.US);
        }
    }

    @Test
    public void helpOpensTheTour() {
        // OPEN_VIEW names the fragment class Home should show when it opens.
        Intent home = new Intent().putExtra(MainActivity.OPEN_VIEW, "vellenix.objects.ws.vellenix.UI.Home.HomeFragment");
        MainActivity main = start(MainActivity.class, home);
        click(main, R.id.help);
        // The tour starts after a delay, so 600 ms of main-looper time passes before its intent is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent tourIntent = shadowOf(main).getNextStartedActivity();
        assertTrue(tourIntent.getBooleanExtra(MainActivity.FROM_HELP, false));
        TakeATourActivity tour = start(TakeATourActivity.class, tourIntent);
        TabLayout dots = tour.findViewById(R.id.indicator);
        // Twelve indicator tabs; index 11 is the last page. Selecting it turns the skip label into
        // start_now and shows title_12.
        assertEquals(12, dots.getTabCount());
        assertEquals(tour.getString(R.string.skip_intro), text(tour, R.id.skip_intro));
        assertEquals(tour.getString(R.string.title_1), text(tour, R.id.title));
        dots.getTabAt(11).select();
        assertEquals(tour.getString(R.string.start_now), text(tour, R.id.skip_intro));
        assertEquals(tour.getString(R.string.title_12), text(tour, R.id.title));
        click(tour, R.id.skip_intro);
        // With FROM_HELP set, skipping just closes the tour. genderAndBirthDateAfterSignUp shows
        // the tour without that flag moving on to the gender screen.
        assertTrue(tour.isFinishing());
    }

    @Test
    public void logInWithEmailOrPhoneAndPassword() {
        // With both fields empty, the errors appear at once without any wait, so the checks run
        // before the server is asked.
        Activity login = logIn("", "");
        assertEquals(login.getString(R.string.login_mail_or_phone_error), text(login, R.id.error_email_phone));
        assertEquals(login.getString(R.string.password_error_empty), text(login, R.id.error_pass));
        // A phone-shaped input the screen rejects sets the phone error. The following email
        // without a full domain sets the email error instead.
        type(login, R.id.email, "0991234");
        click(login, R.id.login);
        assertEquals(login.getString(R.string.login_phone_error), text(login, R.id.error_email_phone));
        type(login, R.id.email, "demo@vellenix");
        click(login, R.id.login);
        assertEquals(login.getString(R.string.email_error), text(login, R.id.error_email_phone));

        // The wrong password yields the server's message as a toast, and no token is stored.
        logIn("01012345678", "wrong-pass");
        waitForToast("Wrong email/phone or password");
        assertNull(settings().getToken());

        // An account that has no password is sent to the forgotten-password screen instead of
        // being logged in.
        Activity noPassword = logIn("nopass@vellenix.test", "anything");
        waitForNext(noPassword);
        assertEquals(ForgetPasswordActivity.class.getName(), nextActivity(noPassword));

        // Logging in by phone number reaches the same demo account whose email is checked below.
        login = logIn("01012345678", "secret1");
        waitForNext(login);
        Intent home = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertNotNull(settings().getToken());
        assertEquals("demo@vellenix.test", settings().getUserModel().Email);
    }

    @Test
    public void continueAsGuest() {
        LoginActivity login = start(LoginActivity.class, null);
        // The guest flag is set by the click, before Home is even built.
        click(login, R.id.skip_layout);
        assertTrue(MApplication.getInstance().isGuest);
        MainActivity main = open(MainActivity.class, login);
        assertEquals("Hi Guest,", text(main, R.id.userName));
        assertEquals(View.VISIBLE, main.findViewById(R.id.log_in).getVisibility());
    }

    @Test
    public void logInWithFacebook() throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        // Facebook's screen comes back with no result: the SDK reports a FacebookException that is
        // not an authorization error.
        click(login, R.id.facebook);
        // The button stays disabled while the sign-in is pending and is enabled again once an
        // error is shown.
        assertFalse(login.findViewById(R.id.facebook).isEnabled());
        // A result with null data is what the comment above describes; the app turns it into its
        // no-connection toast.
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivity(), Activity.RESULT_OK, null);
        waitForToast("No internet connection");
        assertTrue(login.findViewById(R.id.facebook).isEnabled());

        // Reads the private loginPresenter field by name; renaming that field breaks this step.
        Field presenter = LoginActivity.class.getDeclaredField("loginPresenter");
        presenter.setAccessible(true);
        // A token new to the server, so the first login creates a user for it.
        String token = "fb-" + System.nanoTime();
        // What the Facebook callback hands on once the Graph "me" request answers.
        ((LoginPresenter) presenter.get(login)).loginWithFacebook(token, "https://graph.facebook.com/77/picture?type=large");
        waitForNext(login);
        assertEquals(MainActivity.class.getName(), nextActivity(login));
        String firstUserId = settings().getUserModel().UserId;
        assertNotNull(settings().getToken());
        assertEquals("https://graph.facebook.com/77/picture?type=large", settings().getUserModel().ProfilePic);

        // The same Facebook account comes back to the same user, with a new session.
        String firstSession = settings().getToken();
        login = start(LoginActivity.class, null);
        ((LoginPresenter) presenter.get(login)).loginWithFacebook(token, "https://graph.facebook.com/77/picture?type=large");
        waitForNext(login);
        assertEquals(MainActivity.class.getName(), nextActivity(login));
        assertEquals(firstUserId, settings().getUserModel().UserId);
        // The same token resolves to the same UserId, but the server hands out a different session
        // token.
        assertNotEquals(firstSession, settings().getToken());
    }

    @Test
    public void logInWithGoogle() throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        click(login, R.id.google);
        Intent signIn = shadowOf(login).getNextStartedActivity();
        // The cancelled status in the extra takes the sign-in failure path. The toast is checked
        // without waiting because it appears during receiveResult.
        shadowOf(login).receiveResult(signIn, Activity.RESULT_CANCELED, new Intent().putExtra("googleSignInStatus", Status.RESULT_CANCELED));
        assertEquals(login.getString(R.string.no_connection), ShadowToast.getTextOfLatestToast());
        assertTrue(login.findViewById(R.id.google).isEnabled());

        click(login, R.id.google);
        signIn = shadowOf(login).getNextStartedActivity();
        // The account as Google's sign-in screen returns it (zaa reads the JSON form the library stores accounts in).
        GoogleSignInAccount account = GoogleSignInAccount.zaa("{\"tokenId\":\"google-" + System.nanoTime()
                + "\",\"photoUrl\":\"https://photos.example/g.png\",\"expirationTime\":\"0\",\"obfuscatedIdentifier\":\"g\",\"grantedScopes\":[]}");
        // The account goes back in the extra the sign-in result is read from; its unique tokenId
        // makes the server see a new user.
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
        waitForNext(login);
        assertEquals(MainActivity.class.getName(), nextActivity(login));
        assertNotNull(settings().getToken());
        // The account JSON has no display name, yet the stored nick name is "Google user" after
        // sign-in.
        assertEquals("Google user", settings().getUserModel().NickName);
    }

    @Test
    public void registerWithPinThenLogIn() {
        RegistrationActivity form = start(RegistrationActivity.class, null);
        // An empty form shows five field errors and starts nothing.
        click(form, R.id.register);
        assertEquals(form.getString(R.string.name_empty_error), text(form, R.id.error_name));
        assertEquals(form.getString(R.string.check_error), text(form, R.id.error_checking));
        assertEquals(form.getString(R.string.birth_date_error_empty), text(form, R.id.error_birthDate));
        assertEquals(form.getString(R.string.gender_error_empty), text(form, R.id.error_gender));
        assertEquals(form.getString(R.string.mobile_error_empty), text(form, R.id.error_phone));

        String email = newEmail(), phone = newPhone();
        type(form, R.id.user_name, "Nour Hassan");
        type(form, R.id.email, email);
        // A short phone number and a mismatched confirmation, so only those two errors remain
        // after the other fields are filled.
        type(form, R.id.phone, "0121");
        type(form, R.id.password, "pass123");
        type(form, R.id.confirm_password, "pass124");
        click(form, R.id.dateLayout);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at zero: month 4 is May, which is why the stored birth date
        // reads 20/05/1994.
        picker.updateDate(1994, 4, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the positive button posts, so the chosen date is on the form before
        // register is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        click(form, R.id.female_layout);
        form.findViewById(R.id.checkbox).performClick();
        click(form, R.id.register);
        assertEquals(form.getString(R.string.mobile_error), text(form, R.id.error_phone));
        assertEquals(form.getString(R.string.confirm_password_error), text(form, R.id.error_conf_pass));
        // Once a date is chosen its error view is hidden.
        assertEquals(View.GONE, form.findViewById(R.id.error_birthDate).getVisibility());

        type(form, R.id.phone, phone);
        type(form, R.id.confirm_password, "pass123");
        click(form, R.id.register);
        waitForNext(form);
        // The PIN step gets the password, but the preferences file never holds it.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(form).getAll().containsValue("pass123"));
        ConfirmPinCodeActivity pin = open(ConfirmPinCodeActivity.class, form);

        // Chooses a code that is sure to differ from the server's latest PIN for this phone, so
        // the first attempt always fails.
        String wrong = server.lastPin(phone).equals("0000") ? "1111" : "0000";
        enterPin(pin, wrong);
        waitForToast("Wrong code");

        // Resending restarts the countdown with the new code's token.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        String countdown = text(pin, R.id.tv_timer);
        click(pin, R.id.resend_TextView);
        waitUntil(() -> !countdown.equals(text(pin, R.id.tv_timer)));
        // The code read after the resend is the newest one the server holds for this phone.
        enterPin(pin, server.lastPin(phone));
        waitForNext(pin);
        // A correct PIN leads back to Login, not into the app, so the job then logs in with the
        // new account.
        assertEquals(LoginActivity.class.getName(), nextActivity(pin));

        Activity login = logIn(email, "pass123");
        waitForNext(login);
        assertEquals(MainActivity.class.getName(), nextActivity(login));
        assertEquals("Nour Hassan", settings().getUserModel().NickName);
        assertEquals("20/05/1994", settings().getUserModel().BirthDate);
    }

    /**
     * The code needs at least four characters, one per box; a shorter one makes substring throw.
     */
    private static void enterPin(Activity pin, String code) {
        type(pin, R.id.otp_edit_box1, code.substring(0, 1));
        type(pin, R.id.otp_edit_box2, code.substring(1, 2));
        type(pin, R.id.otp_edit_box3, code.substring(2, 3));
        type(pin, R.id.otp_edit_box4, code.substring(3, 4));
        click(pin, R.id.verify);
    }

    @Test
    public void resetForgottenPassword() throws Exception {
        String email = newEmail(), phone = newPhone();
        // An account of its own, so changing its password leaves other jobs' logins alone.
        registerAtServer(email, phone, "oldpass1");

        LoginActivity login = start(LoginActivity.class, null);
        click(login, R.id.forget_password);
        ForgetPasswordActivity forget = open(ForgetPasswordActivity.class, login);
        click(forget, R.id.reset_pass);
        assertEquals(forget.getString(R.string.email_error_empty), text(forget, R.id.error_email_phone));
        type(forget, R.id.email, "nobody@vellenix");
        click(forget, R.id.reset_pass);
        assertEquals(forget.getString(R.string.email_error), text(forget, R.id.error_email_phone));
        type(forget, R.id.email, "nobody@vellenix.test");
        click(forget, R.id.reset_pass);
        waitForToast("No account is registered with this email");
        // After the server's error the reset button is enabled again, so the same screen can retry
        // with the real email.
        assertTrue(forget.findViewById(R.id.reset_pass).isEnabled());

        type(forget, R.id.email, email);
        click(forget, R.id.reset_pass);
        waitForNext(forget);
        ConfirmPinCodeActivity pin = open(ConfirmPinCodeActivity.class, forget);
        enterPin(pin, server.lastPin(phone));
        waitForNext(pin);
        UpdatePasswordActivity update = open(UpdatePasswordActivity.class, pin);
        // The update screen asks for the email again alongside the new password.
        type(update, R.id.email, email);
        type(update, R.id.password, "newpass1");
        type(update, R.id.confirm_password, "newpass2");
        // The mismatched confirmation is caught on the screen before any request is made.
        click(update, R.id.update_password);
        assertEquals(update.getString(R.string.confirm_password_error), text(update, R.id.error_conf_pass));
        type(update, R.id.confirm_password, "newpass1");
        click(update, R.id.update_password);
        waitForNext(update);
        assertEquals(LoginActivity.class.getName(), nextActivity(update));

        // After the reset the old password is refused and only the new one logs in.
        logIn(email, "oldpass1");
        waitForToast("Wrong email/phone or password");
        login = (LoginActivity) logIn(email, "newpass1");
        waitForNext(login);
        assertEquals(MainActivity.class.getName(), nextActivity(login));
    }

    @Test
    public void genderAndBirthDateAfterSignUp() {
        String email = newEmail(), phone = newPhone();
        LocalSettings localSettings = settings();
        // Fills the saved sign-up fields as the registration form would, so the gender screen has
        // an account to complete.
        localSettings.setNameRegister("Mona Adel");
        localSettings.setEmailRegister(email);
        localSettings.setPhoneRegister(phone);
        localSettings.setPasswordRegister("pass123");
        localSettings.setConfirmPasswordRegister("pass123");

        // The tour started after sign-up (not from Help) leads to the gender and birth date screen.
        TakeATourActivity tour = start(TakeATourActivity.class, null);
        click(tour, R.id.skip_intro);
        ChoseGenderActivity chose = open(ChoseGenderActivity.class, tour);
        click(chose, R.id.next_btn);
        // Next with no gender and no date only shows a toast and starts nothing.
        assertEquals(chose.getString(R.string.fill_information), ShadowToast.getTextOfLatestToast());
        click(chose, R.id.skip_btn);
        // Skip goes to Home, yet the same screen stays usable for the second pass below.
        assertEquals(MainActivity.class.getName(), nextActivity(chose));

        click(chose, R.id.femaleImage);
        ((DatePicker) chose.findViewById(R.id.datePicker)).updateDate(1990, 11, 25);
        click(chose, R.id.next_btn);
        // The SMS code dialog shows once the server accepts the sign-up, and the toast is checked
        // only after that.
        Dialog sms = waitForDialog();
        assertEquals(chose.getString(R.string.complete_registeration), ShadowToast.getTextOfLatestToast());
        ((TextView) sms.findViewById(R.id.code)).setText(server.lastPin(phone));
        sms.findViewById(R.id.next_button).performClick();
        waitForNext(chose);
        assertEquals(MainActivity.class.getName(), nextActivity(chose));

        Activity login = logIn(email, "pass123");
        waitForNext(login);
        assertEquals(MainActivity.class.getName(), nextActivity(login));
        assertEquals("25/12/1990", settings().getUserModel().BirthDate);
        // Choosing the female image yields gender 2.
        assertEquals(2, settings().getUserModel().Gender);
    }

    private static Dialog waitForDialog() {
        // Checks isShowing as well, so a dialog from an earlier step that was dismissed is not
        // taken for the new one.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void verifyMyPhoneNumber() throws Exception {
        String otherPhone = newPhone(), myEmail = newEmail();
        // A second account owns otherPhone, so asking for that number later needs proof by SMS
        // code.
        registerAtServer(newEmail(), otherPhone, "pass123");
        registerAtServer(myEmail, newPhone(), "pass123");
        signIn(myEmail, "pass123");
        // FrOMINSIDEAPP marks the screen as opened from inside the app. The logout check at the
        // end starts it without this extra.
        Intent fromInside = new Intent().putExtra(VerfyPhoneActivity.FrOMINSIDEAPP, true);

        VerfyPhoneActivity verify = start(VerfyPhoneActivity.class, fromInside);
        click(verify, R.id.next_btn);
        assertEquals(verify.getString(R.string.mobile_error_empty), text(verify, R.id.error_phone));
        // A four-digit input fails with the Egyptian phone error, not the empty error.
        type(verify, R.id.phone_content, "0123");
        click(verify, R.id.next_btn);
        assertEquals(verify.getString(R.string.egypt_phone_error), text(verify, R.id.error_phone));

        // A number nobody has is saved at once.
        type(verify, R.id.phone_content, newPhone());
        click(verify, R.id.next_btn);
        VerfyPhoneActivity saved = verify;
        waitUntil(saved::isFinishing);

        // A number another account has is proven by the SMS code first.
        verify = start(VerfyPhoneActivity.class, fromInside);
        type(verify, R.id.phone_content, otherPhone);
        // The sent code is read from System.out. The stream is restored in finally so output comes
        // back even if the wait fails.
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        Intent codeScreen;
        try {
            click(verify, R.id.next_btn);
            VerfyPhoneActivity sending = verify;
            waitUntil(() -> shadowOf(sending).peekNextStartedActivity() != null);
            codeScreen = shadowOf(verify).getNextStartedActivity();
        } finally {
            System.setOut(out);
        }
        // Expects "+2" before the local number and six digits after the colon; if nothing matches,
        // the assertion below fails.
        Matcher sent = Pattern.compile("code for \\+2" + otherPhone + ": (\\d{6})").matcher(log.toString());
        assertTrue(sent.find());
        String code = sent.group(1);

        FirebaseVerfyPhoneActivity otp = start(FirebaseVerfyPhoneActivity.class, codeScreen);
        // Any six-digit code other than the sent one, so this attempt always gets the wrong-code
        // toast.
        type(otp, R.id.otp_view, code.equals("000000") ? "111111" : "000000");
        click(otp, R.id.buttonSignIn);
        waitForToast(otp.getString(R.string.wrong_code));
        type(otp, R.id.otp_view, code);
        click(otp, R.id.buttonSignIn);
        waitUntil(otp::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(otp).getResultCode());

        // Hands the code screen's result back to the screen that asked for it, as Android would
        // when it returns.
        shadowOf(verify).receiveResult(codeScreen, Activity.RESULT_OK, shadowOf(otp).getResultIntent());
        waitForToast(verify.getString(R.string.success_verification));
        assertTrue(verify.isFinishing());
        // Signing in with the moved number now reaches this account, so the number left the other
        // account.
        signIn(otherPhone, "pass123");
        assertEquals(myEmail, settings().getUserModel().Email);

        // Outside the app's own flow the bottom button logs out, and the server ends the session.
        String session = settings().getToken();
        // Without the extra, the bottom button logs out. The confirmation dialog's positive button
        // carries it out.
        verify = start(VerfyPhoneActivity.class, null);
        click(verify, R.id.logout_btn);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        VerfyPhoneActivity leaving = verify;
        waitForNext(leaving);
        assertEquals(LoginActivity.class.getName(), nextActivity(leaving));
        assertNull(settings().getToken());
        HttpURLConnection profile = (HttpURLConnection) new URL(server.url() + "/api/User/GetProfile").openConnection();
        profile.setRequestProperty("api_key", "YOUR_API_KEY");
        profile.setRequestProperty("token", session);
        // The old session token is now refused with 403, so logging out ended it at the server as
        // well.
        assertEquals(403, profile.getResponseCode());
    }
}
