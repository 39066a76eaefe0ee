/*
 * Asks the server for the latest release and compares its version code with this build. A newer
 * release opens a tip dialog whose button passes the download URL to onUpdate. Otherwise
 * onLatest(true) runs. A failed request shows the error toast, then calls onError(true).
 */
package com.ld.sport.ui.main.updata

import android.app.Activity
import androidx.fragment.app.FragmentManager
import com.ld.sport.BuildConfig
import com.ld.sport.R
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.VersionBean
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.widget.TipsFragmentDialog

object CheckVersionDialogUtils {
    fun checkVersion(
        activity: Activity, fm: FragmentManager, onUpdate: (String?) -> Unit,
        onLatest: (Boolean) -> Unit, onError: (Boolean?) -> Unit
    ) {
        TicketControllerLoader.getInstance().queryVersion()
            .subscribe(object : ErrorHandleSubscriber<VersionBean>(RxErrorHandler.newInstance(activity)) {
                override fun onNext(v: VersionBean) {
                    // The comparison is strictly greater: server 12 against build 11 shows the
                    // dialog, while 11 against 11 counts as latest.
                    if (v.versionCode > BuildConfig.VERSION_CODE) {
                        TipsFragmentDialog(
                            msg = LanguageManager.getString(R.string.widget_new_version).format(v.versionName, v.content),
                            leftValue = "",
                            rightValue = LanguageManager.getString(R.string.cancle),
                            bottomText = LanguageManager.getString(R.string.widget_update)
                        ) { onUpdate(v.downloadUrl) }.show(fm, "")
                    } else {
                        onLatest(true)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // With invoke, onError can only mean the function-type parameter, because this
                    // override cannot be used as a value.
                    onError.invoke(true)
                }
            })
    }
}
