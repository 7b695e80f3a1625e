/*
 * Runs the app's main screen. It starts a foreground service, wires the menu buttons either to
 * other screens or to dialog-driven actions, and walks the user through the location permission
 * and GPS prompts. At startup it chains three network calls: it fetches a token, then registers a
 * push user, then loads push messages, and each call starts only from the previous one's success.
 * The push list fills a scrolling banner, and the newest post time, compared with a stored time,
 * decides whether the message button shows the unread icon. The report and help buttons upload the
 * current coordinates and open an SMS draft that carries the position both as a map query and as
 * TWD97 X/Y.
 */
package tw.ixtator.ar.hike_play.ui.activity

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat

import com.google.gson.Gson

import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Locale

import okhttp3.Response

import tw.ixtator.ar.hike_play.R
import tw.ixtator.ar.hike_play.bean.AddPUserResponse
import tw.ixtator.ar.hike_play.bean.AddReturnCoordinatesResponse
import tw.ixtator.ar.hike_play.bean.GetJwtResponse
import tw.ixtator.ar.hike_play.bean.GetMountainSafetyResponse
import tw.ixtator.ar.hike_play.bean.GetPushMessageResponse
import tw.ixtator.ar.hike_play.databinding.ActivityMainBinding
import tw.ixtator.ar.hike_play.framework.JAppCompatActivity
import tw.ixtator.ar.hike_play.services.MyForeGroundService
import tw.ixtator.ar.hike_play.ui.dialog.NationalIdDialog
import tw.ixtator.ar.hike_play.utils.AESUtil
import tw.ixtator.ar.hike_play.utils.BannerItem
import tw.ixtator.ar.hike_play.utils.CoordinateTransform
import tw.ixtator.ar.hike_play.utils.JDialog
import tw.ixtator.ar.hike_play.utils.OkHttp
import tw.ixtator.ar.hike_play.utils.SharePref
import tw.ixtator.ar.hike_play.utils.Utils

class MainActivity : JAppCompatActivity() {

    /**
     * Inflated in onCreate before initView runs, so every click listener and network callback that
     * touches a view depends on this ordering.
     */
    private lateinit var binding: ActivityMainBinding
    /**
     * Set to this in onCreate and used as the Context by click listeners, dialogs and network
     * callbacks.
     */
    lateinit var act: AppCompatActivity
    /**
     * Stays false until the first successful push list initialises the banner. Later lists go
     * through updateData instead of a second init.
     */
    private var isBannerStarted = false
    /**
     * Set true only after a successful push response. Until then onResume skips fetching, so the
     * first load comes only through the token, user and push chain started in onCreate.
     */
    private var isFirstIn = false

    /**
     * Tells permission results apart in onRequestPermissionsResult, while REQUEST_ENABLE_GPS marks
     * the return from the location settings screen in onActivityResult.
     */
    private val REQUEST_LOCATION_PERMISSION = 1 // 請求權限的識別碼
    private val REQUEST_ENABLE_GPS = 2
    /**
     * Holds the dialog most recently shown by the report or help button, so that its listener can
     * dismiss that same instance.
     */
    lateinit var nationalIdDialog: Dialog

    /**
     * Set true when fine location is granted, either at startup or in the permission result.
     */
    private var locationPermissionGranted = false // 記錄是否已取得權限

    /**
     * Order of setup: start the service, wire the buttons, handle location permission and GPS,
     * warn if there is no SIM, fetch the FCM token, request notification permission, and finally
     * start the network chain with getJwtToken.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        act = this

        // 開啟 Foreground Service
        val serviceIntent = Intent(baseContext, MyForeGroundService::class.java)
        startService(serviceIntent)

        initView()
        getLocationPermission() // 取得定位權限
        checkSimCard()
        Utils.getCurrentFcmToken(this)
        Utils.requestIfNeeded(this, arrayOf(Manifest.permission.POST_NOTIFICATIONS))
        getJwtToken()
    }

    override fun onResume() {
        super.onResume()
        // The first onResume after onCreate sees isFirstIn false and fetches nothing. Returning to
        // this screen after a successful load refreshes the banner and the unread icon.
        if (isFirstIn) getPushMessages()
    }

    private fun initView() {
        binding.apply {
            editBtn.setOnClickListener { startActivity(Intent(act, EditActivity::class.java)) }
            feedBackBtn.setOnClickListener { startActivity(Intent(act, FeedBackActivity::class.java)) }
            // The checked, information and license buttons all open SelectDistrictActivity and
            // differ only in the fromWhichBtn extra, taken from the BtnType label.
            checkedBtn.setOnClickListener {
                startActivity(
                    Intent(act, SelectDistrictActivity::class.java).putExtra(
                        FROM_WHICH_BTN, BtnType.CHECKED.label
                    )
                )
            }
            // The report and help buttons share one flow and differ only in the dialog title and
            // the status text appended to the SMS.
            reportBtn.setOnClickListener {
                val dialog = NationalIdDialog(act, "報平安", object :
                    NationalIdDialog.OnNationalIdListener {
                    override fun onNationalIdCancel() {
                        nationalIdDialog.dismiss()
                    }

                    override fun onNationalIdConfirm() {
                        nationalIdDialog.dismiss()
                        // The coordinate upload and the SMS draft run independently. The upload
                        // result is only logged, so the SMS composer opens whether or not the
                        // upload succeeds.
                        sendReturnCoordinates()
                        smsBody("人員安全抵達")
                    }
                })
                dialog.show()
                // Assigned right after show() and before any button can be clicked, so the
                // listener's dismiss() acts on this dialog.
                nationalIdDialog = dialog
            }
            informationBtn.setOnClickListener {
                startActivity(
                    Intent(act, SelectDistrictActivity::class.java).putExtra(
                        FROM_WHICH_BTN, BtnType.INFORMATION.label
                    )
                )
            }
            helpBtn.setOnClickListener {
                val dialog = NationalIdDialog(act, "求救", object : NationalIdDialog.OnNationalIdListener {
                    override fun onNationalIdCancel() {
                        nationalIdDialog.dismiss()
                    }

                    override fun onNationalIdConfirm() {
                        nationalIdDialog.dismiss()
                        sendReturnCoordinates()
                        smsBody("請協助救援")
                    }
                })
                dialog.show()
                nationalIdDialog = dialog
            }
            licenseBtn.setOnClickListener {
                startActivity(
                    Intent(act, SelectDistrictActivity::class.java).putExtra(
                        FROM_WHICH_BTN, BtnType.LICENSE.label
                    )
                )
            }
            // Opens the first video returned by the server; nothing happens until that request
            // answers.
            mountainSafetyVideoBtn.setOnClickListener { getMountainSafetyVideo() }
            messageBtn.setOnClickListener { startActivity(Intent(act, MessageActivity::class.java)) }
        }
    }

    /**
     * Builds an SMS draft addressed to the stored, decrypted phone number. The text holds the map
     * query coordinates, the current time and the given status text, then the TWD97 X and Y.
     */
    fun smsBody(type: String) {
        val sharePref = SharePref.instance(act)
        var userPhone = sharePref.sharedPref.getString("USER_PHONE", "")
        userPhone = AESUtil.decrypt(userPhone!!)

        // This time format uses slashes and seconds, unlike the yyyy-MM-dd HH:mm format used for
        // push post times.
        val apiDate = Utils.getNowTime("yyyy/MM/dd HH:mm:ss")
        val (lat, lng) = Utils.getLocation(mCtx)
        // The transform takes longitude first. For lat 25.0 and lng 121.5, the map query reads
        // 25.0,121.5 while lonLatToTwd97 receives (121.5, 25.0).
        val (x, y) = CoordinateTransform().lonLatToTwd97(lng, lat)

        val intent = Intent()
        intent.action = Intent.ACTION_SENDTO
        // ACTION_SENDTO with an smsto: URI only opens a composer prefilled through sms_body, so
        // the user still has to send the message.
        intent.data = Uri.parse("smsto:$userPhone")
        val smsBody = "[坐標]：https://www.google.com/maps?q=$lat,$lng $apiDate -$type!TWD97XY:$x,$y"
        intent.putExtra("sms_body", smsBody)
        startActivity(intent)
    }

    /**
     * Entry point for location access: an existing grant goes straight to the GPS check, and
     * otherwise the request path starts.
     */
    private fun getLocationPermission() {
        when {
            // 如果已經有定位權限，直接啟動定位功能
            ActivityCompat.checkSelfPermission(
                act, Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED -> {
                locationPermissionGranted = true
                checkGPSState()
            }

            else -> requestLocationPermission()
        }
    }

    /**
     * Only GPS_PROVIDER counts here, so location available from other providers does not satisfy
     * this check. When GPS is already on, nothing is shown.
     */
    private fun checkGPSState() {
        // 取得GPS開啟狀態
        val locationManager = act.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)

        if (!isGPSEnabled) {
            // 如果GPS未開啟，顯示提示對話框
            JDialog.showDialog(
                act, "提示訊息", "使用此APP需要開啟 GPS 定位功能"
            ) { _, _ ->
                // 引導用戶到 GPS 設定頁面
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                // The return lands in onActivityResult, which runs checkGPSState again, so the
                // prompt keeps coming back while GPS stays off.
                startActivityForResult(intent, REQUEST_ENABLE_GPS)
            }
        }
    }

    private fun requestLocationPermission() {
        // 如果用戶先前拒絕過權限，先顯示說明對話框再請求
        if (ActivityCompat.shouldShowRequestPermissionRationale(
                act, Manifest.permission.ACCESS_FINE_LOCATION
            )
        ) {
            // The positive button requests the permission; the negative button only closes the
            // dialog.
            JDialog.showDialog(act, "提示訊息", "此應用程式，需要位置權限才能正常使用", { _, _ ->
                ActivityCompat.requestPermissions(
                    act, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), REQUEST_LOCATION_PERMISSION
                )
            }, null)
        } else {
            // 直接彈出系統的權限請求對話框
            ActivityCompat.requestPermissions(
                act, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), REQUEST_LOCATION_PERMISSION
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // 定位權限回傳
        if (requestCode == REQUEST_LOCATION_PERMISSION && grantResults.isNotEmpty()) {
            when (grantResults[0]) {
                PackageManager.PERMISSION_GRANTED -> {
                    locationPermissionGranted = true
                    checkGPSState()
                }

                // shouldShowRequestPermissionRationale returning false after a denial is the case
                // treated here as a permanent refusal.
                PackageManager.PERMISSION_DENIED -> {
                    // 用戶拒絕權限後，再次檢查是否可以顯示權限請求
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(
                            act, Manifest.permission.ACCESS_FINE_LOCATION
                        )
                    ) {
                        // 如果拒絕且勾選了不再提示，提示用戶至設定開啟權限
                        Toast.makeText(act, "位置權限已被關閉，功能將會無法正常使用", Toast.LENGTH_SHORT).show()
                        // The positive button opens this app's settings; coming back lands in
                        // onActivityResult, which checks the permission again.
                        JDialog.showDialog(
                            act,
                            "提示訊息",
                            "此應用程式，位置權限已被關閉，需開啟才能正常使用，請至應用程式設定開啟。"
                        ) { _, _ ->
                            startActivityForResult(
                                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", act.packageName, null)),
                                REQUEST_LOCATION_PERMISSION
                            )
                        }
                    } else {
                        // 如果拒絕但沒有勾選不再提示，繼續提示用戶
                        Toast.makeText(act, "位置權限被拒絕，功能將會無法正常使用", Toast.LENGTH_SHORT).show()
                        // The rationale flag is true on this branch, so requestLocationPermission
                        // shows the explanation dialog before asking again.
                        requestLocationPermission() // 再次請求權限
                    }
                }
            }
        }
    }

    /**
     * Both request codes re-enter their checks, so each returns to the start of its own flow.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == REQUEST_LOCATION_PERMISSION) {
            getLocationPermission()
        } else if (requestCode == REQUEST_ENABLE_GPS) {
            checkGPSState()
        }
    }

    private fun checkSimCard() {
        // Only warns. The report and help buttons still open the SMS composer without a SIM.
        if (!Utils.isSIMInserted(act)) Toast.makeText(
            act, "此裝置無SIM 不支援傳送簡訊", Toast.LENGTH_LONG
        ).show()
    }

    private fun openYouTube(url: String) {
        val videoIntent = Intent(
            Intent.ACTION_VIEW, Uri.parse(url)
        )
        // NEW_TASK lets the viewer start as its own task.
        videoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        act.startActivity(videoIntent)
    }

    /**
     * First link of the startup chain. Only a non-empty token leads on to addPUser, and any
     * failure ends the chain with a log entry.
     */
    private fun getJwtToken() {
        val helper = OkHttp.mOkHttpUtil
        helper.getJwtToken(object : OkHttp.ICallback {
            override fun onResponse(response: Response) {
                val json = response.body?.string()
                Log.d("JWT", "Response JSON length: ${json?.length}")

                try {
                    val tokenResponse = Gson().fromJson(json, GetJwtResponse::class.java)
                    // A missing data object makes this access throw, and the catch below turns
                    // that into a parse log.
                    val token = tokenResponse.data.token

                    if (token.isNotEmpty()) {
                        Log.d("JWT", "取得 JWT Token")

                        val sharePref = SharePref.instance(act)
                        sharePref.sharedPrefEditor.putString(
                            "jwt_token", AESUtil.encrypt(token)
                        )
                        // commit() writes synchronously, so the encrypted token is on disk before
                        // addPUser starts.
                        sharePref.sharedPrefEditor.commit()
                        addPUser()
                    } else {
                        Log.e("JWT", "token 為空")
                    }
                } catch (e: Exception) {
                    Log.e("JWT", "解析失敗", e)
                }
            }

            override fun onFailure(e: IOException) {
                Log.e("JWT", "呼叫 getJwtToken 失敗", e)
            }
        })
    }

    private fun addPUser() {
        OkHttp.mOkHttpUtil.addPUser(
            callback = object : OkHttp.ICallback {
                override fun onResponse(response: Response) {
                    val json = response.body?.string()
                    Log.d("AddPUser", "Response: $json")

                    try {
                        val addPUserResponse = Gson().fromJson(json, AddPUserResponse::class.java)
                        // On success, push messages are fetched whether or not a user id was newly
                        // saved. A false result stops the chain.
                        if (addPUserResponse.result) {
                            val userId = addPUserResponse.data.pushUserUserID
                            Log.d("AddPUser", "取得 user_id: $userId")

                            val sharePref = SharePref.instance(act) // 從本地端取值
                            val savedUserId = sharePref.sharedPref.getString("user_id", "")
                            val decryptUserId = AESUtil.decrypt(savedUserId!!)

                            // 如果本地端無 userId 則存一組
                            if (decryptUserId.isEmpty()) {
                                // 則本地端無值、改存 enc userId 到本地
                                // A user id is written only when none is stored, so an existing
                                // local id is kept even if the server returns a different one.
                                sharePref.sharedPrefEditor.putString("user_id", AESUtil.encrypt(userId))
                                sharePref.sharedPrefEditor.commit() // 把 userId 存回本地
                                Log.d("AddPUser", "user_id 已儲存: $userId")
                            } else {
                                Log.d("AddPUser", "已有 user_id，略過儲存: $decryptUserId")
                            }

                            // 取得 user_id 後取得推播
                            getPushMessages()
                        } else {
                            // A null returnMsg falls back to a generic unknown-error text.
                            Log.e("AddPUser", "失敗: ${addPUserResponse.returnMsg ?: "未知錯誤"}")
                        }
                    } catch (e: Exception) {
                        Log.e("AddPUser", "解析 AddPUser 回傳失敗", e)
                    }
                }

                override fun onFailure(e: IOException) {
                    Log.e("AddPUser", "AddPUser 呼叫失敗", e)
                }
            })
    }

    private fun getMountainSafetyVideo() {
        val helper = OkHttp.mOkHttpUtil
        helper.getMountainSafetyVideo(callback = object : OkHttp.ICallback {
            override fun onResponse(response: Response) {
                val json = response.body?.string()
                Log.d("SafetyVideo", "Response JSON: $json")

                try {
                    val mountainSafetyResponse = Gson().fromJson(json, GetMountainSafetyResponse::class.java)
                    if (mountainSafetyResponse.result) {
                        // Only the first entry is used. A null data, a null list or an empty list
                        // all end silently, with no message to the user.
                        val video = mountainSafetyResponse.data?.datas?.firstOrNull()
                        if (video != null) {
                            Log.d("SafetyVideo", "影片名稱: ${video.videoName}")
                            Log.d("SafetyVideo", "影片連結: ${video.videoUrl}")
                            openYouTube(video.videoUrl)
                        }
                    } else {
                        Log.e("SafetyVideo", "取得失敗：${mountainSafetyResponse.returnMsg}")
                    }
                } catch (e: Exception) {
                    Log.e("SafetyVideo", "解析失敗", e)
                }
            }

            override fun onFailure(e: IOException) {
                Log.e("SafetyVideo", "呼叫失敗", e)
            }
        })
    }

    fun sendReturnCoordinates() {
        // The location is read once when the method is called, before the request is sent, and is
        // passed as lat and lon.
        val (latitude, longitude) = Utils.getLocation(mCtx) // 從裝置取得經緯度
        val helper = OkHttp.mOkHttpUtil

        helper.addReturnCoordinates(
            lat = latitude,
            lon = longitude,
            callback = object : OkHttp.ICallback {
                override fun onResponse(response: Response) {
                    val json = response.body?.string()
                    Log.d("ReturnCoordinates", "Response: $json")

                    try {
                        val result = Gson().fromJson(json, AddReturnCoordinatesResponse::class.java)
                        // The outcome only reaches the log, and nothing is shown to the user.
                        if (result.result) {
                            Log.d("ReturnCoordinates", "座標上傳成功")
                        } else {
                            Log.e("ReturnCoordinates", "上傳失敗: ${result.returnMsg}")
                        }
                    } catch (e: Exception) {
                        Log.e("ReturnCoordinates", "解析錯誤", e)
                    }
                }

                override fun onFailure(e: IOException) {
                    Log.e("ReturnCoordinates", "上傳失敗", e)
                }
            })
    }

    private fun getPushMessages() {
        OkHttp.mOkHttpUtil.getPushMessages(callback = object : OkHttp.ICallback {
            override fun onResponse(response: Response) {
                val json = response.body?.string()
                Log.d("PUSH", "Response JSON: $json")

                try {
                    val pushResponse = Gson().fromJson(json, GetPushMessageResponse::class.java)
                    if (pushResponse.result) {
                        // The list may be empty. In that case the unread check is skipped, but the
                        // banner is still started or updated with an empty list.
                        val messageList = pushResponse.data.datas
                        if (messageList.isNotEmpty()) {
                            // The first entry's postTime is treated as the newest, which relies on
                            // the order in which the server delivers the list.
                            val latestTimeStr = messageList.first().postTime
                            // Called from the callback as it arrives. The method posts its own
                            // view change through runOnUiThread.
                            checkAndUpdateMessageBtn(latestTimeStr)
                        }

                        // View work is posted to the main thread, whatever thread delivers the
                        // callback.
                        runOnUiThread {
                            val bannerList = mutableListOf<BannerItem>()
                            messageList.forEach {
                                // The banner text joins unit and subject with no separator. The
                                // subject is also passed on its own.
                                bannerList.add(
                                    BannerItem(
                                        false, it.unit + it.subject, it.subject
                                    )
                                )
                            }
                            // 檢查 bannerView 是否已經開始過
                            if (!isBannerStarted) {
                                Log.d("PUSH-1", "isBannerStarted")
                                // bannerView is nullable, so both init and animateStart are
                                // skipped when it is absent, yet isBannerStarted still becomes
                                // true.
                                binding.bannerView?.init(lifecycle) {
                                    Log.d("stan_Banner", "點擊了：${it?.subject}，ID=${it?.id}")
                                    // Clicking a banner item opens MessageActivity only when the
                                    // clicked item and its id are non-null.
                                    if (it?.id != null) {
                                        startActivity(
                                            Intent(
                                                act, MessageActivity::class.java
                                            )
                                        )
                                    }
                                }

                                binding.bannerView?.animateStart(bannerList)
                                isBannerStarted = true
                            } else {
                                binding.bannerView?.updateData(bannerList)
                                Log.d("PUSH", "updateData")
                            }
                            Log.d("PUSH", "成功取得推播列表，共 ${messageList.size} 筆")
                        }
                        // Set on the response thread, possibly before the posted banner work runs.
                        // A parse error thrown earlier, including a bad postTime, leaves it false.
                        isFirstIn = true
                    } else {
                        Log.e("PUSH", "取得推播失敗：${pushResponse.returnMsg ?: "未知錯誤"}")
                    }
                } catch (e: Exception) {
                    Log.e("PUSH", "解析失敗", e)
                }
            }

            override fun onFailure(e: IOException) {
                // On network failure, any loading indicator is cancelled before logging.
                JDialog.cancelLoading()
                Log.e("PUSH", "取得推播失敗", e)
            }
        })
    }

    // 取得最新的推播訊息與存在本地的訊息，來判斷是否要顯示未讀圖標
    private fun checkAndUpdateMessageBtn(latestMsgTimeStr: String) {
        val sharePref = SharePref.instance(act)
        val rawSavedTimeEnc = sharePref.sharedPref.getString("saved_msg_date", "")
        var savedTimeStr = AESUtil.decrypt(rawSavedTimeEnc!!)
        // With nothing stored, the 1970-01-01 00:00 fallback makes any parsable post time count as
        // newer, so the unread icon shows.
        if (savedTimeStr.isBlank()) savedTimeStr = "1970-01-01 00:00" // 若無儲存過則給它一個低值比較

        val format = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
        // parse throws on text that does not match yyyy-MM-dd HH:mm. That exception propagates to
        // getPushMessages, whose catch then skips the banner update.
        val latestMsgTime = format.parse(latestMsgTimeStr)
        val savedTime = format.parse(savedTimeStr)

        Log.d("MSG", "latestMsgTimeStr: $latestMsgTimeStr")
        Log.d("MSG", "savedTimeStr: $savedTimeStr")
        Log.d("MSG", "latestMsgTime: $latestMsgTime")
        Log.d("MSG", "savedTime: $savedTime")

        // The comparison is strict: a post time equal to the saved time, such as both at
        // 1970-01-01 00:00, gives the plain icon. Only a strictly later time shows the red one.
        if (latestMsgTime != null && savedTime != null && latestMsgTime.after(savedTime)) {
            runOnUiThread {
                Log.d("MSG", "有紅點圖")
                binding.messageBtn.setImageResource(R.mipmap.announcement_red)
            }
        } else {
            runOnUiThread {
                Log.d("MSG", "無紅點圖")
                binding.messageBtn.setImageResource(R.mipmap.announcement)
            }
        }
    }
}
