/*
 * Version check result; only result is non-null, every platform field may be null.
 */
package tw.ixtator.ar.hike_play.bean

data class VersionData(
    val result: String,
    val returnMsg: String?,
    val android: String?,
    val android_date: String?,
    val ios: String?,
    val ios_date: String?,
    val appType: String?
)
