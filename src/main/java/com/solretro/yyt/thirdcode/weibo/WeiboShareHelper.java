/*
 * Builds a share message for the Weibo client through the Weibo SDK and shows the client's reply
 * as a toast. The constructor creates and registers the SDK API, so shareApi is ready before any
 * share call. share fills the webpage and shareText fields, then sendMultiMessage builds the
 * message from shareText and the bitmap when one is given. Because shareMode is 2, it attaches
 * auth info and the token from WeiboTokenStore, and saves any new token the auth listener returns.
 * onNewIntent or handleShareIntent route the client's reply back to onResponse.
 */
package com.solretro.yyt.thirdcode.weibo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Toast;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.utils.Utility;

public class WeiboShareHelper implements IWeiboHandler.Response{
    /** 微博分享接口实例 */
    public IWeiboShareAPI shareApi = null;
    /** 1：直接发送到微博客户端；2：附带授权信息和 Token 发送 */
    private int shareMode = 2;
    /**
     * Text used for webpage shares, filled by share before sending.
     */
    String shareText;
    public WebpageObject webpage;
    /**
     * Must be an Activity when a share is sent, because sendMultiMessage casts it. It also backs
     * the toasts and the token store.
     */
    public Context context;

    public WeiboShareHelper(Context context) {
        this.context = context;
        initApi();
    }


    /**
     * 初始化微博分享API
     */
    public void initApi() {
        // 创建微博 SDK 接口实例
        shareApi = WeiboShareSDK.createWeiboAPI(context, "YOUR_WEIBO_APP_KEY");

        // 注册第三方应用到微博客户端中
        shareApi.registerApp();
    }


    /**
     * 从Intent获取分享结果
     *
     * @param intent 微博客户端返回的Intent
     */
    public void onNewIntent(Intent intent) {
        shareApi.handleWeiboResponse(intent, this);
    }

    public void share(String title, String description, Bitmap image, String url) {
        webpage = createWebpageObject(title,description,image,url);
        shareText = title+url+"（来自 @示例应用）";
        // Only the webpage flag is true, so the message gets shareText plus the image, and never
        // the download-link text.
        shareWithOptions(false, false, true, false, false, false, image);
    }

    private void sendMultiMessage(boolean hasText, boolean hasImage, boolean hasWebpage, boolean hasMusic, boolean hasVideo, boolean hasVoice, Bitmap bitmap) {
        // 1. 初始化微博的分享消息
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        // When both hasText and hasWebpage are true, the webpage branch runs second and replaces
        // this text with shareText.
        if (hasText) {
            weiboMessage.textObject = createTextObject();
        }

        // 网页分享以图片加文字的形式发出
        if (hasWebpage) {
            // Without a bitmap the share goes out as the title-plus-url text alone.
            if(bitmap!=null){
                weiboMessage.imageObject = createImageObject(bitmap);
            }
            weiboMessage.textObject = createShareTextObject();
        }

        // 2. 初始化从第三方到微博的消息请求
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // 用transaction唯一标识一个请求
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;

        // 3. 发送请求消息到微博，唤起微博分享界面
        if (shareMode == 1) {
            shareApi.sendRequest((Activity) context, request);
        } else if (shareMode == 2) {
            AuthInfo authInfo = new AuthInfo(context, "YOUR_WEIBO_APP_KEY", "http://www.sina.com",
                    "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
            // tokenid stays empty only when loadToken returns null, which happens for a null
            // context. Otherwise it takes whatever access token is stored, or the preference
            // default when none is saved.
            Oauth2AccessToken token = WeiboTokenStore.loadToken(context);
            String tokenid = "";
            if(token!=null)
            tokenid = token.getToken();
            shareApi.sendRequest((Activity) context, request, authInfo, tokenid, new WeiboAuthListener() {
                @Override
                public void onComplete(Bundle bundle) {
                    // A token granted during this request is parsed from the bundle and stored, so
                    // later shares pick it up through loadToken. saveToken ignores a null token.
                    Oauth2AccessToken newToken = Oauth2AccessToken.parseAccessToken(bundle);
                    WeiboTokenStore.saveToken(context,newToken);
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onWeiboException(WeiboException e) {
                }
            });
        }
    }


    // 创建文本消息对象。
    private TextObject createTextObject() {
        TextObject textObject = new TextObject();
        textObject.text = buildShareText();
        return textObject;
    }
    /**
     * Fixed text made of a lead-in, the app download link and the same suffix that share appends.
     */
    private String buildShareText(){
        StringBuilder stringBuffer = new StringBuilder();
        stringBuffer.append("分享了示例应用的下载链接 ").append("http://a.app.qq.com/o/simple.jsp?pkgname=com.solretro.yyt").append("（来自 @示例应用）");
        return stringBuffer.toString();
    }

    private TextObject createShareTextObject(){
        TextObject textObject = new TextObject();
        textObject.text = shareText;
        return textObject;
    }


    /**
     * 创建图片消息对象。
     *
     * @return 图片消息对象。
     */
    private ImageObject createImageObject(Bitmap bitmap) {
        ImageObject imageObject = new ImageObject();
        // 设置原始图
        imageObject.setImageObject(bitmap);
        return imageObject;
    }

    /**
     * 创建多媒体（网页）消息对象。
     *
     * @return 多媒体（网页）消息对象。
     */
    private WebpageObject createWebpageObject(String title,String descript,Bitmap image,String url) {
        WebpageObject mediaObject = new WebpageObject();
        // Each call generates a fresh GUID, so every webpage object gets its own identify value.
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = title;
        mediaObject.description = descript;

        // 设置缩略图
        mediaObject.setThumbImage(image);
        mediaObject.actionUrl = url;
        mediaObject.defaultText = "Webpage 默认文案";
        return mediaObject;
    }


    /**
     * 从Intent获取分享结果
     *
     * @param intent 微博客户端返回的Intent
     */
    public void handleShareIntent(Intent intent) {
        shareApi.handleWeiboResponse(intent, this);
    }

    /**
     * 微博客户端SDK响应请求后回调。
     *
     * @param baseResponse 微博请求返回的数据
     */
    @Override
    public void onResponse(BaseResponse baseResponse) {
        // A null response is ignored. errCode values other than 0, 1 and 2 match no case and show
        // no toast.
        if (baseResponse != null) {
            switch (baseResponse.errCode) {
                case 0: // 成功
                    Toast.makeText(context, "分享成功", Toast.LENGTH_LONG).show();
                    break;
                case 1: // 取消
                    Toast.makeText(context, "取消分享", Toast.LENGTH_LONG).show();
                    break;
                case 2: // 失败
                    Toast.makeText(context, "分享失败", Toast.LENGTH_LONG).show();
                    break;
            }
        }
    }

    /**
     * Public entry point that passes every flag and the bitmap unchanged to sendMultiMessage.
     */
    public void shareWithOptions(boolean hasText, boolean hasImage, boolean hasWebpage, boolean hasMusic, boolean hasVideo, boolean hasVoice, Bitmap bitmap) {
        sendMultiMessage(hasText, hasImage, hasWebpage, hasMusic, hasVideo, hasVoice, bitmap);
    }
}
