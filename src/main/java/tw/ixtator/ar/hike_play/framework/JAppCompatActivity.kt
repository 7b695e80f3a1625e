/*
 * Base activity that, like JFragment, applies the font-scale adjustment, caches the application
 * object and opens a coroutine scope on the main thread bound to its own lifetime.
 */
package tw.ixtator.ar.hike_play.framework

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import tw.ixtator.ar.hike_play.HIKEMountainApp
import tw.ixtator.ar.hike_play.utils.Utils

open class JAppCompatActivity : AppCompatActivity(), CoroutineScope {

    lateinit var mCtx: HIKEMountainApp

    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    lateinit var job: Job

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Utils.adjustFontScale(this, resources.configuration)

        mCtx = applicationContext as HIKEMountainApp
        job = Job()
    }

    override fun onDestroy() {
        super.onDestroy()
        job.cancel()
    }
}
