/*
 * Shows the health services screen: a pull-to-refresh list of service groups with sticky headers,
 * under an advertisement banner. On creation it shows any HealthBean and AdvertiseBean cached in
 * PrefUtils at once, then asks HealthPresenter and AdvertisePresenter for fresh data. Their
 * callbacks (showServices, showError, getAdverSuccess) redraw the list and banner and write new
 * data back to the cache. Pulling down refetches both, while the reload button on the failure view
 * refetches only the services. The banner cycles through the advertise list, and a tap dispatches
 * that entry's action through ServiceActions.
 */
package com.solretro.yyt.healthservice;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.umeng.analytics.MobclickAgent;
import com.belvavia.appfragment.thirdcode.image.AppCacheUtils;
import com.belvavia.appfragment.utils.PrefUtils;
import com.belvavia.appfragment.utils.ToastUtils;
import com.solretro.yyt.R;
import com.solretro.yyt.base.advertisement.AdvertiseBean;
import com.solretro.yyt.base.advertisement.AdvertisePresenter;
import com.solretro.yyt.base.advertisement.AdvertiseView;
import com.solretro.yyt.service.CycleViewPager;
import com.solretro.yyt.service.ServiceActions;

import java.util.ArrayList;
import java.util.List;

public class HealthServiceFragment extends Fragment implements View.OnClickListener,AdvertiseView,HealthView {

    private PullToRefershHeaderListView healthList;
    private ServiceGroupAdapter groupAdapter;
    private HealthPresenter healthPresenter;
    private AdvertisePresenter advertisePresenter;
    private HealthBean healthBean;
    private AdvertiseBean advertiseBean;

    private View loadFailView;
    private ImageView failImage;

    private RelativeLayout bannerContainer;
    private List<ImageView> bannerImages = new ArrayList<>();
    private CycleViewPager cycleViewPager;

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.layout_healthservice, container, false);
        // The presenters exist before the listeners below are attached, because those listeners
        // call them.
        healthPresenter = new HealthPresenter(getActivity(),this);
        advertisePresenter = new AdvertisePresenter(getActivity(),this);
        bannerContainer = (RelativeLayout) rootView.findViewById(R.id.lkj);
        healthList = (PullToRefershHeaderListView) rootView.findViewById(R.id.healthList);
        healthList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                healthPresenter.loadServicesWithTag();
                advertisePresenter.getAdvertise();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
        // Looked up through the hosting activity's fragment manager rather than this fragment's,
        // so the pager is found only if it belongs to the activity.
        cycleViewPager = (CycleViewPager) getActivity().getFragmentManager().findFragmentById(
                R.id.fragment_cycle);

        loadFailView = rootView.findViewById(R.id.load_fail);
        failImage = (ImageView) rootView.findViewById(R.id.image);
        rootView.findViewById(R.id.btn_load_again).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                healthPresenter.loadServicesWithTag();
            }
        });

        // Showing the cached list first puts content on screen before the network reply arrives;
        // loadServices then replaces it through showServices.
        healthBean = PrefUtils.getObject(getActivity(), "healthBean", HealthBean.class);
        if(healthBean != null) {
            showServices(healthBean);
        }
        healthPresenter.loadServices();
        MobclickAgent.onEvent(getActivity(), "HealthServices");

        advertiseBean = PrefUtils.getObject(getActivity(), "bannerBean", AdvertiseBean.class);
        // The cached banner is shown only when its list has at least one entry, because showBanner
        // reads the first and last items.
        if(advertiseBean != null && advertiseBean.getJiankangList()!=null && advertiseBean.getJiankangList().size()!=0) {
            showBanner(advertiseBean.getJiankangList());
        } else {
            hideBanner();
        }
        // The cached banner, if any, is replaced once the fresh one arrives.
        advertisePresenter.getAdvertise();



        return rootView;
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void showServices(HealthBean bean) {
        // Ends any pull-down animation, since this callback also completes refreshes.
        healthList.onRefreshComplete();
        if (loadFailView != null) {
            loadFailView.setVisibility(View.GONE);
        }
        healthBean = bean;
        // Each successful reply overwrites the cache that onCreateView reads the next time the
        // view is built.
        PrefUtils.putObject(getActivity(),"healthBean",bean);
        List<String> titles = new ArrayList<>();
        List<List<HealthBean.Serviced.Servicefunction>> groups = new ArrayList<List<HealthBean.Serviced.Servicefunction>>();
        // Splits the groups into two parallel lists by index, as ServiceGroupAdapter expects:
        // titles.get(i) heads groups.get(i).
        for(int i=0;i<bean.getMessage().size();i++){
            titles.add(bean.getMessage().get(i).getTitle());
            groups.add(bean.getMessage().get(i).getFunction());
        }

        groupAdapter = new ServiceGroupAdapter(getActivity(),groups,titles);
        healthList.setAdapter(groupAdapter);
    }

    @Override
    public void showError(String error) {
        // A null error becomes empty so that the equals call below cannot fail.
        if (null == error) {
            error = "";
        }
        healthList.onRefreshComplete();
        // Only the one exact message compared here gets the loading-failure image; any other text,
        // the empty one included, gets the no-network image.
        if (error.equals("网络链接失败，请稍后再试")) {
            failImage.setImageResource(R.drawable.img_loading_failure);
        } else {
            failImage.setImageResource(R.drawable.img_nonetwork);
        }
        // With no adapter yet, nothing is on screen, so the full failure view shows. Once a list
        // exists it stays in place and a short toast reports the failure, and the failure view is
        // also shown if healthBean is still null.
        if(groupAdapter == null) {
            loadFailView.setVisibility(View.VISIBLE);
        }else{
            if(healthBean == null) {
                loadFailView.setVisibility(View.VISIBLE);
            }
            ToastUtils.showShortToast(getActivity(), "数据加载失败。");
        }
    }

    //点击轮播图的处理器
    private CycleViewPager.OnPageClickListener bannerClickListener = new CycleViewPager.OnPageClickListener() {
        @Override
        public void onPageClick(int position, View imageView) {
            // Positions are offset by one because showBanner puts a copy of the last entry at page
            // 0. With entries A, B, C the pages are C, A, B, C, A, so position 1 maps to A at
            // index 0.
            if (cycleViewPager.isInfiniteLoop()) {
                if (advertiseBean.getJiankangList() != null && position -1 < advertiseBean.getJiankangList().size()) {
                    AdvertiseBean.JiankangList jiankangList = advertiseBean.getJiankangList().get(position - 1);
                    // controllerType goes through Integer.parseInt, so it must hold a decimal
                    // integer.
                    ServiceActions.dispatchAction(Integer.parseInt(jiankangList.getControllerType()), jiankangList.getControllerUrl(), jiankangList.getCode(), getActivity());
                }
            }
        }
    };

    //获取广告图失败
    @Override
    public void getAdverFailed(String errorCode) {

    }

    /**
     * Builds the pages for the looping pager by wrapping the entries in copies of the opposite
     * ends: a leading copy of the last entry and a trailing copy of the first, so n entries give n
     * + 2 pages. data must be non-empty, because both ends are read.
     */
    private void showBanner(List<AdvertiseBean.JiankangList> data) {
        bannerContainer.setVisibility(View.VISIBLE);
        // Cleared first so that a new reply replaces the old pages instead of adding to them.
        bannerImages.clear();
        ImageView leadingImage = (ImageView) LayoutInflater.from(getActivity()).inflate(R.layout.iv_item, null);
        bannerImages.add(leadingImage);
        AppCacheUtils.loadImage(this, "https://app.medcloud.example/" + data.get(data.size() - 1).getLogoUrl(), leadingImage, R.drawable.img_home_banner_default);
        for (AdvertiseBean.JiankangList jiankangList : data) {
            ImageView pageImage = (ImageView) LayoutInflater.from(getActivity()).inflate(R.layout.iv_item, null);
            bannerImages.add(pageImage);
            AppCacheUtils.loadImage(this, "https://app.medcloud.example/" + jiankangList.getLogoUrl(), pageImage, R.drawable.img_home_banner_default);

        }
        ImageView trailingImage = (ImageView) LayoutInflater.from(getActivity()).inflate(R.layout.iv_item, null);
        AppCacheUtils.loadImage(this, "https://app.medcloud.example/" + data.get(0).getLogoUrl(), trailingImage, R.drawable.img_home_banner_default);
        bannerImages.add(trailingImage);
        cycleViewPager.setInfiniteLoop(true);
        cycleViewPager.setAutoPlayEnabled(true);
        cycleViewPager.setAutoPlayInterval(3000);
        cycleViewPager.setPages(bannerImages, bannerClickListener);
    }

    //获取广告图成功
    @Override
    public void getAdverSuccess(AdvertiseBean message) {
        // A non-empty list is cached, kept for banner clicks and shown. An empty list hides the
        // banner. A null message or a null list leaves the current banner as it is.
        if (message != null) {
            if (message.getJiankangList() != null && message.getJiankangList().size() != 0) {
                PrefUtils.putObject(getActivity(), "bannerBean", message);
                advertiseBean = message;
                showBanner(message.getJiankangList());
            } else {
                if (message.getJiankangList() != null && message.getJiankangList().size() == 0) {
                    hideBanner();
                }
            }
        }
    }

    private void hideBanner() {
        bannerContainer.setVisibility(View.GONE);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (healthPresenter != null) {
            // Detaches the view from HealthPresenter and drops the reference; onCreateView creates
            // a new presenter when the view is rebuilt.
            healthPresenter.detachView();
            healthPresenter = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
