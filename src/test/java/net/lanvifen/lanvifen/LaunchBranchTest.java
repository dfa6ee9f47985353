/*
 * Covers the splash screen's failure branches: no network, a site id the server has no settings
 * for, and a settings request whose TLS handshake fails. Each test builds SplashScreenActivity,
 * drives the main looper with idleFor or await from SiteTest, and then reads the next started
 * activity intent and the stored settings to see which screen the splash chose. Utility.mSiteId is
 * static state shared by all tests, so restoreSite resets it after each one. The TLS test likewise
 * puts back the process-wide default socket factory in a finally block.
 */
package net.lanvifen.lanvifen;

import static net.lanvifen.lanvifen.Configuration.SharedPrefsTypes.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;

import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

public class LaunchBranchTest extends SiteTest {
    @After
    public void restoreSite() {
        // Runs after every test so that the id 1 set by the unknown-site test cannot carry over
        // and make later tests query a different site.
        Utility.mSiteId = 13186;
    }

    @Test
    public void offlineLaunchShowsDefaultSplashThenNoInternetScreenThatRetries() {
        // With no active network nothing can be fetched, so the splash must keep the colour and
        // image from its own resources.
        goOffline();
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertEquals(app.getColor(R.color.splash_background), ((ColorDrawable) splash.mSplashBackground.getBackground()).getColor());
        assertEquals(R.drawable.splash_image, shadowOf(splash.mSplashImageView.getDrawable()).getCreatedFromResId());
        // The splash hands on only after a delay; 2000 ms of looper time, the same wait the other
        // launch tests use, lets that posted step run.
        idleFor(2000);
        Intent next = nextActivity();
        assertEquals(InternetActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        InternetActivity noInternet = Robolectric.buildActivity(InternetActivity.class, next).setup().get();
        // The retry view must start the splash again and close this screen, which sends the user
        // back through the launch.
        noInternet.findViewById(R.id.internet_not_exist).performClick();
        assertEquals(SplashScreenActivity.class.getName(), nextActivity().getComponent().getClassName());
        assertTrue(noInternet.isFinishing());
    }

    @Test
    public void unknownSiteStoresNothingAndOpensNoInternetScreen() {
        // Site id 1 is expected to return no usable settings, so the reply list arrives but
        // SITE_URL stays empty.
        Utility.mSiteId = 1;
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Waits on the parsed reply list rather than on a stored setting, because nothing is
        // stored in this branch.
        await(() -> splash.mListOfReciveBase != null);
        assertEquals("", setting(SITE_URL));
        assertEquals(InternetActivity.class.getName(), nextActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Unlike an online launch, no service start is recorded, so SendDataToServer does not run
        // for an unknown site.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void failedSettingsRequestOpensNoInternetScreen() throws Exception {
        // Saved because the default factory is global to the JVM; without the restore in finally,
        // every later HTTPS test would fail as well.
        SSLSocketFactory trusted = HttpsURLConnection.getDefaultSSLSocketFactory();
        TrustManagerFactory trustNone = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // Loading with a null stream gives an empty keystore, so trust managers built from it
        // accept no certificate and every handshake fails.
        KeyStore empty = KeyStore.getInstance(KeyStore.getDefaultType());
        empty.load(null, null);
        trustNone.init(empty);
        SSLContext refusing = SSLContext.getInstance("TLS");
        refusing.init(null, trustNone.getTrustManagers(), null);
        HttpsURLConnection.setDefaultSSLSocketFactory(refusing.getSocketFactory());
        try {
            SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
            // Waits on isFinishing because a failed request leaves no setting to poll.
            await(splash::isFinishing);
            assertEquals(InternetActivity.class.getName(), nextActivity().getComponent().getClassName());
            assertEquals("", setting(SITE_URL));
        } finally {
            HttpsURLConnection.setDefaultSSLSocketFactory(trusted);
        }
    }
}
