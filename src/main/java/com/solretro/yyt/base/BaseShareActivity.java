/*
 * Adds sharing to WeChat chats, WeChat Timeline and Weibo on top of the title-bar activity. A
 * subclass calls setCanShare to create the WeChat API and the Weibo helper, stores content with
 * setWebShare, may pick a format with setShareType, and then calls showShareDialog. setCanShare
 * must come first, since the dialog choices and onNewIntent use the objects it creates. The share
 * type chooses text sharing (type 1, the default) or webpage sharing with a thumbnail. From the
 * moment shareBitmap is stored, the activity owns it and recycles it when destroyed.
 */
package com.solretro.yyt.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.belvavia.appfragment.utils.ImageUtils;
import com.belvavia.appfragment.utils.dialog.ShareDialog;
import com.solretro.yyt.R;
import com.solretro.yyt.thirdcode.weibo.WeiboShareHelper;
import com.solretro.yyt.wxapi.ThumbUtils;

public abstract class BaseShareActivity extends BaseTitleActivity {
    private WeiboShareHelper mWBShareUtils;
    /**
     * Title, description and page address sent with a share; they stay empty until setWebShare is
     * called.
     */
    private String shareTitle = "";
    private String shareMessage = "";
    private String shareWeb = "";
    private Bitmap shareBitmap;
    private IWXAPI api;

    /**
     * 1 (the default) shares text; any other value shares the webpage with a thumbnail.
     */
    private int shareType = 1;

    /**
     * Sends only shareTitle, as both the text and the description, to a WeChat chat.
     */
    private void shareTextToSession() {
        String text = shareTitle;
        // 初始化一个WXTextObject对象
        WXTextObject textObj = new WXTextObject();
        textObj.text = text;

        // 用WXTextObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        msg.description = text;

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "text" + System.currentTimeMillis(); // transaction字段用于唯一标识一个请求
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;

        // 调用api接口发送数据到微信
        api.sendReq(req);
    }


    /**
     * scene 0 goes to a chat; any other value goes to the Timeline.
     */
    private void shareWebpage(int scene) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareWeb;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareTitle;
        msg.description = shareMessage;
        // Thumbnail bytes come from ImageUtils.compressBitmap; when no bitmap was set, the
        // share_logo drawable is used.
        if (shareBitmap != null) {
            msg.thumbData = ImageUtils.compressBitmap(shareBitmap);
            // 缩略图不小于32KB时改用默认图标
            if (msg.thumbData.length / 1024 >= 32) {
                // length / 1024 drops the remainder: 40,000 bytes gives 39 and falls back, while
                // 32,767 gives 31 and is kept. shareBitmap is replaced, so later shares and
                // onDestroy use the logo.
                shareBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.share_logo);
                msg.thumbData = ImageUtils.compressBitmap(shareBitmap);
            }
        } else {
            shareBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.share_logo);
            msg.thumbData = ImageUtils.compressBitmap(shareBitmap);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = (scene == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline);
        api.sendReq(req);
    }

    /**
     * Type 1 Timeline share: a fixed app-page link titled with shareTitle and a thumbnail from
     * ThumbUtils.compressThumb, except on one device model, where the title is sent as plain text.
     */
    private void shareToTimeline() {
        SendMessageToWX.Req req;
        // Build.MODEL is matched exactly, case included; only that one model takes the text
        // branch.
        if (!Build.MODEL.equals("MI NOTE Pro")) {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.solretro.yyt";
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = shareTitle;
            Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.share_logo);
            msg.thumbData = ThumbUtils.compressThumb(thumb, true);

            req = new SendMessageToWX.Req();
            req.transaction = "webpage" + System.currentTimeMillis();
            req.message = msg;
        } else {
            String text = shareTitle;
            // 初始化一个WXTextObject对象
            WXTextObject textObj = new WXTextObject();
            textObj.text = text;

            // 用WXTextObject对象初始化一个WXMediaMessage对象
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = textObj;
            msg.description = text;

            // 构造一个Req
            req = new SendMessageToWX.Req();
            req.transaction = "text" + System.currentTimeMillis(); // transaction字段用于唯一标识一个请求
            req.message = msg;

        }
        // Both branches go to the Timeline, so the scene is set once after them.
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }


    /**
     * Modal tip: it cannot be cancelled by back or an outside touch and closes only with the OK
     * button.
     */
    private void showPayTipsDialog(String message) {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle("提示").setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.app_ok, new
                        DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();
        alertDialog.show();
    }


    @Override
    public abstract void onClickEvent(View view);

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);

    }


    @Override
    protected void onDestroy() {
        // Recycled before super.onDestroy, so a bitmap handed to setWebShare must not be used by
        // the caller after this activity is destroyed.
        if (shareBitmap != null && !shareBitmap.isRecycled()) {
            shareBitmap.recycle();
        }
        super.onDestroy();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Hands the incoming intent to the Weibo helper; mWBShareUtils is set only by setCanShare,
        // so that must have run first.
        mWBShareUtils.handleShareIntent(intent);
    }

    /**
     * 设置可分享状态
     */
    public void setCanShare(Context context) {
        // Creates the Weibo helper and the WeChat API that the share paths use.
        mWBShareUtils = new WeiboShareHelper(this);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
    }

    /**
     * 设置分享格式
     */
    public void setShareType(int type) {
        shareType = type;
    }

    /**
     * 设置可分享内容
     */
    public void setWebShare(String shareTitle, String shareMessage, String shareWeb, Bitmap shareImg) {
        // Stored as given; the bitmap becomes this activity's to recycle in onDestroy.
        this.shareTitle = shareTitle;
        this.shareMessage = shareMessage;
        this.shareWeb = shareWeb;
        this.shareBitmap = shareImg;
    }


    ////////////////////////////////////////// 弹出分享窗口 /////////////////////////////////////////////
    /**
     * 弹出分享内容
     */
    public void showShareDialog() {
        // Choices: 0 is a WeChat chat, 1 the WeChat Timeline, 2 Weibo.
        ShareDialog shareDialog = new ShareDialog(this);
        shareDialog.create();
        shareDialog.setOnShareClickListener(new ShareDialog.OnShareClickListener() {
            @Override
            public void onClick(int which) {

                switch (which) {
                    case 0:
                        // The installed WeChat support level must reach a fixed minimum; below it
                        // nothing is sent and a tip dialog appears instead.
                        boolean isWXReady = api.getWXAppSupportAPI() >= 0x22000001;
                        if (isWXReady) {
                            if (shareType == 1) {
                                shareTextToSession();
                            } else {
                                shareWebpage(0);
                            }
                        } else {
                            showPayTipsDialog("请先安装微信后再进行分享");
                        }
                        break;
                    case 1:
                        boolean isWXReady2 = api.getWXAppSupportAPI() >= 0x22000001;
                        if (isWXReady2) {
                            if (shareType == 1) {
                                shareToTimeline();

                            } else {
                                shareWebpage(1);
                            }
                        } else {
                            showPayTipsDialog("请先安装微信后再进行分享");
                        }
                        break;
                    case 2:
                        // In type 1, Weibo uses the helper's option call with fixed flags and no
                        // content from this activity; other types send the title, message, bitmap
                        // and address.
                        if (shareType == 1) {
                            mWBShareUtils.shareWithOptions(true, false, false, false, false, false, null);
                        } else {
                            // Falls back to the logo drawable, not the share_logo used for WeChat,
                            // and stores it so onDestroy recycles it.
                            if (shareBitmap == null) {
                                shareBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.logo);
                            }
                            mWBShareUtils.share(shareTitle, shareMessage, shareBitmap, shareWeb);
                        }
                        break;

                }

            }
        });
        shareDialog.show();
    }
}
