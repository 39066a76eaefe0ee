/*
 * The member's VIP state, with one row per level in list. Every constructor parameter has a
 * default, so Kotlin adds a no-argument constructor, and a field missing from the JSON keeps its
 * default.
 */
package com.ld.sport.http.bean

class UserVipBaen(
    val list: List<ListBean> = emptyList(), val vipLevel: Int = 0, val betAmount: String = "0", val depositAmount: String = "0",
    val monthBetAmount: String = "0", val relegationAmount: String = "0", val vipStatus: String = "", val promotionTime: String = ""
) {
    class ListBean(val vipLevel: Int = 0, val vipName: String = "", val betAmount: String = "0", val depositAmount: String = "0")
}
