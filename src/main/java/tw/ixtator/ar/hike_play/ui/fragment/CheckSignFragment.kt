/*
 * Runs the check-in and leave screen for one hiking application passed in as JSON. initView parses
 * that JSON, sets the status and member list from it, and wires the buttons. The node picker
 * returns its choice through onActivityResult, and the adapter reports the selected members
 * through onCheckMember. Pressing send checks both, then posts location, application and team data
 * through OkHttp and shows a dialog based on the server's reply; a confirmed check-in or leave
 * also stores or clears the summary record in shared preferences.
 */
package tw.ixtator.ar.hike_play.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch
import okhttp3.Response
import tw.ixtator.ar.hike_play.bean.FinalInfoBean
import tw.ixtator.ar.hike_play.bean.GetAppInfoCaseBean
import tw.ixtator.ar.hike_play.bean.GetAppInfoCaseResponse
import tw.ixtator.ar.hike_play.bean.TeamsBean
import tw.ixtator.ar.hike_play.bean.TeamsBeanItem
import tw.ixtator.ar.hike_play.databinding.FragmentCheckSignBinding
import tw.ixtator.ar.hike_play.framework.JFragment
import tw.ixtator.ar.hike_play.ui.activity.CheckedActivity
import tw.ixtator.ar.hike_play.ui.activity.ChooseNodeActivity
import tw.ixtator.ar.hike_play.ui.activity.DISTRICT_NAME
import tw.ixtator.ar.hike_play.ui.adapter.CheckMemberAdapter
import tw.ixtator.ar.hike_play.utils.AESUtil
import tw.ixtator.ar.hike_play.utils.CoordinateTransform
import tw.ixtator.ar.hike_play.utils.JDialog
import tw.ixtator.ar.hike_play.utils.OkHttp
import tw.ixtator.ar.hike_play.utils.SharePref
import tw.ixtator.ar.hike_play.utils.Utils

class CheckSignFragment : JFragment(), CheckMemberAdapter.OnCheckMemberListener {
    private lateinit var act: Activity
    private lateinit var binding: FragmentCheckSignBinding
    private lateinit var checkMemberAdapter: CheckMemberAdapter
    private lateinit var teamsList: ArrayList<TeamsBeanItem>
    /**
     * Set only by onActivityResult from the node picker, so it stays empty until an entrance has
     * been chosen.
     */
    private var nodeId: String = ""
    private var orgid: String = ""
    /**
     * Read from the DISTRICT_NAME argument; if that argument is missing, toString on null gives
     * the text "null".
     */
    private lateinit var districtName:String
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        act = requireActivity()
        binding = FragmentCheckSignBinding.inflate(inflater, container, false)
        initView()
        return binding.root
    }
    /**
     * Builds all view state from the fragment arguments. It must run after binding is inflated,
     * which onCreateView ensures.
     */
    private fun initView() {
        // Starts empty, so send is blocked with the member prompt until the adapter calls
        // onCheckMember.
        teamsList = ArrayList()
        districtName = arguments?.getString(DISTRICT_NAME).toString()
        // Any district name other than the two listed after the first one, including "null", gets
        // the same id as the first entry.
        orgid = when(districtName){
            "雪霸國家公園" -> "e6dd4652-2d37-4346-8f5d-6e538353e0c2"
            "太魯閣國家公園" -> "105e956f-d8da-49f7-a9b7-3aefdda88a12"
            "玉山國家公園" -> "c951cdcd-b75a-46b9-8002-8ef952ec95fd"
            else -> "e6dd4652-2d37-4346-8f5d-6e538353e0c2"
        }
        val dataJson = arguments?.getString("data").toString()
        val gson = Gson()
        val getAppInfoCaseBean = gson.fromJson(dataJson, GetAppInfoCaseBean::class.java)

        // Action "1" keeps the entrance picker visible. Action "2" hides and disables it, since
        // leaving needs no entrance. Any other value leaves the layout defaults untouched.
        if (getAppInfoCaseBean.action == "1") {
            binding.statusText.text = "尚未報到"
        } else {
            if (getAppInfoCaseBean.action == "2") {
                //已入園
                binding.statusText.text = "已入園"
                binding.nodeBtn.isEnabled = false
                binding.titleText.visibility = View.GONE
                binding.nodeBtn.visibility = View.GONE
            }
        }
        binding.memberRecyclerview.layoutManager = LinearLayoutManager(act)
        // The adapter gets the parsed team list and this fragment as its listener, so selections
        // flow back through onCheckMember.
        checkMemberAdapter = CheckMemberAdapter(getAppInfoCaseBean.teams, this)
        binding.memberRecyclerview.adapter = checkMemberAdapter

        binding.backBtn.setOnClickListener { backHome() }
        binding.nodeBtn.setOnClickListener {
            val intent = Intent(activity, ChooseNodeActivity::class.java)
            intent.putExtra("data", dataJson)
            // Request code 1 is the one onActivityResult checks; the picker gets the same
            // application JSON this screen received.
            startActivityForResult(intent, 1)
        }
        binding.sendBtn.setOnClickListener {
            val node = binding.nodeBtn.text.toString().trim()
            // The entrance is required only for action "1". With action "2" and an empty button
            // label, the check moves straight on to the member list.
            if (node.isEmpty() && getAppInfoCaseBean.action == "1") {
                JDialog.showMessage(act, "請選擇登山入口")
            } else if (teamsList.isEmpty()) {
                JDialog.showMessage(act, "請選擇隊員")
            } else {
                JDialog.showLoading(act, "資料查詢中...")

                val teams = gson.toJson(teamsList, TeamsBean::class.java)
                Log.d("test", "teams:$teams")
                // The code reads index 0 as latitude and index 1 as longitude from this array.
                val location = Utils.getLocation(mCtx)
                val lat = location[0]
                val lon = location[1]

                // Takes longitude first, then latitude; the two values it returns are the TWD97 X
                // and Y.
                val loc = CoordinateTransform().lonLatToTwd97(location[1], location[0])
                val twd97X = loc[0]
                val twd97Y = loc[1]

                // These reads, like those in buildFinalInfoBean, need apply to have at least one
                // entry.
                val applyDate = getAppInfoCaseBean.apply[0].applydate
                val leadersId = getAppInfoCaseBean.apply[0].leadersid
                val action = getAppInfoCaseBean.action
                // Copies the field into a local so the callback sends the value held when send was
                // pressed.
                val nodeId = this@CheckSignFragment.nodeId
                val aid = getAppInfoCaseBean.apply[0].aid
                val serial = getAppInfoCaseBean.apply[0].serial
                val orgId = orgid

                OkHttp.mOkHttpUtil.saveAppInfoCase(
                    lon.toString(),
                    lat.toString(),
                    twd97X,
                    twd97Y,
                    applyDate,
                    leadersId,
                    action,
                    nodeId,
                    aid,
                    serial,
                    teams,
                    orgId,
                    callback = object : OkHttp.ICallback {
                        override fun onResponse(response: Response) {
                            Log.d(
                                "stan-saveAppInfoCase",
                                "HTTP Code: ${response.code}, Message: ${response.message}"
                            )
                            val responseBody = response.body?.string()
                            Log.d("stan-saveAppInfoCase", "Response Body: ${responseBody ?: "null"}")
                            // An empty or missing body skips parsing entirely but still reaches
                            // cancelLoading below.
                            if (!responseBody.isNullOrEmpty()) {
                                try {
                                    val saveAppInfoCaseResponse = gson.fromJson(
                                        responseBody,
                                        GetAppInfoCaseResponse::class.java
                                    )
                                    Log.d(
                                        "stan-saveAppInfoCase",
                                        "saveAppInfoCaseResponse: $saveAppInfoCaseResponse"
                                    )
                                    // Only a true result is acted on. Within it, only the first
                                    // data entry is used, and its action picks the reply: "0"
                                    // shows the message alone, while "1" also stores the
                                    // summary and opens CheckedActivity once the dialog is
                                    // confirmed. Any other
                                    // value shows nothing.
                                    if (saveAppInfoCaseResponse?.result == true) {
                                        val saveAppInfoCaseBean = saveAppInfoCaseResponse.data.datas?.firstOrNull()
                                        if(saveAppInfoCaseBean?.action == "0"){
                                            // Each UI call inside this callback is wrapped in
                                            // launch, in the same way as the loading cancel below.
                                            launch {
                                                JDialog.showMessage(act, "提示", saveAppInfoCaseBean.infor)
                                            }
                                        }
                                        else if(saveAppInfoCaseBean?.action == "1"){
                                            // The summary is saved only once the server has
                                            // confirmed the check-in or the leave.
                                            storeFinalInfo(getAppInfoCaseBean, node)
                                            launch {
                                                JDialog.showDialog(
                                                    act,
                                                    "提示",
                                                    saveAppInfoCaseBean.infor
                                                ) { _, _ ->
                                                    val intent = Intent(act, CheckedActivity::class.java)
                                                    // Combined with CLEAR_TOP, this flag means an
                                                    // existing CheckedActivity in the task is reused and
                                                    // the screens above it are cleared.
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                                    intent.putExtra(DISTRICT_NAME, districtName)
                                                    startActivity(intent)
                                                }
                                            }
                                        }
                                    } else {
                                        //result false 不動作
                                        Log.w("stan-saveAppInfoCase", "data is null")
                                    }
                                } catch (e: Exception) {
                                    // A parse failure is only logged; control still falls through
                                    // to cancelLoading, so the spinner is not left running.
                                    Log.e("stan-saveAppInfoCase", "JSON parse error", e)
                                }
                            }

                            // Runs after every response path, success or not, which closes the
                            // loading dialog opened before the request.
                            launch {
                                JDialog.cancelLoading()
                            }
                        }

                        override fun onFailure(e: IOException) {
                            // Network failure closes the loading dialog first, then shows the
                            // connection message.
                            launch {
                                JDialog.cancelLoading()
                                JDialog.showMessage(
                                    act,
                                    "提示",
                                    "查詢失敗，請確保網路順暢！"
                                )
                            }
                        }
                    })
            }

        }
    }


    /**
     * The key listener is attached on each resume. The root view only receives key events while it
     * holds focus, which is why focus is requested first.
     */
    override fun onResume() {
        super.onResume()
        binding.root.isFocusableInTouchMode = true
        binding.root.requestFocus()
        binding.root.setOnKeyListener { _, keyCode, event ->
            if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
                // One press sends a key-down and a key-up; only the key-up goes home.
                if (event.action == android.view.KeyEvent.ACTION_UP) backHome()
                // Returning true consumes the back key, so the activity's own back handling is not
                // run.
                true
            } else {
                false
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Both the request code and the result code must be 1. If the extra is missing, toString
        // on null stores the text "null" in both the label and nodeId.
        if (requestCode == 1 && resultCode == 1) {
            binding.nodeBtn.text = data?.getStringExtra("nodeName").toString()
            nodeId = data?.getStringExtra("nodeId").toString()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCheckMember(teams: ArrayList<TeamsBeanItem>) {
        // Replaces the reference rather than copying the list, so later edits the adapter makes to
        // the same list are also seen here.
        teamsList = teams
    }

    /**
     * With action "2", the stored value is replaced by the encryption of an empty string.
     * Otherwise the new summary's JSON is encrypted and stored under the same key. commit writes
     * synchronously.
     */
    private fun storeFinalInfo(getAppInfoCaseBean: GetAppInfoCaseBean, node: String) {
        val finalInfo = buildFinalInfoBean(getAppInfoCaseBean, node)
        Log.d("stan-FinalInfoBean", finalInfo.toString())
        val json = Gson().toJson(finalInfo)
        Log.d("stan-FinalInfoBeanJson", json)
        //離園時清空已儲存的資訊
        if (getAppInfoCaseBean.action == "2") {
            val sharedPref = SharePref.instance(requireContext())
            sharedPref.sharedPrefEditor.putString("FinalInfoJson", AESUtil.encrypt(""))
            sharedPref.sharedPrefEditor.commit()
            Log.d("stan-FinalInfoBean", "FinalInfoJson cleared due to sign-out.")
        } else {
            val sharePref = SharePref.instance(requireContext())
            sharePref.sharedPrefEditor.putString("FinalInfoJson", AESUtil.encrypt(json))
            sharePref.sharedPrefEditor.commit()
        }
    }

    /**
     * Snapshots the current submission for storeFinalInfo. For example, action "1" becomes the
     * check-in success text, and finalInfoTime holds only the hour, minute and second, with no
     * date.
     */
    private fun buildFinalInfoBean(
        getAppInfoCaseBean: GetAppInfoCaseBean,
        node: String
    ): FinalInfoBean {
        val action = when (getAppInfoCaseBean.action) {
            "1" -> "報到成功"
            "2" -> "離園成功"
            else -> "未知"
        }
        val nodeEntry = node
        val aid = getAppInfoCaseBean.apply[0].aid
        val serial = getAppInfoCaseBean.apply[0].serial
        val applyDate = getAppInfoCaseBean.apply[0].applydate
        val finalInfoTime = SimpleDateFormat(
            "HH:mm:ss",
            Locale.getDefault()
        ).format(
            Date()
        )

        return FinalInfoBean(
            action = action,
            nodeEntry = nodeEntry,
            aid = aid,
            serial = serial,
            applyDate = applyDate,
            finalInfoTime = finalInfoTime,
            leadersId = getAppInfoCaseBean.apply[0].leadersid,
            teams = teamsList,
        )
    }

}
