/*
 * Adapter for the reminder list that sets each string item as the text of the tv view in
 * item_important_reminder.
 */
package com.ld.sport.ui.main.maindialogs

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R

class ImportantReminderAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_important_reminder) {
    override fun convert(holder: BaseViewHolder, item: String) {
        // Counts '.' characters; for example "1. a. b" gives 2 and takes the first branch.
        val point = item.count { it == '.' }
        if(point>=2){
            holder.setText(com.miuz.cjzadxw.R.id.tv,item)
        }else{
            holder.setText(com.miuz.cjzadxw.R.id.tv,item)
        }
    }
}
