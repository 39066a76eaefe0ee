package com.ld.sport.ui.utils

import android.app.Activity

// The logo URL is already in Constants.logoUrl.
object ImageUrlUtils {
    fun getLogoUrl(activity: Activity, callback: () -> Unit) = callback()
}
