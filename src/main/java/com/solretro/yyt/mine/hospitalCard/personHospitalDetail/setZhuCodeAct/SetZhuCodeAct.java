/*
 * Screen with a single input for a new admission number. Save checks that the trimmed text is not
 * blank, then sends it with the card id as a request with a progress message. On success it
 * toasts, posts an event and closes. On error it only toasts and stays open, so the user can try
 * again. The back button closes the screen without saving.
 */
package com.solretro.yyt.mine.hospitalCard.personHospitalDetail.setZhuCodeAct;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvavia.appfragment.thirdcode.volley.RequestParams;
import com.belvavia.appfragment.thirdcode.volley.StringResponseListener;
import com.belvavia.appfragment.thirdcode.volley.VolleyRequest;
import com.belvavia.appfragment.utils.ToastUtils;
import com.solretro.yyt.R;
import com.solretro.yyt.base.BaseActivity;
import com.solretro.yyt.thirdcode.model.Pair;

import de.greenrobot.event.EventBus;

/**
 * Edits the admission number of the card given under "medicid". Once the server has saved it, the
 * new number is posted as a Pair's second value, which HospitalDetail shows.
 */
public class SetZhuCodeAct extends BaseActivity implements StringResponseListener {
    private EditText admissionNoInput;
    private String medicalCardId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_zhu_code);
        ((TextView) findViewById(R.id.textview_title)).setText("修改住院号");
        findViewById(R.id.button_back).setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);
        admissionNoInput = (EditText) findViewById(R.id.zhu_code);
        // Null when the starting Intent has no such extra; nothing here checks it before the
        // request is built.
        medicalCardId = getIntent().getStringExtra("medicid");
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.button_back:
                finish();
                break;
            case R.id.save:
                // Whitespace-only input counts as empty: for example, "   " is rejected with a
                // toast and no request is sent.
                if (admissionNoInput.getText().toString().trim().equals("")) {
                    ToastUtils.showShortToast(getApplicationContext(), "请输入住院号");
                    return;
                }
                RequestParams params = new RequestParams();
                params.put("medicalCardId", medicalCardId);
                // Trimmed before sending, so " 123 " goes out as "123".
                params.put("admissionNo", admissionNoInput.getText().toString().trim());
                new VolleyRequest(this).getWithParamsAndTag(this, "https://app.clinic-portal.example/yyt/cardInfo/updateAdmissionNo",
                        params, "保存中……", this);
                break;
        }
    }

    @Override
    public void requestSuccess(String result) {
        ToastUtils.showShortToast(getApplicationContext(), "保存成功");
        // Posted before finish(). The first value is the card id, so the pair names which card
        // changed, and the second value is the trimmed field text.
        EventBus.getDefault().post(new Pair(medicalCardId, admissionNoInput.getText().toString().trim()));
        finish();
    }

    @Override
    public void requestError(String errorMessage) {
        ToastUtils.showShortToast(getApplicationContext(), errorMessage);
    }
}
