package com.solretro.yyt.base;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;

/**
 * Every screen's base: the layouts carry their own title bar, and clicks on views that take this
 * activity as their listener go to onClickEvent.
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this runs first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        onClickEvent(v);
    }

    public abstract void onClickEvent(View v);

    /**
     * The support activity takes every fragment tag for its own fragments; a tag that names a
     * framework fragment (the home tabs' pagers) is left to the framework's fragment manager.
     */
    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        if ("fragment".equals(name)) {
            // Layouts name the class either in a plain class attribute or in android:name.
            String fragment = attrs.getAttributeValue(null, "class");
            if (fragment == null) {
                fragment = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "name");
            }
            try {
                // A class that cannot be loaded falls through to the support handling.
                if (android.app.Fragment.class.isAssignableFrom(Class.forName(fragment))) {
                    // Returning null declines the tag here, leaving it to the other inflation
                    // handlers.
                    return null;
                }
            } catch (ClassNotFoundException e) {
                // left to the support fragments
            }
        }
        return super.onCreateView(name, context, attrs);
    }
}
