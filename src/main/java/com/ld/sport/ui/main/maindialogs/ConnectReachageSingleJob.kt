/*
 * One step of the main-screen popup chain asks the server for continued-deposit data and may show
 * a recharge discount popup. Every path, whether error, null data, condition not met or popup
 * dismissed, invokes the callback so the manager can move on. Every path except popup dismissal
 * also sets Constants.firstShoConnectRechargeOver to true. On the popup path, that flag is set as
 * the popup is shown, and the callback waits for dismissal.
 */
package com.ld.sport.ui.main.maindialogs

import android.content.Context
import com.ld.sport.config.Constant
import com.ld.sport.config.Constants
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.ConnenctRechageBean
import com.ld.sport.http.bean.UserInfoDetailsBean
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.recharge_withdrawal.recharge_onespace.RechargeDiscountPopupwindow
import com.ld.sport.ui.utils.zeroToDouble
import razerdp.basepopup.BasePopupWindow

class ConnectReachageSingleJob:MainPopSingleJob {
    override fun launch(
        context: Context,
        userInfoDetailsBean: UserInfoDetailsBean,
        callback: () -> Unit
    ) {

        // Each branch below must reach callback, or the popup chain stops at this step.
        TicketControllerLoader.getInstance().queryContinueDeposit(Constant.CURRENCY_TYPE)
            .subscribe(object : ErrorHandleSubscriber<BaseResponse<ConnenctRechageBean>>(RxErrorHandler.newInstance(context)) {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    // A failed request still advances the chain instead of blocking the later
                    // popups.
                    callback.invoke()
                    Constants.firstShoConnectRechargeOver = true
                }
                // Nothing happens here; all the work is in onNext.
                override fun onComplete() {

                }

                override fun onNext(t: BaseResponse<ConnenctRechageBean>) {
                    t.data?.run {
                        // The popup needs isAlert "1", a converted balance at or below the
                        // converted minimum, and no earlier showing; a null balance counts as 0.0.
                        // For example, a balance of 5.0 against a minimum of 10.0 shows it.
                        if (isAlert == "1" && (Constants.seleceCoin?.balance?.zeroToDouble() ?: 0.0) <= Constants.continueDepositMinBalance.zeroToDouble() && Constants.isShoConnectRecharge == false) {
                            // The flag is set before showing, so later runs take the else branch.
                            Constants.isShoConnectRecharge = true
                            Constants.firstShoConnectRechargeOver = true
                            val rechargeDiscountPopupwindow =
                                RechargeDiscountPopupwindow(context, countdown, list)
                            // An outside tap also dismisses the popup, which fires the dismiss
                            // listener and so the callback.
                            rechargeDiscountPopupwindow.setOutSideDismiss(true)
                            rechargeDiscountPopupwindow.setOnDismissListener(object :BasePopupWindow.OnDismissListener(){
                                override fun onDismiss() {
                                    callback.invoke()
                                }
                            })
                            rechargeDiscountPopupwindow.showPopupWindow()
                        }else{
                            callback.invoke()
                            Constants.firstShoConnectRechargeOver = true
                        }
                    } ?: run {
                        callback.invoke()
                        Constants.firstShoConnectRechargeOver = true
                    }
                }

            })
    }

    /**
     * Always true, so the manager always calls launch for this job.
     */
    override fun handle(): Boolean {
        return true
    }
}
