/*
 * Tests the update screen that the splash opens when a stored version value differs from the one
 * the launch stored. updateScreen runs an online launch and overwrites OBSOLOTE_OLD or CURRENT_OLD
 * with 2 before the splash delay ends. It then builds AppNewVerActivity from the intent the splash
 * sent. In the obsolete case the test follows the DownloadManager request and the completion
 * broadcast through to the install intent. In the current case the screen may be skipped to the
 * dashboard.
 */
package net.lanvifen.lanvifen;

import static net.lanvifen.lanvifen.Configuration.SharedPrefsTypes.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDownloadManager;

@Config(shadows = UpdateTest.ApkDownloads.class)
public class UpdateTest extends SiteTest {
    /**
     * MIME type of an Android package; the shadow returns it and the install intent must carry it.
     */
    static final String APK = "application/vnd.android.package-archive";

    /** Robolectric's download cursor has no media type column, which the installer step reads. */
    @Implements(DownloadManager.class)
    public static class ApkDownloads extends ShadowDownloadManager {
        @Implementation
        protected String getMimeTypeForDownloadedFile(long id) {
            // Every download id gets the package type, whatever was actually downloaded.
            return APK;
        }
    }

    private AppNewVerActivity updateScreen(Configuration.SharedPrefsTypes stored) {
        launch();
        // Written after the settings are stored but before the 2000 ms delay, so the decision made
        // when the delay ends sees the changed value.
        store(stored, "2");
        idleFor(2000);
        Intent next = nextActivity();
        assertEquals(AppNewVerActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(AppNewVerActivity.class, next).setup().get();
    }

    @Test
    public void otherObsoleteVersionMustBeDownloadedAndInstalled() {
        AppNewVerActivity screen = updateScreen(OBSOLOTE_OLD);
        // The enter button is hidden, so an obsolete version leaves installing as the only way on.
        assertEquals(View.GONE, screen.findViewById(R.id.enter_app).getVisibility());
        screen.findViewById(R.id.install_app).performClick();
        ShadowDownloadManager downloads = shadowOf(app.getSystemService(DownloadManager.class));
        assertEquals(1, downloads.getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
        // The file goes to com/shop.apk under the public Downloads directory; the same uri must
        // later be the install intent's data.
        Uri apk = Uri.parse("file://" + new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "com/shop.apk"));
        assertEquals(Uri.parse(setting(URL)), request.getUri());
        assertEquals(apk, request.getDestination());

        // The completion broadcast makes the screen hand the downloaded file to the installer and
        // finish, using the MIME type from the shadow above.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        await(screen::isFinishing);
        Intent install = nextActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(apk, install.getData());
        assertEquals(APK, install.getType());
    }

    @Test
    public void otherCurrentVersionMayBeSkipped() {
        AppNewVerActivity screen = updateScreen(CURRENT_OLD);
        View enter = screen.findViewById(R.id.enter_app);
        // For the current version the enter button stays visible and leads straight to the
        // dashboard.
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();
        assertEquals(DashboardActivity.class.getName(), nextActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
