/*
 * Takes the first step of password recovery: it reads a phone number, checks it locally and asks
 * SendCodePresenter to text a code to it. The presenter reports back through requestSuccess or
 * requestError, which this activity implements. On success it opens PassWordActivity with the
 * number as the "account" extra and starts a 60-second countdown on the next button. It registers
 * on EventBus during setup and unregisters in onDestroy, so a ClosePagesEvent posted later in the
 * flow finishes it.
 */
package com.solretro.yyt.login.forgetpaw;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belvavia.appfragment.thirdcode.volley.StringResponseListener;
import com.belvavia.appfragment.utils.FormatUtils;
import com.belvavia.appfragment.utils.InputLimitWatcher;
import com.belvavia.appfragment.utils.ToastUtils;
import com.solretro.yyt.R;
import com.solretro.yyt.base.BaseActivity;
import com.solretro.yyt.login.forgetpaw.importcode.password.PassWordActivity;
import com.solretro.yyt.thirdcode.model.ClosePagesEvent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class ImportPhoneActivity extends BaseActivity implements StringResponseListener {

    /**
     * Set on each next-button click and read later by requestSuccess, so the extra passed on is
     * the number that was actually sent.
     */
    private String phone;
    private EditText phoneInput;
    private Button nextButton;

    private SendCodePresenter presenter;

    private void initView() {
        // The activity serves as both context and listener; onDestroy detaches and drops this
        // presenter.
        presenter = new SendCodePresenter(this, this);

        EventBus.getDefault().register(this);

        ((TextView) findViewById(R.id.tv_title)).setText("找回密码");

        nextButton = findViewById(R.id.btn_next);
        phoneInput = findViewById(R.id.et_account);

        findViewById(R.id.iv_back).setOnClickListener(this);
        nextButton.setOnClickListener(this);

        // The button starts disabled; the field and button are then handed to InputLimitWatcher
        // with the limits 11 and 11.
        nextButton.setEnabled(false);
        new InputLimitWatcher(phoneInput, 11, nextButton, 11);
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_next:
                // Checks run in order: empty input, then FormatUtils.isValidPhone. Only a number
                // passing both reaches the network, and the early return skips the toast that
                // otherwise shows the chosen message.
                phone = phoneInput.getText().toString().trim();
                String tips = "";
                if (phone.isEmpty()) {
                    tips = "请输入手机号码";
                } else if (!FormatUtils.isValidPhone(phone)) {
                    tips = "手机格式出错";
                } else {
                    presenter.sendCode(phone);
                    return;
                }
                ToastUtils.showShortToast(ImportPhoneActivity.this, tips);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_importphone);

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
    public void requestError(String result) {
        // A result equal to the often_error resource text is replaced by the often_tips message;
        // any other non-empty result is shown as is, and a null or empty result shows nothing.
        if (!TextUtils.isEmpty(result) && result.equals(getResources().getString(R.string.often_error))) {
            ToastUtils.showLongToast(this, R.string.often_tips);
        } else if (!TextUtils.isEmpty(result)) {
            ToastUtils.showLongToast(this, result);
        }
    }

    @Override
    public void requestSuccess(String result) {
        ToastUtils.showLongToast(ImportPhoneActivity.this, result);
        startActivity(new Intent(ImportPhoneActivity.this, PassWordActivity.class).putExtra("account", phone));
        // Counts down 60 s in 1 s steps on nextButton, keeping it disabled until onFinish enables
        // it again.
        new PhoneCountDownTimer(60 * 1000, 1000).start();//倒计时
    }

    class PhoneCountDownTimer extends CountDownTimer {

        public PhoneCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            nextButton.setText("重获验证码");
            nextButton.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            nextButton.setEnabled(false);
            // Integer division truncates, so 42,700 ms left shows 42 seconds.
            nextButton.setText("重获验证码" + millisUntilFinished / 1000 + " 秒");
        }
    }
}
