/*
 * Builds the app's modal dialogs: one shared loading spinner held in loading, alert dialogs with a
 * confirm button and an optional cancel button, a variant with a centered and styled title and
 * message, and a dialog inflated from a layout. The public showMessage and showDialog overloads
 * fill in defaults and delegate to the private createDialog builders. Those builders pass each
 * dialog through avoidDismiss before showing it, so only the buttons close it.
 */
package tw.ixtator.ar.hike_play.utils

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Typeface
import android.view.Gravity
import android.view.KeyEvent
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.core.content.ContextCompat
import tw.ixtator.ar.hike_play.R
import tw.ixtator.ar.hike_play.framework.JAppCompatActivity

object JDialog {

    /**
     * Non-null exactly while a spinner opened by showLoading is up, and shared by every caller.
     */
    var loading: ProgressDialog? = null
    /**
     * Returns true when it opens a new spinner and false when one is already open; in that case
     * loadingMsg is ignored and the visible text stays unchanged.
     */
    fun showLoading(context: Context, loadingMsg: String = "請稍等..."): Boolean {
        if (loading == null) {
            loading=ProgressDialog(context)
            loading?.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loading?.window!!.setBackgroundDrawableResource(android.R.color.transparent);
            loading?.setCancelable(false);
            loading?.show();
            loading?.setContentView(R.layout.progress_dialog);
            loading?.findViewById<TextView>(R.id.progressing_hit)!!.setText(loadingMsg);
            // 成功建立一個dialog
            return true
        } else {
            return false
        }
    }

    /**
     * Clears loading even when dismiss throws, so a later showLoading can open a new spinner;
     * the result is always true.
     */
    fun cancelLoading(): Boolean {
        if (loading != null) {
            try {
                loading?.dismiss();
            } catch (e: Exception) {
                e.printStackTrace()
            }
            loading = null
        }
        return true
    }

    fun showMessage(context: Context, msg: String?): Dialog {
        // msg is non-null-asserted, so passing null throws NullPointerException before any dialog
        // is built.
        return createDialog(context, "提示訊息", msg!!, null, false, null)
    }

    fun showMessage(context: Context, title: String, msg: String?): Dialog {
        return createDialog(context, title, msg!!, null, false, null)
    }
    fun showCenteredMessage(context: Context, title: String, msg: String?): Dialog {
        return createCenteredDialog(context, title, msg!!, null, false, null)
    }

    fun showMessage(act: Activity, title: String, msg: String?): Dialog {
        return createDialog(act, title, msg!!, null, false, null)
    }

    fun showDialog(
        context: Context, title: String,
        msg: String, listener: DialogInterface.OnClickListener?
    ): Dialog {
        return createDialog(context, title, msg, listener, false, null)
    }

    fun showDialog(
        context: Context, title: String, msg: String,
        confirmAction: DialogInterface.OnClickListener?,
        cancelAction: DialogInterface.OnClickListener?
    ): Dialog
    {
        // Only this overload shows the cancel button; the others pass false.
        return createDialog(context, title, msg, confirmAction, true, cancelAction)
    }

    /**
     * Shows at once with no title, a transparent window background and outside touches ignored;
     * the caller reaches the views of layout through the returned dialog.
     */
    fun createDialog(act: JAppCompatActivity, layout: Int): Dialog {
        val dialog = Dialog(act)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.setContentView(layout)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        return dialog
    }

    private fun createDialog(
        context: Context,
        title: String,
        msg: String, confirmAction: DialogInterface.OnClickListener?,
        showCancel: Boolean, cancelAction: DialogInterface.OnClickListener?
    ): Dialog {
        val builder = AlertDialog.Builder(context)
        builder.setTitle(title)
        builder.setMessage(msg)
        // Both branches add the same confirm button; showCancel only decides whether a cancel
        // button is added as well.
        if (showCancel) {
            builder.setPositiveButton("確認", confirmAction)
            builder.setNegativeButton("取消", cancelAction)
        } else {
            builder.setPositiveButton("確認", confirmAction)
        }
        val dialog = builder.create()
        avoidDismiss(dialog)
        dialog.show()
        return dialog
    }

    private fun createCenteredDialog(
        context: Context,
        title: String,
        msg: String,
        confirmAction: DialogInterface.OnClickListener?,
        showCancel: Boolean,
        cancelAction: DialogInterface.OnClickListener?
    ): Dialog {
        // Message and title are plain TextViews so size, weight and centering can be set directly;
        // padding values are in pixels.
        val content: TextView = TextView(context).apply {
            text = msg
            textSize = 18f
            gravity = Gravity.CENTER
            setPadding(20, 0, 20, 0)
            setTextColor(Color.BLACK)
        }
        val customTitle: TextView = TextView(context).apply {
            text = title
            textSize = 22f
            typeface = Typeface.DEFAULT_BOLD
            gravity = Gravity.CENTER
            setPadding(0,30,0,0)
            setTextColor(Color.BLACK)
        }
        val builder = AlertDialog.Builder(context)
            .setCustomTitle(customTitle)
            .setView(content)
        if (showCancel) {
            builder.setPositiveButton("確認", confirmAction)
            builder.setNegativeButton("取消", cancelAction)
        } else {
            builder.setPositiveButton("確認", confirmAction)
        }
        val dialog = builder.create()
        avoidDismiss(dialog)
        dialog.show()
        // These run after show because an AlertDialog's button views exist only once it has been
        // shown; the safe call skips styling if the button is absent.
        dialog.window?.setBackgroundDrawableResource(R.drawable.dialog_rounded_background)
        dialog.getButton(Dialog.BUTTON_POSITIVE)?.apply {
            textSize = 22f
            setTextColor(ContextCompat.getColor(context, R.color.blue1))
            setTypeface(null, Typeface.BOLD)
        }
        return dialog
    }


    /**
     * Makes the dialog non-cancelable, so back presses and outside touches do not close it, and
     * consumes the first press of the search key while other keys pass on. Returns the same dialog
     * for chaining.
     */
    private fun <T : Dialog> avoidDismiss(t: T): T {
        t.setCancelable(false)
        t.setOnKeyListener { _, keyCode, event ->
            keyCode == KeyEvent.KEYCODE_SEARCH && event.repeatCount == 0
        }
        return t
    }
}
