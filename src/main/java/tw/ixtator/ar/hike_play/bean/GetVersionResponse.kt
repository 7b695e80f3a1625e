/*
 * Reply envelope where both returnMsg and the VersionDataWrapper payload may be null.
 */
package tw.ixtator.ar.hike_play.bean

data class GetVersionResponse(
    val result: Boolean,
    val returnMsg: String?,
    val data: VersionDataWrapper?
)
