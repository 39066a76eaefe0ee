/*
 * Fills each protocol row's name with showName, falling back to bankName when showName is null or
 * empty, so a blank display name never leaves the row unlabelled.
 */
package com.ld.sport.ui.recharge_withdrawal.recharge_onespace

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.http.bean.ThreeDepositBean

class SelectProtocolAdapter : BaseQuickAdapter<ThreeDepositBean, BaseViewHolder>(R.layout.item_select_protocol) {
    override fun convert(holder: BaseViewHolder, item: ThreeDepositBean) {
        if (item.showName.isNullOrEmpty()){
            holder.setText(com.miuz.cjzadxw.R.id.tv_name,item.bankName)
        }else{
            holder.setText(com.miuz.cjzadxw.R.id.tv_name,item.showName)
        }

    }
}
