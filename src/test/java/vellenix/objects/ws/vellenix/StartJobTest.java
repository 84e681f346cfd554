/*
 * Checks where the splash screen sends the user: to the language picker on the first run, to login
 * once a language is saved, and to home when a token is saved. This class does not extend
 * ServerTest, so no server is started. It relies on each Robolectric test getting a new
 * application, so no test sees settings saved by another.
 */
package vellenix.objects.ws.vellenix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import vellenix.objects.ws.vellenix.UI.ChangeLangauge.ChangeLangaugeActivity;
import vellenix.objects.ws.vellenix.UI.Home.MainActivity;
import vellenix.objects.ws.vellenix.UI.Login.LoginActivity;
import vellenix.objects.ws.vellenix.UI.Splash.SplashActivity;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;

@RunWith(RobolectricTestRunner.class)
public class StartJobTest {

    /**
     * Idles 1900 ms of looper time so the splash's delayed start fires, then returns the intent it
     * started, or null.
     */
    private static Intent nextAfterSplash() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstRunPicksLanguageThenLogin() {
        Intent next = nextAfterSplash();
        assertEquals(ChangeLangaugeActivity.class.getName(), next.getComponent().getClassName());

        Activity picker = Robolectric.buildActivity(ChangeLangaugeActivity.class, next).setup().get();
        picker.findViewById(R.id.english_layout).performClick();
        picker.findViewById(R.id.next_btn).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(picker).getNextStartedActivity().getComponent().getClassName());

        // A second splash in the same test now goes to login, because choosing English and
        // pressing next saved the choice.
        assertEquals(LoginActivity.class.getName(), nextAfterSplash().getComponent().getClassName());
    }

    @Test
    public void firstRunNextKeepsTheMarkedArabic() {
        Activity picker = Robolectric.buildActivity(ChangeLangaugeActivity.class, nextAfterSplash()).setup().get();
        // Arabic is already marked before any click, so pressing next with no choice saves "ar".
        assertEquals(View.VISIBLE, picker.findViewById(R.id.arabic_img).getVisibility());
        picker.findViewById(R.id.next_btn).performClick();
        assertEquals("ar", new LocalSettings(MApplication.getInstance()).getLocal());
        assertEquals(LoginActivity.class.getName(), nextAfterSplash().getComponent().getClassName());
    }

    @Test
    public void savedTokenOpensHome() {
        // A stored token is enough for the splash to open MainActivity; no language is saved
        // first.
        new LocalSettings(MApplication.getInstance()).setToken("saved-token");
        assertEquals(MainActivity.class.getName(), nextAfterSplash().getComponent().getClassName());
    }
}
