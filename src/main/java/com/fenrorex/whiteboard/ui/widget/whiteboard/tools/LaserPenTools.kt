/*
 * Laser pointer tool, type 3, that draws one filled red circle at the stroke's laser point rather
 * than tracing a path.
 */
package com.fenrorex.whiteboard.ui.widget.whiteboard.tools

import android.graphics.Canvas
import android.graphics.Paint

import com.fenrorex.note.entity.StrokesData

class LaserPenTools : StrokesTools() {

    companion object{
        private const val RADIUS_SIZE : Int = 16
        const val LASER_RANGE : Int = 100
    }

    override fun getType(): Int = 3

    init {
        strokesColor = "#ff0000"
        // The width doubles as the circle radius, so the default dot is 16 pixels in radius.
        strokesWidth = RADIUS_SIZE
        strokePaint.style = Paint.Style.FILL
    }


    override fun drawStrokes(canvas: Canvas, strokesData: StrokesData) {
        // nothing is drawn in state 6 or while the laser point is unset (-1)
        if (strokesData.strokesTools.strokeState == 6
            || strokesData.laserPoint.x == -1 || strokesData.laserPoint.y == -1
        ) {
        } else {
            // The radius is read from the tool held by the stroke data, while the colour comes
            // from this instance's paint.
            canvas.drawCircle(
                strokesData.laserPoint.x.toFloat(), strokesData.laserPoint.y.toFloat(),
                strokesData.strokesTools.strokesWidth.toFloat(), strokePaint
            )
        }
    }
}
