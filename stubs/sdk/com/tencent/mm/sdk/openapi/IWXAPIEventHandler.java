// Stand-in for the WeChat SDK (com.tencent.mm.sdk), written for this project.
// Only the members the app calls are here; nothing leaves the process.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
