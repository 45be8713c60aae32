/*
 * A TextView that always reports itself focused, so TextView behaviour that depends on focus, such
 * as marquee scrolling, runs even while another view holds focus.
 */
package com.belvavia.appfragment.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class RunTextView  extends TextView {
    public RunTextView(Context context) {
        super(context);
    }

    public RunTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RunTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isFocused() {
        return true;

    }
}
