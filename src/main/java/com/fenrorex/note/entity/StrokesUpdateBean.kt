/*
 * Bundles a user id and run state with a list of PointBean.
 */
package com.fenrorex.note.entity

data class StrokesUpdateBean(var uid: String, var runState:Int, var points:List<PointBean>)
