/*
 * Sends a patient's card-binding details to the server in one of two ways and passes the raw
 * string reply back to a StringResponseListener view. createPatient builds a JSON text by hand,
 * escaping each value, and sends it through callApi under a named API method. syncMedicalCard
 * sends the fields as request parameters through getWithParamsAndTag. Both forward the server's
 * error or success string unchanged to mView, but only while mView is non-null.
 */
package com.solretro.yyt.mine.hospitalCard.connectCard;

import android.content.Context;

import com.belvavia.appfragment.thirdcode.volley.RequestParams;
import com.belvavia.appfragment.thirdcode.volley.StringResponseListener;
import com.belvavia.appfragment.thirdcode.volley.base.BasePresenter;

import org.json.JSONObject;

/**
 * description :绑定就诊卡的presenter
 */
public class BindCardPresenter extends BasePresenter<StringResponseListener> {

    public BindCardPresenter(Context context, StringResponseListener o) {
        super(context, o);
    }

    // Escapes a value for use inside a JSON string literal
    private static String escapeJson(String value) {
        String quoted = JSONObject.quote(String.valueOf(value));
        return quoted.substring(1, quoted.length() - 1);
    }

    /**
     * 创建HLP用户信息
     *
     * @param hos_code 签约医院编码
     * @param userType 用户类型
     * @param patName 用户姓名
     * @param patSex 用户性别
     * @param patAddress 用户地址
     * @param patMobile 用户手机号
     * @param patUdType 用户证件类型
     * @param patIdNo 用户证件号码
     * @param patCardType 就诊卡类型
     * @param patCardNo 就诊卡卡号
     * @param patBirth 用户出生日期
     */
    public void createPatient(String hos_code, String userType, String patName, String patSex, String patAddress,
                              String patMobile, String patUdType, String patIdNo, String patCardType, String patCardNo, String patBirth) {
        // Any exception thrown while building the text or starting the call is only printed, and
        // the view gets no callback in that case.
        try {
            // Every value goes through escapeJson, so a quote or backslash in user input is
            // escaped rather than ending the JSON string early. The keys are fixed text.
            String content = "{\"hospital_code\":\"" + escapeJson(hos_code) + "\",\"user_type\":\"" + escapeJson(userType) + "\",\"user_type\":\"" + escapeJson(userType) + "\"," +
                    "\"pat_name\":\"" + escapeJson(patName) + "\",\"pat_sex\":\"" + escapeJson(patSex) + "\"," + "\"pat_address\":\"" + escapeJson(patAddress) + "\"," + "\"pat_mobile\":\"" +
                    escapeJson(patMobile) + "\",\"pat_ud_type\":\"" + escapeJson(patUdType) + "\",\"pat_id_no\":\"" + escapeJson(patIdNo) + "\",\"pat_card_type\":\"" + escapeJson(patCardType) + "\"," +
                    "\"pat_card_no\":\"" + escapeJson(patCardNo) + "\",\"pat_birth\":\"" + escapeJson(patBirth) + "\"}";
            // The request names an API method instead of a URL and carries the hand-built JSON as
            // its content. Its replies reach the listener below, which relays them to mView.
            mVolleyRequest.callApi(context, "yyt.base.bindcard.patient.create", content, "添加中...", new StringResponseListener() {
                @Override
                public void requestError(String errorMessage) {
                    // The view may be gone by the time the reply arrives, so each callback checks
                    // mView first.
                    if (mView != null) {
                        mView.requestError(errorMessage);
                    }
                }

                @Override
                public void requestSuccess(String jsonResult) {
                    if (mView != null) {
                        mView.requestSuccess(jsonResult);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Sends the card details as request parameters, one per argument, under the keys written
     * below. For example, hospitalName is sent under the key hspitalName. Nothing here catches
     * exceptions, so a failure while filling the parameters reaches the caller.
     */
    public void syncMedicalCard(String userId, String ownership, String name, String mobile, String idType, String idNo, String hospitalId, String hospitalCode,
                                String hospitalName, String hasCard, String cardNo, String address, String guardIdType, String guardIdNo, String guardMobile,
                                String guardName, String sex, String birth) {
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("ownership", ownership);
        params.put("name", name);
        params.put("mobile", mobile);
        params.put("idType", idType);

        // The ID number is upper-cased before sending, so idNo must not be null here. For example,
        // abc123x is sent as ABC123X.
        params.put("idNo", idNo.toUpperCase());
        params.put("hospitalId", hospitalId);
        params.put("hospitalCode", hospitalCode);
        params.put("hspitalName", hospitalName);
        params.put("hasCard", hasCard);

        params.put("cardNo", cardNo);
        params.put("guardIdType", guardIdType);
        params.put("guardIdNo", guardIdNo);
        params.put("guardMobile", guardMobile);
        params.put("address", address);

        params.put("sex", sex);
        params.put("birth", birth);
        params.put("guardName", guardName);

        // Success and failure strings are forwarded to mView exactly as in createPatient.
        mVolleyRequest.getWithParamsAndTag(context,
                "https://app.clinic-portal.example/yyt/cardInfo/syncMedicalcard",
                params, "添加中...", new StringResponseListener() {
                    @Override
                    public void requestError(String errorMessage) {
                        if (mView != null) {
                            mView.requestError(errorMessage);
                        }
                    }

                    @Override
                    public void requestSuccess(String jsonResult) {
                        if (mView != null) {
                            mView.requestSuccess(jsonResult);
                        }
                    }

                });
    }
}
