package tw.ixtator.ar.hike_play.bean

// 每份申請單內容
data class GetGoingPdfDataWrapper(
    val total: Int,
    val datas: List<GetGoingPdfBean>?
)
