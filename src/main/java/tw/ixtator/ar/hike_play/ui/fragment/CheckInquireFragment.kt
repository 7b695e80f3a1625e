/*
 * Looks up a trip case on a server for a team leader's ID number and an entry date, sending the
 * phone's current GPS position in both longitude/latitude and TWD97 form. The first record
 * returned decides which fragment opens next, and that record travels with it as JSON. The
 * district name comes from the fragment arguments and picks both the logo and the app id sent with
 * the query. A check-in record saved AES-encrypted in shared preferences is shown in a card, and
 * tapping it opens a dialog with the full roster. Network callbacks wrap their UI work in launch.
 */
package tw.ixtator.ar.hike_play.ui.fragment

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.launch
import okhttp3.Response
import tw.ixtator.ar.hike_play.R
import tw.ixtator.ar.hike_play.bean.FinalInfoBean
import tw.ixtator.ar.hike_play.bean.GetAppInfoCaseResponse
import tw.ixtator.ar.hike_play.databinding.FragmentCheckInquireBinding
import tw.ixtator.ar.hike_play.framework.JFragment
import tw.ixtator.ar.hike_play.ui.activity.DISTRICT_NAME
import tw.ixtator.ar.hike_play.utils.AESUtil
import tw.ixtator.ar.hike_play.utils.CoordinateTransform
import tw.ixtator.ar.hike_play.utils.EditTextFilter
import tw.ixtator.ar.hike_play.utils.JDialog
import tw.ixtator.ar.hike_play.utils.OkHttp
import tw.ixtator.ar.hike_play.utils.SharePref
import tw.ixtator.ar.hike_play.utils.Utils

/**
 * Uses mCtx, launch and addFragment from JFragment.
 */
class CheckInquireFragment : JFragment() {
    /**
     * Set in onCreateView before initView runs, so every listener and callback below can use it.
     */
    lateinit var act: Activity
    private lateinit var binding: FragmentCheckInquireBinding

    private lateinit var districtName: String

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentCheckInquireBinding.inflate(inflater, container, false)
        act = requireActivity()

        // When the argument is missing, calling toString on null gives the text "null", so the
        // else branches below pick the default logo and app id.
        districtName = arguments?.getString(DISTRICT_NAME).toString()

        initView()

        return binding.root
    }


    private fun initView() {
        showCheckInfoData()

        EditTextFilter.initEditTextFilter(10, binding.sidEdit)

        // Any other name, including "null", falls back to the spnp logo.
        val districtLogo = when (districtName) {
            "玉山國家公園" -> R.mipmap.ysnp_logo
            "太魯閣國家公園" -> R.mipmap.taroko_logo
            else -> R.mipmap.spnp_logo
        }
        binding.districtLogo.background = AppCompatResources.getDrawable(act, districtLogo)

        binding.backBtn.setOnClickListener {
            act.finish()
        }

        binding.inquireBtn.setOnClickListener {
            inquire()
        }


        // Reads the position again on each tap, using the same conversion and display as the
        // initial fill at the end of initView.
        binding.locationBtn.setOnClickListener {
            val location = Utils.getLocation(mCtx)
            val positionLat: Double = location[0]
            val positionLon: Double = location[1]

            // Takes longitude first; index 0 of the result is X and index 1 is Y, and the TWD97
            // label shows Y before X.
            val twd97 = CoordinateTransform().lonLatToTwd97(positionLon, positionLat)
            val twd97X = twd97[0]
            val twd97Y = twd97[1]

            binding.locationText.text = positionLat.toString() + "," + positionLon.toString()
            binding.locationTWD97Text.text = "$twd97Y,$twd97X"
        }

        // The picker callback and the button share this calendar, so the picker reopens on the
        // last chosen day; it starts at the current date.
        val myCalendar: Calendar = Calendar.getInstance()
        val dateSetListener =
            DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                myCalendar.set(Calendar.YEAR, year)
                // monthOfYear is zero-based, like Calendar.MONTH, so it is stored unchanged.
                myCalendar.set(Calendar.MONTH, monthOfYear)
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                updateLabel(myCalendar)
            }


        binding.dateSelectBtn.setOnClickListener {
            DatePickerDialog(
                act,
                dateSetListener,
                myCalendar.get(Calendar.YEAR),
                myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH)
            ).show()
        }


        // Fills both location labels as soon as the view opens, before any tap; a 0,0 reading is
        // shown as it is here and only rejected by inquire.
        val location = Utils.getLocation(mCtx)
        val positionLat: Double = location[0]
        val positionLon: Double = location[1]

        val twd97 = CoordinateTransform().lonLatToTwd97(positionLon, positionLat)
        val twd97X = twd97[0]
        val twd97Y = twd97[1]

        binding.locationText.text = positionLat.toString() + "," + positionLon.toString()
        binding.locationTWD97Text.text = "$twd97Y,$twd97X"
    }

    /**
     * Reads the position fresh rather than from the labels, then checks the ID, the date and the
     * location in that order before showing the loading dialog and sending the request.
     */
    private fun inquire() {

        val location = Utils.getLocation(mCtx)
        val positionLat: Double = location[0]
        val positionLon: Double = location[1]

        val twd97 = CoordinateTransform().lonLatToTwd97(positionLon, positionLat)
        val twd97X = twd97[0]
        val twd97Y = twd97[1]


        // The date is read back from the button text that updateLabel writes, so the check below
        // fails only when that text is blank.
        val date = binding.dateSelectBtn.text.toString().trim()
        val sid = binding.sidEdit.text.toString().trim()


        if (sid.isEmpty()) {
            JDialog.showMessage(act, "請輸入領隊身分證字號")
            return
        }

        if (date.isEmpty()) {
            JDialog.showMessage(act, "請輸入入園日期")
            return
        }

        // Only the exact pair 0.0, 0.0 counts as no fix; any other reading passes.
        if (positionLat == 0.0 && positionLon == 0.0) {
            JDialog.showMessage(act, "尚未取得您目前所在位置，請確認是否開啟GPS定位以及定位權限。")
            return
        }

        // The loading dialog appears only after all checks pass, and every callback path below
        // dismisses it.
        JDialog.showLoading(act, "資料查詢中...")

        // Follows the same district mapping as the logo, with the same fallback.
        val appId = when (districtName) {
            "玉山國家公園" -> "YOUR_YSNP_APP_ID"

            "太魯閣國家公園" -> "YOUR_TAROKO_APP_ID"

            else -> "YOUR_DEFAULT_APP_ID"
        }

        // Longitude and latitude are sent as strings, and the TWD97 values are sent as returned by
        // the conversion.
        OkHttp.mOkHttpUtil.getAppInfoCase(
            positionLon.toString(),
            positionLat.toString(),
            twd97X,
            twd97Y,
            date,
            sid,
            appId,
            callback = object : OkHttp.ICallback {
                // A network failure dismisses the loading dialog and asks the user to check the
                // connection.
                override fun onFailure(e: IOException) {
                    launch {
                        JDialog.cancelLoading()
                        JDialog.showMessage(act, "提示", "查詢失敗，請確保網路順暢！")
                    }
                }

                override fun onResponse(response: Response) {
                    // The body can be read only once, so the string is kept for both logging and
                    // parsing.
                    val data = response.body?.string()

                    Log.d("stan-getAppInfoCase", "Response Body: ${data ?: "null"}")

                    // A null or empty body only dismisses the loading dialog; the user gets no
                    // message.
                    if (data.isNullOrEmpty()) {
                        launch {
                            JDialog.cancelLoading()
                        }
                        return
                    }

                    try {
                        val gson = Gson()
                        val response = gson.fromJson(data, GetAppInfoCaseResponse::class.java)

                        // A false result only logs a warning, and the loading dialog is still
                        // dismissed at the end.
                        if (response.result) {
                            val list = response.data.datas

                            // This is null when the list is null or empty; Gson then writes the
                            // text "null", and the when below goes to its empty branch.
                            val firstData =
                                if (!list.isNullOrEmpty()) list.first() else null

                            val jsonData = gson.toJson(firstData)


                            // Actions "0" and "3" open CheckResultFragment, "1" and "2" open
                            // CheckSignFragment, and any other value or null leaves the user on
                            // this screen.
                            when (firstData?.action) {
                                "0" -> goFragment(CheckResultFragment(), jsonData)
                                "1" -> goFragment(CheckSignFragment(), jsonData)
                                "2" -> goFragment(CheckSignFragment(), jsonData)
                                "3" -> goFragment(CheckResultFragment(), jsonData)
                                else -> {
                                }
                            }
                        } else {
                            Log.w("stan-getAppInfoCase", "data is null")
                        }
                    } catch (e: Exception) {
                        // A parse or navigation error shows a read-error message, then falls
                        // through to the dismissal below.
                        launch {
                            JDialog.showMessage(act, "提示", "讀取資料異常")
                        }
                    }

                    // Reached after a successful parse and after a caught exception alike.
                    launch {
                        JDialog.cancelLoading()
                    }
                }
            })
    }

    /**
     * Called from the network callback, so the swap runs inside launch; the new fragment gets the
     * record JSON and districtName.
     */
    private fun goFragment(fragment: Fragment, data: String) {
        launch {
            addFragment(R.id.frameLayout, this@CheckInquireFragment, fragment, data, districtName)
        }
    }

    /**
     * Writes the date to the button as yyyy-MM-dd with Locale.TAIWAN and returns the same text;
     * month index 2 becomes "03".
     */
    private fun updateLabel(myCalendar: Calendar): String {
        val myFormat = "yyyy-MM-dd"
        val sdf = SimpleDateFormat(myFormat, Locale.TAIWAN)
        binding.dateSelectBtn.text = sdf.format(myCalendar.time)
        return sdf.format(myCalendar.time)
    }

    /**
     * Reads and decrypts the saved record; an empty result hides the card, otherwise the card
     * shows a summary.
     */
    private fun showCheckInfoData() {
        val sharePref =
            SharePref.instance(requireContext())

        val jsonStr = sharePref.sharedPref.getString("FinalInfoJson", "")!!

        val decryJson = AESUtil.decrypt(jsonStr)

        if (decryJson.isNullOrEmpty()) {
            Log.w("stan-showCheckInfoData", "FinalInfoJson沒有資料")

            binding.cardView.visibility = View.INVISIBLE

            return
        } else {
            binding.cardView.visibility = View.VISIBLE

            // 利用 Gson 解析 JSON 字串轉換回資料類別
            val gson = Gson()
            val decryBean = gson.fromJson(decryJson, FinalInfoBean::class.java)

            // The leader is the first team member whose leadr is "1"; if there is none, the name
            // stays empty.
            val array = decryBean.teams.filter { it.leadr == "1" }
            var name = ""
            if (array.isNotEmpty()) {
                name = array[0].name.toString()
            }

            // Builds four lines: leader and node, serial, entry date and time, and every member's
            // name joined with 、.
            val checkInInfo = StringBuilder().apply {
                append("領隊：${name}").append(" 已完成【${decryBean.nodeName}】空中報到\n")
                append("隊伍編號：${decryBean.serial}\n")
                append("入園時間：${decryBean.dt} ${decryBean.time}\n")
                append("入園人員名冊：${decryBean.teams.joinToString("、") { it.name }}")
            }.toString()

            // 更新 UI
            binding.llCheckInInfo.visibility = View.VISIBLE
            // The tap reads the preferences again instead of reusing decryBean, so the dialog
            // shows whatever is stored at that moment.
            binding.llCheckInInfo.setOnClickListener {
                showCheckInDetailDialog(
                    requireContext()
                )
            }
            binding.checkInInfoTxt.text = checkInInfo

            Log.d("stan-read-FinalInfoBean", decryBean.toString())
        }
    }

    /**
     * Decrypts the same preference key again and lists every member with a number and a title in a
     * message dialog.
     */
    private fun showCheckInDetailDialog(context: Context) {
        val sharePref = SharePref.instance(context)
        val jsonStr = sharePref.sharedPref.getString("FinalInfoJson", "")!!
        val decryJson = AESUtil.decrypt(jsonStr)

        if (decryJson.isEmpty()) return

        val data = Gson().fromJson(decryJson, FinalInfoBean::class.java)

        // 組合報到紀錄文字
        val spannableMessage = SpannableStringBuilder()

        // 標題
        spannableMessage.append("📋 完整報到紀錄\n\n")

        // 基本資訊
        spannableMessage.append("📅 報到日期：${data.dt}\n")
        spannableMessage.append("⏰ 報到時間：${data.time}\n")
        spannableMessage.append("🔢 隊伍編號：${data.serial}\n")
        spannableMessage.append("📍 入園地點：${data.nodeName}\n")
        // The head count is teams.size, so it always matches the number of roster lines printed
        // below.
        spannableMessage.append("👥 入園人數：${data.teams.size} 人\n\n")

        // 人員名冊
        spannableMessage.append("📝 人員名冊：\n")

        // Numbering starts at index + 1, so three members print as 1., 2. and 3.
        data.teams.forEachIndexed { index, team ->
            spannableMessage.append("${index + 1}. ${team.name} (${team.title}) \n")
        }

        // 顯示名冊對話框
        JDialog.showCenteredMessage(context, "報到成功人員名冊", spannableMessage.toString())
    }
}
