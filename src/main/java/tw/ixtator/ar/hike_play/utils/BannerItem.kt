/*
 * One BannerView entry; empty lists get a placeholder showing the default subject.
 */
package tw.ixtator.ar.hike_play.utils

open class BannerItem(
    var isPlaceHolder: Boolean = false,
    open val id: String? = null,
    open val subject: String = "無消息"
)
