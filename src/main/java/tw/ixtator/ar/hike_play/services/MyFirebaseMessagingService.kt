/*
 * Firebase Cloud Messaging service that logs token refreshes and turns each incoming push into a
 * system notification. A message carrying a data payload is read from its "title" and "body" keys,
 * and otherwise the notification payload is used. Both paths fall back to fixed default text and
 * end in showNotification, which ensures the channel exists and posts a high-priority notification
 * that opens MainActivity.
 */
package tw.ixtator.ar.hike_play.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import tw.ixtator.ar.hike_play.R
import tw.ixtator.ar.hike_play.ui.activity.MainActivity
import tw.ixtator.ar.hike_play.utils.Utils

class MyFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * The token argument is only logged here, and the current token is fetched again through
     * Utils.getCurrentFcmToken.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Utils.getCurrentFcmToken(this)
        Log.d(TAG, "Refreshed token: $token")
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        // A non-empty data map takes precedence, so a message carrying both payloads ignores its
        // notification title and body.
        if (remoteMessage.data.isNotEmpty()) {
            //收 data 推播
            Log.d(TAG, "收到 data 推播: remoteMessage.data - ${remoteMessage.data}")

            // A missing key falls back to the default text, so a data message with neither key
            // still yields a notification.
            val body = remoteMessage.data["body"] ?: "你有一則新通知"
            val title = remoteMessage.data["title"] ?: "推播通知"
            Log.d(TAG, "收到 data 推播: $title - $body")
            showNotification(title, body)

        } else {
            //收 notification 推播
            val title = remoteMessage.notification?.title ?: "推播通知"
            val body = remoteMessage.notification?.body ?: "你有一則新通知"
            Log.d(TAG, "收到 notification 推播: $title - $body")
            showNotification(title, body)
        }
    }


    /**
     * Creating a channel that already exists with this id does not create another one, so calling
     * this before every notification is harmless.
     */
    private fun createNotificationChannel(mCtx: Context) {
        val channelId = CHANNEL_ID
        val channelName = "一般通知"
        val importance = NotificationManager.IMPORTANCE_HIGH
        val channel = NotificationChannel(channelId, channelName, importance)
        channel.description = "這是用來接收一般推播的頻道"
        channel.setShowBadge(true)
        channel.enableLights(true)
        val notificationManager = mCtx.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)
    }

    private fun showNotification(title: String, msg: String) {

        val bigTextStyle = NotificationCompat.BigTextStyle()
        bigTextStyle.bigText(msg)

        val timeInMillis = System.currentTimeMillis()
        val mBuilder =
            NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(msg)
                .setTicker(msg)
                .setWhen(timeInMillis)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setVibrate(longArrayOf(1000, 500, 1000, 400, 1000, 300, 1000, 200, 1000, 100))
                .setLargeIcon(
                    BitmapFactory.decodeResource(
                        resources,
                        R.mipmap.ic_launcher_foreground
                    )
                )
                .setSmallIcon(R.mipmap.ic_launcher_foreground)
                .setColor(ContextCompat.getColor(this, R.color.blue1))
                .setStyle(bigTextStyle)
                .setLights(Color.BLACK, 10, 10)


        val intent = Intent(this, MainActivity::class.java)
        // Request code 0 with no extras means every notification resolves to the same
        // PendingIntent that starts MainActivity.
        val contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_MUTABLE)
        mBuilder.setContentIntent(contentIntent)
        // The channel has to exist before notify, or the notification posted to "default_channel"
        // is not shown.
        createNotificationChannel(this)

        // The id is the current time in milliseconds truncated to its low 32 bits, so
        // notifications posted at different milliseconds get different ids and do not replace each
        // other.
        val id = System.currentTimeMillis().toInt()
        NotificationManagerCompat.from(this)
            .notify(id, mBuilder.build())
    }

    companion object {
        private const val TAG = "MyFCMService"
        private const val CHANNEL_ID = "default_channel"
    }

}
