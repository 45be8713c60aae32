/*
 * Finishes password recovery: the user enters the texted code and a new password twice. The code
 * is checked with CheckCodePresenter, and only after that check succeeds is the password sent with
 * ModifyPasswordPresenter. The account comes from the "account" extra and is used for checking,
 * resending and changing. On success it posts a ClosePagesEvent so the earlier recovery screens
 * listening on EventBus finish. It then opens LoginActivity with the account and finishes itself,
 * since it does not subscribe to that event. The resend button is locked behind a 60-second
 * countdown that starts on entry and after each successful resend.
 */
package com.solretro.yyt.login.forgetpaw.importcode.password;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belvavia.appfragment.thirdcode.volley.StringResponseListener;
import com.belvavia.appfragment.utils.ToastUtils;
import com.solretro.yyt.R;
import com.solretro.yyt.base.BaseActivity;
import com.solretro.yyt.login.LoginActivity;
import com.solretro.yyt.login.forgetpaw.SendCodePresenter;
import com.solretro.yyt.login.forgetpaw.importcode.CheckCodePresenter;
import com.solretro.yyt.thirdcode.model.ClosePagesEvent;

import de.greenrobot.event.EventBus;

public class PassWordActivity extends BaseActivity implements StringResponseListener {

    private String account;

    private Button getCodeButton;
    private EditText codeInput;
    private EditText passwordInput;
    private EditText confirmInput;

    private ModifyPasswordPresenter presenter;

    private void initView() {
        account = getIntent().getStringExtra("account");

        presenter = new ModifyPasswordPresenter(this, this);

        ((TextView) findViewById(R.id.tv_title)).setText("找回密码");

        codeInput = findViewById(R.id.register_et_code);//验证码

        getCodeButton = findViewById(R.id.btn_getcode);
        getCodeButton.setOnClickListener(this);

        // Disabled here and enabled again only by the countdown's onFinish.
        getCodeButton.setEnabled(false);

        passwordInput = findViewById(R.id.et_paw);//密码
        confirmInput = findViewById(R.id.et_paw_again);//确认密码

        findViewById(R.id.btn_next).setOnClickListener(this);//完成

        findViewById(R.id.iv_back).setOnClickListener(this);

        new PasswordCountDownTimer(60 * 1000, 1000).start();
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                showExitDialog();
                break;
            case R.id.btn_next:

                // Checks run in a fixed order, and the first failure sets the toast text: code
                // empty, password empty, password length outside 6 to 12, confirmation empty,
                // confirmation length, then mismatch. For example, a 5-character password stops at
                // the length check. Every failing branch sets a non-empty tip.
                String code = codeInput.getText().toString().trim();
                String tips = "";
                if (code.isEmpty()) {
                    tips = "请输入短信验证码";
                } else {
                    String pwd = passwordInput.getText().toString().trim();
                    if (pwd.isEmpty()) {
                        tips = "请输入密码";
                    } else {
                        if (pwd.length() < 6 || pwd.length() > 12) {
                            tips = "请输入6到12位的密码";
                        } else {
                            // Declared final so the anonymous listener below can capture it;
                            // because it equals pwd once the match check passes, the password sent
                            // is the same either way.
                            final String pwdagain = confirmInput.getText().toString().trim();
                            if (pwdagain.isEmpty()) {
                                tips = "请输入密码";
                            } else {
                                if (pwdagain.length() < 6 || pwdagain.length() > 12) {
                                    tips = "请输入6到12位的密码";
                                } else {
                                    // The code check and the password change are chained:
                                    // modifyPassword runs only from this listener's success
                                    // callback, and a failed check toasts the server message
                                    // without changing anything.
                                    if (pwd.equals(pwdagain)) {
                                        //验证成功-修改密码
                                        new CheckCodePresenter(this, new StringResponseListener() {

                                            @Override
                                            public void requestSuccess(String result) {
                                                presenter.modifyPassword(account, pwdagain);
                                            }

                                            @Override
                                            public void requestError(String result) {
                                                ToastUtils.showLongToast(PassWordActivity.this, result);
                                            }
                                        }).checkCode(account, code);
                                        // Returns so the validation toast below is skipped; the
                                        // results arrive through the listeners.
                                        return;
                                    } else {
                                        tips = "二个密码不致";
                                    }
                                }
                            }
                        }
                    }
                }
                ToastUtils.showShortToast(PassWordActivity.this, tips);
                break;
            case R.id.btn_getcode:
                // Builds a new SendCodePresenter for each click; on success it locks the button
                // again and restarts the countdown.
                new SendCodePresenter(this, new StringResponseListener() {

                    @Override
                    public void requestSuccess(String result) {
                        getCodeButton.setEnabled(false);
                        new PasswordCountDownTimer(60 * 1000, 1000).start();
                        ToastUtils.showLongToast(PassWordActivity.this, result);
                    }

                    @Override
                    public void requestError(String result) {
                        ToastUtils.showShortToast(PassWordActivity.this, result);
                    }
                }).sendCode(account);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pasword);

        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming back keeps the activity open until the dialog's confirm button calls finish.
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
    public void requestError(String result) {
        ToastUtils.showLongToast(this, result);
    }

    @Override
    public void requestSuccess(String result) {
        ToastUtils.showLongToast(this, "修改密码成功");
        // Posted before finish so the subscribed recovery screens, such as ImportPhoneActivity and
        // ImportCodeActivity, close as well.
        EventBus.getDefault().post(new ClosePagesEvent());
        startActivity(new Intent(PassWordActivity.this, LoginActivity.class).putExtra("account", account));
        finish();
    }

    class PasswordCountDownTimer extends CountDownTimer {

        public PasswordCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            getCodeButton.setText("重获验证码");
            getCodeButton.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds only, so 9,800 ms left shows 9; the button stays disabled from
            // before the start until onFinish.
            getCodeButton.setText(millisUntilFinished / 1000 + " 秒");
        }
    }
}
