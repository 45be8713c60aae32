/*
 * Fetches advertisement banners with a GET request carrying busisType=-1 and no extra parameters.
 * It parses the body into AdvertiseBean and forwards the success or error to the attached view.
 */
package com.solretro.yyt.base.advertisement;

import android.content.Context;

import com.belvavia.appfragment.thirdcode.volley.RequestParams;
import com.belvavia.appfragment.thirdcode.volley.ResponseListener;
import com.belvavia.appfragment.thirdcode.volley.base.BasePresenter;

public class AdvertisePresenter extends BasePresenter<AdvertiseView>{

    public AdvertisePresenter(Context context,AdvertiseView view){
        super(context,view);
    }

    public void getAdvertise(){
        RequestParams mParams = new RequestParams();
        String url = "https://service.example/yyt/banner/getbanner?busisType=-1";
        mVolleyRequest.getObjectWithParams(context,url, AdvertiseBean.class, mParams, new ResponseListener<AdvertiseBean>(){

            @Override
            public void requestError(String error) {
                // Each callback checks mView, so a response arriving while mView is null is
                // dropped.
                if(mView != null){
                    mView.getAdverFailed(error);
                }
            }

            @Override
            public void requestSuccess(AdvertiseBean result) {
                if(mView != null){
                    mView.getAdverSuccess(result);
                }
            }
        });
    }

}
