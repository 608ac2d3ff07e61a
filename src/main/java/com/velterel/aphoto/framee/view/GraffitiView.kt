/*
 * Finger-drawing view: each touch-down starts a new path with a paint fixed from the current
 * colour and width, moves extend the last path, and onDraw and getPaintBit replay all strokes, the
 * latter onto a transparent bitmap the size of the view.
 */
package com.velterel.aphoto.framee.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * The signature pad: draws the finger's strokes, each in the colour and width set when it began.
 */
class GraffitiView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val strokes = arrayListOf<Pair<Path, Paint>>()
    private var color = Color.BLACK
    /**
     * In dp; multiplied by density when a stroke starts, so 5 at density 2 draws 10px.
     */
    private var strokeWidth = 5f

    fun setColor(color: Int) {
        this.color = color
    }

    fun setWidth(width: Float) {
        strokeWidth = width
    }

    /**
     * True once any stroke has begun, even a single tap.
     */
    fun isPaint(): Boolean = strokes.isNotEmpty()

    fun getPaintBit(): Bitmap {
        // Needs a laid-out view, since a width or height of 0 makes createBitmap throw.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        drawStrokes(Canvas(bitmap))
        return bitmap
    }

    fun reset() {
        strokes.clear()
        invalidate()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val paint = Paint(Paint.ANTI_ALIAS_FLAG)
                paint.color = color
                paint.strokeWidth = strokeWidth * resources.displayMetrics.density
                paint.style = Paint.Style.STROKE
                paint.strokeCap = Paint.Cap.ROUND
                val path = Path()
                path.moveTo(event.x, event.y)
                strokes.add(path to paint)
            }
            // A move that comes before any stroke is ignored.
            MotionEvent.ACTION_MOVE -> strokes.lastOrNull()?.first?.lineTo(event.x, event.y)
        }
        invalidate()
        // Claiming every event keeps the MOVE events coming after DOWN.
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawStrokes(canvas)
    }

    private fun drawStrokes(canvas: Canvas) {
        strokes.forEach { (path, paint) -> canvas.drawPath(path, paint) }
    }
}
