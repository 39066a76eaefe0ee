/*
 * Pop-up step that shows the password dialog when the member's details ask for a password change,
 * and otherwise moves the queue on at once.
 */
package com.ld.sport.ui.main.maindialogs

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.ld.sport.http.bean.UserInfoDetailsBean

class ModifyPasswordSingleJob : MainPopSingleJob {
    override fun launch(context: Context, userInfoDetailsBean: UserInfoDetailsBean, callback: () -> Unit) {
        if (!userInfoDetailsBean.isUpdatePW) return callback()
        // The dialog's own callback is empty, so the queue continues only through the destroy
        // observer.
        val dialog = ModifyPasswordFragmentDialog {}
        // The dialog is destroyed once, after success or dismissal.
        dialog.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) callback()
        })
        // The context must be a FragmentActivity, or the cast fails.
        dialog.show((context as FragmentActivity).supportFragmentManager, "ModifyPassword")
    }

    override fun handle(): Boolean = true
}
