/*
 * Cooperation status and business contact channels, returned by queryIsCooperate. Gson fills the
 * public fields by name.
 */
package com.ld.sport.http.bean;

public class BusinessAgentBean {
    public String isCooperate;
    public String cooperateStatus;
    public String eMail;
    public String businessQq;
    public String businessSkype;
    public String telegarm;
    public String whatsapp;
}
