/*
 * Consultation list built on RefreshListActivity. It registers for ChatReadEvent, starts the first
 * load with the loading dialog, and reloads quietly on each pull or read event. loadRows asks the
 * inquiry service for the logged-in account's problems and hands the answer to showRows or
 * showLoadFail. showRow fills in the question, time, status text and unread mark, and openRow
 * starts ChatActivity with the problem id, row index, status and read flag.
 */
package com.solretro.yyt.mine.inLineChat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belvavia.appfragment.thirdcode.volley.RequestParams;
import com.belvavia.appfragment.thirdcode.volley.ResponseListener;
import com.solretro.yyt.R;
import com.solretro.yyt.base.UserInfo;
import com.solretro.yyt.mine.RefreshListActivity;
import com.solretro.yyt.mine.inLineChat.Chat.ChatActivity;
import com.solretro.yyt.thirdcode.model.ChatReadEvent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * 在线咨询列表：用户提过的问题，点击进入问答；问答页读过后（ChatReadEvent）重新加载列表
 */
public class ChatListAct extends RefreshListActivity<ChatListBean.Problem> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the first load and unregistered in onDestroy, so ChatReadEvent can
        // arrive at any point while the screen exists. The main-thread mode lets the handler start
        // a load that updates the list.
        EventBus.getDefault().register(this);
        loadRows(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventBus(ChatReadEvent event) {
        loadRows(false);
    }

    @Override
    protected String titleText() {
        return "在线咨询";
    }

    @Override
    protected void loadRows(boolean showLoading) {
        RequestParams params = new RequestParams();
        // 提问时以账号作为 userId（AskQuestion），这里同样
        params.put("userId", UserInfo.mLoginBean.getAccount());
        // The loading text is empty and showLoading is passed through. On success the pull
        // indicator is stopped first, because showRows does not stop it.
        volleyRequest.getObjectWithOptions(this, "https://api.healthapp.example/inquiry/problem_list", ChatListBean.class,
                params, "", showLoading, new ResponseListener<ChatListBean>() {
                    @Override
                    public void requestSuccess(ChatListBean response) {
                        listView.onRefreshComplete();
                        // A null response or list becomes an empty list in showRows, which then
                        // shows the no-consultations tip.
                        showRows(response == null ? null : response.getList(), "您还没有咨询过医生");
                    }

                    @Override
                    public void requestError(String error) {
                        showLoadFail(error);
                    }
                });
    }

    /**
     * 问题状态的文字：n 待分配、a 已分配、s 医生已回复、c 已关闭、p 已评价
     */
    private String statusText(String status) {
        // "n" and "a" read the same; an unknown or null status gives an empty label.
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
    protected int rowLayout() {
        return R.layout.chatlist_item;
    }

    @Override
    protected void showRow(View rowView, ChatListBean.Problem problem) {
        ((TextView) rowView.findViewById(R.id.tv_ask)).setText(problem.getAsk());
        ((TextView) rowView.findViewById(R.id.tv_time)).setText(problem.getCreated_time());
        ((TextView) rowView.findViewById(R.id.tv_status)).setText(statusText(problem.getStatus()));
        // The unread dot shows only for the exact string "false"; null or any other value hides
        // it.
        rowView.findViewById(R.id.iv_unread).setVisibility("false".equals(problem.getHasRead()) ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void openRow(ChatListBean.Problem problem, int row) {
        // row is the index into rows after the header offset, so the first problem is sent as 0.
        startActivity(new Intent(this, ChatActivity.class)
                .putExtra("problemid", problem.getId())
                .putExtra("item", row)
                .putExtra("status", problem.getStatus())
                .putExtra("hasRead", problem.getHasRead()));
    }
}
