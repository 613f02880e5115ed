/*
 * Server base URL and the handwriting recognition endpoint, which ends in "?" so query parameters
 * can be appended.
 */
package com.fenrorex.note.constant

class UrlConstant {
    companion object {
        //手写体文字识别
        const val BASE_URL: String = "http://192.168.50.223:8080"
        const val HAND_WRITE_TO_TEXT = "$BASE_URL/mono-biz-app/handWriting/recognize.shtml?"
    }
}
