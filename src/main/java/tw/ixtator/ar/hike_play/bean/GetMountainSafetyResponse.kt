/*
 * Reply envelope whose VideoData payload is nullable, so callers must handle missing data.
 */
package tw.ixtator.ar.hike_play.bean

data class GetMountainSafetyResponse(
    val result: Boolean,
    val returnMsg: String,
    val data: VideoData?
)
