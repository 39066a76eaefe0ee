/*
 * Base screen that sets the subclass's layout right after creation, so its views exist once
 * super.onCreate returns.
 */
package com.ld.sport.ui.base

import android.os.Bundle

abstract class BaseCustomerServiceActivity : BaseActivity() {
    abstract fun getLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
    }
}
