package com.solretro.yyt.service.registration.departments.choosedoctor.doctorMessage.doctorJian;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solretro.yyt.R;
import com.solretro.yyt.base.BaseActivity;

public class DoctorJian extends BaseActivity {
	TextView introView;
	/**
	 * Placeholder body text; it is repeated below rather than read from the intent.
	 */
	String introText = "  风刀霜剑开飞机开始减肥打飞机谁看见对方会计师的附件速度快解放可是对方可是觉得上飞机开始的缴费可是觉得风口浪尖谁看见的反馈了见识到了开飞机是理科的缴费恐龙世界到付款了几十块的附件是考虑到积分开始就付款了十几分看来姐";
	@Override
	public void onClickEvent(View paramView) {
		switch (paramView.getId()) {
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
		String text = introText;
		// Appends seven more copies, giving eight blocks separated by blank lines.
		for(int i = 0;i<7;i++){
			text = text += "\n\n"+introText;
		}

		introView.setText(text);
	}

}
