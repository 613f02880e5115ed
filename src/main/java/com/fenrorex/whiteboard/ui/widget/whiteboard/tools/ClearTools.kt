/*
 * Stroke tool with type code 7 whose drawing leaves the canvas unchanged.
 */
package com.fenrorex.whiteboard.ui.widget.whiteboard.tools

import android.graphics.Canvas

import com.fenrorex.note.entity.StrokesData

class ClearTools : StrokesTools() {
    override fun getType(): Int = 7

    override fun drawStrokes(canvas: Canvas, strokesData: StrokesData) {
    }
}
