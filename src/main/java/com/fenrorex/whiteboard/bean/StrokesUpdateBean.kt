package com.fenrorex.whiteboard.bean

/**
 * No defaults here: uid, runState and points must all be supplied.
 */
data class StrokesUpdateBean(
    var uid: String,
    var runState: Int,
    var points: MutableList<PointBean>
)
