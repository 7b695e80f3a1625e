/*
 * Wraps a total count and an optional list of case records.
 */
package tw.ixtator.ar.hike_play.bean

data class GetAppInfoCaseDataWrapper(
    val total: Int,
    val datas: List<GetAppInfoCaseBean>?
)
