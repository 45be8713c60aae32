/*
 * Shows a web page whose address and title come from the starting intent's extras, using
 * WebViewObject for loading, progress and the error view with its refresh button. Pages can call
 * into the app through JsObject to close the screen, or to post a GoToMessageEvent on the default
 * EventBus and close, or to show a dialog that offers to dial a phone number.
 */
package com.solretro.yyt.mine.setting.aboutUs.webview;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solretro.yyt.R;
import com.solretro.yyt.base.BaseActivity;
import com.solretro.yyt.thirdcode.model.GoToMessageEvent;
import com.solretro.yyt.utils.WebViewObject;

import de.greenrobot.event.EventBus;

public class WebViewActivity extends BaseActivity {
    private WebView mWebView;
    /**
     * Created along with the activity on the main thread, so runnables posted to it from
     * JavaScript callbacks run on the UI thread.
     */
    private Handler mHandler = new Handler();
    private WebViewObject mWebViewObject;

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.button_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        // Callers must supply both the url and the title extras, as AbousUsActivity does.
        Bundle bundle = getIntent().getExtras();
        TextView textView = (TextView) findViewById(R.id.textview_title);
        textView.setText(bundle.getString("title"));
        mWebView = (WebView) findViewById(R.id.web);
        ProgressBar myProgressBar = (ProgressBar) findViewById(R.id.myProgressBar);
        View llErrorView = findViewById(R.id.ll_error_view);
        mWebViewObject = new WebViewObject(mWebView, myProgressBar, llErrorView);
        //错误界面刷新按钮
        mWebViewObject.setErrorRefresh(findViewById(R.id.btn_refresh));

        mWebViewObject.loadUrl(bundle.getString("url"));

        findViewById(R.id.button_back).setOnClickListener(this);
        mWebViewObject.addJavascriptInterface(new JsObject());
    }

    /**
     * Methods marked JavascriptInterface can be called from page script, which Android runs on a
     * background thread rather than the UI thread. Each returned string goes back to the calling
     * script.
     */
    class JsObject {
        @JavascriptInterface
        public String appCloseView() {
            finish();
            return "injectedObject";
        }

        @JavascriptInterface
        public String appGoToMessage() {
            EventBus.getDefault().post(new GoToMessageEvent());
            finish();
            return "injectedObject";
        }

        @JavascriptInterface
        public void showDialog() {
            // Building and showing the dialog is posted to mHandler because UI work must happen on
            // the main thread, not on the JavaScript call thread.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    AlertDialog.Builder builder = new AlertDialog.Builder(WebViewActivity.this);
                    builder.setTitle("提示");
                    builder.setMessage("400-555-0100");
                    builder.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // ACTION_DIAL only opens the dialer with the number filled in; the
                            // user still places the call.
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            Uri data = Uri.parse("tel:" + "400-555-0100");
                            intent.setData(data);
                            startActivity(intent);
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }
            });
        }
    }

}
