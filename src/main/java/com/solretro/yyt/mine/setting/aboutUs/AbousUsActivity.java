/*
 * Shows the about screen: the installed version name, a button that runs an update check, and
 * links that open pages in WebViewActivity. Version results come back through getUpdateSuccess or
 * requestSuccess. When the server's version number is larger than the installed version code, the
 * download address is kept in downloadUrl and showdialog asks whether to start UpdateManger with
 * it as a service.
 */
package com.solretro.yyt.mine.setting.aboutUs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belvavia.appfragment.thirdcode.volley.StringResponseListener;
import com.belvavia.appfragment.utils.AppVersionUtils;
import com.belvavia.appfragment.utils.ToastUtils;
import com.solretro.yyt.R;
import com.solretro.yyt.base.BaseActivity;
import com.solretro.yyt.mine.setting.UpdateBean;
import com.solretro.yyt.mine.setting.UpdateManger;
import com.solretro.yyt.mine.setting.UpdatePresenter;
import com.solretro.yyt.mine.setting.UpdateView;
import com.solretro.yyt.mine.setting.VersionInfoPresenter;
import com.solretro.yyt.mine.setting.aboutUs.webview.WebViewActivity;

import org.json.JSONObject;

/**
 * 关于我们
 */
public class AbousUsActivity extends BaseActivity implements StringResponseListener,UpdateView {
    private TextView versionText;
    /**
     * Set just before showdialog runs and read when the user confirms, so the dialog downloads
     * from the most recent result.
     */
    private String downloadUrl = "";
    private VersionInfoPresenter versionInfoPresenter;
    private UpdatePresenter updatePresenter;

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.button_back:
                finish();
                break;
            case R.id.newVersion://获取新版本
                // The result arrives later in getUpdateSuccess or getUpdateFailed.
                updatePresenter.checkUpdate();
                break;
            case R.id.service_rule:
                Bundle policyBundle = new Bundle();
                policyBundle.putString("url", "http://www.clinicapp.example/privacy_policy.html");
                policyBundle.putString("title", "隐私条款政策");
                startActivity(new Intent(getApplicationContext(), WebViewActivity.class).putExtras(policyBundle));
                break;
            case R.id.web://访问官网
                Bundle bundle = new Bundle();
                bundle.putString("url", "http://www.clinicapp.example");
                bundle.putString("title", "示例医疗科技有限公司官网");
                startActivity(new Intent(getApplicationContext(), WebViewActivity.class).putExtras(bundle));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abous_us);
        // Both presenters get this activity as their view, which is why it implements
        // StringResponseListener and UpdateView.
        versionInfoPresenter = new VersionInfoPresenter(this, this);
        updatePresenter = new UpdatePresenter(this, this);
        TextView tv = (TextView) findViewById(R.id.textview_title);
        tv.setText("关于健康通");
        versionText = (TextView) findViewById(R.id.versioncode);
        // Prefixes the installed version name with V, so a name of 2.1.0 reads V2.1.0.
        versionText.setText("V" + AppVersionUtils.getVersionName(getApplicationContext()));
        findViewById(R.id.button_back).setOnClickListener(this);
        findViewById(R.id.newVersion).setOnClickListener(this);
        findViewById(R.id.web).setOnClickListener(this);
        findViewById(R.id.service_rule).setOnClickListener(this);
    }

    @Override
    public void requestSuccess(String response) {
        System.out.println(response);
        try {
            JSONObject json = new JSONObject(response);
            // androidVersion must be an integer string compared with the installed version code.
            // For example, 12 against code 11 offers the update, while 11 against 11 shows the
            // up-to-date toast.
            if (Integer.parseInt((json.getString("androidVersion"))) > AppVersionUtils.getVersionCode(getApplicationContext())) {
                downloadUrl = json.getString("svc.androidDownUrl");
                showdialog();
            } else {
                ToastUtils.showShortToast(getApplicationContext(), "当前已经是最新版本");
            }
        } catch (Exception e) {
            // A missing key or a non-numeric version lands here and shows the same up-to-date
            // message as a real match.
            e.printStackTrace();
            ToastUtils.showShortToast(getApplicationContext(), "当前已是最新版本");
        }
    }

    @Override
    public void requestError(String error) {
        ToastUtils.showShortToast(getApplicationContext(), "更新获取失败");
    }

    public void showdialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("发现新版本，是否确定立即更新?");
        // Confirming shows a toast and starts UpdateManger as a service, with downloadUrl under
        // the extra url.
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Toast.makeText(getApplicationContext(), "已经开始下载", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(AbousUsActivity.this, UpdateManger.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", downloadUrl);
                intent.putExtras(bundle);
                startService(intent);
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

    @Override
    public void getUpdateSuccess(UpdateBean bean) {
        // The bean's version is parsed as an integer and compared with the installed version code.
        // For example, version 5 against code 4 keeps the bean's download address and opens the
        // dialog, while 4 against 4 shows the toast.
        if (Integer
                .parseInt(bean.getVersion()) > AppVersionUtils
                .getVersionCode(getApplicationContext())) {
            downloadUrl = bean.getDownload_url();
            showdialog();
        } else {
            ToastUtils.showShortToast(getApplicationContext(), "当前已经是最新版本");
        }
    }

    @Override
    public void getUpdateFailed(String msg) {

    }
}
