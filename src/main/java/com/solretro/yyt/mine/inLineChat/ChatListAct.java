package com.solretro.yyt.mine.inLineChat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belvavia.appfragment.thirdcode.volley.RequestParams;
import com.belvavia.appfragment.thirdcode.volley.ResponseListener;
import com.belvavia.appfragment.thirdcode.volley.VolleyRequest;
import com.belvavia.appfragment.utils.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solretro.yyt.R;
import com.solretro.yyt.base.BaseActivity;
import com.solretro.yyt.base.UserInfo;
import com.solretro.yyt.mine.inLineChat.Chat.ChatActivity;
import com.solretro.yyt.thirdcode.model.Counter;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线咨询列表：用户提过的问题，点击进入问答；问答页读过后（Counter）重新加载列表
 */
public class ChatListAct extends BaseActivity {

    private PullToRefreshListView listView;
    private List<ChatListBean.Problem> problems = new ArrayList<>();
    private ProblemAdapter adapter;
    private View emptyView;
    private TextView emptyTipsText;
    private VolleyRequest volleyRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_list);
        EventBus.getDefault().register(this);
        ((TextView) findViewById(R.id.textview_title)).setText("在线咨询");
        findViewById(R.id.button_back).setOnClickListener(this);
        volleyRequest = new VolleyRequest(this);

        View emptyLayout = LayoutInflater.from(this).inflate(R.layout.emply_view, null, false);
        emptyView = emptyLayout.findViewById(R.id.rl_empty);
        emptyTipsText = (TextView) emptyLayout.findViewById(R.id.tv_empty_tips);

        listView = (PullToRefreshListView) findViewById(R.id.lv_chat);
        adapter = new ProblemAdapter();
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadProblems(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 下拉列表在第0行放了头部
                ChatListBean.Problem problem = problems.get(position - 1);
                startActivity(new Intent(ChatListAct.this, ChatActivity.class)
                        .putExtra("problemid", problem.getId())
                        .putExtra("item", position - 1)
                        .putExtra("status", problem.getStatus())
                        .putExtra("hasRead", problem.getHasRead()));
            }
        });
        loadProblems(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventBus(Counter counter) {
        loadProblems(false);
    }

    private void loadProblems(boolean showLoading) {
        RequestParams params = new RequestParams();
        // 提问时以账号作为 userId（AskQuestion），这里同样
        params.put("userId", UserInfo.mLoginBean.getAccount());
        volleyRequest.getObjectWithOptions(this, "https://api.healthapp.example/inquiry/problem_list", ChatListBean.class,
                params, "", showLoading, new ResponseListener<ChatListBean>() {
                    @Override
                    public void requestSuccess(ChatListBean response) {
                        listView.onRefreshComplete();
                        problems = response == null || response.getList() == null ? new ArrayList<ChatListBean.Problem>() : response.getList();
                        adapter.notifyDataSetChanged();
                        if (problems.isEmpty()) {
                            showEmpty("您还没有咨询过医生");
                        }
                    }

                    @Override
                    public void requestError(String error) {
                        listView.onRefreshComplete();
                        ToastUtils.showShortToast(ChatListAct.this, error);
                        if (problems.isEmpty()) {
                            showEmpty(TextUtils.isEmpty(error) ? "加载失败，请下拉重试" : error);
                        }
                    }
                });
    }

    private void showEmpty(String tips) {
        emptyTipsText.setText(tips);
        emptyView.setVisibility(View.VISIBLE);
        listView.getRefreshableView().setEmptyView(emptyView);
    }

    /**
     * 问题状态的文字：n 待分配、a 已分配、s 医生已回复、c 已关闭、p 已评价
     */
    private String statusText(String status) {
        if ("n".equals(status) || "a".equals(status)) {
            return "等待医生回复";
        } else if ("s".equals(status)) {
            return "医生已回复";
        } else if ("c".equals(status)) {
            return "已关闭";
        } else if ("p".equals(status)) {
            return "已评价";
        }
        return "";
    }

    @Override
    public void onClickEvent(View v) {
        if (v.getId() == R.id.button_back) {
            finish();
        }
    }

    private class ProblemAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return problems.size();
        }

        @Override
        public Object getItem(int position) {
            return problems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(ChatListAct.this).inflate(R.layout.chatlist_item, null);
            }
            ChatListBean.Problem problem = problems.get(position);
            ((TextView) convertView.findViewById(R.id.tv_ask)).setText(problem.getAsk());
            ((TextView) convertView.findViewById(R.id.tv_time)).setText(problem.getCreated_time());
            ((TextView) convertView.findViewById(R.id.tv_status)).setText(statusText(problem.getStatus()));
            convertView.findViewById(R.id.iv_unread).setVisibility("false".equals(problem.getHasRead()) ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }
}
