/*
 * Makes an image that can be slid only to the right inside a RelativeLayout parent, as a
 * slide-to-confirm control. The first press records the image's bounds and works out a right limit
 * and a trigger position from the parent's width. Each move relays the image out directly between
 * these limits. On release the listener fires if the left edge has reached the trigger position,
 * and the image then snaps back to where it started. For example, a parent 1000 px wide with 40 px
 * right padding and a 200 px image gives a right limit of 960 and a trigger left edge of 380.
 */
package com.fenrorex.note.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenrorex.logger.Logger;

/**
 * @desc 可以拖拽的图片，拖到指定的位置调用listener
 */
@SuppressLint("AppCompatCustomView")
public class DragImageView extends ImageView {
    /**
     * Bounds the image started with, captured on a press while mTop is still zero and restored on
     * every release.
     */
    private int mTop, mBottom, mLeft, mRight;
    private int mLastMoveX;
    /**
     * Left edge the image must reach on release for the listener to fire: half of the space
     * between the right limit and the image width.
     */
    private int mDefaultValue = 0;
    /**
     * Parent's measured width minus its right padding; the image's right edge cannot pass it.
     */
    private int mRightLimit;
    private OnDragListener mListener;
    /**
     * Context对象
     */
    private Context context;
    //点击时候
    private float downX;
    private float downY;

    public DragImageView(Context context) {
        super(context);
        init(context);
    }

    public DragImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DragImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public DragImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private int width;

    private void init(Context context) {
        this.context = context;
        // Being clickable makes the base View accept the press it is given on DOWN.
        setClickable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Logger.i("=======x=" + event.getX() + "_____y=" + event.getY());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mTop == 0) {
                    mTop = getTop();
                    mBottom = getBottom();
                    mLeft = getLeft();
                    mRight = getRight();
                    try {
                        // If the parent is not a RelativeLayout the cast throws, and mRightLimit
                        // and mDefaultValue stay 0.
                        RelativeLayout rootlayout = (RelativeLayout) getParent();//父容器
                        mRightLimit = rootlayout.getMeasuredWidth() - rootlayout.getPaddingRight();
                        mDefaultValue = (mRightLimit - width) / 2;
                    } catch (Exception e) {
                        Logger.i("Other Layout cast to RelativeLayout is error");
                    }
                }
                // Only DOWN is passed to the base View, so it can show press state.
                super.onTouchEvent(event);
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = event.getX() - downX;
                float moveY = event.getY() - downY;
                //判断移动距离
                if (Math.abs(moveX) > 3 || Math.abs(moveY) > 3) {
                    int l = (int) (getLeft() + moveX);
                    int r = l + width;
                    // The image cannot go left of where it started.
                    if (l <= mLeft) {
                        l = mLeft;
                        r = mLeft + width;
                    }
                    // The right edge is clamped to the parent's inner right edge, keeping the
                    // width unchanged.
                    if (r >= mRightLimit) {
                        r = mRightLimit;
                        l = mRightLimit - width;
                    }
                    Logger.i("=====r=" + r);
                    Logger.i("=====mRight=" + mRightLimit);
                    // Moves only along x through layout(), so the parent's next layout pass places
                    // the view by its layout params again.
                    layout(l, mTop, r, mBottom);
                }
                mLastMoveX = (int) moveX;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                try {
                    // The trigger is checked before snapping back, and the listener is optional.
                    if (getLeft() >= mDefaultValue) {
                        if (mListener != null)
                            mListener.onDraged(this);
                    }

                    // Returns the image to its recorded starting bounds whether or not the
                    // listener fired.
                    layout(mLeft, mTop, mRight, mBottom);
                } catch (Exception e) {
                    Logger.i("LayoutParams cast to RelativeLayout.LayoutParams is error");
                }
                break;
            default:
                break;
        }
        // Every action is consumed, so this view keeps the whole gesture.
        return true;
    }

    public void setmListener(OnDragListener listener) {
        this.mListener = listener;
    }

    /**
     * Called with the dragged view once per release that ends at or past the trigger position.
     */
    public interface OnDragListener {
        void onDraged(ImageView view);
    }
}
