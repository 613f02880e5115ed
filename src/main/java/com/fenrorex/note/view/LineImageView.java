/*
 * Draws ruled lines over the normal image content: a line bitmap chosen by resource id is
 * stretched across the padded width and repeated down the view at a fixed spacing. setLineStyle
 * stores the id and raises a change flag. onDraw decodes the bitmap lazily, caches it until the
 * flag is raised again and takes the line height from the bitmap. An id of -1 means no style has
 * been set yet and 0 means draw no lines. The number of rows is the measured height divided by
 * spacing plus line height, and getLineCount uses the same formula.
 */
package com.fenrorex.note.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.fenrorex.logger.Logger;

import java.util.concurrent.atomic.AtomicBoolean;

@SuppressLint("AppCompatCustomView")
public class LineImageView extends ImageView {
    /**
     * Vertical gap in pixels before each line; it is added to the line height to give one row's
     * pitch.
     */
    private int mSpaceSize = 100;
    //这个变量用于标记资源ID的更替
    private int mCurrentResourceId = -1;
    //用于判断当前显示图片有没有更替
    private AtomicBoolean mResourceIdIsChanged = new AtomicBoolean(false);
    private int mWidth, mHeight;
    private int mCount;
    private Paint mPaint = new Paint();
    private Rect mSrcRect = new Rect();
    private Rect mDstRect = new Rect();
    private Bitmap mCurrentBitmap;
    /**
     * Height of the decoded line bitmap in pixels, used as each line's drawn height.
     */
    private int mCurrentLineHeight;

    public LineImageView(Context context) {
        super(context);
        initOptions();
    }

    private void initOptions() {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
        mPaint.setFilterBitmap(true);
    }

    public LineImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initOptions();
    }

    public LineImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initOptions();
    }

    public LineImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initOptions();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mHeight = getMeasuredHeight();
        mWidth = getMeasuredWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        if (mCurrentResourceId == -1) {
            Logger.i("LineImageView:is not init line resource ID");
            return;
        }

        if (mCurrentResourceId == 0) {
            Logger.i("LineImageView:drawa a null recourse successfully");
            return;
        }

        // The line bitmap is decoded when none is cached or the style has changed, and the old
        // bitmap is recycled first to release its memory.
        if (mCurrentBitmap == null || mResourceIdIsChanged.get()) {

            if (mCurrentBitmap != null) {
                mCurrentBitmap.recycle();
            }

            mCurrentBitmap = BitmapFactory.decodeResource(getResources(), mCurrentResourceId);
            // If decoding fails the change flag stays set, so the next draw tries to decode again.
            if (mCurrentBitmap == null) {
                Logger.i("LineImageView:decode resource to bitmap is failed");
                return;
            }

            mResourceIdIsChanged.set(false);
            mCurrentLineHeight = mCurrentBitmap.getHeight();
            Logger.i("====线条高度=" + mCurrentLineHeight);
        }


        // For example, height 1000, spacing 100 and line height 4 give 1000 / 104 = 9 lines;
        // integer division drops any partial row.
        mCount = (mHeight / (mSpaceSize + mCurrentLineHeight));
        Logger.i("====条数=" + mCount);
        // When not even one row fits, nothing is drawn.
        if (mCount == 0) {
            Logger.i("LineImageView:lines count is error");
            return;
        }

        int index = 0;
        while (index < mCount) {

            // Row i starts at paddingTop + (i + 1) * spacing, so the first line sits one gap below
            // the top padding. With padding 20 and spacing 100 the lines start at 120, 220, 320
            // and so on.
            mSrcRect = new Rect(
                    getPaddingLeft(),
                    getPaddingTop() + (index + 1) * mSpaceSize,
                    mWidth - getPaddingRight(),
                    getPaddingTop() + (index + 1) * mSpaceSize + mCurrentLineHeight
            );
            mDstRect.set(mSrcRect);
            // With a null source rect the whole bitmap is scaled into the destination, stretching
            // the line across the padded width.
            canvas.drawBitmap(mCurrentBitmap, null, mDstRect, mPaint);

            index++;
        }
    }

    /**
     * 设置每行线之间间隔的距离
     */
    public void setSpaceSize(int spaceSize) {
        // A new spacing changes both the row positions and the row count on the next draw.
        this.mSpaceSize = spaceSize;
        postInvalidate();
    }

    /**
     * 获取可以绘制的线条数量
     */
    public int getLineCount() {
        // Uses the last measured height and decoded line height; before any bitmap is decoded the
        // line height is 0, so the result is just height divided by spacing.
        return mHeight / (mSpaceSize + mCurrentLineHeight);
    }

    /**
     * 设置线样式
     */
    public void setLineStyle(int resourceId) {
        // Pass 0 to draw no lines. Any other id is decoded on the next draw, replacing the cached
        // bitmap.
        this.mCurrentResourceId = resourceId;
        mResourceIdIsChanged.set(true);
        postInvalidate();
    }
}
