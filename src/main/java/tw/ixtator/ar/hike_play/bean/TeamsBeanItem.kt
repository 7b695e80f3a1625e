/*
 * Mutable team entry; equality and hashing use all six non-null fields.
 */
package tw.ixtator.ar.hike_play.bean

data class TeamsBeanItem(
    var title: String,
    var name: String,
    var m_id: Int,
    var noinreason: String,
    var InTemOutTem: String,
    var leadr: String
)
