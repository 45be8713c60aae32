/*
 * Shows a single web page titled by the "title" extra, or an empty-state panel when the "url"
 * extra is the literal "no". WebViewObject, built over the WebView, progress bar and error view,
 * does the loading and error display, and the back button only finishes the screen.
 */
package com.solretro.yyt.service.cloudHospital.hosoitalMain.hospMainDetail;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solretro.yyt.R;
import com.solretro.yyt.base.BaseActivity;
import com.solretro.yyt.utils.WebViewObject;

public class MainDetailAct extends BaseActivity {

    WebView webView;

    private WebViewObject webViewObject;

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.button_back:
                finish();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_detail);
        TextView titleView = (TextView) findViewById(R.id.textview_title);
        // A failure here is swallowed so that the rest of the screen still gets built.
        try {
            titleView.setText(getIntent().getStringExtra("title"));
        } catch (Exception e) {
        }
        findViewById(R.id.button_back).setOnClickListener(this);

        webView = (WebView) findViewById(R.id.newWeb);
        ProgressBar myProgressBar = (ProgressBar) findViewById(R.id.myProgressBar);
        webViewObject = new WebViewObject(webView,myProgressBar,findViewById(R.id.ll_error_view));
        webViewObject.setErrorRefresh(findViewById(R.id.btn_refresh));

        // The url extra must be present, because equals is called on it directly; any value other
        // than "no" is loaded as the page address.
        if(!getIntent().getStringExtra("url").equals("no")){
            webViewObject.loadUrl(getIntent().getStringExtra("url"));
        }else{
            ((TextView) findViewById(R.id.tv_empty_tips)).setText("暂无医院"+getIntent().getStringExtra("title"));
            findViewById(R.id.rl_empty).setVisibility(View.VISIBLE);
        }


    }
}
