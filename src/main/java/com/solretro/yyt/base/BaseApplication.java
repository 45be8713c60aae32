package com.solretro.yyt.base;

import android.app.Application;

/**
 * The manifest's application: keeps the instance that the request queue, the album helper and the
 * presenters built outside an activity use as their context.
 */
public class BaseApplication extends Application {
    private static BaseApplication applicationInstance;

    public static BaseApplication getApplicationInstance() {
        return applicationInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        applicationInstance = this;
    }
}
