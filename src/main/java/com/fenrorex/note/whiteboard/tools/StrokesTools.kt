/*
 * Base for whiteboard tools: each owns a Paint, and the color and width setters copy their values
 * into it, so subclasses just set properties and draw with strokePaint.
 */
package com.fenrorex.note.whiteboard.tools

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.fenrorex.note.constant.NoteConstants
import com.fenrorex.note.entity.StrokesData
import java.io.Serializable

/**
 * 描述：笔类(普通笔、图形、橡皮等)
 *
 */
abstract class StrokesTools : Cloneable, Serializable {

    public override fun clone(): StrokesTools {
        // Object.clone is shallow, so the copy shares strokePaint with the original.
        return super.clone() as StrokesTools
    }

    /**
     * 绘制笔画
     */
    abstract fun drawStrokes(canvas: Canvas, strokesData: StrokesData)

    /**
     * 获取笔类型
     */
    abstract fun getType(): Int

    /**
     * The initializer bypasses the setter, so strokePaint is not yet needed here.
     */
    var strokesColor: String = "#000000"
        set(value) {
            field = value
            // parseColor throws IllegalArgumentException on an unrecognized string.
            strokePaint.color = Color.parseColor(value)
        }
    var strokesWidth: Float = 6F
        set(value) {
            field = value
            strokePaint.strokeWidth = value
        }
    var strokeState: Int = NoteConstants.WHITEBOARD_STATE_DOWN

    //画笔
    val strokePaint: Paint = Paint()
    var paintType: Int? = null

    /**
     * 创建新对象，用于工具类型被覆写时，确保不能初始化
     */
    abstract fun createNew(): StrokesTools

    override fun toString(): String {
        return super.toString()
    }

}
