/*
 * Logs info messages under the LogUtil tag only when the LOG_DEBUG build flag is on; a null
 * message is logged as null.
 */
package com.ld.sport.ui.utils

import android.util.Log
import com.ld.sport.BuildConfig

object LogUtil {
    @JvmStatic
    fun i(msg: String?) {
        if (BuildConfig.LOG_DEBUG) Log.i("LogUtil", msg.toString())
    }
}
