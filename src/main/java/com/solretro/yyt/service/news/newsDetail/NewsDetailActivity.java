/*
 * Shows one news article in a WebView and lets the user share it. onCreate reads "title", "url"
 * and "image" from the launching Intent, starts an asynchronous load of the article thumbnail, and
 * adds a JavaScript bridge that lets the page replace the header title. It then either loads the
 * URL or, when url is "no", switches to an empty-state panel. Tapping the share button creates the
 * WeChat API object on first use and opens ShareDialog, whose choice goes to shareWebpage for the
 * two WeChat scenes or to WeiboShareHelper. The thumbnail field is written by the image load, the
 * menu and shareWebpage, and the last writer wins.
 */
package com.solretro.yyt.service.news.newsDetail;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.belvavia.appfragment.thirdcode.image.AppCacheUtils;
import com.belvavia.appfragment.utils.ImageUtils;
import com.belvavia.appfragment.utils.dialog.ShareDialog;
import com.solretro.yyt.R;
import com.solretro.yyt.base.BaseActivity;
import com.solretro.yyt.thirdcode.weibo.WeiboShareHelper;
import com.solretro.yyt.utils.WebViewObject;

public class NewsDetailActivity extends BaseActivity {
    WebView webView;
    ImageView shareButton;
    private WebViewObject webViewObject;
    private TextView titleView;
    private String title;
    private String url;
    private IWXAPI wxApi;
    private Bitmap thumbnail;
    private WeiboShareHelper shareHelper;
    /**
     * Built while the activity is constructed on the main thread, so it posts to the main looper;
     * TitleBridge relies on that to touch views.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };


    /**
     * Exposed to page JavaScript. appSetTitle is called on a WebView background thread, so the
     * TextView update is posted to the main-thread handler rather than done inline. The returned
     * string goes back to the calling script.
     */
    class TitleBridge {
        @JavascriptInterface
        public String appSetTitle(final String title) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    titleView.setText(title);
                }
            });
            return "injectedObject";
        }
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.button_back:
                finish();
                break;
            case R.id.button_image:
                // Created only on the first tap; the menu listener calls wxApi, so the menu is
                // reached only after this runs.
                if(wxApi == null){
                    wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
                }
                showShareMenu();
                break;
        }
    }

    private void showShareMenu(){
        // Falls back to the bundled share logo when the article image has not arrived yet, so the
        // share options start with a thumbnail.
        if(thumbnail==null){
            thumbnail = BitmapFactory.decodeResource(getResources(), R.drawable.share_logo);
        }
        ShareDialog shareDialog = new ShareDialog(this);
        shareDialog.create();
        shareDialog.setOnShareClickListener(new ShareDialog.OnShareClickListener() {
            @Override
            public void onClick(int index) {
                boolean hasInstallWeiXin;
                switch (index){
                    case 0:
                        // Compares the installed client's supported API level with a minimum;
                        // below it nothing is sent and an alert asks the user to install WeChat
                        // first.
                        hasInstallWeiXin = wxApi.getWXAppSupportAPI() >= 570425345;
                        if (!hasInstallWeiXin)
                            showAlert("请先安装微信后再进行分享");
                        else
                            shareWebpage(0);
                        break;
                    case 1:
                        hasInstallWeiXin = wxApi.getWXAppSupportAPI() >= 570425345;
                        if (!hasInstallWeiXin)
                            showAlert("请先安装微信后再进行分享");
                        else
                            shareWebpage(1);
                        break;
                    case 2:
                        if (thumbnail == null) {
                            thumbnail = BitmapFactory.decodeResource(getResources(), R.drawable.logo);
                        }
                        // Uses the title as both heading and text, with the same URL suffix as the
                        // WeChat path.
                        shareHelper.share(title, title, thumbnail, url + "&showDownload=1");
                        break;
                }
            }
        });
        shareDialog.show();
    }

    private void shareWebpage(int scene) {
        WXWebpageObject webpage = new WXWebpageObject();
        // The suffix is joined with "&", so it extends a query string already present on url.
        webpage.webpageUrl = url + "&showDownload=1";
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = title;

        if (thumbnail != null) {
            // Compressed data of 32 KB or more is replaced by the share logo: 40000 bytes gives
            // 40000/1024 = 39 and is replaced, while 32767 gives 31 and is kept. The logo is
            // stored in thumbnail, so later shares from this screen also use it.
            msg.thumbData = ImageUtils.compressBitmap(thumbnail);
            if (msg.thumbData.length / 1024 >= 32) {
                thumbnail = BitmapFactory.decodeResource(getResources(), R.drawable.share_logo);
                msg.thumbData = ImageUtils.compressBitmap(thumbnail);
            }
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds tags this request.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // Scene 0 sends to a chat session; any other value posts to the timeline.
        req.scene = scene == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail2);
        findViewById(R.id.button_back).setOnClickListener(this);
        findViewById(R.id.button_image).setVisibility(View.VISIBLE);
        findViewById(R.id.button_image).setOnClickListener(this);
        shareButton = (ImageView) findViewById(R.id.image);
        shareButton.setImageResource(R.drawable.share_button_seletor);
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        // The relative image path from the Intent is appended to a fixed base URL; when the bitmap
        // is ready, the callback stores it for sharing.
        String imageUrl = "https://app.example/"+getIntent().getStringExtra("image");
        AppCacheUtils.loadBitmap(this,imageUrl,R.drawable.img_news_default_pic, new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                thumbnail = resource;
            }
        });
        titleView = (TextView) findViewById(R.id.textview_title);
        // Only a non-empty title replaces the header text; the page can still change it later
        // through TitleBridge.
        if (title != null && !title.equals("")) {
            titleView.setText(title);
        }
        webView = (WebView) findViewById(R.id.newWeb);
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.myProgressBar);
        webViewObject = new WebViewObject(webView, progressBar, findViewById(R.id.ll_error_view));
        webViewObject.addJavascriptInterface(new TitleBridge());
        webViewObject.setErrorRefresh(findViewById(R.id.btn_refresh));
        // "no" marks an article with no page: the WebView and share button are hidden, and the
        // empty panel shows a message with the title appended.
        if (!url.equals("no")){
            findViewById(R.id.ll_load_fail_view).setVisibility(View.GONE);
            webViewObject.loadUrl(url);
        }else{
            findViewById(R.id.newWeb).setVisibility(View.GONE);
          ((TextView)findViewById(R.id.tv_empty_tips)).setText("暂无医院"+getIntent().getStringExtra("title"));
            findViewById(R.id.rl_empty).setVisibility(View.VISIBLE);
            findViewById(R.id.button_image).setVisibility(View.GONE);
        }
        shareHelper = new WeiboShareHelper(this);
        // When the activity is recreated and the helper has a share API, the current Intent is
        // handed to the helper.
        if (savedInstanceState != null && shareHelper.shareApi != null) {
            shareHelper.onNewIntent(this.getIntent());
        }
        // Records the analytics event "HealthAdvice" each time the screen is created.
        MobclickAgent.onEvent(getApplicationContext(), "HealthAdvice");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Share results that arrive as a new Intent are forwarded to the helper.
        shareHelper.handleShareIntent(intent);
    }

    private void showAlert(String message) {
        // Modal alert that ignores back and outside touches; only the OK button closes it.
        AlertDialog.Builder dlg = new AlertDialog.Builder(this);
        dlg.setTitle("提示");
        dlg.setMessage(message);
        dlg.setCancelable(false);
        dlg.setPositiveButton(R.string.app_ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dlg.create().show();
    }
}
