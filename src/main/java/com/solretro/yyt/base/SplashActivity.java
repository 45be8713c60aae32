/*
 * Shows the splash layout, asks for advertisement data and, one second later, routes to login or
 * the main screen. The ad request runs alongside the delay. Its success callback caches the result
 * and downloads the first full-screen banner when it differs from the image already saved,
 * remembering the file's name under "picturename". Routing depends on the stored service address
 * and on UserInfo's in-memory login bean.
 */
package com.solretro.yyt.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.belvavia.appfragment.utils.PrefUtils;
import com.solretro.yyt.R;
import com.solretro.yyt.base.advertisement.AdvertiseBean;
import com.solretro.yyt.base.advertisement.AdvertisePresenter;
import com.solretro.yyt.base.advertisement.AdvertiseView;
import com.solretro.yyt.login.QuickLoginActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

public class SplashActivity extends BaseActivity implements AdvertiseView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        mypresenter = new AdvertisePresenter(this, this);
        mypresenter.getAdvertise();
        doSplashTask();
    }

    /**
     * 执行splash操作
     */
    private void doSplashTask() {
        // The Handler is created in onCreate, so the delayed task runs on the main thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                Intent intent = new Intent();
                String servicePortUrl = UserInfo.getServicePortUrl(SplashActivity.this);
                // An empty stored address counts as a match, so a first launch, or one after
                // preferences were wiped, goes straight to routing. Only a different non-empty
                // address forces logout, and setLoginOut then opens the login screen itself.
                if (!TextUtils.isEmpty(servicePortUrl) && !servicePortUrl.equals("https://service.example/")) {
                    // 服务地址与当前不一致，退出登录
                    UserInfo.setLoginOut(SplashActivity.this);
                } else {
                    if (UserInfo.mLoginBean == null)
                        intent.setClass(getApplicationContext(), QuickLoginActivity.class);
                    else
                        intent.setClass(getApplicationContext(), MainActivity.class);
                    startActivity(intent);
                }
                // Reached on both branches, so the splash never stays on the back stack.
                finish();
            }
        }, 1000);
    }
    private AdvertisePresenter mypresenter;

    /**
     * Writes the image to path + name + ".jpg" on a new thread in 1024-byte chunks; for example,
     * name "15" gives path + "15.jpg".
     */
    public void download(final String uri, final String path, final String name) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                try {
                    String targetFileStr=path + name + ".jpg";
                    byte[] buffer = new byte[1024];

                    File targetFile = new File(targetFileStr);
                    FileOutputStream out = new FileOutputStream(targetFile);

                    InputStream in = new URL(uri).openStream();
                    int count;
                    while ((count = in.read(buffer)) > 0) {
                        out.write(buffer, 0, count);
                    }
                    in.close();
                    out.close();
                    // The name is stored only after both streams close without an exception, so a
                    // failed download keeps the old name and the next success callback tries
                    // again.
                    PrefUtils.putString(getApplicationContext(),"picturename",name);
                    System.out.println("图片下载完成");
                } catch (Exception e) {
                    System.out.println("下载错误" + e);
                }
            }
        };
        new Thread(r).start(); // 下载线程开始
    }
    @Override
    public void onClickEvent(View v) {

    }

    @Override
    public void getAdverSuccess(AdvertiseBean result) {
        PrefUtils.putObject(getApplicationContext(),"bannerBean",result);
        Log.d("bannerBean","setBean");
        if((result==null))return; if(result.getQuanpingbanner()==null)return;
        if(result.getQuanpingbanner().size()==0)return;
        String picName=PrefUtils.getString(getApplicationContext(),"picturename");
        // Only the first full-screen banner is considered. When its id equals the stored name, for
        // example both "15", the file on disk is reused and nothing is downloaded.
        if (!result.getQuanpingbanner().get(0).getId().equals(picName)){
            download("https://service.example/"+result.getQuanpingbanner().get(0).getLogoUrl(), BaseConstant.getAppPath(),
                    result.getQuanpingbanner().get(0).getId());
        }
    }

    @Override
    public void getAdverFailed(String error) {
    }
    String url;
    String type;
    String code ;

}
