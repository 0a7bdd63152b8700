/*
 * Fetches a JSON document over HTTP, copies its ad ids and network list into the static AdsConfig,
 * then posts the parsed object to appUpdateData for observers. Each fetch is added to disposables,
 * which onCleared clears, so a pending fetch is dropped with the ViewModel. emptyUrlAds takes
 * AdsConfig's defaults instead of fetching.
 */
package viewmodel

import ads.AdsConfig
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.JsonObject
import com.google.gson.Gson
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import okhttp3.OkHttpClient
import okhttp3.Request
import support.SchedulerProvider
import support.with

class SplashViewModel(private val schedulerProvider: SchedulerProvider) : ViewModel() {

    val appUpdateData = MutableLiveData<Any?>()
    private val disposables = CompositeDisposable()

    // Reads the ads config JSON at the url into AdsConfig, then sets appUpdateData.
    fun loadAdsConfig(url: String) {
        disposables.add(Single.fromCallable {
            OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
                if (!response.isSuccessful) throw IllegalStateException("Ads config: HTTP ${response.code()}")
                Gson().fromJson(response.body()!!.string(), JsonObject::class.java)
            }
        }
            .with(schedulerProvider)
            .subscribe({ json ->
                AdsConfig.startAppId = json["startAppId"].asString
                AdsConfig.networks = json["networks"].asJsonArray.map { it.asString }
                AdsConfig.unityGameId = json["unityGameId"].asString
                AdsConfig.admobPrimaryId = json["admobPrimaryId"].asString
                AdsConfig.admobSecondaryId = json["admobSecondaryId"].asString
                // AdsConfig is filled before appUpdateData changes, so an observer of
                // appUpdateData already reads the new ids.
                appUpdateData.value = json
            }, te.a_2::b))
    }

    fun emptyUrlAds() {
        AdsConfig.setDefaults()
    }

    override fun onCleared() {
        disposables.clear()
    }
}
