/*
 * Turns this vertical LinearLayout into a floating panel that can be dragged by its first child,
 * the top strip, inside a RelativeLayout parent. onMeasure records its own size and the screen
 * area it may move in, and onTouchEvent uses these to clamp each move. A press that starts within
 * the top child's height arms dragging. Each move is applied by shifting the RelativeLayout
 * margins and requesting a layout. isDrag() lets callers tell a finished drag from a plain tap,
 * because the flag stays set until the next press.
 */
package com.fenrorex.note.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenrorex.logger.Logger;
import com.fenrorex.note.util.ScreenUtils;
import com.fenrorex.travel3.common.utils.UIUtils;

/**
 * @desc 桌面包裹自定义底层容器
 */
public class DragContainsView extends LinearLayout {
    private FrameLayout topContains;
    //桌面的宽高
    private int maxWidth;
    private int maxHeight;
    /**
     * Context对象
     */
    private Context context;
    //点击时候
    private float downX;
    private float downY;
    /**
     * True only when the current press began inside the top child's height, so only the top strip
     * starts a drag.
     */
    private boolean isCanDrag;

    /**
     * Height of the first child, used as the drag handle's bottom edge; 0 until it has been read
     * after a measure.
     */
    private int mTopContainsHeight;
    private int mDefaultTopHeight = UIUtils.dip2Px(60);
    private int mDefaultBottomHeight = UIUtils.dip2Px(272);
    private FrameLayout bottomContains;

    /**
     * Set once a gesture actually moves the panel and cleared on the next press, so it still holds
     * the last gesture's result after UP.
     */
    private boolean isDrag = false;

    public boolean isDrag() {
        return isDrag;
    }

    public DragContainsView(Context context) {
        super(context);
        init(context);
    }

    public DragContainsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DragContainsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public DragContainsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private int width;
    private int height;

    /**
     * Vertical orientation stacks the children, which makes child 0 the top strip measured for the
     * drag handle.
     */
    private void init(Context context) {
        this.context = context;
        setOrientation(VERTICAL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The panel's own size is kept so that moving the left/top edge can be turned into a
        // matching right/bottom edge.
        width = getMeasuredWidth();
        Logger.i("====宽度=" + width);
        height = getMeasuredHeight();
        maxWidth = ScreenUtils.getMaxWidth(context);
        // The usable height is the screen height minus the status and navigation bars, so the
        // panel cannot be dragged under them.
        maxHeight = ScreenUtils.getMaxHeight(context) - ScreenUtils.getStatusBarHeight() - ScreenUtils.getNavigationBarHeight();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Needs at least one child. Before the first measure pass the measured height is 0, which
        // is why ACTION_DOWN reads it again while it is still zero.
        mTopContainsHeight = getChildAt(0).getMeasuredHeight();
        Logger.i("=====onFinishInflate高度=" + UIUtils.px2dip(mTopContainsHeight));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When disabled, every event goes to default View handling and no dragging happens.
        if (isEnabled()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Passing DOWN to the base View lets it track press state, so an UP without a
                    // drag can still count as a click.
                    super.onTouchEvent(event);
                    isDrag = false;
                    downX = event.getX();
                    downY = event.getY();
                    if (mTopContainsHeight == 0) {
                        mTopContainsHeight = getChildAt(0).getMeasuredHeight();
                    }
                    // For example, with a 60dp top strip a press at y = 40dp arms dragging and a
                    // press at y = 100dp does not.
                    if (downY <= mTopContainsHeight) {
                        isCanDrag = true;
                    } else {
                        isCanDrag = false;
                    }
                    // Returning true on DOWN keeps the MOVE and UP events of this gesture coming
                    // to this view.
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // downX/downY stay fixed while the view itself moves with the finger, so the
                    // touch point in local coordinates stays near the press point and each delta
                    // is roughly the movement since the last relayout.
                    float moveX = event.getX() - downX;
                    float moveY = event.getY() - downY;
                    boolean result;
                    // Movements of 3 px or less on both axes are ignored, so tiny jitter on a tap
                    // does not start a drag.
                    if ((Math.abs(moveX) > 3 || Math.abs(moveY) > 3) && isCanDrag) {
                        int l = (int) (getLeft() + moveX);
                        int r = l + width;
                        int t = (int) (getTop() + moveY);
                        int b = t + height;
                        // Horizontal clamp. For example, width 300 and maxWidth 1080 with a
                        // computed l = 900 give r = 1200 > 1080, so r becomes 1080 and l becomes
                        // 780.
                        if (l < 0) {
                            l = 0;
                            r = l + width;
                        } else {
                            if (r > maxWidth) {
                                r = maxWidth;
                                l = r - width;
                            }
                        }
                        // The vertical clamp works the same way: the top stays at or below 0 and
                        // the bottom at or above maxHeight.
                        if (t < 0) {
                            t = 0;
                            b = t + height;
                        } else {
                            if (b > maxHeight) {
                                b = maxHeight;
                                t = b - height;
                            }
                        }

                        //父布局为RelativeLayout布局位置变化
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
                        //由于t/l是经过修改之后的值，应该以getTop()/getLeft()真实值为基准，再去计算距离父布局的距离来修改margin
                        layoutParams.leftMargin += l - this.getLeft();
                        // The difference between the clamped and current position is added to the
                        // left/top margins and taken from the right/bottom margins, so the view
                        // shifts without changing size. The parent must be a RelativeLayout for
                        // the cast above to succeed.
                        layoutParams.topMargin += t - this.getTop();
                        layoutParams.rightMargin -= l - this.getLeft();
                        layoutParams.bottomMargin -= t - this.getTop();
                        // New margins take effect only after a layout pass, which this call
                        // schedules.
                        requestLayout();
                        isDrag = true;
                        result = true;
                    } else {
                        // A small move, or a press outside the top strip, falls back to default
                        // handling.
                        result = super.onTouchEvent(event);
                    }
                    Logger.i("====move_isDrag=" + isDrag);
                    return result;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    Logger.i("====up_isDrag=" + isDrag);
                    // After a drag, UP is consumed so the base View does not treat the gesture as
                    // a click.
                    if (isDrag) {
                        return true;
                    } else {
                        return super.onTouchEvent(event);
                    }
            }
            // Any other action is reported as not handled.
            return false;
        } else {
            return super.onTouchEvent(event);
        }
    }
}
