/*
 * Shows paged medicine search results for the name passed in the "medica" extra, with three
 * drop-down filters on manufacturer, kind and type. itemClick receives each request's outcome,
 * reading the error through getErr and the loaded page through getMybean. On failure it shows a
 * failure view; on success it either stores the page or shows an empty view, and it grows the
 * filter option lists. serchBeans keeps every loaded row unfiltered, filterBeans narrows it by the
 * three label texts, and the adapter only ever receives that filtered result. Tapping a filter
 * button sets filterMode before the popup opens, and that mode decides which label a chosen option
 * is written to.
 */
package com.solretro.yyt.healthservice.checkMedic.medicaAnswer;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvavia.appfragment.utils.ScreenUtils;
import com.belvavia.appfragment.utils.ToastUtils;
import com.solretro.yyt.R;
import com.solretro.yyt.base.BaseSerchActivity;
import com.solretro.yyt.healthservice.checkMedic.SerchBean;
import com.solretro.yyt.healthservice.checkMedic.medicadetail.MedicaDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class MedciaAnswerAct extends BaseSerchActivity {
    private PullToRefreshListView listView;
    private MedicaAnswerAdapter listAdapter;
    private String medicaName ;
    private LinearLayout popupLayout;
    private PopupWindow popupWindow;
    private TextView manufacturerText;
    private TextView kindText;
    private TextView typeText;
    /**
     * Each filter list starts with its "all" entry. filterBeans compares the label text to these
     * exact strings, so they must stay identical.
     */
    private ArrayList<String> manufacturers = new ArrayList<String>(){
        {
            add("全部生产商");
        }
    };
    private ArrayList<String> kinds = new ArrayList<String>(){
        {
            add("全部剂型");
        }
    };
    private ArrayList<String> types = new ArrayList<String>(){
        {
            add("全部类型");
        }
    };
    /**
     * True while the pending request is a pull-up for the next page; itemClick reads it to append
     * rather than replace, and to give the page number back on failure.
     */
    boolean loadingMore = false;
    /**
     * Page number sent with the next request; pull-down resets it to 1, and pull-up raises it by
     * one when rows already exist.
     */
    int pageIndex = 1;
    private View loadFailView;
    int filterMode = 0; // 1生产商 2剂型 3类型
    /**
     * Every row loaded so far, unfiltered; pull-up pages are appended here, and both filterBeans
     * callers and the item click read from it.
     */
    private List<SerchBean.llist> serchBeans;
    private LinearLayout loadFailLayout;
    private View emptyView;
    /**
     * Set only when a first page loads, never by pull-ups; while null, a failure shows the full
     * failure view, and null or empty after a success shows the empty view.
     */
    private List<SerchBean.llist> allBeans;
    private List<SerchBean.llist> selectedBeans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medcia_answer);
        setTitle("查药易");
        setBackButton();
        // The ids registered here reappear as cases in onClickEvent.
        setBaseClickListener(R.id.xiyao);
        setBaseClickListener(R.id.shenc);
        setBaseClickListener(R.id.jix);
        setBaseClickListener(R.id.serchLayout);
        manufacturerText = (TextView)findViewById(R.id.medic_creat);
        kindText = (TextView)findViewById(R.id.medic_jix);
        typeText = (TextView)findViewById(R.id.medic_type);
        medicaName =getIntent().getStringExtra("medica");
        ((TextView)findViewById(R.id.medic_text)).setText(medicaName);
        // Must run before any filter button can reach showWindow, which relies on popupWindow and
        // popupLayout.
        initWindow();
        listView = (PullToRefreshListView) findViewById(R.id.list);

        // Starts empty; each successful first page replaces this adapter.
        listAdapter = new MedicaAnswerAdapter(this,null);
        listView.setAdapter(listAdapter);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // Shows the refresh indicator for the initial load; itemClick clears it with
        // onRefreshComplete on both success and failure.
        listView.setRefreshing(true);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadingMore = false;
                pageIndex = 1;
                // Page size is fixed at 20 for every request.
                mySerchPresenter.searchMedicine(medicaName,""+pageIndex,"20");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // With nothing loaded yet (the first load failed or is still under way) a pull-up
                // asks for page 1 like a pull-down; otherwise the counter goes up before the
                // request, so the first pull-up asks for page 2.
                loadingMore = serchBeans != null;
                if (loadingMore) pageIndex ++ ;
                mySerchPresenter.searchMedicine(medicaName,""+pageIndex,"20");
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The rows are refiltered so indexes line up with the adapter, which holds
                // filterBeans output in the same order, and one is subtracted from position. With
                // all three labels on their "all" entries, position 3 opens the third loaded row,
                // index 2.
                selectedBeans = filterBeans(serchBeans);
                Bundle bundle = new Bundle();
                bundle.putSerializable("medica", selectedBeans.get(position - 1) );
                Intent intent = new Intent(getApplicationContext(), MedicaDetailActivity.class).putExtras(bundle);
                startActivity(intent);
            }
        });
        // The first request goes through searchMedicineWithExtra for page 1, while refreshes use
        // searchMedicine; the retry button repeats this first call.
        mySerchPresenter.searchMedicineWithExtra(medicaName, "1", "20");
    }

    @Override
    public void itemClick(int position) {
        // Cleared before either branch, so a failed request does not leave the indicator spinning.
        listView.onRefreshComplete();
        String err = getErr();
        // Position 0 takes the failure path: the error is shown as a toast, then handled by what
        // has already loaded.
        if (position == 0){
            ToastUtils.showShortToast(getApplicationContext(), getErr());
            // Nothing has ever loaded, so the list is emptied and a failure view with a retry
            // button becomes its empty view; later failures reuse the view inflated here.
            if (allBeans == null) {
                listAdapter = new MedicaAnswerAdapter(this,null);
                listView.setAdapter(listAdapter);
                if (loadFailView != null) {
                    loadFailView.setVisibility(View.VISIBLE);
                } else {
                    // The layout depends on whether the error text is exactly this network-failure
                    // message; any other text, including null, gets the service error layout.
                    if ((getErr() == null ? "" : err).equals("网络链接失败，请稍后再试")) {
                        loadFailView = LayoutInflater.from(this).inflate(R.layout.include_load_fail, null, false);
                    } else {
                        loadFailView = LayoutInflater.from(this).inflate(R.layout.service_wrong, null, false);
                    }
                    loadFailLayout = (LinearLayout) loadFailView.findViewById(R.id.ll_load_fail_view);
                    // The retry button comes back through onClickEvent as btn_load_again.
                    loadFailView.findViewById(R.id.btn_load_again).setOnClickListener(this);
                    loadFailLayout.setVisibility(View.VISIBLE);
                    listView.getRefreshableView().setEmptyView(loadFailLayout);
                }
            } else if (loadingMore) {
                // A failed pull-up gives its page number back, so the next pull-up asks for that
                // page again.
                pageIndex --;
            }
        }else {
            // A success hides any failure view left from an earlier attempt.
            if (loadFailView != null) {
                loadFailView.setVisibility(View.GONE);
            }
            if (loadFailLayout !=  null) {
                loadFailView.setVisibility(View.GONE);
                loadFailLayout.setVisibility(View.GONE);
            }
            // Next page: the raw rows join serchBeans, only rows passing the current filters go to
            // the adapter, and the first visible position is restored after the data change.
            if (loadingMore) {
                int firstVisiblePosition = listView.getRefreshableView().getFirstVisiblePosition();
                serchBeans.addAll(getMybean());
                listAdapter.appendBeans(filterBeans(getMybean()));
                listAdapter.notifyDataSetChanged();
                listView.getRefreshableView().setSelection(firstVisiblePosition);
            } else {
                // A first page replaces everything loaded so far, and the adapter is rebuilt from
                // the filtered rows.
                allBeans = getMybean();
                serchBeans =  getMybean();
                listAdapter = new MedicaAnswerAdapter(this, filterBeans(serchBeans));
                listView.setAdapter(listAdapter);
            }
            // Pull-ups never touch allBeans, so this reacts to an empty first page; the empty view
            // is inflated once and shown again on later empty results.
            if (allBeans == null || allBeans.size() == 0) {
                listAdapter = new MedicaAnswerAdapter(this, null);
                listView.setAdapter(listAdapter);
                if (emptyView != null) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView = LayoutInflater.from(this).inflate(R.layout.emply_view, null, false);
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.findViewById(R.id.rl_empty).setVisibility(View.VISIBLE);
                    ((TextView) emptyView.findViewById(R.id.tv_empty_tips)).setText("暂无对应药品");
                    listView.getRefreshableView().setEmptyView(emptyView);
                }
            }
            // When getIsNext is false, only pull-down stays enabled and the finish text is set; a
            // later true result restores both directions.
            if (getIsNext()) {
                listView.setMode(PullToRefreshBase.Mode.BOTH);
            } else {
                listView.setLoadFinishText("已经没有更多数据了");
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            // Builds the three option lists from every loaded row: a value already present, or a
            // null value, is skipped. Each list therefore holds its "all" entry, then distinct
            // non-null values in order of first appearance. Nothing is ever removed, so options
            // from earlier results stay after a refresh. Example: manufacturers A, null, A, B add
            // only A and B.
            if (serchBeans != null && serchBeans.size() > 0) {
                for (int i = 0; i < serchBeans.size(); i++) {
                    boolean isHave = false;  // 判断生产商是否存在
                    for (int j = 0; j < manufacturers.size(); j++) {
                        if (manufacturers.get(j) == null || serchBeans.get(i).getScqymc().getValue() == null) {
                            isHave = true;
                            break;
                        } else {
                            if (manufacturers.get(j).equals(serchBeans.get(i).getScqymc().getValue())) {
                                isHave = true;
                                break;
                            }
                        }
                    }
                    if (!isHave) {
                        manufacturers.add(serchBeans.get(i).getScqymc().getValue());
                    }
                    isHave = false;  // 判断剂型是否存在
                    for (int j = 0; j < kinds.size(); j++) {
                        if (kinds.get(j) == null || serchBeans.get(i).getJx().getValue() == null ) {
                            isHave = true;
                            break;
                        } else {
                            if (kinds.get(j).equals(serchBeans.get(i).getJx().getValue())) {
                                isHave = true;
                                break;
                            }
                        }
                    }
                    if (!isHave) {
                        kinds.add(serchBeans.get(i).getJx().getValue());
                    }
                    isHave = false;  // 判断类型是否存在
                    for (int j = 0; j < types.size(); j++) {
                        if (types.get(j) == null || serchBeans.get(i).getYplb().getValue() == null ) {
                            isHave = true;
                            break;
                        } else {
                            if (types.get(j).equals(serchBeans.get(i).getYplb().getValue())) {
                                isHave = true;
                                break;
                            }
                        }
                    }
                    if (serchBeans.get(i).getYplb() != null && !isHave) {
                        types.add(serchBeans.get(i).getYplb().getValue());
                    }
                }
            }
        }
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.transparent_view:
                popupWindow.dismiss();
                break;
            // Every popup option uses this id. filterMode, set when the popup was opened, picks
            // the label that receives the chosen text, and applyFilters then rebuilds the list
            // from it.
            case R.id.tv_user_name:
                String content = ((TextView) v).getText().toString();
                switch (filterMode) {
                    case 1:
                        manufacturerText.setText(content);
                        break;
                    case 2:
                        kindText.setText(content);
                        break;
                    case 3:
                        typeText.setText(content);
                        break;
                    // With no filter button pressed yet, the choice is dropped and the popup just
                    // closes.
                    default:
                        popupWindow.dismiss();
                        return;
                }
                applyFilters();
                popupWindow.dismiss();
                break;
            case R.id.serchLayout:
                showSerch();
                break;
            case R.id.btn_load_again:
                mySerchPresenter.searchMedicineWithExtra(medicaName, "1", "20");
                break;
            // filterMode is set before showWindow so that a later option click writes to the
            // matching label.
            case R.id.jix:
                filterMode = 2;
                showWindow(v, kindText.getText().toString(), kinds);
                break;
            case R.id.shenc:
                filterMode = 1;
                showWindow(v, manufacturerText.getText().toString(), manufacturers);
                break;
            case R.id.xiyao:
                filterMode = 3;
                showWindow(v, typeText.getText().toString(), types);
            default:
                break;
        }
    }

    /**
     * Rebuilds the adapter from serchBeans under the current labels. An empty result shows the
     * empty view, inflating it on first use, and hides the failure view; a non-empty result hides
     * both views.
     */
    public void applyFilters() {
        List<SerchBean.llist> filteredBeans = filterBeans(serchBeans);
        if (filteredBeans == null || filteredBeans.size() == 0) {
            if (emptyView == null) {
                listAdapter = new MedicaAnswerAdapter(this, null);
                listView.setAdapter(listAdapter);
                emptyView = LayoutInflater.from(this).inflate(R.layout.emply_view, null, false);
                emptyView.setVisibility(View.VISIBLE);
                emptyView.findViewById(R.id.rl_empty).setVisibility(View.VISIBLE);
                ((TextView) emptyView.findViewById(R.id.tv_empty_tips)).setText("暂无对应药品");
                if (loadFailView != null) loadFailView.setVisibility(View.GONE);
                listView.getRefreshableView().setEmptyView(emptyView);
            } else {
                listAdapter = new MedicaAnswerAdapter(this, null);
                listView.setAdapter(listAdapter);
                if (loadFailView != null) loadFailView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            if (loadFailView != null) loadFailView.setVisibility(View.GONE);
            if (emptyView != null) emptyView.setVisibility(View.GONE);
            listAdapter = new MedicaAnswerAdapter(this, filteredBeans);
            listView.setAdapter(listAdapter);
        }
    }

    /**
     * Filters by manufacturer, then kind, then type. A label equal to its "all" text passes the
     * list on unchanged, as the same list object, not a copy. Rows with a null field never match a
     * specific value. Once a stage yields nothing, the later stages are skipped and that empty
     * list is returned. Example: rows (A, tablet), (B, tablet), (A, syrup) with manufacturer A and
     * kind tablet give just the first row.
     */
    public List<SerchBean.llist> filterBeans(List<SerchBean.llist> serchBeans) {
        List<SerchBean.llist> filtered = new ArrayList<>();
        if (manufacturerText.getText().toString().equals("全部生产商")) {
            filtered = serchBeans;
        } else {
            String content = manufacturerText.getText().toString();
            for (int j = 0; j < serchBeans.size(); j++) {
                if (serchBeans.get(j).getScqymc().getValue() != null && serchBeans.get(j).getScqymc().getValue().equals(content)) {
                    filtered.add(serchBeans.get(j));
                }
            }
        }
        if (filtered != null && filtered.size() > 0) {
            List<SerchBean.llist> byKind = new ArrayList<>();
            if (kindText.getText().toString().equals("全部剂型")) {
                byKind = filtered;
            } else {
                String kind = kindText.getText().toString();
                for (int j = 0; j < filtered.size(); j++) {
                    if (filtered.get(j).getJx().getValue() != null && filtered.get(j).getJx().getValue().equals(kind)) {
                        byKind.add(filtered.get(j));
                    }
                }
            }
            if (byKind != null && byKind.size() > 0) {
                List<SerchBean.llist> byType = new ArrayList<>();
                if (typeText.getText().toString().equals("全部类型")) {
                    byType = byKind;
                } else {
                    String type = typeText.getText().toString();
                    for (int j = 0; j < byKind.size(); j++) {
                        if (byKind.get(j).getYplb().getValue() != null && byKind.get(j).getYplb().getValue().equals(type)) {
                            byType.add(byKind.get(j));
                        }
                    }
                }
                // The type result replaces byKind so the assignment below carries it out.
                byKind = byType;
            }
            filtered = byKind;
        }
        return filtered;
    }

    /**
     * The popup spans the screen width and the screen height less 120dp; the transparent view in
     * its layout closes it through onClickEvent.
     */
    public void initWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.user_select_nemu, null, false);
        popupLayout = (LinearLayout) view.findViewById(R.id.ll_pop_item);
        View transparentView = view.findViewById(R.id.transparent_view);
        transparentView.setOnClickListener(this);
        popupWindow = new PopupWindow(view, ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this) - ScreenUtils.dpToPx(this, 120));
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
     * A call while the popup is open closes it instead, so the same button toggles it. Otherwise
     * the option rows are rebuilt from options, and the one equal to selectedOption is coloured
     * C1. Each row's click lands in onClickEvent as tv_user_name.
     */
    public void showWindow(View parent, String selectedOption, ArrayList<String> options) {
        if (!popupWindow.isShowing()) {
            popupLayout.removeAllViews();
            View view;
            TextView optionView = null;
            for (String option : options) {
                view = LayoutInflater.from(this).inflate(R.layout.popup_window_item, null, false);
                optionView = (TextView) view.findViewById(R.id.tv_user_name);
                if (option.equals(selectedOption)) {
                    optionView.setTextColor(getResources().getColor(R.color.C1));
                }
                optionView.setText(option);
                optionView.setTag(option);

                optionView.setOnClickListener(this);
                popupLayout.addView(view);
            }
            popupWindow.showAsDropDown(parent, ScreenUtils.getScreenWidth(this), 1);
        } else {
            popupWindow.dismiss();
        }
    }


}
