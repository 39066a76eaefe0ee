/*
 * Application subclass that holds the shared app context, the list of live activities kept by
 * BaseActivity, and the flag ResponseLineInterceptor uses to open its error screen only once. At
 * start it applies the saved theme.
 */
package com.ld.sport.ui.app

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import com.blankj.utilcode.util.Utils
import com.luck.picture.lib.tools.SPUtils

class MyApplication : Application() {
    /**
     * BaseActivity adds each activity in onCreate and removes it in onDestroy.
     */
    private val activities = ArrayList<Activity>()
    private var isOpenError = true

    override fun onCreate() {
        super.onCreate()
        // Set first, so getContext works for everything that follows.
        instance = this
        Utils.init(this)
        // the theme the Me tab saved: "1" day, "2" night, else follow the system
        when (SPUtils.getInstance().getString("nightMode")) {
            "1" -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            "2" -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        }
    }

    fun addActivity(activity: Activity) = activities.add(activity)

    fun removeActivity(activity: Activity) = activities.remove(activity)

    fun finishAllActivity() {
        // Loops over a copy, so the list can change while activities finish; clear then drops
        // every entry.
        activities.toList().forEach { it.finish() }
        activities.clear()
    }

    /** Whether the app-type error screen may be opened (false while it is open). */
    fun isOpenError() = isOpenError

    fun setIsOpenError(open: Boolean) {
        isOpenError = open
    }

    companion object {
        /**
         * Calling getContext before onCreate throws UninitializedPropertyAccessException.
         */
        private lateinit var instance: MyApplication

        @JvmStatic
        fun getContext(): Context = instance
    }
}
