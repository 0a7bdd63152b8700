/*
 * Robolectric tests of the push message service and the photo update service. receive feeds a data
 * message straight to the messaging service and returns the intent behind the one notification it
 * posts. The update tests point PhotoSource at a test server, run the service and compare the
 * exact list of requests it made. They restore the static category list afterwards.
 */
package id.melvatro.minimalisthousedesignmodel.service

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.util.Log
import com.google.firebase.messaging.RemoteMessage
import db.PhotoSource
import id.melvatro.minimalisthousedesignmodel.R
import id.melvatro.minimalisthousedesignmodel.presentation.main.SplashActivity
import id.melvatro.webpdfreader.TestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import standin.StandInServer
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class ServicesTest {
    private val app get() = RuntimeEnvironment.getApplication()

    // Hands a message to the service as Firebase would; returns the intent that its notification opens.
    private fun receive(vararg data: Pair<String, String>): Intent {
        val notifications = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Clearing first makes single() fail unless this message posted exactly one notification.
        notifications.cancelAll()
        val service = Robolectric.setupService(MyFirebaseMessagingService::class.java)
        service.onMessageReceived(RemoteMessage.Builder("app@fcm").setData(mapOf(*data)).build())
        val notification = shadowOf(notifications).allNotifications.single()
        assertEquals("Hello", shadowOf(notification).contentTitle)
        assertEquals("News", shadowOf(notification).contentText)
        return shadowOf(notification.contentIntent).savedIntent
    }

    @Test
    fun messageShowsANotificationThatOpensTheSplashOrTheLink() {
        assertEquals(SplashActivity::class.java.name, receive("title" to "Hello", "body" to "News").component!!.className)
        // A plain message starts no service.
        assertNull(shadowOf(app).peekNextStartedService())
        val link = receive("title" to "Hello", "body" to "News", "moreapp" to "https://example.com/app")
        // A moreapp value turns the notification into a VIEW intent for that link.
        assertEquals(Intent.ACTION_VIEW to "https://example.com/app", link.action to link.dataString)
    }

    @Test
    fun updateMessageStartsTheUpdateService() {
        receive("title" to "Hello", "body" to "News", "update" to "yes")
        assertEquals(UpdateDataService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    }

    @Test
    fun updateServiceFetchesTheNewestPageOfEachCategory() {
        val server = TestSupport.startServer()
        PhotoSource.baseUrl = server.url() + "/"
        PhotoSource.categories = listOf("Nature", "Unknown", "City")
        try {
            val controller = Robolectric.buildService(UpdateDataService::class.java).create()
            // create() alone already posts the foreground notification with the update text.
            val notice = shadowOf(controller.get()).lastForegroundNotification
            assertEquals(app.getString(R.string.update_photo), shadowOf(notice).contentText)

            controller.startCommand(0, 1)
            // Five requests are expected: a count for each category, lowercased, then the newest
            // page only for each category whose count succeeded. That is page 2 for nature and
            // page 1 for city. Unknown gets no page request and one error is logged, yet city is
            // still fetched after it.
            TestSupport.waitFor { server.requests.size == 5 }
            val page = "/photos?key=" + PhotoSource.key + "&page="
            assertEquals(listOf("/count/nature", page + "nature2", "/count/unknown", "/count/city", page + "city1"), server.requests)
            assertEquals(1, ShadowLog.getLogsForTag("App").count { it.type == Log.ERROR })
        } finally {
            // categories is static, so it is put back to the two categories the other tests
            // expect.
            PhotoSource.categories = listOf("Nature", "City")
            server.stop()
        }
    }

    @Test
    fun updateServiceLogsAPageThatTheServerRefuses() {
        val root = Files.createTempDirectory("photos")
        // A one-photo nature album whose file key is not the one the app sends, so the server
        // refuses the page request with 403.
        root.resolve("photos.json").toFile().writeText("""{"key": "other", "perPage": 2, "photos": [{"album": "nature"}]}""")
        val server = StandInServer(0, root)
        PhotoSource.baseUrl = server.url() + "/"
        PhotoSource.categories = listOf("Nature")
        try {
            Robolectric.buildService(UpdateDataService::class.java).create().startCommand(0, 1)
            TestSupport.waitFor { ShadowLog.getLogsForTag("App").any { it.msg.contains("403") } }
            // One photo gives one page, nature1; the refusal is logged and nothing more is
            // requested.
            assertEquals(listOf("/count/nature", "/photos?key=" + PhotoSource.key + "&page=nature1"), server.requests)
        } finally {
            PhotoSource.categories = listOf("Nature", "City")
            server.stop()
        }
    }
}
