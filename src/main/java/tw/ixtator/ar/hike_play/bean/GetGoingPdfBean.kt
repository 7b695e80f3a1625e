/*
 * Holds one hiking application record, one element of the datas list in a GetGoingPdf reply, with
 * property names mirroring its JSON keys.
 */
package tw.ixtator.ar.hike_play.bean

/**
 * Every field is a String, including dates and teams_count, so callers must parse them before
 * comparing or counting.
 */
data class GetGoingPdfBean(
    val OrgID: String,            // OrgID
    val a_id: String,             // 流水編號
    val apple_date: String,       // 申辦日期
    val apply_outdate: String,    // 有效日期
    val leader_mobile: String,    // 領隊手機
    val leader_name: String,      // 領隊姓名
    val linename: String,         // 路線名稱
    val pdf: String,              // PDF編號
    val project: String,          // 縣市
    val serial: String,           // 票券
    val teams_count: String,      // 成員總數
    val teams_name: String        // 成員名稱
)
