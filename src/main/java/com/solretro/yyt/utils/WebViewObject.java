/*
 * The constructor configures the WebView and its clients. A failed flag is shared between the
 * client callbacks and the public methods: a main-frame load error or showError sets it and swaps
 * in the error view. onPageFinished brings the page back only while the flag is clear, and loadUrl
 * and the refresh button clear it before loading again.
 */
package com.solretro.yyt.utils;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.belvavia.appfragment.utils.ProgressChromeClient;

/**
 * Runs a screen's web view: scripts on, pages kept inside the view, the progress bar following the
 * load, and the error view shown instead of the page when a load fails, with a button that loads
 * the page again.
 */
public class WebViewObject {
    private final WebView webView;
    private final View errorView;
    /**
     * WebView also calls onPageFinished after a failed load. Without this flag the page would
     * replace the error view right after it was shown.
     */
    private boolean failed;

    @SuppressLint("SetJavaScriptEnabled")
    public WebViewObject(WebView webView, ProgressBar progressBar, View errorView) {
        this.webView = webView;
        this.errorView = errorView;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebChromeClient(new ProgressChromeClient(progressBar));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link in this same view and returning true keeps navigation inside
                // the view instead of handing the URL to a browser.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Failures of sub-resources such as images or scripts are ignored; a failure of
                // the page itself shows the error view.
                if (request.isForMainFrame()) {
                    showError();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (!failed) {
                    WebViewObject.this.errorView.setVisibility(View.GONE);
                    WebViewObject.this.webView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public void loadUrl(String url) {
        failed = false;
        webView.loadUrl(url);
    }

    /** Shows the error view in place of the page. */
    public void showError() {
        failed = true;
        webView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    public void setErrorRefresh(View refreshButton) {
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is cleared before reload so that the next onPageFinished shows the
                // page, unless the reload fails again.
                failed = false;
                errorView.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                webView.reload();
            }
        });
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public void addJavascriptInterface(Object bridge) {
        // Page scripts reach the bridge object under the global name injectedObject.
        webView.addJavascriptInterface(bridge, "injectedObject");
    }
}
