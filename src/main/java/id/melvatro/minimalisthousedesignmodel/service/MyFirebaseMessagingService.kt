/*
 * Handles incoming Firebase Cloud Messaging messages and reads only their data payload. If the key
 * update equals yes, it starts UpdateDataService, as a foreground service on Android O and later.
 * If a title or body is present, it posts a notification that opens either the moreapp link or
 * SplashActivity.
 */
package id.melvatro.minimalisthousedesignmodel.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build

import androidx.core.app.NotificationCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import id.melvatro.minimalisthousedesignmodel.R
import id.melvatro.minimalisthousedesignmodel.presentation.main.SplashActivity

import java.util.Random

class MyFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        if (remoteMessage.data.getOrDefault("update", null) == "yes") {
            val updateDataService = Intent(this, UpdateDataService::class.java)
            // From Android O, this service must use startForegroundService, and UpdateDataService
            // then calls startForeground in its onCreate.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                startForegroundService(updateDataService)
            else
                startService(updateDataService)
        }

        val title = remoteMessage.data.getOrDefault("title", null)
        val body = remoteMessage.data.getOrDefault("body", null)
        // A message that carries only the update flag shows no notification. Either title or body
        // is enough to show one, and the other may be null.
        if (title == null && body == null) return

        val linkMoreApp = remoteMessage.data.getOrDefault("moreapp", "")
        // A non-empty moreapp value becomes an ACTION_VIEW intent, so the link opens in whichever
        // app handles its URI.
        val intent: Intent = if (linkMoreApp.isNotEmpty()) {
            Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(linkMoreApp)
            }
        } else {
            Intent(this, SplashActivity::class.java)
        }

        // Request code 0 with FLAG_UPDATE_CURRENT means a PendingIntent that matches an existing
        // one is reused, with its extras replaced.
        val pendingIntent = PendingIntent.getActivity(
            this,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )

        val channelId = this.getString(R.string.app_notification_channel_id)
        val defaultSoundUri =
            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder =
            NotificationCompat.Builder(
                this,
                channelId
            )
                .setLargeIcon(
                    BitmapFactory.decodeResource(
                        this.resources,
                        R.drawable.iconapp
                    )
                )
                .setSmallIcon(R.drawable.iconapp)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)

        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from Android O, and creating a channel whose ID already exists does
        // not duplicate it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            notificationManager.createNotificationChannel(
                NotificationChannel(
                    channelId,
                    this.getString(R.string.app_notification_channel_name),
                    NotificationManager.IMPORTANCE_HIGH
                )
            )
        // A random ID from 0 to 59999 stops most notifications from replacing earlier ones, which
        // an equal ID would do.
        notificationManager.notify(
            Random().nextInt(60000),
            notificationBuilder.build()
        )
    }
}
