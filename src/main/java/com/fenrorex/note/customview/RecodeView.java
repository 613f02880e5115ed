/*
 * Shows a strip of bitmaps, picked at random from drawable resources, that scrolls left one slot
 * per frame while running. setmImageArray and reattaching lead to doCompatibility, which decodes
 * the images and scales them to the view height. start sizes the strip to the measured width and
 * begins the frame loop. onDraw fills the strip one image per frame, then rotates it, and reposts
 * mNextFrame while mStartFlag holds.
 */
package com.fenrorex.note.customview;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.fenrorex.logger.Logger;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Random;

/**
 * description：  图片播放自定义控件
 */
public class RecodeView extends View {

    //图片的默认宽高
    private int mDefaultWidth = 200, mDefaultHeight = 100;

    //底部图片的资源
    private int[] mImageArray;

    //图片缓存的集合
    private ArrayList<Bitmap> mImageList = new ArrayList<>();

    //缓存的中间动画集合 动画就是通过该集合中的元素的交换 来实现的动画效果的
    private ArrayList<Bitmap> mTempImageList = new ArrayList<>();

    //图片的实际宽度
    private int mImageWidth;

    //图片之间的间隔  -- 为了更好的展示效果 可以设置图片与图片之间有间距
    private int mImageSpace = 1;

    //图片的宽度+间隔
    private int mTotalWidth;

    //实际需要绘制的图片数量
    private int mCount;

    //播放图片的速率
    private long mSpeed = 500; //默认的速率

    /**
     * Seeded with the image count, so a given image set always yields the same pick sequence.
     */
    private Random mRandom;

    /**
     * While true, onDraw keeps scheduling the next frame. pause, stop and reset clear it.
     */
    private boolean mStartFlag = false;


    /**
     * Zero means images have not been scaled to the view height. Once it is nonzero,
     * doCompatibility does nothing; a new image array or a detach sets it back to zero.
     */
    private int mHeight;

    //控件是否是在 activity pause的状态下的访问
    private boolean mIsPaused;


    //当前动画绘制的图片集合 是否访问 reset 的标记
    private boolean mReset = false;

    /**
     * A single shared instance, so pause and stop can cancel the pending frame with
     * removeCallbacks.
     */
    private final Runnable mNextFrame = this::invalidate;


    public RecodeView(Context context) {
        super(context);
    }


    public RecodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecodeView(Context context, AttributeSet attrs, int defStyleAttr) {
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
     * An exact spec gives the spec size. AT_MOST caps the default, so 200 under a limit of 150
     * gives 150. UNSPECIFIED gives the default.
     */
    private int measureDimension(int defaultSize, int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int result = specSize;

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;

        } else if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(defaultSize, specSize);

        } else if (specMode == MeasureSpec.UNSPECIFIED) {

            result = defaultSize;
        }
        return result;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RecodeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public RecodeView setmSpeed(long mSpeed) {
        this.mSpeed = mSpeed;
        return this;
    }


    /**
     * mTotalWidth is computed in doCompatibility, so a new space applies only when the images are
     * next rebuilt.
     */
    public RecodeView setmImageSpace(int mImageSpace) {
        this.mImageSpace = mImageSpace;
        return this;
    }

    /**
     * A non-null array is required, and an empty one is logged and ignored. Zeroing mHeight makes
     * the posted doCompatibility rebuild the images.
     */
    public RecodeView setmImageArray(int[] mImageArray) {
        if (mImageArray.length <= 0) {
            Logger.i("recode_module:image resource must not null");
            return this;
        }

        this.mImageArray = mImageArray;
        mRandom = new Random(mImageArray.length);
        mHeight = 0;

        post(() -> doCompatibility());

        return this;
    }

    private void doCompatibility() {
        if (mHeight != 0) {
            return;
        }
        // If the view has no measured height yet, the images keep their own size and mHeight stays
        // zero, so the next call rebuilds them.
        mHeight = getMeasuredHeight();

        mImageList.clear();
        float scal;
        Bitmap srcBitmap;
        for (int i = 0; i < mImageArray.length; i++) {
            srcBitmap = BitmapFactory.decodeResource(getResources(), mImageArray[i]);
            if (mHeight != 0) {
                // Scales each image so its height matches the view; a 50 px image in a 100 px view
                // gets a factor of 2.0.
                scal = mHeight / (srcBitmap.getHeight() * 1.0f);
                //对图进行缩放的处理
                srcBitmap = createScalBitmap(srcBitmap, scal);

            }
            mImageList.add(srcBitmap);
        }

        if (mImageList.size() == 0) {
            return;
        }

        if (mImageList.get(0) == null) {
            return;
        }

        mImageWidth = mImageList.get(0).getWidth();
        mTotalWidth = mImageWidth + mImageSpace;
    }


    private Bitmap createScalBitmap(Bitmap origin, float scal) {
        if (null == origin) {
            return null;
        }
        //图片宽度
        int width = origin.getWidth();
        //图片高度
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        //缩放比例
        matrix.preScale(scal, scal);
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, false);
        // createBitmap can return the source itself when the matrix leaves it unchanged. The
        // original is therefore recycled only when a new bitmap came back.
        if (newBM.equals(origin)) {
            return newBM;
        }
        origin.recycle();
        return newBM;

    }


    @Override
    protected void onDetachedFromWindow() {
        if (mImageList.size() != 0) {
            for (int i = 0; i < mImageList.size(); i++) {
                Bitmap bitmap = mImageList.get(i);
                bitmap.recycle();

            }

        }
        mImageList.clear();
        mTempImageList.clear();
        mHeight = 0;
        Logger.i("recode_module:数据被清楚了");
        super.onDetachedFromWindow();

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mImageArray != null) {
            doCompatibility();
        }
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        //当 reset 标记为 true  就清除当前视图中的图片
        if (mReset) {
            // Drawing just a single-pixel bitmap leaves the view blank until start clears mReset.
            canvas.drawBitmap(Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565), 0, 0, null);
            return;
        }

        if (mImageArray == null || mImageArray.length == 0) {
            return;
        }

        //当前缓存的中间集合的条目数  少于最大条目数时  添加大图集的一个图片元素到集合中去
        if (mTempImageList.size() < mCount) {
            mTempImageList.add(mImageList.get(mRandom.nextInt(mImageArray.length)));

        }

        Bitmap bitmap;
        canvas.save(); //保存 canvas 的状态
        //如果 canvas 的平移方法 调用两次 那么后一次是在前一次的基础上继续累加的 所以 久而久之 移动到最后超出了屏幕的绘制更偏移的位置 所以导致了最后面的视图的绘制 会出现绘制不出来的情况
        //解决该问题 使用 保存 Canvas 的状态  translation 是依赖之前的状态 的  我们把 translation 依赖到一个  save和 restore 中
        canvas.translate(getMeasuredWidth() - mTotalWidth, 0);
        // Draws from the last element leftward, stepping by mTotalWidth, the last one ending at
        // the right edge.
        for (int i = mTempImageList.size() - 1; i > -1; i--) {
            bitmap = mTempImageList.get(i);
            canvas.drawBitmap(bitmap, 0, 0, null);
            canvas.translate(-mTotalWidth, 0);
        }
        canvas.restore(); //恢复状态


        //交换图集的顺序
        if (mTempImageList.size() != 0 && mTempImageList.size() == mCount) {
            bitmap = mTempImageList.remove(0);
            mTempImageList.add(bitmap);
        }


        // The frame is reposted after each draw while running, so stopping needs only the flag
        // cleared and the pending frame removed.
        if (mStartFlag) {
            postDelayed(mNextFrame, mSpeed);
        }
    }


    /**
     * Does nothing while already running. The posted work rebuilds images if needed, gives up if
     * no slot width is known, and starts from an empty strip.
     */
    public void start() {
        if (mStartFlag) {
            return;
        }


        post(new Runnable() {
            @Override
            public void run() {
                doCompatibility();
                if (mTotalWidth == 0) {
                    return;
                }
                mStartFlag = true;
                mReset = false;
                // Width divided by slot width, rounded to one decimal and then truncated: 1080 /
                // 21 = 51.43, which gives 51.4 and then 51.
                mCount = new BigDecimal(String.valueOf(getMeasuredWidth()))
                        .divide(new BigDecimal(String.valueOf(mTotalWidth)), 1, BigDecimal.ROUND_HALF_UP).intValue();

                mTempImageList.clear();
                invalidate();
            }
        });


    }

    /**
     * Stops the loop at once. The posted part blanks the view and empties the strip, and only
     * start clears mReset again.
     */
    public void reset() {
        mStartFlag = false;
        post(new Runnable() {
            @Override
            public void run() {
                mReset = true; //访问了reset 方法
                mTempImageList.clear();
                invalidate();
            }
        });

    }

    /**
     * Acts only after pause. It keeps the current strip and recomputes the slot count from the
     * current width before restarting frames; mIsPaused stays set.
     */
    public void resume() {
        if (!mIsPaused) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                mStartFlag = true;
                mCount = new BigDecimal(String.valueOf(getMeasuredWidth()))
                        .divide(new BigDecimal(String.valueOf(mTotalWidth)), 1, BigDecimal.ROUND_HALF_UP).intValue();
                invalidate();

            }
        });
    }

    /**
     * Acts only while running. Removing mNextFrame drops the pending frame, and setting mIsPaused
     * lets a later resume restart.
     */
    public void pause() {
        if (mStartFlag) {
            mStartFlag = false;
            removeCallbacks(mNextFrame);
            mIsPaused = true;
        }

    }

    /**
     * Unlike pause, clears mIsPaused, so a later resume does nothing; the strip itself is kept.
     */
    public void stop() {
        mStartFlag = false;
        mIsPaused = false;
        removeCallbacks(mNextFrame);
    }
}
