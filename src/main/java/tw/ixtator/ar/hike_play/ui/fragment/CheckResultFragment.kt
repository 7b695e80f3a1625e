/*
 * Shows a single result message and sends every way out of the screen to backHome. onCreateView
 * inflates the binding and fills it at once from the "data" argument, a JSON string mapped onto
 * GetAppInfoCaseBean whose infor text is displayed. The back button, the confirm button and the
 * hardware back key all end in backHome.
 */
package tw.ixtator.ar.hike_play.ui.fragment

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.gson.Gson
import tw.ixtator.ar.hike_play.bean.GetAppInfoCaseBean
import tw.ixtator.ar.hike_play.databinding.FragmentCheckResultBinding
import tw.ixtator.ar.hike_play.framework.JFragment

class CheckResultFragment : JFragment() {
    private lateinit var binding: FragmentCheckResultBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = FragmentCheckResultBinding.inflate(inflater, container, false)
        initView()
        return binding.root
    }

    private fun initView() {
        val bean: GetAppInfoCaseBean = Gson().fromJson(
            arguments?.getString("data").toString(),
            GetAppInfoCaseBean::class.java
        )

        binding.informText.text = bean.infor
        binding.backBtn.setOnClickListener { backHome() }
        binding.defineBtn.setOnClickListener { backHome() }

    }

    override fun onResume() {
        super.onResume()

        // The root must be focusable in touch mode and hold focus, or its key listener gets no key
        // events; doing this in onResume regains focus whenever the fragment returns.
        binding.root.isFocusableInTouchMode = true
        binding.root.requestFocus()
        binding.root.setOnKeyListener { _, keyCode, event ->

            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // One press sends a key-down and a key-up; only the key-up goes home.
                if (event.action == KeyEvent.ACTION_UP) backHome()
                // Returning true consumes the back key so default back handling does not also run;
                // other keys return false and pass on.
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }
    }

}
