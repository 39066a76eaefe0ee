/*
 * Callers of startRechargeListActivity land on RechargeHorizontalListActivity's screen. This call
 * never starts RechargeListActivity itself.
 */
package com.ld.sport.ui.recharge_withdrawal

import android.app.Activity
import com.ld.sport.ui.base.BaseActivity
import com.ld.sport.ui.recharge_withdrawal.recharge_onespace.RechargeHorizontalListActivity

/** Entry point only: recharge opens RechargeHorizontalListActivity. */
class RechargeListActivity : BaseActivity() {
    companion object {
        fun startRechargeListActivity(activity: Activity) {
            RechargeHorizontalListActivity.startRechargeListActivity(activity)
        }
    }
}
