package com.startapp.sdk.adsbase

import android.content.Context

/** Stand-in for the StartApp ad network, which is not rebuilt: it keeps the app id and shows no ad. */
object StartAppSDK {
    var appId = ""

    fun init(context: Context, appId: String, returnAds: Boolean) {
        this.appId = appId
    }
}
