/*
 * Pairs a nullable touch Point with its pressure, which defaults to zero.
 */
package com.fenrorex.note.entity

import android.graphics.Point

data class PointBeanNew(
        var pressure: Float? = 0f,
        var point: Point? = null)
