/*
 * Wraps the subclass layout in a DrawerLayout whose end panel lists coins. The EventBus
 * registration lasts from onCreate to onDestroy, and selectCoin is open so subclasses can extend
 * it.
 */
package com.ld.sport.ui.base

import android.os.Bundle
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.bean.CoinBean
import com.ld.sport.ui.utils.SizeUtils
import com.ld.sport.ui.widget.RightChargeCashCoinView
import com.ld.sport.ui.widget.TitleRightCoinView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** A screen under the coin title bar (view trcv): a tap on the bar opens the coin drawer, and a coin change updates it. */
abstract class BaseDrawerActivity : BaseActivity() {
    private lateinit var drawer: DrawerLayout

    abstract fun getLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        drawer = DrawerLayout(this)
        // Inflated with the drawer as parent, so the layout becomes the drawer's main content.
        layoutInflater.inflate(getLayoutId(), drawer)
        val coins = RightChargeCashCoinView(this, null)
        // END gravity makes this 280 dp child the sliding panel rather than content.
        drawer.addView(coins, DrawerLayout.LayoutParams(SizeUtils.dp2px(this, 280f), -1, GravityCompat.END))
        setContentView(drawer)
        // The subclass layout must contain a TitleRightCoinView with id trcv; otherwise the next
        // line throws a NullPointerException.
        val trcv = findViewById<TitleRightCoinView>(R.id.trcv)
        trcv.setCoin()
        trcv.setOnClickListener {
            // Coin data is passed again on each tap, so the panel shows Constants.allCooin as it
            // is at that moment.
            coins.setCoinData(Constants.allCooin)
            drawer.openDrawer(GravityCompat.END)
        }
        // Registered last, after the views it updates exist.
        EventBus.getDefault().register(this)
    }

    fun setTitleText(text: String) {
        findViewById<TitleRightCoinView>(R.id.trcv).setTitle(text)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun selectCoin(bundle: CoinBean) {
        findViewById<TitleRightCoinView>(R.id.trcv).setCoin()
        drawer.closeDrawer(GravityCompat.END)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
