package ads

import com.google.android.gms.ads.MobileAds
import support.ActivityHolder

// Starts the ad network that serves the app's ads; the networks themselves are stand-ins (stubs/).
object AdsManager {
    var activityHolder: ActivityHolder? = null
    var network = ""
    var interstitialUnit = ""

    fun initAdmob() {
        MobileAds.initialize(activityHolder!!.activity)
        network = "ADMOB"
    }

    fun initNetwork(type: Int, name: String) {
        network = name
    }

    fun initStartApp() {
        network = "STARTAPP"
    }

    fun loadAdmob() {
        interstitialUnit = AdsConfig.admobSecondaryId
    }

    fun loadStartApp() {
        interstitialUnit = AdsConfig.startAppId
    }
}
