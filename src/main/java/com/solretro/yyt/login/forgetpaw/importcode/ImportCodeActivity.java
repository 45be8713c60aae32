/*
 * Takes the recovery code texted to an account and has CheckCodePresenter check it; a successful
 * check opens PassWordActivity with the same account and closes this screen. The account comes
 * from the launching intent's "account" extra and is used both for the check and for resending the
 * code through a fresh SendCodePresenter. A 60-second countdown on the resend button starts on
 * entry and again after each successful resend. Back, whether the on-screen arrow or the key, goes
 * through a confirmation dialog, and a ClosePagesEvent on EventBus finishes the screen.
 */
package com.solretro.yyt.login.forgetpaw.importcode;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvavia.appfragment.thirdcode.volley.StringResponseListener;
import com.belvavia.appfragment.utils.InputLimitWatcher;
import com.belvavia.appfragment.utils.ToastUtils;
import com.solretro.yyt.R;
import com.solretro.yyt.base.BaseActivity;
import com.solretro.yyt.login.forgetpaw.SendCodePresenter;
import com.solretro.yyt.login.forgetpaw.importcode.password.PassWordActivity;
import com.solretro.yyt.thirdcode.model.ClosePagesEvent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class ImportCodeActivity extends BaseActivity implements StringResponseListener {

    private String account;
    private EditText codeInput;
    private TextView getCodeButton;

    private CheckCodePresenter presenter;

    private void initView() {
        account = getIntent().getStringExtra("account");

        presenter = new CheckCodePresenter(this, this);

        EventBus.getDefault().register(this);

        ((TextView) findViewById(R.id.tv_title)).setText("找回密码");

        TextView accountView = findViewById(R.id.tv_account);

        // Masking needs at least 11 characters, so that both substrings are in range; for example
        // "13812345678" shows as "138****5678". A shorter or missing account leaves the view's
        // layout text unchanged.
        if (!TextUtils.isEmpty(account) && account.length() > 10) {
            //根据账号显示手机号的前后一部分
            String startA = account.substring(0, 3);
            String endA = account.substring(account.length() - 4, account.length());
            accountView.setText(startA + "****" + endA);
        }

        codeInput = findViewById(R.id.et_code);
        findViewById(R.id.btn_next).setOnClickListener(this);

        findViewById(R.id.iv_back).setOnClickListener(this);

        getCodeButton = findViewById(R.id.tv_getcode);
        getCodeButton.setOnClickListener(this);

        // Next starts disabled and is handed, with the code field, to InputLimitWatcher with the
        // limit 6.
        findViewById(R.id.btn_next).setEnabled(false);
        new InputLimitWatcher(codeInput, 6, findViewById(R.id.btn_next));

        // Resend stays locked until the first countdown's onFinish enables it.
        getCodeButton.setEnabled(false);
        new CodeCountDownTimer(60 * 1000, 1000).start();//开始倒计时
    }

    class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            getCodeButton.setEnabled(true);
            getCodeButton.setText("重新发送验证码");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Only the text changes on each tick, because the button was disabled before the timer
            // started; for example 30,500 ms left shows 30 seconds.
            getCodeButton.setText("重新发送验证码 " + millisUntilFinished / 1000 + " 秒");
        }
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                showExitDialog();
                break;
            case R.id.btn_next:
                // An empty code is rejected locally; otherwise the outcome of the check arrives in
                // requestSuccess or requestError.
                String s = codeInput.getText().toString().trim();
                if (s.isEmpty()) {
                    ToastUtils.showShortToast(this, "请输入验证码");
                } else {
                    presenter.checkCode(account, s);
                }
                break;
            case R.id.tv_getcode:
                // Each click builds a new SendCodePresenter. On success its listener disables the
                // button and restarts the countdown; on error it only toasts the server message.
                new SendCodePresenter(this, new StringResponseListener() {

                    @Override
                    public void requestSuccess(String result) {
                        getCodeButton.setEnabled(false);
                        new CodeCountDownTimer(60 * 1000, 1000).start();//开始倒计时
                        ToastUtils.showLongToast(ImportCodeActivity.this, result);
                    }

                    @Override
                    public void requestError(String result) {
                        ToastUtils.showLongToast(ImportCodeActivity.this, result);
                    }
                }).sendCode(account);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_importcode);

        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventBus(ClosePagesEvent event) {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the activity is not closed directly; only the
        // dialog's confirm button finishes it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("是否放弃找回密码？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create().show();
    }

    @Override
    public void requestSuccess(String result) {
        startActivity(new Intent(ImportCodeActivity.this, PassWordActivity.class).putExtra("account", account));
        finish();
    }

    @Override
    public void requestError(String result) {
        // Every error is shown as the same wrong-code message, whatever its text.
        ToastUtils.showLongToast(ImportCodeActivity.this, "验证码错误");
    }
}
