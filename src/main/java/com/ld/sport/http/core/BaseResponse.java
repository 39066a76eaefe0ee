/*
 * Envelope of the answers TicketService declares; TicketControllerLoader accepts only code 0.
 */
package com.ld.sport.http.core;

public class BaseResponse<T> {
    public int code;
    public String msg;
    public T data;
}
