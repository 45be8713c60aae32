/*
 * A menu screen of service rows, where onClickEvent maps each row id to one destination. Most rows
 * open the base WebViewActivity with a "myurl" extra, taken either from BaseConstant or from a
 * fixed web address. The report row opens ReportReadingTipsActivity. Two rows open a different
 * WebViewActivity from the about-us package and pass a bundled asset page as "url" plus a "title".
 * initViews registers this activity as the click listener for the back button and all eleven rows.
 */
package com.solretro.yyt.service.moreservice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solretro.yyt.R;
import com.solretro.yyt.base.BaseActivity;
import com.solretro.yyt.base.BaseConstant;
import com.solretro.yyt.base.WebViewActivity;
import com.solretro.yyt.service.reportreading.ReportReadingTipsActivity;

public class MoreServiceActivity extends BaseActivity {
    @Override
    public void onClickEvent(View v) {
        // A row reaches this switch only if initViews registered it, so adding a row needs both a
        // listener there and a case here.
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_chuangwei:
                startActivity(new Intent(this, WebViewActivity.class).putExtra("myurl", BaseConstant.obstetrics));
                break;
            case R.id.rl_yimiao:
                startActivity(new Intent(this, WebViewActivity.class).putExtra("myurl", BaseConstant.vaccinate));
                break;
            case R.id.rl_shekang:
                startActivity(new Intent(this, WebViewActivity.class).putExtra("myurl", BaseConstant.communityHealth));
                break;
            case R.id.rl_zhoubian:
                startActivity(new Intent(this, WebViewActivity.class).putExtra("myurl", BaseConstant.life));
                break;
            case R.id.rl_xunzhen:
                startActivity(new Intent(this, WebViewActivity.class).putExtra("myurl", BaseConstant.getCommunityOrganizaWeekDetail));
                break;
            case R.id.rl_zhinan:
                startActivity(new Intent(this, WebViewActivity.class).putExtra("myurl", BaseConstant.guideDetail));
                break;
            case R.id.rl_baogao:
                startActivity(new Intent(this, ReportReadingTipsActivity.class));
                break;
            case R.id.rl_dache:
                startActivity(new Intent(this, WebViewActivity.class).putExtra("myurl", "http://common.diditaxi.com.cn/general/webEntry"));
                break;
            case R.id.rl_chaxun:
                startActivity(new Intent(this,WebViewActivity.class).putExtra("myurl","http://zuoche.com/touch/searincityrotoute.jspx"));
                break;
            case R.id.rl_kuaixian:
                // All switch cases share one scope, so the rl_xiufu case below assigns to this
                // same bundle variable instead of declaring a new one. These pages load from the
                // APK's assets folder, and this WebViewActivity receives "url" and "title" extras
                // rather than "myurl".
                Bundle bundle = new Bundle();
                bundle.putString("url","file:///android_asset/page1.html");
                bundle.putString("title","医疗快线");
                // The Intent is built from the application context rather than from this activity.
                startActivity(new Intent(this.getApplicationContext(), com.solretro.yyt.mine.setting.aboutUs.webview.WebViewActivity.class).putExtras(bundle)
                );
                break;
            case R.id.rl_xiufu:
                bundle = new Bundle();
                bundle.putString("url","file:///android_asset/page2.html");
                bundle.putString("title","产后修复");
                startActivity(new Intent(this.getApplicationContext(), com.solretro.yyt.mine.setting.aboutUs.webview.WebViewActivity.class).putExtras(bundle)
                );
                break;
            default:
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moreservice);
        initViews();
    }
    /**
     * The title is set directly on tv_title. The back button is handled by the iv_back case in
     * onClickEvent.
     */
    private void initViews() {
        ((TextView) findViewById(R.id.tv_title)).setText("更多服务");
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.rl_chuangwei).setOnClickListener(this);
        findViewById(R.id.rl_yimiao).setOnClickListener(this);
        findViewById(R.id.rl_shekang).setOnClickListener(this);
        findViewById(R.id.rl_xunzhen).setOnClickListener(this);
        findViewById(R.id.rl_baogao).setOnClickListener(this);
        findViewById(R.id.rl_zhoubian).setOnClickListener(this);
        findViewById(R.id.rl_zhinan).setOnClickListener(this);
        findViewById(R.id.rl_dache).setOnClickListener(this);
        findViewById(R.id.rl_chaxun).setOnClickListener(this);
        findViewById(R.id.rl_xiufu).setOnClickListener(this);
        findViewById(R.id.rl_kuaixian).setOnClickListener(this);
    }
}
