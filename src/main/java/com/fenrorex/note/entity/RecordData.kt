/*
 * Holds a recording's strokes; creatNew returns a new record filled with each stroke's own
 * creatNew copy.
 */
package com.fenrorex.note.entity

import java.io.Serializable

class RecordData : Serializable {
    var strokesList:MutableList<StrokesData> = mutableListOf()

    fun creatNew(): RecordData {
        RecordData().apply {
            // This resolves to the new record's empty list, not the source's.
            val list = strokesList
            mutableListOf<StrokesData>().apply {
                addAll(this@RecordData.strokesList)
                forEach {
                    list.add(it.creatNew())
                }
            }
            return this
        }
    }
}
