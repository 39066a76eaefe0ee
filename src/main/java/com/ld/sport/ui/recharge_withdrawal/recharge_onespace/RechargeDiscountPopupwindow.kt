/*
 * Shows a popup listing recharge discount offers with an optional countdown, lets the user pick
 * one offer, and opens the recharge list screen with that choice. The layout is set in init, and
 * onViewCreated then wires up the list, the countdown, the buttons and the checkbox tint. The
 * chosen offer is handed over through Constants.selectConnenctRechage, which is written before the
 * activity starts. When the popup closes by any route and the reminder box is checked, a
 * continueDeposit24Hour request is sent.
 */
package com.ld.sport.ui.recharge_withdrawal.recharge_onespace

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView
import cn.iwgang.countdownview.CountdownView
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.ConnenctRechageBean
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.zeroToDouble
import com.luck.picture.lib.tools.ToastUtils
import razerdp.basepopup.BasePopupWindow

class RechargeDiscountPopupwindow(var mContext: Context,var time:String,var list: ArrayList<ConnenctRechageBean.ConnenctRechageBeanListBean>):BasePopupWindow(mContext) {
    /**
     * Kept so that onDestroy can stop the running countdown.
     */
    var countdownTime: CountdownView?=null
    init {
        setContentView(R.layout.layout_recharge_discount)

    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        val mAdapter = SelectDiscountAdapter()
        findViewById<View>(R.id.ll_parent).setOnClickListener {// 空实现，拦截内容区域的点击
        }
        val mCountdownTimeView = findViewById<CountdownView>(R.id.tv_time)
        countdownTime = mCountdownTimeView
        // time is converted with zeroToDouble and, when positive, passed to start as the remaining
        // span; a zero or negative result hides the countdown view instead.
        if (zeroToDouble(time)>0){
            mCountdownTimeView.start(zeroToDouble(time).toLong())
            mCountdownTimeView.setOnCountdownIntervalListener(
                1000,
                object :
                    CountdownView.OnCountdownIntervalListener {
                    override fun onInterval(
                        cv: CountdownView,
                        remainTime: Long
                    ) {
                    }
                })

        }else{
            mCountdownTimeView.visibility=View.GONE
        }

        findViewById<RecyclerView>(R.id.rlv).adapter=mAdapter
        findViewById<View>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
        mAdapter.setNewInstance(list)
        // Tapping a row records it as the selection and redraws all rows so that the adapter can
        // move the highlight.
        mAdapter.setOnItemClickListener { adapter, view, i ->
            mAdapter.selectConnenctRechage = mAdapter.data[i]
            mAdapter.notifyDataSetChanged()
        }
        findViewById<View>(R.id.tv_reacharge).setOnClickListener {
            // Without a selection, a toast asks the user to choose and the popup stays open.
            if (mAdapter.selectConnenctRechage==null){
                ToastUtils.s(mContext,LanguageManager.getString(R.string.select_recharge_discount))
                return@setOnClickListener
            }
            Constants.selectConnenctRechage=mAdapter.selectConnenctRechage
            RechargeHorizontalListActivity.startRechargeListActivity(mContext)
            dismiss()
        }
        // The checked state is listed first because the first matching state set wins; the checked
        // colour comes from Constants.overallColor, which must be a string that Color.parseColor
        // accepts.
        val colorStateList = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_checked),  // 选中
                intArrayOf(-android.R.attr.state_checked) // 未选中
            ), intArrayOf(
                Color.parseColor(Constants.overallColor),  // 选中的颜色
                mContext.resources.getColor(R.color.color_919191_ffffff) // 未选中的颜色
            )
        )
        val descriptionCheckBox = findViewById<AppCompatCheckBox>(R.id.tv_remind)
        descriptionCheckBox.buttonTintList = colorStateList

    }

    override fun onDestroy() {
        super.onDestroy()
        countdownTime?.stop()
    }

    override fun onDismiss() {
        super.onDismiss()
        // Runs after every dismissal, including the close icon and the recharge button; the
        // response body is ignored and errors are routed to RxErrorHandler.
        if (findViewById<AppCompatCheckBox>(R.id.tv_remind).isChecked){
            val rxErrorHandler = RxErrorHandler.newInstance(mContext)

            TicketControllerLoader.getInstance().continueDeposit24Hour()
                .subscribe(object : ErrorHandleSubscriber<BaseResponse<Any>>(rxErrorHandler) {
                    override fun onNext(t: BaseResponse<Any>) {
                    }
                })
        }
    }
}
