/*
 * Stroke record holding ids, size, pressure and segment lists, and stroke style; uid alone decides
 * equality.
 */
package com.fenrorex.note.entity

/**
 * Des: 笔迹
 */
data class PointBean(
        var mid: String = "",
        var pid: String = "",
        var wid: String = "",
        var tid: String = "",
        var uid: String = "",
        var size: MutableList<Int> = ArrayList(),
        var pre: MutableList<Int> = ArrayList(),
        var segments: MutableList<Int> = ArrayList(),
        var strokeColor: String = "",
        var strokeType: Int = 0,
        var strokeWidth: Float = 10f,
        var strokeState: Int = 0
) {
    override fun equals(other: Any?): Boolean {
        if (other is PointBean) {
           // All other fields are ignored, e.g. two beans with uid "a" but different segments are
           // equal and share one hash.
           return  other.uid == this.uid
        }
       return false
    }

    override fun hashCode(): Int = uid.hashCode()
}
