/*
 * Marks a clear-screen action through its clear type and paints nothing when asked to draw a
 * stroke.
 */
package com.fenrorex.note.whiteboard.tools

import android.graphics.Canvas
import com.fenrorex.note.constant.NoteConstants
import com.fenrorex.note.entity.StrokesData

/**
 * 描述：清屏
 */
class ClearTools : StrokesTools() {

    override fun drawStrokes(canvas: Canvas, strokesData: StrokesData) {
    }

    override fun getType(): Int = NoteConstants.WHITEBOARD_TYPE_CLEAR

    override fun createNew(): StrokesTools = NormalPenTools()

}
