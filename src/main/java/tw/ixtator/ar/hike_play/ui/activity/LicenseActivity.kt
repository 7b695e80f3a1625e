/*
 * Shows a park-specific license screen where the user looks up a permit by date and user id, saves
 * its record to the local database and then views the saved licenses. The district name from the
 * intent selects both the logo and the service app id. The flow runs from the download button
 * through InquireLicenseDialog into getGoingPdf, whose network callback opens
 * DownloadLicenseDialog. Confirming that dialog stores a DownloadPdf through insertData, and
 * DownloadCompleteDialog then leads into checkLicenseDialog. Each lateinit dialog field is set
 * along this path before any later step reads it.
 */
package tw.ixtator.ar.hike_play.ui.activity

import android.app.Dialog
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import kotlinx.coroutines.launch
import okhttp3.Response
import java.io.IOException
import tw.ixtator.ar.hike_play.R
import tw.ixtator.ar.hike_play.bean.GetGoingPdfResponse
import tw.ixtator.ar.hike_play.databinding.ActivityLicenseBinding
import tw.ixtator.ar.hike_play.framework.JAppCompatActivity
import tw.ixtator.ar.hike_play.room.AppDatabase
import tw.ixtator.ar.hike_play.room.bean.DownloadPdf
import tw.ixtator.ar.hike_play.ui.dialog.CheckLicenseDialog
import tw.ixtator.ar.hike_play.ui.dialog.DownloadCompleteDialog
import tw.ixtator.ar.hike_play.ui.dialog.DownloadLicenseDialog
import tw.ixtator.ar.hike_play.ui.dialog.InquireLicenseDialog
import tw.ixtator.ar.hike_play.utils.JDialog
import tw.ixtator.ar.hike_play.utils.OkHttp

class LicenseActivity : JAppCompatActivity() {
    private lateinit var binding: ActivityLicenseBinding
    private lateinit var districtName: String
    private lateinit var inquireLicenseDialog: Dialog
    private var checkLicenseDialog: Dialog? = null
    lateinit var downloadDialog: Dialog
    lateinit var downloadCompleteDialog: Dialog

    lateinit var act: AppCompatActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLicenseBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing extra becomes an empty string, which falls into the else branch of each
        // district match, so the third logo and app id act as the default.
        this.districtName = intent.getStringExtra(DISTRICT_NAME) ?: ""
        // act holds this activity so that code inside the anonymous listener objects can pass it
        // as the dialogs' context.
        this.act = this

        initUI()
    }

    /*****************************
     * initUI
     *****************************/
    private fun initUI() {
        // Only these two exact names are matched, and any other value, including an empty one,
        // selects spnp_logo.
        val logoResource = when(districtName) {
            "玉山國家公園" -> R.mipmap.ysnp_logo
            "太魯閣國家公園" -> R.mipmap.taroko_logo
            else -> R.mipmap.spnp_logo
        }
        binding.districtLogo.background = getDrawable(logoResource)

        binding.backBtn.setOnClickListener { finish() }

        binding.downloadBtn.setOnClickListener {
            // Every tap builds a new InquireLicenseDialog and overwrites the field, so the
            // callback later dismisses the most recently opened one.
            inquireLicenseDialog = InquireLicenseDialog(act, object :
                InquireLicenseDialog.OnInquireListener {
                override fun onInquire(date: String, userId: String) {
                    getGoingPdf(date, userId)
                }
            })
            inquireLicenseDialog.show()
        }

        binding.checkBtn.setOnClickListener { checkLicenseDialog() }
    }

    /*****************************
     * getGoingPdf
     *****************************/
    fun getGoingPdf(date: String, userId: String) {
        // Service app id of the selected park
        val appId = when(districtName) {
            "玉山國家公園" -> "<YUSHAN_APP_ID>"
            "太魯閣國家公園" -> "<TAROKO_APP_ID>"
            else -> "<SHEIPA_APP_ID>"
        }

        // Every branch of the callback below starts with JDialog.cancelLoading, so this loading
        // dialog is closed whatever the outcome.
        JDialog.showLoading(act, "資料查詢中...")
        OkHttp.mOkHttpUtil.getGoingPdf(date, userId, appId,
            callback = object : OkHttp.ICallback {
            override fun onResponse(response: Response) {
                // The body string is read once, and a null or empty body is treated the same as
                // finding no record.
                val body = response.body?.string()
                Log.d("kim-getGoingPdf", body ?: "null")

                if(!body.isNullOrEmpty()) {
                    try {
                        inquireLicenseDialog.dismiss()
                        // An exception from parsing, or from the chained field accesses that
                        // follow, goes to the catch and shows the parse-error message.
                        val data = Gson().fromJson(body, GetGoingPdfResponse::class.java)
                        val datas = data.data.datas
                        // Only the first record is used, and a null or empty list gives null,
                        // which leads to the "no data" message.
                        val theData = if(datas != null && datas.isNotEmpty()) {datas[0]} else null

                        if(theData != null) {
                            val serial = theData.serial
                            val applyDate = theData.apple_date
                            val pdf = theData.pdf

                            // Each outcome launches a coroutine from the activity's scope, and
                            // only that coroutine touches the dialogs.
                            launch {
                                JDialog.cancelLoading()
                                downloadDialog = DownloadLicenseDialog(act,
                                    serial, applyDate,
                                    object : DownloadLicenseDialog.OnDownloadListener {
                                        override fun onDownload() {
                                            JDialog.showLoading(act, "下載許可證中...")
                                            // The serial, pdf and applyDate stored here are the
                                            // ones captured from the first record of the response.
                                            val downloadPdf = DownloadPdf(0L, serial, pdf, applyDate)
                                            insertData(downloadPdf)

                                            // The completion dialog is shown at once while the
                                            // insert runs on its own thread. Confirming it closes
                                            // the dialog and opens the license list.
                                            downloadCompleteDialog = DownloadCompleteDialog(act,
                                                object :
                                                    DownloadCompleteDialog.OnDownloadCompleteListener {
                                                    override fun onComplete() {
                                                        downloadCompleteDialog.dismiss()
                                                        checkLicenseDialog()
                                                    }
                                                })
                                            downloadCompleteDialog.show()
                                        }
                                    })
                                downloadDialog.show()
                            }
                        }
                        else {
                            launch {
                                JDialog.cancelLoading()
                                JDialog.showMessage(act, "提示", "查無資料")
                            }
                        }
                    } catch (e: Exception) {
                        launch {
                            JDialog.cancelLoading()
                            JDialog.showMessage(act, "提示", "資料解析錯誤")
                        }
                    }
                }
                else {
                    launch {
                        JDialog.cancelLoading()
                        JDialog.showMessage(act, "提示", "查無資料")
                    }
                }
            }

            // This path does not dismiss the inquire dialog, so it stays open after the error
            // message.
            override fun onFailure(e: IOException) {
                launch {
                    JDialog.cancelLoading()
                    JDialog.showMessage(act, "提示", "查詢失敗，請確保網路順暢！")
                }
            }
        })
    }

    /*****************************
     * insertData
     *****************************/
    fun insertData(downloadPdf: DownloadPdf) {
        // The database insert runs on a new Thread, and once it returns, that same thread closes
        // the loading dialog and the download dialog.
        val insertData = Thread {
            AppDatabase(act).downloadPdfDao().insertData(downloadPdf)
            JDialog.cancelLoading()
            downloadDialog.dismiss()
        }
        insertData.start()
    }

    /*****************************
     * checkLicenseDialog
     *****************************/
    fun checkLicenseDialog() {
        // Each call builds a new CheckLicenseDialog and stores it in the nullable field, replacing
        // any earlier one.
        checkLicenseDialog = CheckLicenseDialog(act)
        checkLicenseDialog!!.show()
    }
}
