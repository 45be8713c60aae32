/*
 * Lists the doctors of one department for a chosen date, pages through them with pull-to-refresh,
 * and turns a doctor's free time slots into a choice sheet that opens a booking web page. onCreate
 * reads the department code, builds the views and starts a request through DoctorListRequest,
 * which answers through the setDocList and setDocTime callbacks. pageIndex, hasMore and the shared
 * doctors list carry the paging state between those calls. Tapping a doctor's register button
 * fetches that doctor's times, stores them on the doctor and shows the sheet. A location client
 * runs alongside, saves the first successful fix into UserInfo and stops itself, and EventBus
 * events close the page.
 */
package com.solretro.yyt.service.registration.departments.choosedoctor;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvavia.appfragment.utils.ToastUtils;
import com.belvavia.appfragment.utils.ScreenUtils;
import com.belvavia.appfragment.utils.UrlParamUtils;
import com.belvavia.appfragment.utils.dialog.ActionSheetDialog;
import com.solretro.yyt.R;
import com.solretro.yyt.base.BaseConstant;
import com.solretro.yyt.base.UserInfo;
import com.solretro.yyt.base.WebViewActivity;
import com.solretro.yyt.service.registration.departments.choosedoctor.doctorMessage.DoctorMain;
import com.solretro.yyt.thirdcode.model.ClosePagesEvent;
import com.solretro.yyt.thirdcode.model.GoToMessageEvent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择医生、选择时间
 */
public class ChooseDoctorActivity extends TimeViewActivity implements AMapLocationListener, TimeViewActivity.DateClickListener, DoctorListAdapter.DocClickListener, DoctorListView {

    private PullToRefreshListView listView;
    private List<DoctorBean.doctors> doctors = new ArrayList<>();
    private DoctorListAdapter adapter;
    /**
     * 1-based page number sent with each list request; reset to 1 on refresh, date change and
     * retry, raised before a load-more request and lowered again when that request fails.
     */
    private int pageIndex = 1;
    /**
     * True while fewer doctors are held than the server's total; it gates the delayed load-more
     * request and the end-of-list label.
     */
    private boolean hasMore = false;
    /**
     * Placeholder view last attached as the list's empty view; hidden when a later list response
     * arrives.
     */
    private LinearLayout loadFailView;
    private DoctorListRequest presenter;
    private String department;//科室编码
    /**
     * Total reported by the last successful list response, compared with doctors.size() to decide
     * hasMore.
     */
    private int totalCount = 0; //总数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choosedoctor);
        // Department code from the caller's intent; it is sent unchanged with every list request.
        department = getIntent().getStringExtra("department");
        initView();
        // Registered here and unregistered in onDestroy, so close events reach this page only
        // while it exists.
        EventBus.getDefault().register(this);
        startLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // locationClient is created by startLocation in onCreate, so it is set by the time the
        // page is destroyed.
        locationClient.onDestroy();
        if (presenter != null) {
            // presenter is nulled after detaching; the delayed load-more runnable checks for null
            // before using it.
            presenter.detachView();
            presenter = null;
        }
    }

    // 收到事件后 关闭页面
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventBus(ClosePagesEvent event){
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventBus(GoToMessageEvent event){
        finish();
    }

    private void initView() {
        TextView titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("");
        View backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseDoctorActivity.this.finish();
            }
        });
        listView = (PullToRefreshListView) findViewById(R.id.listview);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            //下拉刷新
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Page 1 makes setDocListSuccess clear the list before adding the response, so a
                // pull-down replaces rows rather than appending.
                pageIndex = 1;
                presenter.loadDoctorList(getTime(), department, pageIndex, 20, false);

            }

            //上拉加载
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The load-more request is deferred one second; hasMore and presenter are checked
                // when the runnable runs, not when the pull starts, so a page closed meanwhile
                // issues no request.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (hasMore && presenter != null) {
                            // pageIndex is raised before the request so setDocListFail can step it
                            // back on failure.
                            pageIndex++;
                            presenter.loadDoctorList(getTime(), department, pageIndex, 20, false);
                        }
                    }
                }, 1000);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //位置 - 1 跳过列表的刷新头部
                DoctorBean.doctors doctor = doctors.get(position - 1);
                ChooseDoctorActivity.this.startActivity(new Intent(ChooseDoctorActivity.this, DoctorMain.class).putExtra("mDoctorBean", doctor));
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // When the load-finished label is hidden and every doctor is loaded, this
                // estimates how many rows fit on screen from one row's height and shows the end
                // label only if the list is longer than that.
                if (listView.getTvLoadFinish().getVisibility() == View.GONE) {
                    if (!hasMore) {
                        // Builds a detached row for position 0 and measures it with unspecified
                        // size (0, 0) to get its natural height.
                        View view = adapter.getView(0, null, listView);
                        view.measure(0, 0);
                        int height = view.getMeasuredHeight();
                        // A zero height falls back to 90 dp, so the division below never divides
                        // by zero.
                        if (height == 0) {
                            height = ScreenUtils.dpToPx(ChooseDoctorActivity.this, 90);
                        }
                        System.out.println("" + height);
                        //屏幕高度减去头部高度
                        int withoutHead = ScreenUtils.getScreenHeight(ChooseDoctorActivity.this) - ScreenUtils.dpToPx(ChooseDoctorActivity.this, 127);

                        // For example, on a 1920 px screen at 3x density: 1920 - 381 = 1539 px
                        // left; with 270 px rows (90 dp) that gives 5, so the label appears once
                        // more than 5 doctors are held.
                        int count = withoutHead / height;
                        System.out.println(count + "count");
                        if (count < doctors.size()) {
                            listView.setLoadFinishText("没有更多医生数据了");
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        // Called before the first loadDoctorList below, whose date argument comes from getTime().
        initDate(this);//初始化时间


        presenter = new DoctorListRequest(this, this);
        // The initial load passes true as the last argument, as do date changes and retries;
        // pull-down and load-more pass false.
        presenter.loadDoctorList(getTime(), department, pageIndex, 20, true);
        // The adapter wraps the same doctors list that the callbacks change, so
        // notifyDataSetChanged is enough to show updates.
        adapter = new DoctorListAdapter(doctors, this, this);
        listView.setAdapter(adapter);
    }

    // 显示一个空的View
    private void showEmptyView() {
        // An empty result ends paging; a new adapter over the same list is set together with the
        // empty view.
        hasMore = false;
        View v = LayoutInflater.from(this).inflate(R.layout.emply_view, null, false);
        v.setVisibility(View.VISIBLE);
        v.findViewById(R.id.rl_empty).setVisibility(View.VISIBLE);
        // Kept so the next successful load can hide this placeholder.
        loadFailView = (LinearLayout) v.findViewById(R.id.ll_load_fail_view);

        ImageView tipsIcon = (ImageView) v.findViewById(R.id.iv_empty_tips);
        tipsIcon.setImageResource(R.drawable.img_mydoc_none);
        TextView tipsText = (TextView) v.findViewById(R.id.tv_empty_tips);
        tipsText.setText("暂无当天排班医生数据");
        adapter = new DoctorListAdapter(doctors, this, this);
        listView.getRefreshableView().setEmptyView(v);
        listView.setAdapter(adapter);
    }

    @Override
    public void DocItemClick(DoctorBean.doctors doctorBean, int pos) {
        // Same destination as tapping a row: the doctor bean is passed whole as the mDoctorBean
        // extra.
        startActivity(new Intent(this, DoctorMain.class).putExtra("mDoctorBean", doctorBean));
    }

    @Override
    public void DocRegClick(DoctorBean.doctors doctorBean, int pos) {
            // pos comes back in setDocTimeListSuccess to find the doctor again, so it must still
            // index the same doctor in the list when the times arrive.
            presenter.loadDoctorTimes(true, pos, doctorBean.getHospitalCode(), doctorBean.getBranchHospitalCode(), doctorBean.getDeptCode(), doctorBean.getDoctorCode(), getTime(), doctorBean.getDoctorName());
    }

    @Override
    public void setDocListSuccess(DoctorBean doctorBean) {
        // Stops the refresh spinner first, whatever the outcome.
        listView.onRefreshComplete();
        // A null body is handled the same way as an empty department.
        if (doctorBean == null) {
            showEmptyView();
            return;
        } else {
            totalCount = doctorBean.getTotal();
            // Page 1 replaces the list; later pages append.
            if (pageIndex == 1) {
                doctors.clear();
            }
            if (loadFailView != null) {
                loadFailView.setVisibility(View.GONE);
            }
            doctors.addAll(doctorBean.getDoctors());
            // Once every doctor is loaded, only pull-down stays enabled; otherwise both directions
            // are enabled and the footer labels set. For example, with a total of 45 and pages of
            // 20, the list holds 40 after page 2, so hasMore stays true, and page 3 brings it to
            // 45.
            if (totalCount == doctors.size()) {
                hasMore = false;
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                hasMore = true;
                listView.setMode(PullToRefreshBase.Mode.BOTH);
                listView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载更多");
                listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("");
                listView.getLoadingLayoutProxy(false, true).setReleaseLabel("释放加载更多");
            }
            // Checked after the paging decision, so an empty page 1 with a total of 0 ends in the
            // empty view.
            if (doctors.size() == 0) {
                showEmptyView();
            }
        }
        // Hides the end label so onScrollStateChanged can decide afresh whether to show it.
        listView.setTvLoadFinishVis(false);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setDocListFail(String msg) {
        listView.onRefreshComplete();
        ToastUtils.showShortToast(this, msg);
        if (loadFailView != null) {
            loadFailView.setVisibility(View.GONE);
        }
        // A failed load-more only rolls back pageIndex and keeps the loaded rows; the retry
        // placeholder is built only for page 1.
        if (pageIndex != 1) {
            pageIndex--;
            return;
        }

        LayoutInflater inflater;
        int layoutId;
        if (!TextUtils.isEmpty(msg) && msg.equals("")) {
            inflater = LayoutInflater.from(this);
            layoutId = R.layout.include_load_fail;
        } else {
            inflater = LayoutInflater.from(this);
            layoutId = R.layout.service_wrong;
        }

        // Only the inner ll_load_fail_view becomes the list's empty view; its retry button reloads
        // page 1 with the initial-load flag.
        View failLayout = inflater.inflate(layoutId, null, false);
        loadFailView = (LinearLayout) failLayout.findViewById(R.id.ll_load_fail_view);
        failLayout.findViewById(R.id.btn_load_again).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pageIndex = 1;
                presenter.loadDoctorList(getTime(), department, pageIndex, 20, true);
            }
        });
        listView.getRefreshableView().setEmptyView(loadFailView);
    }

    @Override
    public void setDocTimeListSuccess(DoctorTimesBean doctorTimesBean, int pos) {
        // The fetched times are stored on the doctor bean, so showTimeChoiceDialog reads them from
        // the doctor and not from the response.
        doctors.get(pos).setDoctorTimes(doctorTimesBean.getDoctorTimes());
        showTimeChoiceDialog(doctors.get(pos), pos);
    }

    @Override
    public void setDocTimeListFail(String msg) {
        ToastUtils.showShortToast(this, msg);
    }

    ActionSheetDialog actionSheetDialog;

    public void showTimeChoiceDialog(final DoctorBean.doctors doctor, int pos) {//弹出提示框
        // Ignores a new request while a sheet is still showing.
        if (actionSheetDialog != null && actionSheetDialog.getDialog().isShowing()) {
            return;
        }
        List<DoctorTimesBean.DoctorTimes> doctorTimes = doctor.getDoctorTimes();
        // With no slots at all, the doctor is marked as having 0 left, its row is redrawn and the
        // full dialog is shown instead of a sheet.
        if (doctorTimes == null || doctorTimes.size() == 0) {
            doctor.setLeftTotalNum("0");
            adapter.notifyDataSetChanged();
            showFullDialog();
            return;
        }

        actionSheetDialog = new ActionSheetDialog(this).create().setCancelable(false).setCanceledOnTouchOutside(true);
        boolean hasFreeSlot = false;//当前是否放号
        for (final DoctorTimesBean.DoctorTimes doctorTime : doctorTimes) {
            final String beginTime = doctorTime.getBeginTime();
            final String endTime = doctorTime.getEndTime();
            // Slots with an empty or "0" leftNum are left out of the sheet.
            if (isTimeFull(doctorTime)) {
                continue;
            }
            hasFreeSlot = true;
            actionSheetDialog.addSheetItem(beginTime + "" + endTime, ActionSheetDialog.SheetItemColor.Green, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The slot's leftNum is checked again when the item is tapped.
                    if (isTimeFull(doctorTime)) {
                        return;
                    }
                    // Builds the booking page address. The query (user, hospital, department,
                    // doctor, chosen date with its weekday, slot times, fees, timeFlag and workId)
                    // is passed through UrlParamUtils.encode and appended to the base web URL.
                    String url = BaseConstant.baseWebViewUrl + UrlParamUtils.encode(
                            "mobileApp/register/confirm?userId=" + UserInfo.getLoginBean().getUserId() +
                                    "&appCode=easyHealth&appId=YOUR_APP_ID" +
                                    "&hospitalId=" + doctor.getHospitalId() +
                                    "&hospitalCode=" + doctor.getHospitalCode() +
                                    "&hospitalName=" + doctor.getHospitalName() +
                                    "&branchHospitalCode=" + doctor.getBranchHospitalCode() +
                                    "&deptCode=" + doctor.getDeptCode() +
                                    "&deptName=" + doctor.getDeptName() +
                                    "&doctorCode=" + doctor.getDoctorCode() +
                                    "&doctorName=" + doctor.getDoctorName() +
                                    "&doctorTitle=" + doctor.getDoctorTitle() +
                                    "&selectRegDate=" + getTime() + "%20" + getWeek() +
                                    "&category=" + doctor.getCategory() +
                                    "&doctorBeginTime=" + beginTime +
                                    "&doctorEndTime=" + endTime +
                                    "&regFee=" + doctorTime.getRegFee() +
                                    "&treatFee=" + doctorTime.getTreatFee() +
                                    "&timeFlag=" + doctorTime.getTimeFlag() +
                                    "&sStreatFee=" + doctorTime.getsStreatFee() +
                                    "&workId=" + doctorTime.getWorkId());
                    startActivity(new Intent(ChooseDoctorActivity.this, WebViewActivity.class).putExtra("title", "").putExtra("myurl", url));
                }
            });
        }
        // If every slot is full, this is handled like an empty slot list, and the sheet built
        // above is never shown.
        if (!hasFreeSlot) {
            doctor.setLeftTotalNum("0");
            adapter.notifyDataSetChanged();
            showFullDialog();
            return;
        }
        actionSheetDialog.show();
    }

    /**
     * 显示号源已满提示对话框
     */
    private void showFullDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("");
        builder.setCancelable(false);
        builder.setMessage("该医生号源已满");
        builder.setPositiveButton("", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private boolean isTimeFull(DoctorTimesBean.DoctorTimes doctorTime) {
        // A null or empty leftNum counts as full, as does the exact string "0"; any other text,
        // even a non-numeric one, counts as free.
        if (TextUtils.isEmpty(doctorTime.getLeftNum())) {
            return true;
        } else if (doctorTime.getLeftNum().equals("0")) {
            return true;
        }
        return false;
    }

    @Override
    public void DateClick(String strDate) {
        // The tapped date string is not used; the request reads the date again through getTime().
        pageIndex = 1;
        presenter.loadDoctorList(getTime(), department, pageIndex, 20, true);
    }


    public AMapLocationClientOption mLocationOption = null;
    private AMapLocationClient locationClient = null;

    /**
     * 开始定位
     */
    private void startLocation() {
        // The client repeats every 2000 ms in high-accuracy mode until the first successful fix
        // stops it in onLocationChanged.
        locationClient = new AMapLocationClient(this);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        locationClient.setLocationListener(this);
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
        //给定位客户端对象设置定位参数
        locationClient.setLocationOption(mLocationOption);
        locationClient.startLocation();
    }

    /**
     * 定位回调
     *
     * @param amapLocation 定位结果
     */
    @Override
    public void onLocationChanged(final AMapLocation amapLocation) {
        if (amapLocation != null) {
            // Only error code 0 stores coordinates: the fix is saved to UserInfo, the client is
            // stopped, and the rows are redrawn.
            if (amapLocation.getErrorCode() == 0) {
                //定位成功回调信息，设置相关消息
                int mLocationType = amapLocation.getLocationType();//获取当前定位结果来源
                double mLatitude = amapLocation.getLatitude();//获取纬度
                double mLongitude = amapLocation.getLongitude();//获取经度
                float mAccuracy = amapLocation.getAccuracy();//获取精度信息
                UserInfo.setLatitude(this, mLatitude);
                UserInfo.setLongitude(this, mLongitude);
                locationClient.stopLocation();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            } else {
                // Error code 12 shows the location dialog only once; the flag is saved through
                // UserInfo so the dialog does not appear again.
                if (amapLocation.getErrorCode() == 12 && !UserInfo.isShowLocationDialog) {
                    UserInfo.isShowLocationDialog = true;
                    UserInfo.setIsShowLocationDialog(this, UserInfo.isShowLocationDialog);
                    showLocationDialog();
                }
                //定位失败
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }
    }

    /**
     * 显示定位失败的提示对话框
     */
    private void showLocationDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("");
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dia_msg, null, false);
        TextView tvMsg = (TextView) dialogView.findViewById(R.id.tv_msg);
        tvMsg.setText("");
        builder.setView(dialogView);
        builder.setPositiveButton("", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
