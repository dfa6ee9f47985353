/*
 * Checks an online launch end to end. launch() waits until the splash has stored the site
 * settings. The test then compares each stored value with the settings object in stubs/site.json
 * and checks that the splash background took the stored splash colour. It also checks that
 * SendDataToServer was started and that the dashboard opens after the splash delay.
 */
package net.lanvifen.lanvifen;

import static net.lanvifen.lanvifen.Configuration.SharedPrefsTypes.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import org.json.JSONObject;
import org.junit.Test;

public class LaunchTest extends SiteTest {
    @Test
    public void onlineLaunchStoresSettingsAndOpensDashboard() throws Exception {
        SplashScreenActivity splash = launch();
        // These three values are not copied from the settings object, so they are checked against
        // fixed numbers.
        assertEquals("1", setting(NOTIF_VR));
        assertEquals("3", setting(OBSOLOTE_OLD));
        assertEquals("1", setting(CURRENT_OLD));
        JSONObject base = site().getJSONObject("settings");
        for (Configuration.SharedPrefsTypes key : new Configuration.SharedPrefsTypes[]{CREATED, CREATED_LINK, LOGO, SPLASH,
                SPLASH_COLOR, COLOR, NAVIGATION, FONT_SIZE, TITLE_SITE, STATUS, SITE_URL, OBSOLOTE, CURRENT, URL}) {
            // Preference keys map to JSON names by lowercasing the enum name, so SITE_URL is read
            // from site_url.
            assertEquals(base.getString(key.name().toLowerCase()), setting(key));
        }
        for (Configuration.SharedPrefsTypes key : new Configuration.SharedPrefsTypes[]{SLIDER_1, SLIDER_2, SLIDER_3}) {
            // Slider values are ints whose JSON names also drop the underscore, so SLIDER_1 is
            // read from slider1.
            assertEquals(base.getInt(key.name().toLowerCase().replace("_", "")), Configuration.getInstance().getInt(app, key));
        }
        assertEquals(Color.parseColor(setting(SPLASH_COLOR)), ((ColorDrawable) splash.mSplashBackground.getBackground()).getColor());
        assertEquals(SendDataToServer.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        idleFor(2000);
        assertEquals(DashboardActivity.class.getName(), nextActivity().getComponent().getClassName());
    }
}
