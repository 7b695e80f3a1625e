/*
 * Top-level reply: a success flag, an optional message and the wrapped case data.
 */
package tw.ixtator.ar.hike_play.bean

data class GetAppInfoCaseResponse(
    val data: GetAppInfoCaseDataWrapper,
    val result: Boolean,
    val returnMsg: String?
)
