/*
 * Edits the user's identity document type and number. The starting values come from
 * UserInfo.mLoginBean. A text watcher tracks whether the number differs from the saved one, and an
 * action sheet lets the user pick one of three document types. Save checks the number according to
 * the chosen type and sends the whole profile through the presenter. requestSuccess then stores
 * the type, the raw number and a masked copy in the shared bean, persists it and posts a change
 * event. Back handling asks before discarding only when the number was changed.
 */
package com.solretro.yyt.mine.editPersonInfo.paperid;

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
import android.widget.TextView;

import com.belvavia.appfragment.thirdcode.volley.StringResponseListener;
import com.belvavia.appfragment.utils.IdCardValidator;
import com.belvavia.appfragment.utils.KeyboardUtils;
import com.belvavia.appfragment.utils.ToastUtils;
import com.belvavia.appfragment.utils.dialog.ActionSheetDialog;
import com.solretro.yyt.R;
import com.solretro.yyt.base.BaseActivity;
import com.solretro.yyt.base.UserInfo;
import com.solretro.yyt.login.LoginBean;
import com.solretro.yyt.mine.editPersonInfo.EditPersonInfoPresenter;
import com.solretro.yyt.thirdcode.model.UserInfoEvents;

import de.greenrobot.event.EventBus;

public class SetPaperId extends BaseActivity implements StringResponseListener {
    EditPersonInfoPresenter presenter;
    EditText paperInput;
    TextView typeLabel;
    // 1: mainland ID card, 2: Hong Kong/Macau, 3: Taiwan
    int paperType = 1;
    // 1 when the input holds a non-empty number that differs from the saved one
    int editState = 0;

    @Override
    public void onClickEvent(View v) {
        // Every tap lands here; the document-type row opens the picker, while back and save depend
        // on editState.
        switch (v.getId()) {
            case R.id.button_back:
                if (editState == 1) {
                    showdialog();
                } else {
                    finish();
                }
                break;
            case R.id.choice:
                showPaperDialog();
                break;
            case R.id.save:
                // Taps are ignored unless the number text differs from the saved one and is not
                // empty.
                if (editState == 1) {
                    String  paperNum = paperInput.getText().toString();
                    // Type 1 goes through IdCardValidator.isValidIdCard. Types 2 and 3 only need
                    // at least 7 characters, so "1234567" passes for type 2 while "123456" shows a
                    // toast.
                    if (paperType > 1) {
                        if (paperNum.length() <7) {
                            ToastUtils.showShortToast(getApplicationContext(), "请输入正确的15位身份证号码");
                            return;
                        }
                    } else {
                        if (!IdCardValidator.isValidIdCard(paperNum)) {
                            ToastUtils.showShortToast(getApplicationContext(), "请输入正确的18位身份证号码");
                            return;
                        }
                    }
                    if (!paperNum.equals("")) {
                        // The type is sent as its decimal string ("" + 2 gives "2"); all fields
                        // except type and number are copied unchanged from the shared bean.
                        presenter.saveUserInfo(UserInfo.mLoginBean.getUserId(), UserInfo.mLoginBean.getAccount(), UserInfo.mLoginBean.getName(),
                                "" + paperType, paperInput.getText().toString(), UserInfo.mLoginBean.getAddress(), UserInfo.mLoginBean.getInviteCode());
                    } else {
                        ToastUtils.showShortToast(getApplicationContext(), "请输入正确身份证号码");
                    }
                }
            break;
        }

    }


    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_paper_id);
        findViewById(R.id.button_back).setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);
        findViewById(R.id.choice).setOnClickListener(this);
        typeLabel = (TextView) findViewById(R.id.typeid);
        presenter = new EditPersonInfoPresenter(this, this);
        // A null card type keeps the default 1. An unparsable one also keeps 1, because the
        // exception is swallowed before showPaperType runs, so the label keeps its layout text.
        if (UserInfo.mLoginBean.getCardType() != null) {
            try {
                paperType = Integer.parseInt(UserInfo.mLoginBean.getCardType());
                showPaperType(paperType);
            } catch (Exception e) {

            }
        }

        paperInput = (EditText) findViewById(R.id.paper);
        // The input is prefilled with the saved number before the watcher is attached, and the
        // cursor is moved to its end.
        paperInput.setText(UserInfo.mLoginBean.getCardNo());
        paperInput.setSelection(UserInfo.mLoginBean.getCardNo().length());
        paperInput.addTextChangedListener(new TextWatcher() {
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
                // Only the number text drives editState. Choosing a different type in
                // showPaperDialog changes neither editState nor the save label, so a type change
                // alone cannot be saved.
                if (!paperInput.getText().toString().equals("") && !paperInput.getText().toString().equals(UserInfo.mLoginBean.getCardNo())) {
                    findViewById(R.id.savetext).setAlpha(1.0f);
                    editState = 1;
                } else {
                    findViewById(R.id.savetext).setAlpha(0.5f);
                    editState = 0;

                }


            }
        });
        // Syncs state and label with the prefilled number, which the watcher did not see.
        if (!paperInput.getText().toString().equals("") && !paperInput.getText().toString().equals(UserInfo.mLoginBean.getCardNo())) {
            findViewById(R.id.savetext).setAlpha(1.0f);
            editState = 1;
        } else {
            findViewById(R.id.savetext).setAlpha(0.5f);
            editState = 0;
        }
        KeyboardUtils.showKeyboard(paperInput);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the presenter when the activity is destroyed and drops the reference.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key mirrors the title back button; returning true consumes the key so
        // the activity is not finished twice.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (editState == 1) {
                showdialog();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void requestSuccess(String data) {
        ToastUtils.showShortToast(getApplicationContext(), "保存成功");
        String paperNo = paperInput.getText().toString();
        UserInfo.mLoginBean.setCardType("" + paperType);
        UserInfo.mLoginBean.setCardNo(paperInput.getText().toString());
        // loginBean is the same object as UserInfo.mLoginBean, so the masked number set below ends
        // up in the bean persisted afterwards.
        LoginBean loginBean = UserInfo.mLoginBean;
        // Keep only the first and last digits visible for display
        if (paperType == 1) {
            // For an 18-character number this keeps characters 0-2, writes 11 asterisks in place
            // of characters 3-13 and keeps characters 14-17, giving 18 characters again.
            loginBean.setEncryptedCardNo(paperNo.substring(0, 3) + "***********" + paperNo.substring(14, 18));
        } else {
            // For types 2 and 3 the result is the first 3 characters, 6 asterisks and the last 2;
            // for example, "A1234567" becomes "A12******67" (11 characters). The save check
            // requiring at least 7 characters keeps both substrings in range.
            loginBean.setEncryptedCardNo(paperNo.substring(0, 3) + "******" + paperNo.substring(paperNo.length() - 2, paperNo.length()));
        }
        UserInfo.updateLoginBean(getApplicationContext(), UserInfo.mLoginBean);
        EventBus.getDefault().post(new UserInfoEvents.InfoChanged());

        finish();

    }

    @Override
    public void requestError(String errorMessage) {
        ToastUtils.showShortToast(getApplicationContext(), "" + errorMessage);

    }

    /**
     * Maps a type code to its label text; codes other than 1, 2 and 3 leave the label unchanged.
     */
    public void showPaperType(int type) {
        switch (type) {
            case 1:
                typeLabel.setText("二代身份证");
                break;
            case 2:
                typeLabel.setText("港澳居民身份证");
                break;
            case 3:
                typeLabel.setText("台湾居民身份证");
                break;
        }
    }

    /**
     * Each sheet item sets both the visible label and paperType, so the two stay in step; the
     * chosen type is used only when the next save is sent.
     */
    public void showPaperDialog() {
        ActionSheetDialog dialog = new ActionSheetDialog(this).create().setCancelable(false).setCanceledOnTouchOutside(true)
                .addSheetItem("二代身份证", ActionSheetDialog.SheetItemColor.Green,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onItemClick(int which) {
                                typeLabel.setText("二代身份证");
                                paperType = 1;
                            }
                        });
        dialog.addSheetItem("港澳居民身份证", ActionSheetDialog.SheetItemColor.Green,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onItemClick(int which) {
                        typeLabel.setText("港澳居民身份证");
                        paperType = 2;

                    }
                });
        dialog.addSheetItem("台湾居民身份证", ActionSheetDialog.SheetItemColor.Green,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onItemClick(int which) {
                        typeLabel.setText("台湾居民身份证");
                        paperType = 3;

                    }
                });
        dialog.show();

    }

    /**
     * Confirms leaving with an unsaved number; the positive button finishes the activity without
     * saving, while the negative button only closes the dialog.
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
