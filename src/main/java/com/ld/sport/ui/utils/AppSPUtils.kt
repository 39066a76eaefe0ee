/*
 * Wraps the app_sp shared preferences in one shared instance. The user counts as logged in when
 * the token string is non-empty, and user info is kept as Gson JSON under userInfo. Logout removes
 * both and zeroes the selected coin's balance. isLoginAndShowDialog returns true when logged in;
 * otherwise it shows a prompt that can open LoginActivity and returns false.
 */
package com.ld.sport.ui.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import com.google.gson.Gson
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.bean.UserInfoDetailsBean
import com.ld.sport.ui.app.MyApplication
import com.ld.sport.ui.login.LoginActivity

class AppSPUtils private constructor() {
    /**
     * This is a getter, so every access fetches the preferences from the application context
     * instead of holding on to them.
     */
    private val sp get() = MyApplication.getContext().getSharedPreferences("app_sp", Context.MODE_PRIVATE)

    companion object {
        private val instance = AppSPUtils()
        fun getInstance() = instance
    }

    fun isLogin() = getString("token").isNotEmpty()

    fun isLoginAndShowDialog(activity: Activity): Boolean {
        if (isLogin()) return true
        AlertDialog.Builder(activity).setMessage(R.string.utils_login_tips)
            .setPositiveButton(R.string.utils_login) { _, _ -> activity.startActivity(Intent(activity, LoginActivity::class.java)) }
            .setNegativeButton(android.R.string.cancel, null).show()
        return false
    }

    fun getBoolean(k: String, def: Boolean = false) = sp.getBoolean(k, def)
    /**
     * A missing key reads as the empty string, which is what lets isLogin treat an absent token as
     * logged out.
     */
    fun getString(k: String) = sp.getString(k, "")!!
    /**
     * apply writes to disk in the background, but a read right afterwards already sees the new
     * value.
     */
    fun put(k: String, v: String) = sp.edit().putString(k, v).apply()
    fun put(k: String, v: Boolean) = sp.edit().putBoolean(k, v).apply()
    fun put(k: String, v: Int) = sp.edit().putInt(k, v).apply()
    fun saveUserInfo(bean: UserInfoDetailsBean) = put("userInfo", Gson().toJson(bean))
    fun clearUserInfo() = sp.edit().remove("userInfo").remove("token").apply()
    /**
     * Only the in-memory coin list is zeroed and nothing is written to preferences; a null list
     * does nothing.
     */
    fun removeBalance() = Constants.allCooin?.forEach { it.balance = "0" }

    fun logout() {
        clearUserInfo()
        // Only the selected coin is zeroed here; the full coin list in allCooin keeps its
        // balances.
        Constants.seleceCoin?.balance = "0"
    }
}
