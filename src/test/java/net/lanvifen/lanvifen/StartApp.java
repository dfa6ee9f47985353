package net.lanvifen.lanvifen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.webkit.CookieManager;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Start command, not a test: launches the app as Android would against the site stand-in, prints
 * each screen that opens and saves it to target/screens. Run with
 * mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private final long end = System.currentTimeMillis() + 60000;
    private int shots;

    @Test
    public void start() throws Exception {
        // What the WebView's load of the site's cookie endpoint stores on a device (Robolectric's WebView loads nothing).
        CookieManager.getInstance().setCookie("https://sitebuilder.example/api_mobile/user_android/cocki.aspx", "session=1");
        Activity activity = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        while (!(activity instanceof DashboardActivity)) {
            System.out.println("screen: " + activity.getClass().getSimpleName());
            if (activity instanceof SplashScreenActivity) {
                SplashScreenActivity splash = (SplashScreenActivity) activity;
                runUntil(() -> splash.mSplashBackground.getBackground() != null); // settings arrived
            }
            save(activity, "");
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) == null) {
                runUntil(() -> true);
            }
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        System.out.println("screen: DashboardActivity");
        DashboardActivity dashboard = (DashboardActivity) activity;
        runUntil(() -> dashboard.mAdapterKalaNew != null && dashboard.mAdapterKalaNew.getItemCount() > 0
                && dashboard.mWebviewWating.getVisibility() != View.VISIBLE);
        save(dashboard, "");
        dashboard.mDrawer.openDrawer(Gravity.END, false); // unanimated: no frames are drawn to settle a slide
        runUntil(() -> dashboard.mDrawer.isDrawerOpen(Gravity.END));
        save(dashboard, "-drawer");
        dashboard.continue_or_stop = false; // ends the discount countdown thread
    }

    /** Lets time pass as on a device, 100 ms a step, until done holds (at least one step). */
    private void runUntil(BooleanSupplier done) throws InterruptedException {
        do {
            if (System.currentTimeMillis() > end) throw new AssertionError("the app did not get there within 60 s");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        } while (!done.getAsBoolean());
    }

    private void save(Activity activity, String suffix) throws Exception {
        View decor = activity.getWindow().getDecorView();
        if (decor.getWidth() == 0 || decor.getHeight() == 0) {
            decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 1080, 1920);
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screens", ++shots + "-" + activity.getClass().getSimpleName() + suffix + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file);
    }
}
