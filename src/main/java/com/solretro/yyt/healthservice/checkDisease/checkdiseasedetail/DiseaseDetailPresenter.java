/*
 * Fetches one disease detail by id and forwards the outcome to its DiseaseDetailView.
 */
package com.solretro.yyt.healthservice.checkDisease.checkdiseasedetail;

import android.content.Context;

import com.belvavia.appfragment.thirdcode.volley.ResponseListener;
import com.belvavia.appfragment.thirdcode.volley.RequestParams;
import com.belvavia.appfragment.thirdcode.volley.base.BasePresenter;

public class DiseaseDetailPresenter extends BasePresenter<DiseaseDetailView> {


    public DiseaseDetailPresenter(Context context, DiseaseDetailView view) {
        super(context, view);
    }

    public void loadDetail(String id) {

        RequestParams params = new RequestParams();
        params.put("id", id);

        // The id goes in as a request parameter and the response is read as a DiseaseDetailBean;
        // both callbacks reach the view only while mView is set.
        mVolleyRequest.getObjectWithParamsAndTag(context, "https://app.healthservice.example/yyt/diseaseEncyclopedia/id?", DiseaseDetailBean.class,params,"", new ResponseListener() {
            @Override
            public void requestError(String errorMessage) {
                if (mView != null)
                    mView.showError(errorMessage);
            }

            @Override
            public void requestSuccess(Object obj) {
                // Casts the response to the class requested above.
                onDetailLoaded((DiseaseDetailBean) obj);
            }

            public void onDetailLoaded(DiseaseDetailBean detail) {
                if (mView != null)
                    mView.showDetail(detail);
            }
        });
    }
}
