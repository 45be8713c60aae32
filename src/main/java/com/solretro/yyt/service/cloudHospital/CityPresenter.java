/*
 * Fetches the city list over the network and gives the parsed CityBean, or an error message, to
 * the attached CityView. Each load goes through the inherited request helper with a listener that
 * casts the response to CityBean and forwards it. Both callbacks check the view for null first, so
 * a result that arrives after the view is gone is dropped.
 */
package com.solretro.yyt.service.cloudHospital;

import android.content.Context;

import com.belvavia.appfragment.thirdcode.volley.ResponseListener;
import com.belvavia.appfragment.thirdcode.volley.base.BasePresenter;

public class CityPresenter extends BasePresenter<CityView>{

    public CityPresenter(Context context, CityView mView) {
        super(context, mView);
    }
    
    public void loadCityList() {
       mVolleyRequest.getObject( context, "https://api.hospital-service.example/city/list", CityBean.class, new ResponseListener() {
            @Override
            public void requestSuccess(Object response) {
                // The cast relies on the helper having parsed the body into the CityBean class
                // passed as the third argument.
                onCitySuccess((CityBean) response);
            }

            @Override
            public void requestError(String errorMsg) {
                if (mView != null) {
                    mView.getCityFailed(errorMsg);
                }
            }

            // Declared inside the anonymous listener, so only requestSuccess can reach it.
            protected void onCitySuccess(CityBean cityBean) {
                if (mView != null) {
                    mView.getCitySuccess(cityBean);
                }
            }
        });
    }
    
    /**
     * Same endpoint and callbacks as loadCityList, but sent through getObjectWithTag with an
     * empty tag.
     */
    public void loadCityListWithEmptyKey() {
        
        mVolleyRequest.getObjectWithTag( context, "https://api.hospital-service.example/city/list", CityBean.class,"", new ResponseListener() {
            @Override
            public void requestSuccess(Object response) {
                // The same cast and forwarding as in loadCityList.
                onCitySuccess((CityBean) response);
            }

            @Override
            public void requestError(String errorMsg) {
                if (mView != null) {
                    mView.getCityFailed(errorMsg);
                }
            }

            protected void onCitySuccess(CityBean cityBean) {
                if (mView != null) {
                    mView.getCitySuccess(cityBean);
                }
            }
        });
    }


}
