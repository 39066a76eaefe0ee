package com.ld.sport.ui.main.maindialogs

import android.content.Context
import com.ld.sport.http.bean.UserInfoDetailsBean

/** One step of the main pop-up queue; launch must call callback exactly once. */
interface MainPopSingleJob {
    fun launch(context: Context, userInfoDetailsBean: UserInfoDetailsBean, callback: () -> Unit)
    fun handle(): Boolean
}
