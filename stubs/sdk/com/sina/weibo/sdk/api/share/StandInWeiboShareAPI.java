// Stand-in for the Weibo SDK (com.sina.weibo.sdk), written for this project.
// Only the members the app calls are here; nothing leaves the process.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

import java.util.ArrayList;
import java.util.List;

/**
 * What WeiboShareSDK.createWeiboAPI returns. It plays the Weibo app: every request given to
 * sendRequest is kept in {@link #sentRequests} and accepted (returns true). Tests call
 * {@link #reset()} between cases.
 */
public class StandInWeiboShareAPI implements IWeiboShareAPI {
    /** Every request passed to either sendRequest, oldest first, across all instances. */
    public static final List<SendMultiMessageToWeiboRequest> sentRequests = new ArrayList<>();
    /** Token string and listener from the last sendRequest that carried auth info, or null. */
    public static String lastToken;
    public static WeiboAuthListener lastAuthListener;
    /** How many times registerApp was called. */
    public static int registerCount;

    private static BaseResponse pendingResponse;

    StandInWeiboShareAPI() {
    }

    /** Queues a reply that the next handleWeiboResponse call gives to its handler. */
    public static void setPendingResponse(BaseResponse response) {
        pendingResponse = response;
    }

    /** The most recent request passed to sendRequest, or null. */
    public static SendMultiMessageToWeiboRequest lastRequest() {
        return sentRequests.isEmpty() ? null : sentRequests.get(sentRequests.size() - 1);
    }

    public static void reset() {
        sentRequests.clear();
        lastToken = null;
        lastAuthListener = null;
        registerCount = 0;
        pendingResponse = null;
    }

    @Override
    public boolean registerApp() {
        registerCount++;
        return true;
    }

    /** Delivers the queued reply, if any, to handler.onResponse; returns whether there was one. */
    @Override
    public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
        BaseResponse response = pendingResponse;
        pendingResponse = null;
        if (response == null || handler == null) {
            return false;
        }
        handler.onResponse(response);
        return true;
    }

    @Override
    public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request) {
        sentRequests.add(request);
        return true;
    }

    @Override
    public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request, AuthInfo authInfo,
            String token, WeiboAuthListener listener) {
        sentRequests.add(request);
        lastToken = token;
        lastAuthListener = listener;
        return true;
    }
}
