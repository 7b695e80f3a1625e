/*
 * Stand-in for TouchImageView (com.ortiz.touchview), because that library isn't served here.
 * The image is fitted to the view and centred; pinching zooms it from 1x up to maxZoom around the
 * fingers' focus point, through the image matrix (scaleType MATRIX). The zoomed image always
 * covers the fitted area.
 */
package com.ortiz.touchview

import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

open class TouchImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /** The largest zoom a pinch reaches; never below 1. */
    var maxZoom: Float = 3f
        set(value) {
            field = value.coerceAtLeast(1f)
        }

    private var zoom = 1f

    /** Zoom in view coordinates, applied after the fitting matrix. */
    private val zoomMatrix = Matrix()

    /** False while the super constructor runs, which may already set a drawable. */
    private var ready = false

    private val scaleDetector = ScaleGestureDetector(context,
        object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
            override fun onScale(detector: ScaleGestureDetector): Boolean {
                val target = (zoom * detector.scaleFactor).coerceIn(1f, maxZoom)
                val factor = target / zoom
                zoom = target
                zoomMatrix.postScale(factor, factor, detector.focusX, detector.focusY)
                applyMatrix()
                return true
            }
        })

    init {
        scaleType = ScaleType.MATRIX
        ready = true
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        if (ready) {
            zoom = 1f
            zoomMatrix.reset()
            applyMatrix()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        applyMatrix()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        return true
    }

    /** Keeps the zoomed view area inside itself, then shows fit-centre followed by zoomMatrix. */
    private fun applyMatrix() {
        val d = drawable ?: return
        val viewWidth = (width - paddingLeft - paddingRight).toFloat()
        val viewHeight = (height - paddingTop - paddingBottom).toFloat()
        if (viewWidth <= 0f || viewHeight <= 0f) return
        if (d.intrinsicWidth <= 0 || d.intrinsicHeight <= 0) return

        val area = RectF(0f, 0f, viewWidth, viewHeight)
        val zoomed = RectF(area)
        zoomMatrix.mapRect(zoomed)
        val dx = when {
            zoomed.left > area.left -> area.left - zoomed.left
            zoomed.right < area.right -> area.right - zoomed.right
            else -> 0f
        }
        val dy = when {
            zoomed.top > area.top -> area.top - zoomed.top
            zoomed.bottom < area.bottom -> area.bottom - zoomed.bottom
            else -> 0f
        }
        zoomMatrix.postTranslate(dx, dy)

        val shown = Matrix()
        shown.setRectToRect(
            RectF(0f, 0f, d.intrinsicWidth.toFloat(), d.intrinsicHeight.toFloat()),
            area,
            Matrix.ScaleToFit.CENTER
        )
        shown.postConcat(zoomMatrix)
        imageMatrix = shown
    }
}
