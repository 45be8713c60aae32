// Stand-in for the WeChat SDK (com.tencent.mm.sdk), written for this project.
// Only the members the app calls are here; nothing leaves the process.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

import java.util.ArrayList;
import java.util.List;

/**
 * What WXAPIFactory.createWXAPI returns. It plays the WeChat app: every request given to sendReq
 * is kept in {@link #sentRequests}, and getWXAppSupportAPI reports {@link #setSupportedApi}
 * (0 by default, meaning WeChat is not installed). Tests call {@link #reset()} between cases.
 */
public class StandInWXAPI implements IWXAPI {
    /** Every request passed to sendReq, oldest first, across all instances. */
    public static final List<BaseReq> sentRequests = new ArrayList<>();
    /** The app id last passed to registerApp, or null. */
    public static String registeredAppId;

    private static int supportedApi;
    private static BaseResp pendingResponse;

    StandInWXAPI() {
    }

    /** Sets the level getWXAppSupportAPI returns; 0 means WeChat is not installed. */
    public static void setSupportedApi(int level) {
        supportedApi = level;
    }

    /** Queues a reply that the next handleIntent call gives to its handler's onResp. */
    public static void setPendingResponse(BaseResp resp) {
        pendingResponse = resp;
    }

    /** The most recent request passed to sendReq, or null. */
    public static BaseReq lastRequest() {
        return sentRequests.isEmpty() ? null : sentRequests.get(sentRequests.size() - 1);
    }

    public static void reset() {
        sentRequests.clear();
        registeredAppId = null;
        supportedApi = 0;
        pendingResponse = null;
    }

    @Override
    public boolean registerApp(String appId) {
        registeredAppId = appId;
        return true;
    }

    /** Delivers the queued reply, if any, to handler.onResp; returns whether there was one. */
    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        BaseResp resp = pendingResponse;
        pendingResponse = null;
        if (resp == null || handler == null) {
            return false;
        }
        handler.onResp(resp);
        return true;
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
