/*
 * Pop-up step that fetches the important reminders and shows them as a list in a dialog. Each path
 * calls callback once: after the error toast, at once for an empty list, or when the dialog is
 * dismissed.
 */
package com.ld.sport.ui.main.maindialogs

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ld.sport.R
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.UserInfoDetailsBean
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler

class ImportanReminderSingleJob : MainPopSingleJob {
    override fun launch(context: Context, userInfoDetailsBean: UserInfoDetailsBean, callback: () -> Unit) {
        TicketControllerLoader.getInstance().queryImportantReminders()
            .subscribe(object : ErrorHandleSubscriber<List<String>>(RxErrorHandler.newInstance(context)) {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    callback()
                }

                override fun onNext(t: List<String>) {
                    if (t.isEmpty()) return callback()
                    val rv = RecyclerView(context)
                    // A RecyclerView lays out nothing without a layout manager.
                    rv.layoutManager = LinearLayoutManager(context)
                    // toMutableList gives the adapter its own copy of the reminders.
                    rv.adapter = ImportantReminderAdapter().apply { setNewInstance(t.toMutableList()) }
                    // The confirm button has no listener of its own. The dismiss listener covers
                    // the button, back and outside touches alike, so callback runs whichever way
                    // the dialog closes.
                    AlertDialog.Builder(context)
                        .setTitle(R.string.recharge_important_reminder)
                        .setView(rv)
                        .setPositiveButton(R.string.confirm, null)
                        .setOnDismissListener { callback() }
                        .show()
                }
            })
    }

    override fun handle(): Boolean = true
}
