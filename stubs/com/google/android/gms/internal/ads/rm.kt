package com.google.android.gms.internal.ads

import com.unity3d.ads.IUnityAdsInitializationListener

/** Stand-in for a shrunk name: the app's Unity init listener; nothing follows the init. */
class rm : IUnityAdsInitializationListener {
    override fun onInitializationComplete() {
    }
}
