/*
 * Prefetches photos for each category in db.PhotoSource in the background while showing a
 * foreground notification. onCreate builds the notification channel and calls startForeground, so
 * the service is in the foreground before onHandleIntent runs on the IntentService worker thread.
 * For each category it asks ApiService for a photo count, turns the count into a page ID and
 * requests that page with db.PhotoSource.key. Every subscription goes into one
 * CompositeDisposable, which onDestroy clears.
 */
package id.melvatro.minimalisthousedesignmodel.service

import android.app.IntentService
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.os.Build
import android.os.IBinder

import androidx.core.app.NotificationCompat

import api.ApiService

import id.melvatro.minimalisthousedesignmodel.R
import id.melvatro.minimalisthousedesignmodel.presentation.main.SplashActivity

import io.reactivex.disposables.CompositeDisposable

import java.util.Random

import kotlin.math.ceil

import org.koin.android.ext.android.inject

import te.a_2

class UpdateDataService : IntentService("UpdateDataService") {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    private val disposables = CompositeDisposable()
    private val apiService: ApiService by inject()

    override fun onBind(intent: Intent?): IBinder? {
        throw UnsupportedOperationException("Not yet implemented")
    }

    /**
     * Needed when the service is started through startForegroundService, as
     * MyFirebaseMessagingService does on Android O and later, because the service must then call
     * startForeground soon after it starts.
     */
    override fun onCreate() {
        super.onCreate()
        val pendingIntent = PendingIntent.getActivity(
            this,
            DEFAULT_VALUE,
            Intent(this, SplashActivity::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        val channelId = this.getString(R.string.update_notification_channel_id)
        val defaultSoundUri =
            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder =
            NotificationCompat.Builder(
                this,
                channelId
            )
                .setSmallIcon(R.drawable.iconapp)
                .setLargeIcon(
                    BitmapFactory.decodeResource(
                        this.resources,
                        R.drawable.iconapp
                    )
                )
                .setContentTitle(this.getString(R.string.app_name))
                .setContentText(this.getString(R.string.update_photo))
                .setAutoCancel(false)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)

        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            notificationManager.createNotificationChannel(
                NotificationChannel(
                    channelId,
                    this.getString(R.string.update_notification_channel_name),
                    NotificationManager.IMPORTANCE_HIGH
                )
            )
        // Random ID from 0 to 59999 for the ongoing notification; tapping it opens SplashActivity.
        startForeground(
            Random().nextInt(60000),
            notificationBuilder.build()
        )
    }

    override fun onDestroy() {
        // Disposes every subscription still held, before the superclass teardown.
        disposables.clear()
        super.onDestroy()
    }

    override fun onHandleIntent(intent: Intent?) {
        db.PhotoSource.categories.forEach {
            // The lowercased category name is used both in the count request and in the page ID.
            val photoType = it.toLowerCase()
            val disposable = apiService.getPhotoCount(photoType)
                .subscribe({
                    // The quotient it / perPage is converted to double, rounded up and increased
                    // by one. For example, a quotient of 2 for category "kitchen" gives pageNumber
                    // 3 and pageId "kitchen3".
                    val pageNumber =
                        ceil(
                            (it / db.PhotoSource.perPage).toDouble()
                        ).toInt() + 1
                    val pageId = photoType + pageNumber
                    val disposableService =
                        apiService.getPhoto(db.PhotoSource.key, pageId)
                            .subscribe({}, ErrorLogger)
                    disposables.add(disposableService)
                }, ErrorLogger)
            disposables.add(disposable)
        }
    }

    /**
     * Shared onError callback for the count and photo subscriptions, so failures of either request
     * come here instead of reaching RxJava's global error handler.
     */
    private object ErrorLogger : (Throwable) -> Unit {
        override fun invoke(error: Throwable) {
            a_2.b(error)
        }
    }
}
