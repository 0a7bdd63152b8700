package ads

// Which ad networks the app uses, and their ids.
object AdsConfig {
    var startAppId = ""
    var networks = listOf("ADMOB")
    var unityGameId = ""
    var admobPrimaryId = ""
    var admobSecondaryId = ""

    init {
        setDefaults()
    }

    fun setDefaults() {
        startAppId = ""
        networks = listOf("ADMOB")
        unityGameId = ""
        admobPrimaryId = "default-admob-app"
        admobSecondaryId = "default-admob-interstitial"
    }
}
