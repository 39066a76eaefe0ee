/*
 * The latest release as the server reports it; versionCode is compared with this build's code.
 */
package com.ld.sport.http.bean;

public class VersionBean {
    public int versionCode;
    public String versionName;
    public String content;
    public String downloadUrl;
}
