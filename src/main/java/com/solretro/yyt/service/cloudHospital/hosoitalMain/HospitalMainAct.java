/*
 * Hospital home screen that shows the hospital name and logo from intent extras and opens a screen
 * for each tapped section. It loads hospital info JSON through HospitalHomePresenter. In onCreate,
 * any JSON cached in preferences under the hospital id is first replayed through requestSuccess,
 * so sections can open before fresh data arrives; then the presenter is asked to load.
 * requestSuccess parses the text into hospitalInfo and re-caches it. openSection reads the array
 * stored under the section title and chooses the target screen from its length.
 */
package com.solretro.yyt.service.cloudHospital.hosoitalMain;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvavia.appfragment.thirdcode.image.AppCacheUtils;
import com.belvavia.appfragment.thirdcode.volley.StringResponseListener;
import com.belvavia.appfragment.utils.PrefUtils;
import com.belvavia.appfragment.utils.ToastUtils;
import com.belvavia.appfragment.utils.UrlParamUtils;
import com.solretro.yyt.R;
import com.solretro.yyt.base.BaseActivity;
import com.solretro.yyt.base.BaseConstant;
import com.solretro.yyt.base.UserInfo;
import com.solretro.yyt.base.WebViewActivity;
import com.solretro.yyt.service.cloudHospital.hosoitalMain.hospMainMult.MultMainAct;
import com.solretro.yyt.service.cloudHospital.newHosMain.HospitalHomePresenter;
import com.solretro.yyt.service.news.newsDetail.NewsDetailActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HospitalMainAct extends BaseActivity implements StringResponseListener {

	ImageView logoView;
	HospitalHomePresenter presenter;
	JSONObject hospitalInfo;
	/**
	 * Used as the preference key for the cached hospital JSON.
	 */
	String hospitalId;
	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
			case R.id.jianjie:
				openSection("简介");
				break;
			case R.id.gonggao:
				openSection("公告");
				break;
			case R.id.map:
				openSection("院内地图");
				break;
			case R.id.jiuyi:
				openSection("就医须知");
				break;
			case R.id.keshi:
				// The query carries the logged-in user id, the hospital id, code and name from the
				// intent, regType=2 and an app code. It is encoded and appended to the base web
				// URL, so UserInfo.mLoginBean must be set.
				String url= BaseConstant.baseWebViewUrl+
						UrlParamUtils.encode("mobileApp/register/index?userId=" + UserInfo.mLoginBean.getUserId() + "&hospitalId=" + getIntent().getStringExtra("hospid") + "&hospitalCode=" + getIntent().getStringExtra("hospcode") + "&hospitalName=" + getIntent().getStringExtra("hospname") + "&regType=2&appCode=easyHealth");
				startActivity(new Intent(HospitalMainAct.this, WebViewActivity.class)
						.putExtra("title", "科室")
						.putExtra("istitle", "1")
						.putExtra("myurl", url));
				System.out.println("可是链接"+url);
				break;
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
		this.setContentView(R.layout.activity_hospital_main);

		((TextView) findViewById(R.id.textview_title)).setText(getIntent().getStringExtra("hospname"));
		((TextView) findViewById(R.id.name)).setText(getIntent().getStringExtra("hospname"));
		findViewById(R.id.jianjie).setOnClickListener(this);
		findViewById(R.id.gonggao).setOnClickListener(this);
		findViewById(R.id.map).setOnClickListener(this);
		findViewById(R.id.jiuyi).setOnClickListener(this);
		findViewById(R.id.keshi).setOnClickListener(this);
		findViewById(R.id.button_back).setOnClickListener(this);

		logoView=(ImageView)findViewById(R.id.hosplogo);
		// A default drawable is shown until the logo loads or if it fails.
		AppCacheUtils.loadImage(this, getIntent().getStringExtra("hosplogo"), logoView, R.drawable.img_hospital_default);//直接使用网络图片
		presenter=new HospitalHomePresenter(this,this);
		hospitalId=getIntent().getStringExtra("hospid");
		String cache=PrefUtils.getString(getApplicationContext(),hospitalId);
		// A null or empty cache entry is skipped, leaving hospitalInfo null until the network
		// result arrives.
		if(cache!=null&&!cache.equals("")){
			// Replaying the cache also writes the same text back under the same key.
			requestSuccess(cache);
		}
		presenter.loadHomeData(getIntent().getStringExtra("hospid"));
	}

	@Override
	public void requestError(String msg) {
		ToastUtils.show(getApplicationContext(),msg);
	}

	@Override
	public void requestSuccess(String result) {
		try {
			// An empty result is ignored, so hospitalInfo keeps whatever was parsed before.
			if(!result.equals("")) {
				hospitalInfo = new JSONObject(result);
				// The cache is written only after parsing succeeds, so text that is not valid JSON
				// is never stored.
				PrefUtils.putString(getApplicationContext(),hospitalId,result);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}



	/**
	 * title is the key into hospitalInfo. More than one entry opens MultMainAct with the array's
	 * JSON text. Zero entries opens NewsDetailActivity with url "no". Exactly one entry opens its
	 * detail page. For example, {"公告":[{"id":"7","title":"X"}]} opens NewsDetailActivity titled
	 * "X" with a detail URL ending in id=7.
	 */
	public void openSection(String title){
		if(hospitalInfo!=null){
			try {
				// This throws if the key is missing or its value is not an array, which leads to
				// the catch fallback.
				JSONArray entries=hospitalInfo.getJSONArray(title);
				if(hospitalInfo.getString(title)==null||hospitalInfo.getString(title).equals("")){
					startActivity(new Intent(HospitalMainAct.this, NewsDetailActivity.class)
							.putExtra("title", title)
						.putExtra("url", "no"));
				}else if(entries.length()>1){
					startActivity(new Intent(HospitalMainAct.this,MultMainAct.class)
							.putExtra("title",title)
							.putExtra("message",hospitalInfo.getString(title)));
				}else if(entries.length()==0){
					startActivity(new Intent(HospitalMainAct.this, NewsDetailActivity.class)
							.putExtra("title", title)
							.putExtra("url","no"));
				}
				else{
					// title is replaced only after the entry's "title" reads successfully. If
					// reading "id" then throws, the fallback shows the entry's title.
					title=entries.getJSONObject(0).getString("title");
					startActivity(new Intent(HospitalMainAct.this, NewsDetailActivity.class)
							.putExtra("title", title)
							.putExtra("url", "http://app.hospital.example/portal/information/detail?id="+entries.getJSONObject(0).getString("id")));
				}
			} catch (JSONException e) {
				// Any JSON error still opens the detail screen, with url "no".
				e.printStackTrace();
				startActivity(new Intent(HospitalMainAct.this, NewsDetailActivity.class)
						.putExtra("title", title)
						.putExtra("url","no"));
			}
		}else{
			// No data has been loaded yet, either from the cache or from the network.
			startActivity(new Intent(HospitalMainAct.this, NewsDetailActivity.class)
					.putExtra("title", title)
					.putExtra("url","no"));
		}
	}
}
