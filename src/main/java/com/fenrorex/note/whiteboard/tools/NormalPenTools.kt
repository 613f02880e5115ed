/*
 * Draws freehand strokes as the stroke's path with an anti-aliased, round-joined outline paint
 * that is six pixels wide by default. createNew makes a fresh pen carrying this one's width,
 * color, paint type and stroke state. Each copy has its own Paint, so per-stroke settings stay
 * apart from the current tool.
 */
package com.fenrorex.note.whiteboard.tools

import android.graphics.Canvas
import android.graphics.Paint
import com.fenrorex.note.constant.NoteConstants
import com.fenrorex.note.entity.StrokesData

/**
 * 描述：普通笔
 *
 */
class NormalPenTools : StrokesTools() {

    companion object {
        const val STROKES_THIN_SIZE = 6F
        const val STROKES_WIDE_SIZE = 10F
        const val STROKES_RANGE = 100F
    }

    override fun drawStrokes(canvas: Canvas, strokesData: StrokesData) {
        canvas.drawPath(strokesData.strokesPath, strokePaint)
    }

    override fun getType(): Int = NoteConstants.WHITEBOARD_TYPE_PEN

    override fun createNew(): NormalPenTools {
        return NormalPenTools().apply {
            this.strokesWidth = this@NormalPenTools.strokesWidth
            this.strokesColor = this@NormalPenTools.strokesColor
            this.paintType = this@NormalPenTools.paintType
            this.strokeState = this@NormalPenTools.strokeState
        }
    }

    init {
        // Goes through the setter, so strokePaint.strokeWidth becomes 6 as well.
        strokesWidth = STROKES_THIN_SIZE
        strokePaint.style = Paint.Style.STROKE
        strokePaint.isAntiAlias = true
        strokePaint.strokeJoin = Paint.Join.ROUND
        paintType = NoteConstants.WHITEBOARD_TYPE_PEN
    }
}
