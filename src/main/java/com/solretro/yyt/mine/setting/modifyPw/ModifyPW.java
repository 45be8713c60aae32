/*
 * Collects the old password, a new password and its confirmation, checks them locally, then asks
 * ModifyPwPresenter to change the password for the logged-in account. Three identical text
 * watchers recompute canSubmit whenever any field changes, and the submit click acts only when all
 * three are non-empty. Validation stops at the first failing rule and shows one toast, and only a
 * form that passes every rule is sent. On success the stored login record takes the server's
 * password value and the newly typed one, is persisted through UserInfo.updateLoginBean, a
 * ClosePagesEvent is posted on EventBus and the screen closes.
 */
package com.solretro.yyt.mine.setting.modifyPw;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvavia.appfragment.thirdcode.volley.StringResponseListener;
import com.belvavia.appfragment.utils.ToastUtils;
import com.solretro.yyt.R;
import com.solretro.yyt.base.BaseActivity;
import com.solretro.yyt.base.UserInfo;
import com.solretro.yyt.thirdcode.model.ClosePagesEvent;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyPW extends BaseActivity implements StringResponseListener {
    private EditText oldPasswordText, newPasswordText, confirmPasswordText;
    private ModifyPwPresenter presenter;

    /**
     * True only when none of the three boxes is empty, as computed by the watcher that fired last.
     * It gates the submit click.
     */
    private boolean canSubmit = false;

    private void initViews() {
        presenter = new ModifyPwPresenter(this, this);
        ((TextView) findViewById(R.id.tv_title)).setText("修改密码");
        oldPasswordText = (EditText) findViewById(R.id.et_paw_old);
        newPasswordText = (EditText) findViewById(R.id.et_paw);
        confirmPasswordText = (EditText) findViewById(R.id.et_paw_again);
        findViewById(R.id.btn_next).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);

        // Each of the three watchers checks all three fields, so editing any one of them
        // re-evaluates the whole form and recomputes canSubmit.
        oldPasswordText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean enable = false;
                // Untrimmed text is tested here, so a field holding only spaces counts as filled.
                // The click handler trims the text and rejects such input later.
                if (!oldPasswordText.getText().toString().equals("") &&
                        !newPasswordText.getText().toString().equals("") &&
                        !confirmPasswordText.getText().toString().equals("")) {
                    findViewById(R.id.btn_next).setSelected(true);
                    enable = true;
                }
                canSubmit = enable;
            }
        });
        newPasswordText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean enable = false;
                if (!oldPasswordText.getText().toString().equals("") &&
                        !newPasswordText.getText().toString().equals("") &&
                        !confirmPasswordText.getText().toString().equals("")) {
                    findViewById(R.id.btn_next).setSelected(true);
                    enable = true;
                }
                canSubmit = enable;
            }
        });
        confirmPasswordText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean enable = false;
                if (!oldPasswordText.getText().toString().equals("") &&
                        !newPasswordText.getText().toString().equals("") &&
                        !confirmPasswordText.getText().toString().equals("")) {
                    findViewById(R.id.btn_next).setSelected(true);
                    enable = true;
                }
                canSubmit = enable;
            }
        });
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_next:
                String toastMsg = "";
                // When canSubmit is false the click does nothing, not even a toast.
                if (canSubmit) {
                    String oldPassword = oldPasswordText.getText().toString().trim();
                    // canSubmit already required raw non-empty text, so this branch is reached
                    // only when the old password is made of whitespace alone.
                    if (oldPassword.equals("")) {
                        toastMsg = "原密码不能为空";
                    } else if (!TextUtils.isEmpty(UserInfo.mLoginBean.getPassWordLocal()) && !oldPassword.equals(UserInfo.mLoginBean.getPassWordLocal())) {
                        toastMsg = "原密码输入错误";
                    } else {
                        String passwordStr = newPasswordText.getText().toString().trim();
                        if (passwordStr.isEmpty()) {
                            toastMsg = "请输入新密码";
                        } else {
                            // Length is measured after trimming, so 13 typed characters ending in
                            // a space count as 12 and pass. For example, "abc12" (5) fails and
                            // "abc123" (6) passes.
                            if (passwordStr.length() < 6 || passwordStr.length() > 12) {
                                toastMsg = "请输入6到12位的密码";
                            } else {
                                String againPasswordStr = confirmPasswordText.getText().toString().trim();
                                if (againPasswordStr.isEmpty()) {
                                    toastMsg = "请输入密码";
                                } else {
                                    if (againPasswordStr.length() < 6 || againPasswordStr.length() > 12) {
                                        toastMsg = "请输入6到12位的密码";
                                    } else {
                                        // The confirmation is the value sent as the new password.
                                        // Both strings are equal at this point.
                                        if (passwordStr.equals(againPasswordStr)) {
                                            presenter.modifyPassword(UserInfo.mLoginBean.getAccount(), oldPassword, againPasswordStr);
                                            // Returns before the toast, so a valid form shows no
                                            // message here. The user is told the result by
                                            // requestSuccess or requestError instead.
                                            return;
                                        } else {
                                            toastMsg = "二个密码不致";
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // toastMsg holds the message of whichever rule failed first.
                    ToastUtils.showShortToast(this, toastMsg);
                }
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pw);
        // initViews looks views up by id, so it must run after the layout is set. It also creates
        // the presenter that the submit click uses.
        initViews();
    }

    @Override
    public void requestError(String errorMsg) {
        ToastUtils.showShortToast(getApplicationContext(), "密码修改失败");
    }

    @Override
    public void requestSuccess(String success) {
        // A response that is not JSON or lacks "passWord" is only logged, and the local update
        // below still runs.
        try {
            JSONObject json = new JSONObject(success);
            // setPassWord stores the server's value. setPassWordLocal below stores the typed text
            // that the old-password check reads.
            UserInfo.mLoginBean.setPassWord(json.getString("passWord"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reads the field again instead of the submitted value, trimmed the same way, so it
        // matches what was sent as long as the field was not edited while the request ran.
        UserInfo.mLoginBean.setPassWordLocal(newPasswordText.getText().toString().trim());
        // Persists the updated record so that both password values are kept beyond this in-memory
        // bean.
        UserInfo.updateLoginBean(getApplicationContext(), UserInfo.mLoginBean);
        ToastUtils.showShortToast(getApplicationContext(), "密码修改成功");
        // Posted before finish so every EventBus subscriber to ClosePagesEvent is notified of the
        // completed change.
        EventBus.getDefault().post(new ClosePagesEvent());
        finish();
    }
}
