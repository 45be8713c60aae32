/*
 * Shows a pull-to-refresh list of cloud hospitals filtered by city, with a popup for switching
 * city. Startup runs in a fixed order: onCreate builds the list; init restores the saved city and
 * requests the city list; getCitySuccess either reuses the saved city or starts a one-shot
 * location fix; onLocationChanged matches the fix against the city names to choose a code and load
 * hospitals. The selection lives in selectedCityCode and cityName, is saved to preferences on
 * pause and on popup choice, and feeds every hospital reload. Results come back through
 * getlistSuccess and getlistFail, which swap the adapter and the empty or failure view.
 */
package com.solretro.yyt.service.cloudHospital;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.belvavia.appfragment.utils.PrefUtils;
import com.belvavia.appfragment.utils.ToastUtils;
import com.belvavia.appfragment.utils.ScreenUtils;
import com.solretro.yyt.R;
import com.solretro.yyt.base.BaseActivity;
import com.solretro.yyt.base.UserInfo;
import com.solretro.yyt.mine.hospitalCard.connectCard.ConnectCardView;
import com.solretro.yyt.mine.hospitalCard.connectCard.HospitalCardPresenter;
import com.solretro.yyt.mine.hospitalCard.connectCard.HospitalListBean;
import com.solretro.yyt.mine.hospitalCard.connectCard.IdCardBean;
import com.solretro.yyt.thirdcode.model.GoToMessageEvent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class CloudActivity extends BaseActivity implements AMapLocationListener,ConnectCardView,CityView{
    private PullToRefreshListView listView;
    /**
     * Replaced on every list result. It is null until the first success or failure, and
     * getlistFail uses that to choose between the failure view and a toast.
     */
    private CloudHospitalListAdapter adapter;
    private HospitalCardPresenter connectPresenter;
    private CityPresenter  cityPresenter;
    /**
     * Taken from the inflated failure layout on the first failure and kept; getlistSuccess hides
     * it again.
     */
    private LinearLayout loadFailView;
    /**
     * Lets the failure view be installed as the list's empty view only once.
     */
    private boolean emptyViewPending = true;
    /**
     * Area code passed with every hospital load. It changes on city-list load, location match and
     * popup choice.
     */
    private String selectedCityCode;
    /**
     * Parallel lists: index i of cityCodes is the code for the name at index i of cityNames. Both
     * always start with the 全国 entry.
     */
    private List<String> cityNames;
    private List<String> cityCodes;
    private PopupWindow popupWindow;
    private LinearLayout popItemContainer,adressBtn;
    private TextView adress;
    private String cityName;
    private RelativeLayout titleLayout;
    /**
     * Set up in startLocation for a single high-accuracy fix.
     */
    public AMapLocationClientOption mLocationOption = null;
    private  AMapLocationClient mlocationClient = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloud_layout);
        // Registered here and unregistered in onDestroy. Any GoToMessageEvent closes this screen.
        EventBus.getDefault().register(this);
        ((TextView) findViewById(R.id.textview_title)).setText("云医院");
        findViewById(R.id.button_back).setOnClickListener(this);
        listView = (PullToRefreshListView) findViewById(R.id.lv_news);
        // Pulling down reloads hospitals for the current selectedCityCode; pulling up does
        // nothing.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                connectPresenter.loadHospitalListByArea("631806341",selectedCityCode);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
        // Must exist before init runs, because the city and location callbacks that init starts
        // call into it.
        connectPresenter = new HospitalCardPresenter(this, this);
       
        init();
        MobclickAgent.onEvent(getApplicationContext(), "HospitalHome");
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    
    
    /**
     * 启动定位
     */
    private void startLocation(){
        //初始化定位
        mlocationClient = new AMapLocationClient(this);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位回调监听
        mlocationClient.setLocationListener(this);
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置为单次定位
        mLocationOption.setOnceLocation(true);
        //给定位客户端对象设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        //启动定位
        mlocationClient.startLocation();
    }
    
    /**
     * Restores the last city from preferences, builds the popup and requests the city list. The
     * hospital load waits for getCitySuccess or getCityFailed.
     */
    public void init(){
        adress = (TextView) findViewById(R.id.adress);
        // The saved name is shown on the label only when it exists and is not empty.
        if(PrefUtils.getString(this, "cloudname") !=null &&!PrefUtils.getString(this, "cloudname").equals("")){
            adress.setText(PrefUtils.getString(this, "cloudname"));
        }
        adressBtn = (LinearLayout) findViewById(R.id.adressBtn);
        // Seeded with only the 全国 entry, so the popup and location matching work before the city
        // list arrives.
        cityNames = new ArrayList<String>();
        cityCodes = new ArrayList<String>();
        cityNames.add("全国");
        cityCodes.add("");
        // A saved code is reused unless the saved name is 全国. For example, a saved name of 北京
        // restores both the code and the name, while a saved name of 全国 resets both to empty.
        if( PrefUtils.getString(this, "cloudkey") !=null &&!PrefUtils.getString(this, "cloudname").equals("全国")){
            selectedCityCode =  PrefUtils.getString(this, "cloudkey");
            cityName =  PrefUtils.getString(this, "cloudname");
        }else{
            selectedCityCode = "";
            cityName = "";
        }
        titleLayout = (RelativeLayout) findViewById(R.id.titleLayout);
        initWindow();
        adressBtn.setOnClickListener(this);
        adress.setOnClickListener(this);
        cityPresenter = new CityPresenter(this, this);
        cityPresenter.loadCityList();
    }
    
    /**
     * Builds the full-screen city popup once; showWindow refills its item container each time it
     * opens.
     */
    public void initWindow(){
        View view = LayoutInflater.from(this).inflate(R.layout.user_select_nemu,
                null, false);
        popItemContainer = (LinearLayout) view.findViewById(R.id.ll_pop_item);
        View transparentview = view.findViewById(R.id.transparent_view);
        // Tapping the transparent area around the items closes the popup.
        transparentview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow = new PopupWindow(view, ScreenUtils.getScreenWidth(this)
                , ScreenUtils.getScreenHeight(this));
        // A background is set together with outside-touchable and focusable, so touches outside
        // and the back key can close the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow.dismiss();
            }
        });
    }
    /**
     * Handles the back button, the retry button in the failure view, and both address views, which
     * toggle the city popup with the current label marked.
     */
    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.button_back:
            finish();
            break;
            case R.id.btn_load_again:
                // Retry reloads for whatever city code is currently selected.
                connectPresenter.loadHospitalListQuietly("631806341",selectedCityCode);
            break;
            case R.id.adress://地址
            case R.id.adressBtn:
            showWindow(titleLayout,adress.getText().toString());
            break;
            default:
        }
    }
    
    /**
     * Delivered on the main thread, so finish runs on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventBus(GoToMessageEvent event) {
     finish();
    }
    
    /**
     * The ID-card callbacks of ConnectCardView are left empty on this screen.
     */
    @Override
    public void getidCardSuccess(IdCardBean idCardBean) {

    }
    
    @Override
    public void getidCardFailed(String idCardBean) {

    }
    
    
    /**
     * Ends the pull animation, caches the result through UserInfo for the fallback paths, hides
     * any failure view and installs a new adapter.
     */
    @Override
    public void getlistSuccess(HospitalListBean hospitalListBean) {
        listView.onRefreshComplete();
        UserInfo.updateHospList(getApplicationContext(), hospitalListBean);
        if (loadFailView != null) {
            loadFailView.setVisibility(View.GONE);
        }
        // A null bean and an empty message list both lead to the empty-state branch.
        if (hospitalListBean != null && hospitalListBean.getMessage().size() > 0) {
            adapter = new CloudHospitalListAdapter(this, hospitalListBean.getMessage());
            listView.setAdapter(adapter);
            listView.setLoadFinishText("已经是最后一条了");
        } else {
            adapter = new CloudHospitalListAdapter(this, null);
            listView.setAdapter(adapter);
            LayoutInflater inflater = LayoutInflater.from(this);
            View view = inflater.inflate(R.layout.emply_view, null, false);
            view.setVisibility(View.VISIBLE);
            view.findViewById(R.id.rl_empty).setVisibility(View.VISIBLE);
            ImageView ivTips = (ImageView) view.findViewById(R.id.iv_empty_tips);
            TextView tvTips = (TextView) view.findViewById(R.id.tv_empty_tips);
            tvTips.setText("暂无云医院");
            // Each empty result inflates a fresh empty view showing 暂无云医院 and replaces the
            // previous one.
            listView.getRefreshableView().setEmptyView(view);
        }
    }

    @Override
    public void getlistFail(String errorMsg) {
        listView.onRefreshComplete();
        // While no adapter exists yet, the failure layout becomes the list's empty view. Since
        // this branch also sets an adapter, any later failure only shows a toast and keeps the
        // rows already shown.
        if (adapter == null) {
            adapter = new CloudHospitalListAdapter(this, null);
            listView.setAdapter(adapter);
            String errorInfo = errorMsg == null ? "" : errorMsg;
            LayoutInflater layoutInflater = null;
            int layoutId;
            // Only the exact network-failure text selects the retry layout; any other text,
            // including null turned into an empty string, selects the server-error layout.
            if (errorInfo.equals("网络链接失败，请稍后再试")) {
                layoutInflater = LayoutInflater.from(this);
                layoutId = R.layout.include_load_fail;
            }else {
                layoutInflater = LayoutInflater.from(this);
                layoutId = R.layout.service_wrong;
            }
            View view = layoutInflater.inflate(layoutId, null, false);
            if (loadFailView == null) {
                loadFailView = (LinearLayout) view.findViewById(R.id.ll_load_fail_view);
            }
            // The retry button is wired to onClickEvent, which reloads the current city quietly.
            view.findViewById(R.id.btn_load_again).setOnClickListener(this);
            loadFailView.setVisibility(View.VISIBLE);
            if (emptyViewPending) {
                listView.getRefreshableView().setEmptyView(loadFailView);
                emptyViewPending = false;
            }
        } else {
            ToastUtils.showShortToast(getApplicationContext(), "数据加载失败。");
        }
    }
    
    /**
     * Handles the single location fix. On success it picks the first city whose name appears in
     * the reported city, loads hospitals for it and stores the coordinates. With no match, or when
     * the fix fails, it falls back to the saved city and then to the cached list.
     */
    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location != null) {
            if (location.getErrorCode() == 0) {
                boolean matched = false;
                // Substring match in list order: a reported 杭州市 matches an entry 杭州, and the loop
                // stops at the first hit.
                for(int i =0 ;i<cityNames.size();i++){
                    if(location.getCity().indexOf(cityNames.get(i))>=0){
                        selectedCityCode = cityCodes.get(i);
                        connectPresenter.loadHospitalListQuietly("631806341",selectedCityCode);
                        adress.setText(cityNames.get(i));
                        cityName = cityNames.get(i);
                        matched = true;
                        break;
                    }
                }
                if(!matched){
                // With no match, reload for the saved code when a code exists and the saved name
                // is not empty.
                if( PrefUtils.getString(this, "cloudkey") !=null &&!PrefUtils.getString(this, "cloudname").equals("")){
                    listView.setRefreshing(true);
                    System.out.println("地区"+ PrefUtils.getString(this, "cloudkey"));
                    connectPresenter.loadHospitalListQuietly("631806341", PrefUtils.getString(this, "cloudkey"));
                }else{
                    // With no saved city, show the cached list at once, then refresh it:
                    // loadHospitalListByArea for a non-empty cache and loadHospitalListQuietly for
                    // an empty one.
                    HospitalListBean hospitalListBean = UserInfo.getHospList(getApplicationContext());
                    if (hospitalListBean != null) {
                        getlistSuccess(hospitalListBean);
                        if (hospitalListBean.getMessage().size() != 0) {
                            listView.setRefreshing(true);
                            connectPresenter.loadHospitalListByArea("631806341",selectedCityCode);
                        }else {
                            listView.setRefreshing(true);
                            connectPresenter.loadHospitalListQuietly("631806341",selectedCityCode);
                        }
                    } else {
                        // With no cache, the empty state is shown through getlistSuccess(null)
                        // before the load is issued.
                        listView.setRefreshing(true);
                        getlistSuccess(null);
                        connectPresenter.loadHospitalListQuietly("631806341",selectedCityCode);
                    }
                }
                }
                //解析定位结果
                // 获取定位类型
                int type = location.getLocationType();
                // 获取纬度
                double latitude = location.getLatitude();
                // 获取经度
                double longitude = location.getLongitude();
                // 获取精度信息
                float accuracy = location.getAccuracy();
                // Coordinates are stored through UserInfo only when the fix succeeds.
                UserInfo.setLatitude(this, latitude);
                UserInfo.setLongitude(this, longitude);
            } else {
                // A failed fix uses the same fallback order as an unmatched city, then logs the
                // error code and text.
                if( PrefUtils.getString(this, "cloudkey") !=null &&!PrefUtils.getString(this, "cloudname").equals("")){
                    listView.setRefreshing(true);
                    connectPresenter.loadHospitalListQuietly("631806341", PrefUtils.getString(this, "cloudkey"));
                }else{
                HospitalListBean hospitalListBean = UserInfo.getHospList(getApplicationContext());
                if (hospitalListBean != null) {
                    getlistSuccess(hospitalListBean);
                    if (hospitalListBean.getMessage().size() != 0) {
                        listView.setRefreshing(true);
                        connectPresenter.loadHospitalListByArea("631806341",selectedCityCode);
                    }else {
                        listView.setRefreshing(true);
                        connectPresenter.loadHospitalListQuietly("631806341",selectedCityCode);
                    }
                } else {
                    listView.setRefreshing(true);
                    getlistSuccess(null);
                    connectPresenter.loadHospitalListQuietly("631806341",selectedCityCode);
                }
                }
                //定位失败
                Log.e("AmapError", "location Error, ErrCode:"
                        + location.getErrorCode() + ", errInfo:"
                        + location.getErrorInfo());
            }
        }
    }

    /**
     * Rebuilds both lists from the response with 全国 first, so indexes in showWindow and
     * onLocationChanged still pair names with codes.
     */
    @Override
    public void getCitySuccess(CityBean cityBean) {
        cityNames = new ArrayList<String>();
        cityCodes = new ArrayList<String>();
        cityNames.add("全国");
        cityCodes.add("");
        for(int i =0 ;i<cityBean.getMessage().size();i++){
            cityNames.add(cityBean.getMessage().get(i).getAreaName());
            cityCodes.add(cityBean.getMessage().get(i).getAreaCode());
        }
        // The saved city is reused when its code is non-empty or its name is 全国. That branch only
        // puts the list into the refreshing state and makes no load call here; any other case asks
        // for a location fix.
        if( PrefUtils.getString(this, "cloudkey") !=null &&(!PrefUtils.getString(this, "cloudkey").equals("")||PrefUtils.getString(this, "cloudname").equals("全国"))){
            listView.setRefreshing(true);
            selectedCityCode =  PrefUtils.getString(this, "cloudkey");
            cityName =  PrefUtils.getString(this, "cloudname");
            System.out.println("地区"+ PrefUtils.getString(this, "cloudkey"));
        }else{
            startLocation();
        }
       
    }

    /**
     * Without a city list, no location fix is requested. The cached hospital list is shown and
     * refreshed for the current code; if nothing is cached, the empty state is shown and a load is
     * issued.
     */
    @Override
    public void getCityFailed(String failMsg) {
        HospitalListBean hospitalListBean = UserInfo.getHospList(getApplicationContext());
        if (hospitalListBean != null) {
            getlistSuccess(hospitalListBean);
            if (hospitalListBean.getMessage().size() != 0) {
                listView.setRefreshing(true);
                connectPresenter.loadHospitalListByArea("631806341",selectedCityCode);
            }else {
                listView.setRefreshing(true);
                connectPresenter.loadHospitalListQuietly("631806341",selectedCityCode);
            }
        } else {
            listView.setRefreshing(true);
            getlistSuccess(null);
            connectPresenter.loadHospitalListQuietly("631806341",selectedCityCode);
        }
    }
    
    /**
     * Saves the current selection whenever the screen leaves the foreground, so init can restore
     * it next time.
     */
    @Override
    protected void onPause() {
        super.onPause();
        PrefUtils.putString(CloudActivity.this, "cloudkey",selectedCityCode);
        PrefUtils.putString(CloudActivity.this, "cloudname",cityName);
    }
    
    /**
     * Toggles the popup. When hidden, it rebuilds one row per city, colours the row whose name
     * equals currentName, and shows the window; when showing, it dismisses it.
     */
    public  void showWindow(View parent,String currentName){
        if(!popupWindow.isShowing()){
            popItemContainer.removeAllViews();
            for(int i =0 ;i<cityNames.size();i++){
                View view = LayoutInflater.from(this).inflate(R.layout.popup_window_item,
                        null, false);
                TextView cityText = (TextView) view
                        .findViewById(R.id.tv_user_name);
                if(cityNames.get(i).equals(currentName)){
                    cityText.setTextColor(getResources().getColor(R.color.C1));
                }
                cityText.setText(cityNames.get(i));
                cityText.setTag(cityNames.get(i));
                // Copied into final locals so each row's listener keeps its own code and name.
                final String code  = cityCodes.get(i);
                final String name  = cityNames.get(i);
                cityText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A choice updates the selection, reloads hospitals, sets the label and
                        // saves to preferences at once rather than waiting for onPause.
                        selectedCityCode = code;
                        connectPresenter.loadHospitalListQuietly("631806341",selectedCityCode);
                        adress.setText(name);
                        cityName = name;
                        PrefUtils.putString(CloudActivity.this, "cloudkey",selectedCityCode);
                        PrefUtils.putString(CloudActivity.this, "cloudname",cityName);
                        popupWindow.dismiss();
                    }
                });
                popItemContainer.addView(view);
            }
            popupWindow.showAsDropDown(parent, ScreenUtils.getScreenWidth(this), 1);
        }else{
            popupWindow.dismiss();
        }
    }
    
}
