/*
 * Requests the help question list and passes the parsed helpBean to HelpView.success, or an error
 * message to HelpView.failed. loadHelpList and reloadHelpList call the same address. They differ
 * only in that the first uses getObjectWithTag with an empty tag and the second uses getObject.
 */
package com.solretro.yyt.mine.setting.helpAndFeedBack;

import android.content.Context;

import com.belvavia.appfragment.thirdcode.volley.ResponseListener;
import com.belvavia.appfragment.thirdcode.volley.base.BasePresenter;

public class HelpPresenter extends BasePresenter<HelpView> {
    public HelpPresenter(Context context, HelpView mView) {
        super(context, mView);
    }

    public void loadHelpList() {
        mVolleyRequest.getObjectWithTag(context, "https://app.clinicapp.example/yyt/ehQuestion/list"
                , helpBean.class, "", new ResponseListener() {
            @Override
            public void requestSuccess(Object response) {
                helpBean helpBean = (helpBean) response;
                onHelpLoaded(helpBean);
            }

            // Skips the callback when no view is held.
            public void onHelpLoaded(helpBean helpBean) {
                if (mView != null) {
                    mView.success(helpBean);
                }
            }

            @Override
            public void requestError(String error) {
                if (mView != null) {
                    mView.failed(error);
                }
            }
        });
    }

    /**
     * HelpActivity calls this one for the refresh after drawing a cached list, and loadHelpList
     * for the first load and retries.
     */
    public void reloadHelpList() {
        mVolleyRequest.getObject(context, "https://app.clinicapp.example/yyt/ehQuestion/list"
                , helpBean.class, new ResponseListener() {
            @Override
            public void requestSuccess(Object response) {
                helpBean helpBean = (helpBean) response;
                onHelpLoaded(helpBean);
            }

            // Skips the callback when no view is held.
            public void onHelpLoaded(helpBean helpBean) {
                if (mView != null) {
                    mView.success(helpBean);
                }
            }

            @Override
            public void requestError(String error) {
                if (mView != null) {
                    mView.failed(error);
                }
            }
        });
    }
}
