package com.ld.sport.http.socket

import com.ld.sport.config.Constants

/** The sport socket client: nothing in the app connects it yet, so destroy only marks it closed. */
class Sport188WSClientServer private constructor() {
    fun destroy() {
        Constants.sport188_status = false
    }

    companion object {
        private val instance by lazy { Sport188WSClientServer() }

        @JvmStatic
        fun getSIntance() = instance
    }
}
