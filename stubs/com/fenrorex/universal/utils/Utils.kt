/*
 * Stand-in for the maker's utilities (not served): the system language code, such as "zh" or "en".
 */
package com.fenrorex.universal.utils

import java.util.Locale

object Utils {
    fun getSystemLanguage(): String = Locale.getDefault().language
}
