// Stand-in for the Umeng analytics SDK (com.umeng.analytics), written for this project.
// Only the members the app calls are here; nothing is sent anywhere.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Records what the app reports. Event ids go to {@link #events} in call order; the profile
 * sign-in is kept in {@link #signedInUserId}. Tests call {@link #reset()} between cases.
 */
public final class MobclickAgent {
    /** Every event id passed to a(Context, String) or onEvent(Context, String), oldest first. */
    public static final List<String> events = new ArrayList<>();
    /** The user id from the last profile sign-in a(String); null before it and after a(). */
    public static String signedInUserId;

    private MobclickAgent() {
    }

    /** Counts an event; the same call as onEvent. */
    public static void a(Context context, String eventId) {
        onEvent(context, eventId);
    }

    public static void onEvent(Context context, String eventId) {
        events.add(eventId);
    }

    /** Profile sign-in with the user's id. */
    public static void a(String userId) {
        signedInUserId = userId;
    }

    /** Profile sign-off. */
    public static void a() {
        signedInUserId = null;
    }

    public static void reset() {
        events.clear();
        signedInUserId = null;
    }
}
