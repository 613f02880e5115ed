/*
 * Bundles a user id and run state with a mutable point list.
 */
package com.fenrorex.whiteboard.bean

import com.fenrorex.note.entity.PointBean

data class StrokesUpdateBean(
    var uid: String,
    var runState: Int,
    var points: MutableList<PointBean>
)
