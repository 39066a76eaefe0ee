/*
 * Banner adapter in which every page shows all stored contacts as stacked rows; the page's own
 * string is not used for its content. setCommnicataionLists replaces the contacts, and the change
 * shows from the next bind.
 */
package com.example.m6_app.ui.businessCooperation.newbusiness_cooperation

import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.ld.sport.http.HttpBody.BusinessAgencyCommunicationDataBean
import com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation.contactRow
import com.youth.banner.adapter.BannerAdapter

class ApplyCooperationAdapter(list: List<String>) : BannerAdapter<String, ApplyCooperationAdapter.Holder>(list) {
    private var contacts: List<BusinessAgencyCommunicationDataBean> = emptyList()

    class Holder(val box: LinearLayout) : RecyclerView.ViewHolder(box)

    fun setCommnicataionLists(list: ArrayList<BusinessAgencyCommunicationDataBean>) { contacts = list }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int) = Holder(LinearLayout(parent.context).apply {
        orientation = LinearLayout.VERTICAL
        layoutParams = ViewGroup.LayoutParams(-1, -1)
    })

    override fun onBindView(holder: Holder, data: String, position: Int, size: Int) {
        // Holders are reused across pages, so the old rows are removed first; otherwise each bind
        // would add another full set.
        holder.box.removeAllViews()
        contacts.forEach { holder.box.addView(contactRow(holder.box.context, it)) }
    }
}
