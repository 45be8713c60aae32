/*
 * Builds a hospital's home screen from intent extras (name, id, code, address, coordinates, logo),
 * then fills it from two requests. HospitalHomePresenter returns JSON whose keys are section
 * names, each holding an array of title/href entries, and ServicePresenter returns the service
 * list shown in a grid. The home JSON is cached in preferences under the hospital id and replayed
 * through requestSuccess before the network call. The last saved data therefore shows at once and
 * is replaced when the response arrives. The fixed section buttons and the notice row read
 * hospitalData, and grid taps go to ServiceActions.dispatchAction.
 */
package com.solretro.yyt.service.cloudHospital.newHosMain;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.belvavia.appfragment.thirdcode.image.AppCacheUtils;
import com.belvavia.appfragment.thirdcode.volley.StringResponseListener;
import com.belvavia.appfragment.utils.PrefUtils;
import com.belvavia.appfragment.utils.ToastUtils;
import com.belvavia.appfragment.utils.view.ScrollGridView;
import com.solretro.yyt.R;
import com.solretro.yyt.base.BaseActivity;
import com.solretro.yyt.service.ServiceActions;
import com.solretro.yyt.service.cloudHospital.hosoitalMain.hospMainMult.MultMainAct;
import com.solretro.yyt.service.cloudHospital.newHosMain.hospitalMap.HospitalMapAct;
import com.solretro.yyt.service.news.newsDetail.NewsDetailActivity;
import com.solretro.yyt.thirdcode.model.GoToMessageEvent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HospMainAct extends BaseActivity implements StringResponseListener,ServiceView {


    ScrollGridView serviceGrid;
    ImageView logoView;
    String hospitalName = "";
    String hospId = "";
    String hospCode = "";
    String address = "";
    /**
     * Both coordinates start empty but may become null from the intent; either way the map check
     * treats them as absent.
     */
    String longitude = "";
    String latitude = "";
    /**
     * Key under which the home JSON is cached in preferences; it comes from the same "hospid"
     * extra as hospId.
     */
    String hospitalId;
    /**
     * These five lists are filled together in getServiceSuccess, so one grid position indexes the
     * same service in each.
     */
    List<String> serviceNames = new ArrayList<>();
    List<String> serviceLogos = new ArrayList<>();
    List<String> serviceTypes = new ArrayList<>();
    List<String> serviceUrls = new ArrayList<>();
    List<String> serviceCodes = new ArrayList<>();
    TextView noticeText;
    HospitalHomePresenter homePresenter;
    /**
     * Parsed home JSON. It stays null until cached or fetched data parses, and while it is null
     * every section opens with url "no".
     */
    JSONObject hospitalData;
    /**
     * Title and link of the first notice entry, set by showNotice and used by the notice row's
     * click.
     */
    String noticeUrl ="";
    String noticeTitle ="";
    ServicePresenter servicePresenter;

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.button_back:
                finish();
                break;
            // Each section button passes a fixed key that must match a key in the home JSON.
            case R.id.jianjie:
                openSection("简介");
                break;
            case R.id.gonggao:
                openSection("公告");
                break;
            case R.id.ditu:
                openSection("院内地图");
                break;
            case R.id.xuzhi:
                openSection("就医须知");
                break;
            case R.id.checkMap:
                startActivity(new Intent(getApplicationContext(), HospitalMapAct.class).putExtra("hosname", hospitalName).putExtra("logi", longitude).putExtra("lati", latitude).putExtra("hosAdress", address));
                break;
            case R.id.gonggaobutton:
                startActivity(new Intent(this, NewsDetailActivity.class).putExtra("title", noticeTitle).putExtra("url", noticeUrl));
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hosp_main);
        ((TextView) findViewById(R.id.textview_title)).setText(getIntent().getStringExtra("hospname"));
        noticeText = (TextView) findViewById(R.id.gonggaotext);
        findViewById(R.id.button_back).setOnClickListener(this);


        // Registered so that any posted GoToMessageEvent closes this page; onDestroy unregisters it.
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
        }
        try {
            hospitalName = getIntent().getStringExtra("hospname");
        } catch (Exception e) {
        }

        try {
            hospCode = getIntent().getStringExtra("hospcode");
            MobclickAgent.onEvent(this, hospCode);
        } catch (Exception e) {
        }
        try {
            hospId = getIntent().getStringExtra("hospid");
        } catch (Exception e) {
        }
        try {
            latitude = getIntent().getStringExtra("latitude");
        } catch (Exception e) {
        }
        try {
            longitude = getIntent().getStringExtra("longitude");
        } catch (Exception e) {
        }
        try {
            address = getIntent().getStringExtra("adress");
        } catch (Exception e) {
        }
        if (address != null && !address.equals(""))
            ((TextView) findViewById(R.id.adress)).setText(address + "  ");
        // The map button hides only when both coordinates are missing or "0". Longitude "0" with
        // latitude "" hides it, while longitude "0" with latitude "30.5" keeps it.
        if ((TextUtils.isEmpty(longitude) || longitude.equals("0")) && (TextUtils.isEmpty(latitude) || latitude.equals("0"))) {
                findViewById(R.id.checkMap).setVisibility(View.GONE);
        }
        ((TextView) findViewById(R.id.name)).setText(getIntent().getStringExtra("hospname"));

        setBaseClickListener(R.id.jianjie);
        setBaseClickListener(R.id.gonggao);
        setBaseClickListener(R.id.ditu);
        setBaseClickListener(R.id.xuzhi);
        setBaseClickListener(R.id.checkMap);
        setBaseClickListener(R.id.gonggaobutton);

        serviceGrid = (ScrollGridView) findViewById(R.id.HosService);
        serviceGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // controllerType must be an integer string or parseInt throws. The type, URL
                    // and code at the tapped position go to the dispatcher along with this
                    // activity.
                    ServiceActions.dispatchAction(Integer.parseInt(serviceTypes.get(position)),serviceUrls.get(position),serviceCodes.get(position),HospMainAct.this);
            }
        });

        logoView = (ImageView) findViewById(R.id.hosplogo);


        AppCacheUtils.loadImage(this, getIntent().getStringExtra("hosplogo"), logoView, R.drawable.img_hospital_logo_default);

        homePresenter = new HospitalHomePresenter(this,this);
        servicePresenter = new ServicePresenter(this,this);
        // Sends the extras read above; a missing extra reaches the request as null.
        servicePresenter.loadServices(hospId,hospitalName,hospCode);
        hospitalId = getIntent().getStringExtra("hospid");
        String localData = PrefUtils.getString(getApplicationContext(),hospitalId);
        // Cached text is passed through requestSuccess, so it is parsed, re-saved and shown
        // exactly like a network reply.
        if(localData != null && !localData.equals(""))
            requestSuccess(localData);
        homePresenter.loadHomeData(getIntent().getStringExtra("hospid"));
        MobclickAgent.onEvent(getApplicationContext(), hospCode);
        // Runs even when nothing was cached, so the notice row stays hidden until data arrives.
        showNotice("公告");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            EventBus.getDefault().unregister(this);//解绑eventBus
        } catch (Exception e) {
        }
    }

    /**
     * 订阅EventBus事件，收到后关闭当前页面
     *
     * @param event 传入对象
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventBus(GoToMessageEvent event) {
        this.finish();
    }

    @Override
    public void requestError(String message) {
        // Only a toast is shown; any cached data already on screen stays.
        ToastUtils.showShortToast(getApplicationContext(),message);
    }

    @Override
    public void requestSuccess(String response) {
        try {
            // An empty reply is ignored, keeping the current data and cache.
            if (!response.equals("")) {
                hospitalData = new JSONObject(response);
                    // Saved only after parsing succeeds, so text that is not a JSON object never
                    // replaces the cache.
                    PrefUtils.putString(getApplicationContext(),hospitalId,response);
                showNotice("公告");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setBaseClickListener(int id) {
        findViewById(id).setOnClickListener(this);
    }

    /**
     * Shows the first entry of the array under the given key as the notice row, storing its title
     * and base-plus-href link. The row is hidden when there is no data, the key is missing, the
     * value is not an array, or the array is empty.
     */
    public void showNotice(String title){
        if(hospitalData!=null){
            JSONArray entries;
            try {
                entries = hospitalData.getJSONArray(title);
                if(hospitalData.getString(title)==null || hospitalData.getString(title).equals("")){
                    findViewById(R.id.gonggaobutton).setVisibility(View.GONE);
                }else{

                    if(entries.length()==0){

                        findViewById(R.id.gonggaobutton).setVisibility(View.GONE);
                    }else{
                        findViewById(R.id.gonggaobutton).setVisibility(View.VISIBLE);
                        noticeTitle = entries.getJSONObject(0).getString("title");
                        noticeText.setText(entries.getJSONObject(0).getString("title"));
                        noticeUrl =     "https://app.cloudclinic.example/" + entries.getJSONObject(0).getString("href");
                    }
                }
            } catch (JSONException e) {

                findViewById(R.id.gonggaobutton).setVisibility(View.GONE);

            }
        }else{
            findViewById(R.id.gonggaobutton).setVisibility(View.GONE);
        }

    }


/**
 * Routes like MultMainAct.openSection, with two differences. A single entry opens under that
 * entry's own title, and a missing key or non-array value opens with url "no" instead of falling
 * back to an href.
 */
public void openSection(String title){
    if(hospitalData != null){
        JSONArray entries ;
        try {
            entries = hospitalData.getJSONArray(title);
            if(hospitalData.getString(title)==null || hospitalData.getString(title).equals("")){
                startActivity(new Intent(this, NewsDetailActivity.class).putExtra("title", title).putExtra("url", "no"));

            }else{

                if(entries.length()>1){
                    startActivity(new Intent(this, MultMainAct.class).putExtra("title", title).putExtra("message", hospitalData.getString(title)));

                }else if(entries.length()==0){
                    startActivity(new Intent(this, NewsDetailActivity.class).putExtra("title", title).putExtra("url", "no"));
                }else{
                    // 只有一项时以该项的标题打开详情
                    String itemTitle = entries.getJSONObject(0).getString("title");
                    // If the lone entry lacks href, the detail still opens under its title with
                    // url "no". A missing title throws earlier and takes the outer fallback.
                    try {
                        startActivity(new Intent(this, NewsDetailActivity.class).putExtra("title", itemTitle).putExtra("url", "https://app.cloudclinic.example/" + entries.getJSONObject(0).getString("href")));
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                        startActivity(new Intent(this, NewsDetailActivity.class).putExtra("title", itemTitle).putExtra("url", "no"));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            startActivity(new Intent(this, NewsDetailActivity.class).putExtra("title", title).putExtra("url", "no"));
        }
    }else {
        startActivity(new Intent(this, NewsDetailActivity.class).putExtra("title", title).putExtra("url", "no"));
    }
}

    @Override
    public void getServiceSuccess(HospServiceBean data) {
        // Appends one value per service to each parallel list, in the same order.
        for(int i=0;i<data.getMessage().size();i++) {
            serviceNames.add(data.getMessage().get(i).getName());
            serviceLogos.add(data.getMessage().get(i).getLogoUrl());
            serviceTypes.add(data.getMessage().get(i).getControllerType());
            serviceCodes.add(data.getMessage().get(i).getCode());
            serviceUrls.add(data.getMessage().get(i).getControllerUrl());
        }

        // The adapter keeps references to the name and logo lists, so it reads these lists
        // directly rather than copies of them.
        ServiceAdapter serviceAdapter = new ServiceAdapter(this,serviceNames,serviceLogos);
        serviceGrid.setAdapter(serviceAdapter);
    }

    @Override
    public void getServiceFailed(String responseString) {

    }
}
