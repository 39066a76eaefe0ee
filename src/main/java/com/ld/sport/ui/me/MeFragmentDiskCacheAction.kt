package com.ld.sport.ui.me

import com.bumptech.glide.Glide
import com.ld.sport.R
import com.ld.sport.ui.language.LanguageManager
import com.luck.picture.lib.tools.ToastUtils

internal class MeFragmentDiskCacheAction(private val fragment: MeFragment) : () -> Unit {
    /**
     * Glide's clearDiskCache must not run on the main thread. Only the toast is posted back to the
     * UI thread. The activity is taken once, so a fragment detached meanwhile does not matter.
     */
    override fun invoke() {
        val activity = fragment.activity ?: return
        Glide.get(activity).clearDiskCache()
        activity.runOnUiThread {
            ToastUtils.s(activity, LanguageManager.getString(R.string.clean_success));
        }
    }
}
