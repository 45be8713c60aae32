/*
 * Edits the user's invite code, which can be saved only once. The back button leaves at once when
 * the input is empty and otherwise asks before discarding. Save ignores empty input and checks the
 * text with FormatUtils.isValidPhone. It then asks for confirmation before the presenter sends the
 * profile. The presenter reports back through requestSuccess or requestError. Success writes the
 * code into the shared UserInfo.mLoginBean, persists it, broadcasts a change event and closes the
 * screen.
 */
package com.solretro.yyt.mine.editPersonInfo.inviteCode;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.belvavia.appfragment.thirdcode.volley.StringResponseListener;
import com.belvavia.appfragment.utils.FormatUtils;
import com.belvavia.appfragment.utils.KeyboardUtils;
import com.belvavia.appfragment.utils.ToastUtils;
import com.solretro.yyt.R;
import com.solretro.yyt.base.BaseTitleActivity;
import com.solretro.yyt.base.UserInfo;
import com.solretro.yyt.mine.editPersonInfo.EditPersonInfoPresenter;
import com.solretro.yyt.thirdcode.model.UserInfoEvents;

import de.greenrobot.event.EventBus;

public class InviteCodeActivity extends BaseTitleActivity implements StringResponseListener {
    private EditPersonInfoPresenter presenter;
    private EditText inviteCodeInput;


    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.button_back:
                // With no text there is nothing to lose, so the screen closes directly; any typed
                // text routes through the discard confirmation instead.
                if(inviteCodeInput.getText().toString().equals("")){
                    finish();

                }else{
                    showdialog();
                }

                break;
            case R.id.save:
                // An empty code is silently ignored; the dimmed save label set in onCreate is the
                // only visual cue for this case.
                if( inviteCodeInput.getText().toString().equals("")){
                    return;
                }
                // Text rejected by FormatUtils.isValidPhone shows a toast and sends nothing.
                if(!FormatUtils.isValidPhone(inviteCodeInput.getText().toString())){
                    ToastUtils.showShortToast(getApplicationContext(),"请输入正确的邀请码");
                    return;
                }
                // No request is sent here; only the positive button of the confirmation dialog
                // calls the presenter.
                showConfirmdialog();


                break;
        }
    }


    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView2(R.layout.activity_invite_code);
        findViewById(R.id.button_back).setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);
        // The activity is passed both as context and as the StringResponseListener, so the outcome
        // of saveUserInfo arrives in requestSuccess or requestError below.
        presenter = new EditPersonInfoPresenter(this, this);
        inviteCodeInput = (EditText) findViewById(R.id.name);
        inviteCodeInput.addTextChangedListener(new TextWatcher() {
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
                // Alpha only dims or brightens the save label; the click still fires, which is why
                // onClickEvent repeats the empty check.
                if(!inviteCodeInput.getText().toString().equals("")){
                    findViewById(R.id.savetext).setAlpha(1.0f);
                }else{
                    findViewById(R.id.savetext).setAlpha(0.5f);

                }


            }
        });
        // The watcher fires only on later edits, so the label state is synced once here for the
        // starting text.
        if(!inviteCodeInput.getText().toString().equals("")){
            findViewById(R.id.savetext).setAlpha(1.0f);
        }else{
            findViewById(R.id.savetext).setAlpha(0.5f);

        }
        KeyboardUtils.showKeyboard(inviteCodeInput);


    }



    @Override
    public void requestSuccess(String data) {
        ToastUtils.showShortToast(getApplicationContext(),"保存成功");
        // The bean is changed only after the server accepts the save, reading the input again at
        // that moment. updateLoginBean persists it, and the InfoChanged event lets subscribed
        // screens refresh.
        UserInfo.mLoginBean.setInviteCode(inviteCodeInput.getText().toString());
        UserInfo.updateLoginBean(getApplicationContext(), UserInfo.mLoginBean);
        EventBus.getDefault().post(new UserInfoEvents.InfoChanged());

        finish();

    }

    @Override
    public void requestError(String errorMessage) {
        // String concatenation turns a null message into the text "null" rather than passing null
        // to the toast.
        ToastUtils.showShortToast(getApplicationContext(),""+errorMessage);

    }
    /**
     * The positive button dismisses and finishes, dropping the edit; the negative button only
     * dismisses, leaving the typed code in place.
     */
    public void showdialog(){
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
    public void showConfirmdialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("邀请码一旦保存便不能修改！");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Every other profile field is taken unchanged from the shared bean, so only the
                // invite code differs from what is stored.
                presenter.saveUserInfo(UserInfo.mLoginBean.getUserId(), UserInfo.mLoginBean.getAccount(), UserInfo.mLoginBean.getName(),
                        UserInfo.mLoginBean.getCardType(), UserInfo.mLoginBean.getCardNo(), UserInfo.mLoginBean.getAddress(),inviteCodeInput.getText().toString());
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
