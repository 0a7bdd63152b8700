/*
 * Robolectric tests of the splash and privacy policy screens. The test registers itself on the
 * default EventBus to record each AdsEvent. The ad network ids and the config URL are static, so
 * they are blanked or reset around every test; a non-empty value then shows that the splash has
 * set it.
 */
package id.melvatro.minimalisthousedesignmodel.presentation.main

import ads.AdsConfig
import ads.AdsManager
import com.startapp.sdk.adsbase.StartAppSDK
import com.unity3d.ads.UnityAds
import db.AdsSource
import event.AdsEvent
import id.melvatro.webpdfreader.TestSupport
import kotlinx.android.synthetic.main.activity_privacy_policy.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    @get:Rule
    val standIn = TestSupport.Server()
    private val events = mutableListOf<AdsEvent>()

    @Subscribe
    fun onAdsEvent(event: AdsEvent) {
        events.add(event)
    }

    @Before
    fun setUp() {
        EventBus.getDefault().register(this)
        AdsManager.network = ""
        StartAppSDK.appId = ""
        UnityAds.gameId = ""
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(this)
        AdsSource.url = ""
        AdsConfig.setDefaults()
    }

    // The Play Store is not on this machine, so the update check fails and the splash goes on to the config.
    @Test
    fun blankUrlStartsTheDefaultNetworks() {
        Robolectric.setupActivity(SplashActivity::class.java)
        TestSupport.waitFor { events.isNotEmpty() }
        // With no config URL, the splash falls back to AdsConfig's defaults, posts a single
        // AdsEvent(false) and picks ADMOB with the default interstitial unit.
        assertEquals(listOf(AdsEvent(false)), events)
        assertEquals("ADMOB", AdsManager.network)
        assertEquals("default-admob-interstitial", AdsManager.interstitialUnit)
    }

    @Test
    fun configFromTheServerNamesTheNetworks() {
        AdsSource.url = standIn.server.url() + "/ads.json"
        Robolectric.setupActivity(SplashActivity::class.java)
        // Waiting on the network name, which setUp left empty, tells when the fetched config has
        // been applied.
        TestSupport.waitFor { AdsManager.network.isNotEmpty() }
        assertEquals("STARTAPP", AdsManager.network)
        assertEquals("startapp-1", StartAppSDK.appId)
        assertEquals("unity-1", UnityAds.gameId)
        // When the config comes from the server, no AdsEvent is posted.
        assertTrue(events.isEmpty())
    }

    @Test
    fun privacyPolicyShowsTheBundledPageAndBackWalksItsHistory() {
        val activity = Robolectric.setupActivity(PrivacyPolicyActivity::class.java)
        val webView = shadowOf(activity.webView)
        assertEquals("file:///android_asset/privacy_police.html", webView.lastLoadedUrl)
        // With history, back steps the WebView back once and keeps the activity; without history,
        // back finishes the activity.
        webView.setCanGoBack(true)
        activity.onBackPressed()
        assertEquals(1, webView.goBackInvocations)
        assertFalse(activity.isFinishing)
        webView.setCanGoBack(false)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
