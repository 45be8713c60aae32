/*
 * Search screen that looks up hospitals, departments or doctors as the user types and keeps a
 * saved history of tapped results. Text goes to doSearch: non-empty text is sent through
 * SearchPresenter with the current searchType, and empty text brings back the history stored with
 * PrefUtils under mSearchHistoryBean. Replies come back through setSearchListSuccess or
 * setSearchListFail, and only entries with a hospital id are listed. Tapping an entry moves it to
 * the front of the history, saves it and opens WebViewActivity with a built URL, while choosing a
 * type in the popup reruns the search for the current text.
 */
package com.solretro.yyt.service.search;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvavia.appfragment.utils.PrefUtils;
import com.belvavia.appfragment.utils.ToastUtils;
import com.belvavia.appfragment.utils.UrlParamUtils;
import com.belvavia.appfragment.utils.ScreenUtils;
import com.solretro.yyt.R;
import com.solretro.yyt.base.BaseActivity;
import com.solretro.yyt.base.BaseConstant;
import com.solretro.yyt.base.WebViewActivity;
import com.solretro.yyt.service.search.SearchListBean.SearchBean;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements TextWatcher ,SearchView{
	private LinearLayout tipsLayout;
	private LinearLayout historyLayout;
	private TextView hospitalText;
	private TextView doctorText;
	private TextView deptText;
	private PullToRefreshListView listView;
	/**
	 * Loaded from preferences and may start as null; refreshHistory replaces null or an empty list
	 * with a new empty list before any item can be tapped.
	 */
	private SearchListBean historyBean;
	private EditText searchInput;
	private TextView menuText;
	private PopupWindow menuWindow;
	/**
	 * Points to whichever adapter the list shows now, history or results; it is replaced with a
	 * new adapter each time, never refilled.
	 */
	private SearchResultAdapter adapter;
	private SearchPresenter presenter;
	/**
	 * One of "hospital", "dept" or "doctor", sent as the searchType request parameter.
	 */
	private String searchType = "hospital";
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	private void initViews() {
		historyBean = PrefUtils.getObject(this, "mSearchHistoryBean", SearchListBean.class);
		historyLayout = (LinearLayout) findViewById(R.id.ll_search_hostory);
		tipsLayout = (LinearLayout) findViewById(R.id.ll_search_tips);
		listView = (PullToRefreshListView) findViewById(R.id.lv_pulltorefresh);
		// 将下拉刷新去除
		listView.setMode(PullToRefreshBase.Mode.DISABLED);
		searchInput = (EditText) findViewById(R.id.et_input);
		searchInput.addTextChangedListener(this);
		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.iv_clear_his).setOnClickListener(this);
		menuText = (TextView) findViewById(R.id.tv_menu);
		menuText.setOnClickListener(this);
		presenter = new SearchPresenter(this,this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions reach this listener offset by one, so the first data row arrives as
				// position 1.
				SearchBean bean = (SearchBean) adapter.getItem(position - 1);
				// 将item去掉
				for (SearchBean entry : historyBean.getEntityList()) {
					// An entry counts as the same when hospCode matches, or when hospitalCode
					// matches and deptCode is equal, with two null deptCodes counting as equal.
					if((entry.getHospCode()!=null && entry.getHospCode().equals(bean.getHospCode()))
							||(entry.getHospitalCode()!=null && entry.getHospitalCode().equals(bean.getHospitalCode())
									&& TextUtils.equals(entry.getDeptCode(), bean.getDeptCode()))){
						historyBean.getEntityList().remove(entry);
						// Breaking right after remove stops the for-each before its iterator sees
						// the changed list, which would otherwise throw
						// ConcurrentModificationException.
						break;
					}
				}
				// 将item添加到集合的[0]
				historyBean.getEntityList().add(0, bean);
				// Saved on every tap, so the new order holds even if the screen closes right
				// after.
				PrefUtils.putObject(SearchActivity.this, "mSearchHistoryBean", historyBean);
				// 界面跳转
				Intent toIntent = null;
				// Hospital entries carry hospId and open hospitalUrl; department entries carry
				// hospitalId and open deptUrl. An entry with neither is still moved in the history
				// but opens nothing.
				if (!TextUtils.isEmpty(bean.getHospId())) {
					toIntent = new Intent(SearchActivity.this, WebViewActivity.class).putExtra("title", bean.getHospName());
					startActivity(toIntent.putExtra(
							"myurl",
							BaseConstant.baseWebViewUrl
							+ UrlParamUtils
									.encode(BaseConstant.hospitalUrl
											+ bean.getHospCode() + "&hospitalId=" + bean.getHospId())));
				} else if (!TextUtils.isEmpty(bean.getHospitalId())) {
					toIntent = new Intent(SearchActivity.this, WebViewActivity.class).putExtra("title", bean.getHospName());
					startActivity(toIntent.putExtra(
							"myurl",
							BaseConstant.baseWebViewUrl
							+ UrlParamUtils
									.encode(BaseConstant.deptUrl + bean.getHospitalId()
											+ "&hospitalCode=" + bean.getHospitalCode()+"&branchHospitalCode="+
											bean.getBranchHospitalCode()+"&deptCode="+bean.getDeptCode()+"&deptName="
									+bean.getDeptName())));
				}
			}
		});
		// Runs after the layouts and list are found, since it toggles their visibility and may set
		// an adapter.
		refreshHistory();
		initWindow();
		// 设置点击搜索键的监听
		searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override  
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Hides the keyboard and searches the trimmed text, returning true so the search
				// key press is consumed.
				if (actionId== EditorInfo.IME_ACTION_SEARCH) {  
					// 获取输入法对象  
					InputMethodManager imm = (InputMethodManager) searchInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
					doSearch(searchInput.getText().toString().trim());
					return true;  
				}  
				return false;
			}  
		});
	}

	/**
	 * 搜索，联网获取数据；输入为空时显示搜索历史
	 */
	private void doSearch(String text){
		// Text from afterTextChanged is not trimmed, so input made only of spaces still sends a
		// request; the area code is fixed.
		if (!TextUtils.isEmpty(text)) {
			presenter.search(searchType,text,"ShenZheng");
		}else{
			// The empty adapter clears any shown results, because refreshHistory sets no adapter
			// when the history is empty.
			if(adapter != null){
				ArrayList<SearchBean> searchBeans = new ArrayList<SearchListBean.SearchBean>();
				adapter = new SearchResultAdapter(searchBeans, this);
				listView.setAdapter(adapter);
			}
			refreshHistory();
		}
	}

	/**
	 * 刷新搜索历史记录
	 */
	private void refreshHistory() {
		// Null bean, null list and empty list all lead to the tips view and a fresh empty history
		// that taps can add to.
		if (historyBean == null || historyBean.getEntityList() == null || historyBean.getEntityList().size() == 0) {
			historyBean = new SearchListBean();
			ArrayList<SearchBean> searchBeans = new ArrayList<SearchBean>();
			historyBean.setEntityList(searchBeans);
			tipsLayout.setVisibility(View.VISIBLE);
			historyLayout.setVisibility(View.GONE);
		} else {
			historyLayout.setVisibility(View.VISIBLE);
			tipsLayout.setVisibility(View.GONE);
			// The adapter wraps historyBean's own list rather than a copy, so later changes to
			// that list show after notifyDataSetChanged.
			adapter = new SearchResultAdapter(historyBean.getEntityList(), this);
			listView.setAdapter(adapter);
		}
		
	}

	/**
	 * 弹出dialog,提示是否清空历史记录
	 */
	private void showClearDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("是否确认删除搜索历史?");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// This clears the in-memory list, which the history adapter shows, and saves it.
				historyBean.getEntityList().clear();
				adapter.notifyDataSetChanged();
				PrefUtils.putObject(SearchActivity.this, "mSearchHistoryBean", historyBean);
				historyLayout.setVisibility(View.GONE);
				tipsLayout.setVisibility(View.VISIBLE);
				dialog.dismiss();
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
	
	@Override
	public void afterTextChanged(Editable s) {
		// Runs on every edit, so each keystroke that leaves text sends its own request.
		doSearch(s.toString());
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,int after) {

	}

	/**
	 * 搜索栏里目录列表项
	 */
	public void initWindow() {
		// Builds the type popup once; its three items send their clicks to onClickEvent through
		// this activity.
		View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.search_meun, null,false);	
		//设置视图，宽，高
		menuWindow = new PopupWindow(view, ScreenUtils.dpToPx(this, 110), 
				ScreenUtils.dpToPx(this, 153));
		//点击窗口外面，窗口消失
		menuWindow.setBackgroundDrawable(new BitmapDrawable());
		menuWindow.setOutsideTouchable(true);
		menuWindow.setFocusable(true); 
		menuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				menuWindow.dismiss();
			}
		});
		hospitalText = (TextView) view.findViewById(R.id.search_hospital);
		deptText = (TextView) view.findViewById(R.id.search_keshi);
		doctorText = (TextView) view.findViewById(R.id.search_doctor);
		hospitalText.setOnClickListener(this);
		deptText.setOnClickListener(this);
		doctorText.setOnClickListener(this);
	}
	
	@Override
	public void onClickEvent(View v) {
		// Clear, back and menu return at once; the three type choices break out instead, so they
		// close the popup and rerun the search for the new type.
		switch (v.getId()) {
			case R.id.iv_clear_his:
				showClearDialog();
				return;
			case R.id.iv_back:
				this.finish();
				return;
			case R.id.tv_menu:
				if (!menuWindow.isShowing()) {
					// Opens below the menu text, shifted 3 dp left and 7 dp down.
					menuWindow.showAsDropDown(findViewById(R.id.tv_menu),-ScreenUtils.dpToPx(this, 3),ScreenUtils.dpToPx(this, 7));
				} else {
					menuWindow.dismiss();
				}
				return;
				//医院，科室，医生分别点击事件响应
			case R.id.search_hospital:
				menuText.setText("医院");
				searchType = "hospital";
				hospitalText.setTextColor(getResources().getColor(R.color.C1));
				deptText.setTextColor(getResources().getColor(R.color.C2));
				doctorText.setTextColor(getResources().getColor(R.color.C2));
				break;
			case R.id.search_keshi:
				menuText.setText("科室");
				hospitalText.setTextColor(getResources().getColor(R.color.C2));
				deptText.setTextColor(getResources().getColor(R.color.C1));
				doctorText.setTextColor(getResources().getColor(R.color.C2));
				searchType = "dept";
				break;
			case R.id.search_doctor:
				menuText.setText("医生");
				hospitalText.setTextColor(getResources().getColor(R.color.C2));
				deptText.setTextColor(getResources().getColor(R.color.C2));
				doctorText.setTextColor(getResources().getColor(R.color.C1));
				searchType = "doctor";
				break;
			default:
				return;
		}
		menuWindow.dismiss();
		doSearch(searchInput.getText().toString());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		// Must follow setContentView, because initViews looks up views in that layout.
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(presenter !=null){
		presenter.detachView();
		presenter =null;
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void setSearchListFail(String errInfo) {
		// The user sees a fixed toast text whatever errInfo holds.
		Log.d("setSearchListFail","errInfo");
		ToastUtils.showShortToast(SearchActivity.this,"网络请求失败");
	}

	@Override
	public void setSearchListSuccess(SearchListBean searchListBean) {
		Log.d("setSearchListSuccess","mSearchListBean");
		// An answer that arrives after the field was emptied is for text no longer searched; the
		// history stays.
		if (TextUtils.isEmpty(searchInput.getText())) {
			return;
		}
		tipsLayout.setVisibility(View.GONE);
		historyLayout.setVisibility(View.GONE);
		List<SearchBean> beans = new ArrayList<SearchBean>();
		// Keeps only entries with hospId or hospitalId, the same two cases the item click and
		// SearchResultAdapter handle.
		for (SearchBean searchBean : searchListBean.getEntityList()) {
			if(!TextUtils.isEmpty(searchBean.getHospId()) || !TextUtils.isEmpty(searchBean.getHospitalId())){
				beans.add(searchBean);
			}
		}
		adapter = new SearchResultAdapter(beans, SearchActivity.this);
		listView.setAdapter(adapter);
	}
}
