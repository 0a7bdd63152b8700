/*
 * Decides at launch whether to fetch a remote configuration, show a connectivity or wrong-id
 * warning, or go straight to ads, then hands off to MainActivity. onCreate branches on
 * SettingsAlien switches and a fixed application id. The remote path runs loadUrlData, whose
 * callbacks write the fetched values into SettingsAlien's static fields before openAds reads them.
 * openAds either waits for an open ad to complete or calls openMain directly, and openMain delays
 * the launch of MainActivity by seven seconds. The class keeps no fields; all shared state lives
 * in SettingsAlien and Utils.
 */
package id.melvatro.webpdfreader.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.aliendroid.alienads.AlienOpenAds;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import id.melvatro.webpdfreader.R;
import id.melvatro.webpdfreader.config.SettingsAlien;
import id.melvatro.webpdfreader.config.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {

    @Override    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        Utils.CheckMrKim(SplashActivity.this);

        // With ON_OFF_ADS set to "1", the configuration comes from the network, so ad
        // initialization and the open ad wait for loadUrlData's response instead of running here.
        if (SettingsAlien.ON_OFF_ADS.equals("1")) {
            // Utils.APPID must equal this exact id string; any other value stops at the WrongPN
            // dialog and nothing is fetched.
            if ("id.melvatro.minimalisthousedesignmodel".equals(Utils.APPID)) {
                if (checkConnectivity()) {
                    loadUrlData();
                } else {
                    nointernetp();
                }
            } else {
                WrongPN();
            }
        } else {
            // This branch uses the SettingsAlien values already in memory; the id and network
            // checks apply only when ON_OFF_DATA is "1".
            if (SettingsAlien.ON_OFF_DATA.equals("1")) {
                if ("id.melvatro.minimalisthousedesignmodel".equals(Utils.APPID)) {
                    if (!checkConnectivity()) {
                        nointernetp();
                        // Returning keeps ads from being initialized while the no-internet dialog
                        // is showing.
                        return;
                    }
                } else {
                    // There is no return after this dialog, so an id mismatch here still falls
                    // through to ad initialization and openAds behind the dialog.
                    WrongPN();
                }
            }
            // Same sequence as the success path in loadUrlData: initialize, show the open ad, then
            // optionally the splash banner in layAds.
            Utils.CheckInitializeAds(SplashActivity.this);
            openAds();
            if (SettingsAlien.ON_OFF_BANNER_SPLASH.equals("1"))
                Utils.ShowBannerNatives(SplashActivity.this, (RelativeLayout) findViewById(R.id.layAds));
        }
    }

    // Fetches the remote ad configuration and applies it to SettingsAlien
    private void loadUrlData() {
        // Volley delivers both listeners on the main thread, so the callbacks can touch views and
        // start activities directly; the request is a GET despite the variable name.
        StringRequest postRequest = new StringRequest(Request.Method.GET, Utils.DATA,
                new Response.Listener<String>() {
                    @Override                    public void onResponse(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            // The response must be an object holding an "Ads" array. Each element
                            // overwrites every field below, so with several elements the last one
                            // wins and openAds runs once per element. An empty array writes
                            // nothing and never reaches openAds or openMain, so the splash stays
                            // on screen.
                            JSONArray jsonArray = object.getJSONArray("Ads");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                // getString, getInt and getBoolean throw JSONException when a key
                                // is missing or its value can't be converted; fields assigned
                                // before the failing key keep their new values.
                                SettingsAlien.STATUS_APP = jsonObject.getString("status_app");
                                SettingsAlien.LINK_REDIRECT = jsonObject.getString("link_redirect");

                                SettingsAlien.SELECT_MAIN_ADS = jsonObject.getString("select_main_ads");
                                SettingsAlien.SELECT_BACKUP_ADS = jsonObject.getString("select_backup_ads");

                                SettingsAlien.MAIN_ADS_BANNER = jsonObject.getString("main_ads_banner");
                                SettingsAlien.MAIN_ADS_INTERTITIAL = jsonObject.getString("main_ads_intertitial");

                                SettingsAlien.BACKUP_ADS_BANNER = jsonObject.getString("backup_ads_banner");
                                SettingsAlien.BACKUP_ADS_INTERTITIAL = jsonObject.getString("backup_ads_intertitial");

                                SettingsAlien.ADMOB_OPENADS = jsonObject.getString("open_ads_admob");
                                SettingsAlien.ALIEN_OPENADS = jsonObject.getString("open_ads_alien");
                                SettingsAlien.MAX_OPENADS = jsonObject.getString("open_ads_max");

                                SettingsAlien.INITIALIZE_MAIN_SDK = jsonObject.getString("initialize_sdk");
                                SettingsAlien.INITIALIZE_SDK_BACKUP_ADS = jsonObject


                                        .getString("initialize_sdk_backup_ads");
                                // Read as an int, so a numeric string such as "3" still converts,
                                // while "three" throws and lands in the catch block.
                                SettingsAlien.INTERVAL = jsonObject.getInt("interval_intertitial");

                                SettingsAlien.HIGH_PAYING_KEYWORD1 = jsonObject.getString("high_paying_keyword_1");

                                SettingsAlien.HIGH_PAYING_KEYWORD2 = jsonObject.getString("high_paying_keyword_2");

                                SettingsAlien.HIGH_PAYING_KEYWORD3 = jsonObject.getString("high_paying_keyword_3");

                                SettingsAlien.HIGH_PAYING_KEYWORD4 = jsonObject.getString("high_paying_keyword_4");

                                SettingsAlien.HIGH_PAYING_KEYWORD5 = jsonObject.getString("high_paying_keyword_5");

                                SettingsAlien.ON_OFF_BANNER_HOME = jsonObject.getString("on_off_banner_home");
                                SettingsAlien.ON_OFF_BANNER_SPLASH = jsonObject.getString("on_off_banner_splash");

                                SettingsAlien.ON_OFF_BANNER_EXIT_DIALOG = jsonObject.getString("on_off_banner_exit_dialog");
                                SettingsAlien.RANDOM_LIST = jsonObject.getString("random_list_content");
                                SettingsAlien.LIS_CATEGORY_HOME = jsonObject.getInt("jumlah_list_categori_home");
                                SettingsAlien.LIS_RECENT_HOME = jsonObject.getInt("jumlah_list_recent_home");

                                // getBoolean accepts a JSON boolean or the strings "true"/"false"
                                // in any case; anything else throws.
                                SettingsAlien.CHILD_DIRECT_GDPR = jsonObject.getBoolean("child_direct_gdpr");
                                SettingsAlien.PROTECT_APP = jsonObject.getBoolean("on_off_protect_app");

                                SettingsAlien.BASE_64_LICENSE_KEY = jsonObject.getString("license_key");

                                SettingsAlien.ONE_SIGNAL_API_KEY = jsonObject.getString("one_signal_api_key");

                                // Reached only after every key of this element parsed, so ads
                                // start with the remote values.
                                Utils.CheckInitializeAds(SplashActivity.this);
                                openAds();
                                if (SettingsAlien.ON_OFF_BANNER_SPLASH.equals("1"))
                                    Utils.ShowBannerNatives(SplashActivity.this, (RelativeLayout) findViewById(R.id.layAds));

                            }

                        } catch (JSONException e) {
                            // A parse failure skips ad initialization and the open ad, and only
                            // schedules MainActivity after the seven-second delay.
                            openMain();
                            if (SettingsAlien.ON_OFF_BANNER_SPLASH.equals("1"))
                                Utils.ShowBannerNatives(SplashActivity.this, (RelativeLayout) findViewById(R.id.layAds));
                            e.printStackTrace();
                        }
                    }                }, new Response.ErrorListener() {
            @Override            public void onErrorResponse(VolleyError error) {
                // A network or server failure takes the same fallback as a parse error, plus a
                // short toast showing the error text.
                openMain();
                if (SettingsAlien.ON_OFF_BANNER_SPLASH.equals("1"))
                    Utils.ShowBannerNatives(SplashActivity.this, (RelativeLayout) findViewById(R.id.layAds));
                Toast.makeText(SplashActivity.this, "Error" + error.toString(), Toast.LENGTH_SHORT).show();
            }        }
        );
        // A new queue is created for this single request.
        RequestQueue rQueue = Volley.newRequestQueue(SplashActivity.this);
        rQueue.add(postRequest);
    }

    private boolean checkConnectivity() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, so the null check must come
        // first; all three conditions must hold to return true.
        return activeNetwork != null && activeNetwork.isConnected() && activeNetwork.isAvailable();
    }

    /**
     * Each call starts its own timer, so two calls launch MainActivity twice. After 7000 ms the
     * splash is finished, so Back does not return to it.
     */
    public void openMain() {
        new CountDownTimer(7000, 1000) {
            // Ticks every 1000 ms but does nothing; only onFinish has an effect.
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                Intent main = new Intent(getBaseContext(), MainActivity.class);
                startActivity(main);
                finish();
            }
        }.start();
    }

    /**
     * Picks the open-ad unit by SELECT_MAIN_ADS: "ADMOB" uses ADMOB_OPENADS, "APPLOVIN-M" uses
     * MAX_OPENADS, and any other value skips the ad. ALIEN_OPENADS is not read here.
     */
    private void openAds() {
        if (SettingsAlien.SELECT_MAIN_ADS.equals("ADMOB")) {
            AlienOpenAds.LoadOpenAds(SettingsAlien.ADMOB_OPENADS, true, SettingsAlien.SELECT_MAIN_ADS);
            // MainActivity is scheduled only from the completion callback, so navigation waits for
            // the ad path to report completion, and the seven-second timer still runs after that.
            AlienOpenAds.AppOpenAdManager.showAdIfAvailable(SplashActivity.this, new AlienOpenAds.OnShowAdCompleteListener() {
                @Override
                public void onShowAdComplete() {
                    openMain();
                }
            });
        } else if (SettingsAlien.SELECT_MAIN_ADS.equals("APPLOVIN-M")) {
            AlienOpenAds.LoadOpenAds(SettingsAlien.MAX_OPENADS, true, SettingsAlien.SELECT_MAIN_ADS);
            AlienOpenAds.AppOpenAdManager.showAdIfAvailable(SplashActivity.this, new AlienOpenAds.OnShowAdCompleteListener() {
                @Override
                public void onShowAdComplete() {
                    openMain();
                }
            });
        } else {
            // Any other network name, an empty string for example, goes straight to the delayed
            // main screen.
            openMain();
        }
    }

    private void nointernetp() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this);
        // Not cancelable, so the user must pick one of the two buttons.
        builder.setCancelable(false);
        builder.setIcon(R.drawable.baseline_network_check_24);
        builder.setTitle("Bad Connection");
        builder.setMessage("No internet access, please activate the internet to use the app!");
        builder.setInverseBackgroundForced(true);
        builder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // "Close" still continues to MainActivity even without a network.
                finish();
                Intent main = new Intent(getBaseContext(), MainActivity.class);
                startActivity(main);
            }
        });
        builder.setNegativeButton("Reload", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // "Reload" only finishes this activity; nothing here starts it again.
                finish();
            }
        });
        builder.create().show();
    }

    /**
     * Its single, non-cancelable button closes the splash without starting MainActivity.
     */
    private void WrongPN() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this);
        builder.setCancelable(false);
        builder.setIcon(R.drawable.ic_baseline_warning_24);
        builder.setTitle(getString(R.string.wrong_pn));
        builder.setMessage(getString(R.string.wrong_pn_description));
        builder.setInverseBackgroundForced(true);
        builder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
            @Override            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.create().show();
    }

}
