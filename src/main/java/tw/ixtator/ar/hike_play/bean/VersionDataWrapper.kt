/*
 * Count plus a nullable VersionData list; nothing here ties total to its size.
 */
package tw.ixtator.ar.hike_play.bean

data class VersionDataWrapper (
        val total: Int,
        val datas: List<VersionData>?
)
