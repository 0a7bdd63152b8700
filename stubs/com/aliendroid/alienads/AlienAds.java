package com.aliendroid.alienads;

import android.app.Activity;
import android.widget.RelativeLayout;

/** Stand-in for the AlienAds SDK's ad networks, which are not rebuilt here: it shows no ad. */
public class AlienAds {
    public static void initialize(Activity activity, String network, String sdkId) {
    }

    public static void showBanner(Activity activity, RelativeLayout layout, String network, String unitId) {
    }

    public static void showInterstitial(Activity activity, String network, String unitId, int count, int interval) {
    }
}
