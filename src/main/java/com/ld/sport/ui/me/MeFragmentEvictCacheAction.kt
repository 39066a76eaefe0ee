/*
 * Empties Constants.fbCache on the calling thread, then clears Glide's disk cache on a new thread.
 */
package com.ld.sport.ui.me

import com.ld.sport.config.Constants

internal class MeFragmentEvictCacheAction(private val fragment: MeFragment) : () -> Unit {
    override fun invoke() {
        Constants.fbCache.evictAll()
        kotlin.concurrent.thread {
            MeFragmentDiskCacheAction(fragment)()
        }
    }
}
