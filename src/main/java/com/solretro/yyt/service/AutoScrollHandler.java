/*
 * Android Handler that only keeps a Context; CycleLayoutPager overrides handleMessage in a
 * subclass.
 */
package com.solretro.yyt.service;

import android.content.Context;
import android.os.Handler;

public class AutoScrollHandler extends Handler
{

    Context context;

    public AutoScrollHandler(Context context)
    {
        this.context = context;
    }
}
