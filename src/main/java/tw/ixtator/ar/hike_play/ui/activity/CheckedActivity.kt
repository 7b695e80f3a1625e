/*
 * Screen that shows CheckInquireFragment in R.id.frameLayout and passes on the DISTRICT_NAME extra
 * as the fragment's argument. onCreate sets the content view before setFragment swaps the fragment
 * in, and onKeyDown takes every Back press.
 */
package tw.ixtator.ar.hike_play.ui.activity

import android.os.Bundle
import android.view.KeyEvent
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import tw.ixtator.ar.hike_play.R
import tw.ixtator.ar.hike_play.framework.JAppCompatActivity
import tw.ixtator.ar.hike_play.ui.fragment.CheckInquireFragment

class CheckedActivity : JAppCompatActivity() {

  private lateinit var act: AppCompatActivity

  private lateinit var districtName: String

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_checked)
    act = this
    // A missing extra becomes an empty string, so the fragment always gets a non-null name.
    districtName = intent.getStringExtra(DISTRICT_NAME) ?: ""
    val fragment = CheckInquireFragment().apply {
      val bundle = Bundle()
      bundle.putString(DISTRICT_NAME, districtName)
      arguments = bundle
    }
    setFragment(R.id.frameLayout, fragment)
  }

  private fun setFragment(frameLayoutID: Int, fragment: Fragment) {
    val manager = supportFragmentManager
    val transaction = manager.beginTransaction()
    transaction.replace(frameLayoutID, fragment)
    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
    // commitAllowingStateLoss lets the commit go ahead even after state was saved, and
    // executePendingTransactions then applies the replace at once, so the fragment is attached
    // before onCreate returns.
    transaction.commitAllowingStateLoss()
    manager.executePendingTransactions()
  }

  override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
    when (keyCode) {
      KeyEvent.KEYCODE_BACK -> {
        // Back closes the activity only while the first fragment is the one shown
        if (act.supportFragmentManager.fragments.first() == act.supportFragmentManager.findFragmentById(R.id.frameLayout)) {
          finish()
        }
        // Back is consumed even when the activity stays open, so the system never handles it.
        return true
      }
    }
    return super.onKeyDown(keyCode, event)
  }

}
