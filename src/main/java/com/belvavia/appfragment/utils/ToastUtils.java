/*
 * Shows short or long Android toasts, all gated by the public static flag enabled, which any
 * caller can switch off to silence every method here.
 */
package com.belvavia.appfragment.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * @category Toast工具类
 */
public class ToastUtils {

    /**
     * 是否可以输出
     */
    public static boolean enabled = true;

    public static void showShortToast(Context ctx, int resId) {
        if (enabled)
            Toast.makeText(ctx, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showShortToast(Context ctx, CharSequence text) {
        // Text overloads also skip null or empty text, while resource-id overloads show whatever
        // the id resolves to.
        if (enabled && !TextUtils.isEmpty(text))
            Toast.makeText(ctx, text, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Context ctx, int resId) {
        if (enabled)
            Toast.makeText(ctx, resId, Toast.LENGTH_LONG).show();
    }

    public static void showLongToast(Context ctx, CharSequence text) {
        if (enabled && !TextUtils.isEmpty(text))
            Toast.makeText(ctx, text, Toast.LENGTH_LONG).show();
    }

    public static void show(Context ctx, int resId) {
        showShortToast(ctx, resId);
    }

    /**
     * A String is a CharSequence, so this goes to the text overload and inherits its empty-text
     * check.
     */
    public static void show(Context ctx, String text) {
        showShortToast(ctx, text);
    }
}
