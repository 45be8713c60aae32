/*
 * Shows a pull-to-refresh list of hospitals filtered by a city chosen from a drop-down popup, and
 * sends row taps to hospitalItemClickCallOn. init gets the city list from the preference cache or
 * through CityPresenter. It gets the hospital list from cache or through HospitalListPresenter,
 * whose results arrive in getHoapitalListSuccess and getHoapitalListFailed. setListView applies a
 * pending popup choice, saves the choice and the full list to preferences, filters by city name
 * and builds a new adapter. init has to be called before any click, because showWindow uses the
 * popup and item container that initWindow creates.
 */
package com.solretro.yyt.base.hospitallist;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvavia.appfragment.utils.PrefUtils;
import com.belvavia.appfragment.utils.ScreenUtils;
import com.belvavia.appfragment.utils.ToastUtils;
import com.solretro.yyt.R;
import com.solretro.yyt.base.BaseActivity;
import com.solretro.yyt.service.cloudHospital.CityBean;
import com.solretro.yyt.service.cloudHospital.CityPresenter;
import com.solretro.yyt.service.cloudHospital.CityView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseHospitalListActivity extends BaseActivity implements HospitalListView, CityView{
    private PullToRefreshListView hospitalList;//下拉刷新控件
    private HospitalListAdapter hospitalListAdapter;//适配器
    public HospitalListPresenter hospitalListPresenter;//列表presenter
    /**
     * Handed to each adapter when it is built, so assigning it later does not reach an adapter
     * already set on the list.
     */
    public HospitalListAdapter.HospitalItemClickCallOn hospitalItemClickCallOn;//列表点击事件 跳转

    /**
     * Both are created lazily, the first time a failure or an empty result is shown, and after
     * that are only switched between GONE and VISIBLE.
     */
    private LinearLayout loadFailLayout,emptyLayout;//异常布局
    private TextView adress;//地址
    private LinearLayout llItemList;//弹窗布局
    /**
     * Pending popup choice; stays null until a city row is tapped, and setListView copies it into
     * choiceCity and choicename only when the name is non-empty.
     */
    private String choicenameNew;
    private String choiceCityNew;
    private PopupWindow alarmWindow;//弹窗
    /**
     * Title bar the popup drops down from; init assigns it while a local variable of the same name
     * holds the address button.
     */
    private RelativeLayout layout;//弹窗锚点布局
    /**
     * An empty code means no filter, which is what the 全国 entry carries.
     */
    private String choiceCity = "";//当前选中地址code
    private String choicename;//当前选中地址name
    /**
     * cityname and citycode run in parallel: index 0 is always 全国 with code "", and entry i of one
     * belongs to entry i of the other.
     */
    private List<String> cityname;//地址名称列表
    private List<String> citycode;//地址code列表
    private CityPresenter cityPresenter;//地址列表presenter
    /**
     * Full, unfiltered list from the last successful load or from the preference cache; filtering
     * builds a separate bean and leaves this one as it is.
     */
    private HospitalListBean hospitalListBeanList;
    private Boolean isshow=true;//加载失败布局只设置一次为空视图

    /**
     * Reads the preference keys cloudname and cloudkey, which setListView writes, plus the cached
     * CityBean and hospitalListBeanList objects.
     */
    public void init() {
        hospitalListPresenter = new HospitalListPresenter(this, this);
        hospitalList = (PullToRefreshListView) findViewById(R.id.hospital_list);
        hospitalList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down reloads without the progress dialog, since the list shows its own
                // refresh indicator.
                hospitalListPresenter.getHospitalList(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
        findViewById(R.id.button_back).setOnClickListener(this);
        adress = (TextView) findViewById(R.id.adress);
        // Shows the saved city name only when one is stored; otherwise the layout's own text
        // stays.
        if (PrefUtils.getString(this,"cloudname")!=null&&!PrefUtils.getString(this,"cloudname").equals("")){
            adress.setText(PrefUtils.getString(this,"cloudname"));
        }
        LinearLayout layout = (LinearLayout) findViewById(R.id.adressBtn);
        // Seeds the picker with the 全国 entry, so the popup has at least one row before any city
        // list arrives.
        cityname = new ArrayList<>();
        citycode = new ArrayList<>();
        cityname.add("全国");
        citycode.add("");
        //判断如果没选择地址 则默认全国
        if (PrefUtils.getString(this,"cloudkey")!=null&&!PrefUtils.getString(this,"cloudname").equals("全国")){
            choiceCity = PrefUtils.getString(this,"cloudkey");
            choicename = PrefUtils.getString(this,"cloudname");
        }else {
            choiceCity = "";
            choicename = "";
        }
        //获取地址列表 如无缓存 则网络获取
        CityBean cityBean = PrefUtils.getObject(this, "CityBean",
                CityBean.class);
        // A cached city list is used as it is; the network request is made only without one, and
        // getCitySuccess then feeds the same setCity.
        if (cityBean != null) {
            setCity(cityBean);
        } else {
            cityPresenter = new CityPresenter(this, this);
            cityPresenter.loadCityList();
        }
        this.layout = (RelativeLayout) findViewById(R.id.titleLayout);
        // Has to run before the listeners below can open the popup, because showWindow uses
        // alarmWindow and llItemList from it.
        initWindow();
        // This is the local address button declared above, not the field just assigned, so both
        // the button and the address text open the popup.
        layout.setOnClickListener(this);
        adress.setOnClickListener(this);
        hospitalListBeanList = PrefUtils.getObject(this, "hospitalListBeanList", HospitalListBean.class);
        if (hospitalListBeanList == null) {//网络获取
            hospitalListPresenter.getHospitalList(true);
        } else {//缓存获取
            setListView();
            // Cached rows are shown at once, and the list is put into its refreshing state on top
            // of them.
            hospitalList.setRefreshing(true);
        }
    }

    /**
     * 设置地址列表
     */
    public void setCity(CityBean city){
        // Rebuilds both lists from scratch, so repeated calls do not duplicate entries; a message
        // of 2 cities gives lists of 3, with city i at index i+1.
        cityname = new ArrayList<>();
        citycode = new ArrayList<>();
        cityname.add("全国");
        citycode.add("");
        for (int i = 0; i < city.getMessage().size(); i++) {
            cityname.add(city.getMessage().get(i).getAreaName());
            citycode.add(city.getMessage().get(i).getAreaCode());
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.adressBtn://地址
            case R.id.adress://地址
                // Passes the city name now shown, so the popup can highlight the matching row.
                showWindow(layout, adress.getText().toString());
                break;
            case R.id.btn_load_again:// 加载失败
                // Retry from the failure layout, this time with the progress dialog.
                hospitalListPresenter.getHospitalList(true);
                break;
            case R.id.button_back:// 返回
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * show地址弹窗
     */
    public void showWindow(View parent, String s) {
        // Toggles the popup: when hidden it rebuilds one row per city, colours the row whose name
        // equals s, and shows it below parent; when shown it dismisses it.
        if (!alarmWindow.isShowing()) {
            llItemList.removeAllViews();
            for (int i = 0; i < cityname.size(); i++) {
                View launchItem = LayoutInflater.from(this).inflate(
                        R.layout.popup_window_item, null, false);
                TextView tvItemName = (TextView) launchItem
                        .findViewById(R.id.tv_user_name);
                if (cityname.get(i).equals(s)) {
                    tvItemName.setTextColor(getResources().getColor(R.color.C1));
                }
                tvItemName.setText(cityname.get(i));
                tvItemName.setTag(cityname.get(i));
                // Copies for the anonymous listener, which can only capture final locals.
                final String area= citycode.get(i);
                final String dcityname= cityname.get(i);
                tvItemName
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                choiceCityNew=area;
                                choicenameNew = dcityname;
                                /********进行列表数据刷新**********/
                                setListView();
                                alarmWindow.dismiss();
                            }
                        });

                llItemList.addView(launchItem);
            }
            alarmWindow.showAsDropDown(parent, ScreenUtils.getScreenWidth(this), 1);
        } else {
            alarmWindow.dismiss();
        }
    }

    /**
     * 根据地址列表刷新界面
     */
    private void setListView() {
        // Example: tapping city "AB" with code "k" sets choiceCity to "k", saves both, and keeps
        // hospitals whose city_name is "ABC" or "A"; tapping 全国 sets an empty code, so the whole
        // list shows.
        if (!TextUtils.isEmpty(choicenameNew)){
            choiceCity=choiceCityNew;
            choicename=choicenameNew;
            adress.setText(choicename);
            PrefUtils.putString(this,"cloudkey",choiceCity);
            PrefUtils.putString(this,"cloudname",choicename);
        }
        // Caches the full list on every call, so the next start can show it before the network
        // answers.
        PrefUtils.putObject(this,"hospitalListBeanList",hospitalListBeanList);

        HospitalListBean hospitalListBean=new HospitalListBean();
        // With no filter, or with no list loaded yet, the adapter gets the cached object itself,
        // not a copy.
        if (choiceCity.equals("") || hospitalListBeanList == null){
            hospitalListBean=hospitalListBeanList;
        }else {
            List<HospitalListBean.HospitalBean> hospitalBeanList=new ArrayList<>();
            for (HospitalListBean.HospitalBean bean:hospitalListBeanList.getResult()){
                // Hospitals with an empty city name are dropped, and the contains check runs both
                // ways, so either name may be a part of the other.
                if (!TextUtils.isEmpty(bean.getCity_name())&&(bean.getCity_name().contains(choicename)|| choicename.contains(bean.getCity_name())))
                {
                    hospitalBeanList.add(bean);
                }
            }
            hospitalListBean.setResult(hospitalBeanList);
        }
        // Hides both status layouts before deciding which one, if any, the new data needs.
        if (loadFailLayout!=null) {
            loadFailLayout.setVisibility(View.GONE);
        }
        if (emptyLayout!=null){
            emptyLayout.setVisibility(View.GONE);
        }
        if (hospitalListBean!=null&&hospitalListBean.getResult().size()>0) {
            hospitalListAdapter=new HospitalListAdapter(this,hospitalListBean,hospitalItemClickCallOn);
            hospitalList.setAdapter(hospitalListAdapter);
            hospitalList.setLoadFinishText("已经是最后一条了");
        } else {
            hospitalListAdapter=new HospitalListAdapter(this,hospitalListBean,hospitalItemClickCallOn);
            hospitalList.setAdapter(hospitalListAdapter);
            //无数据
            if (emptyLayout == null){
                View emptyview = LayoutInflater.from(this).inflate(R.layout.emply_view,null);
                emptyview.setVisibility(View.VISIBLE);
                emptyLayout = (LinearLayout) emptyview.findViewById(R.id.ll_load_fail_view);
                emptyLayout.setVisibility(View.VISIBLE);
                emptyview.findViewById(R.id.rl_empty).setVisibility(View.VISIBLE);
                TextView textView=(TextView) emptyview.findViewById(R.id.tv_empty_tips);
                textView.setText("暂无云医院");
                hospitalList.getRefreshableView().setEmptyView(emptyview);

            }else{
                emptyLayout.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * Builds the full-screen popup once; its transparent backdrop dismisses it, and the background
     * drawable with outside touch and focus lets taps outside or the back key close it.
     */
    public void initWindow() {
        View popupView = LayoutInflater.from(this).inflate(R.layout.user_select_nemu, null, false);
        llItemList = (LinearLayout) popupView.findViewById(R.id.ll_pop_item);
        popupView.findViewById(R.id.transparent_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alarmWindow.dismiss();
            }
        });
        alarmWindow = new PopupWindow(popupView, ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this));
        alarmWindow.setBackgroundDrawable(new BitmapDrawable());
        alarmWindow.setOutsideTouchable(true);
        alarmWindow.setFocusable(true);
        alarmWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                alarmWindow.dismiss();
            }
        });
    }

    @Override
    public void getCitySuccess(CityBean cityBean) {
        // Replaces the picker lists; the rows are rebuilt the next time showWindow opens the
        // popup.
        setCity(cityBean);
    }

    @Override
    public void getCityFailed(String errorDesc) {

    }

    @Override
    public void getHoapitalListSuccess(HospitalListBean hospitalListBean) {
        hospitalList.onRefreshComplete();
        // Stores the new full list, then setListView reapplies the current city filter and caches
        // it again.
        hospitalListBeanList=hospitalListBean;
        setListView();
    }

    @Override
    public void getHoapitalListFailed(String errorDesc) {
        // Stops the refresh indicator in both branches below.
        hospitalList.onRefreshComplete();
        // With no adapter yet, meaning no cache and no earlier success, the failure is shown
        // inside the list; otherwise the rows on screen stay and only a toast appears.
        if (hospitalListAdapter == null) {
            hospitalListAdapter = new HospitalListAdapter(this, null,hospitalItemClickCallOn);
            hospitalList.setAdapter(hospitalListAdapter);
            if (errorDesc==null){
                errorDesc="";
            }
            LayoutInflater layoutInflater;
            int layoutId;
            // The network-failure message picks the retry layout; any other text, including a null
            // turned into "", picks the service-error layout.
            if (errorDesc.equals("网络链接失败，请稍后再试")) {
                layoutInflater = LayoutInflater.from(this);
                layoutId = R.layout.include_load_fail;
            } else {
                layoutInflater = LayoutInflater.from(this);
                layoutId = R.layout.service_wrong;
            }
            View emplyView = layoutInflater.inflate(layoutId, null, false);
            // loadFailLayout is captured from the first inflated layout only; later failures
            // inflate a new view but keep showing the first one.
            if (loadFailLayout == null) {
                loadFailLayout = (LinearLayout) emplyView.findViewById(R.id.ll_load_fail_view);
            }
            // Retry taps come back to onClickEvent as btn_load_again.
            emplyView.findViewById(R.id.btn_load_again).setOnClickListener(this);
            loadFailLayout.setVisibility(View.VISIBLE);
            if (isshow){
                hospitalList.getRefreshableView().setEmptyView(loadFailLayout);
                isshow=false;
            }
        } else {
            ToastUtils.showShortToast(getApplicationContext(), "数据加载失败。");
        }
    }
}
