/*
 * Vibrates for 30 ms unless the vibration preference is off; an unset preference counts as on.
 */
package com.ld.sport.ui.utils

import android.content.Context
import android.os.Vibrator

object ShakeUtils {
    fun shake(context: Context) {
        if (AppSPUtils.getInstance().getBoolean("vibration", true))
            (context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(30)
    }
}
