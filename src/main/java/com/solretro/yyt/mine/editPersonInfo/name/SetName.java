/*
 * Edits the user's display name against the copy held in UserInfo.mLoginBean. The input is
 * prefilled with the saved name. A text watcher keeps editState and the save label's alpha in step
 * with whether the text is non-empty and different from that name. Both the title back button and
 * the hardware back key consult editState to decide between leaving and asking. Save sends the
 * profile through the presenter, and requestSuccess writes the new name back to the shared bean,
 * persists it and posts a change event.
 */
package com.solretro.yyt.mine.editPersonInfo.name;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.belvavia.appfragment.thirdcode.volley.StringResponseListener;
import com.belvavia.appfragment.utils.KeyboardUtils;
import com.belvavia.appfragment.utils.ToastUtils;
import com.solretro.yyt.R;
import com.solretro.yyt.base.BaseActivity;
import com.solretro.yyt.base.UserInfo;
import com.solretro.yyt.mine.editPersonInfo.EditPersonInfoPresenter;
import com.solretro.yyt.thirdcode.model.UserInfoEvents;

import de.greenrobot.event.EventBus;

public class SetName extends BaseActivity implements StringResponseListener {
    private EditPersonInfoPresenter presenter;
    private EditText nameInput;
    // 1 when the input holds a non-empty name that differs from the saved one
    private int editState = 0;

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.button_back:
                // editState is 0 both for empty text and for text equal to the saved name, so
                // neither case prompts before leaving.
                if (editState == 0) {
                    finish();
                } else {
                    showdialog();
                }
                break;
            case R.id.save:
                // Saving requires editState 1, so retyping the stored name sends nothing.
                if (editState == 0) {
                    return;
                }
                if (!nameInput.getText().toString().equals("")) {
                    // All fields other than the name come from the shared bean unchanged,
                    // including the invite code and card data.
                    presenter.saveUserInfo(UserInfo.mLoginBean.getUserId(), UserInfo.mLoginBean.getAccount(), nameInput.getText().toString(),
                            UserInfo.mLoginBean.getCardType(), UserInfo.mLoginBean.getCardNo(), UserInfo.mLoginBean.getAddress(), UserInfo.mLoginBean.getInviteCode());
                }
                break;
        }
    }


    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_name);
        findViewById(R.id.button_back).setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);
        presenter = new EditPersonInfoPresenter(this, this);
        nameInput = (EditText) findViewById(R.id.name);
        // The name is filled in before the watcher is attached, so this setText does not run
        // afterTextChanged. setSelection places the cursor after the last character.
        if (!UserInfo.mLoginBean.getName().equals("")) {
            nameInput.setText(UserInfo.mLoginBean.getName());
            nameInput.setSelection(UserInfo.mLoginBean.getName().length());
        }
        nameInput.addTextChangedListener(new TextWatcher() {
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public void afterTextChanged(Editable s) {
                // For a saved name "Li": typing "Lin" gives state 1 and full alpha; "Li" or an
                // empty field gives state 0 and alpha 0.5.
                if (!nameInput.getText().toString().equals("") && !nameInput.getText().toString().equals(UserInfo.mLoginBean.getName())) {
                    findViewById(R.id.savetext).setAlpha(1.0f);
                    editState = 1;
                } else {
                    findViewById(R.id.savetext).setAlpha(0.5f);
                    editState = 0;

                }


            }
        });
        // Syncs state and label for the prefilled text, because the watcher missed the setText
        // above.
        if (!nameInput.getText().toString().equals("") && !nameInput.getText().toString().equals(UserInfo.mLoginBean.getName())) {
            findViewById(R.id.savetext).setAlpha(1.0f);
            editState = 1;
        } else {
            findViewById(R.id.savetext).setAlpha(0.5f);
            editState = 0;
        }
        KeyboardUtils.showKeyboard(nameInput);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is detached and cleared when the activity is destroyed; the null check
        // covers a destroy that happens more than once or before onCreate finished.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key follows the same rule as the title back button; returning true
        // consumes the key so the default finish does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (editState == 0) {
                finish();
            } else {
                showdialog();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void requestSuccess(String data) {
        ToastUtils.showShortToast(getApplicationContext(), "保存信息成功");
        // The name is read from the input at response time and copied into the shared bean before
        // it is persisted and the InfoChanged event is posted.
        UserInfo.mLoginBean.setName(nameInput.getText().toString());
        UserInfo.updateLoginBean(getApplicationContext(), UserInfo.mLoginBean);
        EventBus.getDefault().post(new UserInfoEvents.InfoChanged());

        finish();

    }

    @Override
    public void requestError(String errorMessage) {
        ToastUtils.showShortToast(getApplicationContext(), "" + errorMessage);

    }

    /**
     * Confirms leaving with unsaved changes; only the positive button finishes, while the negative
     * one keeps the edit.
     */
    public void showdialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("您还没有保存此次修改，是否确认退出？");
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
}
