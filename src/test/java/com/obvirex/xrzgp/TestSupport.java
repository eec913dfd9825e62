package com.obvirex.xrzgp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.obvirex.xrzgp.impl.Login.LoginManager;
import com.obvirex.xrzgp.model.login.UserResponse;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * What the tests do as the user and the host: open a screen as the app opens it, let the main
 * thread run while the stand-in answers, and read what the app showed.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /** Runs the main thread until the condition holds (the app's requests run on other threads). */
    public static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // idle() runs only what is due now. The sleep gives the app's request threads time to
            // post results.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Restores the interrupt flag; the loop still runs until the condition holds or
                // the deadline passes.
                Thread.currentThread().interrupt();
            }
        }
        // Checked once more after the deadline, so a timeout fails here and not in a later
        // assertion.
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Lets the given time pass on the main thread's clock (for delayed posts and timers). */
    public static void idleFor(long millis) {
        // Advances the main clock, so delayed posts and timers run without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Opens a screen with the intent the app would send, and shows it. */
    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup() runs create, start and resume. visible() attaches the window so that isShown()
        // can be true.
        return Robolectric.buildActivity(screen, intent).setup().visible().get();
    }

    public static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** The screen the activity started last, or null. */
    public static Intent nextStarted(Activity from) {
        // Each call takes the intent off the queue, so a second call gives the next one or null.
        return shadowOf(from).getNextStartedActivity();
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Signs in as a user the stand-in knows (its seed data), stored as the app stores a phone
     * login.
     */
    public static void signIn(String userId) {
        // An id missing from the seed data throws once its fields are read.
        Map<?, ?> user = (Map<?, ?>) StandInServer.<Map<String, Object>>part("users").get(userId);
        UserResponse response = new UserResponse();
        response.setCode(0);
        response.setUserId(userId);
        response.setNickname((String) user.get("nickname"));
        response.setTelphone((String) user.get("phone"));
        response.setUserType(((Number) user.get("userType")).intValue());
        LoginManager.xrzLoginSuccess(RuntimeEnvironment.getApplication(), response, LoginManager.LOGIN_TYPE_PHONE,
                "", "", "role");
    }
}
