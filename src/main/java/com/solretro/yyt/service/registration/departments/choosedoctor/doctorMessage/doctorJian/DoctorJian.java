/*
 * Shows a doctor's full introduction in its own screen, using the "doc_name" and "jianjie" extras
 * sent by DoctorMain.
 */
package com.solretro.yyt.service.registration.departments.choosedoctor.doctorMessage.doctorJian;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solretro.yyt.R;
import com.solretro.yyt.base.BaseActivity;

public class DoctorJian extends BaseActivity {
	TextView introView;
	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.button_back:
			finish();
			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doctor_jian);
		((TextView)findViewById(R.id.textview_title)).setText(this.getIntent().getStringExtra("doc_name")+"简介");
		introView = (TextView) findViewById(R.id.jianjie);
		findViewById(R.id.button_back).setOnClickListener(this);
		introView.setText(getIntent().getStringExtra("jianjie"));
	}

}
