package com.belvavia.appfragment.utils.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.lang.reflect.Field;

/**
 * A NumberPicker whose selection dividers can take the app's colour.
 */
public class CustomNumberPicker extends NumberPicker {

    public CustomNumberPicker(Context context) {
        super(context);
    }

    public CustomNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * NumberPicker has no setter for the divider, so its private mSelectionDivider is replaced;
     * where the platform refuses that, the divider keeps its own colour.
     */
    public void setNumberPickerDividerColor(NumberPicker numberPicker) {
        try {
            // The field is looked up on NumberPicker, not getClass(), because getDeclaredField
            // sees only the fields a class itself declares.
            Field field = NumberPicker.class.getDeclaredField("mSelectionDivider");
            field.setAccessible(true);
            // The picker passed in is changed, which may be a picker other than this one; the
            // colour appears on its next redraw.
            field.set(numberPicker, new ColorDrawable(Color.parseColor("#1E88E5")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
