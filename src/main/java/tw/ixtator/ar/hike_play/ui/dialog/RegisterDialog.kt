/*
 * Collects an emergency contact's name and phone in a full-width, title-less dialog and, once they
 * pass validation, stores the name, the phone and a REGISTER_STATE flag in SharePref, each passed
 * through AESUtil.encrypt. The checks run in the order name present, phone present, phone format,
 * and the first failure shows a JDialog message without storing anything. Success fires
 * onRegisterConfirm. Outside touches do not cancel, and the back key is consumed and asks for
 * confirmation before onRegisterCancel, so leaving goes through the listener.
 */
package tw.ixtator.ar.hike_play.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import android.widget.Toast
import tw.ixtator.ar.hike_play.databinding.DialogRegisterBinding
import tw.ixtator.ar.hike_play.utils.AESUtil
import tw.ixtator.ar.hike_play.utils.EditTextFilter
import tw.ixtator.ar.hike_play.utils.JDialog
import tw.ixtator.ar.hike_play.utils.SharePref

/**
 * Dialog for register name and phone
 *
 */
class RegisterDialog(val activity: Activity,
                     private val onRegisterListener: OnRegisterListener) :
    Dialog(activity) {

    private lateinit var binding: DialogRegisterBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        // Disable cancelling dialog by touching screen
        setCanceledOnTouchOutside(false)

        // Setup visual content frame
        val inflater = LayoutInflater.from(context)
        binding = DialogRegisterBinding.inflate(inflater, null, false)
        setContentView(binding.root)

        // Setup dialog size
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT)

        // Set edittext filter
        EditTextFilter.initEditTextFilter(10, binding.nameEdit)


        binding.registerBtn.setOnClickListener {

            val name = binding.nameEdit.text.toString().trim()
            val phone = binding.phoneEdit.text.toString().trim()
            val nationalID = binding.nationalIDEdit.text.toString().trim()

            // Fields are trimmed before the checks, so whitespace-only input counts as empty.
            if (name.isEmpty()) {
                JDialog.showMessage(activity, "提示", "請輸入緊急聯絡人姓名")
            } else if (phone.isEmpty()) {
                JDialog.showMessage(activity, "提示", "請輸入緊急連絡人電話")
            } else if (phone.length >= 2
                && phone.substring(0, 2) == "09"
                && phone.length == 10 && phone.all { it in '0'..'9' }) {
                // Store name
                val mSharedPref = SharePref.instance(activity)
                mSharedPref.sharedPrefEditor.putString("USER_NAME",
                    AESUtil.encrypt(name))
                mSharedPref.sharedPrefEditor.commit()

                // Store phone
                mSharedPref.sharedPrefEditor.putString("USER_PHONE",
                    AESUtil.encrypt(phone))
                mSharedPref.sharedPrefEditor.commit()

                // Store register state
                // The flag is written last, after the name and phone have each been committed, so
                // it is only set once both values are saved.
                mSharedPref.sharedPrefEditor.putString("REGISTER_STATE",
                    AESUtil.encrypt("yes"))
                mSharedPref.sharedPrefEditor.commit()

                Toast.makeText(activity, "註冊成功", Toast.LENGTH_LONG).show()

                // The dialog is not dismissed here.
                onRegisterListener.onRegisterConfirm()
            } else {
                // This branch is reached when the phone does not start with 09 or is not exactly
                // 10 digits, e.g. 0212345678 or 091234. The length >= 2 test runs before
                // substring, which keeps a one-character entry from throwing.
                JDialog.showMessage(activity, "提示", "手機號碼必定要09帶頭且共為10個數字")
            }
        }
    }

    /**
     * Back is intercepted so the user must confirm before quitting. The first listener passed
     * calls onRegisterCancel, and the second only dismisses the confirmation prompt; which button
     * each maps to is decided by JDialog.showDialog.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                JDialog.showDialog(activity,
                    "提示",
                    "確定要退出程式?",
                    DialogInterface.OnClickListener { _, _ ->
                        onRegisterListener.onRegisterCancel()
                    },
                    DialogInterface.OnClickListener { di, _ ->
                        di.dismiss()
                    }
                )
                // Returning true consumes the event, so Dialog's default handling does not cancel
                // this dialog on Back.
                true
            }
            else -> super.onKeyDown(keyCode, event)
        }
    }

    interface OnRegisterListener {
        fun onRegisterConfirm()
        fun onRegisterCancel()
    }
}
