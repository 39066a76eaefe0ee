/*
 * Event message classes. Only LoginEventMessage carries data: logtou, which starts false.
 */
package com.ld.sport.http.eventbus

class LoginEventMessage {
    var logtou = false
}

class ModityTimeZoneEventMessage
class RefreshBlanceEventMessage
class WithdrawalWaitEventMessage
