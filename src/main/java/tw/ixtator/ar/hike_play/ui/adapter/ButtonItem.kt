/*
 * Holds a button's title and target url; isFile defaults to false.
 */
package tw.ixtator.ar.hike_play.ui.adapter

data class ButtonItem(
    val title: String,
    val url: String,
    val isFile:Boolean=false
)
