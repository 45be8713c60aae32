// Stand-in for the Weibo SDK (com.sina.weibo.sdk), written for this project.
// Only the members the app calls are here; nothing leaves the process.
package com.sina.weibo.sdk.api.share;

/** A reply from Weibo; errCode 0 is success, 1 cancel, 2 failure. */
public class BaseResponse {
    public int errCode;
}
