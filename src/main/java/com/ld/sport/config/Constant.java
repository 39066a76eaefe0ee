/*
 * Process-wide mutable settings. TicketControllerLoader reads CURRENCY_TYPE each time
 * queryDepositCurrency is called.
 */
package com.ld.sport.config;

public class Constant {
    public static String CURRENCY_TYPE = "";
    public static String LANGUAGE = "zh_CN";
}
