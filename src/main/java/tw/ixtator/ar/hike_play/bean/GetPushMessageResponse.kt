package tw.ixtator.ar.hike_play.bean

/**
 *  GetPushMessage
 *      {"data":{"total":5,       // 資料表內，PUSH_message總數
 *              "datas":[...資料...]},
 *       "result":true,
 *       "returnMsg":"OK"}
 */
data class GetPushMessageResponse(
    val data: PushMessageData,          //  聲明 data 字段的類型
    val result: Boolean,
    val returnMsg: String
)
