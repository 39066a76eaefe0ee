/*
 * Shows a single centred title as the whole withdrawal screen. A companion helper starts the
 * screen with an explicit Intent.
 */
package com.ld.sport.ui.recharge_withdrawal

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import com.ld.sport.R
import com.ld.sport.ui.base.BaseActivity

class WithdrawalListActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply {
            setText(R.string.recharge_withdrawal_title)
            gravity = Gravity.CENTER_HORIZONTAL
            // The padding is in raw pixels, not dp, so it takes up less physical space on denser
            // screens.
            setPadding(0, 48, 0, 48)
            textSize = 18f
        })
    }

    companion object {
        fun startWithdrawalListActivity(activity: Activity) {
            // The Intent is started from the caller's activity, so the screen opens in that
            // activity's task.
            activity.startActivity(Intent(activity, WithdrawalListActivity::class.java))
        }
    }
}
