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
 * is kept in {@link #sentRequests}, every app id given to registerApp in {@link #registeredApps},
 * and getWXAppSupportAPI reports {@link #setSupportedApi} (0 by default, meaning WeChat is not
 * installed). A reply that WeChat starts an app's screen with is read from the intent's extras, as
 * the SDK reads it, and handed to the handler. Tests call {@link #reset()} between cases.
 */
public class StandInWXAPI implements IWXAPI {
    /** The extra naming the kind of a reply (5: a payment's result), as the SDK writes it. */
    public static final String COMMAND_TYPE = "_wxapi_command_type";
    /** The extra holding a reply's error code (0 done, -1 failed, -2 cancelled by the user). */
    public static final String ERR_CODE = "_wxapi_baseresp_errcode";

    /** Every request passed to sendReq, oldest first, across all instances. */
    public static final List<BaseReq> sentRequests = new ArrayList<>();
    /** Every app id passed to registerApp, oldest first. */
    public static final List<String> registeredApps = new ArrayList<>();

    private static int supportedApi;

    StandInWXAPI() {
    }

    /** Sets the level getWXAppSupportAPI returns; 0 means WeChat is not installed. */
    public static void setSupportedApi(int level) {
        supportedApi = level;
    }

    public static void reset() {
        sentRequests.clear();
        registeredApps.clear();
        supportedApi = 0;
    }

    @Override
    public boolean registerApp(String appId) {
        registeredApps.add(appId);
        return true;
    }

    /** Hands the reply the intent carries to the handler's onResp; an intent naming no kind of reply is none. */
    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        final int type = intent == null ? 0 : intent.getIntExtra(COMMAND_TYPE, 0);
        if (type == 0) {
            return false;
        }
        // Every nonzero type becomes a plain reply for onResp. The SDK builds that kind's reply
        // class and sends requests from WeChat to onReq.
        BaseResp resp = new BaseResp() {
            @Override
            public int getType() {
                return type;
            }
        };
        resp.errCode = intent.getIntExtra(ERR_CODE, 0);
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
