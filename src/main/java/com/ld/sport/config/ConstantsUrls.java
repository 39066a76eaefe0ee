/*
 * Endpoint addresses: line-lookup URLs on two hosts, the API base that
 * RetrofitServiceSplashManager uses, a web page URL, spare portals and JSON files on storage
 * hosts. APPTYPE, appColor and update_time are non-final, so they can be reassigned at runtime.
 */
package com.ld.sport.config;

public class ConstantsUrls {
    public static String update_time="2023-04-23";
    /*
     * 网络请求地址
     */

    public static String APPTYPE = "22";

    /**
     * This pair and the SPARE_URL pair use the same two hosts and path and differ only in the last
     * segment, 1 versus 0.
     */
    public static final String NEW_SPARE_URL = "https://appapi.line-one.example/getLine/app/1";
    public static final String NEW_SPARE_URL1 = "https://api.line-two.example/getLine/app/1";

    public static final String SPARE_URL = "https://appapi.line-one.example/getLine/app/0";
    public static final String SPARE_URL1 = "https://api.line-two.example/getLine/app/0";

    //拿api的地址
    public static final String BASE_URL = "https://www.main-site.example";
    //网页的地址
    public static final String web_url="https://api.line-two.example/getLine/app/2";

    //下面为备用地址
    //api备用地址
    public static final String SPARE_BASE_URL_1 = "https://portal-a.spare-one.example";
    public static final String SPARE_BASE_URL_2 = "https://portal.spare-two.example";
    public static final String SPARE_BASE_URL_3 = "https://portal.spare-three.example";
    public static final String SPARE_BASE_URL_4 = "https://portal-b.spare-one.example";
    //OSS地址
    public static final String SPARE_OSS_URL = "https://line-app.spare-one.example/line/app/app-api.json";
    /**
     * These and SPARE_OSS_URL name an app-api.json file on three different hosts.
     */
    public static final String SPARE_OSS_URL1 = "https://line-app.storage-one.example/line/app-api.json";
    public static final String SPARE_OSS_URL2 = "https://line-web.storage-two.example/line/app/app-api.json";
    //网页地址
    public static final String SPARE_WEB_URL_1 = "https://www.main-site.example";


    public static String appColor = "#919191";



}
