/*
 * Shows an error screen with the current host, the app version and, once fetched, the public IP,
 * plus one button that restarts the app. The button first records the Retrofit base URL in
 * Constants.errorIps by reflection. restartApp then resets two Constants values, calls
 * finishAllActivity on the application and opens SplashActivity. The back key never closes this
 * screen; it sends the user to the home screen instead.
 */
package com.ld.sport.ui.maintain

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.widget.TextView

import com.gyf.immersionbar.ImmersionBar
import com.ld.sport.BuildConfig
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.RetrofitServiceManager
import com.ld.sport.http.SplashLoader
import com.ld.sport.ui.app.MyApplication
import com.ld.sport.ui.base.BaseActivity
import com.ld.sport.ui.splash.SplashActivity

import java.lang.reflect.InvocationTargetException

class AppTypeErrorActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ImmersionBar.with(this).reset().statusBarDarkFont(true).transparentNavigationBar().init()

        setContentView(R.layout.activity_apptype_error)

        var tvErrorHost = findViewById<TextView>(R.id.tv_error_host)
        tvErrorHost.text = Constants.currenthostUrl ?: ""
        var tvip = findViewById<TextView>(R.id.tv_ip)
        // The version is shown right away so the label is filled even if the IP lookup never
        // succeeds.
        tvip.text = "V:" + BuildConfig.VERSION_NAME
        geNetWorkIp()
        var tvConfirm = findViewById<TextView>(R.id.tv_confirm)
        tvConfirm.setOnClickListener {
            // Remember the current Retrofit base URL as failing before restarting
            try {
                // Reads the private mRetrofit field of the RetrofitServiceManager singleton, then
                // that object's baseUrl field; a renamed field throws NoSuchFieldException, which
                // is only printed.
                val`object` = RetrofitServiceManager.getInstance()
                val field = `object`.javaClass.getDeclaredField("mRetrofit")
                field.isAccessible = true
                val fieldObject = field[`object`]
                val target = fieldObject.javaClass.getDeclaredField("baseUrl")
                target.isAccessible = true
                // Compares the URL as a string, so repeated taps add the same base URL only once.
                if (!Constants.errorIps.contains(target[fieldObject].toString())) {
                    var errorIp: Any = target[fieldObject]
                    Constants.errorIps = Constants.errorIps + errorIp
                }
            } catch (e: NoSuchFieldException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: NoSuchMethodException) {
                e.printStackTrace()
            } catch (e: InvocationTargetException) {
                e.printStackTrace()
            } finally {
                // Runs in finally, so the tap restarts the app whether or not the reflection step
                // worked.
                restartApp()
            }
        }
    }

    override fun onBackPressed() {
    }

    fun restartApp() {
        Constants.fbToken = ""
        Constants.fbApiServerAddress = ""
        (MyApplication.getContext() as MyApplication).finishAllActivity()
        val intent = Intent(this, SplashActivity::class.java)
        startActivity(intent)
    }

    /**
     * Consumes the back key and opens the home screen in a new task without finishing this
     * activity.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val i = Intent(Intent.ACTION_MAIN)
            i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            i.addCategory(Intent.CATEGORY_HOME)
            startActivity(i)
            return true
        } else {
            return super.onKeyDown(keyCode, event)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        (MyApplication.getContext() as MyApplication).setIsOpenError(true)
    }

    //请求网络IP
    @SuppressLint("CheckResult")
    fun geNetWorkIp() {
        SplashLoader().getNetworkIp("https://icanhazip.com")
            .subscribe({
                // On success the IP is shown before the version; on error only the version is
                // kept, and the safe call skips the update if the view is not found.
                findViewById<TextView>(R.id.tv_ip)?.text = "IP:" + it + "   V:" + BuildConfig.VERSION_NAME
            }) {
                findViewById<TextView>(R.id.tv_ip)?.text = "V:" + BuildConfig.VERSION_NAME
            }
    }
}
