/*
 * Shows the user's notification messages in a pull-to-refresh list and acts as the MessageView
 * that MessagePresenter calls back with each page or an error. Pull-down and retry ask for page 1
 * in loadMode 1 and replace the adapter, while pull-up asks for the next page in loadMode 2 and
 * appends to the current adapter, always with a page size of "10". The refresh listeners and the
 * callbacks share the fields loadMode, page, hasNext, allNum, total and isResume, so each
 * request's mode must be set before the request is sent. Each first-page response is cached in
 * preferences under "message" and replayed in onCreateView before any network reply. An EventBus
 * subscription marks single items as read.
 */
package com.solretro.yyt.message;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvavia.appfragment.utils.PrefUtils;
import com.belvavia.appfragment.utils.ToastUtils;
import com.solretro.yyt.R;
import com.solretro.yyt.base.UserInfo;
import com.solretro.yyt.thirdcode.model.MessageReadEvent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;

public class MessageFragment extends Fragment implements MessageView{
    private PullToRefreshListView messageList;
    private MessageListAdapter mAdapter;
    /**
     * First visible row, saved just before a page is appended and restored just after, so the list
     * does not jump.
     */
    private int nowListNumber = 0;
    private int loadMode = 0;//0 new 1 刷新 2 上拉加载更多
    private int page = 1;
    /**
     * Kept as the server's string; pull-up and the mode choice test only for an exact "true", and
     * any other value means there are no more pages.
     */
    private String hasNext = "true";
    /**
     * Running sum of list sizes over all successful responses; nothing here resets it, so after
     * any non-empty page it stays above zero even across pull-downs.
     */
    private int allNum = 0;
    private LinearLayout load_fail;
    private MessagePresenter mMessagePresenter;
    private RelativeLayout emply;
    /**
     * Last total reported by the server; while isResume is true, a response with this same total
     * skips the rebuild branch of getMessageSuccess.
     */
    private int total = 0;

    /**
     * Replaces the list only when it shows nothing: it drops the empty layout, inflates a failure
     * layout, wires its retry button and installs an adapter built from a null list. If items are
     * already shown, it only ends the spinner.
     */
    @Override
    public void getMessageFailed(String msg) {
        if (messageList == null) return;
        // A null message becomes "" so the equals check below cannot throw.
        if (TextUtils.isEmpty(msg)) msg = "";
        //刷新失败，对“加载失败”等控件进行处理
        if (mAdapter == null || mAdapter.getCount() == 0) {
            if (emply != null){
                emply.setVisibility(View.GONE);
                messageList.removeView(emply);
            }
            //空布局
            View emplyView = null;
            // Only an exact match with this one fixed text picks include_load_fail; every other
            // error text picks service_wrong.
            if (msg.equals("网络链接失败，请稍后再试")) {
                emplyView = LayoutInflater.from(getActivity()).inflate(R.layout.include_load_fail, null, false);
            } else {
                emplyView = LayoutInflater.from(getActivity()).inflate(R.layout.service_wrong, null, false);
            }
            load_fail = (LinearLayout) emplyView.findViewById(R.id.ll_load_fail_view);
            emplyView.findViewById(R.id.btn_load_again).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //请求数据
                    loadMode = 1;
                    page = 1;
                    // Retry sends page 1 in loadMode 1, so a successful reply is cached and
                    // replaces the adapter; isResume is left as it is.
                    mMessagePresenter.getMessage2(UserInfo.mLoginBean.getUserId(), "" + page, "10");
                }
            });
            load_fail.setVisibility(View.VISIBLE);
            messageList.getRefreshableView().setEmptyView(emplyView);
            mAdapter = new MessageListAdapter(getActivity(), null);
            messageList.setAdapter(mAdapter);
            // While the failure layout shows, only pull-down is offered.
            messageList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        messageList.onRefreshComplete();
    }

    private boolean isResume = false;

    /**
     * Gets its result by comparing the reply's total and list size with the shared counters and
     * then choosing an empty view, a pull mode and an adapter update from loadMode.
     */
    @Override
    public void getMessageSuccess(MessageBean mMessageBean) {
        // Only loadMode 1 replies are cached, and every path that sets loadMode 1 also sets page
        // 1, so the cache always holds a first page.
        if (loadMode == 1){
            if (getActivity() != null) {
                PrefUtils.putObject(getActivity(), "message", mMessageBean);
            }
        }
        // Runs after the cache write, so a reply that arrives before the view exists is still
        // stored.
        if (messageList == null) return;
        messageList.onRefreshComplete();
        // Example: total "25" with a stored total of 25 and isResume true goes to the else branch;
        // total "26", or isResume false, rebuilds. A non-numeric total makes parseInt throw.
        if (!TextUtils.isEmpty(mMessageBean.getTotal()) && !(Integer.parseInt(mMessageBean.getTotal()) == total && isResume)) {
            total = Integer.parseInt(mMessageBean.getTotal());
            hasNext = mMessageBean.getHasNextPage();
            allNum = allNum + mMessageBean.getList().size();
            if (load_fail != null) {
                load_fail.setVisibility(View.GONE);
            }
            if (emply != null) {
                emply.setVisibility(View.GONE);
            }
            // More pages allow pulling both ways; otherwise only pull-down is left and the footer
            // text is set.
            if (hasNext.equals("true")) {
                messageList.setMode(PullToRefreshBase.Mode.BOTH);
            } else {
                if (allNum > 0) {
                    if (emply != null) {
                        emply.setVisibility(View.GONE);
                    }
                    messageList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    messageList.setLoadFinishText("没有更多通知了");

                } else {
                    //空布局
                    View emplyView = LayoutInflater.from(getActivity()).inflate(R.layout.emply_view, null, false);
                    ((TextView) emplyView.findViewById(R.id.tv_empty_tips)).setText("空空如也，没有任何消息");
                    ((ImageView) emplyView.findViewById(R.id.iv_empty_tips)).setImageResource(R.drawable.img_notice_tips_none);
                    emply = (RelativeLayout) emplyView.findViewById(R.id.rl_empty);
                    emply.setVisibility(View.VISIBLE);
                    messageList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    messageList.getRefreshableView().setEmptyView(emply);
                }
            }
            MessageListAdapter tempAdapter = null;
            // Modes 0 and 1 build a new adapter from this page alone; mode 2 appends to the
            // existing adapter and returns early so it is not replaced.
            switch (loadMode) {
                case 0:
                    tempAdapter = new MessageListAdapter(getActivity(), (ArrayList<MessageBean.List>) mMessageBean.getList());
                    break;
                case 1:
                    tempAdapter = new MessageListAdapter(getActivity(), (ArrayList<MessageBean.List>) mMessageBean.getList());
                    break;
                case 2:
                    nowListNumber = messageList.getRefreshableView().getFirstVisiblePosition();
                    mAdapter.addList((ArrayList<MessageBean.List>) mMessageBean.getList());
                    mAdapter.notifyDataSetChanged();
                    if (loadMode == 2) {
                        messageList.getRefreshableView().setSelection(nowListNumber);
                    }
                    return;
                default:
                    return;
            }
            mAdapter = tempAdapter;
            messageList.setAdapter(mAdapter);
        } else {
            if (mMessageBean.getList().size() == 0) {
                // The list is empty, so allNum keeps its value and only its earlier total decides
                // between the footer text and the empty layout.
                allNum = allNum + mMessageBean.getList().size();
                if (allNum > 0) {
                    if (emply != null) {
                        emply.setVisibility(View.GONE);
                    }
                    messageList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    messageList.setLoadFinishText("没有更多通知了");

                } else {
                    if (load_fail != null) {
                        load_fail.setVisibility(View.GONE);
                        messageList.removeView(load_fail);
                    }
                    //空布局
                    View emplyView = LayoutInflater.from(getActivity()).inflate(R.layout.emply_view, null, false);
                    ((TextView) emplyView.findViewById(R.id.tv_empty_tips)).setText("空空如也，没有任何消息");
                    ((ImageView) emplyView.findViewById(R.id.iv_empty_tips)).setImageResource(R.drawable.img_notice_tips_none);
                    emply = (RelativeLayout) emplyView.findViewById(R.id.rl_empty);
                    emply.setVisibility(View.VISIBLE);
                    messageList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    messageList.getRefreshableView().setEmptyView(emplyView);
                }
            }
        }
    }

    /**
     * Registered here and unregistered in onDestroy, so read events reach this fragment for its
     * whole lifetime.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    private View view;

    /**
     * Builds the presenter and the list and wires the pull listeners. It installs a default empty
     * layout and then replays cached data through getMessageSuccess.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_message, container, false);
        mMessagePresenter = new MessagePresenter(getActivity(), this);
        messageList = (PullToRefreshListView) view.findViewById(R.id.hostitalList);
        // The refresh indicator starts only when a user is logged in; the listeners below read
        // UserInfo.mLoginBean without a null check.
        if (UserInfo.mLoginBean != null) {
            //刷新数据
            messageList.setRefreshing(true);
        }
        messageList.setMode(PullToRefreshBase.Mode.BOTH);
        //接口回调
        messageList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMode = 1;
                page = 1;
                isResume = false;
                // isResume is cleared, so a reply to a pull always rebuilds when it carries a
                // total.
                mMessagePresenter.getMessage(UserInfo.mLoginBean.getUserId(), "" + page, "10");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // With more pages, page is advanced before the request; otherwise the spinner is
                // ended and a toast is shown 500 ms later through a Handler on the calling thread.
                if (hasNext.equals("true")) {
                    loadMode = 2;
                    page = page + 1;
                    isResume = false;
                    mMessagePresenter.getMessage(UserInfo.mLoginBean.getUserId(), "" + page, "10");
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            messageList.onRefreshComplete();
                            ToastUtils.showShortToast(getActivity(), "已经没有更多的数据了");
                        }
                    }, 500);
                }
            }
        });
        //空布局
        View emplyView = LayoutInflater.from(getActivity()).inflate(R.layout.emply_view, null, false);
        ((TextView) emplyView.findViewById(R.id.tv_empty_tips)).setText("空空如也，没有任何消息");
        ((ImageView) emplyView.findViewById(R.id.iv_empty_tips)).setImageResource(R.drawable.img_notice_tips_none);
        // This default empty layout stays in place until data or an error replaces it, and only
        // pull-down is offered meanwhile.
        emply = (RelativeLayout) emplyView.findViewById(R.id.rl_empty);
        emply.setVisibility(View.VISIBLE);
        messageList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        messageList.getRefreshableView().setEmptyView(emply);

        // Cached data from the last first-page refresh is shown at once; loadMode is still 0, so
        // it builds a new adapter.
        MessageBean messageBean = PrefUtils.getObject(getActivity(), "message", MessageBean.class);
        if (messageBean != null && !messageBean.equals("")) {
            getMessageSuccess(messageBean);
        }
        return view;
    }

    /**
     * The presenter is detached and set to null; onResume tests for null to rebuild it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mMessagePresenter != null) {
            mMessagePresenter.detachView();
            mMessagePresenter = null;
        }
    }

    /**
     * Delivered on the main thread, where the adapter and list may be touched.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(MessageReadEvent event) {
        if (event != null && mAdapter != null) {
            // mAdapter is still null if no response or cached data has arrived yet, and then there
            // is nothing to mark. The list is redrawn only when the position in the event is below the
            // item count.
            mAdapter.changeReadState(event.getPosition());
            if (mAdapter.getCount() > event.getPosition()) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Puts the shared state back to first-page mode with isResume true, but sends no request
     * itself; the next reply with an unchanged total is then not rebuilt.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mMessagePresenter == null) {
            mMessagePresenter = new MessagePresenter(getActivity(), this);
            messageList = (PullToRefreshListView) view.findViewById(R.id.hostitalList);
            messageList.setMode(PullToRefreshBase.Mode.BOTH);
        }
        loadMode = 1;
        page = 1;
        isResume = true;
    }
}
