/*
 * Asks the server to unbind one medical card, identified by medicalCardId, and reports the outcome
 * to an UnbindCardView. Success calls getSuccess with the raw reply, and failure calls getFailed
 * with the error text. Both callbacks are skipped when mView is null.
 */
package com.solretro.yyt.mine.hospitalCard.personHospitalDetail;

import android.content.Context;

import com.belvavia.appfragment.thirdcode.volley.RequestParams;
import com.belvavia.appfragment.thirdcode.volley.StringResponseListener;
import com.belvavia.appfragment.thirdcode.volley.base.BasePresenter;

public class UnbindCardPresenter extends BasePresenter<UnbindCardView> {

    public UnbindCardPresenter(Context context, UnbindCardView o) {
        super(context, o);
    }

    public void unbindCard(String medicalCardId) {
        RequestParams params = new RequestParams();
        params.put("medicalCardId", medicalCardId);
        // medicalCardId is sent as the only request parameter, together with the "解绑中……" text
        // argument.
        mVolleyRequest.getWithParamsAndTag(context,
                "https://app.clinic-portal.example/yyt/cardInfo/unbindCard?",
                params, "解绑中……", new StringResponseListener() {
                    @Override
                    public void requestError(String errorMessage) {
                        if (mView != null) {
                            mView.getFailed(errorMessage);
                        }
                    }

                    @Override
                    public void requestSuccess(String jsonResult) {
                        if (mView != null) {
                            mView.getSuccess(jsonResult);

                        }
                    }

                });
    }
}
