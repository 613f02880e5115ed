/*
 * Carries one stroke point as integer lists with string ids, and rescales it to another canvas:
 * each getter multiplies the stored coordinate by the target size over the recorded canvas size.
 */
package com.fenrorex.note.entity

import com.fenrorex.note.whiteboard.tools.NormalPenTools
import com.fenrorex.note.whiteboard.tools.StrokesTools

class PointData {
    var mid = ""
    var wid = ""
    var pid = ""
    var tid = ""

    val pre:MutableList<Int> = mutableListOf()
    val point:MutableList<Int> = mutableListOf()
    val canvasSize:MutableList<Int> = mutableListOf()

    var strokesTools: StrokesTools = NormalPenTools()

    fun getCurrentX(width:Int):Float{
        // For example, canvas [1000, 800], point [500, 400] and width 2000 give 2000 / 1000 * 500
        // = 1000; a missing or zero size gives 0f.
        return if (canvasSize.size == 2 && canvasSize[0] != 0 && point.size == 2) width / canvasSize[0].toFloat() * point[0].toFloat() else 0f
    }
    fun getCurrentY(height:Int):Float{
        return if (canvasSize.size == 2 && canvasSize[1] != 0 && point.size == 2) height / canvasSize[1].toFloat() * point[1].toFloat() else 0f
    }

    override fun toString(): String {
        return super.toString()
    }
}
