/*
 * Shows a doctor's profile from the DoctorBean.doctors object passed in the "mDoctorBean" extra,
 * filling seven text views in a fixed order through setText. The intro view shows only part of the
 * text. Tapping the intro area opens DoctorJian with the full text, and does so only when the
 * shown intro ends in an ellipsis.
 */
package com.solretro.yyt.service.registration.departments.choosedoctor.doctorMessage;

import android.content.Intent;
import android.os.Bundle;
import android.text.Layout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solretro.yyt.R;
import com.solretro.yyt.base.BaseActivity;
import com.solretro.yyt.service.registration.departments.choosedoctor.DoctorBean;
import com.solretro.yyt.service.registration.departments.choosedoctor.doctorMessage.doctorJian.DoctorJian;

public class DoctorMain extends BaseActivity {
	private TextView nameView;
	private TextView workView;
	private TextView introView;
	private TextView hospitalView;
	private TextView timeView;
	private TextView addressView;
	private TextView phoneView;
	private ImageView imageView;
	/**
	 * Holds the seven text views in the order of setText's parameters, so index i of texts lands
	 * in textViews[i].
	 */
	private TextView[] textViews;
	/**
	 * Holds the values last written by setText, which replaces the whole array on each call.
	 */
	private String[] texts = new String[7];
	private DoctorBean.doctors doctor;
	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.button_back:
			finish();
			break;
		case R.id.jianjie:
			// getLayout is null until the view has been laid out, so a tap before the first layout
			// pass does nothing.
			Layout layout = introView.getLayout();
			if (layout != null) {
				int lines = layout.getLineCount();
				if (lines > 0) {
					// A positive ellipsis count on the last line means the intro was cut short. An
					// intro that fits fully opens nothing.
					if (layout.getEllipsisCount(lines - 1) > 0) {
						// DoctorJian reads these two extra keys, so they must match there.
						startActivity(new Intent(getApplicationContext(),DoctorJian.class).putExtra("doc_name", doctor.getDoctorName())
								.putExtra("jianjie", doctor.getDoctorIntrodution()));
					}
				}
			}	
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doctor_main);
		((TextView)findViewById(R.id.textview_title)).setText("医生档案");
		findViewById(R.id.button_back).setOnClickListener(this);
		findViewById(R.id.jianjie).setOnClickListener(this);
		nameView = (TextView) findViewById(R.id.doc_name);
		workView = (TextView) findViewById(R.id.doc_work);
		introView = (TextView) findViewById(R.id.doc_jian);
		hospitalView = (TextView) findViewById(R.id.doc_hos);
		timeView = (TextView) findViewById(R.id.doc_time);
		addressView = (TextView) findViewById(R.id.doc_adress);
		phoneView = (TextView) findViewById(R.id.doc_phone);
		imageView = (ImageView) findViewById(R.id.doc_image);
		// The order here must match setText's parameter order, from name through phone.
		textViews = new TextView[]{nameView,workView,introView,hospitalView,timeView,addressView,phoneView};
		// If the extra is missing, doctor stays null, setText is not called and the views keep
		// whatever the layout gives them.
		doctor = (DoctorBean.doctors) this.getIntent().getSerializableExtra("mDoctorBean");
		if (doctor != null) {
			// The time view receives the department code, and the address and phone views are set
			// to empty strings.
			setText(doctor.getDoctorName(),doctor.getDeptName(),doctor.getDoctorIntrodution(),doctor.getHospitalName(),doctor.getDeptCode(),"", "");
		}
			
		
	}
	/**
	 * Needs onCreate to have built textViews first. Each argument goes to the view at the same
	 * position, for example the third argument (intro) goes to introView.
	 */
	public void setText(String name,String work,String intro,String hospital,String time,String address,String phone){
		texts= new String[]{name,work,intro,hospital,time,address,phone};
		for(int i = 0;i<texts.length;i++){
			textViews[i].setText(texts[i]);
			
		}
	}
}
