/*
 * Runs the service home screen: a looping banner carousel, paged grids of service shortcuts, three
 * hospital tiles filtered by the chosen city, a paged health-news list, a city picker and a notice
 * banner. Each section is first drawn from objects cached in PrefUtils and then refreshed through
 * presenters whose success callbacks re-cache and redraw. Pull-down reloads the hospitals, the
 * first news page, the function list and the banners; pull-up asks for the next news page. A city
 * picked in the popup, found by a one-shot location fix or seen as changed in onResume is saved
 * under "cloudkey" and "cloudname" and triggers a new hospital list request.
 */
package com.solretro.yyt.service;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.umeng.analytics.MobclickAgent;
import com.belvavia.appfragment.thirdcode.image.AppCacheUtils;
import com.belvavia.appfragment.utils.PrefUtils;
import com.belvavia.appfragment.utils.ScreenUtils;
import com.belvavia.appfragment.utils.ToastUtils;
import com.belvavia.appfragment.utils.UrlParamUtils;
import com.belvavia.appfragment.utils.view.ScrollGridView;
import com.belvavia.appfragment.utils.view.ScrollListView;
import com.solretro.yyt.R;
import com.solretro.yyt.base.BaseApplication;
import com.solretro.yyt.base.BaseConstant;
import com.solretro.yyt.base.UserInfo;
import com.solretro.yyt.base.WebViewActivity;
import com.solretro.yyt.base.advertisement.AdvertiseBean;
import com.solretro.yyt.base.advertisement.AdvertiseBean.Shouyebanner;
import com.solretro.yyt.base.advertisement.AdvertisePresenter;
import com.solretro.yyt.base.advertisement.AdvertiseView;
import com.solretro.yyt.base.hospitallist.HospitalListBean;
import com.solretro.yyt.base.hospitallist.HospitalListPresenter;
import com.solretro.yyt.base.hospitallist.HospitalListView;
import com.solretro.yyt.message.MessageBean;
import com.solretro.yyt.message.MessageDetailBean;
import com.solretro.yyt.message.messagedetail.MessageEvaluateBean;
import com.solretro.yyt.service.cloudHospital.CityBean;
import com.solretro.yyt.service.cloudHospital.CityPresenter;
import com.solretro.yyt.service.cloudHospital.CityView;
import com.solretro.yyt.service.cloudHospital.HospMainNewPlatform.HospMainNewPlatformActivity;
import com.solretro.yyt.service.search.SearchActivity;
import com.solretro.yyt.thirdcode.model.RefreshServiceEvent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * “服务”
 */
public class ServiceFragment extends Fragment implements View.OnClickListener,AMapLocationListener,
        AdvertiseView, HospitalListView, CityView, ServiceView {
    /**
     * Static, so it outlives a single fragment instance; onCreateView detaches it from its old
     * parent before replacing it, and initAddress looks views up through it rather than through a
     * parameter.
     */
    private static View rootView;
    private RelativeLayout outLayout;
    private LinearLayout popupListLayout;
    private LinearLayout addressBtnLayout;
    private TextView addressText;
    /**
     * Parallel to cityCodes: index i of one matches index i of the other, and index 0 is always
     * "全国" paired with an empty code.
     */
    private List<String> cityNames;
    private List<String> cityCodes;
    /**
     * Area code of the selected city, written to preferences under "cloudkey" whenever a city is
     * picked by hand or by location; defaults to an empty string.
     */
    private String cloudKey;
    private String cloudName;
    private RelativeLayout topLayout;

    private RelativeLayout functionLayout;

    private CityPresenter cityPresenter;

    private PopupWindow cityPopupWindow;

    private TextView titleText;
    private TextView msgContentText;
    private LinearLayout msgLayout;
    private TextView msgButton;
    /**
     * City name the hospital tiles are filtered by; onResume compares it with the stored
     * "cloudname" to decide whether to reload.
     */
    private String currentCloudName;
    public HospitalListPresenter hospitalPresenter;
    public   NewsListAdapter healthAdapter;

    /**
     * Page number the next pull-up requests: 2 after cached first-page news is shown, otherwise
     * the last loaded page plus one.
     */
    public int nextPage;
    public int totalCount;
    public LinearLayout loadFinishLayout;
    private CycleLayoutPager functionPager;
    private CycleViewPager bannerPager;
    private ServicePresenter functionPresenter;
    /**
     * Banner data whose indices match the carousel pages once the front wrap copy is skipped; it
     * is only replaced when a non-empty list arrives.
     */
    private List<Shouyebanner> banners;
    private PullToRefreshScrollView refreshScrollView;

    private ScrollListView infoListView;
    /**
     * These three arrays are parallel and indexed 0..2, one slot per hospital tile.
     */
    private TextView[] cloudNameViews;
    private ImageView[] cloudIconViews;
    private View[] cloudLayouts;
    /**
     * Pages handed to functionPager, holding a copy of the last page at the front and a copy of
     * the first page at the end so the loop can wrap.
     */
    private List<ScrollGridView> functionGrids = new ArrayList<>();
    private List<ImageView> bannerViews = new ArrayList<ImageView>();
    private LinearLayout functionErrorLayout;
    private RelativeLayout hospitalErrorLayout;
    private LinearLayout hospitalLayout;
    /**
     * Counts onRefreshDone calls since refreshData last reset it to 0.
     */
    private int finishedLoads = 0;

    public List<InformationBean.InfomationResponseList> infoList = new ArrayList<InformationBean.InfomationResponseList>();
    public int pageSize = 10;
    /**
     * Set by any failed refresh callback and cleared by refreshData, or by onRefreshDone once the
     * count reaches 4.
     */
    public boolean loadFailed = false;

    private AdvertisePresenter advertisePresenter;

    /**
     * Turns a banner tap into an action; with the default placeholders the pager is not looping,
     * so taps do nothing.
     */
    private CycleViewPager.OnPageClickListener pageClickListener = new CycleViewPager.OnPageClickListener() {
        @Override
        public void onPageClick(int position, View view) {
            if (bannerPager.isInfiniteLoop()) {
                // the first page is a copy of the last banner, so shift back by one
                int real = position - 1;
                // The bounds check keeps the wrap copies (real == -1 in front, real == size at
                // the end) from indexing past the list.
                if (banners != null && real >= 0 && real < banners.size()) {
                    Shouyebanner advertiseBean = banners.get(real);
                    // The controller type string is parsed as an int to choose the action; a
                    // non-numeric value throws NumberFormatException.
                    ServiceActions.dispatchAction(Integer.parseInt(advertiseBean.getControllerType()), advertiseBean.getControllerUrl(), advertiseBean.getCode(), getActivity());
                }
            }
        }
    };

    public AMapLocationClientOption locationOption = null;

    private AMapLocationClient locationClient = null;

    /**
     * Creates the presenters first because the listeners and the loads below call them, binds and
     * sizes the views, draws the cached data so the screen is not empty while requests run, then
     * starts a refresh and sets up the city picker.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void initViews(View view) {
        hospitalPresenter = new HospitalListPresenter(getActivity(),this);
        functionPresenter = new ServicePresenter(BaseApplication.getApplicationInstance(), this);
        advertisePresenter = new AdvertisePresenter(BaseApplication.getApplicationInstance(), this);
        outLayout = (RelativeLayout) view.findViewById(R.id.outlayout);
        view.findViewById(R.id.serch).setOnClickListener(this);
        view.findViewById(R.id.scan).setOnClickListener(this);
        view.findViewById(R.id.tv_more_cloud).setOnClickListener(this);
        view.findViewById(R.id.doctor).setOnClickListener(this);
        loadFinishLayout = (LinearLayout) view.findViewById(R.id.ll_loadfinishview);

        functionLayout = (RelativeLayout) view.findViewById(R.id.function_layout);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) functionLayout.getLayoutParams();
        // Height is half the screen width plus 8dp, e.g. a 1080px-wide screen at density 3 gives
        // 540 + 24 = 564px.
        params.height = ScreenUtils.getScreenWidth(getActivity()) / 2 + ScreenUtils.dpToPx(getActivity(), 8);
        functionLayout.setLayoutParams(params);
        functionErrorLayout = (LinearLayout) view.findViewById(R.id.rl_function_error);
        hospitalErrorLayout =(RelativeLayout) view.findViewById(R.id.ll_tablehospital1_error);

        // Both pagers are looked up in the activity's fragment manager, not this fragment's child
        // manager, so they must already be registered there under these ids or the casts yield
        // null.
        bannerPager = (CycleViewPager) getActivity().getFragmentManager()
                .findFragmentById(R.id.fragment_cycle_viewpager_content);
        functionPager = (CycleLayoutPager) getActivity().getFragmentManager()
                .findFragmentById(R.id.function_fragment_cycle_viewpager_content);
        refreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.scroll_view);

        msgButton = (TextView) view.findViewById(R.id.msg_botton);
        msgLayout = (LinearLayout) view.findViewById(R.id.ll_msg_view);
        titleText = (TextView) view.findViewById(R.id.title);
        msgContentText = (TextView) view.findViewById(R.id.msgcontent);

        initCloudViews(view);

        infoListView = (ScrollListView) view.findViewById(R.id.listView1);
        infoListView.setFocusable(false);

        // Pull-down reloads every section plus the banners; pull-up only fetches the next news
        // page, whose result comes back through getInformationSuccess or getInformationFailed.
        refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                refreshData();
                advertisePresenter.getAdvertise();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                functionPresenter.loadInformation(nextPage, pageSize);
            }
        });
        infoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        // Cached content is drawn before refreshData so it shows until fresh results replace it.
        loadCachedData();
        refreshData();
        initAddress();
    }

    /**
     * Rebuilds both lists from scratch, so a new city list replaces the old one rather than
     * appending to it; e.g. two areas give three entries with "全国" first.
     */
    private void loadCities(CityBean cityBean) {
        cityNames = new ArrayList<>();
        cityCodes = new ArrayList<>();
        cityNames.add("全国");
        cityCodes.add("");
        for (int i = 0; i < cityBean.getMessage().size(); i++) {
            cityNames.add(cityBean.getMessage().get(i).getAreaName());
            cityCodes.add(cityBean.getMessage().get(i).getAreaCode());
        }
    }

    /**
     * An empty or null list swaps the pager for the error view. Otherwise services are cut into
     * pages of 8 and wrap copies are added at both ends: 19 services give pages [0,8), [8,16) and
     * [16,19), then the copy [16,19) goes first and the copy [0,8) goes last, five grids in total.
     */
    private void showFunctionGrids(final List<FunctionListBean.CloudServiceList> cloudServices) {
        if (cloudServices == null || cloudServices.size() == 0) {
            functionErrorLayout.setVisibility(View.VISIBLE);
            functionLayout.setVisibility(View.GONE);
            return;
        }
        functionLayout.setVisibility(View.VISIBLE);
        functionErrorLayout.setVisibility(View.GONE);
        functionGrids.clear();
        int i = 0;
        for (; i < cloudServices.size(); i += 8) {
            ScrollGridView gridView = createFunctionGrid(cloudServices.subList(i,
                    Math.min(i + 8, cloudServices.size())));
            functionGrids.add(gridView);
        }
        // The loop stops at the first multiple of 8 that is not below the size, so i - 8 is where
        // the final page starts; because the list is non-empty, i is at least 8 here.
        ScrollGridView lastPageGrid = createFunctionGrid(cloudServices.subList(i - 8,
                Math.min(i - 8 + 8, cloudServices.size())));
        functionGrids.add(0, lastPageGrid);

        ScrollGridView firstPageGrid = createFunctionGrid(cloudServices.subList(0,
                Math.min(8, cloudServices.size())));
        functionGrids.add(firstPageGrid);
        functionPager.setInfiniteLoop(true);
        functionPager.setAutoPlayEnabled(false);
        // An empty callback is passed, so grid pages get no pager-level click handling; taps go to
        // each grid's own item listener.
        functionPager.setPages(functionGrids,new CycleLayoutPager.PageCallback(){});
        functionPager.layoutIndicatorBottomCenter();

    }

    /**
     * The list captured here is that page's sublist, so the click position is page-relative and
     * indexes it directly; the tapped item's controller type, URL and code go to ServiceActions.
     */
    private ScrollGridView createFunctionGrid(final List<FunctionListBean.CloudServiceList> cloudServices) {
        FunctionGridAdapter adapter = new FunctionGridAdapter(getActivity(), cloudServices);
        ScrollGridView gridView = (ScrollGridView) LayoutInflater.from(getActivity()).inflate(R.layout.functiongrid_item, null);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ServiceActions.dispatchAction(Integer.parseInt(cloudServices.get(position).getControllerType()),
                        cloudServices.get(position).getControllerUrl(), cloudServices.get(position).getCode(),
                        getActivity());
            }
        });
        return gridView;
    }

    /**
     * Sets the tile row to a third of the screen width, e.g. 360px on a 1080px screen, and gathers
     * the three tiles' name, icon and container views.
     */
    private void initCloudViews(View view) {
        hospitalLayout =  (LinearLayout) view.findViewById(R.id.ll_tablehospital1);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) hospitalLayout.getLayoutParams();
        params.height = ScreenUtils.getScreenWidth(getActivity())/3;
        hospitalLayout.setLayoutParams(params);
        cloudNameViews = new TextView[]{
                (TextView) view.findViewById(R.id.tv_cloudhospital0),
                (TextView) view.findViewById(R.id.tv_cloudhospital1),
                (TextView) view.findViewById(R.id.tv_cloudhospital2)
        };
        cloudIconViews = new ImageView[]{
                (ImageView) view.findViewById(R.id.iv_cloudhospitalicon0),
                (ImageView) view.findViewById(R.id.iv_cloudhospitalicon1),
                (ImageView) view.findViewById(R.id.iv_cloudhospitalicon2)
        };
        cloudLayouts = new View[]{
                view.findViewById(R.id.rl_cloudhospital0),
                view.findViewById(R.id.rl_cloudhospital1),
                view.findViewById(R.id.rl_cloudhospital2)
        };
    }

    /**
     * Fills the three tiles with the current city's hospitals (all of them for 全国), matched by
     * city name as the hospital list screens do; tiles beyond the city's hospitals are hidden.
     */
    private void showCloudHospitals(HospitalListBean result) {
        // Blank or "全国" keeps every hospital; otherwise the names must contain each other in
        // either direction, so "杭州" matches a city_name of "杭州市" and the reverse also holds.
        List<HospitalListBean.HospitalBean> cityHospitals = new ArrayList<>();
        for (HospitalListBean.HospitalBean bean : result.getResult()) {
            if (TextUtils.isEmpty(currentCloudName) || currentCloudName.equals("全国") || (!TextUtils.isEmpty(bean.getCity_name())
                    && (bean.getCity_name().contains(currentCloudName) || currentCloudName.contains(bean.getCity_name())))) {
                cityHospitals.add(bean);
            }
        }
        hospitalLayout.setVisibility(View.VISIBLE);
        for (int i = 0; i < cloudLayouts.length; i++) {
            // Unused tiles become INVISIBLE rather than GONE, so the row keeps its three-slot
            // layout.
            cloudLayouts[i].setVisibility(i < cityHospitals.size() ? View.VISIBLE : View.INVISIBLE);
            if (i < cityHospitals.size()) {
                final HospitalListBean.HospitalBean hospital = cityHospitals.get(i);
                cloudNameViews[i].setText(hospital.getHospital_name());
                // The logo URL is built from the hospital code, with a default drawable shown
                // while loading or on failure.
                AppCacheUtils.loadImage(this, "https://app.hospital.example/mobileApp/images/upload/logo_" + hospital.getHospital_code() + ".jpg",
                        cloudIconViews[i], R.drawable.img_hospital_logo_default);
                cloudLayouts[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getActivity(), HospMainNewPlatformActivity.class).putExtra("hospitalBean", hospital));
                    }
                });
            }
        }
    }

    /**
     * Restores each section from preferences: a cached banner list that is present but empty hides
     * the banner area, and no cached banners at all shows placeholders.
     */
    private void loadCachedData() {
        BannerListBean cloudList = PrefUtils.getObject(getActivity(), "bannerListBean", BannerListBean.class);
        AdvertiseBean advertiseBean = PrefUtils.getObject(getActivity(), "bannerBean", AdvertiseBean.class);
        if (advertiseBean != null && advertiseBean.getShouyebanner() != null) {
            if (advertiseBean.getShouyebanner().size() == 0){
                outLayout.setVisibility(View.GONE);
            }else {
                outLayout.setVisibility(View.VISIBLE);

                banners = advertiseBean.getShouyebanner();
                showBanners(banners);
            }

        } else {
            showDefaultBanners();
        }
        FunctionListBean healthBean = PrefUtils.getObject(getActivity(), "HealthBean", FunctionListBean.class);
        if (healthBean != null) {
            showFunctionGrids(healthBean.getCloudService());
        }
        InformationBean informationBean = PrefUtils.getObject(getActivity(), "InformationBean", InformationBean.class);
        if (informationBean != null) {
            infoList = informationBean.getAppHealthInfomationResponseList();
            healthAdapter = new NewsListAdapter(getActivity(), infoList);
            infoListView.setAdapter(healthAdapter);
            // The cached news is always page 1, because getInformationSuccess only caches pages up
            // to 1, so the next pull-up asks for page 2.
            nextPage = 2;
        }

    }

    /**
     * Needs a non-empty list because it reads the first and last entries. Three ads A, B, C become
     * pages C, A, B, C, A; tapping page 1 gives index 0, which is A. Pages auto-advance every 3000
     * ms.
     */
    private void showBanners(List<Shouyebanner> ads) {
        outLayout.setVisibility(View.VISIBLE);
        bannerViews.clear();
        ImageView firstImage = (ImageView) LayoutInflater.from(getActivity()).inflate(R.layout.iv_item, null);
        bannerViews.add(firstImage);
        AppCacheUtils.loadImage(this, "https://app.example/" + ads.get(ads.size() - 1).getLogoUrl(),
                firstImage, R.drawable.img_home_banner_default);
        for (Shouyebanner ad : ads) {
            ImageView iv = (ImageView) LayoutInflater.from(getActivity()).inflate(R.layout.iv_item, null);
            bannerViews.add(iv);
            AppCacheUtils.loadImage(this, "https://app.example/" + ad.getLogoUrl(),
                    iv, R.drawable.img_home_banner_default);
        }
        ImageView lastImage = (ImageView) LayoutInflater.from(getActivity()).inflate(R.layout.iv_item, null);
        AppCacheUtils.loadImage(this, "https://app.example/" + ads.get(0).getLogoUrl(),
                lastImage, R.drawable.img_home_banner_default);
        bannerViews.add(lastImage);
        bannerPager.setInfiniteLoop(true);
        bannerPager.setAutoPlayEnabled(true);
        bannerPager.setAutoPlayInterval(3000);
        bannerPager.setPages(bannerViews, pageClickListener);
        bannerPager.layoutIndicatorBottomCenter();
    }


    private void refreshData() {
        // BOTH re-enables pull-up in case an earlier last page had switched the view to pull-down
        // only.
        refreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);

        loadFinishLayout.setVisibility(View.GONE);
        // Resetting the counter and flag here starts a new round for onRefreshDone to count.
        finishedLoads = 0;
        loadFailed = false;

            hospitalPresenter.getHospitalList(false);

        // Page 1 is requested so the success callback clears the list and re-caches it instead of
        // appending.
        functionPresenter.loadInformation(1, pageSize);
        functionPresenter.loadFunctionList();

    }

    /**
     * Called once per finished first-page request, success or failure; each call also ends the
     * pull-to-refresh animation.
     */
    private void onRefreshDone() {
        finishedLoads++;
        if (finishedLoads == 4 && loadFailed) {
            loadFailed = false;
        }
        refreshScrollView.onRefreshComplete();
    }

    /**
     * Three fixed placeholder images with looping and autoplay off; the click listener checks for
     * looping, so these pages do nothing when tapped.
     */
    private void showDefaultBanners() {
        ImageView image = (ImageView) LayoutInflater.from(getActivity()).inflate(R.layout.iv_item, null);
        image.setImageResource(R.drawable.img_home_banner_default);
        bannerViews.add(image);
        image = (ImageView) LayoutInflater.from(getActivity()).inflate(R.layout.iv_item, null);
        image.setImageResource(R.drawable.img_home_banner_default);
        bannerViews.add(image);
        image = (ImageView) LayoutInflater.from(getActivity()).inflate(R.layout.iv_item, null);
        image.setImageResource(R.drawable.img_home_banner_default);
        bannerViews.add(image);
        bannerPager.setInfiniteLoop(false);
        bannerPager.setAutoPlayEnabled(false);
        bannerPager.setPages(bannerViews, pageClickListener);
        bannerPager.layoutIndicatorBottomCenter();
    }


    /**
     * Requests a single high-accuracy fix with this fragment as the listener; the result arrives
     * in onLocationChanged. It only runs when no city key has been stored yet.
     */
    private void startLocation() {
        //初始化AMapLocationClient
        locationClient = new AMapLocationClient(getActivity());
        //初始化定位参数
        locationOption = new AMapLocationClientOption();
        //设置定位回调监听
        locationClient.setLocationListener(this);
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位参数
        locationOption.setOnceLocation(true);
        locationClient.setLocationOption(locationOption);
        //启动定位
        locationClient.startLocation();
    }

    /**
     * Restores the saved city name, resets the city lists to "全国" alone, fills them from the
     * cached city list if one exists, and then asks for a fresh list.
     */
    public void initAddress() {
        addressText = (TextView) rootView.findViewById(R.id.adress);
        if (PrefUtils.getString(getActivity(), "cloudname") != null && !PrefUtils.getString(getActivity(), "cloudname").equals("")) {
            addressText.setText(PrefUtils.getString(getActivity(), "cloudname"));
            currentCloudName = PrefUtils.getString(getActivity(), "cloudname");
        }
        addressBtnLayout = (LinearLayout) rootView.findViewById(R.id.adressBtn);
        cityNames = new ArrayList<>();
        cityCodes = new ArrayList<>();
        cityNames.add("全国");
        cityCodes.add("");
        // A missing stored key becomes an empty string, the same code that "全国" carries.
        cloudKey = PrefUtils.getString(getActivity(), "cloudkey") != null ? PrefUtils.getString(getActivity(), "cloudkey") : "";
        topLayout = (RelativeLayout) rootView.findViewById(R.id.top);
        initPopupWindow();
        addressBtnLayout.setOnClickListener(this);
        addressText.setOnClickListener(this);

        cityPresenter = new CityPresenter(getActivity(), this);
        CityBean cityListBean = PrefUtils.getObject(getActivity(), "CityBean", CityBean.class);
        if (cityListBean != null) {
            loadCities(cityListBean);
        }
        cityPresenter.loadCityList();
    }

    /**
     * Toggles the popup. Rows are rebuilt each time it opens so they reflect the latest city list,
     * and the row whose name equals currentName is drawn in the highlight colour.
     */
    public void showCityPopup(View anchorView, String currentName) {
        if (!cityPopupWindow.isShowing()) {
            popupListLayout.removeAllViews();
            for (int i = 0; i < cityNames.size(); i++) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.popup_window_item, null, false);
                TextView textView = (TextView) view.findViewById(R.id.tv_user_name);
                if (cityNames.get(i).equals(currentName)) {
                    textView.setTextColor(getResources().getColor(R.color.C1));
                }
                textView.setText(cityNames.get(i));
                textView.setTag(cityNames.get(i));
                final String code = cityCodes.get(i);
                final String name = cityNames.get(i);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Picking a row updates the in-memory key and name, requests the hospitals
                        // again, stores both values so initAddress and onResume see them, and
                        // closes the popup.
                        cloudKey = code;
                        hospitalPresenter.getHospitalList(true);
                        Log.d("getHospList", "5");
                        addressText.setText(name);
                        currentCloudName = name;
                        cloudName = name;
                        PrefUtils.putString(getActivity(), "cloudkey", cloudKey);
                        PrefUtils.putString(getActivity(), "cloudname", cloudName);
                        cityPopupWindow.dismiss();
                    }
                });
                popupListLayout.addView(view);
            }
            // Anchored under the top bar, shifted right by a full screen width and down by 1px.
            cityPopupWindow.showAsDropDown(anchorView, ScreenUtils.getScreenWidth(getActivity()), 1);
        } else {
            cityPopupWindow.dismiss();
        }
    }

    /**
     * Caches the message list, hides the notice, then shows the first item whose read flag is "1";
     * a null or empty list leaves the notice hidden.
     */
    public  void showMessage(final MessageBean bean){
        Log.d("getMessageSuccess","getMessageSuccess");
        if(getActivity()!=null)
            PrefUtils.putObject(getActivity(),"message",bean);
        if(msgLayout==null)
            return;
        msgLayout.setVisibility(View.GONE);
        if(bean!=null&&bean.getList()!=null){
            if(bean.getList().size()==0)
                return;
            for(final MessageBean.List item:bean.getList()){
                if(item.getIsRead().equals("1")){
                    msgLayout.setVisibility(View.VISIBLE);
                    String content ="";
                    try {
                        // msgContent must be a JSON object; if it is not, the JSONException is
                        // only logged, the content text is left as it was, and the title and
                        // button are still set.
                        JSONObject obj = new JSONObject(item.getMsgContent());
                        try{
                            Type evaType = new TypeToken<LinkedList<MessageEvaluateBean>>(){}.getType();
                            Gson evaGson = new Gson();
                            // Only the first function entry is checked: a code longer than 11
                            // characters that starts with "evaluate" marks the item as an
                            // evaluation. Any failure in this block is swallowed so the content
                            // below still builds.
                            LinkedList<MessageEvaluateBean> evaList = evaGson.fromJson(obj.get("msgTemplateFunctions").toString(), evaType);
                            String evaCode = evaList.get(0).getFunctionCode();
                            if(evaCode.length()>11){
                                if(evaCode.substring(0, 8).equals("evaluate")){
                                    evaCode = evaCode.substring(9,evaCode.length()-1);
                                    item.setIsmyeva(true);
                                }
                            }
                        }catch (Exception exception){
                        }
                        Type type = new TypeToken<LinkedList<MessageDetailBean>>(){}.getType();
                        Gson gson = new Gson();
                        LinkedList<MessageDetailBean> list = gson.fromJson(obj.get("msgTemplateContents").toString(), type);
                        // The first entry sets the text and later ones append after a newline;
                        // "first" and "remark" entries show only their value, and later empty ones
                        // are skipped. E.g. first = "Hi", then name = "Li" gives "Hi\nname : Li".
                        for(int i=0;i<list.size();i++){
                            MessageDetailBean detail = list.get(i);
                            if(i==0){
                                if(detail.getKeyword().equals("remark")||detail.getKeyword().equals("first")){
                                    content = detail.getValue();
                                }else{
                                    content = detail.getKeyword() + " : " + detail.getValue();
                                }
                            }else {
                                if(detail.getKeyword().equals("remark")||detail.getKeyword().equals("first")){
                                    if(detail.getValue()!=null&&!detail.getValue().equals("")){
                                        content += "\n" + detail.getValue();
                                    }
                                }else{
                                    content += "\n" + detail.getKeyword() + " : " + detail.getValue();
                                }
                            }
                        }
                        msgContentText.setText(content);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    titleText.setText(item.getMsgTitle());
                    msgButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            item.ismyeva();
                            MobclickAgent.onEvent(getActivity(), "noticeBtn");
                            String mid = item.getId();
                            // The detail URL appends the encoded user id and message id to the
                            // base address, and the item itself is passed so the next screen can
                            // read it.
                            getActivity().startActivity(new Intent(getActivity(), WebViewActivity.class)
                                    .putExtra("myurl", BaseConstant.messageDetail+ UrlParamUtils.encode(UserInfo.mLoginBean.getUserId()+"&id="+mid))
                                    .putExtra("whichMessage",item));
                        }
                    });
                    // Only the first matching message is shown.
                    break;
                }
            }
        }
    }

    /**
     * The argument is not used; the call only hides the notice once the view exists.
     */
    public void hideMessage(String s){
        if(msgLayout==null)
            return;
        msgLayout.setVisibility(View.GONE);
    }
    /**
     * Builds the full-screen city popup once; its rows are filled in showCityPopup. Tapping the
     * transparent area closes it.
     */
    public void initPopupWindow() {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.user_select_nemu, null, false);
        popupListLayout = (LinearLayout) contentView.findViewById(R.id.ll_pop_item);
        contentView.findViewById(R.id.transparent_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cityPopupWindow.dismiss();
            }
        });
        cityPopupWindow = new PopupWindow(contentView, ScreenUtils.getScreenWidth(getActivity()), ScreenUtils.getScreenHeight(getActivity()));
        // The background is set along with outside-touchable and focusable so outside touches and
        // the back key can dismiss the popup.
        cityPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        cityPopupWindow.setOutsideTouchable(true);
        cityPopupWindow.setFocusable(true);
        cityPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                cityPopupWindow.dismiss();
            }
        });
    }
    //AdvertiseView
    @Override
    public void getAdverSuccess(AdvertiseBean bean) {
        // A non-empty list replaces the banners and the cache; an empty list hides the banner area
        // without touching the cache; a null list changes nothing.
        if (bean != null) {
            if (bean.getShouyebanner() != null && bean.getShouyebanner().size() != 0) {
                showBanners(banners = bean.getShouyebanner());
                PrefUtils.putObject(getActivity(), "bannerBean", bean);
            }else if (bean.getShouyebanner() != null && bean.getShouyebanner().size() == 0){
                outLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A failure leaves whatever banners are already shown.
     */
    @Override
    public void getAdverFailed(String message) {

    }

    //HospitalListView
    @Override
    public void getHoapitalListSuccess(final HospitalListBean result) {
        // Along with the list, stores the city name it was filtered for, so a later failure can
        // redraw the cached list with the same filter.
        onRefreshDone();
        PrefUtils.putObject(getActivity(), "hospitalListBeanList", result);
        PrefUtils.putString(getActivity(), "failname", currentCloudName);
        showCloudHospitals(result);

    }

    @Override
    public void getHoapitalListFailed(String message) {
        // Falls back to the cached list and restores its filter name so the tiles match that data;
        // with no cache the hospital row is hidden.
        loadFailed = true;
        onRefreshDone();
        if(PrefUtils.getObject(getActivity(),"hospitalListBeanList", HospitalListBean.class)!= null){
            currentCloudName = PrefUtils.getString(getActivity(), "failname");
            showCloudHospitals(PrefUtils.getObject(getActivity(), "hospitalListBeanList", HospitalListBean.class));
        }else{
            hospitalLayout.setVisibility(View.GONE);
        }
    }

    //CityView
    @Override
    public void getCitySuccess(CityBean bean) {
        // Caches and applies the new list; location is only started when no city key is stored, so
        // a choice made by hand is never overridden.
        PrefUtils.putObject(getActivity(), "CityBean", bean);
        loadCities(bean);
        if(PrefUtils.getString(getActivity(), "cloudkey")==null||PrefUtils.getString(getActivity(), "cloudkey").equals("")){
            startLocation();
        }
    }

    @Override
    public void getCityFailed(String message) {
    }

    //ServiceView
    @Override
    public void getFunctionListBeanSuccess(FunctionListBean result) {
        // Cached before drawing, so loadCachedData can show it on the next start.
        PrefUtils.putObject(getActivity(), "HealthBean", result);
        onRefreshDone();
        showFunctionGrids(result.getCloudService());
    }

    @Override
    public void getFunctionListBeanFailed(String msg) {
        loadFailed = true;
        onRefreshDone();
    }

    @Override
    public void getInformationSuccess(final InformationBean info) {
        // E.g. page 2 with 10 per page and a total of 25 gives nextPage 3; since 20 < 25 pull-up
        // stays on. At page 3, 30 >= 25 switches to pull-down only and shows the end footer.
        nextPage = info.getPageNum() + 1;
        totalCount = info.getTotal();
        // Page 1 counts toward the refresh round, is cached and replaces the list; later pages
        // only stop the pull-up spinner and append.
        if (info.getPageNum() <= 1) {
            onRefreshDone();
            PrefUtils.putObject(getActivity(), "InformationBean", info);
            infoList.clear();
        } else {
            refreshScrollView.onRefreshComplete();
        }
        infoList.addAll(info.getAppHealthInfomationResponseList());
        healthAdapter = new NewsListAdapter(getActivity(), infoList);
        infoListView.setAdapter(healthAdapter);
        healthAdapter.notifyDataSetChanged();
        if (info.getPageNum() * pageSize >= totalCount) {
            refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);

            loadFinishLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void getInformationFailed(String msg, int pageNum) {
        // A first-page failure counts toward the refresh round; a later page only stops the
        // spinner and shows a toast, leaving nextPage unchanged so the next pull-up retries it.
        if (pageNum == 1) {
            loadFailed = true;
            onRefreshDone();
        } else {
            refreshScrollView.onRefreshComplete();
            ToastUtils.showShortToast(getActivity(), "加载失败，请稍后重试");
        }

    }

    @Override
    public void onClick(View view) {
        // Routes clicks by view id; doctor and updatebutton have no action. The address label and
        // button both open the city popup, passing the shown name so that row is highlighted.
        switch (view.getId()) {
            case R.id.serch:
                MobclickAgent.onEvent(getActivity(), "serch");
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            case R.id.tv_more_cloud:
                startActivity(new Intent(getActivity(), CloudNewActivity.class));
                break;
            case R.id.doctor:
                break;
            case R.id.scan:
                MobclickAgent.onEvent(getActivity(), "QRcode");
                startActivity(new Intent(getActivity(), WebViewActivity.class)
                        .putExtra("myurl", BaseConstant.myscan).
                                putExtra("title", "扫码报到"));
                break;
            case R.id.updatebutton:
                break;
            case R.id.adressBtn:
            case R.id.adress:
                showCityPopup(topLayout, addressText.getText().toString());
                break;
            default:
                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The old static view is removed from its parent before a new one is inflated over it; an
        // InflateException is swallowed, leaving the previous rootView, or null, as the return
        // value.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        try {
            rootView = inflater.inflate(R.layout.layout_service, container, false);
            initViews(rootView);
            // The check keeps a second onCreateView from registering this instance twice.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (InflateException e) {
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if(functionPresenter!=null){
            functionPresenter.detachView();
            functionPresenter = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventBus(RefreshServiceEvent event) {
        if(functionPresenter!=null)
        refreshData();
    }



   //定位

    @Override
    public void onLocationChanged(AMapLocation location) {

        // An error code of 0 means the fix succeeded. The first list name contained in the located
        // city is chosen; it is applied, requested and stored only when it differs from the
        // current city.
        if (location != null ) {
            if (location.getErrorCode() == 0) {
                for(int i=0;i<cityNames.size();i++){
                    if(location.getCity().indexOf(cityNames.get(i))>=0){
                        if(!cityNames.get(i).equals(currentCloudName)){
                            cloudKey = cityCodes.get(i);
                            hospitalPresenter.getHospitalList(false);
                            Log.d("getHospList", "0");
                            currentCloudName = cityNames.get(i);
                            cloudName = cityNames.get(i);
                            addressText.setText(cloudName);
                            PrefUtils.putString(ServiceFragment.this.getActivity(), "cloudkey", cloudKey);
                            PrefUtils.putString(ServiceFragment.this.getActivity(), "cloudname", cloudName);
                        }
                        break;
                    }
                }
            }
        }
    }

    //onResume
    @Override
    public void onResume(){
        // When the stored city name differs from the one held in memory, adopts it and reloads the
        // hospital tiles so they match that city.
        super.onResume();
        String current = PrefUtils.getString(getActivity(),"cloudname");
        if(!TextUtils.isEmpty(current) && !current.equals(currentCloudName)){
            currentCloudName = current;
            hospitalPresenter.getHospitalList(false);
            Log.d("getHospList", "1");
        }
    }
}
