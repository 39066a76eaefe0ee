/*
 * Logs the user out. It clears stored user info, resets the red-packet flags and Constants.locked,
 * and destroys the websocket client. It then posts a LoginEventMessage with logtou set, so
 * subscribers can react, switches MainActivity to the Constants.lastIndex tab and opens
 * LoginActivity.
 */
package com.ld.sport.ui.me

import android.content.Intent

import com.ld.sport.config.Constants
import com.ld.sport.http.eventbus.LoginEventMessage
import com.ld.sport.http.socket.Sport188WSClientServer
import com.ld.sport.ui.login.LoginActivity
import com.ld.sport.ui.main.MainActivity
import com.ld.sport.ui.utils.AppSPUtils

import org.greenrobot.eventbus.EventBus

internal class MeFragmentLogoutAction(private val fragment: MeFragment) : () -> Unit {
    override fun invoke() {
        //清除用户信息
        AppSPUtils.getInstance().clearUserInfo()
        //清除已收红包状态
        AppSPUtils.getInstance().put("alreadyReceived", true)
        AppSPUtils.getInstance().put("ReveiveNextTime", false)
        Constants.isShoConnectRecharge = false

        Constants.locked = false
        Sport188WSClientServer.getSIntance().destroy()
        val logInEvent = LoginEventMessage()
        logInEvent.logtou = true
        EventBus.getDefault().post(logInEvent)
        (fragment.requireActivity() as MainActivity).openIndexFragment(Constants.lastIndex)
        val intent = Intent(fragment.activity, LoginActivity::class.java)
        fragment.startActivity(intent)
    }
}
