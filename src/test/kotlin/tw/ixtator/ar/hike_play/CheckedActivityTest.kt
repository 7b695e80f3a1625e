/*
 * Robolectric tests that drive CheckedActivity's check-in and leave flow against the stub server
 * and read the results from the screen, the shown dialogs, the request bodies logged under tags
 * and the stored summary. setUp clears the app, grants the host's fix and SIM, registers a user
 * and then stores a token, in that order. open reaches CheckedActivity the way the menu does and
 * records it in act, which every view helper reads. The helpers look up views in whichever
 * fragment sits in frameLayout, so each test runs inquire before it touches the member list.
 */
package tw.ixtator.ar.hike_play

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import java.io.IOException
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import tw.ixtator.ar.hike_play.AppTestSupport.lastMessage
import tw.ixtator.ar.hike_play.AppTestSupport.waitUntil
import tw.ixtator.ar.hike_play.bean.FinalInfoBean
import tw.ixtator.ar.hike_play.bean.GetJwtResponse
import tw.ixtator.ar.hike_play.bean.TeamsBeanItem
import tw.ixtator.ar.hike_play.ui.activity.BtnType
import tw.ixtator.ar.hike_play.ui.activity.CheckedActivity
import tw.ixtator.ar.hike_play.ui.activity.ChooseNodeActivity
import tw.ixtator.ar.hike_play.ui.activity.DISTRICT_NAME
import tw.ixtator.ar.hike_play.ui.activity.FROM_WHICH_BTN
import tw.ixtator.ar.hike_play.ui.activity.SelectDistrictActivity
import tw.ixtator.ar.hike_play.utils.AESUtil
import tw.ixtator.ar.hike_play.utils.OkHttp
import tw.ixtator.ar.hike_play.utils.SharePref

/** Job 11: check-in and leaving the park, CheckedActivity and its three fragments, against the stub server. */
@RunWith(RobolectricTestRunner::class)
class CheckedActivityTest {

    /**
     * server() resets the shared stub when each test instance is built, and tearDown resets it
     * again, so each test starts from the seed.
     */
    private val server = AppTestSupport.server()
    private lateinit var app: HIKEMountainApp
    private lateinit var act: CheckedActivity

    @Before
    fun setUp() {
        // freshApp opens SharePref first, which registeredUser and storeToken then write to.
        app = AppTestSupport.freshApp()
        AppTestSupport.hostDevice()
        AppTestSupport.registeredUser(app)
        storeToken()
    }

    /** The token MainActivity stores on the way to this screen. */
    private fun storeToken() {
        // The callback fills token from another thread; waitUntil polls it while idling the main
        // looper.
        var token: String? = null
        OkHttp.mOkHttpUtil.getJwtToken(object : OkHttp.ICallback {
            override fun onResponse(response: Response) {
                // Only data.token of the GetJwtResponse reply is kept.
                token = Gson().fromJson(response.body!!.string(), GetJwtResponse::class.java).data.token
            }
            override fun onFailure(e: IOException) = throw e
        })
        waitUntil("a token") { token != null }
        SharePref.instance(app).storeValueString("jwt_token", token!!)
    }

    @After
    fun tearDown() = server.reset()

    /** CheckedActivity from [intent], by default as the menu's 空中報到及離園 → 玉山 starts it. */
    private fun open(intent: Intent? = null): CheckedActivity {
        // By default SelectDistrictActivity is built with FROM_WHICH_BTN set to the CHECKED label,
        // btn_ysnp is clicked, and the intent it starts becomes CheckedActivity's intent, extras
        // included.
        val start = intent ?: Robolectric.buildActivity(SelectDistrictActivity::class.java,
            Intent().putExtra(FROM_WHICH_BTN, BtnType.CHECKED.label)).setup().get().let {
            it.findViewById<View>(R.id.btn_ysnp)!!.performClick()
            shadowOf(it).nextStartedActivity
        }
        // act is replaced on every open, so later view lookups go to the newest activity.
        return Robolectric.buildActivity(CheckedActivity::class.java, start).setup().get().also { act = it }
    }

    /** A view of the fragment shown on top. */
    private fun <T : View> view(id: Int): T =
        act.supportFragmentManager.findFragmentById(R.id.frameLayout)!!.requireView().findViewById(id)!!
    /**
     * Reads the text of a view in the fragment on top of frameLayout.
     */
    private fun text(id: Int) = view<TextView>(id).text.toString()
    private fun click(id: Int) = view<View>(id).performClick()

    /**
     * month is 1-based here and DatePickerDialog's is 0-based, so pickDate(2026, 3, 9) passes 2
     * and the button then reads 2026-03-09; idling lets the date listener finish.
     */
    private fun pickDate(year: Int, month: Int, day: Int) {
        click(R.id.dateSelect_btn)
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(year, month - 1, day) }
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The default date 2026-06-01 is the dt the first test expects; the wait ends once the reply
     * has pushed the next fragment, making backStackEntryCount 1.
     */
    private fun inquire(sid: String, year: Int = 2026, month: Int = 6, day: Int = 1) {
        view<EditText>(R.id.sid_edit).setText(sid)
        pickDate(year, month, day)
        click(R.id.inquire_btn)
        waitUntil("the next fragment") { act.supportFragmentManager.backStackEntryCount == 1 }
    }

    /**
     * lastMessage skips progress dialogs, so this waits through the loading dialog for JDialog's
     * alert.
     */
    private fun awaitMessage(): String {
        waitUntil("a reply") { lastMessage() != null }
        return lastMessage()!!
    }

    /**
     * Clicks the alert's positive button and waits until no alert is showing.
     */
    private fun confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil("the dialog to close") { lastMessage() == null }
    }

    /**
     * findViewHolderForAdapterPosition is null for rows not laid out, so only positions on screen
     * can be read.
     */
    private fun <T : View> row(position: Int, id: Int): T = view<RecyclerView>(R.id.member_recyclerview)
        .findViewHolderForAdapterPosition(position)!!.itemView.findViewById(id)!!

    private fun tick(position: Int) = row<View>(position, R.id.choose_checkbox).performClick()

    /**
     * node_btn starts ChooseNodeActivity; the test builds it from that intent, taps the row at
     * position and hands its result back to act, as the system would.
     */
    private fun chooseEntrance(position: Int) {
        click(R.id.node_btn)
        val started = shadowOf(act).nextStartedActivity
        val choose = Robolectric.buildActivity(ChooseNodeActivity::class.java, started).setup().get()
        choose.findViewById<RecyclerView>(R.id.node_recyclerview)!!
            .findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        shadowOf(act).receiveResult(started, shadowOf(choose).resultCode, shadowOf(choose).resultIntent)
    }

    /**
     * Walks the view tree depth first and joins every TextView's text with newlines; other leaves
     * add empty strings.
     */
    private fun allText(v: View): String = when (v) {
        is TextView -> v.text.toString()
        is ViewGroup -> (0 until v.childCount).joinToString("\n") { allText(v.getChildAt(it)) }
        else -> ""
    }

    /**
     * Parses the last message logged under tag as JSON, which is how these tests see what the app
     * sent.
     */
    private fun sentBody(tag: String) = JSONObject(ShadowLog.getLogsForTag(tag).last().msg)

    /**
     * Reads FinalInfoJson from the preferences, with "" when it is absent, and decrypts it.
     */
    private fun storedSummary() = AESUtil.decrypt(SharePref.instance(app).sharedPref.getString("FinalInfoJson", "")!!)

    @Test
    fun checkInSendsTheTeamAndLeavesTheCard() {
        open()
        inquire("A123456789")
        // With the default host fix the query carries lon 120.95, lat 23.47, their x and y, and
        // the picked date.
        val query = sentBody("dev-getAppInfoCase")
        assertEquals(listOf("120.95", "23.47", "244892.303", "2596330.043", "2026-06-01"),
            listOf("lon", "lat", "x", "y", "dt").map { query.getString(it) })
        assertEquals("尚未報到", text(R.id.status_text))

        chooseEntrance(1)
        assertEquals("東埔登山口", text(R.id.node_btn))
        // The second row ticked first; the first row's fields edited after ticking.
        tick(1)
        tick(0)
        row<EditText>(0, R.id.remark_edit).setText("腳傷")
        row<EditText>(0, R.id.temp_edit).setText("36.5")
        click(R.id.send_btn)
        assertEquals("報到成功", awaitMessage())

        val sent = sentBody("dev-saveAppInfoCase")
        assertEquals(listOf("1", "Y02", "20260001", "Y115000001", "2026-01-01", "A123456789"),
            listOf("actin", "nodeid", "aid", "serial", "dt", "sid").map { sent.getString(it) })
        val teams = JSONArray(sent.getString("teams"))
        // Members go out in the order they were ticked, 1002 before 1001, and row 0's remark and
        // temperature, typed after ticking, still reach its entry; the other member's fields are
        // empty.
        assertEquals(listOf("1002::", "1001:腳傷:36.5"), (0 until teams.length()).map {
            teams.getJSONObject(it).run { "${getInt("m_id")}:${getString("noinreason")}:${getString("InTemOutTem")}" }
        })

        confirm()
        // Confirming makes the activity start CheckedActivity again for the same park; reopening
        // with that intent shows the card built from the stored check-in.
        val again = shadowOf(act).nextStartedActivity
        assertEquals(CheckedActivity::class.java.name, again.component!!.className)
        assertEquals("玉山國家公園", again.getStringExtra(DISTRICT_NAME))
        open(again)
        assertTrue(view<View>(R.id.cardView).isShown)
        val card = text(R.id.check_in_info_txt)
        for (part in listOf("領隊：王大明", "【東埔登山口】", "Y115000001", "2026-01-01 ", "陳小華、王大明")) {
            assertTrue(card, card.contains(part))
        }
        // Tapping the card opens a roster dialog, read through its decor view.
        click(R.id.ll_check_in_info)
        val roster = allText(ShadowDialog.getLatestDialog().window!!.decorView)
        for (part in listOf("報到成功人員名冊", "入園人數：2 人", "1. 陳小華 (隊員)", "2. 王大明 (領隊)")) {
            assertTrue(roster, roster.contains(part))
        }
    }

    @Test
    fun inquiryShowsLogoAndFixAndRefusesMissingInput() {
        // With lat null no GPS fix is set, so the screen shows 0.0,0.0.
        AppTestSupport.hostDevice(lat = null)
        open()
        assertEquals(R.mipmap.ysnp_logo, shadowOf(view<View>(R.id.districtLogo).background).createdFromResId)
        assertEquals("0.0,0.0", text(R.id.location_text))
        // The inquiry checks the ID first, then the date, then the location, and stops at the
        // first gap, so no request is logged.
        click(R.id.inquire_btn)
        assertEquals("請輸入領隊身分證字號", lastMessage())
        view<EditText>(R.id.sid_edit).setText("A123456789")
        click(R.id.inquire_btn)
        assertEquals("請輸入入園日期", lastMessage())
        pickDate(2026, 3, 9)
        assertEquals("2026-03-09", text(R.id.dateSelect_btn))
        click(R.id.inquire_btn)
        assertEquals("尚未取得您目前所在位置，請確認是否開啟GPS定位以及定位權限。", lastMessage())
        assertTrue(ShadowLog.getLogsForTag("dev-getAppInfoCase").isEmpty())

        // location_btn reads the fix again after the host grants one; the TWD97 text lists y
        // before x.
        AppTestSupport.hostDevice()
        click(R.id.location_btn)
        assertEquals("23.47,120.95", text(R.id.location_text))
        assertEquals("2596330.043,244892.303", text(R.id.locationTWD97_text))
    }

    @Test
    fun nothingFoundOrAlreadyLeftShowsTheResultAndEveryWayOutReturnsHome() {
        open()
        val home = act.supportFragmentManager.findFragmentById(R.id.frameLayout)
        // Identity with home proves that each way out pops back to the same inquiry fragment
        // rather than building a new one.
        fun backAtHome() {
            waitUntil("the inquiry again") { act.supportFragmentManager.backStackEntryCount == 0 }
            assertTrue(act.supportFragmentManager.findFragmentById(R.id.frameLayout) === home && home!!.isVisible)
        }
        // The 2025-03-04 date makes the stub answer 已完成離園.
        inquire("A123456789", 2025, 3, 4)
        assertEquals("已完成離園", text(R.id.inform_text))
        click(R.id.back_btn)
        backAtHome()

        inquire("Z100000000")
        assertEquals("查無入園申請資料", text(R.id.inform_text))
        click(R.id.define_btn)
        backAtHome()

        inquire("Z100000000")
        // The back key goes in as a down and an up event; it only pops the back stack, so the
        // activity does not finish.
        for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) act.dispatchKeyEvent(KeyEvent(action, KeyEvent.KEYCODE_BACK))
        backAtHome()
        assertFalse(act.isFinishing)
    }

    @Test
    fun checkInRefusesToSendWithoutEntranceOrMembersAndARefusedSendStoresNothing() {
        open()
        inquire("A123456789")
        click(R.id.send_btn)
        assertEquals("請選擇登山入口", lastMessage())
        chooseEntrance(0)
        click(R.id.send_btn)
        assertEquals("請選擇隊員", lastMessage())
        // Ticked, edited, then unticked again.
        tick(1)
        row<EditText>(1, R.id.remark_edit).setText("感冒")
        // A second tick unticks the row, so the member typed into does not count and nothing is
        // sent.
        tick(1)
        click(R.id.send_btn)
        assertEquals("請選擇隊員", lastMessage())
        assertTrue(ShadowLog.getLogsForTag("dev-saveAppInfoCase").isEmpty())

        // Checked in once; sent again with another member, the server refuses and the summary stays.
        tick(1)
        click(R.id.send_btn)
        assertEquals("報到成功", awaitMessage())
        confirm()
        // first is the summary stored by the successful check-in.
        val first = storedSummary()
        // Row 1 is unticked and row 0 ticked, so the second send carries another member and the
        // stub refuses it.
        tick(1)
        tick(0)
        click(R.id.send_btn)
        waitUntil("the refusal") { lastMessage() == "此隊伍已完成入園報到" }
        assertEquals(first, storedSummary())
    }

    @Test
    fun aLongTeamShowsEachMembersOwnRemarkWhenRowsAreReused() {
        // The seed's first permit gains 30 copies of its second member, with mids 2001 to 2030,
        // which gives a list that needs scrolling and recycled rows.
        server.reset(hikestub.StubServer.seed().apply {
            val teams = getAsJsonArray("permits")[0].asJsonObject.getAsJsonArray("teams")
            for (n in 1..30) teams.add(teams[1].deepCopy().apply { addProperty("mid", "${2000 + n}"); addProperty("memberName", "隊員$n") })
        })
        // The token is fetched again after the server is reseeded.
        storeToken()
        open()
        inquire("A123456789")
        chooseEntrance(0)
        tick(0)
        row<EditText>(0, R.id.remark_edit).setText("腳傷")
        val list = view<RecyclerView>(R.id.member_recyclerview)
        // Only bound positions are read, after idling, so each scroll step adds the rows then on
        // screen.
        fun remarks(): Map<Int, String> {
            shadowOf(Looper.getMainLooper()).idle()
            return (0 until list.adapter!!.itemCount).mapNotNull { position ->
                list.findViewHolderForAdapterPosition(position)?.let { position to it.itemView.findViewById<EditText>(R.id.remark_edit).text.toString() }
            }.toMap()
        }
        val seen = mutableMapOf<Int, String>()
        repeat(20) {
            list.scrollBy(0, list.height / 2)
            seen += remarks()
        }
        // Dropping position 0 leaves every other row seen while scrolling, and all of them must be
        // empty, so row 0's remark never shows in a reused holder.
        assertEquals(setOf(""), (seen - 0).values.toSet())
        list.scrollToPosition(0)
        assertEquals("腳傷", remarks()[0])
        click(R.id.send_btn)
        assertEquals("報到成功", awaitMessage())
        val teams = JSONArray(sentBody("dev-saveAppInfoCase").getString("teams"))
        assertEquals(listOf("1001:腳傷"), (0 until teams.length()).map {
            teams.getJSONObject(it).run { "${getInt("m_id")}:${getString("noinreason")}" }
        })
    }

    @Test
    fun leavingNeedsNoEntranceClearsTheCardAndShowsRefusalsAsMessages() {
        // A summary stored before opening makes the card show at once.
        SharePref.instance(app).storeValueString("FinalInfoJson", Gson().toJson(FinalInfoBean(
            "報到成功", "塔塔加登山口", "20260002", "Y115000002", "2026-01-01", "07:30:00", "E123456783",
            listOf(TeamsBeanItem("領隊", "李建國", 1021, "", "", "1")))))
        open()
        assertTrue(view<View>(R.id.cardView).isShown)
        inquire("E123456783")
        assertEquals("已入園", text(R.id.status_text))
        // The leave path hides node_btn, so no entrance is needed before sending.
        assertFalse(view<View>(R.id.node_btn).isShown)
        click(R.id.send_btn)
        assertEquals("請選擇隊員", lastMessage())

        tick(0)
        click(R.id.send_btn)
        waitUntil("the leave reply") { lastMessage() == "離園成功" }
        // A successful leave clears the stored summary to an empty string.
        assertEquals("", storedSummary())
        confirm()
        // This restart intent is kept before the second send, which must start nothing.
        val again = shadowOf(act).nextStartedActivity

        click(R.id.send_btn)
        waitUntil("the refusal") { lastMessage() == "此隊伍已完成離園" }
        confirm()
        assertNull(shadowOf(act).nextStartedActivity)

        // Reopened after the leave, the screen shows no card.
        open(again!!)
        assertFalse(view<View>(R.id.cardView).isShown)
    }
}
