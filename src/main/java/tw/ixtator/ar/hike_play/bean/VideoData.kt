/*
 * Wraps a nullable list of VideoItem, so readers must handle null datas.
 */
package tw.ixtator.ar.hike_play.bean

data class VideoData(
        val datas: List<VideoItem>?
)
