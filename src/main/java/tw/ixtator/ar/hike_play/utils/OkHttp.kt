/*
 * Sends the app's JSON POST requests to a fixed base URL and returns each result through one
 * shared asynchronous callback path. Every public method packs its arguments into a JSONObject,
 * adds a Bearer Authorization header (except getJwtToken), and passes the request to enqueue.
 * enqueue logs the request, enqueues it on the single OkHttpClient built in init, and reads the
 * response body once into a string. It then rebuilds the response so the caller can still read it.
 * Defaulted arguments are read from SharePref and decrypted each time a call omits them, so they
 * reflect whatever is stored at that moment.
 */
package tw.ixtator.ar.hike_play.utils

import android.util.Log
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.LazyThreadSafetyMode
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import org.json.JSONException
import org.json.JSONObject

class OkHttp {
    private var baseURL: String = ""

    private var mOkHttpClient: OkHttpClient? = null

    companion object {
        /**
         * Used for both the connect and read timeouts; no write timeout is set, so OkHttp's own
         * default applies to uploads.
         */
        const val TIMEOUT_SEC: Long = 30 // Second
        const val TESTING = false

        const val BASE_URL: String = "https://hike.taiwan.gov.tw/SpnpAppAPI/api/App/"

        const val BASE_URL_TEST: String = "https://test-api.example/HikeNationpark/SpnpAppAPI/api/App/"

        // Singleton
        val mOkHttpUtil: OkHttp by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            // The SYNCHRONIZED lazy builds this instance on first access under a lock. Every
            // caller that goes through mOkHttpUtil then shares the one client and its connection
            // pool.
            OkHttp()
        }
    }

    init {
        // Built once per instance; enqueue reaches it through a safe call, and nothing else
        // assigns it.
        mOkHttpClient = OkHttpClient().newBuilder()
            .connectTimeout(TIMEOUT_SEC, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT_SEC, TimeUnit.SECONDS)
            .build()

        baseURL = System.getProperty("hike.baseUrl") ?: BASE_URL
    }

    /**
     * Posts the date, user, organisation and app type to GetGoingPdf. The server reply, whatever
     * its status code, reaches callback.onResponse on OkHttp's background thread.
     */
    fun getGoingPdf (
        date: String,
        userId: String,
        orgid: String,
        userType: String = "HIKE", // fixed
        jwtToken: String = SharePref.instance()?.let { AESUtil.decrypt(it.sharedPref.getString("jwt_token", "")!!) } ?: "",
        callback: ICallback
    ) {
        // Only whether the token is empty is logged, never its value.
        Log.d("getGoingPdf", "JWT Token: ${if (jwtToken.isEmpty()) "(empty)" else "(set)"}")
        val reqJSON = JSONObject().apply {
            put("sdate", date)
            put("userid", userId)
            put("orgid", orgid)
            put("appType", userType)
        }
        // The JSON text is encoded as UTF-8 to match the declared charset.
        val requestBody = reqJSON.toString().toRequestBody("application/json; charset=utf-8".toMediaType())

        Log.e("dev-getGoingPdf", reqJSON.toString())

        // Execute
        val request = Request.Builder()
            .url(baseURL + "GetGoingPdf")
            .addHeader("Authorization", "Bearer $jwtToken")
            .post(requestBody)
            .build()
        // Returns at once, because the request is only enqueued here.
        enqueue(request, callback)
    }

    /**
     * Sends both longitude/latitude and TWD97 x/y as strings, exactly as given; no conversion or
     * validation happens here.
     */
    fun getAppInfoCase (
        longitude: String, // 經度
        latitude: String, // 緯度
        twd97X: String,
        twd97Y: String,
        date: String,
        sid: String,
        orgid: String,
        userType: String = "HIKE", // fixed
        jwtToken: String = SharePref.instance()?.let { AESUtil.decrypt(it.sharedPref.getString("jwt_token", "")!!) } ?: "",
        callback: ICallback
    ) {
        Log.d("getAppInfoCase", "JWT Token: ${if (jwtToken.isEmpty()) "(empty)" else "(set)"}")
        val reqJSON = JSONObject().apply {
            put("lon", longitude)
            put("lat", latitude)
            put("x", twd97X)
            put("y", twd97Y)
            put("dt", date)
            put("sid", sid)
            put("orgid", orgid)
            put("appType", userType)
        }
        val requestBody = reqJSON.toString().toRequestBody("application/json; charset=utf-8".toMediaType())

        Log.e("dev-getAppInfoCase", reqJSON.toString())

        // Execute
        val request = Request.Builder()
            .url(baseURL + "GetAppInfoCase")
            .addHeader("Authorization", "Bearer $jwtToken")
            .post(requestBody)
            .build()
        enqueue(request, callback)
    }

    /**
     * Same request shape as getAppInfoCase, plus action, node, aid, serial and team fields, posted
     * to the save endpoint. JSON keys are sent exactly as written below.
     */
    fun saveAppInfoCase (
        longitude: String, // 經度
        latitude: String, // 緯度
        twd97X: String,
        twd97Y: String,
        date: String,
        sid: String,
        action: String,
        nodeid: String,
        aid: String,
        serial: String,
        teams: String,
        orgid: String,
        userType: String = "HIKE", // fixed
        jwtToken: String = SharePref.instance()?.let { AESUtil.decrypt(it.sharedPref.getString("jwt_token", "")!!) } ?: "",
        callback: ICallback
    ) {
        Log.d("saveAppInfoCase", "JWT Token: ${if (jwtToken.isEmpty()) "(empty)" else "(set)"}")
        val reqJSON = JSONObject().apply {
            put("lon", longitude)
            put("lat", latitude)
            put("x", twd97X)
            put("y", twd97Y)
            put("dt", date)
            put("sid", sid)
            put("actin", action)
            put("nodeid", nodeid)
            put("aid", aid)
            put("serial", serial)
            put("teams", teams)
            put("orgid", orgid)
            put("appType", userType)
        }
        val requestBody = reqJSON.toString().toRequestBody("application/json; charset=utf-8".toMediaType())

        Log.e("dev-saveAppInfoCase", reqJSON.toString())

        // Execute
        val request = Request.Builder()
            .url(baseURL + "SaveAppInforCase")
            .addHeader("Authorization", "Bearer $jwtToken")
            .post(requestBody)
            .build()
        enqueue(request, callback)
    }

    /**
     * Unlike the other token-using methods, jwtToken has no stored default and must be passed.
     * Because the defaulted userType comes first, callers name the later arguments, e.g.
     * getAppVersion(jwtToken = t, callback = cb).
     */
    @Throws(JSONException::class)
    fun getAppVersion (
        userType: String = "HIKE", // fixed
        jwtToken: String,
        callback: ICallback
    ) {
        Log.d("AppVersion", "JWT Token: ${if (jwtToken.isEmpty()) "(empty)" else "(set)"}")
        val reqJSON = JSONObject().apply {
            put("appType", userType)
        }
        val requestBody = reqJSON.toString().toRequestBody("application/json; charset=utf-8".toMediaType())

        // Execute
        val request = Request.Builder()
            .url(baseURL + "GetVersion")
            .addHeader("Authorization", "Bearer $jwtToken")
            .post(requestBody)
            .build()
        enqueue(request, callback)
    }

    /**
     * The only request sent without an Authorization header. Its body is a fixed PostData string.
     * This class does not store the returned token; the other methods read "jwt_token" from
     * SharePref by default.
     */
    fun getJwtToken(callback: ICallback) {
        // Serialize
        val reqJSON = JSONObject().apply {
            put("PostData", "2RwqdtLKXf2moN93TxrcwsGWJSUoUZiB/wvVcyc9oGWeoCO+2MpFgOtqvskwvr9qEv1/vHyn4A==")
        }
        val requestBody = reqJSON.toString().toRequestBody("application/json; charset=utf-8".toMediaType())

        // Execute
        val request = Request.Builder()
            .url(baseURL + "GetToken")
            .post(requestBody)
            .build()
        enqueue(request, callback)
    }

    /**
     * Registers the push key stored under "fcm_token" against the stored "user_id". All three
     * stored values are decrypted at call time, so changing them after a call has no effect on
     * that call.
     */
    @Throws(JSONException::class)
    fun addPUser (
        fcmToken: String = SharePref.instance()?.let { AESUtil.decrypt(it.sharedPref.getString("fcm_token", "")!!) } ?: "",
        userType: String = "HIKE", // fixed
        oldPushUserId: String = SharePref.instance()?.let { AESUtil.decrypt(it.sharedPref.getString("user_id", "")!!) } ?: "", // pushUserUserId
        jwtToken: String = SharePref.instance()?.let { AESUtil.decrypt(it.sharedPref.getString("jwt_token", "")!!) } ?: "",
        callback: ICallback
    ) {
        // Serialize
        val reqJSON = JSONObject().apply {
            // The OS field is hard-coded, so userType does not change the platform reported.
            put("pushUserOs", "Android") // fixed
            put("pushUserKey", fcmToken)
            put("pushUserType", userType)
            put("pushUserUserId", oldPushUserId)
        }
        val requestBody = reqJSON.toString().toRequestBody("application/json; charset=utf-8".toMediaType())

        // Execute
        val request = Request.Builder()
            .url(baseURL + "AddPUser")
            .addHeader("Authorization", "Bearer $jwtToken")
            .post(requestBody)
            .build()
        enqueue(request, callback)
    }

    fun getPushMessages (
        userType: String = "HIKE", // fixed
        pushUserUserId: String = SharePref.instance()?.let { AESUtil.decrypt(it.sharedPref.getString("user_id", "")!!) } ?: "",
        jwtToken: String = SharePref.instance()?.let { AESUtil.decrypt(it.sharedPref.getString("jwt_token", "")!!) } ?: "",
        callback: ICallback
    ) {
        // Serialize
        val reqJSON = JSONObject().apply {
            // The type and OS fields are filled from userType and a fixed "Android", mirroring
            // addPUser.
            put("pushMessageType", userType) // fixed
            put("pushMessageOS", "Android") // fixed
            put("pushMessageUserId", pushUserUserId)
        }
        val requestBody = reqJSON.toString().toRequestBody("application/json; charset=utf-8".toMediaType())

        // Execute
        val request = Request.Builder()
            .url(baseURL + "GetPushMessage")
            .addHeader("Authorization", "Bearer $jwtToken")
            .post(requestBody)
            .build()
        enqueue(request, callback)
    }

    /**
     * Fetches the safety video list, identified by the same type, OS and user ID pattern as
     * getPushMessages.
     */
    fun getMountainSafetyVideo (
        userType: String = "HIKE", // fixed
        userId:String = SharePref.instance()?.let { AESUtil.decrypt(it.sharedPref.getString("user_id", "")!!) } ?: "",
        jwtToken: String = SharePref.instance()?.let { AESUtil.decrypt(it.sharedPref.getString("jwt_token", "")!!) } ?: "",
        callback: ICallback
    ) {
        // Serialize
        val reqJSON = JSONObject().apply {
            put("mountainSafetyVideoType", userType) // fixed
            put("mountainSafetyVideoOS", "Android") // fixed
            put("mountainSafetyVideoUserId", userId)
        }
        val requestBody = reqJSON.toString().toRequestBody("application/json; charset=utf-8".toMediaType())

        // Execute
        val request = Request.Builder()
            .url(baseURL + "GetMountainSafetyVideo")
            .addHeader("Authorization", "Bearer $jwtToken")
            .post(requestBody)
            .build()
        enqueue(request, callback)
    }

    /**
     * Takes lat and lon as Double, unlike the other methods, which take coordinates as strings.
     * The default timestamp uses the device time zone with no offset in the text, and it is fixed
     * when the call is made, not when the request is sent.
     */
    fun addReturnCoordinates(
        idNumber: String = SharePref.instance()?.let { AESUtil.decrypt(it.sharedPref.getString("USER_NATIONAL_ID", "")!!) } ?: "",
        lat: Double, // 直接使用數字型別
        lon: Double, // 直接使用數字型別
        dateTime: String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).format(Date()),
        userType: String = "HIKE",
        userId: String = SharePref.instance()?.let { AESUtil.decrypt(it.sharedPref.getString("user_id", "")!!) } ?: "",
        jwtToken: String = SharePref.instance()?.let { AESUtil.decrypt(it.sharedPref.getString("jwt_token", "")!!) } ?: "",
        callback: ICallback
    ) {
        // Serialize
        val reqJSON = JSONObject().apply {
            put("returnCoordinatesType", userType) // fixed
            put("returnCoordinatesOS", "Android") // fixed
            // Holds the value stored under "USER_NATIONAL_ID", while the user ID goes in a
            // separate field.
            put("returnCoordinatesUser", idNumber)
            put("returnCoordinatesdate", dateTime)
            // org.json rejects NaN or infinite doubles with a JSONException, which would be thrown
            // here before any request is built.
            put("returnCoordinateslon", lon) // 直接存入數字
            put("returnCoordinateslat", lat) // 直接存入數字
            put("returnCoordinatesUserId", userId)
        }
        val requestBody = reqJSON.toString().toRequestBody("application/json; charset=utf-8".toMediaType())

        // Execute
        val request = Request.Builder()
            .url(baseURL + "AddReturnCoordinates")
            .addHeader("Authorization", "Bearer $jwtToken")
            .post(requestBody)
            .build()
        enqueue(request, callback)
    }

    /**
     * onFailure receives both network errors and any exception raised while handling a response.
     * onResponse receives every HTTP reply, 4xx and 5xx included, with its body already buffered
     * in memory.
     */
    interface ICallback {
        fun onFailure(e: IOException)

        @Throws(IOException::class)
        fun onResponse(response: Response)
    }

    /**
     * Wraps logging around the enqueue; the caller's callback runs on OkHttp's dispatcher thread,
     * not the thread that made the request.
     */
    private fun enqueue(request: Request, callback: ICallback) {
        try {
            Log.d("OkHttp", "➡️ Request URL: ${request.url}")
            Log.d("OkHttp", "➡️ Request Method: ${request.method}")
            Log.d("OkHttp", "➡️ Request Headers: ${request.headers.names()}")

            // The bodies built in this class come from strings and can be written again, so
            // copying one into a Buffer for logging leaves it intact for the real send.
            request.body?.let { body ->
                val buffer = Buffer()
                body.writeTo(buffer)
                Log.d("OkHttp", "➡️ Request Body: ${buffer.readUtf8()}")
            } ?: Log.d("OkHttp", "➡️ Request Body: (empty)")
        } catch (e: Exception) {
            Log.e("OkHttp", "讀取 request body 失敗", e)
        }
        // 連線
        mOkHttpClient?.newCall(request)?.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Log.e("OkHttp", "❌ Request 失敗", e)
                callback.onFailure(e)
            }

            override fun onResponse(call: Call, response: Response) {
                try{
                    // string() reads the whole body and closes it. A missing body becomes an empty
                    // string, and the caller then sees an empty body of unknown type.
                    val responseBody = response.body?.string() ?: ""
                    Log.d("OkHttp", "⬅️ Response Code: ${response.code}")
                    Log.d("OkHttp", "⬅️ Response Headers: ${response.headers}")
                    Log.d("OkHttp", "⬅️ Response Body: $responseBody")

                    // A fresh body is rebuilt from the saved string with the original content
                    // type. Without this, the caller's read would hit the already-consumed stream.
                    val newResponse = response.newBuilder()
                        .body(responseBody.toResponseBody(response.body?.contentType()))
                        .build()

                    // An exception thrown inside the caller's onResponse is also caught below. The
                    // caller can then get onFailure after onResponse has already partly run.
                    callback.onResponse(newResponse)//把response直接傳回即可
                } catch (e: Exception) {
                    Log.e("OkHttp", "處理 response 失敗", e)
                    // The original exception is kept as the cause, so the caller receives an
                    // IOException either way.
                    callback.onFailure(IOException("處理 response 失敗", e))
                }
            }
        })
    }
}
