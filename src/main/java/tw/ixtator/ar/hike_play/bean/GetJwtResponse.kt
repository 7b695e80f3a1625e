/*
 * Reply envelope with a result flag, a message and a non-null JwtData payload.
 */
package tw.ixtator.ar.hike_play.bean

data class GetJwtResponse(
    val result: Boolean,
    val returnMsg: String,
    val data: JwtData
)
