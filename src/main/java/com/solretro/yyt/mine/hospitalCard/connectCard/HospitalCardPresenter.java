/*
 * Loads hospital lists and looks up an outpatient by ID number, handing typed results to a
 * ConnectCardView. Each method fills RequestParams and asks mVolleyRequest for an object of a
 * given bean class. In the listener, the untyped success result is cast to that class before the
 * view's success method is called, and errors go to the matching fail method. Three methods use
 * the same hospital list endpoint and differ only in their parameters and request call. Every
 * callback is dropped if mView is null.
 */
package com.solretro.yyt.mine.hospitalCard.connectCard;

import android.content.Context;

import com.belvavia.appfragment.thirdcode.volley.RequestParams;
import com.belvavia.appfragment.thirdcode.volley.ResponseListener;
import com.belvavia.appfragment.thirdcode.volley.base.BasePresenter;

public class HospitalCardPresenter extends BasePresenter<ConnectCardView>{
    public HospitalCardPresenter(Context context, ConnectCardView view) {
        super(context, view);
    }

    /**
     * Requests the hospital list sending only appId, with no areaCode.
     */
    public void loadHospitalList(String appId) {
        RequestParams params = new RequestParams();
        params.put("appId", appId);

        mVolleyRequest.getObjectWithParams(context,
                "https://app.clinic-portal.example/yyt/cardInfo/hospitalList",
                HospitalListBean.class,
                params, new ResponseListener() {

                    // This is a helper on the anonymous listener, not an override, and it is
                    // reached only through requestSuccess.
                    public void onHospitalListReceived(HospitalListBean result) {
                        if (mView != null) {

                            mView.getlistSuccess(result);

                        }
                    }

                    @Override
                    public void requestError(String errorMessage) {
                        if (mView != null) {
                            mView.getlistFail(errorMessage);
                        }
                    }

                    @Override
                    public void requestSuccess(Object result) {
                        // The success result arrives as an Object and is cast to HospitalListBean.
                        // The cast relies on the result being of the bean class passed to
                        // getObjectWithParams.
                        onHospitalListReceived((HospitalListBean) result);
                    }

                });
    }
    /**
     * 根据城市id获取医院列表信息
     */
    public void loadHospitalListByArea(String appId, String areaId) {
        // Same request as loadHospitalList, with areaCode added and filled from areaId.
        RequestParams params = new RequestParams();
        params.put("appId", appId);
        params.put("areaCode", areaId);
        mVolleyRequest.getObjectWithParams(context,
                "https://app.clinic-portal.example/yyt/cardInfo/hospitalList",
                HospitalListBean.class, params, new ResponseListener() {
                    @Override
                    public void requestError(String errorMessage) {
                        if (mView != null) {
                            mView.getlistFail(errorMessage);
                        }
                    }
                    public void onHospitalListReceived(HospitalListBean result) {
                        if (mView != null) {
                            mView.getlistSuccess(result);

                        }
                    }
                    @Override
                    public void requestSuccess(Object result) {
                        onHospitalListReceived((HospitalListBean) result);
                    }
                });

    }
    /**
     * 根据证件号查询门诊患者信息
     */
    public void queryPatientByIdCard(String idType, String idNo, String hospitalId, String hospitalCode, String name) {
        // The patient is looked up by idType, idNo, hospitalId, hospitalCode and name. The reply
        // is read as an IdCardBean and passed to getidCardSuccess, and failures go to
        // getidCardFailed.
        RequestParams params = new RequestParams();
        params.put("idType", idType);
        params.put("idNo", idNo);
        params.put("hospitalId", hospitalId);
        params.put("hospitalCode", hospitalCode);

        params.put("name", name);
        mVolleyRequest.getObjectWithParams(context,
                "https://app.clinic-portal.example/yyt/cardInfo/queryMZPatient",
                IdCardBean.class,
                params, new ResponseListener() {
                    public void onIdCardReceived(IdCardBean result) {
                        if (mView != null) {
                            mView.getidCardSuccess(result);
                        }

                    }
                    @Override
                    public void requestError(String errorMessage) {
                        if (mView != null) {
                            mView.getidCardFailed(errorMessage);

                        }
                    }
                    @Override
                    public void requestSuccess(Object result) {
                        // The cast relies on the result being the IdCardBean class passed to
                        // getObjectWithParams.
                        onIdCardReceived((IdCardBean) result);
                    }
                });
    }
    /**
     * 根据城市id获取医院列表信息
     */
    public void loadHospitalListQuietly(String appId, String areaId) {
        // Sends the same appId and areaCode as loadHospitalListByArea, but through
        // getObjectWithParamsAndTag with an empty string as the extra text argument. Results reach
        // the same getlistSuccess and getlistFail callbacks, so the view cannot tell the two
        // requests apart.
        RequestParams params = new RequestParams();
        params.put("appId", appId);
        params.put("areaCode", areaId);

        mVolleyRequest.getObjectWithParamsAndTag(context,
                "https://app.clinic-portal.example/yyt/cardInfo/hospitalList",
                HospitalListBean.class,
                params,"", new ResponseListener() {
                    @Override
                    public void requestError(String errorMessage) {
                        // The error text is passed on unchanged.
                        if (mView != null) {
                            mView.getlistFail(errorMessage);
                        }
                    }

                    public void onHospitalListReceived(HospitalListBean result) {
                        if (mView != null) {
                            mView.getlistSuccess(result);
                        }
                    }

                    @Override
                    public void requestSuccess(Object result) {
                        onHospitalListReceived((HospitalListBean) result);
                    }

                });
    }
}
