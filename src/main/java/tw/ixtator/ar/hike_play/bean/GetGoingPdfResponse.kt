package tw.ixtator.ar.hike_play.bean

/**
 *	GetGoingPdf
 * { "returnMsg":"OK","result":true,
 *      "data":{"total":2,"datas":[
 *          {"OrgID":"a","a_id":"","apple_date":"2024-03-04","apply_outdate":"2024-03-05",
 *              "leader_mobile":"...","leader_name":"...","linename":"綠珠瀑布","pdf":"C113021282.pdf",
 *              "project":"南投縣","serial":"C113021282","teams_count":"3","teams_name":""},
 *          {"OrgID":"a","a_id":"","apple_date":"2024-03-04","apply_outdate":"2024-03-05",
 *              "leader_mobile":"...","leader_name":"...","linename":"塔芬溪1號步道","pdf":"C113031044.pdf",
 *              "project":"南投縣","serial":"C113031044","teams_count":"2","teams_name":""}
 *          ] ... ] }
 *      }
 */
// 封包內容
data class GetGoingPdfResponse(
    val data: GetGoingPdfDataWrapper,
    val result: Boolean,
    val returnMsg: String?
)
