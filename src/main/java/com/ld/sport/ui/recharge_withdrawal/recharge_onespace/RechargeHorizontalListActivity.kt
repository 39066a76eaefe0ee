/*
 * Shows the deposit screen as a row of titled tabs over a ViewPager, with one page per deposit
 * channel that queryDepositCurrency returns. onCreate first binds the MagicIndicator navigator to
 * the pager. getData then fetches the channels, fills depositlists with the tab labels and builds
 * a matching page list, so title i and page i always describe the same channel. Later coin
 * selections rerun getData, which removes the previous pages from the fragment manager and
 * installs a fresh adapter. The static Constants.selectConnenctRechage is cleared when the screen
 * is destroyed, and a WithdrawalWaitEventMessage closes the screen.
 */
package com.ld.sport.ui.recharge_withdrawal.recharge_onespace

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.Beans
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.CoinBean
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.http.eventbus.WithdrawalWaitEventMessage
import com.ld.sport.ui.base.BaseDrawerActivity
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.NoDoubleClickUtils
import com.ld.sport.ui.widget.TitleRightCoinView
import kotlinx.android.synthetic.main.activity_recharge_horizontal_list.*
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RechargeHorizontalListActivity : BaseDrawerActivity() {


    /**
     * Replaced on every successful load; the field keeps pointing at the current adapter so the
     * next load can find its pages and remove them.
     */
    private var fragmentAdapter = FragmentPagerAdapter(supportFragmentManager)
    /**
     * Tab labels read by the navigator's getCount and getTitleView; this list must stay the same
     * length and order as the page list handed to the adapter.
     */
    var depositlists: ArrayList<Beans.jointDepositBean> = ArrayList()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText(LanguageManager.getString(R.string.recharge))
        findViewById<TitleRightCoinView>(R.id.trcv).getHeadPicView()
            ?.visibility = View.GONE
        // Must run before getData, because onNext calls magic_indicator.navigator to rebuild the
        // titles.
        initMagicIndicatorType()
        getData()


    }

    fun getData() {
        TicketControllerLoader.getInstance().queryDepositCurrency()
            .subscribeWith(object : ErrorHandleSubscriber<Beans.RechargeBean>(RxErrorHandler.newInstance(this@RechargeHorizontalListActivity)) {
                override fun onNext(bank: Beans.RechargeBean) {
                    // Cleared so that a repeated load does not append a second set of tabs after
                    // the first.
                    depositlists.clear()
                    val mFargmentArray = ArrayList<Fragment>()
                    bank.deposit?.forEach {
                        depositlists.add(Beans.jointDepositBean(label = it.label, depositType = it.depositType))
                        // Types "0" and "5" get the bank page and every other type gets the
                        // generic page; for example, types "0", "2", "5" yield bank, other, bank.
                        if (it.depositType == "0" || it.depositType == "5") {
                            mFargmentArray.add(BankReachargeFragment(it.depositType))
                        } else {
                            mFargmentArray.add(OtherReachargeFragment(it.depositType))
                        }
                    }

                    // A non-empty USDT list adds one last tab, labelled with the dc string and
                    // typed "USDT", whose page receives the whole list; a null or empty list adds
                    // nothing.
                    bank.usdtDeposit?.let {
                        if (it.isNotEmpty()) {
                            depositlists.add(Beans.jointDepositBean(label = LanguageManager.getString(
                                R.string.dc), depositType = "USDT"))
                            mFargmentArray.add(DCReachargeFragment(it))
                        }
                    }
                    // Each load swaps in a new adapter, so pages from an earlier coin are never
                    // reused; as destroyItem keeps pages, the old ones leave the manager here.
                    supportFragmentManager.beginTransaction().apply { fragmentAdapter.fargments.filter { it.isAdded }.forEach { remove(it) } }.commitNowAllowingStateLoss()
                    fragmentAdapter = FragmentPagerAdapter(supportFragmentManager)
                    fragmentAdapter.setData(mFargmentArray)
                    viewpager.adapter = fragmentAdapter
                    // Rebuilds the title views from the refilled depositlists, then puts both the
                    // indicator and the pager back on the first tab without animation.
                    magic_indicator.navigator.notifyDataSetChanged()
                    magic_indicator.onPageSelected(0)
                    viewpager.setCurrentItem(0, false)
                }

                override fun onError(t: Throwable) {
                    super.onError(t)
                }

                override fun onComplete() {}
            })
    }

    /**
     * 初始化 MagicIndicator
     */
    private fun initMagicIndicatorType() {
        // Titles get no indicator line because getIndicator returns null; the selected tab is
        // shown only through titleTv.isSelected, which the change listener toggles.
        val commonNavigator = CommonNavigator(this)
        commonNavigator.isSkimOver = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return depositlists.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val commonPagerTitleView = CommonPagerTitleView(context)
                val view = LayoutInflater.from(context).inflate(R.layout.layout_recharge_title, null)//自己的布局文件
                commonPagerTitleView.setContentView(view)

                val titleTv = view.findViewById<TextView>(com.miuz.cjzadxw.R.id.tv_title)
                // index is the tab position, so depositlists must already hold at least index + 1
                // entries when the navigator builds this title.
                titleTv.text=depositlists[index].label

                commonPagerTitleView.onPagerTitleChangeListener = object : CommonPagerTitleView.OnPagerTitleChangeListener {
                    override fun onSelected(index: Int, totalCount: Int) {
                        titleTv.isSelected = true
                    }

                    override fun onDeselected(index: Int, totalCount: Int) {
                        titleTv.isSelected = false
                    }

                    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {}

                    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {}
                }
                // Tapping a title pages the ViewPager, and ViewPagerHelper.bind below carries page
                // changes back to the indicator.
                commonPagerTitleView.setOnClickListener {
                    viewpager.currentItem = index
                }
                return commonPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                return null
            }
        }
        magic_indicator.navigator = commonNavigator
        ViewPagerHelper.bind(magic_indicator, viewpager)
    }


    /**
     * Pages come from a list that setData replaces whole; because getItemPosition returns
     * POSITION_NONE, notifyDataSetChanged treats every existing page as gone and asks getItem
     * again.
     */
    inner class FragmentPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
        var fargments: ArrayList<Fragment> = ArrayList<Fragment>()
        fun setData(fargments: ArrayList<Fragment>) {
            this.fargments = fargments
            notifyDataSetChanged()
        }

        override fun getItem(position: Int): Fragment {
            return fargments[position]
        }

        override fun getCount(): Int {
            return fargments.size
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            //保持为空，不销毁页面
        }

        override fun getItemPosition(`object`: Any): Int {
            return POSITION_NONE
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_recharge_horizontal_list
    }

    /**
     * Any WithdrawalWaitEventMessage, handled on the main thread, closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(bundle: WithdrawalWaitEventMessage) {
        finish()
    }

    /**
     * The first selectCoin call is skipped because onCreate has already loaded the data; each
     * later call reloads the tabs for the newly chosen coin.
     */
    private var isFirst = false
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun selectCoin(bundle: CoinBean) {
        super.selectCoin(bundle)
        if (isFirst) {
            getData()
        } else {
            isFirst = true
        }
    }

    companion object {
        /**
         * Returns early on a fast repeat tap. Otherwise it queries deposit currencies and starts
         * the activity only when that request emits a result, so an erroring request opens
         * nothing; the activity then queries again in its own getData.
         */
        fun startRechargeListActivity(context: Context) {
            if (NoDoubleClickUtils.isFastClick()) {
                return
            }
            TicketControllerLoader.getInstance().queryDepositCurrency()
                .subscribe(object : ErrorHandleSubscriber<Beans.RechargeBean>(RxErrorHandler.newInstance(context)) {
                    override fun onNext(bean: Beans.RechargeBean) {
                        context.startActivity(Intent(context, RechargeHorizontalListActivity::class.java))
                    }
                })
        }
    }


    /**
     * Resets the shared selected-discount value, so code that reads it after this screen closes
     * finds null.
     */
    override fun onDestroy() {
        super.onDestroy()
        Constants.selectConnenctRechage = null

    }
}
