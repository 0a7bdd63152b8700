/*
 * Static fields hold the settings that every screen shares: the ad switches, which ad network is
 * main and which is backup with their unit ids, the home list sizes and the protection flags.
 */
package id.melvatro.webpdfreader.config;

// Settings of the app; the splash fills them from the remote JSON's "Ads" array.
public class SettingsAlien {
    /**
     * The string "1" means on; MainActivity compares ON_OFF_DATA with "1" before it fetches the
     * remote list.
     */
    public static String ON_OFF_ADS = "1";
    public static String ON_OFF_DATA = "1";
    public static String STATUS_APP = "";
    public static String LINK_REDIRECT = "";
    public static String SELECT_MAIN_ADS = "";
    public static String SELECT_BACKUP_ADS = "";
    public static String MAIN_ADS_BANNER = "";
    public static String MAIN_ADS_INTERTITIAL = "";
    public static String BACKUP_ADS_BANNER = "";
    public static String BACKUP_ADS_INTERTITIAL = "";
    public static String ADMOB_OPENADS = "";
    public static String ALIEN_OPENADS = "";
    public static String MAX_OPENADS = "";
    public static String INITIALIZE_MAIN_SDK = "";
    public static String INITIALIZE_SDK_BACKUP_ADS = "";
    /**
     * Passed with every interstitial request to AlienAds.showInterstitial, together with the
     * caller's count.
     */
    public static int INTERVAL = 0;
    public static String HIGH_PAYING_KEYWORD1 = "";
    public static String HIGH_PAYING_KEYWORD2 = "";
    public static String HIGH_PAYING_KEYWORD3 = "";
    public static String HIGH_PAYING_KEYWORD4 = "";
    public static String HIGH_PAYING_KEYWORD5 = "";
    public static String ON_OFF_BANNER_HOME = "";
    public static String ON_OFF_BANNER_SPLASH = "";
    public static String ON_OFF_BANNER_EXIT_DIALOG = "";
    public static String RANDOM_LIST = "";
    /**
     * These cap how many categories and newest PDFs the main screen shows; each is 10 unless set
     * otherwise.
     */
    public static int LIS_CATEGORY_HOME = 10;
    public static int LIS_RECENT_HOME = 10;
    public static boolean CHILD_DIRECT_GDPR = false;
    /**
     * When true, Utils has the licence server check BASE_64_LICENSE_KEY against the package name.
     */
    public static boolean PROTECT_APP = false;
    public static String BASE_64_LICENSE_KEY = "";
    public static String ONE_SIGNAL_API_KEY = "";
}
