/*
 * Body of the member update request. Gson writes the private field, and it leaves the field out
 * while it is null.
 */
package com.ld.sport.http.bean;

public class PersonalInfoRequestBean {
    private String isAutoBask;

    public void setIsAutoBask(String isAutoBask) {
        this.isAutoBask = isAutoBask;
    }
}
