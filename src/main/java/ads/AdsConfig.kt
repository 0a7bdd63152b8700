package ads

// Which ad networks the app uses, and their ids; networks is never empty.
object AdsConfig {
    var startAppId = ""
    var networks = emptyList<String>()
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
