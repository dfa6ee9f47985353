package net.lanvifen.lanvifen;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Base of the tests: the app runs under Robolectric against the site stand-in (stubs/with-site).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SiteTest {
    protected final Application app = RuntimeEnvironment.getApplication();

    /** Runs the main looper until the condition holds, while the stand-in answers. */
    protected static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected String setting(Configuration.SharedPrefsTypes key) {
        return Configuration.getInstance().getString(app, key);
    }

    protected void store(Configuration.SharedPrefsTypes key, String value) {
        Configuration.getInstance().setString(app, key, value);
    }

    protected void goOffline() {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    /** Launches the splash online and waits until it stored the site settings. */
    protected SplashScreenActivity launch() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        await(() -> setting(Configuration.SharedPrefsTypes.SITE_URL).length() > 0);
        return splash;
    }

    /** Launches online and lets the splash hand on, so that only the screens a test opens are recorded. */
    protected void launchAndLeaveSplash() {
        launch();
        idleFor(2000);
        shadowOf(app).clearNextStartedActivities();
    }

    /** The stand-in's data file. */
    protected static JSONObject site() throws Exception {
        return new JSONObject(Files.readString(Path.of("stubs/site.json")));
    }

    protected Intent nextActivity() {
        return shadowOf(app).getNextStartedActivity();
    }
}
