/*
 * Recharge tabs that fill the shared fragment_recharge layout's channel list and mark one item as
 * selected through the adapter's selest field. DCReachargeFragment takes its USDT options from its
 * constructor. BankReachargeFragment loads the channels for its deposit type through
 * TicketControllerLoader, and each time a channel is selected it refills a second list with that
 * channel's protocols. OtherReachargeFragment reuses the bank behaviour.
 */
package com.ld.sport.ui.recharge_withdrawal.recharge_onespace

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.ld.sport.R
import com.ld.sport.http.Beans
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.ThreeDepositBean
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import kotlinx.android.synthetic.main.fragment_recharge.*

/** USDT tab: one selectable row per USDT option, the first selected. */
class DCReachargeFragment(private val list: ArrayList<Beans.UsdtDepositBean> = ArrayList()) : Fragment(R.layout.fragment_recharge) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val adapter = IconDCReachargeAdapter()
        // selest is set before the data so that the first bind already marks the first option; an
        // empty list leaves it null with nothing selected.
        adapter.selest = list.firstOrNull()
        adapter.setNewInstance(list)
        adapter.setOnItemClickListener { _, _, i ->
            adapter.selest = adapter.data[i]
            // A full refresh rebinds every row after the selection moves, so both the old and the
            // new selected row are redrawn.
            adapter.notifyDataSetChanged()
        }
        rv_channel.adapter = adapter
    }
}

/** Deposit channels of one type, the first selected, and the selected channel's protocols. */
open class BankReachargeFragment(private val depositType: String = "") : Fragment(R.layout.fragment_recharge) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val channels = IconOtherPassagewayReachargeAdapter()
        val protocols = SelectProtocolAdapter()
        val rvProtocol = rv_protocol
        rv_channel.adapter = channels
        rvProtocol.adapter = protocols
        // select keeps the channel mark, the protocol data and the protocol list's visibility in
        // step. A channel whose list is null or empty hides rv_protocol; any other channel shows
        // it with that list.
        fun select(item: ThreeDepositBean) {
            channels.selest = item
            channels.notifyDataSetChanged()
            protocols.setNewInstance(item.list?.toMutableList())
            rvProtocol.visibility = if (item.list.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        channels.setOnItemClickListener { _, _, i -> select(channels.data[i]) }
        // Channels arrive asynchronously, so until onNext runs both lists are empty and nothing is
        // selected. On an error onNext is not called and the lists stay as they are.
        TicketControllerLoader.getInstance().queryDepositChannels(depositType)
            .subscribe(object : ErrorHandleSubscriber<List<ThreeDepositBean>>(RxErrorHandler.newInstance(context)) {
                override fun onNext(t: List<ThreeDepositBean>) {
                    channels.setNewInstance(t.toMutableList())
                    // An empty response selects nothing, so the protocol list is left unfilled.
                    t.firstOrNull()?.let { select(it) }
                }
            })
    }
}

/**
 * Same loading and selection as the bank tab, under its own class for its own deposit type.
 */
class OtherReachargeFragment(depositType: String = "") : BankReachargeFragment(depositType)
