/*
 * Reports a call as fast when it comes within 500 ms of the previous call; every call, fast or
 * not, restarts the timer.
 */
package com.ld.sport.ui.utils

object NoDoubleClickUtils {
    private var last = 0L

    fun isFastClick(): Boolean {
        val now = System.currentTimeMillis()
        val fast = now - last < 500
        last = now
        return fast
    }
}
