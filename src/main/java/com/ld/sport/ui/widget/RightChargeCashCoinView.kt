/*
 * A vertical list of coin rows, each showing the coin's name and formatted balance; tapping a row
 * makes that coin the selected one through SelectCoinUtils.select. notifyDataSetChanged rebuilds
 * all rows from scratch, and both setCoinData and showSelectedCoin call it. The bold row is
 * whichever coin matches Constants.seleceCoin at the time of the rebuild.
 */
package com.ld.sport.ui.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.LinearLayout
import com.ld.sport.config.Constants
import com.ld.sport.http.bean.CoinBean
import com.ld.sport.ui.utils.SelectCoinUtils
import com.ld.sport.ui.utils.zeroToDouble

class RightChargeCashCoinView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private var coins: List<CoinBean> = emptyList()

    init {
        orientation = VERTICAL
        // Being clickable, the panel consumes taps on its empty space instead of passing them to
        // views behind it.
        isClickable = true
        // A background set in the layout is kept; otherwise the theme's colorBackground is used,
        // or white when the theme does not supply one.
        if (background == null) {
            val a = context.obtainStyledAttributes(intArrayOf(android.R.attr.colorBackground))
            setBackgroundColor(a.getColor(0, Color.WHITE))
            a.recycle()
        }
    }

    fun setCoinData(list: List<CoinBean>?) {
        coins = list ?: emptyList()
        notifyDataSetChanged()
    }

    fun showSelectedCoin() = notifyDataSetChanged()

    fun notifyDataSetChanged() {
        removeAllViews()
        for (coin in coins) {
            val balance = Constants.getShowDecimalFormat(coin.toFixed).format(coin.balance.zeroToDouble())
            // A tap selects the coin but does not rebuild the rows, so the bold mark moves only
            // when showSelectedCoin or setCoinData runs.
            addView(label(context, "${coin.name}    $balance") { SelectCoinUtils.select(coin) }.apply {
                if (coin.name != Constants.seleceCoin?.name) setTextColor(Color.GRAY) else setTypeface(null, Typeface.BOLD)
            })
        }
    }
}
