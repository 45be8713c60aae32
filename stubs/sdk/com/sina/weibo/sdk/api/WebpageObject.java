// Stand-in for the Weibo SDK (com.sina.weibo.sdk), written for this project.
// Only the members the app calls are here; nothing leaves the process.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class WebpageObject {
    public String identify;
    public String title;
    public String description;
    public String actionUrl;
    public String defaultText;

    /**
     * Ignores the bitmap; the SDK compresses it into the object's thumbnail data.
     */
    public void setThumbImage(Bitmap bitmap) {
    }
}
