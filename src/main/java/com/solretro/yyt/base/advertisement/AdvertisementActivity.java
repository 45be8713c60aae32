/*
 * Shows a full-screen ad for about three seconds before moving on to the main or login screen. The
 * image is the one SplashActivity downloaded, found by the stored "picturename". Tapping it
 * dispatches the ad's action from intent extras, and the skip button or the countdown's third tick
 * opens the next screen. A Timer thread drives the countdown and posts label updates to the main
 * thread; every exit path cancels the timer.
 */
package com.solretro.yyt.base.advertisement;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.belvavia.appfragment.thirdcode.image.AppCacheUtils;
import com.belvavia.appfragment.utils.PrefUtils;
import com.solretro.yyt.R;
import com.solretro.yyt.base.BaseActivity;
import com.solretro.yyt.base.BaseConstant;
import com.solretro.yyt.base.MainActivity;
import com.solretro.yyt.login.QuickLoginActivity;
import com.solretro.yyt.service.ServiceActions;

import java.util.Timer;
import java.util.TimerTask;

public class AdvertisementActivity extends BaseActivity {
    Timer mytime = new Timer();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertisement);
        url = getIntent().getStringExtra("url");// 透传
        type = getIntent().getStringExtra("type");// 透传
        code = getIntent().getStringExtra("code");
        logourl=getIntent().getStringExtra("logourl");
        imageView = (ImageView) findViewById(R.id.image);

          // The path is built as in SplashActivity.download: app path + stored name + ".jpg".
          AppCacheUtils.loadImage(this,BaseConstant.getAppPath()+PrefUtils.getString(getApplicationContext(),"picturename")+".jpg",
                              imageView, R.drawable.icon_service_default_ico);

        // 设置点击后的动作
        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The "type" extra must be a decimal integer string, or parseInt throws before the
                // timer is cancelled.
                ServiceActions.dispatchAction(Integer.parseInt(type), url, code, AdvertisementActivity.this);
                mytime.cancel();
                finish();
            }
        });

        daoshu=(Button)findViewById(R.id.daoshu);
        daoshu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent();
                if(islogin) {
                    intent.setClass(getApplicationContext(), MainActivity.class);
                }else {
                    intent.setClass(getApplicationContext(), QuickLoginActivity.class);
                }
                startActivity(intent);
                finish();
                mytime.cancel();
            }
        });
        // Any "islogin" value other than 1, including a missing extra, sends the user to quick
        // login.
        if(getIntent().getIntExtra("islogin",0)==1){
            islogin=true;
        }else {
            islogin=false;
        }
        showtime();
    }
    Button daoshu;
    ImageView imageView;
    String url;
    String type;
    String code ;
    String logourl;
    int itime=0;
    boolean islogin=true;
    Handler handler=new Handler();
    @Override
    public void onClickEvent(View v) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A screen left by back must not be followed by the countdown's screen.
        mytime.cancel();
    }

    /**
     * 显示倒计时
     */
    public void showtime(){
        // The first tick comes after 1 s and then one every second. Ticks 1 and 2 relabel the
        // button "跳过广告 2" and "跳过广告 1", and tick 3 navigates at about 3 s.
        mytime.schedule(new TimerTask() {
            @Override
            public void run() {
                itime++;
                System.out.print("倒数时间"+itime);
                if(itime==3){
                    Intent intent=new Intent();
                    if(islogin) {
                        intent.setClass(getApplicationContext(), MainActivity.class);
                    }else {
                        intent.setClass(getApplicationContext(), QuickLoginActivity.class);
                    }
                    startActivity(intent);
                    finish();
                    mytime.cancel();
                    return;
                }
                // The run method executes on the Timer thread, so the label change is posted
                // through the main-thread handler, where views must be touched.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        daoshu.setText("跳过广告 "+(3-itime));
                    }
                });
            }
        },1000,1000);
    }



}
