// Stand-in for the WeChat SDK (com.tencent.mm.sdk), written for this project.
// Only the members the app calls are here; nothing leaves the process.
package com.tencent.mm.sdk.modelbase;

/** A reply from WeChat; getType says which kind of reply it is. */
public abstract class BaseResp {
    public int errCode;

    public abstract int getType();
}
