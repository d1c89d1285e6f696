// Stand-in for the IM SDK's helper j, written from the restart pages' calls alone (see README).
package com.netease.nimlib.nativelib

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/** View and value helpers used by the restart pages. */
object j {

    /** Press feedback: [view] shrinks while pressed; its click stays with the caller. */
    @SuppressLint("ClickableViewAccessibility")
    @JvmStatic
    fun q(view: View) {
        view.setOnTouchListener { v, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> { v.scaleX = 0.9f; v.scaleY = 0.9f }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> { v.scaleX = 1f; v.scaleY = 1f }
            }
            false
        }
    }

    /** An attribute value as Int: numbers are truncated, numeric text parsed, anything else is 0. */
    @JvmStatic
    fun s(value: Any?): Int = when (value) {
        is Number -> value.toInt()
        is String -> value.toDoubleOrNull()?.toInt() ?: 0
        else -> 0
    }
}
