/*
 * Measures the pixel width a message needs in a TextView's current style by setting it as the
 * view's text and measuring without constraints. The text stays set afterwards.
 */
package com.belvavia.appfragment.utils;

import android.view.View;
import android.widget.TextView;

public class TextViewUtils {

    public final static int measureTextWidth ( TextView textView, String message ) {
        textView.setText( message ) ;
        textView.measure( View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED ) ;
        return textView.getMeasuredWidth() ;
    }
}
