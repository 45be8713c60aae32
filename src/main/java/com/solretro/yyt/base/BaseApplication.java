package com.solretro.yyt.base;

import android.app.Application;

/**
 * The manifest's application: keeps the instance that the request queue, the album helper and the
 * presenters built outside an activity use as their context, and reads the saved login before the
 * splash screen looks at it.
 */
public class BaseApplication extends Application {
    /**
     * Null until onCreate has run; static readers depend on that having happened.
     */
    private static BaseApplication applicationInstance;

    public static BaseApplication getApplicationInstance() {
        return applicationInstance;
    }

    /**
     * Set before initUserInfo runs, so anything it calls can already get the instance.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        applicationInstance = this;
        UserInfo.initUserInfo(this);
    }
}
