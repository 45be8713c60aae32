/*
 * Runs the settings screen: feedback, about, logout, sharing, cache clearing and an app-update
 * banner, all sent through onClickEvent. As a StringResponseListener, the activity gets a version
 * response in requestSuccess, which compares the server's version number with the installed
 * version code. When the server's number is higher, it stores the download URL and shows the
 * update window, and pressing updatebutton hands that URL to the UpdateManger service. The cache
 * size is computed on a background AsyncTask into cacheSizeView and recomputed after
 * ClearCacheTask finishes. The WeChat API object is created on the first share click, before the
 * share dialog can use it.
 */
package com.solretro.yyt.mine.setting;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.belvavia.appfragment.thirdcode.image.AppCacheUtils;
import com.belvavia.appfragment.thirdcode.volley.StringResponseListener;
import com.belvavia.appfragment.utils.AppVersionUtils;
import com.belvavia.appfragment.utils.CacheUtils;
import com.belvavia.appfragment.utils.ToastUtils;
import com.belvavia.appfragment.utils.dialog.ShareDialog;
import com.solretro.yyt.R;
import com.solretro.yyt.base.BaseActivity;
import com.solretro.yyt.base.UserInfo;
import com.solretro.yyt.mine.setting.aboutUs.AbousUsActivity;
import com.solretro.yyt.mine.setting.helpAndFeedBack.HelpActivity;
import com.solretro.yyt.thirdcode.weibo.WeiboShareHelper;
import com.solretro.yyt.wxapi.ThumbUtils;

import org.json.JSONObject;

/**
 * 设置 Actvity
 */
public class SettingActivity extends BaseActivity implements StringResponseListener {
    /**
     * Stays empty until requestSuccess sees a newer version; updatebutton passes whatever it holds
     * to UpdateManger as the "url" extra.
     */
    private String downloadUrl = "";
    private VersionInfoPresenter versionInfoPresenter;
    /**
     * Null until the first rl_share click creates it; reused for every later share.
     */
    private IWXAPI wxApi;
    private WeiboShareHelper weiboShareHelper;
    /**
     * Written only from onPostExecute of LoadCacheSizeTask, which runs on the UI thread.
     */
    private TextView cacheSizeView;

    /**
     * 显示清除缓存对话框
     */
    private void showClearCacheDialog() {
        Builder builder = new Builder(this);
        builder.setTitle("提示");
        builder.setMessage("确认清除所有缓存?");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            // executeOnExecutor needs API 11, which this annotation declares for the lint check.
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // User info, app cache and image cache are cleared right away on the UI thread;
                // ClearCacheTask then clears the rest off the main thread and refreshes the size
                // label when done.
                UserInfo.clearData(SettingActivity.this); // 清除用户信息
                CacheUtils.clearAppCache(SettingActivity.this);
                AppCacheUtils.clearImageCache(SettingActivity.this);
                // THREAD_POOL_EXECUTOR lets this run in parallel with other tasks instead of
                // queuing behind them on the default serial executor.
                new ClearCacheTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * 显示提示对话框
     *
     * @param message message
     */
    private void showMessageDialog(String message) {
        Builder builder = new Builder(this);
        builder.setTitle("提示");
        builder.setMessage(message);
        // Back and outside taps cannot close it; only the OK button dismisses it.
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.app_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * 显示分享对话框
     */
    private void showShareDialog() {
        ShareDialog shareDialog = new ShareDialog(this);
        shareDialog.create();
        shareDialog.setOnShareClickListener(new ShareDialog.OnShareClickListener() {
            public void onClick(int shareType) {
                // Type 0 sends to a single chat, 1 posts to the timeline, and 2 goes to the Weibo
                // helper. wxApi must already exist, which onClickEvent ensures before calling
                // this.
                switch (shareType) {
                    case 0:
                        // 微信分享给好友
                        if (wxApi.getWXAppSupportAPI() < 0x22000001) {
                            showMessageDialog("请先安装微信后再进行分享");
                            return;
                        }
                        shareTextToWx();
                        break;
                    case 1:
                        // 微信分享到朋友圈
                        if (wxApi.getWXAppSupportAPI() < 0x22000001) {
                            showMessageDialog("请先安装微信后再进行分享");
                            return;
                        }
                        shareWebpageToWx();
                        break;
                    case 2:
                        // 微博分享
                        weiboShareHelper.shareWithOptions(true, false, false, false, false, false, null);
                        break;
                }
            }
        });
        shareDialog.show();
    }

    /**
     * 分享文本到微信
     */
    private void shareTextToWx() {
        String newText = "我发现了一个挂号缴费非常方便的软件，邀请您试用，下载地址：http://a.app.qq.com/o/simple.jsp?pkgname=com.solretro.yyt";
        // 初始化一个WXTextObject对象
        WXTextObject textObj = new WXTextObject();
        textObj.text = newText;

        // 用WXTextObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        msg.description = newText;

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The millisecond timestamp after the "text" prefix makes each request's transaction
        // distinct.
        req.transaction = "text" + String.valueOf(System.currentTimeMillis()); // transaction字段用于唯一标识一个请求
        req.message = msg;
        // WXSceneSession targets a single conversation rather than the timeline.
        req.scene = SendMessageToWX.Req.WXSceneSession;

        // 调用api接口发送数据到微信
        wxApi.sendReq(req);
    }

    /**
     * 分享网页到微信
     */
    private void shareWebpageToWx() {
        SendMessageToWX.Req req;
        // One device model, matched exactly against Build.MODEL, gets the plain-text message of
        // shareTextToWx instead of a web page with a thumbnail. Both branches then share the
        // timeline scene set below.
        if (!Build.MODEL.equals("MI NOTE Pro")) {
            // 初始化一个WXWebpageObject，填写url
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.solretro.yyt";
            // 用WXWebpageObject对象初始化一个WXMediaMessage对象
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = "云医通 \n一个挂号缴费非常方便的软件，邀请您试用";
            // Decodes the share_logo drawable and passes it through ThumbUtils.compressThumb to
            // get the thumbnail bytes.
            msg.thumbData = ThumbUtils.compressThumb(BitmapFactory.decodeResource(getResources(), R.drawable.share_logo), true);
            // 构造一个Req
            req = new SendMessageToWX.Req();
            req.transaction = "webpage" + String.valueOf(System.currentTimeMillis()); // transaction字段用于唯一标识一个请求
            req.message = msg;
        } else {
            String newText = "我发现了一个挂号缴费非常方便的软件，邀请您试用，下载地址：http://a.app.qq.com/o/simple.jsp?pkgname=com.solretro.yyt";
            // 初始化一个WXTextObject对象
            WXTextObject textObj = new WXTextObject();
            textObj.text = newText;

            // 用WXTextObject对象初始化一个WXMediaMessage对象
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = textObj;
            msg.description = newText;
            // 构造一个Req
            req = new SendMessageToWX.Req();
            req.transaction = "text" + String.valueOf(System.currentTimeMillis()); // transaction字段用于唯一标识一个请求
            req.message = msg;
        }
        // 朋友圈
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        // 调用api接口发送数据到微信
        wxApi.sendReq(req);
    }

    /**
     * Required because onCreate starts an AsyncTask with executeOnExecutor, an API 11 call.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        // The activity is passed twice, as context and as the listener that requestSuccess and
        // requestError implement.
        versionInfoPresenter = new VersionInfoPresenter(SettingActivity.this, SettingActivity.this);

        ((TextView) findViewById(R.id.textview_title)).setText("设置");

        final TextView versioncode = (TextView) findViewById(R.id.versioncode);
        // Shows the installed version name with a "v" prefix, e.g. "v2.1.0".
        versioncode.setText("v" + AppVersionUtils.getVersionName(getApplicationContext()));

        // Each of these views registers the activity as its listener, and onClickEvent switches on
        // the view id.
        findViewById(R.id.feedBack).setOnClickListener(SettingActivity.this);
        findViewById(R.id.loginOut).setOnClickListener(SettingActivity.this);
        findViewById(R.id.button_back).setOnClickListener(SettingActivity.this);
        findViewById(R.id.updatecancel).setOnClickListener(SettingActivity.this);
        findViewById(R.id.updatebutton).setOnClickListener(SettingActivity.this);
        findViewById(R.id.abousUs).setOnClickListener(SettingActivity.this);
        findViewById(R.id.rl_share).setOnClickListener(SettingActivity.this);
        findViewById(R.id.rl_clear).setOnClickListener(SettingActivity.this);
        cacheSizeView = (TextView) findViewById(R.id.tv_clear);

        weiboShareHelper = new WeiboShareHelper(SettingActivity.this);

        // Loads the initial cache size so the label is filled soon after the screen opens.
        new LoadCacheSizeTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 点击事件
     *
     * @param view The view.
     */
    @Override
    public void onClickEvent(final View view) {
        // Shared by the cases that start an activity or the update service; stays null for the
        // others.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.button_back:
                finish();
                break;
            case R.id.feedBack:
                intent = new Intent(getApplicationContext(), HelpActivity.class);
                startActivity(intent);
                break;
            case R.id.loginOut:
                showdialog();
                break;
            case R.id.updatecancel:
                // Hiding the banner leaves downloadUrl as it was, so a later updatebutton press
                // still uses it.
                findViewById(R.id.updatewindow).setVisibility(View.GONE);
                break;
            case R.id.updatebutton:
                Toast.makeText(getApplicationContext(), "已经开始下载", Toast.LENGTH_LONG).show();
                // UpdateManger reads the "url" extra in onHandleIntent, downloads the APK and
                // launches the installer.
                intent = new Intent(this, UpdateManger.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", downloadUrl);
                intent.putExtras(bundle);
                startService(intent);
                break;
            case R.id.abousUs:
                intent = new Intent(getApplicationContext(), AbousUsActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_share:
                //微信分享
                if (wxApi == null) {
                    // Created only once and kept in the field, so later share clicks reuse the
                    // same instance.
                    wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID"); // 微信分享注册
                }
                showShareDialog();
                break;
            case R.id.rl_clear: {
                showClearCacheDialog();
                break;
            }
        }
    }


    @Override
    public void requestSuccess(String result) {
        try {
            final JSONObject jo = new JSONObject(result);
            final int currentVersion = AppVersionUtils.getVersionCode(getApplicationContext());
            // Throws for a missing key or a non-numeric string; the catch below then shows the
            // failure toast.
            final int newestVersion = Integer.parseInt(jo.getString("androidVersion"));
            // Example: installed version code 12 and androidVersion "13" shows the update window;
            // "12" or "11" shows the "already latest" toast.
            if (newestVersion > currentVersion) {
                //有新版本
                downloadUrl = jo.getString("svc.androidDownUrl");
                findViewById(R.id.updatewindow).setVisibility(View.VISIBLE);
            } else {
                //当前已经是最新版本
                ToastUtils.showShortToast(getApplicationContext(), "当前已经是最新版本");
            }
        } catch (final Exception e) {
            e.printStackTrace();
            ToastUtils.showShortToast(getApplicationContext(), "当前版本获取失败");
        }
    }

    @Override
    public void requestError(String errormessage) {
        // Any transport failure only shows a toast; the banner and downloadUrl stay as they were.
        ToastUtils.showShortToast(getApplicationContext(), "更新获取失败");
    }

    /**
     * 退出
     */
    public void showdialog() {
        Builder builder = new Builder(this);
        builder.setTitle("提示");
        builder.setMessage("是否确认退出登录?");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Marks the user as logged out before closing the settings screen.
                UserInfo.setLoginOut(SettingActivity.this);
                SettingActivity.this.finish();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * 加载缓存大小
     */
    private class LoadCacheSizeTask extends AsyncTask<Void, String, String> {

        @Override
        protected String doInBackground(Void... voids) {
            try {
                // Any exception gives an empty string, so the size label is blanked instead of
                // left stale.
                return CacheUtils.getCacheSize(SettingActivity.this);
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Runs on the UI thread, so touching the view here is allowed.
            cacheSizeView.setText(s);
        }
    }

    /**
     * 清除缓存
     */
    private class ClearCacheTask extends AsyncTask<Void, String, String> {

        @Override
        protected String doInBackground(Void... voids) {
            // Runs off the main thread; the returned empty string is ignored by onPostExecute.
            AppCacheUtils.clearCache(SettingActivity.this);
            return "";
        }

        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            //loadCacheSize
            new LoadCacheSizeTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            // The toast appears as soon as the background clear returns, while the size reload is
            // still running.
            ToastUtils.showShortToast(SettingActivity.this, "清除缓存成功");
        }
    }
}
