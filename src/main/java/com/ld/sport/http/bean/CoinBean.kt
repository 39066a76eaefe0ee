package com.ld.sport.http.bean

/** A coin the member holds: toFixed is its number of decimals. */
class CoinBean(var name: String = "", var toFixed: Int = 2, var balance: String = "0", var icon: String = "")
