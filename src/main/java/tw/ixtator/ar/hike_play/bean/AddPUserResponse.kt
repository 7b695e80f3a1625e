/*
 * AddPUser reply: the push user id the server keeps for this device.
 */
package tw.ixtator.ar.hike_play.bean

data class AddPUserResponse(
    val result: Boolean,
    val returnMsg: String?,
    val data: AddPUserData
) {
    data class AddPUserData(
        val pushUserUserID: String
    )
}
