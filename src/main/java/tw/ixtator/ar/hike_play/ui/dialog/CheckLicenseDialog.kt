/*
 * Shows a full-width, title-less dialog that lists downloaded license entries in a RecyclerView
 * and lets the user delete the ticked ones. The adapter owns the rows and reports the current
 * selection back through onCheckLicenseClicked, which replaces checkList. The delete button reads
 * that list, asks for confirmation, then hands each id back to the adapter's deleteData. All setup
 * runs in onCreate, so the lateinit fields can only be used after the dialog is first shown.
 */
package tw.ixtator.ar.hike_play.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import tw.ixtator.ar.hike_play.databinding.DialogCheckLicenseBinding
import tw.ixtator.ar.hike_play.room.bean.DownloadPdf
import tw.ixtator.ar.hike_play.ui.adapter.CheckLicenseDialogAdapter
import tw.ixtator.ar.hike_play.utils.JDialog

class CheckLicenseDialog(val activity: Activity) : Dialog(activity),
    CheckLicenseDialogAdapter.OnCheckLicenseListener {
    private lateinit var binding: DialogCheckLicenseBinding
    private lateinit var downloadPdfList: List<DownloadPdf>
    /**
     * Holds the ids of the selected rows. It starts empty and is replaced wholesale by the
     * adapter's callback, never appended to here.
     */
    private lateinit var checkList: ArrayList<Long>
    private lateinit var checkLicenseDialogAdapter: CheckLicenseDialogAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setContentView, because Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogCheckLicenseBinding.inflate(LayoutInflater.from(context), null, false)
        window?.decorView?.setBackgroundResource(android.R.color.transparent)
        setContentView(binding.root)
        window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT
        )
        setCanceledOnTouchOutside(false)
        initUI()
    }

    private fun initUI() {
        downloadPdfList = emptyList()
        checkList = ArrayList()
        binding.closeBtn.setOnClickListener {
            dismiss()
        }
        binding.licenseRecyclerview.layoutManager = LinearLayoutManager(activity)
        checkLicenseDialogAdapter = CheckLicenseDialogAdapter(activity, downloadPdfList, this)
        binding.licenseRecyclerview.adapter = checkLicenseDialogAdapter

        // The rows come from the adapter's showData, since the list passed to its constructor is
        // always empty here.
        checkLicenseDialogAdapter.showData()

        binding.deleteBtn.setOnClickListener {
            // With nothing ticked, only a notice is shown and no delete is attempted.
            if (checkList.isEmpty()) {
                JDialog.showMessage(activity, "提示", "請選擇欲刪除的檔案")
            } else {
                JDialog.showDialog(activity,
                    "提示訊息",
                    "是否要刪除檔案",
                    { _, _ ->
                        for (id in checkList) {
                            checkLicenseDialogAdapter.deleteData(id)
                        }
                    },
                    { p, _ ->
                        p.dismiss()
                    }
                )
            }
        }
    }

    override fun onCheckLicenseClicked(clickList: ArrayList<Long>) {
        checkList = clickList
    }
}
