/*
 * Posts the question as userId and content parameters to the server's create-problem endpoint and
 * reports the parsed ProblemBean or the error text back to the view.
 */
package com.solretro.yyt.healthservice.onLineConsult;

import android.content.Context;

import com.belvavia.appfragment.thirdcode.volley.ResponseListener;
import com.belvavia.appfragment.thirdcode.volley.RequestParams;
import com.belvavia.appfragment.thirdcode.volley.base.BasePresenter;

/**
 *提交问题交互
 */

public class AskQuestionPresenter extends BasePresenter<AskQuestionView> {

    public AskQuestionPresenter(Context context, AskQuestionView mview) {
        super(context, mview);
    }

    public void sendQuestion(String userId, String body) {
        String url = "https://api.healthapp.example/inquiry/create_problem?";
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("content", body);
        // requestSuccess casts the response to ProblemBean, the class passed to this request, and
        // hands it to onSuccess; both callbacks skip the view when mView is null.
        mVolleyRequest.getObjectWithParamsAndTag(context, url, ProblemBean.class, params, "提交问题中", new ResponseListener() {
            public void onSuccess(ProblemBean problemBean) {
                if (mView != null) {
                    mView.AskQuestionSuccess(problemBean);
                }
            }

            @Override
            public void requestError(String errorInfo) {
                if (mView != null) {
                    mView.AskQuestionFailed(errorInfo);
                }
            }

            @Override
            public void requestSuccess(Object o) {
                onSuccess((ProblemBean) o);
            }
        });
    }

}
