/*
 * SMS-code login screen. onCreate sets up the fields and a RegisterPresenter in initView, then
 * prefetches service data through a ServicePresenter whose successful results are cached with
 * PrefUtils. The get-code button asks the presenter to send a code to the typed phone and, on
 * success, stays disabled during a 60-second countdown. The login button is enabled only while
 * both fields hold text, and it sends phone and code to the presenter. A successful login stores
 * the user with a login time, posts ClosePagesEvent so subscribed pages such as LoginActivity
 * finish, sets the push alias and service port, then opens MainActivity.
 */
package com.solretro.yyt.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.umeng.analytics.MobclickAgent;
import com.belvavia.appfragment.utils.FormatUtils;
import com.belvavia.appfragment.utils.InputLimitWatcher;
import com.belvavia.appfragment.utils.PrefUtils;
import com.belvavia.appfragment.utils.ToastUtils;
import com.solretro.yyt.R;
import com.solretro.yyt.base.BaseActivity;
import com.solretro.yyt.base.MainActivity;
import com.solretro.yyt.base.UserInfo;
import com.solretro.yyt.base.WebViewActivity;
import com.solretro.yyt.login.register.RegisterPresenter;
import com.solretro.yyt.login.register.RegisterView;
import com.solretro.yyt.service.BannerListBean;
import com.solretro.yyt.service.FunctionListBean;
import com.solretro.yyt.service.InformationBean;
import com.solretro.yyt.service.ServicePresenter;
import com.solretro.yyt.service.ServiceView;
import com.solretro.yyt.thirdcode.model.ClosePagesEvent;

import de.greenrobot.event.EventBus;

import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 类描述：快捷登录页面
 */
public class QuickLoginActivity extends BaseActivity implements RegisterView,ServiceView{

    private EditText accountInput;
    private EditText codeInput;
    private Button loginButton;
    private Button getCodeButton;
    /**
     * Set true when a code is sent, and back to false when the countdown ends.
     */
    private boolean codeSent = false;

    private RegisterPresenter registerPresenter;
    /**
     * Read once from TelephonyManager in initView and sent with every verification-code request.
     */
    private String deviceId;

    /**
     * Created in loadBanners; it answers through the ServiceView callbacks below, which cache
     * successes and ignore failures.
     */
    private ServicePresenter bannerPresenter;

    /**
     * Calls loadInformation(1,10) and loadFunctionList; the results arrive through
     * getInformationSuccess and getFunctionListBeanSuccess.
     */
    private void loadBanners() {
        bannerPresenter = new ServicePresenter(this, this);
        bannerPresenter.loadInformation(1,10);
        bannerPresenter.loadFunctionList();
    }

    private void initView() {
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        deviceId = tm.getDeviceId();
        registerPresenter = new RegisterPresenter(this,this);

        ((TextView) findViewById(R.id.tv_title)).setText(R.string.app_name);
        accountInput = ((EditText) findViewById(R.id.register_et_account));
        codeInput = ((EditText) findViewById(R.id.register_et_code));
        loginButton = (Button) findViewById(R.id.btn_login);
        loginButton.setOnClickListener(this);
        findViewById(R.id.tv_servce).setOnClickListener(this);
        getCodeButton = (Button) findViewById(R.id.btn_getcode);
        getCodeButton.setOnClickListener(this);
        // Both buttons start disabled. LoginButtonWatcher re-enables the login button, and
        // getCodeButton is handed to the InputLimitWatcher on the account field.
        loginButton.setEnabled(false);
        getCodeButton.setEnabled(false);
        findViewById(R.id.iv_back).setVisibility(View.GONE);

        new InputLimitWatcher(accountInput, 11, getCodeButton,11);
        // There is one watcher instance per field, but each checks both fields, so typing in
        // either one updates the login button.
        accountInput.addTextChangedListener(new LoginButtonWatcher());
        codeInput.addTextChangedListener(new LoginButtonWatcher());
    }

    /**
     * Drives the get-code button's label during the wait after a code is sent; setGetCodeSuccess
     * starts it with 60000 ms and a 1000 ms tick.
     */
    class CodeCountDownTimer extends CountDownTimer{

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division gives whole seconds; for example, 59400 ms left shows "59 秒".
            getCodeButton.setText(millisUntilFinished/1000+" 秒");
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the flag clears and the button is re-enabled with the
            // send-code label so a new code can be requested.
            codeSent = false;
            getCodeButton.setText("发送验证码");
            getCodeButton.setEnabled(true);
        }
    }
    class LoginButtonWatcher implements TextWatcher{

        private CharSequence previousText;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            previousText = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Enables login only when the edited text and both fields are non-empty. Because s is
            // the field that just changed, its check repeats one of the other two.
            if(s != null && s.length() > 0 &&
                    !TextUtils.isEmpty(codeInput.getText().toString()) &&
                    !TextUtils.isEmpty(accountInput.getText().toString())){
                loginButton.setEnabled(true);
            }else{
                loginButton.setEnabled(false);
            }
        }
    }

    /**
     * Same two-press exit as LoginActivity: the first back press shows a toast and opens a 2000 ms
     * window via a Timer, and a second press inside that window finishes the page.
     */
    private void handleBackPress(){
        if(!backPressed){
            backPressed = true;
            Toast.makeText(QuickLoginActivity.this,"再按一次退出程序",Toast.LENGTH_SHORT).show();
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    backPressed = false;
                }
            },2000);
        }else{
            finish();
        }
    }

    @Override
    public void onClickEvent(View v) {
        // The login and get-code branches both trim the phone number and check it with
        // FormatUtils.isValidPhone before calling the presenter. The code itself is only checked
        // for being non-empty.
        String account,code;
        switch (v.getId()) {
            case R.id.btn_login:// 登录
                account = accountInput.getText().toString().trim();
                code = codeInput.getText().toString().trim();
                if(FormatUtils.isValidPhone(account)){
                    if(!code.isEmpty()){
                        // 请求登录网络
                        registerPresenter.login(account,code);
                    }else{
                        ToastUtils.show(this, "请输入验证码");
                    }
                }else{
                    ToastUtils.show(this, "手机格式错误");
                }
                break;
            case R.id.btn_getcode:// 获取验证码
                account = accountInput.getText().toString().trim();
                if(account.isEmpty()){
                    ToastUtils.show(this, "请输入手机号码");
                }else{
                    if(FormatUtils.isValidPhone(account)){
                        registerPresenter.requestVerifyCode(account,deviceId);// 获取验证码
                    }else{
                        ToastUtils.show(this, "手机格式错误");
                    }
                }
                break;
            case R.id.tv_register:// 注册
                finish();
                break;
            case R.id.tv_servce:
                startActivity(new Intent(this, WebViewActivity.class).putExtra("title", "服务协议")
                        .putExtra("myurl", "http://www.clinic.example/privacy_policy.html"));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quicklogin);
        initView();
        loadBanners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (registerPresenter != null) {
            registerPresenter.detachView();
            registerPresenter = null;
        }
    }

    /**
     * True only inside the two-second window after a first back press; handleBackPress reads it
     * and its timer resets it.
     */
    private boolean backPressed = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            handleBackPress();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setBannerListFail(String failinfo) {

    }

    public void setBannerListSuccess(BannerListBean bannerListBean) {
        // Caches the result under the key "bannerListBean". The other success callbacks do the
        // same under their own keys, and the failure callbacks do nothing.
        PrefUtils.putObject(this, "bannerListBean", bannerListBean);// 缓存
    }


    @Override
    public void getFunctionListBeanFailed(String error) {

    }

    @Override
    public void getFunctionListBeanSuccess(FunctionListBean functionListBean) {
        PrefUtils.putObject(this, "HealthBean", functionListBean);// 缓存
    }


    @Override
    public void getInformationFailed(String error, int type) {
    }

    @Override
    public void getInformationSuccess(InformationBean informationBean) {
        PrefUtils.putObject(this, "InformationBean", informationBean);// 缓存
    }

    @Override
    public void setGetCodeSuccess(String info) {
        // Marks a code as sent, starts a fresh 60-second countdown and disables the button until
        // CodeCountDownTimer.onFinish re-enables it.
        codeSent = true;
        new CodeCountDownTimer(60000,1000).start();
        getCodeButton.setEnabled(false);
        ToastUtils.show(this, "验证码已发送");
    }

    @Override
    public void setLoginFail(String failinfo) {
        ToastUtils.show(this, failinfo);
    }

    @Override
    public void setRegisterSuccess(LoginBean loginBean) {
        // Same storage steps as LoginActivity.setLoginSuccess, plus a login timestamp. The
        // analytics sign-in reads the user id back from UserInfo.mLoginBean after updateLoginBean
        // has run.
        loginBean = UserInfo.setNotNull(loginBean);
        loginBean.setLoginTime(System.currentTimeMillis());
        UserInfo.updateLoginBean(this, loginBean);//更新用户信息
        MobclickAgent.onProfileSignIn(UserInfo.mLoginBean.getUserId());//友盟绑定用户唯一id
        // Posting ClosePagesEvent finishes subscribed pages such as LoginActivity.
        EventBus.getDefault().post(new ClosePagesEvent());
        JPushInterface.setAlias(getApplicationContext(), loginBean.getUserId(), new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {

            }
        });
        // 获取端口号
        UserInfo.setServicePortUrl(this);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
