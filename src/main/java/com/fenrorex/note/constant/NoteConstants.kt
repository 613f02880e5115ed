/*
 * Companion constants for whiteboard tool type, pen width, stroke state and note kind.
 */
package com.fenrorex.note.constant

class NoteConstants {
    companion object {

        /**
         * 类型（画笔1, 橡皮擦2, 激光笔3, 清笔迹7）
         */
        const val WHITEBOARD_TYPE_PEN = 1

        const val WHITEBOARD_TYPE_ERASER = 2

        const val WHITEBOARD_TYPE_LASER = 3

        const val WHITEBOARD_TYPE_CLEAR = 7
        /**
         * 粗细
         */
        const val WHITEBOARD_PEN_WIDE = 8f
        const val WHITEBOARD_PEN_THIN = 9f

        /**
         * 压感控制（按下4， 移动5，抬起6）
         */
        const val WHITEBOARD_STATE_DOWN = 4

        const val WHITEBOARD_STATE_MOVE = 5

        const val WHITEBOARD_STATE_UP = 6
        /**
         * 笔记类型
         * 手绘笔记
         */
        const val NOTE_TYPE_HAND_PAINTED = 1
        const val NOTE_TYPE_HAND_WRITING = 2
        const val NOTE_TYPE_HAND_TO_TEXT = 3
    }
}
