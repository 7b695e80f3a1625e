/*
 * Shows a full-width, title-less dialog that prefills a stored national ID number, lets the user
 * edit it, and on confirm saves it back to SharePref under USER_NATIONAL_ID after passing it
 * through AESUtil.encrypt. The prefill goes through AESUtil.decrypt with the same key name, so the
 * read and the write must stay paired. Confirm and cancel only notify OnNationalIdListener;
 * neither handler dismisses the dialog.
 */
package tw.ixtator.ar.hike_play.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import android.widget.Toast
import tw.ixtator.ar.hike_play.databinding.DialogNationalIdBinding
import tw.ixtator.ar.hike_play.utils.AESUtil
import tw.ixtator.ar.hike_play.utils.EditTextFilter
import tw.ixtator.ar.hike_play.utils.JDialog
import tw.ixtator.ar.hike_play.utils.SharePref

/**
 * Dialog for get user's national id
 *
 */
class NationalIdDialog(val activity: Activity,
                       private val title: String,
                       private val onNationalIdListener: OnNationalIdListener) :
    Dialog(activity) {

    private lateinit var binding: DialogNationalIdBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        // Disable cancelling dialog by touching screen
        setCanceledOnTouchOutside(false)

        // Setup visual content frame
        val inflater = LayoutInflater.from(context)
        binding = DialogNationalIdBinding.inflate(inflater, null, false)
        setContentView(binding.root)

        // Setup dialog size
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT)

        // Show dialog title
        binding.tvTitle.text = title

        // Set edittext filter
        EditTextFilter.initEditTextFilter(10, binding.nationalIDEdit)

        // Read stored national id
        val mSharedPref = SharePref.instance(activity)
        // The prefill lets a returning user confirm without retyping; the key must match the one
        // written in the confirm handler.
        val nationalID = AESUtil.decrypt(mSharedPref.sharedPref.getString("USER_NATIONAL_ID", "")!!)

        binding.nationalIDEdit.setText(nationalID)

        binding.confirmBtn.setOnClickListener {

            // Check if input field is not empty
            val nationalID = binding.nationalIDEdit.text.toString().trim()

            // The check runs on the trimmed text, so whitespace-only input is rejected and nothing
            // is stored.
            if (nationalID.isEmpty()) {
                JDialog.showMessage(activity, "提示", "請輸入身分證字號")
            } else {
                //Store national id
                mSharedPref.sharedPrefEditor.putString("USER_NATIONAL_ID",
                    AESUtil.encrypt(nationalID))
                // commit() writes synchronously, so the new value is persisted before
                // onNationalIdConfirm runs.
                mSharedPref.sharedPrefEditor.commit()

                Toast.makeText(activity, "身分證號輸入成功", Toast.LENGTH_LONG).show()

                onNationalIdListener.onNationalIdConfirm()
            }
        }

        binding.cancelBtn.setOnClickListener {
            // Cancelling leaves any previously stored ID untouched.
            onNationalIdListener.onNationalIdCancel()
        }
    }

    interface OnNationalIdListener {
        fun onNationalIdConfirm()
        fun onNationalIdCancel()
    }
}
