/*
 * Asks the server for the latest app version and hands the result to an UpdateView. checkUpdate
 * encodes a fixed JSON body and puts it, with the call's parameters and one timestamp, into a map
 * that is then signed. The same values are written into the query string along with the signature.
 * The parsed UpdateBean goes to getUpdateSuccess, and an error message goes to getUpdateFailed.
 */
package com.solretro.yyt.mine.setting;

import android.content.Context;

import com.belvavia.appfragment.thirdcode.volley.ByteEncoder;
import com.belvavia.appfragment.thirdcode.volley.DataEncoder;
import com.belvavia.appfragment.thirdcode.volley.ResponseListener;
import com.belvavia.appfragment.thirdcode.volley.SignStringBuilder;
import com.belvavia.appfragment.thirdcode.volley.AesUtil;
import com.belvavia.appfragment.thirdcode.volley.base.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class UpdatePresenter extends BasePresenter<UpdateView> {
    public UpdatePresenter(Context context, UpdateView mView) {
        super(context, mView);
    }

    public void checkUpdate() {
        try {
            String data = "{\"org_app_name\":\"云医通\"}";
            String enData = DataEncoder.encode(data);
            // The timestamp is read once and used in both the signed map and the URL, so the two
            // always carry the same value.
            String timestamp = System.currentTimeMillis() + "";
            // The map mirrors every query parameter except sign itself, so changing a URL
            // parameter without the same change here would make the two disagree.
            Map<String, String> signParam = new HashMap<>();
            signParam.put("app_id", "YOUR_APP_ID");
            signParam.put("format", "json");
            signParam.put("v", "1000");
            signParam.put("timestamp", timestamp);
            signParam.put("data", enData);
            signParam.put("method", "yyt.base.app.version.get");
            signParam.put("sign_type", "1");
            String url = "https://api.clinicapp.example/openapi/rest" +
                    "?app_id=YOUR_APP_ID" +
                    "&v=1000" +
                    "&format=json" +
                    "&sign_type=1" +
                    "&timestamp=" + timestamp +
                    "&method=yyt.base.app.version.get" +
                    "&sign=" + ByteEncoder.encode(AesUtil.encrypt(SignStringBuilder.build(signParam), "YOUR_16_BYTE_KEY", "YOUR_16_BYTE_KEY")) +
                    "&data=" + enData;
            // The reply is parsed into an UpdateBean and arrives later on the listener, not as the
            // result of checkUpdate.
            mVolleyRequest.getObject(context, url, UpdateBean.class, new ResponseListener() {
                @Override
                public void requestSuccess(Object response) {
                    UpdateBean updateBean = (UpdateBean) response;
                    onUpdateLoaded(updateBean);
                }

                public void onUpdateLoaded(UpdateBean bean) {
                    if (mView != null) {
                        mView.getUpdateSuccess(bean);
                    }
                }

                @Override
                public void requestError(String error) {
                    if (mView != null) {
                        mView.getUpdateFailed(error);
                    }
                }
            });

        } catch (Exception e) {
            // Any exception thrown inside the try, for example while encoding or signing, ends
            // here; the view then gets neither callback.
            e.printStackTrace();
        }
    }
}
