// Stand-in for the Weibo SDK (com.sina.weibo.sdk), written for this project.
// Only the members the app calls are here; nothing leaves the process.
package com.sina.weibo.sdk.api.share;

import android.content.Context;

public final class WeiboShareSDK {
    private WeiboShareSDK() {
    }

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        // appKey is ignored here; the SDK keeps it for registering and sending.
        return new StandInWeiboShareAPI();
    }
}
