/*
 * Shows an agency application screen whose contact channels arrive as optional Intent extras. The
 * companion starter puts only non-empty values into the Intent. onCreate turns each extra that is
 * present into a BusinessAgencyCommunicationDataBean in a fixed order: email, QQ, Skype, Telegram,
 * WhatsApp. That list feeds both the banner adapter and the customer service dialog, so it is
 * filled before initBanner runs. Confirming calls cooperateApplyNew and, on success, opens
 * BusinessAgencyApplyActivity and finishes this screen.
 */
package com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import com.example.m6_app.ui.businessCooperation.newbusiness_cooperation.ApplyCooperationAdapter
import com.ld.sport.R
import com.ld.sport.http.HttpBody.BusinessAgencyCommunicationDataBean
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.base.BaseCustomerServiceActivity
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.SizeUtils
import com.luck.picture.lib.tools.ToastUtils
import com.youth.banner.Banner
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.indicator.RectangleIndicator

class ApplyCooperationActivity : BaseCustomerServiceActivity() {

    companion object {
        //打开代理申请界面
        fun startApplyCooperationActivity(context: Context, email: String?, qq: String?, skype: String?,telegram:String?,whatsapp:String?) {
            // Null or empty values are left out of the Intent, so onCreate treats them as absent.
            // For example, email null with qq set yields an Intent that has only a qq extra.
            val intent = Intent(context, ApplyCooperationActivity::class.java)
            if (!email.isNullOrEmpty()) {
                intent.putExtra("email", email)
            }
            if (!qq.isNullOrEmpty()) {
                intent.putExtra("qq", qq)
            }
            if (!skype.isNullOrEmpty()) {
                intent.putExtra("skype", skype)
            }
            if (!telegram.isNullOrEmpty()) {
                intent.putExtra("telegram", telegram)
            }
            if (!whatsapp.isNullOrEmpty()) {
                intent.putExtra("whatsapp", whatsapp)
            }
            context.startActivity(intent)
        }
    }

    override fun getLayoutId() = R.layout.activity_apply_cooperation
    /**
     * Nullable until initBanner looks it up.
     */
    private var banner: Banner<String, ApplyCooperationAdapter>? = null
    /**
     * Filled once in onCreate from the extras, then given to the banner adapter and read again on
     * every customer service tap.
     */
    private var commnicataionLists: ArrayList<BusinessAgencyCommunicationDataBean> = ArrayList()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val email = intent.getStringExtra("email")
        if (!email.isNullOrEmpty()) {
            // For email, QQ and Skype, the third and fourth constructor arguments are both the raw
            // contact value.
            commnicataionLists.add(
                BusinessAgencyCommunicationDataBean(
                    R.drawable.ico_email1,
                    LanguageManager.getString(R.string.email),
                    email,email
                )
            )
        }
        val qq = intent.getStringExtra("qq")
        if (!qq.isNullOrEmpty()) {
            commnicataionLists.add(
                BusinessAgencyCommunicationDataBean(
                    R.drawable.ico_qq_1, "QQ", qq,qq
                )
            )
        }
        val skype = intent.getStringExtra("skype")
        if (!skype.isNullOrEmpty()) {
            commnicataionLists.add(
                BusinessAgencyCommunicationDataBean(
                    R.drawable.image_skype,
                    "Skype",
                    skype,skype
                )
            )
        }
        val telegram = intent.getStringExtra("telegram")
        if (!telegram.isNullOrEmpty()) {
            // Unlike the first three channels, the third argument here is the localized
            // online-consultation prompt, and the Telegram value goes only in the fourth; WhatsApp
            // below follows the same pattern.
            commnicataionLists.add(
                BusinessAgencyCommunicationDataBean(
                    R.drawable.image_telegram,
                    "Telegram",
                    LanguageManager.getString(R.string.click_to_enter_the_online_consulation),telegram
                )
            )
        }
        val whatsapp = intent.getStringExtra("whatsapp")
        if (!whatsapp.isNullOrEmpty()) {
            commnicataionLists.add(
                BusinessAgencyCommunicationDataBean(
                    R.drawable.image_whatsapp,
                    "WhatsApp",
                    LanguageManager.getString(R.string.click_to_enter_the_online_consulation),whatsapp
                )
            )
        }

        // Called only after every channel is added, because initBanner passes commnicataionLists
        // to the adapter.
        initBanner()



        //申请代理
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            applyAccount()

        }
        //客服
        findViewById<LinearLayout>(R.id.ll_customer_service).setOnClickListener {
            // With no contact extras, the first tap disables the row and swaps its background to
            // corner_bg_d6d6d6_20 instead of opening a dialog. A disabled view gets no more
            // clicks, so later taps do nothing.
            if(commnicataionLists.isEmpty()){
                findViewById<LinearLayout>(R.id.ll_customer_service).setEnabled(false)
                findViewById<LinearLayout>(R.id.ll_customer_service).setBackgroundResource(R.drawable.corner_bg_d6d6d6_20)
            }else {
                //客服信息列表
                val dialog =
                    CustomerServiceSpecialistDialog(commnicataionLists)
                dialog.show(supportFragmentManager, "")
            }
        }

    }

    fun initBanner(){
        // The adapter receives a list with a single element; the contact entries reach it
        // separately through setCommnicataionLists.
        val lists = arrayListOf("")
        val adapter = ApplyCooperationAdapter(lists)
        adapter.setCommnicataionLists(commnicataionLists)
        banner = findViewById<Banner<String, ApplyCooperationAdapter>>(com.miuz.cjzadxw.R.id.banner)

        banner!!.let {

            it.setAdapter(adapter)
            val bindicator = RectangleIndicator(this)
            it.setIndicator(bindicator)
            it.setIndicatorSelectedColor(
                ResourcesCompat.getColor(
                    resources,
                    R.color.color_cf4852,
                    null
                )
            )
            it.setIndicatorNormalColor(
                ResourcesCompat.getColor(
                    resources,
                    R.color.color_d9858B,
                    null
                )
            )

            it.setIndicatorGravity(IndicatorConfig.Direction.CENTER);
            // The selected indicator is 4dp wide and the others are 25dp; both are 4dp high (set
            // below). The spacing of 15 is passed without dp2px.
            it.setIndicatorSelectedWidth(SizeUtils.dp2px(this, 4F))

            it.setIndicatorNormalWidth(SizeUtils.dp2px(this, 25F))

            it.setIndicatorSpace(

                15
            )

            it.setIndicatorHeight(SizeUtils.dp2px(this, 4F))
            it.setIndicatorGravity(IndicatorConfig.Direction.CENTER)
            // Auto-loop is off, so the pages change only when the user swipes.
            it.isAutoLoop(false)


            it.invalidate()
        }
    }

    //申请账号
    private fun applyAccount(){
        TicketControllerLoader.getInstance().cooperateApplyNew()
            .subscribe(object : ErrorHandleSubscriber<Any>(RxErrorHandler.newInstance(this)) {
                // Shows the throwable's own message as the toast and leaves the screen open for
                // another attempt.
                override fun onError(e: Throwable) {
                    ToastUtils.s(this@ApplyCooperationActivity, e.message)
                }

                override fun onNext(t: Any) {
                    ToastUtils.s(this@ApplyCooperationActivity, LanguageManager.getString(R.string.apply_success));
                    // With no focused view the token is null, and hideSoftKeyboard skips the call.
                    hideSoftKeyboard(currentFocus?.getWindowToken())
                    startActivity(Intent(this@ApplyCooperationActivity, BusinessAgencyApplyActivity::class.java))
                    // Finishing here keeps back from BusinessAgencyApplyActivity from returning to
                    // this form.
                    finish()
                }

                override fun onComplete() {
                }
            })
    }

    private fun hideSoftKeyboard(token: IBinder?) {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (token != null) {
            imm.hideSoftInputFromWindow(token, 0)
        }
    }
}
