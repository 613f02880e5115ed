/*
 * Regular pen tool, type 1, that strokes the whole path with an anti-aliased paint, starting at
 * the thin width of 6.
 */
package com.fenrorex.whiteboard.ui.widget.whiteboard.tools

import android.graphics.Canvas
import android.graphics.Paint

import com.fenrorex.note.entity.StrokesData

class NormalPenTools : StrokesTools() {

    companion object{
        const val STROKES_THIN_SIZE = 6
        const val STROKES_WIDE_SIZE = 10
        const val STROKES_RANGE = 100
    }

    override fun getType(): Int = 1

    init {
        // Assigning through the setter also sets the paint's stroke width, which a plain field
        // write would not do.
        strokesWidth = STROKES_THIN_SIZE
        strokePaint.style = Paint.Style.STROKE
        strokePaint.isAntiAlias = true
    }

    override fun drawStrokes(canvas: Canvas, strokesData: StrokesData) {
        canvas.drawPath(strokesData.strokesPath, strokePaint)
    }
}
