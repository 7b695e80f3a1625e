/*
 * Shows a title-less, wrap-content dialog where the user picks an entry date and types an ID
 * number, then hands both strings to the caller's OnInquireListener. onCreate inflates the
 * binding, sizes the window and then calls initUI, which wires the buttons, so initUI must run
 * only after binding is assigned. The date button also displays the date: picking in the
 * DatePickerDialog writes a yyyy/MM/dd string into it through updateLabel, and the inquire handler
 * reads that text back. Validation stops at the first empty field and shows a JDialog message
 * instead of calling the listener.
 */
package tw.ixtator.ar.hike_play.ui.dialog

import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import tw.ixtator.ar.hike_play.HIKEMountainApp
import tw.ixtator.ar.hike_play.databinding.DialogInquireLicenseBinding
import tw.ixtator.ar.hike_play.utils.EditTextFilter
import tw.ixtator.ar.hike_play.utils.JDialog

/**
 * 入園許可證查詢dialog
 *
 */
class InquireLicenseDialog(val activity: Activity,
                           private val onInquireListener: OnInquireListener) :
    Dialog(activity) {

    /**
     * Set in onCreate by casting the application context; the cast throws if the app's Application
     * object is not a HIKEMountainApp.
     */
    private lateinit var mCtx: HIKEMountainApp

    private lateinit var binding: DialogInquireLicenseBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)


        val inflater = LayoutInflater.from(context)
        binding = DialogInquireLicenseBinding.inflate(inflater, null, false)

        // Return transparent background
        window?.decorView?.setBackgroundResource(android.R.color.transparent)

        setContentView(binding.root)

        // Rather than using the .xml to determine layout parameters use these (WC, WC).
        window?.setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT)

        mCtx = activity.applicationContext as HIKEMountainApp

        // Disable cancelling dialog by touching screen
        setCanceledOnTouchOutside(false)

        initUI()
    }


    /**
     * Initialize UI objects
     */
    private fun initUI() {

        // Set edittext filter
        EditTextFilter.initEditTextFilter(10, binding.idNumberEdit)


        binding.contentText.text = "查詢許可證\n" +
                "請先點選下載輸入「入園日期」 及 「領隊或隊員身分證字號」，下載入園許可證，" +
                "並點選「檢視與刪除」檢視入園許可證詳情。"

        binding.closeBtn.setOnClickListener {
            dismiss()
        }


        // One Calendar is shared by the date listener and the button handler, so reopening the
        // picker starts at the last chosen date rather than today.
        val cal = Calendar.getInstance()

        val dateSetListener = DatePickerDialog.OnDateSetListener { view1, year, monthOfYear, dayOfMonth ->
            cal[Calendar.YEAR] = year
            // monthOfYear is zero-based like Calendar.MONTH, so it is stored unchanged; the MM
            // pattern in updateLabel adds one when printing, e.g. index 2 becomes 03.
            cal[Calendar.MONTH] = monthOfYear
            cal[Calendar.DAY_OF_MONTH] = dayOfMonth
            updateLabel(cal)
        }
        binding.dateBtn.setOnClickListener {

            DatePickerDialog(activity, dateSetListener,
                cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)
            ).show()
        }

        binding.inquireBtn.setOnClickListener {

            // The date is read from the button label that updateLabel writes, so the listener
            // receives the yyyy/MM/dd form.
            val date = binding.dateBtn.text.toString().trim()
            val idNo = binding.idNumberEdit.text.toString().trim()

            // Both values are trimmed first, so whitespace-only input counts as empty and is
            // rejected.
            if (date.isEmpty()) {
                JDialog.showMessage(activity, "提示", "請選擇入園日期")
            } else if (idNo.isEmpty()) {
                JDialog.showMessage(activity, "提示", "請輸入身分證字號")
            } else {
                // The dialog stays open after this call; this handler does not dismiss it.
                onInquireListener.onInquire(date, idNo)
            }
        }
    }

    /**
     * Update TextView with selected calendar data
     */
    private fun updateLabel(c: Calendar): String {
        val myFormat = "yyyy/MM/dd"
        // A new formatter is built on each call; its pattern fixes the string shape the listener
        // receives.
        val dateFormat = SimpleDateFormat(myFormat, Locale.TAIWAN)

        binding.dateBtn.setText(dateFormat.format(c.time))

        return dateFormat.format(c.time)
    }

    interface OnInquireListener {
        fun onInquire(date: String, userId: String)
    }
}
