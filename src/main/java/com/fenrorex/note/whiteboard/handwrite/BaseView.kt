/*
 * Base view whose onDraw hands each non-null canvas to drawStrokes after the default drawing, so
 * subclasses only implement stroke rendering.
 */
package com.fenrorex.note.whiteboard.handwrite

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View

abstract class BaseView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (canvas != null) {
            drawStrokes(canvas)
        }
    }

    abstract fun drawStrokes(canvas: Canvas)
}
