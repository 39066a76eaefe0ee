package com.ld.sport.ui.base

import android.os.Bundle
import com.ld.sport.R
import com.ld.sport.http.bean.CoinBean
import com.ld.sport.ui.widget.TitleRightCoinView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** A screen under the coin title bar (view trcv), told of each coin change. */
abstract class BaseDrawerActivity : BaseActivity() {
    abstract fun getLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        findViewById<TitleRightCoinView>(R.id.trcv).setCoin()
        EventBus.getDefault().register(this)
    }

    fun setTitleText(text: String) {
        findViewById<TitleRightCoinView>(R.id.trcv).setTitle(text)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun selectCoin(bundle: CoinBean) {
        findViewById<TitleRightCoinView>(R.id.trcv).setCoin()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
