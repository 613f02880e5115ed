/*
 * Shows a laser pointer as a filled red dot at the stroke's laserPoint while the pointer is not
 * lifted; no path is drawn.
 */
package com.fenrorex.note.whiteboard.tools

import android.graphics.Canvas
import android.graphics.Paint
import com.fenrorex.note.constant.NoteConstants
import com.fenrorex.note.entity.StrokesData

/**
 * 描述：激光笔
 *
 */
class LaserPenTools : StrokesTools() {

    companion object {
        private const val RADIUS_SIZE = 16F
        const val LASER_RANGE = 100F
    }

    override fun createNew(): StrokesTools = NormalPenTools()

    init {
        strokesColor = "#ff0000"
        strokesWidth = RADIUS_SIZE
        strokePaint.style = Paint.Style.FILL
    }

    override fun drawStrokes(canvas: Canvas, strokesData: StrokesData) {
        // Nothing is drawn once the state is up or when either coordinate is -1. The radius comes
        // from the stroke's own tools object, not this one.
        if (strokesData.strokesTools.strokeState != NoteConstants.WHITEBOARD_STATE_UP && strokesData.laserPoint.x != -1 && strokesData.laserPoint.y != -1) {
            canvas.drawCircle(
                    strokesData.laserPoint.x.toFloat(), strokesData.laserPoint.y.toFloat(),
                    strokesData.strokesTools.strokesWidth, strokePaint
            )
        }
    }

    override fun getType(): Int = NoteConstants.WHITEBOARD_TYPE_LASER

}
