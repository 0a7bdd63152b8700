package com.google.android.gms.ads

import android.content.Context

/** Stand-in for the AdMob ad network, which is not rebuilt: it shows no ad. */
object MobileAds {
    fun initialize(context: Context) {
    }
}
