/*
 * Shows one doctor's name, title, hospital and department, and hosts a ViewPager whose pages 0 and
 * 1 are switched by the register and introduce tabs. The doctor arrives as a serialized Message in
 * the "DoctorMessage" intent extra. The same Message is handed to DocTimePagerAdapter to build the
 * pages. onCreate must set the layout and read that extra before initViews runs, because initViews
 * looks up views and reads the doctor's fields.
 */
package com.solretro.yyt.mine.mydoctor.searchdoctime;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.solretro.yyt.R;
import com.solretro.yyt.base.BaseActivity;
import com.solretro.yyt.mine.mydoctor.DoctorBean.Message;
import com.belvavia.appfragment.utils.view.PageIndicator;

public class SearchDocTimeActivity extends BaseActivity {

	private TextView docNameView;
	private TextView doctorTitleView;
	private TextView totalNumView;
	private TextView leftNumView;
	private TextView hospitalView;
	private Message doctorMessage;
	private ViewPager viewPager;


	@Override
	public void onClickEvent(View view) {
		// The register tab selects page 0 and the introduce tab selects page 1. A tap on the title
		// closes the screen.
		switch (view.getId()) {
			case R.id.tv_title:
				finish();
				break;
			case R.id.tv_register:
				viewPager.setCurrentItem(0);
				break;
			case R.id.tv_introduce:
				viewPager.setCurrentItem(1);
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_searchdoctime);
		// initViews reads this object without a null check, so the intent must carry the extra.
		doctorMessage = (Message) getIntent().getSerializableExtra("DoctorMessage");
		initViews();
	}

	private void initViews() {
		((TextView) findViewById(R.id.tv_title)).setText("选时段");
		docNameView = (TextView) findViewById(R.id.tv_doc_name);
		// The view with id tv_distance is the one that shows the doctor's title.
		doctorTitleView = (TextView) findViewById(R.id.tv_distance);
		totalNumView = (TextView) findViewById(R.id.tv_totalnum);
		leftNumView = (TextView) findViewById(R.id.tv_leftnum);
		hospitalView = (TextView) findViewById(R.id.tv_hospital);

		docNameView.setText(doctorMessage.getDoctorName());
		doctorTitleView.setText(doctorMessage.getDoctorTitle());
		// The hospital and department names are joined by two spaces into one line.
		hospitalView.setText(doctorMessage.getHospitalName() + "  " + doctorMessage.getDeptName());

		TextView register = (TextView) findViewById(R.id.tv_register);
		register.setOnClickListener(this);
		TextView introduce = (TextView) findViewById(R.id.tv_introduce);
		introduce.setOnClickListener(this);
		// The register tab starts selected because the pager opens on page 0.
		register.setSelected(true);

		viewPager = (ViewPager) findViewById(R.id.vp_feeds);
		viewPager.setAdapter(new DocTimePagerAdapter(getSupportFragmentManager(), doctorMessage));

		PageIndicator indicator = (PageIndicator) findViewById(R.id.v_page_indicator);
		// The indicator is bound to the pager and to both tabs.
		indicator.setup(viewPager, register, introduce);

	}


}
