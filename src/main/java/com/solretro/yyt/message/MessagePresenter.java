/*
 * Sends the paged message-list GET through the base presenter's mVolleyRequest and hands the
 * parsed MessageBean or the error text to the attached MessageView. Both methods build the same
 * three parameters, userId, pageNum and pageSize, and have identical callbacks that do nothing
 * once mView is null. They differ only in the request call: getMessage2 uses the tagged variant
 * with an empty tag. The fragment uses getMessage for pulls and getMessage2 for the retry button.
 */
package com.solretro.yyt.message;

import android.content.Context;

import com.belvavia.appfragment.thirdcode.volley.base.BasePresenter;
import com.belvavia.appfragment.thirdcode.volley.ResponseListener;
import com.belvavia.appfragment.thirdcode.volley.RequestParams;

public class MessagePresenter extends BasePresenter<MessageView> {
    public MessagePresenter(Context context, MessageView view) {
        super(context, view);
    }

    /**
     * 请求数据
     */
    public void getMessage(String userId, String pageNo, String pageSize) {
        // All values go as strings; for a second page the fragment passes pageNo "2" and pageSize
        // "10".
        RequestParams requestParams = new RequestParams();
        requestParams.put("userId", userId);
        requestParams.put("pageNum", pageNo);
        requestParams.put("pageSize", pageSize);
        System.out.println("消息测试链接"+ "https://app.example/api/msgcenter/list?"+"userId="+userId+"&pageNum="+pageNo+"&pageSize="+pageSize);
        // Parsing into MessageBean is done by the request helper; this listener only forwards the
        // result or the error.
        mVolleyRequest.getObjectWithParams(context, "https://app.example/api/msgcenter/list?", MessageBean.class, requestParams, new ResponseListener<MessageBean>() {
            @Override
            public void requestError(String errorMessage) {
                // mView is tested on every callback because the reply comes later and the view may
                // be detached by then.
                if (mView != null) {
                    mView.getMessageFailed(errorMessage);
                }
            }

            @Override
            public void requestSuccess(MessageBean result) {
                if (mView != null) {
                    mView.getMessageSuccess(result);
                }
            }
        });
    }
    /**
     * Same request and callbacks as getMessage, but sent through getObjectWithParamsAndTag with
     * an empty tag.
     */
    public void getMessage2(String userId, String pageNo, String pageSize) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("userId", userId);
        requestParams.put("pageNum", pageNo);
        requestParams.put("pageSize", pageSize);
        System.out.println("消息测试链接"+ "https://app.example/api/msgcenter/list?"+"userId="+userId+"&pageNum="+pageNo+"&pageSize="+pageSize);
        // The empty string is passed as the tag argument; the parameters and callbacks are the
        // same as in getMessage.
        mVolleyRequest.getObjectWithParamsAndTag(context, "https://app.example/api/msgcenter/list?", MessageBean.class, requestParams, "", new ResponseListener<MessageBean>() {
            @Override
            public void requestError(String errorMessage) {
                if (mView != null) {
                    mView.getMessageFailed(errorMessage);
                }
            }

            @Override
            public void requestSuccess(MessageBean result) {
                if (mView != null) {
                    mView.getMessageSuccess(result);
                }
            }
        });
    }
}
