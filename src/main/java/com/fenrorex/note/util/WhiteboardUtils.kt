/*
 * Builds the point records that make up whiteboard strokes, and scales coordinates from a
 * reference size onto a local size. Each touch step calls createUpdatePoint. A down state opens a
 * stroke with a new id, while move and end states link each point to the one before it through the
 * shared prePoint, and end clears it. Because prePoint lives in this singleton, the points of one
 * stroke must arrive in order, and strokes must not interleave.
 */
package com.fenrorex.note.util

import com.fenrorex.note.constant.NoteConstants
import com.fenrorex.note.entity.PointBean
import com.fenrorex.note.whiteboard.tools.NormalPenTools
import com.fenrorex.note.whiteboard.tools.StrokesTools
import com.fenrorex.universal.utils.MD5
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

object WhiteboardUtils {
    /**
     * Reference board size written into the size list of every point created; the values are
     * mutable, so callers set them before building points.
     */
    var whiteBoardWidth = 1920
    var whiteBoardHeight = 1080
    private var prePoint: PointBean? = null
    /**
     * 当前毫秒时间戳拼接4位随机数
     */
    private fun createRandomNum(): String {
        // The suffix is (r*9+1)*1000 truncated, which always falls in 1000..9999; for example
        // r=0.5 gives 5500.
        return "${System.currentTimeMillis()}${((Math.random() * 9 + 1) * 1000).toInt()}"
    }

    /**
     * 随机数的MD5，失败时返回随机数本身
     */
    private fun createPointId(): String {
        val md5Str = MD5.md5(createRandomNum())
        // The fallback calls createRandomNum again, so it returns a new value rather than the
        // string that was hashed.
        return md5Str ?: createRandomNum()
    }

    /**
     * 拼接参数的MD5，失败时返回拼接串本身
     */
    private fun createStrokesId(mid: String, wid: String, pid: String, tid: String): String {
        val md5Str = MD5.md5("$mid$wid$pid$tid")
        return md5Str ?: "$mid$wid$pid$tid"
    }

    /**
     * Returns null for a move or end when no stroke is open, so callers must handle a missing
     * point.
     */
    fun createUpdatePoint(mid: String, pid: String, wid: String, x: Int, y: Int, state: Int, strokesTools: StrokesTools): PointBean? {
        val point = PointBean()
        point.segments.add(x)
        point.segments.add(y)
        point.mid = mid
        point.pid = pid
        point.wid = wid
        point.uid = createPointId()
        point.size.add(whiteBoardWidth)
        point.size.add(whiteBoardHeight)
        point.strokeColor = strokesTools.strokesColor
        point.strokeState = state
        point.strokeType = strokesTools.getType()
        // Pen strokes at the two named pen widths map to their whiteboard constants; any other
        // tool or width is copied unchanged.
        point.strokeWidth = if (strokesTools.getType() == NoteConstants.WHITEBOARD_TYPE_PEN && strokesTools.strokesWidth == NormalPenTools.STROKES_WIDE_SIZE) {
            NoteConstants.WHITEBOARD_PEN_WIDE
        } else if (strokesTools.getType() == NoteConstants.WHITEBOARD_TYPE_PEN && strokesTools.strokesWidth == NormalPenTools.STROKES_THIN_SIZE) {
            NoteConstants.WHITEBOARD_PEN_THIN
        } else {
            strokesTools.strokesWidth
        }
        when (state) {
            NoteConstants.WHITEBOARD_STATE_DOWN -> { // 开始
                // A first point has no predecessor, so its own coordinates serve as pre.
                point.pre.add(x)
                point.pre.add(y)
                point.tid = createStrokesId(mid, wid, pid, createRandomNum())
                prePoint = point
            }
            NoteConstants.WHITEBOARD_STATE_MOVE -> { //移动
                if (prePoint == null) {
                    return null
                }
                point.pre.add(prePoint!!.segments[0])
                point.pre.add(prePoint!!.segments[1])
                point.tid = prePoint!!.tid
                prePoint = point
            }
            else -> { //结束
                if (prePoint == null) {
                    return null
                }
                point.pre.add(prePoint!!.segments[0])
                point.pre.add(prePoint!!.segments[1])
                point.tid = prePoint!!.tid
                // Clearing prePoint means a move that comes without a new down returns null.
                prePoint = null
            }
        }
        return point
    }

    fun getCurrentX(targetX: Int, targetWidth: Int, width: Int): Float {
        // A zero reference size would divide by zero, so 0 is returned instead.
        if (targetWidth == 0) {
            return 0f
        }
        // Example: targetX 960 on a targetWidth of 1920, mapped to a width of 1280, gives 640.
        return (width.toFloat() / targetWidth.toFloat()) * targetX.toFloat()
    }

    fun getCurrentY(targetY: Int, targetHeight: Int, height: Int): Float {
        if (targetHeight == 0) {
            return 0f
        }
        return (height.toFloat() / targetHeight.toFloat()) * targetY.toFloat()
    }

    /**
     * The anonymous TypeToken subclass keeps the reified T, so Gson receives the full generic
     * type, for example List<PointBean>.
     */
    inline fun <reified T> genericType(): Type = object : TypeToken<T>() {}.type
}
