/*
 * Empties the app's cache directory but keeps the directory itself.
 */
package com.ld.sport.ui.utils

import android.content.Context

object CacheDataManager {
    fun clearAllCache(context: Context) {
        context.cacheDir.listFiles()?.forEach { it.deleteRecursively() }
    }
}
