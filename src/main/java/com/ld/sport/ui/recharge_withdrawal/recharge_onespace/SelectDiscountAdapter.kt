/*
 * Binds discount choices to list rows. An entry with a null or empty id is shown as the no-return
 * option, and any other entry as a sentence built from its deposit, bonus and game-credit amounts.
 * The row whose id matches selectConnenctRechage gets the highlighted border, and all other rows
 * get the grey one.
 */
package com.ld.sport.ui.recharge_withdrawal.recharge_onespace

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.http.bean.ConnenctRechageBean.ConnenctRechageBeanListBean
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.removeZero
import com.ld.sport.ui.utils.zeroToDouble

class SelectDiscountAdapter : BaseQuickAdapter<ConnenctRechageBeanListBean, BaseViewHolder>(R.layout.item_select_discount) {
    /**
     * Compared by id only; while this field is null, a row whose id is null also counts as
     * selected, but a row with an empty-string id does not.
     */
    var selectConnenctRechage: ConnenctRechageBeanListBean? = null
    var isCoupons = false
    override fun convert(holder: BaseViewHolder, item: ConnenctRechageBeanListBean) {
        holder.setImageResource(com.miuz.cjzadxw.R.id.iv_red, com.ld.sport.R.drawable.icon_coupons)
        if (item.id.isNullOrEmpty()) {
            holder.setText(com.miuz.cjzadxw.R.id.tv_name, LanguageManager.getString(com.ld.sport.R.string.reacharge_no_return))
            if (selectConnenctRechage?.id == item.id) {
                holder.setBackgroundResource(com.miuz.cjzadxw.R.id.ll_return, com.ld.sport.R.drawable.bg_cb222f_25_stork)
            }else{
                holder.setBackgroundResource(com.miuz.cjzadxw.R.id.ll_return, com.ld.sport.R.drawable.corner_stroke_e4e4e4_bg)
            }
        } else {
            // Pieces are appended in order: the deposit amount, the giveaway word if either bonus
            // is non-zero, the give amount, then the game amount exactly as given, and finally the
            // game limit in parentheses when gameName is set. For example, giveAmount "0" and
            // gameAmount "10" with a game name yield the first tip, the giveaway word, "10" with
            // the experience-gold text, and the limit.
            var name = String.format(LanguageManager.getString(com.ld.sport.R.string.connect_recharge_first_tips), item.depositAmount.removeZero())
            if (zeroToDouble(item.giveAmount) != 0.0 || zeroToDouble(item.gameAmount) != 0.0) {
                name += LanguageManager.getString(com.ld.sport.R.string.connect_giveaway)
            }
            if (zeroToDouble(item.giveAmount) != 0.0) {
                name += String.format(LanguageManager.getString(com.ld.sport.R.string.connect_recharge_second_tips), item.giveAmount.removeZero())
            }
            if (zeroToDouble(item.gameAmount) != 0.0) {
                name += item.gameAmount + LanguageManager.getString(com.ld.sport.R.string.experience_gold)
                if (!item.gameName.isNullOrEmpty()) {
                    name += "(" + LanguageManager.getString(com.ld.sport.R.string.recharge_game_limit) + item.gameName + ")"
                }
            }
            holder.setText(com.miuz.cjzadxw.R.id.tv_name, name)
            if (selectConnenctRechage?.id == item.id) {
                holder.setBackgroundResource(com.miuz.cjzadxw.R.id.ll_return, com.ld.sport.R.drawable.bg_cb222f_25_stork)
            }else{
                holder.setBackgroundResource(com.miuz.cjzadxw.R.id.ll_return, com.ld.sport.R.drawable.corner_stroke_e4e4e4_bg)
            }
        }
    }
}
