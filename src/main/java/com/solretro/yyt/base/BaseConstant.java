package com.solretro.yyt.base;

import android.os.Environment;

import java.io.File;

/**
 * Addresses of the web pages the app opens, and the app's own folders.
 */
public class BaseConstant {
    /** A relative page path, URL-encoded, is appended to this. */
    public static String baseWebViewUrl;
    public static String hospitalUrl;
    public static String deptUrl;
    public static String messageDetail;
    public static String myscan;
    public static String obstetrics;
    public static String vaccinate;
    public static String communityHealth;
    public static String life;
    public static String getCommunityOrganizaWeekDetail;
    public static String guideDetail;
    public static String open_id = "YOUR_APP_ID";
    /** Hospitals whose cards are bound through the open API. */
    public static String[] newhospid = {"H0001", "H0002"};
    /** The download address of a newer version; empty while there is none. */
    public static String updateurl = "";
    /** 1 while the optional update may still be offered once. */
    public static int isshow = 1;
    public static int hasNoViewChat;

    static {
        // Runs once, when the class is first touched, so every address is set before any field is
        // read.
        initUrl();
    }

    /** Sets the page addresses on the service host. */
    public static void initUrl() {
        // hospitalUrl and deptUrl carry no host, unlike every other address set here.
        String host = "https://service.example/";
        baseWebViewUrl = host + "yyt/page?path=";
        hospitalUrl = "mobileApp/hospital/index?hospitalCode=";
        deptUrl = "mobileApp/register/doctorList?hospitalId=";
        messageDetail = host + "mobileApp/message/detail?userId=";
        myscan = host + "mobileApp/scan/index";
        obstetrics = host + "mobileApp/obstetrics/index";
        vaccinate = host + "mobileApp/vaccinate/index";
        communityHealth = host + "mobileApp/community/index";
        life = host + "mobileApp/life/index";
        getCommunityOrganizaWeekDetail = host + "mobileApp/community/weekDetail";
        guideDetail = host + "mobileApp/guide/detail";
    }

    /** The app's folder, ending in "/"; made when missing. */
    public static String getAppPath() {
        // The result of mkdirs is not checked: an existing folder is fine, and the path, e.g.
        // "<external storage>/yyt/", is returned either way.
        File dir = new File(Environment.getExternalStorageDirectory(), "yyt");
        dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }

    public static File getAppPicFile() {
        // Builds on getAppPath, so the yyt folder is made first.
        File dir = new File(getAppPath(), "pic");
        dir.mkdirs();
        return dir;
    }
}
