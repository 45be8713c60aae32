// Stand-in for the WeChat SDK (com.tencent.mm.sdk), written for this project.
// Only the members the app calls are here; nothing leaves the process.
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
    /** Content carried by a message: text or a web page. */
    public interface IMediaObject {
    }

    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
