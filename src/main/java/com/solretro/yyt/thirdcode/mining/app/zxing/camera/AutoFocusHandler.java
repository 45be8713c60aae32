/*
 * Turns a camera auto-focus callback into a delayed Handler message. bind stores the target
 * Handler and message id. The next onAutoFocus posts the focus result there and then drops the
 * Handler, so bind must be called again before each focus cycle to receive another message.
 */
package com.solretro.yyt.thirdcode.mining.app.zxing.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class AutoFocusHandler implements Camera.AutoFocusCallback {
    private static final String tag;

    private static final long AUTO_FOCUS_INTERVAL_MS = 1500L;

    private Handler handler;
    private int messageId;

    static {
        tag = "a";
    }

    AutoFocusHandler() {
    }

    void bind(Handler handler, int message) {
        this.handler = handler;
        this.messageId = message;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (handler != null) {
            // The message's what is the bound messageId, and its obj is the success flag boxed as
            // a Boolean.
            Message messageTo = handler.obtainMessage(messageId, Boolean.valueOf(success));
            // Deliver the focus result after AUTO_FOCUS_INTERVAL_MS; the handler is used only once.
            handler.sendMessageDelayed(messageTo, AUTO_FOCUS_INTERVAL_MS);
            // Once cleared, a later callback without a fresh bind only writes the debug log line
            // below.
            handler = null;
        } else {
            Log.d(tag, "Got auto-focus callback, but no handler for it");
        }
    }
}
