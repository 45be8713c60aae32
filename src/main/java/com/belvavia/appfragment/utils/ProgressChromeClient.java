/*
 * Mirrors a WebView's loading progress on a ProgressBar with range 0 to 100. The bar is shown
 * while loading and removed from layout once progress reaches 100.
 */
package com.belvavia.appfragment.utils;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * 让ProgressBar就陪伴着WebView，并能实时更新加载进度
 */
public class ProgressChromeClient extends WebChromeClient {

    private ProgressBar progressBar;

    public ProgressChromeClient(ProgressBar progressBar) {
        this.progressBar = progressBar;
        progressBar.setMax(100);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (progressBar == null) {
            super.onProgressChanged(view, newProgress);
        }
        if (newProgress < 100) {
            if (progressBar.getVisibility() == View.INVISIBLE) {
                progressBar.setVisibility(View.VISIBLE);
            }
            progressBar.setProgress(newProgress);
        } else {
            progressBar.setProgress(100);
            progressBar.setVisibility(View.GONE);
        }
        // Both branches still pass the progress on to WebChromeClient's default handling.
        super.onProgressChanged(view, newProgress);
    }
}
