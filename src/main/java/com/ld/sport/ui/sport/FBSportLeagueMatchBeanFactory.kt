package com.ld.sport.ui.sport

import java.text.SimpleDateFormat

object FBSportLeagueMatchBeanFactory {
    fun date2TimeStamp(date: String?, format: String): Long =
        try { SimpleDateFormat(format).parse(date!!)!!.time } catch (e: Exception) { 0 }
}
