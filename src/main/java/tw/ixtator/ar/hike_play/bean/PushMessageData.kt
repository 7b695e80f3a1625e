/*
 * Push-message payload with a total count and a non-null list of items.
 */
package tw.ixtator.ar.hike_play.bean

data class PushMessageData(
    val total: Int,         //  資料包內的總筆數
    val datas: List<PushMessageItem>
)
