// Stand-in for the JPush SDK (cn.jpush.android.api), written for this project.
// Only the members the app calls are here; nothing leaves the process.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A push service that accepts every alias: setAlias posts callback.gotResult(0, alias, null) to the
 * main looper (no tags are set by this call).
 */
public final class JPushInterface {
    private JPushInterface() {
    }

    /**
     * This stub always reports code 0; JPush can report failure codes.
     */
    public static void setAlias(Context context, final String alias, final TagAliasCallback callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(0, alias, null);
                }
            });
        }
    }
}
