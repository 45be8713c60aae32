/*
 * Shows one hospital's main page: its name, address, logo, information sections and a grid of
 * service functions. init reads the hospital from the intent, asks HospMainPresenter for the
 * functions and wires the views. When the presenter calls getHospitalMainSuccess,
 * buildFunctionUrls sets an icon and a target web address on each function, and the grid adapter
 * is attached. A tap on a grid cell opens that address in WebViewActivity. Section and back clicks
 * go to onClickEvent, and any GoToMessageEvent on the EventBus closes the page.
 */
package com.solretro.yyt.service.cloudHospital.HospMainNewPlatform;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.belvavia.appfragment.thirdcode.image.AppCacheUtils;
import com.belvavia.appfragment.utils.UrlParamUtils;
import com.belvavia.appfragment.utils.view.ScrollGridView;
import com.solretro.yyt.R;
import com.solretro.yyt.base.BaseActivity;
import com.solretro.yyt.base.BaseConstant;
import com.solretro.yyt.base.UserInfo;
import com.solretro.yyt.base.WebViewActivity;
import com.solretro.yyt.base.hospitallist.HospitalListBean;
import com.solretro.yyt.service.cloudHospital.newHosMain.hospitalMap.HospitalMapAct;
import com.solretro.yyt.service.news.newsDetail.NewsDetailActivity;
import com.solretro.yyt.thirdcode.model.GoToMessageEvent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class HospMainNewPlatformActivity extends BaseActivity implements HospMainView {
    ImageView logoView;
    ScrollGridView serviceGrid;
    HospitalListBean.HospitalBean hospital;
    HospMainPresenter presenter;
    HospitalMainBean mainBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hosp_main_new_platform);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering mirrors the register call in init. Any exception is swallowed, so a failed
        // or missing registration cannot break teardown.
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {

        }

    }

    /**
     * Any GoToMessageEvent closes this page, delivered on the main thread so finish is called there.
     */
    @Subscribe(
            threadMode = ThreadMode.MainThread
    )
    public void onEventBus(GoToMessageEvent event) {
        this.finish();
    }

    private void init() {
        // The "hospitalBean" extra is required: the next lines call methods on it without a null
        // check.
        hospital = (HospitalListBean.HospitalBean) getIntent().getSerializableExtra("hospitalBean");
        presenter = new HospMainPresenter(this, this);
        // The request starts before serviceGrid is assigned further down in this method, so the
        // success callback must arrive after init returns.
        presenter.loadFunctions(true, hospital.getHospital_code());
        TextView titleView = (TextView) this.findViewById(R.id.textview_title);
        // The back button shares this listener and is handled by the button_back case in
        // onClickEvent.
        this.findViewById(R.id.button_back).setOnClickListener(this);
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {

        }

        ((TextView) this.findViewById(R.id.adress)).setText(hospital.getAddress());
        titleView.setText(hospital.getHospital_name());
        // The map button is hidden; its click listener below opens the hospital's map.
        this.findViewById(R.id.checkMap).setVisibility(View.GONE);
        ((TextView) this.findViewById(R.id.name)).setText(hospital.getHospital_name());
        this.setBaseClickListener(R.id.jianjie);
        this.setBaseClickListener(R.id.gonggao);
        this.setBaseClickListener(R.id.ditu);
        this.setBaseClickListener(R.id.xuzhi);
        this.setBaseClickListener(R.id.checkMap);
        this.setBaseClickListener(R.id.gonggaobutton);
        serviceGrid = (ScrollGridView) findViewById(R.id.HosService);
        // position indexes the same list that was given to the grid's adapter, so cell and
        // function match. mainBean is set before the adapter exists, so no cell can be tapped
        // while it is still null.
        serviceGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(HospMainNewPlatformActivity.this, WebViewActivity.class)
                        .putExtra("myurl",
                                mainBean.getResult().get(position).getFunction_url()));
            }
        });
        logoView = (ImageView) this.findViewById(R.id.hosplogo);
        // Same logo address pattern as the hospital list rows, built from the hospital code.
        String address = "https://app.health-platform.example/mobileApp/images/upload/logo_" + hospital.getHospital_code() + ".jpg";
        AppCacheUtils.loadImage(this, address, logoView,
                R.drawable.img_hospital_logo_default);
        // Records an analytics event whose id is the hospital code, once for each page creation.
        MobclickAgent.onEvent(getApplicationContext(), hospital.getHospital_code());

    }

    /**
     * Makes this activity the click listener of the view with the given id.
     */
    public void setBaseClickListener(int resId) {
        this.findViewById(resId).setOnClickListener(this);
    }

    /**
     * buildFunctionUrls must run before the adapter is built, because the adapter reads each
     * bean's function_logo to show its icon.
     */
    @Override
    public void getHospitalMainSuccess(HospitalMainBean bean) {
        mainBean = bean;
        buildFunctionUrls();
        FunctionGridAdapter functionGridAdapter = new FunctionGridAdapter(this, mainBean.getResult());
        serviceGrid.setAdapter(functionGridAdapter);
    }

    /**
     * Failures are ignored, so the grid simply stays without an adapter and shows nothing.
     */
    @Override
    public void getHospitalMainFailed(String msg) {

    }

    /**
     * The hospital's registration page, on the old or the new platform by getOld_platform_flag()
     * == 1; the one-tap registration list opens the same page.
     */
    public static String registerUrl(HospitalListBean.HospitalBean hospital) {
        // The old-platform branch encodes the whole path and query with UrlParamUtils.encode and
        // appends it to BaseConstant.baseWebViewUrl. The new-platform branch encodes only the
        // hospital name, and the user's mobile number and id go in as they are.
        if (hospital.getOld_platform_flag()==1){
            return BaseConstant.baseWebViewUrl + UrlParamUtils.encode("mobileApp/register/index?userId=" + UserInfo.getLoginBean().getUserId() + "&hospitalCode=" + hospital.getHospital_code() + "&hospitalName=" + hospital.getHospital_name() + "&appCode=easyHealth");
        }else {
            return "https://web.health-platform.example/platform/dist/pages/register/index.html#/department?app_code=APP_CODE_PLACEHOLDER&app_id=APP_CODE_PLACEHOLDER&bc=&fromapp=1&hospital_code=" + hospital.getHospital_code() + "&hospital_name=" + UrlParamUtils.encode(hospital.getHospital_name()) + "&mobile=" + UserInfo.getLoginBean().getMobile() + "&open_id=" + UserInfo.getLoginBean().getUserId() + "&_k=zgey0o";
        }
    }

    /**
     * Rewrites mainBean's function beans in place, giving each a drawable id and, for known codes,
     * a new function_url. getOld_platform_flag() == 1 picks the old-platform address and any other
     * value picks the new-platform one. For example, "clinic" with flag 0 gets the new platform's
     * waitPayList page for this hospital.
     */
    private void buildFunctionUrls() {
        // Reused across iterations. Every handled case assigns it before the setFunction_url call
        // at the end of the loop, so no value carries over from the previous bean.
        String url = "";
        for (HospitalMainBean.HospitalListBean bean : mainBean.getResult()) {
            // function_code must be non-null, since a switch on a null String throws
            // NullPointerException.
            switch (bean.getFunction_code()) {
                case "register":
                    bean.setFunction_logo(R.drawable.register);
                    url = registerUrl(hospital);

                    break;
                case "clinic":
                    bean.setFunction_logo(R.drawable.clinic);
                    if (hospital.getOld_platform_flag()==1){
                        url = BaseConstant.baseWebViewUrl + UrlParamUtils.encode("easyhealth/clinic/oldPayIndex?openId=" + UserInfo.getLoginBean().getUserId() + "&hospitalCode=" + hospital.getHospital_code() + "&hospitalName=" + hospital.getHospital_name() + "&appCode=easyHealth");
                    }else {
                        url = "https://web.health-platform.example/platform/dist/pages/clinic/index.html#/waitPayList?app_code=APP_CODE_PLACEHOLDER&app_id=APP_CODE_PLACEHOLDER&bc=&fromapp=1&hospital_code=" + hospital.getHospital_code() + "&hospital_name=" + UrlParamUtils.encode(hospital.getHospital_name()) + "&mobile=" + UserInfo.getLoginBean().getMobile() + "&open_id=" + UserInfo.getLoginBean().getUserId() + "&_k=zgey0o";
                    }
                    break;
                case "report":
                    bean.setFunction_logo(R.drawable.report);
                    if (hospital.getOld_platform_flag()==1){
                        // Unlike the other old-platform addresses, this one takes
                        // BaseConstant.open_id as appId instead of the logged-in user's id.
                        url = BaseConstant.baseWebViewUrl + UrlParamUtils.encode("easyhealth/report/oloReportIndex?appCode=easyHealth&areaCode=ShenZheng&appId=" + BaseConstant.open_id + "&hospitalCode=" + hospital.getHospital_code());
                    }else {
                        url = "https://web.health-platform.example/platform/dist/pages/report/index.html#/checkList?app_code=APP_CODE_PLACEHOLDER&app_id=APP_CODE_PLACEHOLDER&bc=&fromapp=1&hospital_code=" + hospital.getHospital_code() + "&hospital_name=" + UrlParamUtils.encode(hospital.getHospital_name()) + "&mobile=" + UserInfo.getLoginBean().getMobile() + "&open_id=" + UserInfo.getLoginBean().getUserId() + "&_k=p1cvjh";
                    }
                    break;
                case "deposit":
                    bean.setFunction_logo(R.drawable.deposit);
                    if (hospital.getOld_platform_flag()==1){
                        // The old deposit and inpatient addresses are full literal addresses and
                        // are not wrapped in baseWebViewUrl or encoded.
                        url = "https://app.health-platform.example/mobileApp/deposit/index?appCode=easyHealth&userId=" + UserInfo.getLoginBean().getUserId() + "&hospitalCode=" + hospital.getHospital_code();
                    }else {
                        url = "https://web.health-platform.example/platform/dist/pages/hospitalization/index.html#/hospitalization?app_code=APP_CODE_PLACEHOLDER&app_id=APP_CODE_PLACEHOLDER&bc=&fromapp=1&hospital_code=" + hospital.getHospital_code() + "&hospital_name=" + UrlParamUtils.encode(hospital.getHospital_name()) + "&mobile=" + UserInfo.getLoginBean().getMobile() + "&open_id=" + UserInfo.getLoginBean().getUserId() + "&_k=63ydxo";
                    }
                    break;
                case "dayList":
                    bean.setFunction_logo(R.drawable.hospitalrecord);
                    if (hospital.getOld_platform_flag()==1){
                        url = "https://app.health-platform.example/mobileApp/inpatient/dayList/index?appCode=easyHealth&appId=APP_ID_PLACEHOLDER&hospitalCode=" + hospital.getHospital_code();
                    }else {
                        url = "https://web.health-platform.example/platform/dist/pages/hospitalization/index.html#/hospitalRecord?app_code=APP_CODE_PLACEHOLDER&app_id=APP_CODE_PLACEHOLDER&bc=&fromapp=1&hospital_code=" + hospital.getHospital_code() + "&hospital_name=" + UrlParamUtils.encode(hospital.getHospital_name()) + "&mobile=" + UserInfo.getLoginBean().getMobile() + "&open_id=" + UserInfo.getLoginBean().getUserId() + "&_k=2bwalb";
                    }
                    break;
                case "outMedicine":
                    bean.setFunction_logo(R.drawable.hospitalization);
                    if (hospital.getOld_platform_flag()==1){
                        url = "https://app.health-platform.example/mobileApp/inpatient/outMedicine/index?appCode=easyHealth&appId=APP_ID_PLACEHOLDER&hospitalCode=" + hospital.getHospital_code();
                    }else {
                        url = "https://web.health-platform.example/platform/dist/pages/hospitalization/index.html#/dischargedRecord1?app_code=APP_CODE_PLACEHOLDER&app_id=APP_CODE_PLACEHOLDER&bc=&fromapp=1&hospital_code=" + hospital.getHospital_code() + "&hospital_name=" + UrlParamUtils.encode(hospital.getHospital_name()) + "&mobile=" + UserInfo.getLoginBean().getMobile() + "&open_id=" + UserInfo.getLoginBean().getUserId() + "&_k=e5b8my";
                    }
                    break;
                case "outSummary":
                    bean.setFunction_logo(R.drawable.dischargedrecord2);
                    if (hospital.getOld_platform_flag()==1){
                        url = "https://app.health-platform.example/mobileApp/inpatient/outSummary/index?appCode=easyHealth&appId=APP_ID_PLACEHOLDER&hospitalCode=" + hospital.getHospital_code();
                    }else {
                        url = "https://web.health-platform.example/platform/dist/pages/hospitalization/index.html#/dischargedRecord2?app_code=APP_CODE_PLACEHOLDER&app_id=APP_CODE_PLACEHOLDER&bc=&fromapp=1&hospital_code=" + hospital.getHospital_code() + "&hospital_name=" + UrlParamUtils.encode(hospital.getHospital_name()) + "&mobile=" + UserInfo.getLoginBean().getMobile() + "&open_id=" + UserInfo.getLoginBean().getUserId() + "&_k=gmjrke";
                    }
                    break;
                // takeNo has a single address whatever the platform flag.
                case "takeNo":
                    bean.setFunction_logo(R.drawable.bookingno);
                    url = "https://web.health-platform.example/platform/dist/pages/bookingno/index.html#/search?app_code=APP_CODE_PLACEHOLDER&app_id=APP_CODE_PLACEHOLDER&fromapp=1&hospital_code=" + hospital.getHospital_code() + "&hospital_name=" + UrlParamUtils.encode(hospital.getHospital_name()) + "&mobile=" + UserInfo.getLoginBean().getMobile() + "&open_id=" + UserInfo.getLoginBean().getUserId();
                    break;
                default:
                    // unknown functions keep the url delivered by the server
                    bean.setFunction_logo(R.drawable.icon_service_default_ico);
                    continue;
            }
            // Only reached by the handled codes; the default case skips it with continue.
            bean.setFunction_url(url);
        }
    }

    /**
     * Each info section opens the news detail page with a fixed title, checkMap the hospital's map;
     * gonggaobutton is registered but does nothing.
     */
    @Override
    public void onClickEvent(View view) {
        // Each section case sets title and passes it to openSection; the other cases leave it
        // unused.
        String title = "";
        switch (view.getId()) {
            case R.id.jianjie:
                title = "简介";
                openSection(title);
                break;
            case R.id.gonggao:
                title = "公告";
                openSection(title);
                break;
            case R.id.ditu:
                title = "院内地图";
                openSection(title);
                break;
            case R.id.xuzhi:
                title = "就医须知";
                openSection(title);
                break;
            case R.id.gonggaobutton:
                break;
            case R.id.checkMap:
                // Passes the hospital's name, coordinates and address to the map page, using the
                // extra keys "hosname", "logi", "lati" and "hosAdress".
                startActivity(new Intent(this, HospitalMapAct.class).putExtra("hosname", hospital.getHospital_name()).putExtra("logi", hospital.getLongitude()).putExtra("lati", hospital.getLatitude()).putExtra("hosAdress", hospital.getAddress()));
                break;
            case R.id.button_back:
                this.finish();
                break;
        }
    }

    /**
     * Opens the news detail page with the given title and the fixed url value "no".
     */
    public void openSection(String title) {
        startActivity(new Intent(this, NewsDetailActivity.class)
                .putExtra("title", title)
                .putExtra("url", "no"));
    }

}
