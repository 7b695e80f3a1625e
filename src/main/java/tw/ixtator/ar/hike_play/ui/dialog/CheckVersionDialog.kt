/*
 * Shows a compact update prompt whose two buttons only forward to the OnCheckVersionDialog
 * callback. The dialog never dismisses itself, so onUpdate and onCancel must close it. Outside
 * taps are ignored, but the back key still cancels it because cancelable keeps its default.
 */
package tw.ixtator.ar.hike_play.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import tw.ixtator.ar.hike_play.databinding.DialogCheckVersionBinding

class CheckVersionDialog(val activity: Activity, private val onCheckVersionDialog: OnCheckVersionDialog) : Dialog(activity) {
    private lateinit var binding: DialogCheckVersionBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCanceledOnTouchOutside(false)
        binding = DialogCheckVersionBinding.inflate(LayoutInflater.from(context), null, false)
        // A transparent decor lets the layout's own background and shape show instead of the
        // default dialog frame.
        window?.decorView?.setBackgroundResource(android.R.color.transparent)
        setContentView(binding.root)
        window?.setLayout(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        initView()
    }

    private fun initView() {
        binding.updateBtn.setOnClickListener {
            onCheckVersionDialog.onUpdate()
        }
        binding.cancelBtn.setOnClickListener {
            onCheckVersionDialog.onCancel()
        }
    }

    interface OnCheckVersionDialog {
        fun onUpdate()
        fun onCancel()
    }

}
