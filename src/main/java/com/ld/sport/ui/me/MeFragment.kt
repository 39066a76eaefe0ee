/*
 * Builds the account ("me") tab: it shows the login state, balances, VIP progress, profile, unread
 * message count and app settings, and routes each row tap to another screen or dialog.
 * onViewCreated registers the fragment on the EventBus and wires every view; onDestroyView
 * unregisters it and clears the pending requests, so the two must stay paired. Server data arrives
 * through TicketControllerLoader Rx calls whose onNext writes straight into the views. These calls
 * are fired by onResume, by onHiddenChanged and by the login event. Settings such as the eye
 * (balance masking), vibration, night mode and auto-report flags live in AppSPUtils or SPUtils.
 * initView and refreshMode re-read those stores each time they run, so they can be called again
 * after any change.
 */
package com.ld.sport.ui.me

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ScaleDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentActivity

import com.bumptech.glide.Glide
import com.ld.sport.BuildConfig
import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.config.Constants
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.AmountInMessage
import com.ld.sport.http.bean.BusinessAgentBean
import com.ld.sport.http.bean.CoinBean
import com.ld.sport.http.bean.PersonalInfoRequestBean
import com.ld.sport.http.bean.UserInfoDetailsBean
import com.ld.sport.http.bean.UserVipBaen
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.http.eventbus.LoginEventMessage
import com.ld.sport.http.eventbus.ModityTimeZoneEventMessage
import com.ld.sport.http.eventbus.RefreshBlanceEventMessage
import com.ld.sport.ui.base.BaseFragment
import com.ld.sport.ui.betorder.fborder.FBBetOrderActivity
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.language.LanguageUtil
import com.ld.sport.ui.language.SelectLanguageActivity
import com.ld.sport.ui.language.SettingTimeZoneActivity
import com.ld.sport.ui.login.BindOrVerifyPhoneActivity
import com.ld.sport.ui.login.LoginActivity
import com.ld.sport.ui.login.RegisterActivity
import com.ld.sport.ui.main.MainActivity
import com.ld.sport.ui.main.maindialogs.ModifyPasswordFragmentDialog
import com.ld.sport.ui.main.updata.CheckVersionDialogUtils
import com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation.ApplyCooperationActivity
import com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation.BusinessAgencyApplyActivity
import com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation.BusinessAgencyHomeActivity
import com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation.BusinessAgencyRejectActivity
import com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation.ShareQrCodeDialog
import com.ld.sport.ui.me.exchange.ExchangeActivity
import com.ld.sport.ui.me.invite.CustomerServiceActivity
import com.ld.sport.ui.me.invite.DepositWithdrawalsActivity
import com.ld.sport.ui.me.invite.InviteFriendsActivity
import com.ld.sport.ui.me.personalinformation.MessageCenterActivity
import com.ld.sport.ui.me.personalinformation.PersonalInfoActivity
import com.ld.sport.ui.me.rebate.ReportFormActivity
import com.ld.sport.ui.me.rebate.SelfHelpRebateActivity
import com.ld.sport.ui.me.security_center.AccountManageActivity
import com.ld.sport.ui.me.security_center.SafeCenterActivity
import com.ld.sport.ui.me.sponsor.SponsorActivity
import com.ld.sport.ui.me.transactions.TransactionsRecordActivity
import com.ld.sport.ui.me.vip.VipActivity
import com.ld.sport.ui.recharge_withdrawal.RechargeListActivity
import com.ld.sport.ui.recharge_withdrawal.WithdrawalListActivity
import com.ld.sport.ui.sport.matchresult.MatchResultActivity
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.CacheDataManager
import com.ld.sport.ui.utils.CopyUtils
import com.ld.sport.ui.utils.removeZero
import com.ld.sport.ui.utils.LodingUtils
import com.ld.sport.ui.utils.NoDoubleClickUtils
import com.ld.sport.ui.utils.SelectCoinUtils
import com.ld.sport.ui.utils.ShakeUtils
import com.ld.sport.ui.widget.RightChargeCashCoinView
import com.ld.sport.ui.widget.TipsFragmentDialog
import com.luck.picture.lib.tools.SPUtils
import com.luck.picture.lib.tools.ToastUtils
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.fragment_me.*

import me.leolin.shortcutbadger.ShortcutBadger

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Fragment for the account tab; every view field comes from the synthetic fragment_me layout, so
 * view code only works between onViewCreated and onDestroyView.
 */
class MeFragment : BaseFragment() {
    // Requests whose answers write to the views; dropped with the views.
    private val disposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflates without attaching; the fragment manager adds the view to the container itself.
        return inflater.inflate(R.layout.fragment_me, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registration happens here and unregistration in onDestroyView, so the @Subscribe
        // handlers below can touch views only while they exist.
        EventBus.getDefault().register(this)
        // The end drawer (the coin list) is locked closed so a swipe cannot open it; ll_coin opens
        // it in code instead.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        initView()
        initListener()
    }

    private fun initView() {
        // Shows "V" plus the installed versionName, e.g. "V2.3.1".
        tv_version.text = "V" + requireActivity().packageManager.getPackageInfo(requireActivity().packageName, 0).versionName
        //是否登录
        if (AppSPUtils.getInstance().isLogin()) {
            //已登录
            ll_logined.visibility = View.VISIBLE
            // initView runs again after the eye toggle, logout and login events, so each branch
            // sets both the shown and the hidden groups rather than relying on the layout
            // defaults.
            ll_vip_logined.visibility = View.VISIBLE
            ll_logout.visibility = View.VISIBLE
            tv_vip_level.visibility = View.VISIBLE
            tv_to_login.visibility = View.GONE
            ll_vip_no_login.visibility = View.GONE

            // The stored "eye" flag picks the icon; the same flag makes selectCoin replace the
            // balance with asterisks.
            if (!AppSPUtils.getInstance().getBoolean("eye")) {
                iv_eye.setImageResource(R.drawable.icon_me_eye1)
            } else {
                iv_eye.setImageResource(R.drawable.icon_me_eye2)
            }
        } else {
            //未登录
            ll_logined.visibility = View.GONE
            ll_logout.visibility = View.GONE
            ll_vip_logined.visibility = View.GONE
            tv_to_login.visibility = View.VISIBLE
            ll_vip_no_login.visibility = View.VISIBLE
            tv_vip_level.visibility = View.GONE
        }
        // Sponsor and theme rows, each with its divider view, are shown only when the global flags
        // allow them; isShowTopic is compared as the string "1".
        if (Constants.isSponsor) {
            ll_sponsor.visibility = View.VISIBLE
            view_sponsor.visibility = View.VISIBLE
        } else {
            ll_sponsor.visibility = View.GONE
            view_sponsor.visibility = View.GONE
        }
        if (Constants.isShowTopic == "1") {
            ll_theme_style.visibility = View.VISIBLE
            view_theme_style.visibility = View.VISIBLE
        } else {
            ll_theme_style.visibility = View.GONE
            view_theme_style.visibility = View.GONE
        }


        // All three VIP bars get the theme colour before queryVip sets any progress on them.
        setProgressBarBackground(progressBar)
        setProgressBarBackground(progressBar1)
        setProgressBarBackground(progressBar2)

        // Highlights the current night-mode choice so it matches AppCompatDelegate's state after a
        // rebuild.
        refreshMode()
    }

    /**
     * Recolours the progress layer of a bar's LayerDrawable with Constants.overallColor.
     */
    private fun setProgressBarBackground(progressView: ProgressBar) {
        // A progressDrawable that is not a LayerDrawable, or has no progress layer that is a
        // ScaleDrawable, makes the non-null cast on the next statement throw.
        val layerDrawable = progressView.progressDrawable as? LayerDrawable
        // mutate() gives this layer its own drawable state, so recolouring one bar does not
        // recolour other bars built from the same resource.
        val scaleDrawable: ScaleDrawable =
            layerDrawable?.findDrawableByLayerId(android.R.id.progress)?.mutate() as ScaleDrawable
        val gradientDrawable = scaleDrawable.drawable as GradientDrawable
        // Color.parseColor needs a form such as "#RRGGBB" or "#AARRGGBB"; any other string throws
        // IllegalArgumentException.
        gradientDrawable.setColor(Color.parseColor(Constants.overallColor))
        // Reassigns the drawable so the bar picks up the change: the full layer list from Lollipop
        // on, only the scaled progress layer below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            progressView.progressDrawable = layerDrawable

        } else {
            progressView.progressDrawable = scaleDrawable

        }

    }

    /**
     * Exactly one of the three mode labels gets white text and the bg_cb222f_12 background, and
     * the other two get grey text and no background. FOLLOW_SYSTEM and UNSPECIFIED both select
     * "auto". Any other mode value leaves the labels unchanged.
     */
    private fun refreshMode() {
        if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_NO) {
            tv_daytime.setTextColor(resources.getColor(R.color.white))
            tv_at_night.setTextColor(resources.getColor(R.color.color_999999))
            tv_auto.setTextColor(resources.getColor(R.color.color_999999))
            tv_daytime.setBackgroundResource(R.drawable.bg_cb222f_12)
            tv_at_night.setBackgroundResource(0)
            tv_auto.setBackgroundResource(0)

        } else if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
            tv_daytime.setTextColor(resources.getColor(R.color.color_999999))
            tv_at_night.setTextColor(resources.getColor(R.color.white))
            tv_auto.setTextColor(resources.getColor(R.color.color_999999))
            tv_daytime.setBackgroundResource(0)
            tv_at_night.setBackgroundResource(R.drawable.bg_cb222f_12)
            tv_auto.setBackgroundResource(0)

        } else if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM || AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_UNSPECIFIED) {
            tv_daytime.setTextColor(resources.getColor(R.color.color_999999))
            tv_at_night.setTextColor(resources.getColor(R.color.color_999999))
            tv_auto.setTextColor(resources.getColor(R.color.white))
            tv_daytime.setBackgroundResource(0)
            tv_at_night.setBackgroundResource(0)
            tv_auto.setBackgroundResource(R.drawable.bg_cb222f_12)
        }
    }


    /**
     * Holds what the next ll_load tap will do: true expands the extra rows, false collapses them.
     */
    var oftenOpen = false
    /**
     * Sets the initial state of each setting row and attaches every click handler; it runs once
     * per view, from onViewCreated.
     */
    private fun initListener() {

        // Both exchange entries are shown or hidden together from the global isExchange flag.
        if (Constants.isExchange) {
            ll_exchange1.visibility = View.VISIBLE
            ll_exchange.visibility = View.VISIBLE
        } else {
            ll_exchange1.visibility = View.GONE
            ll_exchange.visibility = View.GONE
        }




        // Vibration defaults to on when the key has never been written.
        val isOpenVibration = AppSPUtils.getInstance().getBoolean("vibration", true)
        if (isOpenVibration) {
            iv_vibration.setImageResource(R.drawable.icon_setting_open)
        } else {
            iv_vibration.setImageResource(R.drawable.icon_setting_close)
        }

        //切换昼夜间模式
        tv_daytime.setOnClickListener {
            // Each mode label calls ShakeUtils first, then drops taps that NoDoubleClickUtils
            // reports as too fast.
            ShakeUtils.shake(requireActivity())
            if (NoDoubleClickUtils.isFastClick()) return@setOnClickListener
            // Only acts when the mode changes, so tapping the already-selected label writes
            // nothing.
            if (AppCompatDelegate.getDefaultNightMode() != AppCompatDelegate.MODE_NIGHT_NO) {
                // The choice is saved as "1" day, "2" night or "3" auto in SPUtils under
                // "nightMode", then applied and re-highlighted.
                SPUtils.getInstance().put("nightMode", "1")
                toggleNightModeWithAnimation(AppCompatDelegate.MODE_NIGHT_NO)
                refreshMode()
            }

        }

        tv_at_night.setOnClickListener {
            ShakeUtils.shake(requireActivity())
            if (NoDoubleClickUtils.isFastClick()) return@setOnClickListener
            if (AppCompatDelegate.getDefaultNightMode() != AppCompatDelegate.MODE_NIGHT_YES) {
                SPUtils.getInstance().put("nightMode", "2")
                toggleNightModeWithAnimation(AppCompatDelegate.MODE_NIGHT_YES)
                refreshMode()
            }
        }

        tv_auto.setOnClickListener {
            ShakeUtils.shake(requireActivity())
            if (NoDoubleClickUtils.isFastClick()) return@setOnClickListener
            // Auto counts as already selected for both FOLLOW_SYSTEM and UNSPECIFIED, matching
            // refreshMode.
            if (AppCompatDelegate.getDefaultNightMode() != AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM && AppCompatDelegate.getDefaultNightMode() != AppCompatDelegate.MODE_NIGHT_UNSPECIFIED) {
                SPUtils.getInstance().put("nightMode", "3")
                toggleNightModeWithAnimation(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                refreshMode()
            }
        }

        iv_vibration.setOnClickListener {
            // Reads the flag fresh (default true), stores its inverse, then shows the icon for the
            // new value.
            val isOpenVibration = AppSPUtils.getInstance().getBoolean("vibration", true)
            AppSPUtils.getInstance().put("vibration", !isOpenVibration)
            // ShakeUtils.shake is called only when the setting is being switched on.
            if (!isOpenVibration) {
                ShakeUtils.shake(requireActivity())
                iv_vibration.setImageResource(R.drawable.icon_setting_open)
            } else {
                iv_vibration.setImageResource(R.drawable.icon_setting_close)
            }
        }

        ll_language.setOnClickListener {
            ShakeUtils.shake(requireActivity())
            startActivity(Intent(requireActivity(), SelectLanguageActivity::class.java))
        }

        ll_sponsor.setOnClickListener {
            ShakeUtils.shake(requireActivity())
            startActivity(Intent(requireActivity(), SponsorActivity::class.java))
        }

        // Refreshes the coin list's selection before toggling the end drawer open or closed.
        ll_coin.setOnClickListener {
            right_coin.showSelectedCoin()
            if (!mDrawerLayout.isDrawerOpen(GravityCompat.END)) {
                AppSPUtils.getInstance().isLogin()
                mDrawerLayout.openDrawer(GravityCompat.END)
            } else {

                mDrawerLayout.closeDrawer(GravityCompat.END)
            }
        }

        iv_personal_info.setOnClickListener {
            //判断是否登录
            if (!AppSPUtils.getInstance().isLoginAndShowDialog(requireActivity())) return@setOnClickListener
            // Like the rows below, this waits for isLoginAndShowDialog to pass, so a logged-out
            // user sees its dialog instead of the screen.
            ShakeUtils.shake(requireActivity())
            startActivity(Intent(requireActivity(), PersonalInfoActivity::class.java))
        }

        ll_report.setOnClickListener {
            //判断是否登录
            if (!AppSPUtils.getInstance().isLoginAndShowDialog(requireActivity())) return@setOnClickListener
            ShakeUtils.shake(requireActivity())
            startActivity(Intent(requireActivity(), ReportFormActivity::class.java))
        }

        //注单记录
        ll_transaction_records.setOnClickListener {
            //判断是否登录
            if (!AppSPUtils.getInstance().isLoginAndShowDialog(requireActivity())) return@setOnClickListener
            ShakeUtils.shake(requireActivity())
            startActivity(Intent(requireActivity(), TransactionsRecordActivity::class.java))
        }

        //存款取款记录
        ll_deposit_withdrawals.setOnClickListener {
            //判断是否登录
            if (!AppSPUtils.getInstance().isLoginAndShowDialog(requireActivity())) return@setOnClickListener
            ShakeUtils.shake(requireActivity())
            startActivity(Intent(requireActivity(), DepositWithdrawalsActivity::class.java))
        }

        //邀请好友
        rl_invite_friends.setOnClickListener {
            //判断是否登录
            if (!AppSPUtils.getInstance().isLoginAndShowDialog(requireActivity())) return@setOnClickListener
            ShakeUtils.shake(requireActivity())
            startActivity(Intent(requireActivity(), InviteFriendsActivity::class.java))
        }

        //Login
        tv_login.setOnClickListener {
            startActivity(Intent(requireActivity(), LoginActivity::class.java))
        }

        tv_to_login.setOnClickListener {
            startActivity(Intent(requireActivity(), LoginActivity::class.java))
        }

        tv_register.setOnClickListener {
            startActivity(Intent(requireActivity(), RegisterActivity::class.java))
        }

        //存款
        ll_recharge.setOnClickListener {
            //判断是否登录
            if (!AppSPUtils.getInstance().isLoginAndShowDialog(requireActivity())) return@setOnClickListener
            ShakeUtils.shake(requireActivity())
            RechargeListActivity.startRechargeListActivity(requireActivity())
        }

        //提款
        ll_withdrawal.setOnClickListener {
            //判断是否登录
            if (!AppSPUtils.getInstance().isLoginAndShowDialog(requireActivity())) return@setOnClickListener
            ShakeUtils.shake(requireActivity())
            WithdrawalListActivity.startWithdrawalListActivity(requireActivity())
        }

        //返水
        ll_rebate.setOnClickListener {
            //判断是否登录
            if (!AppSPUtils.getInstance().isLoginAndShowDialog(requireActivity())) return@setOnClickListener
            ShakeUtils.shake(requireActivity())
            startActivity(Intent(requireActivity(), SelfHelpRebateActivity::class.java))
        }

        //额度转换
        ll_exchange.setOnClickListener {
            //判断是否登录
            if (!AppSPUtils.getInstance().isLoginAndShowDialog(requireActivity())) return@setOnClickListener
            ShakeUtils.shake(requireActivity())
            startActivity(Intent(requireActivity(), ExchangeActivity::class.java))
        }

        //安全中心
        ll_safe_setting_layout.setOnClickListener {
            //判断是否登录
            if (!AppSPUtils.getInstance().isLoginAndShowDialog(requireActivity())) return@setOnClickListener
            ShakeUtils.shake(requireActivity())
            startActivity(Intent(requireActivity(), SafeCenterActivity::class.java))
        }

        ll_bussiness_cooperation.setOnClickListener {

            // Business cooperation needs a login, then asks the server which cooperation screen to
            // open (see businessAgent).
            if (!AppSPUtils.getInstance().isLoginAndShowDialog(requireActivity())) return@setOnClickListener
            ShakeUtils.shake(requireActivity())

            businessAgent()
        }

        //vip
        tv_vip_details.setOnClickListener {
            //判断是否登录
            if (!AppSPUtils.getInstance().isLoginAndShowDialog(requireActivity())) return@setOnClickListener
            ShakeUtils.shake(requireActivity())
            startActivity(Intent(requireActivity(), VipActivity::class.java))
        }
        //体育注单
        ll_order_record.setOnClickListener {
            //判断是否登录
            if (!AppSPUtils.getInstance().isLoginAndShowDialog(requireActivity())) return@setOnClickListener
            ShakeUtils.shake(requireActivity())
            startActivity(Intent(requireActivity(), FBBetOrderActivity::class.java))
        }
        //判断是否登陆
        ll_vip_no_login.setOnClickListener {
            // Only triggers the login check and its dialog; a logged-in user gets no further
            // action here.
            if (!AppSPUtils.getInstance().isLoginAndShowDialog(requireActivity())) return@setOnClickListener
        }

        //站内信
        inner_message.setOnClickListener {
            ShakeUtils.shake(requireActivity())
            startActivity(Intent(requireActivity(), MessageCenterActivity::class.java))
        }
        // The header icon and the help row both open CustomerServiceActivity; neither needs a
        // login.
        iv_customer_service.setOnClickListener {
            startActivity(Intent(requireActivity(), CustomerServiceActivity::class.java))
        }
        //联系客服
        ll_helper_center.setOnClickListener {
            ShakeUtils.shake(requireActivity())
            startActivity(Intent(requireActivity(), CustomerServiceActivity::class.java))
        }
        //赛果
        ll_match_result.setOnClickListener {
            ShakeUtils.shake(requireActivity())
            startActivity(Intent(requireActivity(), MatchResultActivity::class.java))
        }
        //更新
        ll_updata.setOnClickListener {
            ShakeUtils.shake(requireActivity())
            // Runs the version check with three callbacks: a page code passed on to event with a
            // "code" map, a toast when already up to date, and an error flag that is ignored.
            CheckVersionDialogUtils.checkVersion(
                requireActivity(),
                childFragmentManager,
                { page: String? ->
                    hashMapOf<String, Any?>("code" to page).apply {
                        event(page, this)
                    }
                },
                { isAlreadyNewVersion: Boolean ->
                    if (isAlreadyNewVersion) {
                        // The toast shows only when the check reports the installed build is the
                        // newest.
                        ToastUtils.s(requireActivity(), LanguageManager.getString(R.string.current_newest_version))
                    }
                }
            ) { showError: Boolean? -> }
        }
        //银行卡管理
        ll_bind_car.setOnClickListener {
            ShakeUtils.shake(requireActivity())
            //判断是否登录
            if (!AppSPUtils.getInstance().isLoginAndShowDialog(requireActivity())) return@setOnClickListener
            startActivity(Intent(requireActivity(), AccountManageActivity::class.java))
        }

        // Flips the stored "eye" flag (default false), then redraws the balance and the header so
        // the masked state and the icon follow it.
        iv_eye.setOnClickListener {
            //保存选择状态
            val isCheck = !AppSPUtils.getInstance().getBoolean("eye", false)
            AppSPUtils.getInstance().put("eye", isCheck)
            // selectCoin applies the new flag by writing "******" over the balance when masking is
            // on.
            selectCoin(Constants.seleceCoin)
            initView()
        }


        // Logout asks for confirmation in a dialog with only the bottom button.
        ll_logout.setOnClickListener {
            // On confirm it clears the stored balance, the login state and the cached VIP names,
            // then resets the balance, coin list and layout, and finally opens LoginActivity.
            // initView must run after logout() so it sees the logged-out state.
            val tipsFragmentDialog = TipsFragmentDialog(
                msg = LanguageManager.getString(R.string.logout_tips),
                leftValue = "",
                rightValue = "",
                bottomText = LanguageManager.getString(R.string.confirm),
                callBack = {
                    AppSPUtils.getInstance().removeBalance()
                    AppSPUtils.getInstance().logout()
                    Constants.vipName.clear()
                    SelectCoinUtils.setViewData(requireContext(), tv_balance, iv_currency, false)
                    selectCoin(Constants.seleceCoin)
                    right_coin.setCoinData(Constants.allCooin)
                    initView()
                    startActivity(Intent(requireActivity(), LoginActivity::class.java))
                })
            // Left button hidden and logout icon shown; the dialog is attached to this fragment's
            // child manager.
            tipsFragmentDialog.setIvImageResource(R.drawable.icon_logout)
            tipsFragmentDialog.setLeftViewVisibility(View.GONE)
            tipsFragmentDialog.show(childFragmentManager, "")
        }
        //清除缓存
        ll_clean_cache.setOnClickListener {

            // Clearing the cache also confirms first; the cancel label sits on the right button
            // and the left one is hidden.
            val tipsFragmentDialog = TipsFragmentDialog(msg = LanguageManager.getString(R.string.confirm_clean_cache),
                leftValue = "",
                rightValue = LanguageManager.getString(R.string.cancle),
                bottomText = LanguageManager.getString(R.string.confirm),
                callBack = {
                    CacheDataManager.clearAllCache(requireActivity())
                    ToastUtils.s(requireActivity(), LanguageManager.getString(R.string.cache_is_empty))
                })
            tipsFragmentDialog.setLeftViewVisibility(View.GONE)
            tipsFragmentDialog.show(childFragmentManager, "")
        }
        //分享APP
        ll_share.setOnClickListener {
            // Opens the share dialog with no login check.
            val shareQrCodeDialog = ShareQrCodeDialog()
            shareQrCodeDialog.show(childFragmentManager, "")
        }

        //自动报表
        iv_auto_bask.setOnClickListener {
            //判断是否登录
            if (!AppSPUtils.getInstance().isLoginAndShowDialog(requireActivity())) return@setOnClickListener
            // Auto-report toggles on the server first; the icon changes only after the server
            // accepts it (see updateAutoBask).
            autobask()
        }





        //设置时区
        ll_time_zone.setOnClickListener {


            // Uses context, not requireActivity, to build the intent; the time-zone screen reports
            // back through ModityTimeZoneEventMessage.
            startActivity(Intent(context, SettingTimeZoneActivity::class.java))
        }

        // Shows a small popup under the tapped row explaining the level rule; its text depends on
        // the tag that queryVip set.
        ll_up_level_tips.setOnClickListener {
            // A fast repeated tap is ignored so two popups do not stack.
            if (NoDoubleClickUtils.isFastClick()) return@setOnClickListener
            val pm = PopupWindow(requireActivity())
            val contentView =
                LayoutInflater.from(requireActivity()).inflate(R.layout.layout_popup_user_num, null)
            //升级和降级
            if (it.tag != null && it.tag.toString().equals("2")) {
                // Tag "2" is set by queryVip when vipStatus is not "1"; that case shows
                // up_level_tips_me.
                contentView.findViewById<TextView>(com.miuz.cjzadxw.R.id.tv).text =
                    String.format(LanguageManager.getString(R.string.up_level_tips_me))
            } else {
                // Any other tag, including "1" or no tag before queryVip has run, shows
                // suspend_level_tips.
                contentView.findViewById<TextView>(com.miuz.cjzadxw.R.id.tv).text =
                    String.format(LanguageManager.getString(R.string.suspend_level_tips))
            }

            pm.contentView = contentView
            pm.width = ViewGroup.LayoutParams.WRAP_CONTENT
            pm.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // A transparent background together with outside-touchable and focusable lets a tap
            // outside the popup dismiss it.
            pm.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            pm.isOutsideTouchable = true
            pm.isFocusable = true
            // Anchored under the row with no offset.
            pm.showAsDropDown(it, 0, 0)
        }

        //点击加载更多
        ll_load.setOnClickListener {
            // The click right after this handler is set runs it once with oftenOpen false, so the
            // extra rows start hidden and the label reads "load more".
            ll_more.visibility = if (oftenOpen) View.VISIBLE else View.GONE
            tv_load_more.text = if (oftenOpen) LanguageManager.getString(R.string.game_type_load_retract)
            else LanguageManager.getString(R.string.game_type_load_more)
            // The arrow turns 180 degrees while the rows are expanded and returns to 0 when
            // collapsed.
            iv_load_more.rotation = if (oftenOpen) 180F else 0F
            // Flipped after use, so the next tap does the opposite.
            oftenOpen = !oftenOpen

            ll_load.visibility = View.VISIBLE
        }

        //点击收缩
        ll_load.performClick()

        // Both calls read stored settings, so they show the saved auto-report flag and the saved
        // language and time zone when the view is built.
        refreshAutoBask()
        initLanguageView()


    }







    /**
     * Asks the server for the user's cooperation state and opens the matching business screen;
     * each destination gets the same five contact fields.
     */
    private fun businessAgent() {
        TicketControllerLoader.getInstance()
            .queryIsCooperate()
            .subscribe(object :
                ErrorHandleSubscriber<BusinessAgentBean>(RxErrorHandler.newInstance(activity)) {
                // Added to the shared disposables so onDestroyView cancels the request before
                // views are gone.
                override fun onSubscribe(d: Disposable) { disposables.add(d) }

                override fun onNext(t: BusinessAgentBean) {
                    // isCooperate "1" means the status code decides the screen; any other value
                    // goes straight to BusinessAgencyHomeActivity.
                    if (t.isCooperate == "1") {
                        // "0" or "4" opens the apply form, "1" the apply screen, "3" the rejection
                        // screen; any other status opens nothing.
                        when (t.cooperateStatus) {
                            "0", "4" -> {
                                ApplyCooperationActivity.startApplyCooperationActivity(requireContext(),t.eMail,t.businessQq,t.businessSkype,t.telegarm,t.whatsapp)
                            }
                            "1" -> {
                                BusinessAgencyApplyActivity.startBusinessAgencyApplyActivity(requireContext(),t.eMail,t.businessQq,t.businessSkype,t.telegarm,t.whatsapp)
                            }
                            "3" -> {
                                BusinessAgencyRejectActivity.startBusinessAgencyRejectActivity(requireContext(),t.eMail,t.businessQq,t.businessSkype,t.telegarm,t.whatsapp)
                            }
                            else -> {
                            }
                        }
                    } else {
                            startActivity(
                                Intent(
                                    activity,
                                    BusinessAgencyHomeActivity::class.java
                                )
                            )
                    }
                }

                // Dismisses the loading indicator on completion and on error alike.
                override fun onComplete() {
                    LodingUtils.dissmiss()
                }

                override fun onError(e: Throwable) {
                    LodingUtils.dissmiss()
                    // After dismissing, the base class passes the error to its RxErrorHandler.
                    super.onError(e)
                }
            })
    }












    /**
     * Refreshes data only when a user is logged in and this tab is the visible one; a hidden tab
     * waits for onHiddenChanged instead.
     */
    override fun onResume() {
        super.onResume()
        // Runs four independent requests: unread count, balance, profile details and VIP data.
        if (AppSPUtils.getInstance().isLogin() && !isHidden) {
            setZhanneixTips()
            getBalance()
            queryDetail()
            queryVip()
        }

    }

    /**
     * Loads VIP levels, fills the name cache and drives the three VIP progress bars.
     */
    private fun queryVip() {
        TicketControllerLoader.getInstance()
            .queryVip()
            .subscribe(object :
                ErrorHandleSubscriber<BaseResponse<UserVipBaen>>(RxErrorHandler.newInstance(activity)) {
                override fun onSubscribe(d: Disposable) { disposables.add(d) }

                override fun onNext(userVipBaenBaseResponse: BaseResponse<UserVipBaen>) {
                    // Caches each level's name keyed by its number as a string, e.g. level 3 →
                    // "3"; logout clears this map.
                    userVipBaenBaseResponse.data.list.forEach {
                        Constants.vipName[it.vipLevel.toString()] = it.vipName
                    }
                    val userVipBaen = userVipBaenBaseResponse.data
                    val userVipBaenList = userVipBaen.list
                    // Matches the user's level against the list; with no match, the first entry is
                    // used for the label.
                    var currentUserVipBaen = userVipBaenList.find { it.vipLevel == userVipBaen.vipLevel }
                    if (currentUserVipBaen == null) {
                        currentUserVipBaen = userVipBaen.list[0]
                    }
                    // Targets come from list[vipLevel], or list[vipLevel − 1] when vipLevel equals
                    // the list size. With 5 levels, level 2 reads list[2] and level 5 reads
                    // list[4].
                    val maxVipBaen =
                        userVipBaen.list[if (userVipBaen.vipLevel == userVipBaen.list.size) userVipBaen.vipLevel - 1 else userVipBaen.vipLevel]
                    tv_vip_level.text = currentUserVipBaen.vipName
                    // Each value is a percentage of its target, e.g. bet 300 against a target of
                    // 1200 gives 25.0. A zero target gives Infinity, or NaN when both are zero;
                    // setProgress handles both.
                    var betAmount = userVipBaen.betAmount.toDouble() * 100 / maxVipBaen.betAmount.toDouble()
                    var dayAmount = userVipBaen.depositAmount.toDouble() * 100 / maxVipBaen.depositAmount.toDouble()
                    var monthBetAmount: Double
                    // vipStatus "1" shows the up-level time and tags the tips row "1"; any other
                    // status shows the down-level time and tags it "2".
                    if (userVipBaen.vipStatus == "1") {//升级
                        tv_bet_amount_right.text =
                            LanguageManager.getString(R.string.up_level_time) + ":" + userVipBaen.promotionTime
                        // The monthly bar is the month's bet as a percentage of relegationAmount.
                        monthBetAmount = userVipBaen.monthBetAmount.toDouble() * 100 / userVipBaen.relegationAmount.toDouble()
                        ll_up_level_tips.tag = "1"
                        tv_up_level.text = LanguageManager.getString(R.string.level_betting_tow_tips)
                    } else {//降级
                        tv_bet_amount_right.text =
                            LanguageManager.getString(R.string.down_level_time) + ":" + userVipBaen.promotionTime
                        monthBetAmount = userVipBaen.monthBetAmount.toDouble() * 100 / userVipBaen.relegationAmount.toDouble()
                        ll_up_level_tips.tag = "2"
                        tv_up_level.text = LanguageManager.getString(R.string.level_experience_me)
                    }
                    // The three bars show bet progress, monthly bet progress and deposit progress,
                    // in that order.
                    setProgress(betAmount, progressBar, ll_progress, tv_progress)
                    setProgress(monthBetAmount, progressBar1, ll_progress1, tv_progress1)
                    setProgress(dayAmount, progressBar2, ll_progress2, tv_progress2)
                    // At level 1 with an undefined monthly percentage, the monthly marker stays
                    // invisible.
                    if (userVipBaenBaseResponse.data.vipLevel == 1 && monthBetAmount.toString().equals("NaN")) ll_progress1.visibility = View.INVISIBLE
                }

                override fun onComplete() {

                }
            })


    }

    /**
     * Sets a bar's value, its percentage label and the position of the floating marker above it.
     */
    private fun setProgress(progress: Double, progressBarView: ProgressBar, ll: LinearLayout, tv: TextView) {
        var progressTemp = progress
        var leveInt = progressTemp.toInt()
        var isProgressGone = false
        // NaN becomes 0 with the marker hidden.
        if (progressTemp.toString().equals("NaN")) {
            leveInt = 0
            progressTemp = 0.0
            isProgressGone = true
        }
        // 100 or more, including Infinity, is capped at 100 with the marker hidden.
        if (progressTemp >= 100) {
            leveInt = 100
            progressTemp = 100.0
            isProgressGone = true
        }
        // Anything under 0.01, negatives included, shows 0 with the marker hidden; the marker is
        // visible only for 0.01 to just under 100.
        if (progressTemp < 0.01) {
            isProgressGone = true
            leveInt = 0
            progressTemp = 0.0
        }
        if (isProgressGone) {
            ll.visibility = View.INVISIBLE
        } else {
            ll.visibility = View.VISIBLE
            val layoutParams: FrameLayout.LayoutParams = ll.layoutParams as FrameLayout.LayoutParams
            // Centres the marker on the fill's end using whole percents: a 400 px bar at 37.6
            // gives 400 × 37 / 100 = 148, minus half of a 40 px marker gives a margin of 128.
            val width = progressBarView.width * progressTemp.toInt() / 100
            layoutParams.marginStart = width - (ll.width / 2)
            ll.layoutParams = layoutParams
        }

        // The bar takes the whole-number percent (37 above), while the label keeps two decimals.
        progressBarView.progress = leveInt
        // Formats to at most two decimals through Constants.getDecimalFormat, passes the result
        // through removeZero and appends "%".
        tv.text = Constants.getDecimalFormat(2).format(progressTemp).removeZero() + "%"
    }

    /**
     * Loads the profile, fills the header, stores the profile in AppSPUtils and may force a
     * password change or phone binding.
     */
    private fun queryDetail() {
        TicketControllerLoader.getInstance()
            .queryUserDetails()
            .subscribe(object :
                ErrorHandleSubscriber<UserInfoDetailsBean>(RxErrorHandler.newInstance(activity)) {
                override fun onSubscribe(d: Disposable) { disposables.add(d) }

                override fun onError(e: Throwable) {
                    super.onError(e)
                }

                override fun onNext(userInfoDetailsBean: UserInfoDetailsBean) {
                    tv_name.text = userInfoDetailsBean.nickName
                    AppSPUtils.getInstance().saveUserInfo(userInfoDetailsBean)

                    // Glide is tied to the activity; if it has already gone, the avatar is
                    // skipped.
                    activity?.let {
                        Glide.with(it)
                            .load(Constants.img_array[userInfoDetailsBean.avatar - 1])
                            .into(requireView().findViewById<ImageView>(R.id.iv_personal_info))
                    }

                    // A required password change comes first; phone binding is opened only when no
                    // password change is pending, so one response raises at most one of them.
                    if (userInfoDetailsBean.isUpdatePW) {
                        val modifyPasswordFragmentDialog = ModifyPasswordFragmentDialog { }
                        modifyPasswordFragmentDialog.show((context as FragmentActivity).supportFragmentManager, "")
                    } else if (userInfoDetailsBean.isBindPhone) {
                        var intent = Intent(context, BindOrVerifyPhoneActivity::class.java)
                        // isForceBind tells the bind screen the step is compulsory.
                        intent.putExtra("isForceBind", true)
                        startActivity(intent)
                    }

                    // The invite code appears as "ID:<code>" and the row is shown only once
                    // details have loaded.
                    tv_add_game_day.text = "ID:${userInfoDetailsBean.inviteCode}"

                    ll_id.visibility = View.VISIBLE
                    // The listener is reset on each load so a copy always uses the latest invite
                    // code.
                    ll_id.setOnClickListener {
                        CopyUtils.copyData(context, userInfoDetailsBean.inviteCode)
                    }
                }

                override fun onComplete() {

                }
            })
    }

    /**
     * Sets the auto-report icon from the stored "isAutoBask" flag, comparing it to the string "1".
     */
    internal fun refreshAutoBask() {
        val isAutoBask = AppSPUtils.getInstance().getString("isAutoBask") == "1"
        if (isAutoBask) {
            requireView().findViewById<ImageView>(R.id.iv_auto_bask).setImageResource(R.drawable.icon_setting_close)
        } else
            requireView().findViewById<ImageView>(R.id.iv_auto_bask).setImageResource(R.drawable.icon_setting_open)
    }

    /**
     * Shows the stored GMT label and the name that LanguageUtil.languageMap gives for
     * Constant.LANGUAGE; a missing key yields null text.
     */
    fun initLanguageView() {

        tv_time_zone.text = AppSPUtils.getInstance().getString("timezone_gmt")
        tv_language.text = LanguageUtil.languageMap.get(Constant.LANGUAGE)
    }

    private fun autobask() {
        // Any value other than "1", including an unset key, sends "1"; "1" sends "2".
        val isAutoBask = AppSPUtils.getInstance().getString("isAutoBask")
        if (isAutoBask == "1") {
            updateAutoBask("2")
        } else updateAutoBask("1")
    }

    /**
     * Sends the new auto-report value to the server and stores it locally only after onNext, so a
     * failed request leaves the flag and icon as they were.
     */
    private fun updateAutoBask(bask: String) {
        val personalInfoRequestBean = PersonalInfoRequestBean().apply {
            setIsAutoBask(bask)
        }
        TicketControllerLoader.getInstance()
            .updateBaseMember(personalInfoRequestBean)
            .subscribe(object :
                ErrorHandleSubscriber<BaseResponse<*>>(RxErrorHandler.newInstance(activity)) {
                override fun onSubscribe(d: Disposable) { disposables.add(d) }

                override fun onNext(t: BaseResponse<*>) {
                    AppSPUtils.getInstance().put("isAutoBask", bask)
                    refreshAutoBask()
                }

                override fun onComplete() {

                }
            })
    }

    private fun getBalance() {
        // Coin data is loaded by SelectCoinUtils; the view lookup is null-safe, so a result that
        // arrives after the view is gone is dropped.
        SelectCoinUtils.getCoinData(requireActivity()){
            view?.findViewById<RightChargeCashCoinView>(R.id.right_coin)?.setCoinData(it)
        }
    }

    /**
     * Fetches the unread message count and updates the red badge text, its visibility and the
     * launcher badge.
     */
    private fun setZhanneixTips() {
        TicketControllerLoader.getInstance()
            .queryReadMessage()
            .subscribe(object :
                ErrorHandleSubscriber<BaseResponse<Int>>(RxErrorHandler.newInstance(activity)) {
                override fun onSubscribe(d: Disposable) { disposables.add(d) }

                override fun onError(e: Throwable) {
                    super.onError(e)
                }

                override fun onNext(inboxBeans: BaseResponse<Int>) {
                    // Counts of 100 or more show "99+"; smaller counts show the number itself.
                    if (inboxBeans.data!! >= 100) {
                        requireView().findViewById<TextView>(R.id.tv_zhanneix_tips).text = "99+"
                    } else {
                        requireView().findViewById<TextView>(R.id.tv_zhanneix_tips).text = inboxBeans.data.toString()
                    }
                    // Zero hides the badge entirely.
                    if (inboxBeans.data == 0) {
                        requireView().findViewById<TextView>(R.id.tv_zhanneix_tips).visibility = View.GONE
                    } else {
                        requireView().findViewById<TextView>(R.id.tv_zhanneix_tips).visibility = View.VISIBLE
                    }
                    setBadgerNumer(inboxBeans.data)
                }

                override fun onComplete() {

                }
            })
    }

    /**
     * Makes this fragment instance post the unread notification at most once.
     */
    var isFirst: Boolean = true

    //Notification
    fun setBadgerNumer(num: Int) {
        // A zero count clears the launcher badge every time, even after the first notification.
        if (num == 0) {
            ShortcutBadger.removeCount(requireActivity())
            return
        }
        // After the first non-zero count, later counts change nothing here, including the launcher
        // badge number.
        if (!isFirst) {
            return
        }
        // The flag is cleared before the version check, so below Android O the first non-zero
        // count is spent without posting anything.
        isFirst = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channel id and name are the application id with a suffix; creating a channel that
            // already exists is allowed, so this can repeat across instances.
            val channel = NotificationChannel(
                BuildConfig.APPLICATION_ID + "notification_channel", BuildConfig.APPLICATION_ID + "Notification",
                NotificationManager.IMPORTANCE_HIGH
            ) // 创建通知通道
            channel.description = BuildConfig.APPLICATION_ID + "notification_channel" // 设置通道描述
            channel.enableLights(true) // 是否开启指示灯
            channel.enableVibration(true) // 是否开启震动
            channel.setShowBadge(true)
            val notificationManager = ContextCompat.getSystemService(
                requireActivity(), NotificationManager::class.java
            )
            notificationManager?.createNotificationChannel(channel) // 注册通知通道
            // Tapping the notification opens MessageCenterActivity; FLAG_UPDATE_CURRENT replaces
            // the extras of any matching pending intent.
            val pendingIntent = PendingIntent.getActivity(
                requireActivity(), 0, Intent(requireActivity(), MessageCenterActivity::class.java),
                PendingIntent.FLAG_UPDATE_CURRENT
            )
            // Built on the same channel id created just above; the notification id is the current
            // time modulo 10000, so it falls in 0 to 9999.
            val notification = NotificationCompat.Builder(
                requireActivity(), BuildConfig.APPLICATION_ID + "notification_channel"
            )
                .setSmallIcon(R.drawable.icon_app) // 设置通知图标
                .setContentTitle(LanguageManager.getString(R.string.unread_message)) // 设置通知标题
                .setContentText(LanguageManager.getString(R.string.unread_message_content)) // 设置通知内容
                .setPriority(NotificationCompat.PRIORITY_MAX) // 设置通知优先级为最大优先级
                .setContentIntent(pendingIntent) // 设置通知点击跳转意图
                .setAutoCancel(true) // 设置点击后自动取消通知
                .build()

            // 显示通知
            notificationManager?.notify((System.currentTimeMillis() % 10000).toInt(), notification)
            // The launcher badge is set to the unread count only on Android O and above.
            ShortcutBadger.applyCount(requireActivity(), num)
        }
    }

    /**
     * Runs on the main thread for each CoinBean post, and is also called directly after the eye
     * toggle and logout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun selectCoin(bundle: CoinBean) {
        // Writes the selected coin's balance and icon first; masking then overwrites only the
        // text.
        SelectCoinUtils.setViewData(requireActivity(), tv_balance, iv_currency, false)
        // When the eye flag is on, the balance reads "******".
        if (AppSPUtils.getInstance().getBoolean("eye")) {
            tv_balance.text = "******"
        }
        right_coin.notifyDataSetChanged()
    }

    /**
     * A balance-refresh event reloads coin data into the drawer's coin list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshBlance(refresh: RefreshBlanceEventMessage) {
        SelectCoinUtils.getCoinData(requireActivity()){
            view?.findViewById<RightChargeCashCoinView>(R.id.right_coin)?.setCoinData(it)
        }
    }

    /**
     * Posted after the time zone changes, so the label updates without waiting for a resume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshLanguageView(refresh: ModityTimeZoneEventMessage) {
        initLanguageView()
    }

    /**
     * On a login-state change the layout is rebuilt first, then the same requests as onResume run
     * when logged in.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(bundle: LoginEventMessage) {
        initView()
        if (AppSPUtils.getInstance().isLogin()) {
            setZhanneixTips()
            getBalance()
            // Also posts AmountInMessage so other subscribers can refresh their amounts.
            if (AppSPUtils.getInstance().isLogin()) EventBus.getDefault().post(AmountInMessage())
            queryDetail()
            queryVip()
        }

    }

    /**
     * Unregisters and cancels here, not in onDestroy, because every handler writes to views that
     * die with this view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        // clear() cancels pending requests but keeps the container usable for the next view.
        disposables.clear()
    }

    /**
     * Only sets AppCompat's default night mode; AppCompat then recreates running activities to
     * apply it.
     */
    fun toggleNightModeWithAnimation(newMode: Int) {
        AppCompatDelegate.setDefaultNightMode(newMode)
    }

    /**
     * Opens MainActivity with a slide from the right; the transition must be set right after
     * startActivity to apply.
     */
    fun startActivityWithEnterAnimation() {
        startActivity(Intent(requireActivity(), MainActivity::class.java))
        requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    /**
     * Finishes the host activity with the reverse slide; the transition must follow finish to take
     * effect.
     */
    fun finishActivityWithExitAnimation() {
        requireActivity().finish()
        requireActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    /**
     * When the tab becomes visible while logged in, only the balance and profile are reloaded; the
     * unread count and VIP data refresh on resume or login.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden && AppSPUtils.getInstance().isLogin()) {
            getBalance()
            queryDetail()
        }
    }
}
