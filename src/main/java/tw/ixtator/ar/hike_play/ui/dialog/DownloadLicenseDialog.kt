/*
 * Shows a license's serial and date in a dialog sized to 90% of the screen width and forwards the
 * download tap to OnDownloadListener. Only the close button dismisses, so the listener must close
 * the dialog after a download if that is wanted.
 */
package tw.ixtator.ar.hike_play.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import tw.ixtator.ar.hike_play.databinding.DialogDownloadLicenseBinding

class DownloadLicenseDialog(
    val activity: Activity,
    private val serial: String,
    private val date: String,
    private val onDownloadListener: OnDownloadListener
) : Dialog(activity) {
    private lateinit var binding: DialogDownloadLicenseBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogDownloadLicenseBinding.inflate(LayoutInflater.from(context), null, false)
        window?.decorView?.setBackgroundResource(android.R.color.transparent)
        setContentView(binding.root)
        // The width is a fraction of the display. For example, a 1080 px screen gives (1080 *
        // 0.9).toInt() = 972 px, and the height follows the content.
        window?.setLayout(
            (activity.resources.displayMetrics.widthPixels * 0.9).toInt(),
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        setCanceledOnTouchOutside(false)
        initUI()
    }

    private fun initUI() {
        // The serial and date are shown exactly as passed in, with no formatting here.
        binding.serialText.text = serial
        binding.enterDateText.text = date
        binding.closeBtn.setOnClickListener {
            dismiss()
        }
        binding.downloadBtn.setOnClickListener {
            onDownloadListener.onDownload()
        }
    }


    interface OnDownloadListener {
        fun onDownload()
    }

}
