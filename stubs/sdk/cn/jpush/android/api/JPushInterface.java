// Stand-in for the JPush SDK (cn.jpush.android.api), written for this project.
// Only the members the app calls are here; nothing leaves the process.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A push service that only remembers the alias. setAlias keeps it in {@link #alias} at once and
 * posts callback.gotResult(0, alias, null) to the main looper (no tags are set by this call).
 * Tests call {@link #reset()} between cases.
 */
public final class JPushInterface {
    /** The alias from the last setAlias call, or null. */
    public static String alias;

    private JPushInterface() {
    }

    public static void setAlias(Context context, final String alias, final TagAliasCallback callback) {
        JPushInterface.alias = alias;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(0, alias, null);
                }
            });
        }
    }

    public static void reset() {
        alias = null;
    }
}
