/*
 * Shows the notice that precedes report reading. The start button opens ReportReadingActivity and
 * the back button closes the screen; both clicks are routed through onClickEvent.
 */
package com.solretro.yyt.service.reportreading;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solretro.yyt.R;
import com.solretro.yyt.base.BaseActivity;

/**
 * 报告解读须知：看过须知后进入报告解读
 */
public class ReportReadingTipsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reportreading_tips);
        ((TextView) findViewById(R.id.textview_title)).setText("报告解读");
        findViewById(R.id.button_back).setOnClickListener(this);
        findViewById(R.id.btn_start).setOnClickListener(this);
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.button_back:
                finish();
                break;
            case R.id.btn_start:
                startActivity(new Intent(this, ReportReadingActivity.class));
                // Finishing after starting the next screen takes the notice off the back stack, so
                // going back from report reading skips it.
                finish();
                break;
        }
    }
}
