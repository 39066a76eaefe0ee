package com.ld.sport;

public final class BuildConfig
{
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String APPLICATION_ID = "com.miuz.cjzadxw";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "kcai";
    public static final boolean LOG_DEBUG = false;
    public static final int VERSION_CODE = 230;
    public static final String VERSION_NAME = "2.2.0113";
}
