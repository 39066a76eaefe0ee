/*
 * Keeps the app-wide selected coin in step with server data. getCoinData stores all coins in
 * Constants.allCooin, selects the coin whose name matches the current selection (or else the first
 * coin), and then hands the list to the caller. select writes the coin to both shared fields and
 * posts it on the default EventBus. setViewData shows the selected coin's formatted balance and
 * icon.
 */
package com.ld.sport.ui.utils

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.ld.sport.config.Constant
import com.ld.sport.config.Constants
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.CoinBean
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import org.greenrobot.eventbus.EventBus

object SelectCoinUtils {
    fun getCoinData(activity: Activity, callback: (List<CoinBean>) -> Unit) {
        TicketControllerLoader.getInstance().queryCoins()
            .subscribe(object : ErrorHandleSubscriber<List<CoinBean>>(RxErrorHandler.newInstance(activity)) {
                override fun onNext(list: List<CoinBean>) {
                    Constants.allCooin = list
                    (list.find { it.name == Constants.seleceCoin?.name } ?: list.firstOrNull())?.let { select(it) }
                    callback(list)
                }
            })
    }

    /** Makes the coin the selected one and tells the screens (MeFragment.selectCoin, BaseDrawerActivity.selectCoin). */
    fun select(coin: CoinBean) {
        Constants.seleceCoin = coin
        // CURRENCY_TYPE follows the selection, and the display formats read it; for example, VND
        // gets digit grouping.
        Constant.CURRENCY_TYPE = coin.name
        EventBus.getDefault().post(coin)
    }

    fun setViewData(context: Context, tv: TextView, iv: ImageView, b: Boolean) {
        val coin = Constants.seleceCoin
        // With no selected coin the text is 0. Otherwise the balance is parsed, with unparsable
        // text counting as 0.0, and formatted to the coin's toFixed precision.
        tv.text = if (coin == null) "0" else Constants.getShowDecimalFormat(coin.toFixed).format(coin.balance.zeroToDouble())
        // The icon loads only when it is non-empty; otherwise the ImageView keeps whatever it
        // already showed.
        if (!coin?.icon.isNullOrEmpty()) Glide.with(context).load(coin!!.icon).into(iv)
    }
}
