/*
 * Shows a pull-to-refresh list of health news. onCreate first shows any NewsBean cached in
 * preferences under "newdd", then asks NewsPresenter to reload, and the presenter answers through
 * getNewsSuccess or getNewsFailed. getNewsSuccess caches what it receives and always installs a
 * new adapter. getNewsFailed builds a full failure view only while adapter is null; otherwise it
 * keeps the current list and shows a toast. The adapter field therefore records whether a list has
 * been shown, and the retry button calls loadNews(1).
 */
package com.solretro.yyt.service.news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.belvavia.appfragment.utils.PrefUtils;
import com.belvavia.appfragment.utils.ToastUtils;
import com.solretro.yyt.R;
import com.solretro.yyt.base.BaseActivity;

public class NewsActivity extends BaseActivity implements NewsView {
    private PullToRefreshListView listView;
    private NewsAdapter adapter;
    private NewsPresenter presenter;
    private LinearLayout loadFailView;

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.btn_load_again:
                // The retry sends the same request kind as the first load when nothing is cached.
                presenter.loadNews(1);
                break;
            case R.id.button_back:
                finish();
                break;
            default:

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        ((TextView) findViewById(R.id.textview_title)).setText("健康资讯");
        findViewById(R.id.button_back).setOnClickListener(this);
        MobclickAgent.onEvent(this, "HealthAdvice");
        listView = (PullToRefreshListView) findViewById(R.id.lv_news);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down sends loadNews(0). The pull-up handler is empty, so pulling up loads
                // nothing more.
                presenter.loadNews(0);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // This check runs on every scroll state change, so the text is set again for as
                // long as the label stays GONE.
                if (listView.getTvLoadFinish().getVisibility() == View.GONE) {
                    listView.setLoadFinishText("没有更多内容了");
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        // presenter must exist before the cache branches below, because both of them call
        // loadNews.
        presenter = new NewsPresenter(this, this);
        NewsBean cached = PrefUtils.getObject(getApplicationContext(), "newdd", NewsBean.class);
        if (cached != null) {
            getNewsSuccess(cached);
            listView.setRefreshing(true);
            // Example: a cached list of 3 items is shown at once and then refreshed with
            // loadNews(0), while an empty cached list sends loadNews(1). getNewsSuccess has
            // already set adapter, so if this refresh fails the user sees only a toast, even when
            // the cached list was empty.
            presenter.loadNews(cached.getMessage().size()==0?1:0);
        }else {
            listView.setRefreshing(true);
            // With nothing cached, this first installs an empty adapter and the empty view before
            // the network result arrives. That placeholder does not count as shown, so a failure of
            // this first load still shows the failure view.
            getNewsSuccess(null);
            adapter = null;
            presenter.loadNews(1);
        }

    }

    @Override
    public void getNewsSuccess(NewsBean newsBean) {
        listView.onRefreshComplete();
        // The result is stored before it is checked, so an empty list is cached too. On the next
        // launch, onCreate then shows it and sends loadNews(1).
        PrefUtils.putObject(getApplicationContext(), "newdd", newsBean);
        // loadFailView exists only after getNewsFailed has built it. Hiding it here lets the list
        // or the empty view appear after a successful retry.
        if (loadFailView != null) {
            loadFailView.setVisibility(View.GONE);
        }
        if (newsBean != null && newsBean.getMessage().size() > 0) {
            adapter = new NewsAdapter(this, newsBean.getMessage());
            listView.setAdapter(adapter);
        } else {
            // An adapter over null reports 0 items, so the list view shows the empty view set
            // below.
            adapter = new NewsAdapter(this, null);
            listView.setAdapter(adapter);
            View emptyView = LayoutInflater.from(this).inflate(R.layout.emply_view, null, false);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.findViewById(R.id.rl_empty).setVisibility(View.VISIBLE);
            ImageView emptyTipsIcon = (ImageView) emptyView.findViewById(R.id.iv_empty_tips);
            ((TextView) emptyView.findViewById(R.id.tv_empty_tips)).setText("暂无健康资讯");
            listView.getRefreshableView().setEmptyView(emptyView);
        }

    }

    @Override
    public void getNewsFailed(String errorMessage) {
        listView.onRefreshComplete();
        if (adapter == null) {
            adapter = new NewsAdapter(this, null);
            listView.setAdapter(adapter);
            View failLayout = null;
            // A null message is compared as "". Only that exact network-failure text selects
            // include_load_fail; any other message gets service_wrong. Both layouts must contain
            // ll_load_fail_view and btn_load_again, or the next lines throw.
            if ((errorMessage == null ? "" : errorMessage).equals("网络链接失败，请稍后再试")) {
                failLayout = LayoutInflater.from(this).inflate(R.layout.include_load_fail, null, false);
            } else {
                failLayout = LayoutInflater.from(this).inflate(R.layout.service_wrong, null, false);
            }
            loadFailView = (LinearLayout) failLayout.findViewById(R.id.ll_load_fail_view);
            failLayout.findViewById(R.id.btn_load_again).setOnClickListener(this);
            loadFailView.setVisibility(View.VISIBLE);
            // The failure view becomes the list's empty view, and it shows because the adapter set
            // just above has zero items.
            listView.getRefreshableView().setEmptyView(loadFailView);
        } else {
            ToastUtils.showShortToast(getApplicationContext(), "数据加载失败。");
        }
    }
}
