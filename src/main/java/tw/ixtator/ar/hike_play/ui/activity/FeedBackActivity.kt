/*
 * Shows a fixed feedback and contact notice in a full-screen dialog over an otherwise empty
 * activity, and closes both together. onCreate inflates the activity layout, builds the dialog
 * from its own binding, fills the two text views and wires the close button, which is the dialog's
 * only way out.
 */
package tw.ixtator.ar.hike_play.ui.activity

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import tw.ixtator.ar.hike_play.databinding.ActivityFeedBackBinding
import tw.ixtator.ar.hike_play.databinding.DialogFeedbackBinding
import tw.ixtator.ar.hike_play.framework.JAppCompatActivity

class FeedBackActivity :  JAppCompatActivity(){
    private lateinit var binding: ActivityFeedBackBinding
    private lateinit var dialogFeedbackBinding: DialogFeedbackBinding
    private lateinit var feedBackDialog: Dialog
    private lateinit var act: AppCompatActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFeedBackBinding.inflate(layoutInflater)
        setContentView(binding.root)
        act = this

        // Full-screen, non-cancelable feedback dialog shown on top of this activity
        val dialog = Dialog(this)
        val window = dialog.window
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(false)
        dialogFeedbackBinding =
            DialogFeedbackBinding.inflate(LayoutInflater.from(dialog.context), null, false)
        // A transparent decor background removes the default dialog frame, so the inflated layout
        // alone sets how the dialog looks.
        window?.decorView?.setBackgroundResource(android.R.color.transparent)
        dialog.setContentView(dialogFeedbackBinding.root)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog.show()
        // With cancelable and outside-touch cancel both off, the back key and outside taps do
        // nothing, and closeBtn must stay wired or the user cannot leave.
        dialog.setCancelable(false)

        dialogFeedbackBinding.contentText.text = "您好:\n" +
                "感謝您使用國家公園登山APP\n" +
                "如果您在操作系統有相關問題或建議\n" +
                "歡迎在上班時間透過下列聯絡方式與我們聯繫。\n" +
                "玉山國家公園管理處 02-5550100分機101\n" +
                "雪霸國家公園管理處 02-5550101分機102\n" +
                "太魯閣國家公園管理處 02-5550102、02-5550103分機103"

        dialogFeedbackBinding.htmlText.text = "意見信箱：" + "https://feedback.example/mail.aspx"
        dialogFeedbackBinding.closeBtn.setOnClickListener {
            // Dismissing before finish means the dialog window is no longer attached when the
            // activity is destroyed.
            dialog.dismiss()
            finish()
        }
        feedBackDialog = dialog
    }
}
