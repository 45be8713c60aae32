package com.solretro.yyt.base;

import android.os.Bundle;

/**
 * The app's web page screen: the about-us web view (title, progress, error view with refresh, the
 * page's script bridge), opened with the page's address under "myurl".
 */
public class WebViewActivity extends com.solretro.yyt.mine.setting.aboutUs.webview.WebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate so the about-us screen finds the address under "url".
        getIntent().putExtra("url", getIntent().getStringExtra("myurl"));
        super.onCreate(savedInstanceState);
    }
}
