/*
 * Follows entry permits on Robolectric from the main screen's license button, through the district
 * picker, to the license screen. There the inquiry dialog takes a date and an ID, fetches a
 * permit, downloads it and lists it from Room. The helpers must run in order: licenseScreen needs
 * a registered user and the stored token, openInquiry and pickDate come before ask, and rows reads
 * the list's laid-out children. Each test gets a fresh app with the permit table emptied, and the
 * server is reset after it.
 */
package tw.ixtator.ar.hike_play

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import tw.ixtator.ar.hike_play.AppTestSupport.latestDialog
import tw.ixtator.ar.hike_play.AppTestSupport.lastMessage
import tw.ixtator.ar.hike_play.AppTestSupport.waitUntil
import tw.ixtator.ar.hike_play.room.AppDatabase
import tw.ixtator.ar.hike_play.room.bean.DownloadPdf
import tw.ixtator.ar.hike_play.ui.activity.LicenseActivity
import tw.ixtator.ar.hike_play.ui.activity.MainActivity
import tw.ixtator.ar.hike_play.ui.activity.SelectDistrictActivity
import tw.ixtator.ar.hike_play.ui.dialog.CheckLicenseDialog
import tw.ixtator.ar.hike_play.ui.dialog.DownloadCompleteDialog
import tw.ixtator.ar.hike_play.ui.dialog.DownloadLicenseDialog
import tw.ixtator.ar.hike_play.utils.SharePref

/** Job 10: entry permits, from the license button to the list kept in Room. */
@RunWith(RobolectricTestRunner::class)
class LicenseActivityTest {

    private val server = AppTestSupport.server()
    private lateinit var app: HIKEMountainApp

    @Before
    fun setUp() {
        app = AppTestSupport.freshApp()
        AppTestSupport.hostDevice()
        // AppDatabase is one instance per sandbox: forget the rows an earlier test saved.
        io { dao().displayAll().forEach { dao().deleteData(it.id) } }
    }

    @After
    fun tearDown() = server.reset()

    private fun dao() = AppDatabase(app).downloadPdfDao()

    /** Room refuses the main thread. */
    private fun <T> io(work: () -> T): T = runBlocking(Dispatchers.IO) { work() }

    /** The Yushan license screen as the main screen reaches it, once MainActivity holds its token. */
    private fun licenseScreen(): LicenseActivity {
        AppTestSupport.registeredUser(app)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitUntil("the token") { SharePref.instance(app).sharedPref.getString("jwt_token", "")!!.isNotEmpty() }
        main.findViewById<View>(R.id.license_btn).performClick()
        // nextStartedActivity pops the intent MainActivity fired on the click, so each screen is
        // built from the exact intent, extras included, that the screen before it sent.
        val select = Robolectric.buildActivity(SelectDistrictActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        select.findViewById<View>(R.id.btn_ysnp).performClick()
        return Robolectric.buildActivity(LicenseActivity::class.java, shadowOf(select).nextStartedActivity).setup().get()
    }

    private fun openInquiry(license: LicenseActivity): Dialog {
        license.findViewById<View>(R.id.download_btn).performClick()
        // The dialog is read right after the click, so it must already be showing; the non-null
        // assertion fails if not.
        return latestDialog()!!
    }

    private fun pickDate(inquiry: Dialog) {
        inquiry.findViewById<View>(R.id.date_btn).performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // Only that some date is set matters here: the entry date the download dialog shows later
        // differs from this pick, so the checks below do not rest on it.
        picker.updateDate(2026, 5, 1)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling runs the work the positive click posted, so the date reaches the inquiry dialog
        // before ask.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun ask(inquiry: Dialog, id: String) {
        inquiry.findViewById<EditText>(R.id.idNumber_edit).setText(id)
        // The text is set before the click, so an empty ID reaches the dialog's empty-field check.
        inquiry.findViewById<View>(R.id.inquire_btn).performClick()
    }

    /**
     * Each laid-out row becomes its date text, a space, then its entryID text; two rows give two
     * such strings in list order, which is what the assertions compare.
     */
    private fun rows(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it) }
        .map { "${it.findViewById<TextView>(R.id.date_text).text} ${it.findViewById<TextView>(R.id.entryID_text).text}" }

    /**
     * single() demands exactly one span of type T over the whole text; no span, or more than one,
     * throws.
     */
    private inline fun <reified T> TextView.span(): T = (text as Spanned).getSpans(0, text.length, T::class.java).single()

    @Test
    fun downloadedPermitsAreListedAndTheTickedOneDeleted() {
        val license = licenseScreen()
        for ((id, serial) in listOf("A123456789" to "Y115000001", "E123456783" to "Y115000002")) {
            val inquiry = openInquiry(license)
            pickDate(inquiry)
            ask(inquiry, id)
            // The download dialog appears only after the inquiry is answered, so it is awaited
            // rather than read at once.
            waitUntil("the download dialog") { latestDialog() is DownloadLicenseDialog }
            val download = latestDialog()!!
            assertEquals(serial, download.findViewById<TextView>(R.id.serial_text).text)
            assertEquals("2026-01-01", download.findViewById<TextView>(R.id.enterDate_text).text)
            download.findViewById<View>(R.id.download_btn).performClick()
            // Waiting also for the download dialog to close keeps the next pass from picking up a
            // dialog left over from this one when it calls openInquiry.
            waitUntil("the complete dialog") { latestDialog() is DownloadCompleteDialog && !download.isShowing }
        }
        val complete = latestDialog()!!.findViewById<TextView>(R.id.complete_text)
        // Calling the span's onClick does what a tap on the link does: it opens the list of saved
        // permits.
        complete.span<ClickableSpan>().onClick(complete)
        val check = latestDialog() as CheckLicenseDialog
        val list = check.findViewById<RecyclerView>(R.id.license_recyclerview)
        // The list fills after the dialog shows, so its row count is awaited.
        waitUntil("both permits listed") { list.childCount == 2 }
        assertEquals(listOf("2026-01-01 Y115000001.pdf", "2026-01-01 Y115000002.pdf"), rows(list))

        val link = list.getChildAt(0).findViewById<TextView>(R.id.entryID_text)
        link.span<URLSpan>().onClick(link)
        // The link opens a view intent whose URL ends with the first row's file name.
        assertEquals("https://example.org/permits/Y115000001.pdf", shadowOf(license).nextStartedActivity.dataString)

        list.getChildAt(0).findViewById<View>(R.id.delete_checkbox).performClick()
        check.findViewById<View>(R.id.delete_btn).performClick()
        // Deleting goes through a confirmation dialog; its positive button is pressed here.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil("the ticked permit deleted") { list.childCount == 1 }
        assertEquals(listOf("2026-01-01 Y115000002.pdf"), rows(list))
        // The row must be gone from Room too, not just from the list.
        assertEquals(listOf("Y115000002"), io { dao().displayAll().map { it.serial } })
    }

    @Test
    fun inquiryRefusesEmptyFieldsAndFindsNoPermitOfAnotherPark() {
        val license = licenseScreen()
        val inquiry = openInquiry(license)
        // The ID is valid, so the refusal comes from the missing date; it is read at once, with no
        // wait.
        ask(inquiry, "A123456789")
        assertEquals("請選擇入園日期", lastMessage())
        pickDate(inquiry)
        ask(inquiry, "")
        assertEquals("請輸入身分證字號", lastMessage())
        ask(inquiry, "K123456789") // holds a Taroko permit, none in Yushan
        // The lookup answer comes from the server, so the no-data message is awaited.
        waitUntil("查無資料") { lastMessage() == "查無資料" }

        // This test saved no permit, so pressing delete with nothing ticked gives the
        // select-a-file prompt.
        license.findViewById<View>(R.id.check_btn).performClick()
        (latestDialog() as CheckLicenseDialog).findViewById<View>(R.id.delete_btn).performClick()
        assertEquals("請選擇欲刪除的檔案", lastMessage())
    }

    @Test
    fun roomKeepsEveryPermitAndDeletesOneById() {
        // Works on the dao alone, with no screen. Rows inserted with id 0L each get their own id,
        // since deleting saved[1].id removes only S2. displayAll returns them in insertion order.
        val (saved, left) = io {
            listOf("S1", "S2", "S3").forEach { dao().insertData(DownloadPdf(0L, it, "$it.pdf", "2026-01-01")) }
            val saved = dao().displayAll()
            dao().deleteData(saved[1].id)
            dao().insertData(saved[0].copy(date = "2026-02-02")) // the same id is replaced
            saved to dao().displayAll()
        }
        assertEquals(listOf("S1", "S2", "S3"), saved.map { it.serial })
        // After the three steps, S2 is gone, S1 carries its new date and S3 is unchanged.
        assertEquals(listOf("S1" to "2026-02-02", "S3" to "2026-01-01"), left.map { it.serial to it.date })
    }
}
