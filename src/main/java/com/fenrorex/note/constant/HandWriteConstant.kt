/*
 * Integer codes for whiteboard tool, pen thickness and touch state. The same names have other
 * values in NoteConstants, e.g. laser is 4 here and 3 there.
 */
package com.fenrorex.note.constant

object HandWriteConstant {

    //笔类型（画笔1, 橡皮擦2, 清笔迹3, 激光笔4）
    const val WHITEBOARD_TYPE_PEN = 1

    const val WHITEBOARD_TYPE_ERASER = 2

    const val WHITEBOARD_TYPE_CLEAR = 3

    const val WHITEBOARD_TYPE_LASER = 4

    //笔的粗细(细1，粗2)
    const val WHITEBOARD_PEN_THIN = 1
    const val WHITEBOARD_PEN_WIDE = 2

    // 压感控制（上down0， 移动move1，抬起up2）
    const val WHITEBOARD_STATE_DOWN = 0

    const val WHITEBOARD_STATE_MOVE = 1

    const val WHITEBOARD_STATE_UP = 2
}
