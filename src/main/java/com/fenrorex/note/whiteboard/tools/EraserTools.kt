/*
 * Erases along a path by drawing it with a 20-pixel paint under CLEAR blending. That sets every
 * pixel the path covers to transparent, whatever the paint color. createNew copies width, color,
 * paint type and stroke state into a fresh eraser.
 */
package com.fenrorex.note.whiteboard.tools

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import com.fenrorex.note.constant.NoteConstants
import com.fenrorex.note.entity.StrokesData

/**
 * 描述：橡皮
 *
 */
class EraserTools : StrokesTools() {

    companion object {
        private const val ERASER_SIZE = 20F
        const val ERASER_RANGE = 200F
    }

    override fun drawStrokes(canvas: Canvas, strokesData: StrokesData) {
        // CLEAR ignores the source color, so the transparent strokesColor has no visual effect
        // here.
        strokePaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        canvas.drawPath(strokesData.strokesPath, strokePaint)
        // Removed after drawing so the paint does not stay in clearing mode.
        strokePaint.xfermode = null
    }

    override fun getType(): Int = NoteConstants.WHITEBOARD_TYPE_ERASER

    override fun createNew(): EraserTools {
        return EraserTools().apply {
            this.strokesWidth = this@EraserTools.strokesWidth
            this.strokesColor = this@EraserTools.strokesColor
            this.paintType = this@EraserTools.paintType
            this.strokeState = this@EraserTools.strokeState
        }
    }

    init {
        strokesColor = "#00000000"
        strokesWidth = ERASER_SIZE
        strokePaint.color = Color.parseColor(strokesColor)
        strokePaint.style = Paint.Style.STROKE
        paintType = NoteConstants.WHITEBOARD_TYPE_ERASER
    }
}
