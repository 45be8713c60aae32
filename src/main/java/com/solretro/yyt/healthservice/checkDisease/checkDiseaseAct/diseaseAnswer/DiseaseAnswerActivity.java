/*
 * Shows paged search results for the keyword passed in the "medica" extra, using the
 * mySerchPresenter inherited from BaseDiseaseActivity. Requests go out from onCreate, the pull
 * listeners and the retry button, always 20 per page. Results come back through itemClick. An
 * argument of 0 means failure, and the base class supplies the error text, the page of beans and
 * the has-next flag. pageIndex and loadingMore are set before each request and read again in
 * itemClick. Together they decide whether a page replaces the list or is appended to it, and which
 * page the next pull asks for.
 */
package com.solretro.yyt.healthservice.checkDisease.checkDiseaseAct.diseaseAnswer;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvavia.appfragment.utils.ToastUtils;
import com.solretro.yyt.R;
import com.solretro.yyt.healthservice.checkDisease.BaseDiseaseActivity;
import com.solretro.yyt.healthservice.checkDisease.SerchBean;
import com.solretro.yyt.healthservice.checkDisease.checkdiseasedetail.CheckDiseaseDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class DiseaseAnswerActivity extends BaseDiseaseActivity {
    /**
     * The search text is shown in medicText and resent with every page request.
     */
    String keyword;
    TextView medicText;
    PullToRefreshListView listView;
    DiseaseAnswerAdapter adapter;
    /**
     * This is the 1-based page last requested. loadingMore tells itemClick whether to append the
     * result or replace the list.
     */
    private int pageIndex = 1;
    private boolean loadingMore = false;
    /**
     * Stays null until the first successful result; after that the adapter holds this same list
     * object.
     */
    private List<SerchBean.llist> diseases;
    private View emptyView;
    private View loadFailView;
    private LinearLayout loadFailContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disease_answer);
        keyword = getIntent().getStringExtra("medica");
        medicText = (TextView) findViewById(R.id.medic_text);
        medicText.setText(keyword);
        setTitle("疾病百科");
        setBackButton();
        setBaseClickListener(R.id.serchLayout);

        listView = (PullToRefreshListView) findViewById(R.id.list);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setRefreshing(true);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull down always starts over at page 1 and replaces whatever is shown.
                loadingMore = false;
                pageIndex = 1;
                mySerchPresenter.searchDiseases(keyword, pageIndex + "", "20");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // With no first page shown yet, a pull up loads the first page.
                loadingMore = diseases != null;
                // Example: after page 3 has loaded, a pull up asks for page 4. If that request
                // fails, itemClick sets pageIndex back to 3.
                pageIndex = loadingMore ? pageIndex + 1 : 1;
                mySerchPresenter.searchDiseases(keyword, pageIndex + "", "20");
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions from the refreshable list count one leading row before the results, so
                // position 1 maps to diseases index 0.
                Intent intent = new Intent(getApplicationContext(), CheckDiseaseDetailActivity.class).putExtra("disease", diseases.get(position - 1));
                startActivity(intent);
            }
        });
        // The first load uses the tagged search call, and the retry button uses it again.
        mySerchPresenter.searchDiseasesWithTag(keyword, "1", "20");
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.serchLayout:
                showSerch();
                setList("", new ArrayList<String>());
                break;
            case R.id.btn_load_again:
                mySerchPresenter.searchDiseasesWithTag(keyword, "1", "20");
                break;
        }
    }

    @Override
    public void itemClick(int i) {
        listView.onRefreshComplete();
        // The error text is read once here so that its null check below does not change what the
        // toast shows.
        String error = getErr();
        if (i == 0) {
            ToastUtils.showShortToast(getApplicationContext(), getErr());
            // A failed next page is asked for again on the next pull up.
            if (loadingMore) {
                pageIndex = pageIndex - 1;
            }
            // A failure replaces the list only when nothing has loaded yet; otherwise the earlier
            // results stay in place.
            if (diseases == null) {
                adapter = new DiseaseAnswerAdapter(this, null);
                listView.setAdapter(adapter);
                // The failure view is inflated once, so the layout picked on the first failure is
                // reused for later ones.
                if (loadFailView != null) {
                    loadFailView.setVisibility(View.VISIBLE);
                } else {
                    if (error == null) {
                        error = "";
                    }
                    // The network-failure message picks the include_load_fail layout; any other
                    // error, including none, picks service_wrong.
                    if (error.equals("网络链接失败，请稍后再试")) {
                        loadFailView = LayoutInflater.from(this).inflate(R.layout.include_load_fail, null, false);
                        loadFailContainer = (LinearLayout) loadFailView.findViewById(R.id.ll_load_fail_view);
                        // The retry button is routed to this activity's onClickEvent, which loads page 1 again.
                        loadFailView.findViewById(R.id.btn_load_again).setOnClickListener(this);
                        loadFailContainer.setVisibility(View.VISIBLE);
                        listView.getRefreshableView().setEmptyView(loadFailContainer);
                    } else {
                        loadFailView = LayoutInflater.from(this).inflate(R.layout.service_wrong, null, false);
                        loadFailContainer = (LinearLayout) loadFailView.findViewById(R.id.ll_load_fail_view);
                        loadFailView.findViewById(R.id.btn_load_again).setOnClickListener(this);
                        loadFailContainer.setVisibility(View.VISIBLE);
                        listView.getRefreshableView().setEmptyView(loadFailContainer);
                    }
                }
            }
        } else {
            if (null != loadFailView) {
                loadFailView.setVisibility(View.GONE);
            }

            if (null != loadFailContainer) {
                loadFailView.setVisibility(View.GONE);
                loadFailContainer.setVisibility(View.GONE);
            }
            // The first visible position is kept across the append so the list does not jump back
            // to the top.
            if (loadingMore) {
                int position = listView.getRefreshableView().getFirstVisiblePosition();
                // The adapter holds the same list object as diseases, so extending it extends both.
                adapter.addItems(getMybean());
                adapter.notifyDataSetChanged();
                listView.getRefreshableView().setSelection(position);
            } else {
                // On a first load or a refresh, the new page becomes both the list and a new
                // adapter.
                diseases = getMybean();
                adapter = new DiseaseAnswerAdapter(this, diseases);
                listView.setAdapter(adapter);
            }
            // An empty result shows the empty view. It is inflated once and set as the inner
            // list's empty view, with the tip text for no matching disease.
            if (diseases == null || diseases.size() == 0) {
                adapter = new DiseaseAnswerAdapter(this, null);
                listView.setAdapter(adapter);
                if (emptyView != null) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView = LayoutInflater.from(this).inflate(R.layout.emply_view, null, false);
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.findViewById(R.id.rl_empty).setVisibility(View.VISIBLE);
                    TextView noData = (TextView) emptyView.findViewById(R.id.tv_empty_tips);
                    noData.setText("暂无对应疾病");
                    listView.getRefreshableView().setEmptyView(emptyView);
                }
            }
            // When the base class reports no further page, only pull down remains enabled, and the
            // list shows its end-of-data text.
            if (getIsNext()) {
                listView.setMode(PullToRefreshBase.Mode.BOTH);
            } else {
                listView.setLoadFinishText("已经没有更多数据了");
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        }


    }
}
