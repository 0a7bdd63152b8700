package com.google.android.gms.ads

import android.content.Context

/** Stand-in for the AdMob ad network, which is not rebuilt: it notes the start and shows no ad. */
object MobileAds {
    var initialized = false

    fun initialize(context: Context) {
        initialized = true
    }
}
