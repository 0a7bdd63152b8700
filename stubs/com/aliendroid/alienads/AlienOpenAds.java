package com.aliendroid.alienads;

import android.app.Activity;

/** Stand-in for the AlienAds SDK's open ad: there is never an ad to show, so showing completes at once. */
public class AlienOpenAds {
    public interface OnShowAdCompleteListener {
        void onShowAdComplete();
    }

    public static void LoadOpenAds(String unitId, boolean show, String network) {
    }

    public static class AppOpenAdManager {
        public static void showAdIfAvailable(Activity activity, OnShowAdCompleteListener listener) {
            listener.onShowAdComplete();
        }
    }
}
