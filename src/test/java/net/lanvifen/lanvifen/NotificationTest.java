/*
 * Tests the SendDataToServer service: posting the newest notification, posting nothing when the
 * stored version already covers it, and the periodic restarts scheduled by the splash and by
 * connectivity broadcasts. fetchNotifications builds the service, waits for its parsed list and
 * checks that the request URL carries the stored NOTIF_VR as not=. It then returns what the shadow
 * NotificationManager holds. The restart checks count the recorded starts of the service while
 * stepping the looper clock around each expected period.
 */
package net.lanvifen.lanvifen;

import static net.lanvifen.lanvifen.Configuration.SharedPrefsTypes.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class NotificationTest extends SiteTest {
    private List<Notification> fetchNotifications() {
        // Read before the service runs, because a successful fetch overwrites NOTIF_VR with the
        // newest version.
        String seen = setting(NOTIF_VR);
        SendDataToServer service = Robolectric.buildService(SendDataToServer.class).create().get();
        await(() -> service.mNotifClassesArrayList != null);
        assertEquals(setting(SITE_URL) + "/api_mobile/user_android/page/menu.aspx?site_id=13186&not=" + seen
                + "&ob=1&appid=" + SendDataToServer.getUniquePseudoID(), service.mUrl);
        return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    private long serviceStarts() {
        return shadowOf(app).getAllStartedServices().stream()
                .filter(i -> i.getComponent().getClassName().equals(SendDataToServer.class.getName())).count();
    }

    /** Activity setup moves the clock a little, so the first start time is known only to a second. */
    private void assertServiceRestartsEvery(long millis, long starts) {
        assertEquals(starts, serviceStarts());
        // One second short of the period no new start has happened yet; the next second crosses
        // it. With 25000 and 2 starts, the count stays 2 at 24 s after the check, becomes 3 at 25
        // s and 4 a period later.
        idleFor(millis - 1000);
        assertEquals(starts, serviceStarts());
        idleFor(1000);
        assertEquals(starts + 1, serviceStarts());
        idleFor(millis);
        assertEquals(starts + 2, serviceStarts());
    }

    @Test
    public void newestNotificationIsPostedAndItsVersionStored() {
        launch();
        List<Notification> posted = fetchNotifications();
        assertEquals(1, posted.size());
        // The notification uses a custom RemoteViews layout, so its texts are read by inflating
        // contentView.
        View shown = posted.get(0).contentView.apply(app, null);
        assertEquals("محصولات جدید", ((TextView) shown.findViewById(R.id.n_title)).getText().toString());
        assertEquals("کالاهای تازه به فروشگاه اضافه شد", ((TextView) shown.findViewById(R.id.n_text)).getText().toString());
        // The tap's PendingIntent wraps a plain VIEW intent for the link, so it opens outside the
        // app.
        Intent tap = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, tap.getAction());
        assertEquals(Uri.parse("https://sitebuilder.example/category-31-utab"), tap.getData());
        // NOTIF_VR advances to the posted notification's version, so the next fetch sends not=3.
        assertEquals("3", setting(NOTIF_VR));
    }

    @Test
    public void blankNotificationPostsNothing() {
        launch();
        // With NOTIF_VR already at 3, the request asks with not=3 and the reply leaves nothing to
        // post.
        store(NOTIF_VR, "3");
        assertTrue(fetchNotifications().isEmpty());
    }

    @Test
    public void splashRestartsTheServiceEveryThreeHours() {
        launch();
        // One start comes from the splash itself; after that the helper expects one restart every
        // three hours.
        assertServiceRestartsEvery(Duration.ofHours(3).toMillis(), 1);
    }

    @Test
    public void connectivityBroadcastsRestartTheServiceEvery25SecondsInOneLoop() {
        // Two broadcasts are sent so that each can start the service. Afterwards only one restart
        // per 25 s may follow, not two, which shows both share one loop.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        await(() -> serviceStarts() > 1);
        assertServiceRestartsEvery(25000, 2);
    }
}
