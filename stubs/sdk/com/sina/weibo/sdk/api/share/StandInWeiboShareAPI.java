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
 * sendRequest is kept in {@link #sentRequests} and accepted (returns true); it sends no replies.
 * Tests call {@link #reset()} between cases.
 */
public class StandInWeiboShareAPI implements IWeiboShareAPI {
    /** Every request passed to either sendRequest, oldest first, across all instances. */
    public static final List<SendMultiMessageToWeiboRequest> sentRequests = new ArrayList<>();

    StandInWeiboShareAPI() {
    }

    /** The most recent request passed to sendRequest, or null. */
    public static SendMultiMessageToWeiboRequest lastRequest() {
        return sentRequests.isEmpty() ? null : sentRequests.get(sentRequests.size() - 1);
    }

    public static void reset() {
        sentRequests.clear();
    }

    @Override
    public boolean registerApp() {
        return true;
    }

    /** No reply ever arrives, so there is nothing to hand to the handler. */
    @Override
    public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
        return false;
    }

    @Override
    public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request) {
        // Only records the request. The SDK would pass it to the Weibo app or its web page.
        sentRequests.add(request);
        return true;
    }

    @Override
    public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request, AuthInfo authInfo,
            String token, WeiboAuthListener listener) {
        sentRequests.add(request);
        return true;
    }
}
