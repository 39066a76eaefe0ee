/*
 * Resolves string resources through the application context.
 */
package com.ld.sport.ui.language

import androidx.annotation.StringRes
import com.ld.sport.ui.app.MyApplication

object LanguageManager {
    fun getString(@StringRes id: Int): String = MyApplication.getContext().getString(id)
}
