/*
 * Runs the startup gate before the main screen: it fetches a JWT, uses it to compare the server's
 * published Android version with the installed one, then either opens MainActivity directly or
 * walks the user through consent and registration dialogs. Control passes as a chain of callbacks:
 * getJwtToken leads to checkAppVersion on success or to checkRegister otherwise, and
 * every branch of checkAppVersion ends in checkRegister unless the user follows the update prompt.
 * The dialog fields are lateinit and assigned just before show, and their listeners dismiss them
 * through those same fields. A loading indicator is shown at each network step and cancelled
 * before any dialog appears.
 */
package tw.ixtator.ar.hike_play.ui.activity

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import java.io.IOException
import kotlinx.coroutines.launch
import okhttp3.Response
import tw.ixtator.ar.hike_play.R
import tw.ixtator.ar.hike_play.bean.GetJwtResponse
import tw.ixtator.ar.hike_play.bean.GetVersionResponse
import tw.ixtator.ar.hike_play.framework.JAppCompatActivity
import tw.ixtator.ar.hike_play.ui.dialog.CheckVersionDialog
import tw.ixtator.ar.hike_play.ui.dialog.ConsentDialog
import tw.ixtator.ar.hike_play.ui.dialog.RegisterDialog
import tw.ixtator.ar.hike_play.utils.AESUtil
import tw.ixtator.ar.hike_play.utils.JDialog
import tw.ixtator.ar.hike_play.utils.OkHttp
import tw.ixtator.ar.hike_play.utils.SharePref
import tw.ixtator.ar.hike_play.utils.Utils

class RegisterActivity : JAppCompatActivity() {

    /**
     * Holds this activity so code inside the anonymous listener objects can reach it without a
     * qualified this.
     */
    private lateinit var act: AppCompatActivity
    /**
     * Each dialog field is assigned immediately before its show call; reading one before that
     * assignment throws, so listeners may only use the field they belong to.
     */
    private lateinit var consentDialog: Dialog
    private lateinit var registerDialog: Dialog
    private lateinit var checkVersionDialog: Dialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register)
        act = this
        // The permission request is only fired; the token fetch starts at once without waiting for
        // the user's answer.
        Utils.requestAllPermission(act)
        getJwtToken()
    }

    private fun getJwtToken() {
        // Cancelled in both callbacks below, so the indicator never outlives this request.
        JDialog.showLoading(act, "請稍後...")
        OkHttp.mOkHttpUtil.getJwtToken(object : OkHttp.ICallback {
            override fun onResponse(response: Response) {
                JDialog.cancelLoading()
                // The body is read here on the callback's thread, and it can only be consumed
                // once, so parsing reuses this string.
                val res = response.body?.string()
                Log.d("JWT", "Response JSON received")
                // Parsing and the next step are posted to the UI thread because checkAppVersion
                // shows a loading dialog.
                act.runOnUiThread {
                    try {
                        val jsonObject = Gson().fromJson(res, GetJwtResponse::class.java)
                        val token = jsonObject.data.token
                        // An empty token, like a parse error below, skips the version check and
                        // goes on to checkRegister, as a network failure does.
                        if (token.isNotEmpty()) {
                            Log.d("JWT", "取得 JWT Token")
                            checkAppVersion(token)
                        } else {
                            Log.e("JWT", "token 為空")
                            checkRegister()
                        }
                    } catch (e: Exception) {
                        Log.e("JWT", "解析失敗", e)
                        checkRegister()
                    }
                }
            }

            override fun onFailure(e: IOException) {
                JDialog.cancelLoading()
                // A network failure skips the version check and goes straight to the registration
                // check.
                checkRegister()
                Log.e("JWT", "呼叫 getJwtToken 失敗", e)
            }
        })
    }

    private fun checkAppVersion(jwtToken: String) {
        JDialog.showLoading(act, "檢查版本中...")
        OkHttp.mOkHttpUtil.getAppVersion(
            jwtToken = jwtToken,
            callback = object : OkHttp.ICallback {
                override fun onResponse(response: Response) {
                    val res = response.body?.string()
                    Log.d("AppVersion", "Response JSON: $res")
                    // A missing body and an empty body are treated alike and continue to
                    // checkRegister.
                    if (res.isNullOrEmpty()) {
                        launch {
                            checkRegister()
                        }
                    } else {
                        try {
                            val jsonObject = Gson().fromJson(res, GetVersionResponse::class.java)
                            // Only the first entry of datas is considered, and its result must be
                            // exactly the string true for the comparison to run.
                            val versionInfo = jsonObject.data?.datas?.firstOrNull()
                            if (versionInfo != null && versionInfo.result == "true") {
                                // 目前版本號 (例如 "1.2.10" -> [1, 2, 10])
                                val attachVersion = Utils.getVersionName(act).split(".").map { it.toInt() }
                                // 取得 android 版本號，處理可能為 null 或無法解析的情況
                                val android = versionInfo.android?.let { v -> v.split(".").map { it.toIntOrNull() ?: return@let null } } ?: attachVersion
                                // Only a strictly higher server version prompts an update; equal or
                                // lower continues to registration. The first differing part
                                // decides, and extra parts count only when above zero.
                                val newer = android.zip(attachVersion).firstOrNull { (a, b) -> a != b }?.let { (a, b) -> a > b }
                                    ?: android.drop(attachVersion.size).any { it > 0 }
                                if (newer) {
                                    launch {
                                        JDialog.cancelLoading()
                                        checkVersionDialog = CheckVersionDialog(act, object : CheckVersionDialog.OnCheckVersionDialog {
                                            override fun onUpdate() {
                                                val intent = Intent(Intent.ACTION_VIEW)
                                                intent.data = Uri.parse("https://play.google.com/store/apps/details?id=tw.ixtator.ar.spnp_play")
                                                intent.setPackage("com.android.vending")
                                                // Choosing update opens the store page but neither
                                                // dismisses the dialog nor calls checkRegister, so
                                                // the flow stays here if the user comes back.
                                                startActivity(intent)
                                            }

                                            override fun onCancel() {
                                                checkVersionDialog.dismiss()
                                                // Declining the update continues the normal startup
                                                // path.
                                                checkRegister()
                                            }
                                        }).apply {
                                            show()
                                        }
                                    }
                                } else {
                                    launch {
                                        checkRegister()
                                    }
                                }
                            } else {
                                launch {
                                    checkRegister()
                                }
                            }
                        } catch (e: Exception) {
                            // Any exception while parsing or comparing versions falls back to the
                            // registration check instead of blocking startup.
                            launch {
                                checkRegister()
                            }
                        }
                    }
                }

                override fun onFailure(e: IOException) {
                    launch {
                        checkRegister()
                    }
                }
            }

        )
    }

    /**
     * Fetches the AES key remotely, then branches: on failure a consent dialog leads to
     * MainActivity after a warning; on success the stored registration state is decrypted and
     * either skips straight to MainActivity or shows consent followed by registration.
     */
    private fun checkRegister() {
        launch {
            AESUtil.getKeyFromRemote { getSuccess, _ ->
                JDialog.cancelLoading()
                if (!getSuccess) {
                    // 無法取得資料
                    consentDialog =
                        ConsentDialog(act, object : ConsentDialog.OnConsentListener {
                            override fun onConsentCancel() {
                                consentDialog.dismiss()
                                // Cancelling consent when the key could not be fetched closes only
                                // this activity, unlike the finishAffinity used in the success
                                // branch.
                                finish()
                            }

                            override fun onConsentConfirm() {
                                consentDialog.dismiss()
                                // The user must acknowledge the warning before MainActivity opens.
                                JDialog.showDialog(act, "提示",
                                    "無法取得設定資料，部分功能將無法使用，請確保網路順暢後重試！", DialogInterface.OnClickListener { _, _ ->
                                        startActivity(Intent(act, MainActivity::class.java))
                                        finish()
                                    })
                            }
                        })
                    consentDialog.show()
                } else {
                    // 檢查是否註冊
                    val sharePref = SharePref.instance(act)
                    // A missing preference yields the empty-string default, so the !! assertion
                    // holds for an absent key.
                    val registerState = sharePref.sharedPref.getString("REGISTER_STATE", "")!!
                    val result: String = AESUtil.decrypt(registerState)
                    // The user counts as registered when the decrypted text contains yes.
                    if (result.contains("yes") && result.isNotEmpty()) {
                        startActivity(Intent(act, MainActivity::class.java))
                        finish()
                    } else {
                        // 顯示同意書
                        consentDialog =
                            ConsentDialog(act, object : ConsentDialog.OnConsentListener {
                                override fun onConsentCancel() {
                                    consentDialog.dismiss()
                                    // finishAffinity closes this activity together with those
                                    // below it in the same task.
                                    finishAffinity()
                                }

                                override fun onConsentConfirm() {
                                    consentDialog.dismiss()
                                    // 顯示註冊資訊
                                    registerDialog =
                                        RegisterDialog(act, object : RegisterDialog.OnRegisterListener {
                                            override fun onRegisterCancel() {
                                                registerDialog.dismiss()
                                                finish()
                                            }

                                            override fun onRegisterConfirm() {
                                                registerDialog.dismiss()
                                                // Confirming registration opens MainActivity and
                                                // removes this screen from the back stack.
                                                startActivity(Intent(act, MainActivity::class.java))
                                                finish()
                                            }
                                        })
                                    registerDialog.show()
                                }
                            })
                        consentDialog.show()
                    }
                }
            }
        }
    }
}
