/*
 * Records single-finger strokes into a RecordData, redraws them, and can render the view to a
 * bitmap or a PNG file. onTouch sends each gesture to downPoint, movePoint and upPoint. downPoint
 * starts a StrokesData and appends it to recordData.strokesList, and the later events extend that
 * same stroke and report each point to the callback. drawStrokes walks the list while holding a
 * lock on the HandWriteView class object. setData, reset and setDataWithScal take the same lock
 * when they swap in new data. getImagePath renders with a white fill on the calling thread, then
 * writes the file on an executor thread.
 */
package com.fenrorex.note.whiteboard.handwrite

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Path
import android.graphics.Point
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import com.fenrorex.logger.Logger
import com.fenrorex.note.SketchView
import com.fenrorex.note.constant.Constants
import com.fenrorex.note.constant.HandWriteConstant
import com.fenrorex.note.entity.RecordData
import com.fenrorex.note.entity.StrokesData
import com.fenrorex.note.util.WhiteboardUtils
import com.fenrorex.note.whiteboard.tools.NormalPenTools
import com.fenrorex.note.whiteboard.tools.StrokesTools
import com.fenrorex.universal.thread.ExecutorManager

import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.atomic.AtomicBoolean

class HandWriteView : BaseView, View.OnTouchListener {

    /**
     * Set to true only while getImagePath renders, so drawStrokes paints a white background for
     * that render alone.
     */
    private val isBackground   = AtomicBoolean(false)
    /**
     * Template tool: each new stroke gets strokesTools.clone(), so replacing the tool through
     * setStrokesTools affects only strokes begun afterwards.
     */
    private var  strokesTools : StrokesTools  = NormalPenTools()
    private val  canvasRectF = RectF()
    /**
     * Null until the first ACTION_DOWN. After UP it still points at the last stroke.
     */
    private var  myStrokes : StrokesData?     = null
    /**
     * When false, onTouch returns false, so the touch event is left unconsumed and nothing is
     * drawn.
     */
    private val  touchEnable= AtomicBoolean(true)
    private var  callback   : SketchView.OnStrokesCallback? = null
    private var recordData:RecordData=RecordData()
    fun setCanTouchEnable(enable: Boolean) {
        touchEnable.set(enable)
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        setOnTouchListener(this)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        canvasRectF.set(0f, 0f, w.toFloat(), h.toFloat())
        Logger.d("=========" + w + ",  " + h)
        // Publishes the size in the shared WhiteboardUtils fields, so other code reads the latest
        // size of whichever view last changed size.
        WhiteboardUtils.whiteBoardWidth = w
        WhiteboardUtils.whiteBoardHeight = h
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if(!touchEnable.get()) return false
        val curX = event.x
        val curY = event.y
        // Masking removes the pointer index bits, so multi-touch actions match these cases. Only
        // the first pointer's x/y is ever used.
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> downPoint(curX, curY)
            MotionEvent.ACTION_MOVE -> movePoint(curX, curY)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> upPoint(curX, curY)
            // Returning false for extra fingers leaves them undrawn.
            MotionEvent.ACTION_POINTER_DOWN -> return false
            MotionEvent.ACTION_POINTER_UP -> return false
            else -> {
            }
        }
        // Consuming ACTION_DOWN is what makes the view receive the following MOVE and UP events.
        return true
    }

    private fun downPoint(curX: Float, curY: Float) {
        myStrokes = StrokesData()
        myStrokes!!.strokesTools = strokesTools.clone()
        myStrokes!!.strokesTools.strokeState = HandWriteConstant.WHITEBOARD_STATE_DOWN
        myStrokes!!.strokesPath =Path()
        myStrokes!!.strokesPath.moveTo(curX, curY)
        // The list append happens under the lock that drawStrokes uses while iterating the same
        // list.
        synchronized(HandWriteView::class.java) {
            recordData.strokesList.add(myStrokes!!)
            myStrokes!!.pointList.add(Point(curX.toInt(), curY.toInt()))
        }
        // Coordinates are truncated toward zero, e.g. 12.7 becomes 12.
        callback?.updatePoint(curX.toInt(), curY.toInt(), myStrokes!!.strokesTools.strokeState, myStrokes!!.strokesTools)
        invalidate()
    }

    private fun movePoint(curX: Float, curY: Float) {
        if (myStrokes != null) {
            myStrokes!!.strokesTools.strokeState = HandWriteConstant.WHITEBOARD_STATE_MOVE
            myStrokes!!.strokesPath.lineTo(curX, curY)
            myStrokes!!.pointList.add(Point(curX.toInt(), curY.toInt()))
            callback?.updatePoint(curX.toInt(), curY.toInt(), myStrokes!!.strokesTools.strokeState, myStrokes!!.strokesTools)
        }
        invalidate()
    }

    /**
     * Also runs for ACTION_CANCEL, so a cancelled gesture is kept as a finished stroke.
     */
    private fun upPoint(curX: Float, curY: Float) {
        if (myStrokes != null) {
            myStrokes!!.strokesTools.strokeState = HandWriteConstant.WHITEBOARD_STATE_UP
            myStrokes!!.strokesPath.lineTo(curX, curY)
            myStrokes!!.pointList.add(Point(curX.toInt(), curY.toInt()))
            callback?.updatePoint(curX.toInt(), curY.toInt(), myStrokes!!.strokesTools.strokeState, myStrokes!!.strokesTools)
        }
        invalidate()

    }

    /**
     * 设置数据
     */
    fun setData(data : RecordData) {
        synchronized(HandWriteView::class.java) {
            // The caller's object is kept by reference, so later strokes are appended to it.
            recordData = data
        }
        // postInvalidate lets this be called from a thread other than the UI thread.
        postInvalidate()
    }
    fun reset() {
        synchronized(HandWriteView::class.java) {
            recordData = RecordData()
        }
        postInvalidate()
    }

    fun getData() : RecordData {
        // Returns the live object that touch events keep changing, not a snapshot.
        return recordData
    }

    /**
     * 按照比例还原数据并设置
     */
    fun setDataWithScal(data : RecordData?, scal : Float) {
        // Null or empty input returns early and leaves the current data in place.
        if (data?.strokesList == null || data.strokesList.size == 0){
            return
        }
        // Changes the given data in place. With scal 0.5, a width of 4 becomes 2 and point (101,
        // 50) becomes (50, 25), because toInt truncates 50.5.
        for (bean in data.strokesList) {
            bean.strokesTools.strokesWidth = bean.strokesTools.strokesWidth * scal
            for (point in bean.pointList) {
                point.x = (point.x * scal).toInt()
                point.y = (point.y * scal).toInt()
            }
        }
        synchronized(HandWriteView::class.java) {
            recordData = data
        }
        postInvalidate()
    }

    /**
     * 绘制笔记页面
     */
    override fun drawStrokes(canvas: Canvas) {
        if (isBackground.get())
            // Paints white only during getImagePath, because the RGB_565 bitmap has no alpha
            // channel.
            canvas.drawColor(Color.WHITE)
        synchronized(HandWriteView::class.java) {
            for(strokesData in recordData.strokesList){
                strokesData.strokesTools.drawStrokes(canvas, strokesData)
            }
        }
    }

    fun setStrokesTools(tools: StrokesTools) {
        this.strokesTools = tools
    }

    interface OnStrokesCallback {
        fun updatePoint(x: Float, y: Float, state: Int, strokesTools: StrokesTools)
    }

    fun setCallback(onStrokesCallback: SketchView.OnStrokesCallback) {
        callback = onStrokesCallback
    }

    /**
     * 同步获取将无笔记背景
     */
    @SuppressLint("WrongCall")
    fun getBitmap() : Bitmap?{
        if (this.measuredWidth == 0 || this.measuredHeight == 0){
            Logger.i("note_module:View is not init")
            return null
        }
        val bitmap = Bitmap.createBitmap(this.measuredWidth, this.measuredHeight, Bitmap.Config.RGB_565)
        val canvas = Canvas(bitmap)
        // Calls onDraw directly so the current content lands in the off-screen bitmap instead of
        // on screen.
        this.onDraw(canvas)
        return bitmap
    }

    /**
     * 异步获取路径方式
     */
    @SuppressLint("WrongCall", "WrongThread")
    fun getImagePath(callBack : LoadImagePathCallBack){
        if (this.measuredHeight == 0 || this.measuredWidth == 0){
            callBack.onFailed("view is not inited")
            return
        }
        try {
            val bitmap = Bitmap.createBitmap(this.measuredWidth, this.measuredHeight, Bitmap.Config.RGB_565)
            val canvas = Canvas(bitmap)
            // The lock is reentrant, so drawStrokes can take it again inside onDraw. The finally
            // clause resets isBackground even if drawing throws.
            synchronized(HandWriteView::class.java){
                try{
                    isBackground.set(true)
                    this.onDraw(canvas)
                }catch (e : Exception){

                }finally {
                    isBackground.set(false)
                }
            }
            val service = ExecutorManager.build().commonThread
            // Only the file write runs on the executor. onSuccess and onFailed are called on that
            // worker thread, not the UI thread.
            service.execute(Runnable {
                var fileOutputStream : FileOutputStream?=null
                try {
                    val fileDir = File(Constants.HAND_WRITE_IMAGE_FILE_PATH)
                    if (!fileDir.exists()) fileDir.mkdirs()
                    // The file name is the current time in milliseconds plus the configured
                    // suffix, placed in the configured directory.
                    val picFileName = System.currentTimeMillis().toString() + Constants.HAND_WRITE_IMAGE_FORMAT_SUFFIX
                    val path = Constants.HAND_WRITE_IMAGE_FILE_PATH + picFileName
                    val file = File(path) //生成图片文件

                    fileOutputStream = FileOutputStream(file)
                    // PNG is lossless, so Android ignores the quality value 70.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 70, fileOutputStream)

                    fileOutputStream.flush()
                    Logger.i("note_module:file path is$path")
                    callBack.onSuccess(path)
                }catch (e : Exception){
                    Logger.i("note_module:output file is failed")
                    callBack.onFailed(e.toString())
                }finally {
                    fileOutputStream?.close()
                }
            })
        }catch (e : Exception){
            // Catches failures that happen before the task is queued, such as creating the bitmap
            // or submitting the task.
            callBack.onFailed(e.toString())
        }
    }

    /**
     * onSuccess receives the full path of the written file, and onFailed receives a message or the
     * exception text.
     */
    interface LoadImagePathCallBack{
        fun onSuccess(filePath : String)
        fun onFailed(error : String)
    }
}
