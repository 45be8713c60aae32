// Stand-in for the Umeng analytics SDK (com.umeng.analytics), written for this project.
// Only the members the app calls are here; nothing is sent anywhere.
package com.umeng.analytics;

import android.content.Context;

/**
 * Takes what the app reports and keeps none of it.
 */
public final class MobclickAgent {
    private MobclickAgent() {
    }

    /**
     * Drops the event; Umeng records and uploads it.
     */
    public static void onEvent(Context context, String eventId) {
    }

    /** Profile sign-in with the user's id. */
    public static void onProfileSignIn(String userId) {
    }

    /** Profile sign-off. */
    public static void onProfileSignOff() {
    }
}
