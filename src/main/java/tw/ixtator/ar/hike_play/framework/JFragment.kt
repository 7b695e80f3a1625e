/*
 * Base fragment that applies the font-scale adjustment, caches the application object and opens a
 * coroutine scope on the main thread bound to its own lifetime. It can also stack a new screen
 * over itself or clear the back stack.
 */
package tw.ixtator.ar.hike_play.framework

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import tw.ixtator.ar.hike_play.HIKEMountainApp
import tw.ixtator.ar.hike_play.ui.activity.DISTRICT_NAME
import tw.ixtator.ar.hike_play.utils.Utils

open class JFragment : Fragment(), CoroutineScope {

    lateinit var mCtx: HIKEMountainApp
    /**
     * This reads the lateinit job, so launching before onCreate throws, and cancelling job in
     * onDestroy cancels every coroutine started here.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    lateinit var job: Job

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val context = requireActivity()
        Utils.adjustFontScale(context, context.resources.configuration)

        mCtx = context.applicationContext as HIKEMountainApp
        job = Job()
    }

    override fun onDestroy() {
        super.onDestroy()
        job.cancel()
    }

    /**
     * Hides current instead of removing it so its views survive, names the back-stack entry after
     * the target class, and sets arguments before committing. The commit is then executed at once,
     * so the target is attached when this returns.
     */
    fun addFragment(frameLayoutID: Int, current: Fragment, targetFragment: Fragment, data: String, districtName: String) {
        val transaction = requireActivity().supportFragmentManager.beginTransaction()
        transaction.addToBackStack(targetFragment::class.java.simpleName)
        transaction.add(frameLayoutID, targetFragment)
        transaction.hide(current)
        transaction.setTransition(FragmentTransaction.TRANSIT_NONE)

        targetFragment.arguments = Bundle().apply {
            putString("data", data)
            putString(DISTRICT_NAME, districtName)
        }

        transaction.commitAllowingStateLoss()
        requireActivity().supportFragmentManager.executePendingTransactions()
    }

    fun backHome(){
        // The fragment must be attached, or the !! throws. The entry count is read once before
        // popping, and each pop is inclusive.
        for (i in 0 until fragmentManager?.backStackEntryCount!!) {
            val id = fragmentManager?.getBackStackEntryAt(i)?.id
            fragmentManager?.popBackStack(id!!, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

}
