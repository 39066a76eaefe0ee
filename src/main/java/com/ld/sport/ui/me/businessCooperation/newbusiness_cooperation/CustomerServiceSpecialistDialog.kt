/*
 * Shows a dialog that lists contact entries as rows and copies an entry's value to the clipboard
 * when its row is tapped. contactRow builds one horizontal row from a
 * BusinessAgencyCommunicationDataBean, holding its icon, name and text. The dialog stacks one such
 * row per list element inside a vBox and puts the copy listener on each row.
 */
package com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import com.ld.sport.http.HttpBody.BusinessAgencyCommunicationDataBean
import com.ld.sport.ui.utils.CopyUtils
import com.ld.sport.ui.utils.SizeUtils
import com.ld.sport.ui.widget.label
import com.ld.sport.ui.widget.vBox

// One contact row: icon, name, text.
internal fun contactRow(c: Context, bean: BusinessAgencyCommunicationDataBean) = LinearLayout(c).apply {
    gravity = Gravity.CENTER_VERTICAL
    // The icon is a fixed 32 dp square in pixels; at density 2.0 that is 32*2+0.5 = 64.5,
    // truncated to 64.
    val size = SizeUtils.dp2px(c, 32f)
    addView(ImageView(c).apply { setImageResource(bean.icon) }, size, size)
    addView(label(c, bean.name))
    addView(label(c, bean.text))
}

class CustomerServiceSpecialistDialog(val list: ArrayList<BusinessAgencyCommunicationDataBean>) : DialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = vBox(requireContext())
        for (bean in list) {
            root.addView(contactRow(requireContext(), bean).apply {
                // What gets copied is bean.value, which the row itself does not show, rather than
                // the visible name or text.
                setOnClickListener { CopyUtils.copyData(context, bean.value) }
            })
        }
        return root
    }
}
