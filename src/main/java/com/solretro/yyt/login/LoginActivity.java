/*
 * Password login screen. onCreate inflates the layout, and initView wires the fields, the
 * clickable views and a LoginPresenter. onClickEvent checks the input before handing account and
 * password to the presenter, which answers through the LoginView callbacks. On success the
 * returned LoginBean is stored through UserInfo, the user id becomes the JPush alias, and
 * MainActivity replaces this page. The activity stays registered on EventBus from initView until
 * onDestroy, so a ClosePagesEvent finishes it, and the back key only exits after two presses
 * within two seconds.
 */
package com.solretro.yyt.login;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.belvavia.appfragment.utils.FormatUtils;
import com.belvavia.appfragment.utils.InputLimitWatcher;
import com.belvavia.appfragment.utils.ToastUtils;
import com.solretro.yyt.R;
import com.solretro.yyt.base.BaseActivity;
import com.solretro.yyt.base.MainActivity;
import com.solretro.yyt.base.UserInfo;
import com.solretro.yyt.login.forgetpaw.ImportPhoneActivity;
import com.solretro.yyt.thirdcode.model.ClosePagesEvent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 登录页
 */
public class LoginActivity extends BaseActivity implements LoginView {
    /**
     * Created in initView with this activity as its LoginView; onDestroy detaches it and sets it
     * to null.
     */
    private LoginPresenter mLoginPresenter = null;
    private EditText mAccountEt, mPasswordEt;
    private ImageView mEyeIv;
    private String presetAccount;

    /**
     * Registers on EventBus first so onEventBus can receive ClosePagesEvent; onDestroy undoes
     * this. Each clickable view gets this activity as its listener, and onClickEvent switches on
     * the same ids.
     */
    private void initView() {
        EventBus.getDefault().register(this);
        mLoginPresenter = new LoginPresenter(this, this);

        mAccountEt = ((EditText) findViewById(R.id.et_id));
        mPasswordEt = ((EditText) findViewById(R.id.et_paw));
        mEyeIv = ((ImageView) findViewById(R.id.iv_kejian));
        mEyeIv.setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
        TextView registerTv = (TextView) findViewById(R.id.tv_register);
        registerTv.setOnClickListener(this);
        registerTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        findViewById(R.id.tv_forget_paw).setOnClickListener(this);

        new InputLimitWatcher(mAccountEt, 11, null, 11);

        //预设登录账号
        presetAccount = getIntent().getStringExtra("account");
        if (!TextUtils.isEmpty(presetAccount)) {
            mAccountEt.setText(presetAccount);
            mPasswordEt.setText("");
            mPasswordEt.requestFocus();
        }
    }

    /**
     * True only inside the two-second window opened by the first back press.
     */
    private boolean mIsExit = false;

    /**
     * 判断二次按下返回键，退出程序
     */
    private void judgeOntwiceIsBack() {
        //当第一次按下时 启动一个退出程序的倒计时任务； 当倒计时没有结束 再次按下 退出程序；倒计时结束按钮将变成false ；点击后再次执行倒计时任务；
        if (!mIsExit) {
            mIsExit = true;
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    mIsExit = false; // 取消退出
                }
            }, 2000); // 如果2秒钟内没有按下返回键，则启动定时器取消掉刚才执行的任务
        } else {
            finish();
        }
    }


    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.btn_login:// 登录
                // Checks run in order and stop at the first failure: empty account, then phone
                // format, then empty password. Both values are trimmed before they are checked and
                // sent.
                String account = mAccountEt.getText().toString().trim();
                if (account.isEmpty()) {
                    ToastUtils.show(this, "请输入手机帐号");
                } else {
                    if (FormatUtils.isValidPhone(account)) {
                        String password = mPasswordEt.getText().toString().trim();
                        if (password.isEmpty()) {
                            ToastUtils.show(this, R.string.input_paw_tips);
                        } else {
                            mLoginPresenter.login(account, password);
                        }
                    } else {
                        ToastUtils.show(this, "手机格式出错");
                    }
                }
                break;
            case R.id.iv_kejian:
                // The eye icon's selected state doubles as the show-password flag: selected shows
                // plain text, unselected masks it, and the cursor is put back at the end of the
                // text.
                mEyeIv.setSelected(!mEyeIv.isSelected());
                mPasswordEt.setTransformationMethod(mEyeIv.isSelected() ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                mPasswordEt.postInvalidate();
                mPasswordEt.setSelection(mPasswordEt.getText().length());
                break;
            case R.id.tv_forget_paw:// 忘记密码
                startActivity(new Intent(this, ImportPhoneActivity.class));
                break;
            case R.id.tv_register:// 注册
                startActivity(new Intent(this, QuickLoginActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mLoginPresenter != null) {
            mLoginPresenter.detachView();
            mLoginPresenter = null;
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventBus(ClosePagesEvent event) {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here, so judgeOntwiceIsBack decides whether to finish;
        // other keys keep the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            judgeOntwiceIsBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setLoginFail(String failinfo) {
        ToastUtils.show(this, failinfo);
    }

    @Override
    public void setLoginSuccess(LoginBean loginBean) {
        // The bean returned by setNotNull replaces the incoming one before it is stored. The JPush
        // alias callback ignores its result, so opening MainActivity and finishing do not wait on
        // it.
        loginBean = UserInfo.setNotNull(loginBean);
        UserInfo.updateLoginBean(this, loginBean);
        JPushInterface.setAlias(getApplicationContext(), loginBean.getUserId(), new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {

            }
        });
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
