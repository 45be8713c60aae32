/*
 * Presenter that turns consultation actions into requests under one inquiry base URL and relays
 * each answer to the attached ChatView. Loading a thread deserialises a ChatBean and reports it as
 * is. Adding a message and marking the thread read both deserialise an askBean and branch on its
 * error code, so a server-side refusal reaches the same failure callback as a transport error.
 * Every callback first checks that mView is not null, so nothing is delivered while no view is
 * set.
 */
package com.solretro.yyt.mine.inLineChat.Chat;

import android.content.Context;

import com.belvavia.appfragment.thirdcode.volley.RequestParams;
import com.belvavia.appfragment.thirdcode.volley.ResponseListener;
import com.belvavia.appfragment.thirdcode.volley.base.BasePresenter;

import java.security.NoSuchAlgorithmException;

/**
 * The consultation requests: load a thread (with or without the loading dialog), add a message to
 * it, mark it read.
 */
public class ChatPresenter extends BasePresenter<ChatView> {
    private static final String INQUIRY_URL = "https://api.healthapp.example/inquiry/";

    public ChatPresenter(Context context, ChatView view) {
        super(context, view);
    }

    /**
     * Same request as the quiet overload, but with the loading dialog shown. Neither overload's
     * body throws the declared NoSuchAlgorithmException, yet callers still have to handle it.
     */
    public void loadChatDetailTagged(String problemId) throws NoSuchAlgorithmException {
        loadChatDetail(problemId, true);
    }

    /**
     * Same request without the loading dialog.
     */
    public void loadChatDetail(String problemId) throws NoSuchAlgorithmException {
        loadChatDetail(problemId, false);
    }

    private void loadChatDetail(String problemId, boolean showLoading) {
        RequestParams params = new RequestParams();
        params.put("problem_id", problemId);
        mVolleyRequest.getObjectWithOptions(context, INQUIRY_URL + "problem_detail", ChatBean.class, params, "加载中...", showLoading,
                new ResponseListener<ChatBean>() {
                    @Override
                    public void requestSuccess(ChatBean chatBean) {
                        if (mView != null) {
                            // Passed on without looking at chatBean.getError(), so the view has to
                            // handle error "1" itself.
                            mView.getListSuccess(chatBean);
                        }
                    }

                    @Override
                    public void requestError(String errorMessage) {
                        if (mView != null) {
                            mView.getListFailed(errorMessage);
                        }
                    }
                });
    }

    /** Marks the consultation read. */
    public void markProblemRead(String problemId) throws NoSuchAlgorithmException {
        RequestParams params = new RequestParams();
        params.put("problem_id", problemId);
        mVolleyRequest.getObjectWithParams(context, INQUIRY_URL + "problem_view", askBean.class, params,
                new ResponseListener<askBean>() {
                    @Override
                    public void requestSuccess(askBean bean) {
                        if (mView != null) {
                            // Only the exact string "0" counts as success. Any other code,
                            // including null, goes to readFailed with the server's error_msg.
                            if ("0".equals(bean.getError())) {
                                mView.readSuccess(bean);
                            } else {
                                mView.readFailed(bean.getError_msg());
                            }
                        }
                    }

                    @Override
                    public void requestError(String errorMessage) {
                        if (mView != null) {
                            mView.readFailed(errorMessage);
                        }
                    }
                });
    }

    /** Adds content (a JSON-array text of parts) to the consultation; position is the message's index. */
    public void askQuestion(String content, String problemId, final int position) throws NoSuchAlgorithmException {
        RequestParams params = new RequestParams();
        params.put("problem_id", problemId);
        // content is sent as the caller's raw JSON-array text; this method neither builds nor
        // checks it.
        params.put("content", content);
        mVolleyRequest.getObjectWithParams(context, INQUIRY_URL + "problem_content_create", askBean.class, params,
                new ResponseListener<askBean>() {
                    @Override
                    public void requestSuccess(askBean bean) {
                        if (mView != null) {
                            if ("0".equals(bean.getError())) {
                                // position was captured as final, so the result reaches the view
                                // tagged with its message's index. For example, a send for index 7
                                // ends in askSuccess(bean, 7) or askFailed(msg, 7).
                                mView.askSuccess(bean, position);
                            } else {
                                mView.askFailed(bean.getError_msg(), position);
                            }
                        }
                    }

                    @Override
                    public void requestError(String errorMessage) {
                        if (mView != null) {
                            mView.askFailed(errorMessage, position);
                        }
                    }
                });
    }
}
