/*
 * Mutable holder of sync request fields, defaulting to page size 100.
 */
package com.fenrorex.whiteboard.bean

data class StrokesSyncBean(
    var mid: String = "",
    var wid: String = "0",
    var pid: String = "",
    var uid: String = "0",
    var pageSize: Int = 100,
    var runState: Int = 0
)
