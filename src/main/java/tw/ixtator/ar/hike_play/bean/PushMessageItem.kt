/*
 * Immutable record of one pushed message: subject, content and unit, three file name/URL pairs,
 * three link name/URL pairs and the post time, all as non-null strings.
 */
package tw.ixtator.ar.hike_play.bean

data class PushMessageItem(
    val subject: String,
    val content: String,
    val unit: String,
    val fileName1: String,
    val fileUrl1: String,
    val fileName2: String,
    val fileUrl2: String,
    val fileName3: String,
    val fileUrl3: String,
    val urlName1: String,
    val urlUrl1: String,
    val urlName2: String,
    val urlUrl2: String,
    val urlName3: String,
    val urlUrl3: String,
    val postTime: String
)
