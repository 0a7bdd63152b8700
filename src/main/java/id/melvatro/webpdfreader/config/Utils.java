/*
 * Static helpers that tie SettingsAlien to the screens: a licence check, ad network start-up, and
 * banner and interstitial display through AlienAds. Each helper reads its ids from SettingsAlien
 * at call time, so values set before the call take effect.
 */
package id.melvatro.webpdfreader.config;

import android.app.Activity;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;

import com.aliendroid.alienads.AlienAds;

import id.melvatro.webpdfreader.BuildConfig;

import licence.LicenceServer;

public class Utils {
    public static String APPID = BuildConfig.APPLICATION_ID;
    // The remote JSON; by default the stand-in server of stubs/ on this machine.
    public static String DATA = "http://127.0.0.1:8080/alien_pdf.json";

    // The app's protection check: when PROTECT_APP is on, the licence server must accept the key.
    public static void CheckMrKim(Activity activity) {
        // Because of &&, the licence server is never called when PROTECT_APP is false.
        if (SettingsAlien.PROTECT_APP
                && !LicenceServer.check(activity.getPackageName(), SettingsAlien.BASE_64_LICENSE_KEY)) {
            // Back presses and outside taps cannot dismiss the dialog, and its only button
            // finishes the activity.
            new AlertDialog.Builder(activity)
                    .setCancelable(false)
                    .setTitle("Unlicensed")
                    .setMessage("This copy of the app has no valid licence.")
                    .setPositiveButton("Close", (dialog, which) -> activity.finish())
                    .show();
        }
    }

    public static void CheckInitializeAds(Activity activity) {
        // The main network starts first and then the backup, each with its own SDK initialisation
        // value.
        AlienAds.initialize(activity, SettingsAlien.SELECT_MAIN_ADS, SettingsAlien.INITIALIZE_MAIN_SDK);
        AlienAds.initialize(activity, SettingsAlien.SELECT_BACKUP_ADS, SettingsAlien.INITIALIZE_SDK_BACKUP_ADS);
    }

    public static void ShowBannerNatives(Activity activity, RelativeLayout layout) {
        AlienAds.showBanner(activity, layout, SettingsAlien.SELECT_MAIN_ADS, SettingsAlien.MAIN_ADS_BANNER);
    }

    /**
     * count and INTERVAL are passed through unchanged; AlienAds decides from them whether an ad
     * shows.
     */
    public static void ShowInterstitialAds(Activity activity, int count) {
        AlienAds.showInterstitial(activity, SettingsAlien.SELECT_MAIN_ADS, SettingsAlien.MAIN_ADS_INTERTITIAL,
                count, SettingsAlien.INTERVAL);
    }
}
