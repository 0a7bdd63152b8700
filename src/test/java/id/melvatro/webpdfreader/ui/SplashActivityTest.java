package id.melvatro.webpdfreader.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;



import id.melvatro.webpdfreader.R;
import id.melvatro.webpdfreader.TestSupport;
import id.melvatro.webpdfreader.config.SettingsAlien;
import id.melvatro.webpdfreader.config.Utils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Rule
    public final TestSupport.Server standIn = new TestSupport.Server();

    private boolean opensMain(SplashActivity splash) {
        android.content.Intent next = shadowOf(splash).peekNextStartedActivity();
        return next != null && next.getComponent().getClassName().equals(MainActivity.class.getName());
    }

    @Test
    public void readsAdsIntoSettingsThenOpensMain() throws Exception {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        TestSupport.waitFor(() -> opensMain(splash));
        assertEquals("ADMOB", SettingsAlien.SELECT_MAIN_ADS);
        assertEquals(3, SettingsAlien.LIS_RECENT_HOME);
        assertEquals(3, SettingsAlien.INTERVAL);
    }

    @Test
    public void serverErrorStillOpensMain() throws Exception {
        Utils.DATA = standIn.server.url() + "/missing.json";
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        TestSupport.waitFor(() -> opensMain(splash));
        assertEquals("", SettingsAlien.SELECT_MAIN_ADS);
    }

    @Test
    public void noNetworkShowsBadConnection() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Robolectric.setupActivity(SplashActivity.class);
        assertEquals("Bad Connection", TestSupport.latestDialogTitle());
    }

    @Test
    public void otherPackageShowsWrongPackageAndStops() {
        Utils.APPID = "com.example.copy";
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        assertEquals(splash.getString(R.string.wrong_pn), TestSupport.latestDialogTitle());
        TestSupport.clickDialogClose();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).peekNextStartedActivity());
    }

    @Test
    public void protectedAppIsRefusedByTheLicenceServer() {
        SettingsAlien.PROTECT_APP = true;
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        assertEquals("Unlicensed", TestSupport.latestDialogTitle());
        TestSupport.clickDialogClose();
        assertTrue(splash.isFinishing());

        SettingsAlien.PROTECT_APP = true;
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertEquals("Unlicensed", TestSupport.latestDialogTitle());
        TestSupport.clickDialogClose();
        assertTrue(main.isFinishing());
    }
}
