/*
 * Shared base for pull-to-refresh list screens. onCreate builds the title bar, the back button,
 * the list with its adapter and a detached empty-state view. Each subclass supplies the title, the
 * row layout, the row binding, the click handling and the request. A pull down calls
 * loadRows(false), and the subclass's response handler passes rows to showRows or an error to
 * showLoadFail. RowAdapter reads the rows field on every redraw, so the list changes by replacing
 * that field and notifying the adapter.
 */
package com.solretro.yyt.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belvavia.appfragment.thirdcode.volley.VolleyRequest;
import com.belvavia.appfragment.utils.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solretro.yyt.R;
import com.solretro.yyt.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉刷新的列表页（我的医生、在线咨询）：标题栏和返回、下拉重新加载、点击一行、没有行或加载失败时的提示。
 * T 是一行的数据；子类在 onCreate 里发起第一次加载，应答交给 showRows / showLoadFail
 */
public abstract class RefreshListActivity<T> extends BaseActivity {

    protected PullToRefreshListView listView;
    /**
     * RowAdapter reads this field on every getCount and getView call. showRows replaces the list
     * object rather than filling it, so the adapter always sees whichever list was last assigned
     * here.
     */
    protected List<T> rows = new ArrayList<>();
    private RowAdapter adapter;
    protected View emptyView;
    private TextView emptyTipsText;
    protected VolleyRequest volleyRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refresh_list);
        ((TextView) findViewById(R.id.textview_title)).setText(titleText());
        findViewById(R.id.button_back).setOnClickListener(this);
        volleyRequest = new VolleyRequest(this);

        // Inflated with no parent, so this layout is not attached to the window here. showEmpty
        // later hands rl_empty to the inner ListView as its empty view.
        View emptyLayout = LayoutInflater.from(this).inflate(R.layout.emply_view, null, false);
        emptyView = emptyLayout.findViewById(R.id.rl_empty);
        emptyTipsText = (TextView) emptyLayout.findViewById(R.id.tv_empty_tips);

        listView = (PullToRefreshListView) findViewById(R.id.lv_refresh_list);
        adapter = new RowAdapter();
        listView.setAdapter(adapter);
        // Only the pull-down gesture triggers a load. The pull-up callback is empty, so the list
        // has no paging.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // false keeps the loading dialog hidden during a pull, while a subclass's first
                // load can pass true.
                loadRows(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });
        // Example: tapping the first data row gives position 1, so rows.get(0) and row 0 are
        // passed to openRow.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 下拉列表在第0行放了头部
                openRow(rows.get(position - 1), position - 1);
            }
        });
    }

    /**
     * 标题栏文字
     */
    protected abstract String titleText();

    /**
     * 请求列表，应答交给 showRows / showLoadFail
     */
    protected abstract void loadRows(boolean showLoading);

    /**
     * 一行的布局
     */
    protected abstract int rowLayout();

    /**
     * 把 item 填进一行
     */
    protected abstract void showRow(View rowView, T item);

    /**
     * 点击了第 row 行
     */
    protected abstract void openRow(T item, int row);

    /**
     * 换成 newRows（null 按没有行）；没有行时显示 emptyTips
     */
    protected void showRows(List<T> newRows, String emptyTips) {
        // A null list becomes an empty one, so rows.size() in the adapter never meets null. This
        // method does not stop the pull indicator, so callers call listView.onRefreshComplete
        // themselves, as ChatListAct does before calling here.
        rows = newRows == null ? new ArrayList<T>() : newRows;
        adapter.notifyDataSetChanged();
        // Only an empty result sets the tip. When rows are present, the empty view is left as it
        // was.
        if (rows.isEmpty()) {
            showEmpty(emptyTips);
        }
    }

    /**
     * Stops the pull indicator and toasts the error. Only when no rows are loaded yet does it show
     * a tip in the empty view: the error itself, or a default retry tip when the error is null or
     * empty. Rows from an earlier load stay on screen.
     */
    protected void showLoadFail(String error) {
        listView.onRefreshComplete();
        ToastUtils.showShortToast(this, error);
        if (rows.isEmpty()) {
            showEmpty(TextUtils.isEmpty(error) ? "加载失败，请下拉重试" : error);
        }
    }

    private void showEmpty(String tips) {
        emptyTipsText.setText(tips);
        emptyView.setVisibility(View.VISIBLE);
        // From here on, the inner ListView shows this view itself whenever the adapter reports
        // zero rows.
        listView.getRefreshableView().setEmptyView(emptyView);
    }

    @Override
    public void onClickEvent(View v) {
        if (v.getId() == R.id.button_back) {
            finish();
        }
    }

    /**
     * Serves rows by index and reuses a recycled row view, leaving all field binding to the
     * subclass's showRow.
     */
    private class RowAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflated without a parent, so the layout params declared on the row's XML root
                // are not applied.
                convertView = LayoutInflater.from(RefreshListActivity.this).inflate(rowLayout(), null);
            }
            showRow(convertView, rows.get(position));
            return convertView;
        }
    }
}
