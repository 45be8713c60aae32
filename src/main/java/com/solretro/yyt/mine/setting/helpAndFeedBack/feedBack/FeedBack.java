/*
 * Lets a logged-in user type free-text feedback and submit it through FeedBackPresenter, which
 * sends it with the current user's id and reports the outcome back through this activity's
 * requestError and requestSuccess. A text watcher keeps canCommit, the commit button's selected
 * state and the label colour in step with whether the text box is empty. Clicks on the commit
 * button are ignored while canCommit is false. A successful send shows a toast and closes the
 * screen, while a failure shows a toast and keeps the text.
 */
package com.solretro.yyt.mine.setting.helpAndFeedBack.feedBack;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvavia.appfragment.thirdcode.volley.StringResponseListener;
import com.belvavia.appfragment.utils.ToastUtils;
import com.solretro.yyt.R;
import com.solretro.yyt.base.BaseActivity;
import com.solretro.yyt.base.UserInfo;

public class FeedBack extends BaseActivity implements StringResponseListener {

    private EditText feedText;
    private TextView commitText;
    /**
     * Mirrors whether the feedback box holds any text. Only the watcher below sets it, so it stays
     * false until the user first types.
     */
    private boolean canCommit = false;
    private FeedBackPresenter presenter;

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.button_back:
                finish();
                break;
            case R.id.commitBtn:
                // The button stays clickable and this flag gates the action, so a click on an
                // empty form does nothing. The text is sent as typed, without trimming.
                if (canCommit) {
                    String feedback = feedText.getText().toString();
                    // Reads UserInfo.mLoginBean directly, so this screen relies on a logged-in
                    // user being present.
                    presenter.sendFeedback(feedback, UserInfo.mLoginBean.getUserId());
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        // The activity serves both as the context and as the listener that receives the request
        // outcome.
        presenter = new FeedBackPresenter(this, this);
        feedText = (EditText) findViewById(R.id.feedtext);
        ((TextView) findViewById(R.id.textview_title)).setText("APP反馈");
        commitText = (TextView) findViewById(R.id.committext);
        findViewById(R.id.commitBtn).setOnClickListener(this);
        findViewById(R.id.button_back).setOnClickListener(this);

        feedText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean isEnable = false;
                // Re-evaluated after every edit. Any non-empty text, even a single space, enables
                // submitting, and clearing the box disables it again.
                if ((!feedText.getText().toString().equals(""))) {
                    findViewById(R.id.commitBtn).setSelected(true);
                    commitText.setTextColor(Color.parseColor("#ffffffff"));
                    isEnable = true;
                } else {
                    findViewById(R.id.commitBtn).setSelected(false);
                    commitText.setTextColor(Color.parseColor("#000000"));
                }
                canCommit = isEnable;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter's callbacks forward to mView only while it is non-null, and detachView is
        // called here before the reference is dropped.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    @Override
    public void requestError(String errorMsg) {
        ToastUtils.showShortToast(getApplicationContext(), "反馈失败,请检查网络");
    }

    @Override
    public void requestSuccess(String success) {
        ToastUtils.showShortToast(getApplicationContext(), "反馈成功");
        // Only success closes the screen. On error the screen stays open with the same text, so
        // the user can submit again.
        finish();
    }
}
