/*
 * AddReturnCoordinates reply: only whether the coordinates were recorded.
 */
package tw.ixtator.ar.hike_play.bean

data class AddReturnCoordinatesResponse(
    val result: Boolean,
    val returnMsg: String?
)
