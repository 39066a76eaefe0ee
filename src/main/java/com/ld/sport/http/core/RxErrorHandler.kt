package com.ld.sport.http.core

import android.content.Context
import com.ld.sport.ui.app.MyApplication
import com.luck.picture.lib.tools.ToastUtils

/** A refusal from the API server: its msg becomes the message. */
class ApiException(msg: String?) : RuntimeException(msg)

class RxErrorHandler private constructor(private val context: Context) {
    fun handleError(e: Throwable) {
        ToastUtils.s(context, e.message ?: e.javaClass.simpleName)
    }

    companion object {
        @JvmStatic
        fun newInstance(context: Context?) = RxErrorHandler(context ?: MyApplication.getContext())
    }
}
