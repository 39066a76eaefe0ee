package com.ld.sport.ui.main.maindialogs

import android.content.Context
import com.ld.sport.http.bean.UserInfoDetailsBean

// These three steps show nothing: the queue skips them.
class LuckyNumberSingleJob : MainPopSingleJob {
    override fun launch(context: Context, userInfoDetailsBean: UserInfoDetailsBean, callback: () -> Unit) = callback()
    override fun handle(): Boolean = false
}

class NoticeSingleJob : MainPopSingleJob {
    override fun launch(context: Context, userInfoDetailsBean: UserInfoDetailsBean, callback: () -> Unit) = callback()
    override fun handle(): Boolean = false
}

class HotMatchSingleJob : MainPopSingleJob {
    override fun launch(context: Context, userInfoDetailsBean: UserInfoDetailsBean, callback: () -> Unit) = callback()
    override fun handle(): Boolean = false
}
