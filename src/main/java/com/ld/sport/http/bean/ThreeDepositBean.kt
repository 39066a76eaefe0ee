package com.ld.sport.http.bean

/** A deposit channel; list holds its protocols where it has them. */
class ThreeDepositBean(
    val id: String? = null, val showName: String? = null, val usdtType: String? = null, val bankName: String? = null,
    val limitsText: String? = null, val preferential: String? = null, val logoUrl: String? = null,
    val list: List<ThreeDepositBean>? = null
)
