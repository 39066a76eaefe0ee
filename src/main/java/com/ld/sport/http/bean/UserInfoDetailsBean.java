/*
 * Member details from queryUserDetails. isUpdatePW decides whether the password pop-up step shows
 * its dialog.
 */
package com.ld.sport.http.bean;

public class UserInfoDetailsBean {
    public String nickName;
    public int avatar;
    public boolean isUpdatePW;
    public boolean isBindPhone;
    public String createTime;
    public String currentTime;
    public String inviteCode;
}
