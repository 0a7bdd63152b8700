/*
 * Shows the splash screen and checks Google Play for an app update before it sets up ads. If the
 * check fails, finds no update, or the flexible update flow returns, control reaches
 * loadAdsConfig. That method either asks SplashViewModel to fetch a remote ad configuration or,
 * when there is no URL, sets up ads at once. initAds reads the shared AdsConfig values. It also
 * runs from the observer on appUpdateData, so ad setup repeats on each emission of that LiveData.
 */
package id.melvatro.minimalisthousedesignmodel.presentation.main

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer

import ads.AdsConfig
import ads.AdsManager

import com.google.android.gms.internal.ads.rm
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.startapp.sdk.adsbase.StartAppSDK
import com.unity3d.ads.UnityAds

import event.AdsEvent

import id.melvatro.minimalisthousedesignmodel.R

import org.greenrobot.eventbus.EventBus
import org.koin.androidx.viewmodel.ext.android.viewModel

import support.ActivityHolder

import viewmodel.SplashViewModel

class SplashActivity : AppCompatActivity() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    private val viewModel: SplashViewModel by viewModel()
    /**
     * Request code that links the update flow's result to the branch in onActivityResult.
     */
    private val updateRequestCode = 123

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        // Set before any path can reach initAds, which calls into AdsManager.
        AdsManager.activityHolder = ActivityHolder(this)

        viewModel.appUpdateData.observe(this, observeAppUpdateData())

        val appUpdateManager = AppUpdateManagerFactory.create(this)
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    AppUpdateType.FLEXIBLE,
                    this,
                    updateRequestCode
                )
            } else {
                loadAdsConfig()
            }
        }.addOnFailureListener {
            loadAdsConfig()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == updateRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // update berhasil
            } else {
                Toast.makeText(this, "Failed to update application", Toast.LENGTH_SHORT).show()
            }
            // Ad setup continues whether the user accepted the update or not.
            loadAdsConfig()
        }
    }

    private fun loadAdsConfig() {
        val url = db.AdsSource.url
        // A blank URL skips the remote fetch: ads are set up from the values AdsConfig already
        // holds, and AdsEvent(false) is posted on the default EventBus.
        if (url.isNotBlank())
            viewModel.loadAdsConfig(url)
        else {
            viewModel.emptyUrlAds()
            initAds()
            EventBus.getDefault().post(AdsEvent(false))
        }
    }

    private fun initAds() {
        if (AdsConfig.startAppId.isNotEmpty()) {
            if (AdsConfig.networks.contains("STARTAPP"))
                StartAppSDK.init(this, AdsConfig.startAppId, false)
        }
        if (AdsConfig.unityGameId.isNotEmpty()) {
            if (AdsConfig.networks.contains("UNITY"))
                UnityAds.initialize(this, AdsConfig.unityGameId, false, rm())
        }
        // The first entry of networks picks the primary network. For example, networks ["UNITY",
        // "ADMOB"] takes the UNITY branch here and matches no branch in the load step below.
        when (AdsConfig.networks[0]) {
            "ADMOB" -> {
                if (AdsConfig.admobPrimaryId.isNotEmpty())
                    AdsManager.initAdmob()
            }
            "UNITY" -> {
                AdsManager.initNetwork(3, "UNITY")
            }
            "STARTAPP" -> {
                if (AdsConfig.startAppId.isNotEmpty())
                    AdsManager.initStartApp()
            }
        }
        // Second pass that loads ads for the primary network. UNITY has no branch here, and the
        // ADMOB load is gated on the secondary ID rather than the primary one.
        when (AdsConfig.networks[0]) {
            "ADMOB" -> {
                if (AdsConfig.admobSecondaryId.isNotEmpty())
                    AdsManager.loadAdmob()
            }
            "STARTAPP" -> {
                if (AdsConfig.startAppId.isNotEmpty())
                    AdsManager.loadStartApp()
            }
        }
    }

    /**
     * The emitted value is ignored, so any change to appUpdateData triggers initAds.
     */
    private fun observeAppUpdateData() = Observer<Any?> {
        initAds()
    }
}
