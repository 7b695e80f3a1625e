@file:Suppress("DEPRECATION") // ProgressDialog, the app's loading dialog
package tw.ixtator.ar.hike_play

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.telephony.TelephonyManager
import hikestub.StubServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.fail
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import tw.ixtator.ar.hike_play.utils.AESUtil
import tw.ixtator.ar.hike_play.utils.JDialog
import tw.ixtator.ar.hike_play.utils.SharePref

/** What the tests share: the stub server, a fresh app state and the host's part (GPS, SIM). */
object AppTestSupport {

    /** One stub server per sandbox; the app's OkHttp and Firestore stand-in point at it. */
    fun server(): StubServer = StubServer.shared().also { it.reset() }

    /**
     * Forgets what an earlier test left in the app's process-wide objects. The preferences are
     * opened at once, so a late answer to an earlier test's request finds them whole.
     */
    fun freshApp(): HIKEMountainApp {
        val app = RuntimeEnvironment.getApplication() as HIKEMountainApp
        SharePref._instance = null
        SharePref.instance(app)
        JDialog.loading = null
        HIKEMountainApp.activityCount = 0
        System.setProperty("hike.firestoreUrl", StubServer.shared().firestoreUrl)
        return app
    }

    /** The host's part: location granted with a fix (or none) and a SIM in the phone. */
    fun hostDevice(lat: Double? = 23.47, lon: Double = 120.95) {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val lm = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, lat?.let {
            Location(LocationManager.GPS_PROVIDER).apply { latitude = it; longitude = lon }
        })
        val tm = app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY)
    }

    /** A registered user: the key fetched, the registration flag and contact stored encrypted. */
    fun registeredUser(app: HIKEMountainApp, name: String = "王小明", phone: String = "0912345678") {
        runBlocking { AESUtil.getKeyFromRemote { ok, _ -> if (!ok) fail("no key from the stub store") } }
        val pref = SharePref.instance(app)
        pref.storeValueString("USER_NAME", name)
        pref.storeValueString("USER_PHONE", phone)
        pref.storeValueString("REGISTER_STATE", "yes")
    }

    /** Runs the main looper, letting OkHttp's threads answer, until [done] holds. */
    fun waitUntil(what: String, timeoutMs: Long = 15000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        fail("timed out waiting for $what")
    }

    fun latestDialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /** The message of the alert dialog showing now (JDialog's messages), not a loading dialog. */
    fun lastMessage(): String? = ShadowAlertDialog.getLatestAlertDialog()
        ?.takeIf { it.isShowing && it !is ProgressDialog }?.let { shadowOf(it).message?.toString() }

    fun nextStarted(activity: Activity): String? =
        shadowOf(activity).peekNextStartedActivity()?.component?.className
}
