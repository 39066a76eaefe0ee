/*
 * One contact entry. ApplyCooperationAdapter turns each entry into a row.
 */
package com.ld.sport.http

class HttpBody {
    data class BusinessAgencyCommunicationDataBean(val icon: Int, val name: String, val text: String, val value: String)
}
