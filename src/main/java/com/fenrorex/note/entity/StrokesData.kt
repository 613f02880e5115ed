/*
 * Describes one drawn stroke: its tool, path, point list, laser point and id. creatNew builds a
 * separate copy by cloning each point, the laser point and the tool, while the Path and tid keep
 * the new object's defaults.
 */
package com.fenrorex.note.entity

import android.graphics.Path
import android.graphics.Point

import com.fenrorex.note.whiteboard.tools.NormalPenTools
import com.fenrorex.note.whiteboard.tools.StrokesTools

import java.io.Serializable

class StrokesData : Serializable {
    var strokesTools: StrokesTools = NormalPenTools()
    var strokesPath:Path = Path()
    var pointList:ArrayList<Point> = ArrayList()
    var laserPoint:Point = Point(-1,-1)
    var tid = ""

    fun creatNew(): StrokesData {
        StrokesData().apply newData@{
            ArrayList<Point>().apply {
                addAll(this@StrokesData.pointList)
                this.forEach {
                    // Null entries are dropped, so the copy can be shorter than the source.
                    if (it == null) return@forEach
                    this@newData.pointList.add(Point(it))
                }
            }
            this.laserPoint = Point(this@StrokesData.laserPoint)
            this.strokesTools = this@StrokesData.strokesTools.createNew()
            return this
        }
    }

}
