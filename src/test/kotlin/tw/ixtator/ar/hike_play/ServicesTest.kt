/*
 * Drives two services directly under Robolectric. The messaging service is handed RemoteMessage
 * objects, and the notifications it posts are read back from the NotificationManager shadow. Title
 * and body come from the data map ahead of the notification part, with default texts for missing
 * fields, and a new token is stored encrypted. The foreground service is built from the intent
 * MainActivity starts, and it must warn only while it runs, the fix is missing and an activity is
 * counted open.
 */
package tw.ixtator.ar.hike_play

import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import tw.ixtator.ar.hike_play.AppTestSupport.waitUntil
import tw.ixtator.ar.hike_play.services.MyFirebaseMessagingService
import tw.ixtator.ar.hike_play.services.MyForeGroundService
import tw.ixtator.ar.hike_play.ui.activity.MainActivity
import tw.ixtator.ar.hike_play.utils.AESUtil
import tw.ixtator.ar.hike_play.utils.SharePref

/** Jobs 12 and 13: push messages become notifications; the GPS watch warns without a fix. */
@RunWith(RobolectricTestRunner::class)
class ServicesTest {

    private val server = AppTestSupport.server()
    private lateinit var app: HIKEMountainApp

    @Before
    fun setUp() {
        app = AppTestSupport.freshApp()
    }

    private fun posted(): List<Notification> =
        shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    private fun deliver(service: MyFirebaseMessagingService, message: RemoteMessage) {
        service.onMessageReceived(message)
        // The clock moves a millisecond between deliveries, so no two messages share a timestamp.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1))
    }

    @Test
    fun pushMessagesPostNotificationsThatOpenMain() {
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        // When data carries title and body, the notification part's texts are not shown.
        deliver(service, RemoteMessage(data = mapOf("title" to "封山通知", "body" to "主峰線暫停開放"),
            notification = RemoteMessage.Notification("不顯示", "不顯示")))
        deliver(service, RemoteMessage(notification = RemoteMessage.Notification("天氣", "午後雷陣雨")))

        val notifications = posted()
        // One notification per message.
        assertEquals(2, notifications.size)
        assertEquals(setOf("封山通知" to "主峰線暫停開放", "天氣" to "午後雷陣雨"), notifications.map {
            it.extras.getString(Notification.EXTRA_TITLE) to it.extras.getCharSequence(Notification.EXTRA_TEXT).toString()
        }.toSet())
        for (n in notifications) {
            // Each posts on the default channel and opens MainActivity when tapped.
            assertEquals("default_channel", n.channelId)
            assertEquals(MainActivity::class.java.name, shadowOf(n.contentIntent).savedIntent.component!!.className)
        }
    }

    @Test
    fun missingFieldsFallBackToTheDefaultTexts() {
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        // A body with no title gets the default title; a title with no body gets the default text.
        deliver(service, RemoteMessage(data = mapOf("body" to "只有內文")))
        deliver(service, RemoteMessage(notification = RemoteMessage.Notification(title = "只有標題")))
        assertEquals(setOf("推播通知" to "只有內文", "只有標題" to "你有一則新通知"), posted().map {
            it.extras.getString(Notification.EXTRA_TITLE) to it.extras.getCharSequence(Notification.EXTRA_TEXT).toString()
        }.toSet())
    }

    @Test
    fun newTokenIsStoredAgainEncrypted() {
        AppTestSupport.registeredUser(app)
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        // The stored value is checked against the token FirebaseMessaging reports.
        service.onNewToken("refreshed")
        val pref = SharePref.instance(app).sharedPref
        // The token is stored after the call returns, so the preference is awaited.
        waitUntil("the stored token") { pref.getString("fcm_token", "")!!.isNotEmpty() }
        val stored = pref.getString("fcm_token", "")!!
        val current = FirebaseMessaging.getInstance().token.result!!
        assertNotEquals(current, stored)
        assertEquals(current, AESUtil.decrypt(stored))
    }

    @Test
    fun gpsWatchWarnsOnlyWithoutAFixWhileAnActivityIsOpen() {
        // lat = null leaves the host device without a location fix.
        AppTestSupport.hostDevice(lat = null)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // After setup, one activity is counted open.
        assertEquals(1, HIKEMountainApp.activityCount)
        val started = shadowOf(app).nextStartedService
        assertEquals(MyForeGroundService::class.java.name, started.component!!.className)
        // The service is built from the intent MainActivity started, and startCommand sets its
        // rounds going.
        val watch = Robolectric.buildService(MyForeGroundService::class.java, started).create().startCommand(0, 1)
        val service = watch.get()
        // The warning comes from a later round, hence the longer timeout.
        waitUntil("the GPS toast", timeoutMs = 15000) { ShadowToast.getTextOfLatestToast() == "GPS 無法定位" }

        // Stopped, the watch ends: still no fix and the screen open, but no later round warns.
        watch.destroy()
        ShadowToast.reset()
        // Eleven seconds of real time pass, with the main looper idled every 100 ms so any round
        // the service posted would run.
        val end = System.currentTimeMillis() + 11000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }
        assertEquals(0, ShadowToast.shownToastCount())

        // With a fix present, a direct getGPS call shows no toast.
        AppTestSupport.hostDevice(lat = 24.38)
        service.getGPS()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, ShadowToast.shownToastCount())

        // Once the screen stops, the count drops to zero, and even without a fix getGPS stays
        // silent.
        main.pause().stop()
        assertEquals(0, HIKEMountainApp.activityCount)
        AppTestSupport.hostDevice(lat = null)
        service.getGPS()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, ShadowToast.shownToastCount())
    }
}
