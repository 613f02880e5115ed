/*
 * Groups stroke-sync parameters: string ids plus defaults of pageSize 100 and runState 0.
 */
package com.fenrorex.note.entity

data class StrokesSyncBean(
        var mid: String = "",
        var wid: String = "0",
        var pid: String = "",
        var uid: String = "0",
        var pageSize:Int = 100,
        var runState:Int = 0

)
