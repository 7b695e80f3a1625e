/*
 * Immutable value pair of a video's display name and its URL.
 */
package tw.ixtator.ar.hike_play.bean

data class VideoItem(val videoName: String,
                     val videoUrl: String)
