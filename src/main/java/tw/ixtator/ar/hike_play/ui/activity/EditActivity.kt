/*
 * Shows a full-screen, non-cancellable dialog for editing an emergency contact's name and phone,
 * prefilled from encrypted shared preferences or, after recreation, from saved instance state.
 * Saving validates the input, requests a key remotely, then encrypts and commits the name, the
 * phone and a registered flag of yes. Reset clears both fields, sets the flag to no and sends the
 * user to RegisterActivity. Close and cancel just end the activity.
 */
package tw.ixtator.ar.hike_play.ui.activity

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.launch
import tw.ixtator.ar.hike_play.databinding.ActivityEditBinding
import tw.ixtator.ar.hike_play.databinding.DialogEditBinding
import tw.ixtator.ar.hike_play.framework.JAppCompatActivity
import tw.ixtator.ar.hike_play.utils.AESUtil
import tw.ixtator.ar.hike_play.utils.EditTextFilter
import tw.ixtator.ar.hike_play.utils.JDialog
import tw.ixtator.ar.hike_play.utils.SharePref

class EditActivity : JAppCompatActivity() {
    /**
     * Holds this activity so the click listeners and dialog callbacks can pass it as a context; it
     * is assigned in onCreate before any listener can run.
     */
    lateinit var act: AppCompatActivity
    private lateinit var binding: ActivityEditBinding
    private lateinit var dialogEditBinding: DialogEditBinding

    private var editDialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEditBinding.inflate(layoutInflater)
        setContentView(binding.root)

        act = this

        // Touching outside and pressing back are both disabled below, so only the dialog's own
        // buttons can close it.
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(false)// if you touch outside the dialog
        dialogEditBinding = DialogEditBinding.inflate(LayoutInflater.from(dialog.context), null, false)

        dialog.window?.decorView?.setBackgroundResource(android.R.color.transparent)
        dialog.setContentView(dialogEditBinding.root)
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog.show()
        dialog.setCancelable(false)// if you press the back button

        //Edittext指定字數長度
        EditTextFilter.initEditTextFilter(10, dialogEditBinding.nameEdit)

        // Both values are stored encrypted under USER_NAME and USER_PHONE; a missing key falls
        // back to the default string, which is still passed through decrypt.
        val name = AESUtil.decrypt(SharePref.instance(act).sharedPref.getString("USER_NAME", "")!!)
        val phone = AESUtil.decrypt(SharePref.instance(act).sharedPref.getString("USER_PHONE", "")!!)

        dialogEditBinding.nameEdit.setText(name)
        dialogEditBinding.phoneEdit.setText(phone)
        // After recreation the text saved by onSaveInstanceState replaces the stored values, so
        // unsaved edits survive; on a first launch this block is skipped.
        savedInstanceState?.let {
            dialogEditBinding.nameEdit.setText(it.getString("name"))
            dialogEditBinding.phoneEdit.setText(it.getString("phone"))
        }

        //重置緊急聯絡人 (刪除資料)
        dialogEditBinding.deleteBtn.setOnClickListener {
            // The first callback runs on confirmation and overwrites the contact with encrypted
            // empty values and marks registration as no. It then opens RegisterActivity with
            // clear-top and new-task flags and finishes this activity. The second callback only
            // dismisses the prompt.
            JDialog.showDialog(
                act, "提示", "是否要重置緊急聯絡人資料，重置後資料無法還原!",
                { di, i ->
                    SharePref.instance(act).let {
                        it.sharedPrefEditor.putString("USER_NAME", AESUtil.encrypt(""))
                        it.sharedPrefEditor.commit()
                    }
                    SharePref.instance(act).let {
                        it.sharedPrefEditor.putString("USER_PHONE", AESUtil.encrypt(""))
                        it.sharedPrefEditor.commit()
                    }
                    SharePref.instance(act).let {
                        it.sharedPrefEditor.putString("REGISTER_STATE", AESUtil.encrypt("no"))
                        it.sharedPrefEditor.commit()
                    }

                    val intent = Intent(act, RegisterActivity::class.java)
                    intent.addFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                    )
                    act.startActivity(intent)
                    finish()
                }
            ) { di, i ->
                di.dismiss()
            }
        }

        //關閉視窗
        dialogEditBinding.cancelBtn.setOnClickListener {
            // Dismissing the dialog before finish keeps its window from outliving the activity.
            dialog.dismiss()
            finish()
        }
        //修改緊急聯絡人資訊
        dialogEditBinding.modifyBtn.setOnClickListener { view: View? ->
            val name = dialogEditBinding.nameEdit.text.toString().trim { it <= ' ' }
            val phone = dialogEditBinding.phoneEdit.text.toString().trim { it <= ' ' }
            val nationalID = dialogEditBinding.nationalIDEdit.text.toString().trim { it <= ' ' }
            // Checks run in order and only the first failing one is reported: missing name, then
            // missing phone, then the phone format.
            if (name.isEmpty()) {
                JDialog.showMessage(act, "提示", "請輸入緊急聯絡人姓名")
            } else if (phone.isEmpty()) {
                JDialog.showMessage(act, "提示", "請輸入緊急連絡人電話")
            } else if (phone.length < 2 || phone.substring(0, 2) != "09" || phone.length != 10 || !phone.all { it in '0'..'9' }) {
                JDialog.showMessage(act, "提示", "手機號碼必定要09帶頭且共為10個數字")
            }  else {
                launch {
                    JDialog.showLoading(act)
                    // Nothing is written until the remote key request reports success; on failure
                    // the loading indicator is closed and the error is shown with nothing stored.
                    // On success each key is encrypted, put and committed in turn, and
                    // REGISTER_STATE becomes yes.
                    AESUtil.getKeyFromRemote { state, errorMessage ->

                        if (!state) {
                            JDialog.cancelLoading()
                            JDialog.showMessage(act,"$errorMessage，無法儲存資料！")
                        } else {
                            JDialog.cancelLoading()
                            SharePref.instance(act).let {
                                it.sharedPrefEditor.putString("USER_NAME", AESUtil.encrypt(name))
                                it.sharedPrefEditor.commit()
                            }
                            SharePref.instance(act).let {
                                it.sharedPrefEditor.putString("USER_PHONE", AESUtil.encrypt(phone))
                                it.sharedPrefEditor.commit()
                            }
                            SharePref.instance(act).let {
                                it.sharedPrefEditor.putString("REGISTER_STATE", AESUtil.encrypt("yes"))
                                it.sharedPrefEditor.commit()
                            }

                            JDialog.showMessage(act, "修改完成")
                        }
                    }
                }

            }
        }

        //關閉視窗
        dialogEditBinding.closeBtn.setOnClickListener {
            dialog.dismiss()
            finish()
        }

        this.editDialog = dialog
    }

    override fun onDestroy() {
        // The dialog belongs to this activity's window, so it goes with it.
        editDialog?.dismiss()
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Uses the same trimming as the modify button; onCreate reads name and phone back under
        // these keys.
        val name = dialogEditBinding.nameEdit.text.toString().trim { it <= ' ' }
        val phone = dialogEditBinding.phoneEdit.text.toString().trim { it <= ' ' }
        val nationalID = dialogEditBinding.nationalIDEdit.text.toString().trim { it <= ' ' }

        outState.putString("name", name)
        outState.putString("phone", phone)
        outState.putString("nationalID", nationalID)
    }


}
