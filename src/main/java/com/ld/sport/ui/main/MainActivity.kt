/*
 * Shows MeFragment as the whole screen. For a logged-in member it fetches the member details, then
 * runs the pop-up jobs MainPopJobTaskManager hands out and gives each job those details. The
 * coroutine that waits for the jobs ends with the activity.
 */
package com.ld.sport.ui.main

import android.os.Bundle
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.UserInfoDetailsBean
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.base.BaseActivity
import com.ld.sport.ui.main.maindialogs.MainPopJobTaskManager
import com.ld.sport.ui.me.MeFragment
import com.ld.sport.ui.utils.AppSPUtils
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/** Hosts the Me tab and, for a logged-in member, runs the pop-up queue. */
class MainActivity : BaseActivity() {
    private val scope = MainScope()
    private val meFragment = MeFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Replacing into android.R.id.content puts the fragment in the window's content area
        // without a layout file.
        supportFragmentManager.beginTransaction().replace(android.R.id.content, meFragment).commit()
        if (AppSPUtils.getInstance().isLogin()) {
            // If the details request fails, RxErrorHandler shows a toast and the pop-up queue
            // never starts.
            TicketControllerLoader.getInstance().queryUserDetails()
                .subscribe(object : ErrorHandleSubscriber<UserInfoDetailsBean>(RxErrorHandler.newInstance(this)) {
                    override fun onNext(t: UserInfoDetailsBean) = runPopJobs(t)
                })
        }
    }

    private fun runPopJobs(user: UserInfoDetailsBean) {
        MainPopJobTaskManager.init()
        scope.launch {
            // Each level the flow emits selects a job from jobMap, and a level without a job does
            // nothing.
            MainPopJobTaskManager.stateFlow.collect { level ->
                MainPopJobTaskManager.jobMap[level]?.let { MainPopJobTaskManager.doJob(this@MainActivity, it, user) }
            }
        }
    }

    /** Only the Me tab exists, so every index brings it to the front. */
    fun openIndexFragment(index: Int) {
        supportFragmentManager.beginTransaction().show(meFragment).commit()
    }

    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
    }
}
