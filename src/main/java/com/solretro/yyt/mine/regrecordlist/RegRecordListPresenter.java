/*
 * Fetches a user's registration records and reports the outcome to the attached view.
 * loadRegRecords builds the query and issues it through the inherited request helper, with the
 * list bean class as the target type. On return it calls the view's success or failure method, and
 * skips the call when no view is attached.
 */
package com.solretro.yyt.mine.regrecordlist;

import android.content.Context;
import android.text.TextUtils;

import com.belvavia.appfragment.thirdcode.volley.ResponseListener;
import com.belvavia.appfragment.thirdcode.volley.RequestParams;
import com.belvavia.appfragment.thirdcode.volley.base.BasePresenter;

public class RegRecordListPresenter extends BasePresenter<RegRecordListView> {

    public RegRecordListPresenter(Context context, RegRecordListView v) {
        super(context, v);

    }

    /**
     * @param cardNo 如果没有，则传空
     */
    public void loadRegRecords(String userId, String appCode, String cardNo, String dayType, boolean isShow) {
        RequestParams rp = new RequestParams();
        rp.put("userId", userId);
        rp.put("appCode", appCode);
        // Optional filters are left out of the query when null or empty, rather than sent as blank
        // values.
        if (!TextUtils.isEmpty(cardNo)) {
            rp.put("cardNo", cardNo);
        }
        if (!TextUtils.isEmpty(dayType)) {
            rp.put("dayType", dayType);
        }
        String url = "https://api.reg-service.example/portal/register/getRegRecords?";
        mVolleyRequest.getObjectWithOptions(context, url, RegRecordListBean.class, rp, "", isShow, new ResponseListener() {
            @Override
            public void requestError(String err) {
                if (mView != null) {
                    mView.setRegRecordListFail(err);
                }
            }

            @Override
            public void requestSuccess(Object o) {
                // The cast relies on the helper producing an instance of the class passed to it.
                RegRecordListBean regRecordListBean = (RegRecordListBean) o;
                if (mView != null) {
                    mView.setRegRecordListSuccess(regRecordListBean);
                }
            }

        });

    }
}
