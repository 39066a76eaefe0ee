/*
 * A title bar laid out left to right as a back button, a title that takes the free space, a coin
 * icon, a balance and a head image. The back button finishes the host, so the view's context must
 * itself be an Activity or the cast fails on tap. setCoin fills the icon and balance from the
 * selected coin at the moment of the call, so it has to be called again after the selection
 * changes.
 */
package com.ld.sport.ui.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ld.sport.config.Constants
import com.ld.sport.ui.utils.SelectCoinUtils
import com.ld.sport.ui.utils.SizeUtils

class TitleRightCoinView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val tvTitle = TextView(context)
    private val tvBalance = TextView(context)
    private val ivCoin = ImageView(context)
    /**
     * The head starts as the first img_array image; getHeadPicView lets callers replace it.
     */
    private val ivHead = ImageView(context).apply { setImageResource(Constants.img_array[0]) }

    init {
        gravity = Gravity.CENTER_VERTICAL
        val size = SizeUtils.dp2px(context, 28f)
        addView(label(context, "‹") { (context as Activity).finish() })
        // A zero width with weight 1 gives the title whatever space the fixed-size items leave.
        addView(tvTitle, LayoutParams(0, -2, 1f))
        addView(ivCoin, size, size)
        addView(tvBalance)
        addView(ivHead, size, size)
    }

    fun setTitle(text: String) { tvTitle.text = text }

    fun setCoin() = SelectCoinUtils.setViewData(context, tvBalance, ivCoin, false)

    fun getHeadPicView(): ImageView? = ivHead
}
