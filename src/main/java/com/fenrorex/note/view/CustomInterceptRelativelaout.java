/*
 * Lays its children out as a RelativeLayout but takes every hover event for itself:
 * onInterceptHoverEvent returns true, so hover events go to this layout's own onHoverEvent rather
 * than to its children.
 */
package com.fenrorex.note.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 拦截悬停事件的relativelaout
 */
public class CustomInterceptRelativelaout extends RelativeLayout {

    public CustomInterceptRelativelaout(Context context) {
        super(context);
    }

    public CustomInterceptRelativelaout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomInterceptRelativelaout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomInterceptRelativelaout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean onInterceptHoverEvent(MotionEvent event) {
        return true;
    }
}
