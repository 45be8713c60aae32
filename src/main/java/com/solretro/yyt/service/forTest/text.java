/*
 * A sample screen that sets up web-page sharing with a fixed title, text and link in onCreate,
 * then opens the share dialog when R.id.button is tapped.
 */
package com.solretro.yyt.service.forTest;

import android.os.Bundle;
import android.view.View;

import com.solretro.yyt.R;
import com.solretro.yyt.base.BaseShareActivity;

public class text extends BaseShareActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        setTitle("为了测试");
        setBackButton();
        setBaseClickListener(R.id.button);
        //设置分享参数
        setCanShare(getApplicationContext());
        setShareType(1);
        setWebShare("测试title","测试内容","https://www.baidu.com/",null);
    }
    @Override
    public void onClickEvent(View v) {
        switch (v.getId()){
            case R.id.button:
                showShareDialog();
                break;
        }
    }
}
