/*
 * Eraser tool, type 2, that wipes pixels along a stroke path with a transparent 20-pixel stroke
 * instead of painting over them.
 */
package com.fenrorex.whiteboard.ui.widget.whiteboard.tools

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode

import com.fenrorex.note.entity.StrokesData

class EraserTools : StrokesTools() {

    companion object{
        private const val ERASER_SIZE : Int = 20
        const val ERASER_RANGE : Int = 200
    }

    override fun getType(): Int = 2


    init {
        strokesColor = "#00000000"
        strokesWidth = ERASER_SIZE
        strokePaint.color = Color.parseColor(strokesColor)
        strokePaint.style = Paint.Style.STROKE
    }



    override fun drawStrokes(canvas: Canvas, strokesData: StrokesData) {
        // CLEAR mode zeroes the pixels under the path whatever the paint colour is, and the reset
        // below keeps the mode from staying on this paint.
        strokePaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        canvas.drawPath(strokesData.strokesPath, strokePaint)
        strokePaint.xfermode = null
    }
}
