/*
 * Runs MainActivity and the screens it opens against the test server under Robolectric. It checks
 * what each button leads to: started services and intents, dialog texts, values kept encrypted in
 * SharePref, and the data the server received. Before each test, setUp builds a fresh app, host
 * device and registered user, and tearDown resets the server afterward. launch waits until the
 * banner shows text, so tests that use it begin after the start chain has run. leaveAndComeBack
 * stops the screen, runs the given work, then restarts it, so a later icon check sees what was
 * done while away.
 */
package tw.ixtator.ar.hike_play

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.POST_NOTIFICATIONS
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Looper
import android.provider.Settings
import android.telephony.TelephonyManager
import android.view.View
import android.view.WindowManagerGlobal
import android.widget.*
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.messaging.FirebaseMessaging
import java.time.Duration
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import tw.ixtator.ar.hike_play.AppTestSupport.latestDialog
import tw.ixtator.ar.hike_play.AppTestSupport.lastMessage
import tw.ixtator.ar.hike_play.AppTestSupport.nextStarted
import tw.ixtator.ar.hike_play.AppTestSupport.waitUntil
import tw.ixtator.ar.hike_play.services.MyForeGroundService
import tw.ixtator.ar.hike_play.ui.activity.*
import tw.ixtator.ar.hike_play.ui.dialog.NationalIdDialog
import tw.ixtator.ar.hike_play.utils.AESUtil
import tw.ixtator.ar.hike_play.utils.CoordinateTransform
import tw.ixtator.ar.hike_play.utils.JDialog
import tw.ixtator.ar.hike_play.utils.SharePref

/** Main screen jobs against the stub server: start chain, 報平安 / 求救, video, messages, contact, feedback. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private val server = AppTestSupport.server()
    private lateinit var app: HIKEMountainApp

    @Before
    fun setUp() {
        app = AppTestSupport.freshApp()
        AppTestSupport.hostDevice()
        AppTestSupport.registeredUser(app)
    }

    @After
    fun tearDown() = server.reset()

    /**
     * Reads a preference and decrypts it with AESUtil, so assertions compare plain values rather
     * than the stored encrypted text.
     */
    private fun stored(key: String) = AESUtil.decrypt(SharePref.instance(app).sharedPref.getString(key, "")!!)

    /**
     * createdFromResId gives the resource the button's drawable was loaded from, so icon state is
     * compared by resource id, e.g. announcement_red for unread.
     */
    private fun icon(main: MainActivity) =
        shadowOf(main.findViewById<ImageButton>(R.id.message_btn).drawable).createdFromResId

    /** Starts the main screen and lets its chain run until the push list has reached the banner. */
    private fun launch(): ActivityController<MainActivity> {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val banner = controller.get().findViewById<TextView>(R.id.txtContent)
        waitUntil("the banner") { banner.text.isNotEmpty() }
        return controller
    }

    /** The user leaves the main screen and comes back: the banner's next pass is still waiting. */
    private fun leaveAndComeBack(main: ActivityController<MainActivity>, away: () -> Unit = {}) {
        // Pause then stop, and later restart then resume, follow the real lifecycle order, so the
        // screen's stop and restart callbacks both run.
        main.pause().stop()
        away()
        main.restart().resume()
    }

    private fun nationalIdDialog(main: MainActivity, button: Int, id: String): NationalIdDialog {
        // Opens the ID dialog from the given button and confirms the given ID at once; the dialog
        // is returned so the caller can read its title and see whether it stayed open.
        main.findViewById<Button>(button).performClick()
        val dialog = latestDialog() as NationalIdDialog
        dialog.findViewById<EditText>(R.id.nationalID_edit).setText(id)
        dialog.findViewById<Button>(R.id.confirm_btn).performClick()
        return dialog
    }

    @Test
    fun startChainRegistersThePushUserAndFillsBannerAndIcon() {
        // Built without launch, so the service start can be checked before any waiting.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val banner = main.findViewById<TextView>(R.id.txtContent)
        // nextStartedService pops the first service started on the app, which must be the
        // foreground service.
        assertEquals(MyForeGroundService::class.java.name, shadowOf(app).nextStartedService?.component?.className)

        val subjects = mutableSetOf<String>()
        // Each pass advances the main looper by one second so the banner's timed scroll moves on,
        // and records what the banner shows; the wait ends once all three subjects have been seen,
        // in any order.
        waitUntil("every subject scrolled") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            subjects += banner.text.toString()
            subjects.containsAll(listOf("冬季登山安全提醒", "步道封閉通知", "入園申請系統維護"))
        }
        assertEquals(R.mipmap.announcement_red, icon(main))
        // The token kept in preferences, once decrypted, is the one FirebaseMessaging reports.
        assertEquals(FirebaseMessaging.getInstance().token.result, stored("fcm_token"))
        // The stored user_id must be among the ids the server registered as push users.
        assertTrue(stored("user_id") in server.pushUsers)

        main.findViewById<View>(R.id.bannerView).performClick()
        // Clicking the banner opens the message list.
        assertEquals(MessageActivity::class.java.name, nextStarted(main))
    }

    @Test
    fun bareDeviceGetsItsPromptsAndAStoredUserIdIsKept() {
        // Fine location denied, notifications granted, GPS off and no SIM: each start-up prompt
        // has a cause to appear.
        shadowOf(app).denyPermissions(ACCESS_FINE_LOCATION)
        shadowOf(app).grantPermissions(POST_NOTIFICATIONS)
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
            .setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        shadowOf(app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
            .setSimState(TelephonyManager.SIM_STATE_ABSENT)
        // An id saved before launch must survive start-up unchanged.
        SharePref.instance(app).storeValueString("user_id", "kept-id")

        val main = launch().get()
        // The no-SIM warning is a toast, not a dialog.
        assertEquals("此裝置無SIM 不支援傳送簡訊", ShadowToast.getTextOfLatestToast())
        // Only fine location is requested; notifications were already granted, so they are not in
        // the request.
        assertEquals(listOf(ACCESS_FINE_LOCATION), shadowOf(main).lastRequestedPermission.requestedPermissions.toList())
        assertEquals("kept-id", stored("user_id"))

        // Refused for good: the prompt leads to this app's own settings.
        shadowOf(main).clearNextStartedActivities()
        // Result -1 is PackageManager.PERMISSION_DENIED, as the screen gets when the user refuses.
        main.onRequestPermissionsResult(1, arrayOf(ACCESS_FINE_LOCATION), intArrayOf(-1))
        assertEquals("此應用程式，位置權限已被關閉，需開啟才能正常使用，請至應用程式設定開啟。", lastMessage())
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The settings screen is started for a result after the click's posted work runs, so it is
        // awaited.
        waitUntil("the next screen") { shadowOf(main).peekNextStartedActivityForResult() != null }
        val settings = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        // The package: data URI tells the details-settings screen which app to show.
        assertEquals("package:${app.packageName}", settings.dataString)

        // Granting and reporting 0, PERMISSION_GRANTED, moves the check on to GPS, which is still
        // off, so the GPS prompt follows.
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION)
        main.onRequestPermissionsResult(1, arrayOf(ACCESS_FINE_LOCATION), intArrayOf(0))
        assertEquals("使用此APP需要開啟 GPS 定位功能", lastMessage())
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil("the GPS settings") {
            shadowOf(main).peekNextStartedActivityForResult()?.intent?.action == Settings.ACTION_LOCATION_SOURCE_SETTINGS
        }
    }

    @Test
    fun helpRefusesAnEmptyIdAndReportUploadsTheFixAndDraftsAnSms() {
        val main = launch().get()
        shadowOf(main).clearNextStartedActivities()
        // An ID of only spaces is refused like an empty one.
        val help = nationalIdDialog(main, R.id.help_btn, "  ")
        assertEquals("求救", help.findViewById<TextView>(R.id.tv_title).text)
        assertEquals("請輸入身分證字號", lastMessage())
        // Cancel closes the dialog and starts nothing, so no SMS draft opens for help.
        help.findViewById<Button>(R.id.cancel_btn).performClick()
        assertFalse(help.isShowing)
        assertNull(shadowOf(main).nextStartedActivity)

        val report = nationalIdDialog(main, R.id.report_btn, "A123456789")
        assertEquals("報平安", report.findViewById<TextView>(R.id.tv_title).text)
        // The confirmed ID is kept, encrypted, under USER_NATIONAL_ID.
        assertEquals("A123456789", stored("USER_NATIONAL_ID"))
        val sms = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, sms.action)
        // The SMS goes to the registered contact's phone.
        assertEquals("smsto:0912345678", sms.dataString)
        val body = sms.getStringExtra("sms_body")!!
        // The body must end with a map link to the host device's fix, a timestamp, the arrival
        // text and that fix in TWD97 metres, e.g. 23.47, 120.95 gives 244892.303, 2596330.043;
        // only the end is anchored, and any time of day matches.
        val fix = Regex("""maps\?q=23\.47,120\.95 \d{4}/\d\d/\d\d \d\d:\d\d:\d\d -人員安全抵達!TWD97XY:244892\.303,2596330\.043$""")
        assertTrue(body, fix in body)

        // The upload reaches the server apart from the SMS, so it is awaited; single() demands
        // exactly one upload.
        waitUntil("the upload") { server.coordinates.isNotEmpty() }
        val sent = server.coordinates.single()
        // Each field is read under the returnCoordinates prefix, and the user id sent is the
        // stored one.
        assertEquals(listOf("A123456789", "23.47", "120.95", stored("user_id")),
            listOf("User", "lat", "lon", "UserId").map { sent["returnCoordinates$it"].asString })
    }

    @Test
    fun safetyVideoOpensTheFirstVideo() {
        val main = launch().get()
        shadowOf(main).clearNextStartedActivities()
        main.findViewById<Button>(R.id.mountainSafetyVideo_btn).performClick()
        // The video opens only after its address is fetched, so the started activity is awaited
        // with a peek.
        waitUntil("the video") { shadowOf(main).peekNextStartedActivity() != null }
        val video = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, video.action)
        assertEquals("https://example.org/videos/safety-1", video.dataString)
    }

    @Test
    fun messagesListEveryPostAndReadingThemClearsTheUnreadIcon() {
        val controller = launch()
        val main = controller.get()
        assertEquals(R.mipmap.announcement_red, icon(main))
        main.findViewById<View>(R.id.message_btn).performClick()
        // Pops the intent for the message screen, which is then built by hand while the main
        // screen is stopped.
        val intent = shadowOf(main).nextStartedActivity
        leaveAndComeBack(controller) {
            val messages = Robolectric.buildActivity(MessageActivity::class.java, intent).setup().get()
            val list = messages.findViewById<RecyclerView>(R.id.messageRecyclerView)
            waitUntil("the list") { list.adapter != null }
            // Measuring and laying out at a tall size attaches all three rows, so the children
            // below cover every post.
            list.measure(0, 0)
            list.layout(0, 0, 720, 4000)
            val rows = (0 until list.childCount).map { list.getChildAt(it) }
            fun texts(id: Int) = rows.map { it.findViewById<TextView>(id).text.toString() }
            // Posts are listed newest first.
            assertEquals(listOf("2026-12-10 14:05", "2026-11-20 09:30", "2026-10-01 08:00"), texts(R.id.txtDate))
            assertEquals("冬季登山安全提醒", texts(R.id.txtTitle)[0])
            assertEquals("系統將於週日凌晨維護兩小時。", texts(R.id.txtSubtitle)[2])

            val grid = rows[1].findViewById<RecyclerView>(R.id.buttonRecyclerView)
            // A post's buttons sit in a grid three columns wide.
            assertEquals(3, (grid.layoutManager as GridLayoutManager).spanCount)
            val buttons = (0 until grid.childCount).map { grid.getChildAt(it).findViewById<Button>(R.id.button) }
            // Each click starts a view intent, and popping it right away pairs each button's label
            // with the link it opened.
            val opened = buttons.map { it.performClick(); "${it.text} ${shadowOf(messages).nextStartedActivity.dataString}" }
            assertEquals(listOf("附件：封閉路段.pdf https://example.org/files/a.pdf",
                "附件：替代路線.pdf https://example.org/files/b.pdf", "步道狀況 https://example.org/trails/status"), opened)
            // Opening the list records the newest post's time as saved_msg_date, the value the
            // icon is judged by.
            assertEquals("2026-12-10 14:05", stored("saved_msg_date"))
            messages.findViewById<Button>(R.id.back_btn).performClick()
            assertTrue(messages.isFinishing)
        }
        // Back on the main screen, the icon turns to the read one because no post is newer than
        // saved_msg_date.
        waitUntil("the read icon") { icon(main) == R.mipmap.announcement }
    }

    @Test
    fun unreadIconOnlyForAPostNewerThanTheSavedTime() {
        // The saved time equals the newest post's time, so nothing counts as newer and the icon
        // stays plain.
        SharePref.instance(app).storeValueString("saved_msg_date", "2026-12-10 14:05")
        val controller = launch()
        assertEquals(R.mipmap.announcement, icon(controller.get()))
        // One minute earlier makes the newest post newer than the saved time; the icon changes
        // only once the screen comes back.
        SharePref.instance(app).storeValueString("saved_msg_date", "2026-12-10 14:04")
        leaveAndComeBack(controller)
        waitUntil("the unread icon") { icon(controller.get()) == R.mipmap.announcement_red }
    }

    private fun edit(): Pair<EditActivity, Dialog> =
        Robolectric.buildActivity(EditActivity::class.java).setup().get() to latestDialog()!!

    private fun Dialog.modify(name: String, phone: String) {
        findViewById<EditText>(R.id.name_edit).setText(name)
        findViewById<EditText>(R.id.phone_edit).setText(phone)
        findViewById<Button>(R.id.modify_btn).performClick()
    }

    @Test
    fun contactIsPrefilledSavedAndReset() {
        val (activity, dialog) = edit()
        // The dialog opens with the stored contact filled in.
        assertEquals(listOf("王小明", "0912345678"),
            listOf(R.id.name_edit, R.id.phone_edit).map { dialog.findViewById<EditText>(it).text.toString() })
        dialog.modify("李大華", "0987654321")
        // Saving waits on the key lookup, so the success message is awaited.
        waitUntil("the save") { lastMessage() == "修改完成" }
        assertEquals(listOf("李大華", "0987654321"), listOf("USER_NAME", "USER_PHONE").map(::stored))

        // Confirmed delete clears name and phone, sets REGISTER_STATE to no, sends the user back
        // to registration and finishes this screen.
        dialog.findViewById<Button>(R.id.delete_btn).performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil("the registration screen") { nextStarted(activity) == RegisterActivity::class.java.name }
        assertTrue(activity.isFinishing)
        assertEquals(listOf("", "", "no"), listOf("USER_NAME", "USER_PHONE", "REGISTER_STATE").map(::stored))
    }

    @Test
    fun contactRefusesBadInputAndSavesNothingWithoutTheKeyThenCloseAndCancelEndIt() {
        val (activity, dialog) = edit()
        val badPhone = "手機號碼必定要09帶頭且共為10個數字"
        // Each case is refused before any save: empty name, empty phone, a number starting 02, and
        // one with only six digits.
        for ((name, phone, refusal) in listOf(Triple("", "0987654321", "請輸入緊急聯絡人姓名"),
            Triple("李大華", "", "請輸入緊急連絡人電話"), Triple("李大華", "0287654321", badPhone), Triple("李大華", "098765", badPhone))) {
            dialog.modify(name, phone)
            assertEquals(refusal, lastMessage())
        }
        // Points the key-store URL property where the lookup cannot succeed, so the next save
        // fails to get its key.
        System.setProperty("hike.firestoreUrl", "http://127.0.0.1:9/firestore")
        dialog.modify("李大華", "0987654321")
        waitUntil("the key error") { lastMessage() == "獲取不到密鑰，無法儲存資料！" }
        // The failed save leaves the stored contact as it was.
        assertEquals(listOf("王小明", "0912345678"), listOf("USER_NAME", "USER_PHONE").map(::stored))

        // close and cancel each finish their screen, the first on this dialog and the second on a
        // fresh one.
        dialog.findViewById<Button>(R.id.close_btn).performClick()
        val (other, otherDialog) = edit()
        otherDialog.findViewById<Button>(R.id.cancel_btn).performClick()
        assertTrue(activity.isFinishing && other.isFinishing)
    }

    @Test
    fun feedbackShowsTheNoticeAndTheMailLineAndCloses() {
        val activity = Robolectric.buildActivity(FeedBackActivity::class.java).setup().get()
        val dialog = latestDialog()!!
        val notice = dialog.findViewById<TextView>(R.id.content_text).text.toString()
        // Checks the notice's opening and that it names the park office, without pinning the whole
        // text.
        assertTrue(notice, notice.startsWith("您好:") && "太魯閣國家公園管理處" in notice)
        assertEquals("意見信箱：https://feedback.example/mail.aspx", dialog.findViewById<TextView>(R.id.html_text).text)
        dialog.findViewById<Button>(R.id.close_btn).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aSpinnerWhoseScreenTheSystemClosedGivesWayToTheNextOne() {
        // The spinner is shown on a screen that is then destroyed, as when the system closes it
        // while a request is pending.
        val gone = Robolectric.buildActivity(FeedBackActivity::class.java).setup()
        assertTrue(JDialog.showLoading(gone.get()))
        // The token identifies the destroyed screen's windows for closeAll below.
        val token = JDialog.loading!!.window!!.attributes.token
        // As on a device, the destroyed screen's windows are closed before a late answer cancels its spinner.
        gone.pause().stop().destroy()
        WindowManagerGlobal.getInstance().closeAll(token, FeedBackActivity::class.java.name, "Activity")
        shadowOf(Looper.getMainLooper()).idle()
        // cancelLoading now meets a spinner whose window is gone; the next showLoading must still
        // succeed, so the stale spinner does not block it.
        JDialog.cancelLoading()
        assertTrue(JDialog.showLoading(Robolectric.buildActivity(FeedBackActivity::class.java).setup().get()))
    }

    /** Reference values from an independent Krüger-series TM2 (GRS80, 121°E, k0 0.9999, +250000 m). */
    @Test
    fun twd97OfKnownPoints() {
        // At 121°E, the central meridian, the easting is exactly the 250000 m offset; three
        // decimals put results in whole millimetres.
        assertEquals(listOf("250000.000", "2599651.349"), CoordinateTransform().lonLatToTwd97(121.0, 23.5))
        // A point east of the meridian gets an easting above the offset.
        assertEquals(listOf("306965.533", "2769662.224"), CoordinateTransform().lonLatToTwd97(121.5645, 25.034))
    }
}
