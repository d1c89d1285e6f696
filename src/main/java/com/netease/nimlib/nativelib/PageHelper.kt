package com.netease.nimlib.nativelib

import android.view.View
import com.ym.ykq.utils.Utils

/** View and value helpers used by the restart pages. */
object PageHelper {

    /** Press feedback: the app's Utils.addClickScale; the click stays with the caller. */
    @JvmStatic
    fun addClickScale(view: View) = Utils.addClickScale(view)

    /** An attribute value as Int: numbers are truncated, numeric text parsed, anything else is 0. */
    @JvmStatic
    fun toInt(value: Any?): Int = when (value) {
        is Number -> value.toInt()
        is String -> value.toDoubleOrNull()?.toInt() ?: 0
        else -> 0
    }
}
