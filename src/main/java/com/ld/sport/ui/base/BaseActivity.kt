/*
 * Adds each activity to MyApplication's list in onCreate and removes it in onDestroy, keeping the
 * list in step with live screens. The application class must be MyApplication, or the cast fails.
 */
package com.ld.sport.ui.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ld.sport.ui.app.MyApplication

open class BaseActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (application as MyApplication).addActivity(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        (application as MyApplication).removeActivity(this)
    }
}
