/*
 * Checks that the manifest's launch intent for this package names RegisterActivity, that the
 * running application is HIKEMountainApp, and that RegisterActivity, started from a copy of that
 * intent, gets through setup with its logo view inflated.
 */
package tw.ixtator.ar.hike_play

import android.content.Intent
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import tw.ixtator.ar.hike_play.ui.activity.RegisterActivity

@RunWith(RobolectricTestRunner::class)
class LauncherTest {

    @Test
    fun manifestLauncherStartsInsideTheApplication() {
        AppTestSupport.server()
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is HIKEMountainApp)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertTrue(launch.component!!.className == RegisterActivity::class.java.name)

        // Intent(launch) copies the launcher's intent, so the activity gets the same component and
        // categories the launcher sends.
        val activity = Robolectric.buildActivity(RegisterActivity::class.java, Intent(launch)).setup().get()
        assertTrue(activity.applicationContext is HIKEMountainApp)
        assertNotNull(activity.findViewById(R.id.logo_img))
    }
}
