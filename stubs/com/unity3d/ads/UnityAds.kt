package com.unity3d.ads

import android.content.Context

/** Stand-in for the Unity ad network, which is not rebuilt: it keeps the game id and shows no ad. */
object UnityAds {
    var gameId = ""

    fun initialize(context: Context, gameId: String, testMode: Boolean, listener: IUnityAdsInitializationListener) {
        this.gameId = gameId
        listener.onInitializationComplete()
    }
}

interface IUnityAdsInitializationListener {
    fun onInitializationComplete()
}
