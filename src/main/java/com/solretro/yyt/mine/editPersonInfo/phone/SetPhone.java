/*
 * Lets the user change the phone number on their account. The field starts with the cached
 * account, and Save checks the input and sends the whole profile through EditPersonInfoPresenter.
 * This activity receives the outcome as that presenter's StringResponseListener. On success, the
 * shared UserInfo.mLoginBean gets the new number and its masked form, is written back through
 * UserInfo.updateLoginBean, and the screen closes.
 */
package com.solretro.yyt.mine.editPersonInfo.phone;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.belvavia.appfragment.thirdcode.volley.StringResponseListener;
import com.belvavia.appfragment.utils.FormatUtils;
import com.belvavia.appfragment.utils.ToastUtils;
import com.solretro.yyt.R;
import com.solretro.yyt.base.BaseActivity;
import com.solretro.yyt.base.UserInfo;
import com.solretro.yyt.mine.editPersonInfo.EditPersonInfoPresenter;

public class SetPhone extends BaseActivity implements StringResponseListener {


    /**
     * Created in onCreate with this activity as both context and listener, then detached and
     * cleared in onDestroy.
     */
    private   EditPersonInfoPresenter presenter;
    private EditText phoneEdit;

    @Override
    public void onClickEvent(View v) {

        // Back closes the screen without saving anything.
        if(v.getId()==R.id.button_back){
            finish();
        }else if (v.getId()==R.id.save)
         {  //save
                 // Save stays clickable while it is dimmed, so an empty field is rejected here
                 // silently and no request is sent.
                 if (phoneEdit.getText().toString().equals("")) {//输入为空时不保存
                    return ;
                }

			 if (FormatUtils.isValidPhone(phoneEdit.getText().toString())) {//  手机号格式正确，可以添加。
				 // Every other profile field is re-sent unchanged from the cached login bean, so
				 // only the phone value differs from what the server already holds.
				 presenter.saveUserInfo(UserInfo.mLoginBean.getUserId(), phoneEdit.getText().toString(), UserInfo.mLoginBean.getName(), UserInfo.mLoginBean.getCardType(), UserInfo.mLoginBean.getCardNo(), UserInfo.mLoginBean.getAddress(), UserInfo.mLoginBean.getInviteCode());
			 } else {
				 ToastUtils.showShortToast(getApplicationContext(),"请输入合法手机号码");
			 }

         }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_phone);

        findViewById(R.id.button_back).setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);

        presenter = new EditPersonInfoPresenter(this,this);
        phoneEdit = (EditText) findViewById(R.id.name);
        // The field is prefilled with the current account, and the cursor is placed after its last
        // character.
        phoneEdit.setText(UserInfo.mLoginBean.getAccount());
        phoneEdit.setSelection(UserInfo.mLoginBean.getAccount().length());
        // Only the look of the savetext view changes: full opacity when there is text, half
        // opacity when the field is empty.
        phoneEdit.addTextChangedListener(new TextWatcher(){
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)

            @Override
            public void afterTextChanged(Editable s) {
                if (!phoneEdit.getText().toString().equals("")) {
                    findViewById(R.id.savetext).setAlpha(1.0f);
                } else {
                    findViewById(R.id.savetext).setAlpha(0.5f);
                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

        });
        // The watcher was added after setText, so it never saw the prefilled value; this applies
        // the same opacity rule once to the starting text.
        if (!phoneEdit.getText().toString().equals("")) {
            findViewById(R.id.savetext).setAlpha(1.0f);
        } else {
            findViewById(R.id.savetext).setAlpha(0.5f);
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(presenter!=null){
            presenter.detachView();
            presenter = null;
        }
    }

	@Override
	public void requestError(String errorInfo) {
        // Concatenating with an empty string turns a null error text into the word null, so the
        // toast never receives null.
        ToastUtils.showShortToast(getApplicationContext(),""+errorInfo);

	}

	@Override
	public void requestSuccess(String msg) {
        ToastUtils.showShortToast(getApplicationContext(),"保存信息成功");

        // The cached account and its masked form (for example 138****8000) are updated only after
        // the server accepts the change, then persisted so they survive a restart.
        String phone = phoneEdit.getText().toString();
        UserInfo.mLoginBean.setAccount(phone);
        // For an 11-digit input, substring(0, 3) keeps digits 1 to 3 and substring(7) keeps digits
        // 8 to 11, and the four digits in between become asterisks.
        UserInfo.mLoginBean.setEncryptedAccount(phone.substring(0, 3) + "****" + phone.substring(7));
        UserInfo.updateLoginBean(getApplicationContext(), UserInfo.mLoginBean);
        finish();
	}

}
