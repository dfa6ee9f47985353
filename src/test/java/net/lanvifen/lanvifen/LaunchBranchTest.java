package net.lanvifen.lanvifen;

import static net.lanvifen.lanvifen.Configuration.SharedPrefsTypes.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

public class LaunchBranchTest extends SiteTest {
    @After
    public void restoreSite() {
        Utility.mSiteId = 13186;
    }

    @Test
    public void offlineLaunchShowsDefaultSplashThenNoInternetScreenThatRetries() {
        goOffline();
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertEquals(app.getColor(R.color.splash_background), ((ColorDrawable) splash.mSplashBackground.getBackground()).getColor());
        assertEquals(R.drawable.splash_image, shadowOf(splash.mSplashImageView.getDrawable()).getCreatedFromResId());
        idleFor(2000);
        Intent next = nextActivity();
        assertEquals(InternetActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        InternetActivity noInternet = Robolectric.buildActivity(InternetActivity.class, next).setup().get();
        noInternet.findViewById(R.id.internet_not_exist).performClick();
        assertEquals(SplashScreenActivity.class.getName(), nextActivity().getComponent().getClassName());
        assertTrue(noInternet.isFinishing());
    }

    @Test
    public void unknownSiteStoresNothingAndStaysOnSplash() {
        Utility.mSiteId = 1;
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        await(() -> splash.mListOfReciveBase != null);
        assertEquals("", setting(SITE_URL));
        idleFor(2000);
        assertNull(nextActivity());
        assertNull(shadowOf(app).getNextStartedService());
    }
}
