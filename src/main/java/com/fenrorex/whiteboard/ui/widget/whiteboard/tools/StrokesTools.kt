/*
 * Base for drawing tools: each subclass gives a type code and a draw routine, and the colour and
 * width setters push their values into the Paint.
 */
package com.fenrorex.whiteboard.ui.widget.whiteboard.tools

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint

import com.fenrorex.note.entity.StrokesData

import java.io.Serializable

/**
 * handle path and point
 */
abstract class StrokesTools : Cloneable, Serializable {
    /**
     * Initializers bypass the setters, so the paint keeps its own defaults until a value is
     * assigned.
     */
    var strokesColor: String = "#000000"
        set(value) {
            field = value
            strokePaint.color = Color.parseColor(value)
        }

    var strokesWidth: Int = 6
        set(value) {
            field = value
            strokePaint.strokeWidth = field.toFloat()
        }

    var strokeState: Int = 4

    val strokePaint = Paint()


    abstract fun getType() : Int

    abstract fun drawStrokes(canvas: Canvas, strokesData: StrokesData)

    /**
     * The copy is shallow, so the clone shares the same Paint object.
     */
    public override fun clone(): StrokesTools {
        return super.clone() as StrokesTools
    }

    override fun toString(): String {
        return super.toString()
    }
}
