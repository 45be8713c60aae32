/*
 * Base screen for a list of records tied to the user's hospital cards. Subclasses supply the
 * title, the empty text, the presenter, the request, the detail Intent and the row replacement.
 * This class owns the filters, pull-to-refresh, the empty and failure views, and the return from a
 * detail page. onCreate loads the records and then refreshes the card list through
 * HospitalCardPresenter. Picking a card or a date range in the shared popup updates selectedCardNo
 * or selectedDayType and reloads. requestRecords must end in showRecords or showLoadFail, because
 * only those two stop the refresh spinner.
 */
package com.solretro.yyt.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvavia.appfragment.thirdcode.volley.base.BasePresenter;
import com.belvavia.appfragment.utils.PrefUtils;
import com.belvavia.appfragment.utils.ScreenUtils;
import com.belvavia.appfragment.utils.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solretro.yyt.R;
import com.solretro.yyt.base.BaseActivity;
import com.solretro.yyt.base.UserInfo;
import com.solretro.yyt.mine.hospitalCard.HospitalCardPresenter;
import com.solretro.yyt.mine.hospitalCard.PersonBean;
import com.solretro.yyt.mine.hospitalCard.PersonCardView;
import com.solretro.yyt.mine.hospitalCard.PersonHosptialBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 就诊卡下的记录列表（挂号记录、缴费记录）：按就诊卡和日期筛选，下拉刷新，点击进入详情；
 * 详情带回改变了的记录时替换该行。P 是列表的 presenter，A 是列表的适配器
 */
public abstract class CardRecordListActivity<P extends BasePresenter<?>, A extends BaseAdapter> extends BaseActivity implements PersonCardView {

    /**
     * Matched in onActivityResult, so only answers from a detail page this screen opened can
     * replace a row.
     */
    private static final int REQUEST_DETAIL = 1;

    private TextView nameText;
    private TextView dateText;
    private PullToRefreshListView listView;
    protected P presenter;
    private HospitalCardPresenter personCardPresenter;
    private A adapter;
    private int selectedPosition;//打开详情的那一行
    private View loadFailView;
    private View emptyView;
    private TextView emptyTipsText;
    private LinearLayout popupItemContainer;
    private PopupWindow filterPopup;

    /**
     * 顺序即 dayType：全部、今天 0、近3天 -3、近7天 -7、近30天 -30
     */
    private ArrayList<String> dateOptions = new ArrayList<String>() {{
        add("全部日期");
        add("今天");
        add("近3天");
        add("近7天");
        add("近30天");
    }};
    /**
     * Parallel to dateOptions by index: "近7天" is index 3 and gives "-7", and "全部日期" at index 0
     * gives an empty dayType.
     */
    private String[] dayTypes = {"", "0", "-3", "-7", "-30"};

    /**
     * The first load sends these empty values. The labels are compared with popup row texts to
     * choose the highlighted row, so they must match an option exactly.
     */
    private String selectedCardNo = "";
    private String selectedDayType = "";
    private String selectedDateLabel = "全部日期";
    private String selectedNameLabel = "全部就诊卡";
    /**
     * Starts empty, is filled from the UserInfo cache in onCreate, and is replaced when the card
     * fetch succeeds.
     */
    private List<PersonHosptialBean.entityList> personCards = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clinicpaidlist);
        ((TextView) findViewById(R.id.tv_title)).setText(titleText());
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.rl_name).setOnClickListener(this);
        findViewById(R.id.rl_date).setOnClickListener(this);
        nameText = (TextView) findViewById(R.id.tv_name);
        dateText = (TextView) findViewById(R.id.tv_date);
        nameText.setText(selectedNameLabel);
        dateText.setText(selectedDateLabel);

        presenter = createPresenter();
        personCardPresenter = new HospitalCardPresenter(this, this);
        // Cached cards fill the name filter at once, so the popup is not empty while the card
        // request is still running.
        if (UserInfo.personCardBean != null && UserInfo.personCardBean.getEntityList() != null) {
            personCards = UserInfo.personCardBean.getEntityList();
        }

        listView = (PullToRefreshListView) findViewById(R.id.lv_pulltorefresh);
        // A pull down reloads without the loading indicator. Pulling up does nothing.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadRecords(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 下拉列表在第0行放了头部
                Intent intent = detailIntent(adapter, position - 1);
                selectedPosition = position - 1;
                startActivityForResult(intent, REQUEST_DETAIL);
            }
        });

        View popupView = LayoutInflater.from(this).inflate(R.layout.user_select_nemu, null, false);
        popupItemContainer = (LinearLayout) popupView.findViewById(R.id.ll_pop_item);
        popupView.findViewById(R.id.transparent_view).setOnClickListener(this);
        // The popup spans the whole screen. A tap on its transparent_view area, or outside it,
        // closes it.
        filterPopup = new PopupWindow(popupView, ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this));
        filterPopup.setBackgroundDrawable(new BitmapDrawable());
        filterPopup.setOutsideTouchable(true);
        filterPopup.setFocusable(true);

        // Records load with the indicator. If PersonInfo is already saved, the cards are refreshed
        // directly. Otherwise person info is fetched first, and getPersonInfoSuccess saves it and
        // then fetches the cards.
        loadRecords(true);
        if (PrefUtils.getObject(getApplicationContext(), "PersonInfo", PersonBean.class) != null) {
            personCardPresenter.refreshHospitalCards(UserInfo.mLoginBean.getUserId());
        } else {
            personCardPresenter.fetchPersonInfo(UserInfo.mLoginBean.getUserId(), "1");
        }
    }

    /**
     * 标题栏文字
     */
    protected abstract String titleText();

    /**
     * 没有记录时的提示
     */
    protected abstract String emptyTips();

    protected abstract P createPresenter();

    /**
     * 用 presenter 请求列表，应答做成适配器交给 showRecords（应答为 null 时给 null），失败交给 showLoadFail
     */
    protected abstract void requestRecords(String userId, String cardNo, String dayType, boolean showLoading);

    /**
     * 打开第 row 行详情的 Intent
     */
    protected abstract Intent detailIntent(A adapter, int row);

    /**
     * 用详情带回的记录替换第 row 行
     */
    protected abstract void replaceRow(A adapter, int row, Intent data);

    /**
     * Every reload passes the current filter state, so a pull refresh keeps the chosen card and
     * date range.
     */
    private void loadRecords(boolean showLoading) {
        requestRecords(UserInfo.mLoginBean.getUserId(), selectedCardNo, selectedDayType, showLoading);
    }

    /**
     * The spinner is stopped before the null check, so a null answer ends the refresh but leaves
     * the current list or failure view in place.
     */
    protected void showRecords(A newAdapter) {
        listView.onRefreshComplete();
        if (newAdapter == null) {
            return;
        }
        if (loadFailView != null) {
            loadFailView.setVisibility(View.GONE);
        }
        // An empty result gets a newly inflated empty view each time. It becomes the list's empty
        // view, and its tip text is set from emptyTips.
        if (newAdapter.isEmpty()) {
            listView.getRefreshableView().setEmptyView(createEmptyView());
            emptyTipsText.setText(emptyTips());
            emptyView.setVisibility(View.VISIBLE);
        } else if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        // The adapter is replaced whole, so selectedPosition from an earlier tap points into the
        // new list.
        adapter = newAdapter;
        listView.setAdapter(adapter);
    }

    protected void showLoadFail(String err) {
        ToastUtils.showShortToast(this, err);
        listView.onRefreshComplete();
        // 还没有显示过列表时才换成失败页，否则保留旧列表
        if (adapter == null) {
            View failLayout;
            // Only this exact message picks the include_load_fail layout; any other error text
            // gets service_wrong. Both layouts must hold ll_load_fail_view and btn_load_again,
            // whose tap reloads with the indicator.
            if ("网络链接失败，请稍后再试".equals(err)) {
                failLayout = LayoutInflater.from(this).inflate(R.layout.include_load_fail, null, false);
            } else {
                failLayout = LayoutInflater.from(this).inflate(R.layout.service_wrong, null, false);
            }
            loadFailView = failLayout.findViewById(R.id.ll_load_fail_view);
            failLayout.findViewById(R.id.btn_load_again).setOnClickListener(this);
            loadFailView.setVisibility(View.VISIBLE);
            listView.getRefreshableView().setEmptyView(loadFailView);
        }
    }

    /**
     * Reassigns emptyView and emptyTipsText on each call, so showRecords must call it before
     * setting the tip text.
     */
    private View createEmptyView() {
        View emptyLayout = LayoutInflater.from(this).inflate(R.layout.emply_view, null, false);
        emptyView = emptyLayout.findViewById(R.id.rl_empty);
        emptyTipsText = (TextView) emptyLayout.findViewById(R.id.tv_empty_tips);
        return emptyView;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A row is replaced only when the detail page returns RESULT_OK with data and a list is
        // shown; the row is the one saved at the last tap.
        if (requestCode == REQUEST_DETAIL && resultCode == Activity.RESULT_OK && data != null && adapter != null) {
            replaceRow(adapter, selectedPosition, data);
        }
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_load_again:
                loadRecords(true);
                break;
            case R.id.transparent_view:
                filterPopup.dismiss();
                break;
            case R.id.rl_date:
                // The two filter headers share one popup. Tapping either while it shows closes it;
                // otherwise the rows are rebuilt for that filter, so a card fetched meanwhile
                // appears on the next open.
                if (filterPopup.isShowing()) {
                    filterPopup.dismiss();
                    break;
                }
                popupItemContainer.removeAllViews();
                for (String option : dateOptions) {
                    addPopupRow(option, option, option.equals(selectedDateLabel));
                }
                filterPopup.showAsDropDown(v, ScreenUtils.getScreenWidth(this), 2);
                break;
            case R.id.rl_name:
                if (filterPopup.isShowing()) {
                    filterPopup.dismiss();
                    break;
                }
                popupItemContainer.removeAllViews();
                String all = getResources().getString(R.string.all_patient);
                // The all row carries an empty tag, so choosing it sends an empty cardNo.
                addPopupRow(all, "", all.equals(selectedNameLabel));
                for (PersonHosptialBean.entityList card : personCards) {
                    // A card whose patient name is P and cardNo is 1001 shows as "P(1001)", with
                    // 1001 as its tag.
                    String nameAndCard = card.getPatientName() + "(" + card.getCardNo() + ")";
                    addPopupRow(nameAndCard, card.getCardNo(), nameAndCard.equals(selectedNameLabel));
                }
                filterPopup.showAsDropDown(v, ScreenUtils.getScreenWidth(this), 2);
                break;
            case R.id.tv_user_name:
                filterPopup.dismiss();
                // A label found in dateOptions is a date row: "近3天" sits at index 2 and sets
                // dayType "-3". Any other label is a card row whose tag holds the cardNo.
                String label = ((TextView) v).getText().toString();
                if (dateOptions.contains(label)) {
                    selectedDateLabel = label;
                    selectedDayType = dayTypes[dateOptions.indexOf(label)];
                } else {
                    selectedNameLabel = label;
                    selectedCardNo = v.getTag().toString();
                }
                nameText.setText(selectedNameLabel);
                dateText.setText(selectedDateLabel);
                loadRecords(true);
                break;
        }
    }

    /**
     * Rows are tinted C1 when selected, and the tag is read back as the cardNo when the row is
     * tapped.
     */
    private void addPopupRow(String label, String tag, boolean selected) {
        View itemView = LayoutInflater.from(this).inflate(R.layout.popup_window_item, null, false);
        TextView textView = (TextView) itemView.findViewById(R.id.tv_user_name);
        if (selected) {
            textView.setTextColor(getResources().getColor(R.color.C1));
        }
        textView.setText(label);
        textView.setTag(tag);
        textView.setOnClickListener(this);
        popupItemContainer.addView(itemView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the list presenter's view when the screen closes.
        presenter.detachView();
    }

    @Override
    public void getPersonInfoSuccess(PersonBean bean) {
        // Saving PersonInfo here lets the next opening of a list take the direct
        // refreshHospitalCards path.
        PrefUtils.putObject(getApplicationContext(), "PersonInfo", bean);
        personCardPresenter.fetchHospitalCards(UserInfo.mLoginBean.getUserId());
    }

    @Override
    public void getPersonInfoFailed(String errorMsg) {
    }

    @Override
    public void getPersonHospitalSuccess(PersonHosptialBean personHosptialBean) {
        // A null answer or list keeps the old cards. Otherwise the local list, the UserInfo cache
        // and the saved "PersonHospitalCard" are all updated together.
        if (personHosptialBean != null && personHosptialBean.getEntityList() != null) {
            personCards = personHosptialBean.getEntityList();
            UserInfo.personCardBean = personHosptialBean;
            PrefUtils.putObject(getApplicationContext(), "PersonHospitalCard", personHosptialBean);
        }
    }

    @Override
    public void getPersonHospitalFailed(String errorMsg) {
    }
}
