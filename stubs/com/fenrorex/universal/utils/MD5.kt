/*
 * Stand-in for the maker's MD5 helper (not served): the hex MD5 of a string's UTF-8 bytes.
 */
package com.fenrorex.universal.utils

import java.security.MessageDigest

object MD5 {
    fun md5(text: String): String? {
        val digest = MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8))
        return digest.joinToString("") { "%02x".format(it) }
    }
}
