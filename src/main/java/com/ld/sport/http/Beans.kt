/*
 * Response shapes for deposit data. RechargeBean, which queryDepositCurrency returns, holds the
 * ordinary deposit options and the USDT ones, and either list may be null.
 */
package com.ld.sport.http

class Beans {
    class PlateformBgUrlBean
    class DepositBean(val label: String = "", val depositType: String = "")
    class RechargeBean(val deposit: List<DepositBean>? = null, val usdtDeposit: ArrayList<UsdtDepositBean>? = null)
    class UsdtDepositBean(val usdtName: String = "", val limitsText: String? = null, val preferential: String? = null)
    data class jointDepositBean(val label: String, val depositType: String)
}
