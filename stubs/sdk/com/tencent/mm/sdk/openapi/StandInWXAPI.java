// Stand-in for the WeChat SDK (com.tencent.mm.sdk), written for this project.
// Only the members the app calls are here; nothing leaves the process.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

import java.util.ArrayList;
import java.util.List;

/**
 * What WXAPIFactory.createWXAPI returns. It plays the WeChat app: every request given to sendReq
 * is kept in {@link #sentRequests}, and getWXAppSupportAPI reports {@link #setSupportedApi}
 * (0 by default, meaning WeChat is not installed); it sends no replies. Tests call {@link #reset()}
 * between cases.
 */
public class StandInWXAPI implements IWXAPI {
    /** Every request passed to sendReq, oldest first, across all instances. */
    public static final List<BaseReq> sentRequests = new ArrayList<>();

    private static int supportedApi;

    StandInWXAPI() {
    }

    /** Sets the level getWXAppSupportAPI returns; 0 means WeChat is not installed. */
    public static void setSupportedApi(int level) {
        supportedApi = level;
    }

    public static void reset() {
        sentRequests.clear();
        supportedApi = 0;
    }

    @Override
    public boolean registerApp(String appId) {
        return true;
    }

    /** No reply ever arrives, so there is nothing to hand to the handler. */
    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        return false;
    }

    @Override
    public int getWXAppSupportAPI() {
        return supportedApi;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        sentRequests.add(req);
        return true;
    }
}
