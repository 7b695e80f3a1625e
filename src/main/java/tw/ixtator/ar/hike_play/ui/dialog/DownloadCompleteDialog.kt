/*
 * Tells the user that a license download finished and turns one phrase of the message into a
 * tappable link that calls OnDownloadCompleteListener.onComplete. The close button dismisses the
 * dialog, but the link does not, so the listener decides whether to close it.
 */
package tw.ixtator.ar.hike_play.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import tw.ixtator.ar.hike_play.databinding.DialogDownloadCompleteBinding

class DownloadCompleteDialog(
    val activity: Activity, private val onDownloadCompleteListener: OnDownloadCompleteListener
) : Dialog(activity) {
    private lateinit var binding: DialogDownloadCompleteBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogDownloadCompleteBinding.inflate(LayoutInflater.from(context), null, false)
        window?.decorView?.setBackgroundResource(android.R.color.transparent)
        setContentView(binding.root)
        window?.setLayout(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        setCanceledOnTouchOutside(false)
        initUI()
    }

    private fun initUI() {
        binding.closeBtn.setOnClickListener {
            dismiss()
        }
        textViewSetting()
    }

    private fun textViewSetting() {
        binding.completeText.text = "入園許可證已下載完成，請至APP功能【檢視與刪除】進行檢視。"
        // The span offsets below count back from the end of this exact text. It ends with 】 plus
        // five more characters, so length - 5 falls just past 】 and length - 12 lands on 【, giving
        // a seven-character range. Any change to the message means recounting both offsets.
        val builder = SpannableStringBuilder(binding.completeText.text)
        // Without LinkMovementMethod, the TextView would not pass taps to the ClickableSpan.
        binding.completeText.movementMethod = LinkMovementMethod.getInstance()

        val clickSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                onDownloadCompleteListener.onComplete()
            }
        }

        // Makes the bracketed 【檢視與刪除】 part clickable
        builder.setSpan(
            clickSpan,
            binding.completeText.text.length - 12,
            binding.completeText.text.length - 5,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Assigning the builder back puts the span on screen, because spans set on the copy do not
        // change the TextView's current text.
        binding.completeText.text = builder
    }

    interface OnDownloadCompleteListener {
        fun onComplete()
    }

}
