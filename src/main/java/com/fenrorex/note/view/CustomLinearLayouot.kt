/*
 * Turns a finished tap into a previous or next callback depending on which half of the layout's
 * width was touched. The midpoint is recomputed on each measure pass and read in onTouchEvent.
 */
package com.fenrorex.note.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout

/**
 * A null defStyleAttr or defStyleRes throws at construction because of the non-null assertions.
 */
class CustomLinearLayouot @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null,
                                                    defStyleAttr: Int? = 0, defStyleRes: Int? = 0) : LinearLayout(context, attrs, defStyleAttr!!, defStyleRes!!) {
    private var mMiddlePosition: Float? = null
    var mCallBack: OnCustomClickListener? = null

    init {
        init()
    }

    private fun init() {
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Example: a width of 1080 gives 540, so a tap at x 540 counts as previous.
        mMiddlePosition = measuredWidth / 2f
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // A zero width consumes the event without a callback, so no split point is applied to an
        // unsized view.
        if (measuredWidth == 0) {
            return true
        }
        // Only ACTION_UP fires a callback: the left half, including the centre, goes to
        // onPreviousClick and the right half to onNextClick.
        if (event != null && event.action == MotionEvent.ACTION_UP) {
            if (event.x <= mMiddlePosition!!) {
                mCallBack?.onPreviousClick(this)
            } else {
                mCallBack?.onNextClick(this)
            }
            return true
        }

        // Returning true for every event, ACTION_DOWN included, keeps the rest of the gesture
        // coming here so that ACTION_UP arrives.
        return true
    }

    interface OnCustomClickListener {
        fun onPreviousClick(v: View)
        fun onNextClick(v: View)
    }
}
