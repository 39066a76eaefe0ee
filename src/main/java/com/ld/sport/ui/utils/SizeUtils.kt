/*
 * Converts dp to pixels, rounding half up: 3 dp at density 1.5 is 4.5, plus 0.5 gives 5.
 */
package com.ld.sport.ui.utils

import android.content.Context

object SizeUtils {
    fun dp2px(context: Context, dp: Float) = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
