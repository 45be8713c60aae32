/*
 * Same OverScroller wrapper as its parent, except that computeScroll advances the scroller exactly
 * once per call, with no extra final pass.
 */
package com.solretro.yyt.service.choosephotos.photoview.scroller;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class IcsScroller extends GingerbreadScroller {

    public IcsScroller(Context context) {
        super(context);
    }

    @Override
    public boolean computeScroll() {
        return scroller.computeScrollOffset();
    }
}
