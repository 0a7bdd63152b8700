package db

object AdsSource {
    // The ads config JSON; blank: the defaults of ads.AdsConfig.
    var url = ""
}
