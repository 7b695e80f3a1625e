/*
 * Draws the divider drawable under every row of a RecyclerView, the last row included.
 */
package tw.ixtator.ar.hike_play.ui.activity

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * getItemOffsets and onDraw must use the same intrinsic height, since onDraw paints into exactly
 * the gap the offsets leave below each row.
 */
class LastItemDividerDecoration(context: Context, private val divider: Drawable) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Only the bottom offset is set, so a 2 px divider adds 2 px under each row and nothing
        // above it or at its sides.
        outRect.set(0, 0, 0, divider.intrinsicHeight)
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Only attached children are drawn over, and each divider spans the list's width minus its
        // left and right padding.
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val top = child.bottom
            divider.setBounds(parent.paddingLeft, top, parent.width - parent.paddingRight, top + divider.intrinsicHeight)
            divider.draw(canvas)
        }
    }
}
