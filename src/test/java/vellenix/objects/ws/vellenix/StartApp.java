/*
 * Drives the app from the splash screen through language choice and login against the in-process
 * server, printing each screen's visible text. open builds the next activity from the intent the
 * previous one started and idles the main looper, so delayed work runs. show then walks the view
 * tree and prints non-empty TextView texts. The login reply arrives off the main thread, so
 * waitUntil polls until LoginActivity has started its next screen.
 */
package vellenix.objects.ws.vellenix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import vellenix.objects.ws.vellenix.UI.Splash.SplashActivity;

/**
 * Starts the program as a user would: the stand-in server, then the launcher activity under
 * Robolectric, following the screens it reaches and printing what each shows. Run by the README's
 * start command; not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends ServerTest {

    @Test
    public void start() {
        Activity screen = show(Robolectric.buildActivity(SplashActivity.class).setup().get());
        // 1900 ms of looper time lets the splash's delayed start of the next screen fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        screen = show(open(screen));

        screen.findViewById(R.id.english_layout).performClick();
        screen.findViewById(R.id.next_btn).performClick();
        screen = show(open(screen));

        ((EditText) screen.findViewById(R.id.email)).setText("demo@vellenix.test");
        ((EditText) screen.findViewById(R.id.password)).setText("secret1");
        screen.findViewById(R.id.login).performClick();
        Activity login = screen;
        // peek leaves the intent queued, so open can still take it with getNextStartedActivity.
        // login is an effectively final copy of screen, which the lambda needs.
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        show(open(login));
    }

    private static Activity open(Activity from) {
        // If nothing was started, next is null and classOf throws NullPointerException.
        Intent next = shadowOf(from).getNextStartedActivity();
        Activity to = Robolectric.buildActivity(classOf(next), next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return to;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            // The unchecked cast is not checked at run time, so a non-Activity class would fail
            // later in buildActivity, not here.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Activity show(Activity screen) {
        StringBuilder texts = new StringBuilder();
        collect(screen.getWindow().getDecorView(), texts);
        System.out.println("[screen] " + screen.getClass().getSimpleName() + ":" + texts);
        return screen;
    }

    private static void collect(View view, StringBuilder texts) {
        // Returning here skips the view's whole subtree, so children of a hidden group are never
        // printed even if marked visible.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and EditTexts are TextViews too, so button labels and typed text such as the
        // email are printed in depth-first order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
