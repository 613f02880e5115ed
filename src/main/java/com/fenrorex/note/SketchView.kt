/*
 * Captures stylus strokes into a shared RecordData and redraws them on a background thread into a
 * translucent surface above the window. Stylus DOWN starts a StrokesData with its own tool created
 * from the current template, and adds it to recordData.strokesList right away. MOVE and UP then
 * extend that stroke's path and points under the recordData lock, and each step is forwarded to
 * the callback. surfaceCreated starts a loop that, roughly every 20 ms, clears the surface and
 * lets each stroke's tool draw it. reset pauses that loop through mIsReset until the next touch or
 * setRecodeData, and getBitmap renders the same list into an off-screen bitmap.
 */
package com.fenrorex.note

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import com.fenrorex.logger.Logger
import com.fenrorex.note.constant.NoteConstants
import com.fenrorex.note.entity.PointBeanNew
import com.fenrorex.note.entity.RecordData
import com.fenrorex.note.entity.StrokesData
import com.fenrorex.note.whiteboard.handwrite.HandWriteView
import com.fenrorex.note.whiteboard.tools.CustomEraserTools
import com.fenrorex.note.whiteboard.tools.EraserTools
import com.fenrorex.note.whiteboard.tools.NormalPenTools
import com.fenrorex.note.whiteboard.tools.StrokesTools
import com.fenrorex.universal.thread.ExecutorManager
import java.math.BigDecimal
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 手绘部分View
 * 渲染速度需要约束
 *
 */
class SketchView : SurfaceView, View.OnTouchListener, Runnable, SurfaceHolder.Callback {

    /**
     * Lower clamp for pressure-derived widths, so those widths stay between this value and
     * mCurrentPenSize.
     */
    private val mMinSizeValue = 1F
    /**
     * Width carried from one pressure segment to the next, so the width changes gradually instead
     * of jumping with each pressure sample.
     */
    private var mCurrentSize = NormalPenTools.STROKES_THIN_SIZE
    /**
     * Largest width step allowed per pressure segment; from 3 toward a target of 5 the width moves
     * only to 3.5.
     */
    private var mChangedValue = 0.5F

    private var mTotalItemData = ArrayList<ArrayList<PointBeanNew>>()
    private var mItemData: ArrayList<PointBeanNew>? = null
    @Volatile
    private var isCustomEraserEnded = AtomicBoolean(false)

    private var mDownX: Float = 0F
    private var mDownY: Float = 0F

    /**
     * Hex colour given to every new NormalPenTools template built by the setters.
     */
    private var mCurrentPaintColor = "#000000"
    private var mCurrentEraserSize = 20F
    private var mCurrentPenSize = NormalPenTools.STROKES_THIN_SIZE

    private var mCurrentEraserTools: EraserTools? = null
    private var mCurrentPenTools: NormalPenTools? = null
    /**
     * Set by reset and cleared by any touch or by setRecodeData; while true, the render loop skips
     * drawing so the cleared surface stays blank.
     */
    @Volatile
    private var mIsReset = false

    private var mDrawThread: Thread? = null

    @Volatile
    private var mInit = false
    private var callback: HandWriteView.OnStrokesCallback? = null
    @Volatile
    var recordData = RecordData()

    interface LoadBitmapCallBack {
        fun onResult(bitmap: Bitmap)
    }

    interface OnStrokesCallback {
        fun updatePoint(x: Int, y: Int, state: Int, strokesTools: StrokesTools)
    }


    /**
     * Template for new strokes: each stroke gets createNew() of this, and setPaintSize and
     * setPaintColor swap in a fresh instance rather than editing this one.
     */
    private var strokesTools: StrokesTools = NormalPenTools()

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * Registering the holder callback is what starts the render thread. Top Z order with a
     * translucent format lets a CLEAR-ed surface show whatever lies beneath.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        holder.addCallback(this)
        isFocusable = true
        isFocusableInTouchMode = true
        keepScreenOn = true
        setZOrderOnTop(true)
        holder.setFormat(PixelFormat.TRANSLUCENT)
        setOnTouchListener(this)
    }

    @Volatile
    private var isLoop = false

    /**
     * Installs an empty RecordData and pauses rendering, then blanks the surface once to
     * transparent.
     */
    fun reset() {
        synchronized(recordData) {
            mIsReset = true
            recordData = RecordData()
        }
        // The canvas is locked outside the data lock, in the render thread's order.
        holder.lockCanvas(null)?.let {
            it.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
            holder.unlockCanvasAndPost(it)

        }
    }

    /**
     * Installs the given strokes and lifts the reset pause, so the next loop iteration draws them.
     */
    fun setRecodeData(data: RecordData) {
        synchronized(recordData) {
            mIsReset = false
            recordData = data
        }
    }

    private val canvasRectF = RectF()

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        canvasRectF.set(0f, 0f, w.toFloat(), h.toFloat())
    }

    /**
     * Any touch lifts the reset pause, but only stylus input is recorded. A finger, or a secondary
     * pointer going down or up, returns false so the event is not consumed.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val curX = event.x.toInt()
        val curY = event.y.toInt()
        synchronized(mIsReset) {
            if (mIsReset) {
                mIsReset = false
            }
        }
        event.getPressure(0)
        val toolType = event.getToolType(0)

        // only stylus input draws
        if (toolType == MotionEvent.TOOL_TYPE_STYLUS) {

            // Masking drops the pointer-index bits so that multi-pointer events still match the
            // plain action constants.
            when (event.action and MotionEvent.ACTION_MASK) {

                MotionEvent.ACTION_DOWN -> downPoint(curX, curY)

                MotionEvent.ACTION_MOVE -> movePoint(curX, curY)

                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> upPoint(curX, curY)
                MotionEvent.ACTION_POINTER_DOWN,
                MotionEvent.ACTION_POINTER_UP -> return false
            }
        } else return false
        return true
    }

    private var myStrokes: StrokesData? = null
    /**
     * Adds the stroke to strokesList immediately, so the render thread draws it while later moves
     * are still extending it.
     */
    private fun downPoint(curX: Int, curY: Int) {
        myStrokes = StrokesData()
        myStrokes!!.strokesTools = strokesTools.createNew()
        myStrokes!!.strokesTools.strokeState = NoteConstants.WHITEBOARD_STATE_DOWN

        myStrokes!!.strokesPath = Path()
        myStrokes!!.strokesPath.moveTo(curX.toFloat(), curY.toFloat())
        mDownX = curX.toFloat()
        mDownY = curY.toFloat()
        isCustomEraserEnded.set(false)
        // Custom eraser strokes are coloured red no matter what pen colour is set.
        if (myStrokes!!.strokesTools is CustomEraserTools) {
            myStrokes!!.strokesTools.strokesColor = "#ff0000"
        }

        myStrokes!!.pointList.add(Point(curX, curY))
        callback?.updatePoint(curX.toFloat(), curY.toFloat(), NoteConstants.WHITEBOARD_STATE_DOWN, myStrokes!!.strokesTools)
        synchronized(recordData) {
            recordData.strokesList.add(myStrokes!!)
        }
    }

    /**
     * Starting width is pressure times pen size, e.g. 0.5 × 4 = 2; this variant leaves the stroke
     * out of recordData.
     */
    private fun downPoint(pressure: Float, curX: Int, curY: Int) {
        myStrokes = StrokesData()
        myStrokes!!.strokesTools = strokesTools.createNew()

        myStrokes!!.strokesPath.moveTo(curX.toFloat(), curY.toFloat())

        mCurrentSize = pressure * mCurrentPenSize
        myStrokes!!.strokesTools.strokesWidth = mCurrentSize
        myStrokes!!.pointList.add(Point(curX, curY))

    }

    /**
     * Type 1 is the pen and type 2 the eraser. The size is always stored, but the template is
     * rebuilt only when it is already that kind; otherwise setStrokesTools applies the size later.
     */
    fun setPaintSize(type: Int, size: Float) {
        if (type == 1) {
            mCurrentPenSize = size
            if (strokesTools is NormalPenTools) {
                strokesTools = NormalPenTools()
                strokesTools.strokesWidth = mCurrentPenSize
                strokesTools.strokesColor = mCurrentPaintColor
            }

        } else if (type == 2) {
            mCurrentEraserSize = size
            if (strokesTools is EraserTools) {
                strokesTools = EraserTools()
                strokesTools.strokesWidth = mCurrentEraserSize
            }

        }
    }

    fun setPaintColor(paintColor: String) {
        mCurrentPaintColor = paintColor
        if (strokesTools is NormalPenTools) {
            strokesTools = NormalPenTools()
            strokesTools.strokesWidth = mCurrentPenSize
            strokesTools.strokesColor = paintColor
        }
    }

    /**
     * Moves before any DOWN are ignored. The path and points change under the lock because the
     * render thread iterates this same stroke.
     */
    private fun movePoint(curX: Int, curY: Int) {
        if (myStrokes == null)
            return
        myStrokes!!.strokesTools.strokeState = NoteConstants.WHITEBOARD_STATE_MOVE
        synchronized(recordData) {
            myStrokes!!.strokesPath.lineTo(curX.toFloat(), curY.toFloat())
            myStrokes!!.pointList.add(Point(curX, curY))
        }
        callback?.updatePoint(curX.toFloat(), curY.toFloat(), NoteConstants.WHITEBOARD_STATE_MOVE, myStrokes!!.strokesTools)

    }

    /**
     * Every third point closes a quadratic segment with the middle point as control, and that
     * segment is stored as its own stroke. A new one-point stroke then starts at the current
     * point, so the next segment closes after two more moves.
     */
    private fun movePoint(pressure: Float, curX: Int, curY: Int) {

        myStrokes!!.pointList.add(Point(curX, curY))
        val size = myStrokes!!.pointList.size
        if (size == 3) {
            myStrokes!!.strokesPath.quadTo(myStrokes!!.pointList[size - 2].x.toFloat(), myStrokes!!.pointList[size - 2].y.toFloat(), myStrokes!!.pointList[size - 1].x.toFloat(), myStrokes!!.pointList[size - 1].y.toFloat())
            synchronized(recordData) {
                recordData.strokesList.add(myStrokes!!)
            }
            val tempPoint = myStrokes!!.pointList[size - 2]
            myStrokes = StrokesData()
            myStrokes!!.strokesTools = strokesTools.createNew()
            myStrokes!!.strokesPath.moveTo(curX.toFloat(), curY.toFloat())
            myStrokes!!.pointList.add(Point(curX, curY))
            // Building the BigDecimals from strings keeps float binary noise out of the step. With
            // pen 4, pressure 0.4 and current width 3, the target is 1.6; the gap of 1.4 exceeds
            // 0.5, so the width becomes 2.5.
            val mTempSize = BigDecimal(pressure.toString()).multiply(BigDecimal(mCurrentPenSize.toString()))
            if (Math.abs(BigDecimal(mCurrentSize.toString()).subtract(mTempSize).toFloat()) > mChangedValue) {
                if (mTempSize.toFloat() > mCurrentSize) {
                    mCurrentSize = BigDecimal(mCurrentSize.toString()).add(BigDecimal(mChangedValue.toString())).toFloat()
                } else {
                    mCurrentSize = BigDecimal(mCurrentSize.toString()).subtract(BigDecimal(mChangedValue.toString())).toFloat()
                }

            }

            // The width is clamped to [mMinSizeValue, mCurrentPenSize]; a pen size of 4 caps a
            // computed 4.5 at 4.
            if (mCurrentSize > mCurrentPenSize) {
                mCurrentSize = mCurrentPenSize
            }

            if (mCurrentSize < mMinSizeValue) {
                mCurrentSize = mMinSizeValue
            }
            myStrokes!!.strokesTools.strokesWidth = mCurrentSize

            Logger.i("note_module:=======" + mCurrentSize)
        }
    }

    /**
     * Lifting at the segment's first point adds nothing. Otherwise the quad's control is the point
     * just before the lift point; with only two points, that control is the start point and the
     * segment is straight.
     */
    private fun upPoint(pressure: Float, curX: Int, curY: Int) {
        val point = myStrokes!!.pointList[0]
        if (point.x == curX && point.y == curY) {
            return
        }
        myStrokes!!.pointList.add(Point(curX, curY))
        val size = myStrokes!!.pointList.size
        if (size == 2) {
            myStrokes!!.pointList.add(Point(curX, curY))
        }
        myStrokes!!.strokesPath.quadTo(myStrokes!!.pointList[size - 2].x.toFloat(), myStrokes!!.pointList[size - 2].y.toFloat(), myStrokes!!.pointList[size - 1].x.toFloat(), myStrokes!!.pointList[size - 1].y.toFloat())
        synchronized(recordData) {
            recordData.strokesList.add(myStrokes!!)
        }

    }

    /**
     * Marks the stroke as UP and appends the lift point; the stroke is already in strokesList from
     * downPoint.
     */
    private fun upPoint(curX: Int, curY: Int) {
        if (myStrokes == null)
            return
        myStrokes!!.strokesTools.strokeState = NoteConstants.WHITEBOARD_STATE_UP
        synchronized(recordData) {
            myStrokes!!.strokesPath.lineTo(curX.toFloat(), curY.toFloat())
            myStrokes!!.pointList.add(Point(curX, curY))
        }
        callback?.updatePoint(curX.toFloat(), curY.toFloat(), NoteConstants.WHITEBOARD_STATE_UP, myStrokes!!.strokesTools)


    }

    /**
     * Empties the list but keeps the current instance and does not pause rendering, so the next
     * frame draws an empty surface.
     */
    fun addClearPoint() {
        synchronized(recordData) {
            recordData.strokesList.clear()
        }
    }

    override fun surfaceChanged(holder: SurfaceHolder?, format: Int, width: Int, height: Int) {

    }

    /**
     * The loop flag is checked once per iteration, so the thread exits after its current frame.
     */
    override fun surfaceDestroyed(holder: SurfaceHolder?) {
        isLoop = false
    }

    /**
     * A new thread is started on each surface creation; becoming visible again does not restart a
     * loop stopped by onVisibilityChanged.
     */
    override fun surfaceCreated(holder: SurfaceHolder?) {
        isLoop = true
        mDrawThread = Thread(this)
        mDrawThread?.start()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility != View.VISIBLE)
            isLoop = false
    }

    /**
     * The 20 ms sleep plus the draw time limits redraws to at most about 50 per second.
     */
    override fun run() {
        while (isLoop) {
            try {
                Thread.sleep(20)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }

            synchronized(mIsReset) {
                if (!mIsReset) {
                    drawStrokes()
                }
            }
        }

    }

    /**
     * CLEAR mode zeroes every pixel whatever colour is passed. Each stroke's own tool then draws
     * it while the list is locked. Errors are logged, and the canvas is posted only if it was
     * obtained.
     */
    private fun drawStrokes() {
        var canvas: Canvas? = null
        try {
            canvas = holder.lockCanvas()
            canvas!!.drawColor(Color.WHITE, PorterDuff.Mode.CLEAR)
            synchronized(recordData) {
                for (strokesData in recordData.strokesList) {
                    strokesData.strokesTools.drawStrokes(canvas!!, strokesData)
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
            Logger.i("note_module:holder.绘制数据错误")
        } finally {
            try {
                if (canvas != null) {
                    holder.unlockCanvasAndPost(canvas)
                }
            } catch (e: Exception) {
                Logger.i("note_module:holder.unlockCanvasAndPost()错误")
            }
        }
    }

    /**
     * Returns without a result before the view has been measured. The bitmap is rendered on a
     * shared worker thread, and onResult runs on that thread. Drawing the fully transparent colour
     * with the default mode leaves the background transparent.
     */
    fun getBitmap(callBack: LoadBitmapCallBack?) {
        if (measuredWidth == 0 || measuredHeight == 0) {   //还未measure结束，但调用了这个方法
            Logger.i("note_module:View is not init")
            return
        }
        ExecutorManager.build().getCommonThread().execute {
            val mBitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888)
            val mCanvas = Canvas(mBitmap)
            mCanvas.drawColor(Color.parseColor("#00ffffff"))
            synchronized(recordData) {
                for (strokesData in recordData.strokesList) {
                    strokesData.strokesTools.drawStrokes(mCanvas, strokesData)
                }
            }
            callBack?.onResult(mBitmap)
        }
    }

    /**
     * Uses the given instance as the template and applies the stored pen or eraser settings; any
     * other tool kind keeps its own width and colour.
     */
    fun setStrokesTools(tools: StrokesTools) {
        strokesTools = tools
        if (tools is NormalPenTools) {
            strokesTools.strokesWidth = mCurrentPenSize
            strokesTools.strokesColor = mCurrentPaintColor
        } else if (tools is EraserTools) {
            strokesTools.strokesWidth = mCurrentEraserSize
        }
    }

    /**
     * The callback receives every stylus DOWN, MOVE and UP together with that stroke's tool.
     */
    fun setCallback(onStrokesCallback: HandWriteView.OnStrokesCallback) {
        callback = onStrokesCallback
    }

}
