/*
 * Walks RegisterActivity through its start-up paths on Robolectric, with the server reseeded where
 * a case needs it. A new user agrees to consent and registers, and a registered user passes
 * straight to MainActivity. A higher server version brings the update dialog, a changed postData
 * lets start-up reach consent unasked, and a failing key lookup warns before MainActivity opens.
 * Each test waits for the dialog or started activity that marks the next step, since these follow
 * server replies.
 */
package tw.ixtator.ar.hike_play

import android.app.AlertDialog
import android.widget.Button
import android.widget.EditText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import tw.ixtator.ar.hike_play.AppTestSupport.latestDialog
import tw.ixtator.ar.hike_play.AppTestSupport.lastMessage
import tw.ixtator.ar.hike_play.AppTestSupport.nextStarted
import tw.ixtator.ar.hike_play.AppTestSupport.waitUntil
import tw.ixtator.ar.hike_play.ui.activity.MainActivity
import tw.ixtator.ar.hike_play.ui.activity.RegisterActivity
import tw.ixtator.ar.hike_play.ui.dialog.CheckVersionDialog
import tw.ixtator.ar.hike_play.ui.dialog.ConsentDialog
import tw.ixtator.ar.hike_play.ui.dialog.RegisterDialog
import tw.ixtator.ar.hike_play.utils.AESUtil
import tw.ixtator.ar.hike_play.utils.SharePref

/** Job 1: the startup gate against the stub server. */
@RunWith(RobolectricTestRunner::class)
class RegisterActivityTest {

    private val server = AppTestSupport.server()
    private lateinit var app: HIKEMountainApp

    @Before
    fun setUp() {
        app = AppTestSupport.freshApp()
        AppTestSupport.hostDevice()
    }

    @After
    fun tearDown() = server.reset()

    /**
     * setup takes the activity from create to resume, which starts its checks.
     */
    private fun launch(): RegisterActivity = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()

    /**
     * Clicks a button in whichever dialog is newest, so the caller must first wait for the right
     * one.
     */
    private fun click(id: Int) = latestDialog()!!.findViewById<Button>(id).performClick()

    @Test
    fun newUserConsentsRegistersAndReachesMain() {
        val activity = launch()
        waitUntil("the consent dialog") { latestDialog() is ConsentDialog }
        click(R.id.agree_btn)
        waitUntil("the registration dialog") { latestDialog() is RegisterDialog }
        val dialog = latestDialog()!!
        fun register(name: String, phone: String) {
            dialog.findViewById<EditText>(R.id.name_edit).setText(name)
            dialog.findViewById<EditText>(R.id.phone_edit).setText(phone)
            dialog.findViewById<Button>(R.id.register_btn).performClick()
        }

        register("", "0912345678")
        assertEquals("請輸入緊急聯絡人姓名", lastMessage())
        register("王小明", "")
        assertEquals("請輸入緊急連絡人電話", lastMessage())
        // One starts with 02 and one has only six digits; both break the rule of 09 plus ten
        // digits.
        for (bad in listOf("0212345678", "091234")) {
            register("王小明", bad)
            assertEquals("手機號碼必定要09帶頭且共為10個數字", lastMessage())
        }
        // No activity may start while any input is refused.
        assertEquals(null, nextStarted(activity))

        register("王小明", "0912345678")
        // A valid pair opens MainActivity at once, with no wait.
        assertEquals(MainActivity::class.java.name, nextStarted(activity))
        val stored = SharePref.instance(app).sharedPref.getString("USER_PHONE", "")!!
        // The stored text differs from the number yet decrypts back to it, so the phone is kept
        // encrypted.
        assertNotEquals("0912345678", stored)
        assertEquals("0912345678", AESUtil.decrypt(stored))
        // Registration sets REGISTER_STATE to yes, also encrypted.
        assertEquals("yes", AESUtil.decrypt(SharePref.instance(app).sharedPref.getString("REGISTER_STATE", "")!!))
    }

    @Test
    fun registeredUserGoesStraightToMain() {
        AppTestSupport.registeredUser(app)
        val activity = launch()
        // The jump to MainActivity follows server calls, so it is awaited.
        waitUntil("MainActivity") { nextStarted(activity) != null }
        assertEquals(MainActivity::class.java.name, nextStarted(activity))
        // A registered user skips the consent step.
        assertFalse(latestDialog() is ConsentDialog)
    }

    @Test
    fun higherServerVersionAsksForUpdateAndCancelGoesOn() {
        // Seeds a server version above the app's, so the update dialog shows.
        server.reset(hikestub.StubServer.seed().apply { getAsJsonObject("version").addProperty("android", "9.9.9") })
        launch()
        waitUntil("the update dialog") { latestDialog() is CheckVersionDialog }
        // Cancelling the update carries on to consent.
        click(R.id.cancel_btn)
        waitUntil("the consent dialog") { latestDialog() is ConsentDialog }
    }

    @Test
    fun refusedTokenSkipsTheVersionCheckAndGoesOn() {
        // Same high version as the previous test plus a changed postData; here start-up reaches
        // consent without the update dialog being answered.
        server.reset(hikestub.StubServer.seed().apply {
            addProperty("postData", "another")
            getAsJsonObject("version").addProperty("android", "9.9.9")
        })
        launch()
        waitUntil("the consent dialog") { latestDialog() is ConsentDialog }
    }

    @Test
    fun unreachableKeyStoreWarnsThenOpensMain() {
        // Points the key-store URL property where the lookup cannot succeed.
        System.setProperty("hike.firestoreUrl", "http://127.0.0.1:9/firestore")
        val activity = launch()
        waitUntil("the consent dialog") { latestDialog() is ConsentDialog }
        click(R.id.agree_btn)
        // The warning is matched by a substring, not its full text.
        waitUntil("the warning") { lastMessage()?.contains("無法取得設定資料") == true }
        // Confirming the warning still opens MainActivity and finishes this screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil("MainActivity") { nextStarted(activity) != null }
        assertEquals(MainActivity::class.java.name, nextStarted(activity))
        assertTrue(activity.isFinishing)
    }
}
