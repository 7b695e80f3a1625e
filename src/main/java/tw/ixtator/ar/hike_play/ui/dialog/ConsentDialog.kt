/*
 * Presents consent text in a scrolling list and reports the user's choice through
 * OnConsentListener without closing itself. Agree maps to onConsentConfirm and disagree to
 * onConsentCancel. The back key does not cancel the dialog. It asks whether to quit and, on yes,
 * also routes to onConsentCancel, so the listener only ever sees these two outcomes.
 */
package tw.ixtator.ar.hike_play.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import tw.ixtator.ar.hike_play.databinding.DialogConsentBinding
import tw.ixtator.ar.hike_play.ui.adapter.ConsentDialogAdapter
import tw.ixtator.ar.hike_play.utils.JDialog

class ConsentDialog(
    val activity: Activity, private val onConsentListener: OnConsentListener
) : Dialog(activity) {
    private lateinit var binding: DialogConsentBinding
    private lateinit var consentDialogAdapter: ConsentDialogAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCanceledOnTouchOutside(false)
        binding = DialogConsentBinding.inflate(LayoutInflater.from(context), null, false)
        setContentView(binding.root)
        window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT
        )
        binding.contentRecyclerview.layoutManager = LinearLayoutManager(context)
        // The adapter is built without arguments, so it supplies the consent entries itself.
        consentDialogAdapter = ConsentDialogAdapter()
        binding.contentRecyclerview.adapter = consentDialogAdapter

        binding.disagreeBtn.setOnClickListener {
            onConsentListener.onConsentCancel()
        }
        binding.agreeBtn.setOnClickListener {
            onConsentListener.onConsentConfirm()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            JDialog.showDialog(activity,
                "提示",
                "確定要退出程式?",
                { _, _ ->
                    onConsentListener.onConsentCancel()
                },
                { p, _ ->
                    p.dismiss()
                }
            )

            // Returning true consumes the back press, so the dialog stays open behind the
            // confirmation prompt.
            return true
        }
        // Every other key keeps the default Dialog handling.
        return super.onKeyDown(keyCode, event)
    }

    interface OnConsentListener {
        fun onConsentCancel()
        fun onConsentConfirm()
    }

}
