/*
 * Collects stateless device and app helpers in one singleton object: reading the version name,
 * capping the font scale, asking for runtime permissions, reading a location fix, formatting the
 * current time, checking the SIM state, checking network reachability and fetching the Firebase
 * messaging token. None of the helpers holds state between calls. The token helper is the only
 * asynchronous one; it stores the token through SharePref and AESUtil before it hands the token to
 * its callback.
 */
package tw.ixtator.ar.hike_play.utils

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.telephony.TelephonyManager
import android.util.Log
import android.view.WindowManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import tw.ixtator.ar.hike_play.HIKEMountainApp
import tw.ixtator.ar.hike_play.services.LocationServices

object Utils {


    /**
     * 取得版本名稱
     */
    fun getVersionName(context: Context): String {
        val packageManager = context.packageManager
        try {
            // A version name from the package info is returned as a string; if the lookup throws,
            // the catch falls through and an empty string is returned.
            return packageManager.getPackageInfo(context.packageName, 0).versionName.toString()
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * 調整字體大小
     */
    fun adjustFontScale(activity: Activity, configuration: Configuration) {
        // Only a scale above 1.1 is changed. For example, a scale of 1.3 with density 3.0 becomes
        // 1.1, so scaledDensity is 1.1 × 3.0 = 3.3, and both the metrics and the configuration are
        // written back onto the base context's resources.
        if (configuration.fontScale > 1.1) {
            configuration.fontScale = 1.1f
            val metrics = activity.getResources().getDisplayMetrics()
            val windowManager = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            windowManager.defaultDisplay.getMetrics(metrics)
            metrics.scaledDensity = configuration.fontScale * metrics.density
            activity.getBaseContext().getResources().getDisplayMetrics().setTo(metrics)
            activity.getBaseContext()
                .getResources().getConfiguration().setTo(configuration)
        }
    }

    /**
     * 請求AndroidManifest.xml注册的所有權限
     */
    fun requestAllPermission(activity: Activity) {
        // Starting with an empty array means that a failed package lookup leads to no permission
        // request at all.
        var permissionArr: Array<String?>? = arrayOfNulls(0)
        try {
            val packageInfo =
                activity.packageManager.getPackageInfo(activity.packageName, PackageManager.GET_PERMISSIONS)
            //获取AndroidManifest.xml中的uses-permission标签列表
            if (packageInfo.requestedPermissions != null) {
                permissionArr = packageInfo.requestedPermissions
            }
        } catch (e1: PackageManager.NameNotFoundException) {
            e1.printStackTrace()
        }
        val noGrantedPermissions =
            ArrayList<String?>()
        for (perm: String? in permissionArr!!) {
            //未赋权的权限
            if (ContextCompat.checkSelfPermission(
                    activity,
                    perm!!
                )
                != PackageManager.PERMISSION_GRANTED
            ) noGrantedPermissions.add(perm)
        }
        // Only permissions that are not yet granted are requested, with request code 0. If all of
        // them are granted, no dialog is shown.
        if (0 != noGrantedPermissions.size) ActivityCompat.requestPermissions(
            activity,
            noGrantedPermissions.toTypedArray(),
            0
        )
    }

    /**
     * 取得經緯度
     */
    fun getLocation(mCtx: HIKEMountainApp): ArrayList<Double> {
        val latLonArray = ArrayList<Double>()
        try {
            // Any exception, including a null location, gives [0.0, 0.0]. The list always holds
            // two entries, latitude at index 0 and longitude at index 1.
            val location = LocationServices().locationServiceInitial(mCtx)
            val latitude = location!!.latitude
            val longitude = location.longitude
            latLonArray.add(latitude)
            latLonArray.add(longitude)
        } catch (err: Exception) {
            latLonArray.add(0.0)
            latLonArray.add(0.0)
        }
        return latLonArray
    }

    /**
     * 取得手機時間
     */
    fun getNowTime(format: String): String {
        // The caller supplies the pattern, and the device's current time is formatted with the
        // default locale.
        return SimpleDateFormat(format).format(Date())
    }

    /**
     * 檢查是否有SIM卡
     */
    fun isSIMInserted(context: Context): Boolean {
        //取得TelephonyManager
        val telManager =
            context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

        //如果SIM card插入，則回傳真，否則，回傳false
        return TelephonyManager.SIM_STATE_ABSENT != telManager.simState
    }

    /**
     * Read current fcmToken
     */
    fun getCurrentFcmToken(
        context: Context,
        onTokenReceived: (token: String) -> Unit = {}
    ) {
        // The listener runs asynchronously. On failure it only logs and never calls
        // onTokenReceived. On success the token is encrypted, stored under "fcm_token" and
        // committed before the callback receives the plain token.
        FirebaseMessaging.getInstance().token
            .addOnCompleteListener { task: Task<String?> ->
                if (!task.isSuccessful) {
                    Log.w(
                        "MyFCMService",
                        "取得 FCM token 失敗",
                        task.exception
                    )
                    return@addOnCompleteListener
                }

                val token = task.result
                val sharePref = SharePref.instance(context)
                sharePref.sharedPrefEditor.putString(
                    "fcm_token",
                    AESUtil.encrypt(
                        token!!
                    )
                )
                sharePref.sharedPrefEditor.commit()

                Log.d(
                    "MyFCMService",
                    "已取得 FCM token"
                )
                onTokenReceived(token)
            }
    }

    /**
     * Returns true only when every permission is already granted, so an empty array also gives
     * true. A false result means a request was started, and its result arrives in the activity's
     * permission callback under requestCode.
     */
    fun requestIfNeeded(activity: Activity, permissions: Array<String> , requestCode: Int = 1000): Boolean {
        val need = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        return if (need.isNotEmpty()) {
            ActivityCompat.requestPermissions(activity, need.toTypedArray(), requestCode)
            false
        } else {
            true
        }
    }

    fun isNetworkAvailable(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // On Q and later the check requires an active network that reports the internet
        // capability. On earlier versions it relies on the active NetworkInfo being connected, and
        // a missing network gives false in both branches.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val network = cm.activeNetwork ?: return false
            val caps = cm.getNetworkCapabilities(network) ?: return false
            caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        } else {
            @Suppress("DEPRECATION")
            cm.activeNetworkInfo?.isConnected == true
        }
    }
}
