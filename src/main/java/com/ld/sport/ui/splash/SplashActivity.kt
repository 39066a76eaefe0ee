/*
 * Fills in defaults for the shared host URL and the selected coin only where they are still unset.
 * It then starts MainActivity and finishes itself, so pressing back does not return to the splash.
 */
package com.ld.sport.ui.splash

import android.content.Intent
import android.os.Bundle
import com.ld.sport.config.Constant
import com.ld.sport.config.Constants
import com.ld.sport.config.ConstantsUrls
import com.ld.sport.http.bean.CoinBean
import com.ld.sport.ui.base.BaseActivity
import com.ld.sport.ui.main.MainActivity

/** The launcher: fixes the API address, then opens the main screen. */
class SplashActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An empty URL also counts as unset, so a blank value is replaced with BASE_URL as well.
        if (Constants.currenthostUrl.isNullOrEmpty()) Constants.currenthostUrl = ConstantsUrls.BASE_URL
        // The default coin carries only a name, taken from CURRENCY_TYPE.
        // SelectCoinUtils.getCoinData swaps it for the server coin with the same name once coin
        // data arrives.
        if (Constants.seleceCoin == null) Constants.seleceCoin = CoinBean(name = Constant.CURRENCY_TYPE)
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }
}
