/*
 * Erases along a path by drawing it with a red six-pixel paint under SRC_OUT blending. Opaque
 * pixels beneath the path turn transparent, while transparent areas show the red trail. Copies
 * made by createNew carry over this eraser's settings.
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
 * 描述：自定义橡皮，橡皮会实时擦
 */
class CustomEraserTools : StrokesTools() {

    companion object {
        private const val ERASER_SIZE = 6F
    }

    override fun drawStrokes(canvas: Canvas, strokesData: StrokesData) {
        // SRC_OUT keeps the source only where the destination alpha is zero, so existing ink under
        // the path is wiped.
        strokePaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)
        canvas.drawPath(strokesData.strokesPath, strokePaint)
        // Reset afterwards so later draws with this paint blend normally.
        strokePaint.xfermode = null
    }

    override fun getType(): Int = NoteConstants.WHITEBOARD_TYPE_ERASER

    override fun createNew(): CustomEraserTools {
        return CustomEraserTools().apply {
            this.strokesWidth = this@CustomEraserTools.strokesWidth
            this.strokesColor = this@CustomEraserTools.strokesColor
            this.paintType = this@CustomEraserTools.paintType
            this.strokeState = this@CustomEraserTools.strokeState
        }
    }

    init {
        strokesColor = "#ff0000"
        strokesWidth = ERASER_SIZE
        strokePaint.color = Color.parseColor(strokesColor)
        strokePaint.style = Paint.Style.STROKE
        paintType = NoteConstants.WHITEBOARD_TYPE_ERASER
    }
}
