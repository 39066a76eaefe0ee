/*
 * Three pop-up steps that show nothing. Each inherits a launch that calls callback at once and a
 * handle that returns false.
 */
package com.ld.sport.ui.main.maindialogs

import android.content.Context
import com.ld.sport.http.bean.UserInfoDetailsBean

/** A step that shows nothing: the queue skips it. */
open class SkippedSingleJob : MainPopSingleJob {
    override fun launch(context: Context, userInfoDetailsBean: UserInfoDetailsBean, callback: () -> Unit) = callback()
    override fun handle(): Boolean = false
}

class LuckyNumberSingleJob : SkippedSingleJob()

class NoticeSingleJob : SkippedSingleJob()

class HotMatchSingleJob : SkippedSingleJob()
