/*
 * Shows the signed-in user's inpatient deposit top-up records in a pull-to-refresh list, with a
 * date filter and a patient-card filter. On start it shows the unfiltered list cached in
 * preferences, then asks DepositPaidListPresenter for fresh data, which comes back through
 * setDepositPaidListSuccess or setDepositPaidListFail. showDepositList keeps only records of the
 * hospital passed in the intent, if there is one, and then puts in a new adapter, an empty view or
 * a failure view. One popup window serves both filters; picking an entry updates selectedDayType
 * or selectedCardNo and requests the list again. Patient cards come from shared UserInfo and are
 * refreshed through HospitalCardPresenter.
 */
package com.solretro.yyt.mine.depositpaid;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.belvavia.appfragment.utils.PrefUtils;
import com.belvavia.appfragment.utils.ScreenUtils;
import com.belvavia.appfragment.utils.ToastUtils;
import com.belvavia.appfragment.utils.UrlParamUtils;
import com.solretro.yyt.R;
import com.solretro.yyt.base.BaseActivity;
import com.solretro.yyt.base.BaseConstant;
import com.solretro.yyt.base.UserInfo;
import com.solretro.yyt.base.WebViewActivity;
import com.solretro.yyt.base.hospitallist.HospitalListBean;
import com.solretro.yyt.mine.depositpaid.DepositPaidListBean.DepositList;
import com.solretro.yyt.mine.hospitalCard.HospitalCardPresenter;
import com.solretro.yyt.mine.hospitalCard.PersonBean;
import com.solretro.yyt.mine.hospitalCard.PersonCardView;
import com.solretro.yyt.mine.hospitalCard.PersonHosptialBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 住院押金补缴记录
 */
public class DepositPaidListActivity extends BaseActivity implements DepositPaidListView, PersonCardView {

    private TextView nameText;
    private TextView dateText;
    /**
     * Loads person info and hospital cards; the answers arrive in the PersonCardView callbacks at
     * the end of this class.
     */
    private HospitalCardPresenter personCardPresenter;

    private PullToRefreshListView listView; //下拉listView
    private DepositPaidListPresenter presenter;//数据请求
    private DepositPaidListAdapter adapter;//适配器
    /**
     * Entity list of the latest bean shown, taken before the hospital filter is applied.
     */
    private List<DepositList> depositList;//列表list
    /**
     * Labels of the date popup. selectDayType maps them to dayType values by list position, so
     * reordering them changes the request.
     */
    private ArrayList<String> dateOptions = new ArrayList<String>() {{
        add("全部日期");
        add("今天");
        add("近3天");
        add("近7天");
        add("近30天");
    }};

    private LinearLayout loadFailView; //加载失败时显示的view
    private LinearLayout popupItemContainer;
    private PopupWindow filterPopup;

    /**
     * An empty card number and an empty day type mean no filter: the presenter leaves those
     * parameters out of the request.
     */
    private String selectedCardNo = "";
    private String selectedDayType = "";
    /**
     * Labels shown in the two filter bars; the popup also compares against them to colour the
     * current entry.
     */
    private String selectedDateLabel = "全部日期";
    private String selectedNameLabel = "全部就诊卡";

    private PersonBean personBean;
    private PersonHosptialBean personCardBean;
    /**
     * Starts empty, so the name popup offers only the all-patients entry until cards are known.
     */
    private List<PersonHosptialBean.entityList> personCards = new ArrayList<>();

    /**
     * Created by createEmptyView on the first empty result, so it is null until then.
     */
    private RelativeLayout emptyView;
    private TextView emptyTipsText;

    private HospitalListBean.HospitalBean hospitalBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clinicpaidlist);

        // A missing "hospitalBean" entry yields null, which disables hospital filtering in showDepositList.
        hospitalBean  = ((HospitalListBean.HospitalBean) getIntent().getSerializableExtra("hospitalBean"));

        initViews();
        // Records an analytics event for opening this screen.
        MobclickAgent.onEvent(this,"backPayRecode");
    }

    private void initViews() {
        findViewById(R.id.rl_name).setOnClickListener(this);
        findViewById(R.id.rl_date).setOnClickListener(this);
        dateText = (TextView) findViewById(R.id.tv_date);
        nameText = (TextView) findViewById(R.id.tv_name);
        nameText.setText(selectedNameLabel);
        dateText.setText(selectedDateLabel);

        personCardPresenter = new HospitalCardPresenter(this, this);
        presenter = new DepositPaidListPresenter(this, this);
        // Person info cached in preferences; loadDepositList uses whether it exists to decide
        // between refreshing cards directly and fetching person info first.
        personBean = PrefUtils.getObject(getApplicationContext(), "PersonInfo", PersonBean.class);
        // Cards already held in shared UserInfo fill the name popup before any request returns.
        personCardBean = UserInfo.personCardBean;
        if (personCardBean != null && personCardBean.getEntityList() != null) {
            personCards = personCardBean.getEntityList();
        }

        TextView titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("住院押金补缴记录");
        findViewById(R.id.iv_back).setOnClickListener(this);

        //初始化下拉listView
        listView = (PullToRefreshListView) findViewById(R.id.lv_pulltorefresh);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down reloads with the current filters and the dialog flag off.
                presenter.requestDepositPaidList(UserInfo.mLoginBean.getUserId(),
                        selectedCardNo, selectedDayType,false);
            }

            // Pull-up does nothing; the list is loaded in a single request.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });

        //item设置监听事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position runs one ahead of the adapter index, so position 1 opens the
                // first record. Its openId and orderNo go into the detail page query, and the
                // encoded path is appended to the web base URL.
                DepositList item = (DepositList) adapter.getItem(position - 1);

                String baseUrl = BaseConstant.baseWebViewUrl;
                String urlParams = "/mobileApp/deposit/paidDetail?openId="+item.getOpenId() +
                        "&orderNo=" + item.getOrderNo();
                urlParams = UrlParamUtils.encode(urlParams);
                String url = baseUrl + urlParams;
                startActivity(new Intent(DepositPaidListActivity.this, WebViewActivity.class).putExtra("myurl",url));
            }
        });

        //listView滚动监听事件
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Whenever the scroll state changes while the load-finish label is hidden, its
                // text is set to the no-more-records message.
                if (listView.getTvLoadFinish().getVisibility() == View.GONE) {
                    listView.setLoadFinishText("没有住院押金补缴记录了");
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        //第一次进入时加载页面数据
        loadDepositList();


        //加载弹窗布局
       View popupView = LayoutInflater.from(this).inflate(R.layout.user_select_nemu,null,false);
        // Filter entries are added to this container again each time a filter bar is tapped.
        popupItemContainer = (LinearLayout) popupView.findViewById(R.id.ll_pop_item);
        // Tapping the transparent area around the entries closes the popup.
        popupView.findViewById(R.id.transparent_view).setOnClickListener(this);

        //下拉筛选弹窗
        filterPopup = new PopupWindow(popupView, ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this));
        //设置背景图片
        filterPopup.setBackgroundDrawable(new BitmapDrawable());
        //设置点击弹窗外隐藏自己
        filterPopup.setOutsideTouchable(true);
        //设置焦点
        filterPopup.setFocusable(true);
        filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                filterPopup.dismiss();
            }
        });

    }

    /**
     * 展示数据
     */
    @Override
    public void setDepositPaidListSuccess(DepositPaidListBean depositPaidListBean) {
        // Ends the refresh animation whatever the answer; a null bean leaves the screen as it was.
        listView.onRefreshComplete();//下拉刷新完毕
        if (depositPaidListBean != null) { //请求数据成功

            depositList = depositPaidListBean.getEntityList();
            showDepositList(depositPaidListBean);

            // Only an unfiltered answer is cached, so the list shown at start covers all cards and
            // dates. The hospital filter is applied to it afterwards, in showDepositList.
            if (TextUtils.isEmpty(selectedDayType) && TextUtils.isEmpty(selectedCardNo)) {
                PrefUtils.putObject(this, "BuJiaoListBean", depositPaidListBean);
            }
        }
    }

    /**
     * 获取服务器加载数据失败 展示服务器繁忙的界面
     */
    @Override
    public void setDepositPaidListFail(String errorMsg) {
        ToastUtils.showShortToast(this, errorMsg);
        listView.onRefreshComplete();
        // Any earlier failure view or empty view is hidden first.
        if (loadFailView != null) {
            loadFailView.setVisibility(View.GONE);
        }
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        // A failure screen is built only while no adapter exists, that is, when nothing has been
        // shown from the cache or from an earlier success. Otherwise the old list stays and only
        // the toast appears.
        if (adapter == null) {
            View failLayout;
            // An exact match on the network error text picks the connection-failure layout; any
            // other message, including null, picks the server-error layout.
            if (!TextUtils.isEmpty(errorMsg) && errorMsg.equals("网络链接失败，请稍后再试")) {
                failLayout = LayoutInflater.from(this).inflate(R.layout.include_load_fail, null, false);
            } else {
                failLayout = LayoutInflater.from(this).inflate(R.layout.service_wrong, null, false);
            }
            loadFailView = (LinearLayout) failLayout.findViewById(R.id.ll_load_fail_view);
            // The retry button is handled in onClickEvent, which requests again with the dialog
            // flag set.
            failLayout.findViewById(R.id.btn_load_again).setOnClickListener(this);
            // The failure layout becomes the list's empty view, and it shows because the list has
            // no adapter yet.
            listView.getRefreshableView().setEmptyView(loadFailView);
        }
    }

    /*
    展示数据
     */
    private void showDepositList(DepositPaidListBean depositPaidListBean){
        if (loadFailView != null) {
            loadFailView.setVisibility(View.GONE);
        }

        Log.d("mRegRecordListBean", depositPaidListBean.toString());

        // Hides whichever empty view the list has now, failure or no-records, before the result
        // decides again.
        if (listView.getRefreshableView() != null && listView.getRefreshableView().getEmptyView() != null){
            listView.getRefreshableView().getEmptyView().setVisibility(View.GONE);
        }

        List<DepositList> depositePaidList = new ArrayList<>();
        // With a hospital passed in, keep only records whose hospital code matches; a record with
        // a null code throws here. A null server list leaves the list empty.
        if(hospitalBean != null && depositPaidListBean.getEntityList() != null){
            for(DepositList d : depositPaidListBean.getEntityList()){
                if(d.getHospitalCode().equals(hospitalBean.getHospital_code()))
                    depositePaidList.add(d);
            }
        }else if(depositPaidListBean.getEntityList() != null){
            // Without a hospital, the server list is used as is.
            depositePaidList = depositPaidListBean.getEntityList();
        }

        // An empty result creates a fresh empty view each time and hides the load-finish label.
        // createEmptyView must run before emptyTipsText is used, since it assigns that field.
        if (depositePaidList == null || depositePaidList.size() == 0) {
            listView.getRefreshableView().setEmptyView(createEmptyView());
            emptyTipsText.setText("没有任何缴费记录");
            emptyView.setVisibility(View.VISIBLE);
            listView.setTvLoadFinishVis(false);
        } else {
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
        }
        //给listView设置适配器
        adapter = new DepositPaidListAdapter(depositePaidList, this);
        // A new adapter replaces the old one on every result, empty or not, so adapter is non-null
        // after any shown result and later failures keep the list.
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Handles clicks from the filter bars, popup entries, transparent area, back button and retry
     * button, all of which set this activity as their listener.
     */
    @Override
    public void onClickEvent(View v) {
        switch (v.getId()){
            case R.id.rl_date:
                // The date bar toggles the popup. When it is closed, the bar rebuilds one entry
                // per date option, tags each entry with its own label and colours the current one.
                if(!filterPopup.isShowing()){
                    popupItemContainer.removeAllViews();

                    for(String option : dateOptions){
                        View itemView = LayoutInflater.from(this).inflate(R.layout.popup_window_item, null, false);
                        TextView dateTV = (TextView) itemView.findViewById(R.id.tv_user_name);
                        if(option.equals(selectedDateLabel))
                            dateTV.setTextColor(getResources().getColor(R.color.C1));
                        dateTV.setText(option);
                        dateTV.setTag(option);
                        dateTV.setOnClickListener(this);

                        popupItemContainer.addView(itemView);
                    }


                    filterPopup.showAsDropDown(v, ScreenUtils.getScreenWidth(this), 2);
                }else {
                    filterPopup.dismiss();
                }
                break;
            case R.id.rl_name:

                if(!filterPopup.isShowing()){

                    popupItemContainer.removeAllViews();

                    // The first entry is the all-patients item, tagged with an empty card number
                    // so that choosing it clears the card filter.
                    View itemView = LayoutInflater.from(this).inflate(R.layout.popup_window_item, null, false);
                    TextView allNameText = (TextView) itemView.findViewById(R.id.tv_user_name);

                    if(selectedNameLabel.equals(getResources().getString(R.string.all_patient)))
                        allNameText.setTextColor(getResources().getColor(R.color.C1));

                    allNameText.setText(R.string.all_patient);
                    allNameText.setTag("");
                    allNameText.setOnClickListener(this);

                    popupItemContainer.addView(itemView);

                    for(PersonHosptialBean.entityList card : personCards){
                        View cardItemView = LayoutInflater.from(this).inflate(R.layout.popup_window_item, null, false);
                        TextView cardNameText = (TextView) cardItemView.findViewById(R.id.tv_user_name);

                        // Each card entry reads as name(cardNo), for example Name(123), and is
                        // tagged with the card number; the same text is compared with
                        // selectedNameLabel to colour the chosen card.
                        String nameAndCard = card.getPatientName() + "("+card.getCardNo() +")";
                        if(nameAndCard.equals(selectedNameLabel))
                            cardNameText.setTextColor(getResources().getColor(R.color.C1));

                        cardNameText.setText(nameAndCard);
                        cardNameText.setTag(card.getCardNo());
                        cardNameText.setOnClickListener(this);

                        popupItemContainer.addView(cardItemView);
                    }

                    filterPopup.showAsDropDown(v, ScreenUtils.getScreenWidth(this), 2);
                }else {
                    filterPopup.dismiss();
                }
                break;
            case R.id.transparent_view:
                filterPopup.dismiss();
                break;
            case R.id.tv_user_name:
                // Every popup entry shares this id. Text found in dateOptions marks a date entry;
                // any other text marks a card entry.
                filterPopup.dismiss();

                String tag = v.getTag().toString();

                TextView textView = (TextView) v;
                String selectedOption = textView.getText().toString();
                // Picking 近7天 sets the date label from its tag and sets dayType to -7 through
                // index 3. Picking Name(123) sets the name label and card number 123. In each case
                // the other filter stays as it was.
                if(dateOptions.contains(selectedOption)){
                    selectedDateLabel = tag;
                    selectDayType(textView.getText().toString());

                }else {
                    selectedNameLabel = textView.getText().toString();
                    selectedCardNo = v.getTag().toString();
                }

                // The new request keeps both filters; the bar labels change right away, before any
                // answer arrives.
                refreshDepositList();

                nameText.setText(selectedNameLabel);
                dateText.setText(selectedDateLabel);
                break;
            case R.id.iv_back:
                finish();
                break;
            //加载失败后重新加载
            case R.id.btn_load_again:
                // Retry from the failure screen, with the current filters and the dialog flag set.
                presenter.requestDepositPaidList(UserInfo.mLoginBean.getUserId(), selectedCardNo, selectedDayType,true);
                break;
        }
    }

    //把日期选项转换成接口的dayType参数
    private void selectDayType(String dateOption){
        // The option's position picks the value: all dates clears dayType, today gives 0, and the
        // last 3, 7 and 30 days give -3, -7 and -30. A label not in the list (index -1) leaves
        // dayType unchanged.
        switch(dateOptions.indexOf(dateOption)){
            case 0:
                selectedDayType = "";
                break;
            case 1:
                selectedDayType = "0";
                break;
            case 2:
                selectedDayType = "-3";
                break;
            case 3:
                selectedDayType = "-7";
                break;
            case 4:
                selectedDayType = "-30";
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the list presenter and drops the reference when the screen is destroyed.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    /**
     * 第一次进入页面加载
     */
    private void loadDepositList() {
        // Shows the cached unfiltered list at once. The loading dialog is requested only when that
        // cache is missing or has no records; for example, a cache with 5 records loads behind the
        // refresh header only.
        DepositPaidListBean depositPaidListBean = PrefUtils.getObject(this, "BuJiaoListBean", DepositPaidListBean.class);
        boolean isShowDialog = true;
        if (depositPaidListBean != null) {
            depositList = depositPaidListBean.getEntityList();
            showDepositList(depositPaidListBean);

            if (depositList != null && depositList.size() > 0) {
                isShowDialog = false;
            }
        }

        // The refresh header runs while the request is out, and either callback stops it.
        listView.setRefreshing(true);
        presenter.requestDepositPaidList(UserInfo.mLoginBean.getUserId(), selectedCardNo, selectedDayType,isShowDialog);

        // Without cached person info, person info is fetched first and getPersonInfoSuccess then
        // fetches the cards; with it, the cards are refreshed directly.
        if(personBean != null)
            personCardPresenter.refreshHospitalCards(UserInfo.mLoginBean.getUserId());
        else
            personCardPresenter.fetchPersonInfo(UserInfo.mLoginBean.getUserId(), "1");
    }

    private void refreshDepositList(){
        // A filter change reloads with the dialog flag set.
        presenter.requestDepositPaidList(UserInfo.mLoginBean.getUserId(), selectedCardNo, selectedDayType,true);
    }

    private View createEmptyView() {
        // Inflates a new empty layout on each call and points emptyView and emptyTipsText at it.
        // The returned view is the inner RelativeLayout, not the inflated root.
        View emptyLayout = LayoutInflater.from(this).inflate(R.layout.emply_view, null, false);
        emptyView = (RelativeLayout) emptyLayout.findViewById(R.id.rl_empty);
        emptyTipsText = (TextView) emptyLayout.findViewById(R.id.tv_empty_tips);
        return emptyView;
    }

    @Override
    public void getPersonInfoSuccess(PersonBean bean) {
        // Caches the person info under the key that initViews reads, then chains to the card
        // request.
        PrefUtils.putObject(getApplicationContext(), "PersonInfo", bean);
        this.personBean = bean;
        personCardPresenter.fetchHospitalCards(UserInfo.mLoginBean.getUserId());
    }

    /**
     * A failure here ends the chain; the card list stays as it was.
     */
    @Override
    public void getPersonInfoFailed(String errorMsg) {

    }

    @Override
    public void getPersonHospitalSuccess(PersonHosptialBean personHosptialBean) {
        if (personHosptialBean != null) {
            // Updates the cards offered in the name popup (none for an answer without a list) and the
            // shared copy others read.
            personCards = personHosptialBean.getEntityList() != null ? personHosptialBean.getEntityList() : new ArrayList<PersonHosptialBean.entityList>();
            // Also stored in preferences under its own key.
            UserInfo.personCardBean = personHosptialBean;
            PrefUtils.putObject(getApplicationContext(), "PersonHospitalCard", personHosptialBean);
        }
    }

    /**
     * A card failure keeps the cards already offered in the popup.
     */
    @Override
    public void getPersonHospitalFailed(String errorMsg) {

    }
}
