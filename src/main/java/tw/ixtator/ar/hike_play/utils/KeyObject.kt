/*
 * Immutable holder for one optional string, null by default, compared by value.
 */
package tw.ixtator.ar.hike_play.utils

data class KeyObject(
    val myKey: String? = null
)
