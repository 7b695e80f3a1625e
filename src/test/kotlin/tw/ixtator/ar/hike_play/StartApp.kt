package tw.ixtator.ar.hike_play

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The start command (see README): starts the stub server, then launches the app from its
 * manifest's launcher under Robolectric, doing the host's part (a GPS fix, a SIM, starting the
 * activities the app starts, running the main looper until the screen settles). Prints the
 * activity shown with its visible texts and writes target/screen.png. Its name matches no
 * Surefire pattern, so it is not part of the test suite.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {

    @Test
    fun start() {
        AppTestSupport.server()
        AppTestSupport.freshApp()
        AppTestSupport.hostDevice()
        val app = RuntimeEnvironment.getApplication()
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        var activity: Activity
        while (true) {
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(intent.component!!.className) as Class<Activity>
            activity = Robolectric.buildActivity(cls, intent).setup().get()
            settle(activity)
            intent = shadowOf(activity).nextStartedActivity?.takeIf { it.component != null } ?: break
        }

        val dialogs = ShadowDialog.getShownDialogs().filter { it.isShowing }
        println("Activity shown: ${activity.javaClass.name}")
        println("Visible texts:")
        (listOf(activity.window.decorView) + dialogs.map { it.window!!.decorView }).forEach { root ->
            texts(root).forEach { println("  $it") }
        }

        val decor = activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        decor.draw(canvas)
        for (dialog in dialogs) {
            val view = dialog.window!!.decorView
            canvas.drawColor(Color.argb(120, 0, 0, 0))
            canvas.save()
            canvas.translate((decor.width - view.width) / 2f, (decor.height - view.height) / 2f)
            view.draw(canvas)
            canvas.restore()
        }
        val file = File("target/screen.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen written to ${file.absolutePath}")
    }

    /** Runs the main looper, its clock going with real time, until what is shown has stayed the same for two seconds. */
    private fun settle(activity: Activity) {
        var last = ""
        var stableSince = System.currentTimeMillis()
        val end = stableSince + 20000
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - stableSince < 2000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            val now = ShadowDialog.getShownDialogs().filter { it.isShowing }.joinToString() +
                texts(activity.window.decorView) + shadowOf(activity).peekNextStartedActivity()
            if (now != last) {
                last = now
                stableSince = System.currentTimeMillis()
            }
            Thread.sleep(50)
        }
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is EditText -> listOf("[${view.text.ifEmpty { view.hint ?: "" }}]")
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
