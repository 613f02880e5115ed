/*
 * Draws a row of bitmaps picked at random from drawable resources, and repicks them about every
 * mSpeed milliseconds while started. setmImageArray decodes the images and fixes the slot width.
 * start counts how many slots fit the width and triggers a draw, and onDraw reschedules itself
 * until stop clears the flag. Detaching recycles the bitmaps, so setmImageArray must run again
 * before anything draws.
 */
package com.fenrorex.note.customview;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.fenrorex.logger.Logger;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * description：  图片播放自定义控件
 */
public class AudioPlayView extends View {

    //图片的默认宽高
    private int mDefaultWidth = 200, mDefaultHeight = 100;

    //底部图片的资源
    private int[] mImageArray;

    //图片缓存的集合
    private ArrayList<Bitmap> mImageList = new ArrayList<>();

    //图片的实际宽度
    private int mImageWidth;

    //图片之间的间隔  -- 为了更好的展示效果 可以设置图片与图片之间有间距
    private int mImageSpace = 2;

    //图片的宽度+间隔
    private int mTotalWidth;

    //实际需要绘制的图片数量
    private int mCount;

    //播放图片的速率
    private long mSpeed = 500; //默认的速率

    /**
     * Seeded with the image count, so a given image set always yields the same sequence of picks.
     */
    private Random mRandom;

    /**
     * start sets it and stop clears it, both under mLock; onDraw reads it to decide whether to
     * schedule another frame.
     */
    private volatile AtomicBoolean mIsStarted = new AtomicBoolean(false);

    private Object mLock = new Object();

    private long lastFrameTime;


    public AudioPlayView(Context context) {
        super(context);
    }

    public AudioPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AudioPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = measureDimension(mDefaultWidth, widthMeasureSpec);
        int height = measureDimension(mDefaultHeight, heightMeasureSpec);
        setMeasuredDimension(width, height);

    }

    /**
     * An exact spec gives the spec size. AT_MOST caps the default, so a default of 200 under a
     * limit of 150 gives 150. UNSPECIFIED gives the default.
     */
    public int measureDimension(int defaultSize, int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec); // 测量模式
        int specSize = MeasureSpec.getSize(measureSpec); // 测量尺寸

        int result = specSize;

        if (specMode == MeasureSpec.EXACTLY) {  //通常情况下 mode 是这模式，精确数值
            result = specSize;

        } else if (specMode == MeasureSpec.AT_MOST) {//wrap_content 通常情况下
            result = Math.min(defaultSize, specSize);

        } else if (specMode == MeasureSpec.UNSPECIFIED) {  //父容器没有对其进行限制

            result = defaultSize;
        }
        return result;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AudioPlayView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public AudioPlayView setmSpeed(long mSpeed) {
        this.mSpeed = mSpeed;
        return this;
    }


    /**
     * mTotalWidth is computed only in setmImageArray, so call this first for the spacing to apply.
     */
    public AudioPlayView setmImageSpace(int mImageSpace) {
        this.mImageSpace = mImageSpace;
        return this;
    }

    /**
     * The array must be non-null; an empty one is logged and ignored. Slot width comes from the
     * first image only, so a wider image overlaps the next slot.
     */
    public void setmImageArray(int[] mImageArray) {
        if (mImageArray.length <= 0) {
            Logger.i("recode_module:image resource must not null");
            return;
        }

        this.mImageArray = mImageArray;
        mRandom = new Random(mImageArray.length);

        Bitmap bitmap;
        mImageList.clear();
        for (int i = 0; i < mImageArray.length; i++) {
            bitmap = BitmapFactory.decodeResource(getResources(), mImageArray[i]);
            mImageList.add(bitmap);
        }

        mImageWidth = mImageList.get(0).getWidth();


        mTotalWidth = mImageWidth + mImageSpace;


    }

    public void start() {
        synchronized (mLock) {
            if (mIsStarted.get()) {
                return;
            }

            Logger.i("note_module_module:开始动画");
            mIsStarted.compareAndSet(false, true);
            // Posted so that the slot count is computed from the measured width after layout has
            // had a chance to run.
            post(new Runnable() {
                @Override
                public void run() {
                    setBackground(null);

                    // Width divided by slot width, rounded to one decimal and then truncated: 300
                    // / 22 = 13.64, which gives 13.6 and then 13.
                    mCount = new BigDecimal(String.valueOf(getMeasuredWidth()))
                            .divide(new BigDecimal(String.valueOf(mTotalWidth)), 1, BigDecimal.ROUND_HALF_UP).intValue();
                    invalidate();
                }
            });
        }
    }

    public void stop() {

        synchronized (mLock) {
            Logger.i("note_module_module:结束动画");
            // Only clears the flag. A frame already posted still draws once, and after that no
            // further frame is scheduled.
            mIsStarted.compareAndSet(true, false);
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        // Recycling and emptying the list makes onDraw return early until setmImageArray decodes
        // the images again.
        if (mImageList.size() != 0) {
            for (int i = 0; i < mImageList.size(); i++) {
                Bitmap bitmap = mImageList.get(i);
                bitmap.recycle();
            }

        }

        mImageList.clear();
        super.onDetachedFromWindow();

    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        if (mImageArray == null || mImageArray.length == 0) {
            return;
        }
        if (mImageList.size() == 0) {
            return;
        }


        canvas.save();
        Bitmap bitmap;
        int newIndex;
        for (int i = 0; i < mCount; i++) {
            newIndex = mRandom.nextInt(mImageArray.length);
            bitmap = mImageList.get(newIndex);
            canvas.drawBitmap(bitmap, 0, 0, null);
            canvas.translate(mTotalWidth, 0);
        }

        canvas.restore();
        if (mIsStarted.get()) {
            long elapsed = System.currentTimeMillis() - lastFrameTime;
            // Skips scheduling when the last frame was scheduled less than mSpeed - 50 ms ago (450
            // ms at the default of 500), so draws triggered from elsewhere do not start extra
            // timer chains.
            if (elapsed < mSpeed-50) {
                return;
            }
            lastFrameTime = System.currentTimeMillis();

            postDelayed(new Runnable() {
                @Override
                public void run() {

                    invalidate();
                }
            }, mSpeed);
        }
    }
}
