/*
 * Binds each USDT deposit option into a recharge list row, showing its name, limits text, coin
 * icon looked up in Constants.coinIcon by upper-cased name, and a tag with either a giveaway
 * percentage or, on the first row only, a recommended label. The host sets selest and must then
 * refresh the adapter so that convert repaints the highlight.
 */
package com.ld.sport.ui.recharge_withdrawal.recharge_onespace

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.Beans
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.removeZero
import com.ld.sport.ui.utils.zeroToDouble
import java.util.Locale

class IconDCReachargeAdapter:BaseQuickAdapter<Beans.UsdtDepositBean, BaseViewHolder>(
    R.layout.item_icon_bank_reacharge){
    /**
     * The chosen option; convert compares each item to it with ==, so null leaves every row
     * unselected.
     */
    var selest:Beans.UsdtDepositBean?=null
    override fun convert(holder: BaseViewHolder, item: Beans.UsdtDepositBean) {
        holder.setText(R.id.tv_big,item.usdtName)
        // Both branches set the background and the check mark because recycled holders keep the
        // previous row's state.
        if (selest==item){
            holder.setBackgroundResource(R.id.rl,  R.drawable.bg_cb222f_5_stork)
            holder.setGone(R.id.iv_select,false)
        }else{
            holder.setBackgroundResource(R.id.rl, R.drawable.bg_f5f5f5_5_stork)
            holder.setGone(R.id.iv_select,true)
        }
        holder.setText(R.id.tv_limit,item.limitsText)
        // A null, empty or non-positive bonus hides the tag except at position 0; for example, "0"
        // at row 0 shows recommended, while at row 3 the tag is gone.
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
        val data = Constants.coinIcon
        Glide.with(context).load(data[item.usdtName.uppercase(Locale.getDefault())]).into(holder.getView<ImageView>(R.id.iv))
    }
}
