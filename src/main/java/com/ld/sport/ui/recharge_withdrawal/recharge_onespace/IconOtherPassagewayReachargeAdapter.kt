/*
 * Binds each third-party deposit channel into a recharge list row, using the same layout,
 * highlight and tag rules as the USDT list, but with a fallback title and a logo loaded from
 * logoUrl. The host sets selest and refreshes the adapter to move the highlight.
 */
package com.ld.sport.ui.recharge_withdrawal.recharge_onespace

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.http.bean.ThreeDepositBean
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.removeZero
import com.ld.sport.ui.utils.zeroToDouble

class IconOtherPassagewayReachargeAdapter: BaseQuickAdapter<ThreeDepositBean, BaseViewHolder>(
    R.layout.item_icon_bank_reacharge){
    var selest:ThreeDepositBean?=null
    override fun convert(holder: BaseViewHolder, item: ThreeDepositBean) {
        // Without a showName, the title is usdtType, a hyphen and bankName; for example, "A" and
        // "B" give "A-B".
        if (item.showName.isNullOrEmpty()){
            holder.setText(R.id.tv_big,item.usdtType+"-"+item.bankName)
        } else{
            holder.setText(R.id.tv_big,item.showName)
        }


        // Both branches reset the border and the check mark so that a recycled row does not keep
        // another item's highlight.
        if (selest==item){
            holder.setBackgroundResource(R.id.rl,  R.drawable.bg_cb222f_5_stork)
            holder.setGone(R.id.iv_select,false)
        }else{
            holder.setBackgroundResource(R.id.rl, R.drawable.bg_f5f5f5_5_stork)
            holder.setGone(R.id.iv_select,true)
        }
        holder.setText(R.id.tv_limit,item.limitsText)
        // A positive bonus shows the giveaway text followed by the percentage; otherwise only the
        // row at layout position 0 gets the recommended label.
        if (item.preferential.isNullOrEmpty()||zeroToDouble(item.preferential)<=0){
            //判断是否第一个
            if (holder.layoutPosition==0){
                holder.setGone(R.id.tv_preferential,false)
                holder.setText(R.id. tv_preferential, LanguageManager.getString(R.string.recommended))
            }else{
                holder.setGone(R.id.tv_preferential,true)
            }
        }else{
            holder.setGone(R.id.tv_preferential,false)
            holder.setText(R.id.tv_preferential,LanguageManager.getString(R.string.giveaway)+item.preferential.removeZero()+"%")
        }
        Glide.with(context).load(item.logoUrl).into(holder.getView<ImageView>(R.id.iv))
    }
}
