package net.lanvifen.lanvifen;

import static net.lanvifen.lanvifen.Configuration.SharedPrefsTypes.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import org.junit.Test;

public class LaunchTest extends SiteTest {
    @Test
    public void onlineLaunchStoresSettingsAndOpensDashboard() {
        SplashScreenActivity splash = launch();
        assertEquals("1", setting(NOTIF_VR));
        assertEquals("3", setting(OBSOLOTE_OLD));
        assertEquals("https://sitebuilder.example", setting(SITE_URL));
        assertEquals(Color.parseColor(setting(SPLASH_COLOR)), ((ColorDrawable) splash.mSplashBackground.getBackground()).getColor());
        assertEquals(SendDataToServer.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        idleFor(2000);
        assertEquals(DashboardActivity.class.getName(), nextActivity().getComponent().getClassName());
    }
}
