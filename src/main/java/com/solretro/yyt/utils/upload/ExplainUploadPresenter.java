/*
 * Builds a one-file upload request and reports the result to the attached ExplainView. uploadFile
 * encodes the file at the given path with FileEncoder and puts it, with its name, as the single
 * entry of a "list" array. It URL-encodes that JSON as the "data" parameter and sends it through
 * the inherited mVolleyRequest. The listener then passes either the error text or the returned
 * PicUrlBean to the view, if one is attached.
 */
package com.solretro.yyt.utils.upload;

import android.content.Context;

import com.belvavia.appfragment.thirdcode.volley.ResponseListener;
import com.belvavia.appfragment.thirdcode.volley.RequestParams;
import com.belvavia.appfragment.thirdcode.volley.base.BasePresenter;
import com.belvavia.appfragment.utils.FileEncoder;
import com.solretro.yyt.service.reportreading.ExplainView;
import com.solretro.yyt.service.reportreading.PicUrlBean;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExplainUploadPresenter extends BasePresenter<ExplainView> {
    public ExplainUploadPresenter(Context context, ExplainView view) {
        super(context, view);
    }

    public void uploadFile(String path,String fileName) throws UnsupportedEncodingException, JSONException {
        RequestParams params = new RequestParams();
        JSONArray jsonArray=new JSONArray();
        String uploadBuffer = FileEncoder.encode(path);
        JSONObject object = new JSONObject();
        object.put("file_data", uploadBuffer);
        object.put("file_name", fileName);
        jsonArray.put(object);
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("list", jsonArray);
        // The whole JSON text is percent-encoded as UTF-8 before it goes into params, and that
        // encoding call is what can throw UnsupportedEncodingException.
        params.put("data", URLEncoder.encode(jsonObject.toString(), "utf-8"));
        mVolleyRequest.getObjectWithParams(context, "https://api.health-app.example/app/explain/upload", PicUrlBean.class, params, new ResponseListener() {
            @Override
            public void requestError(String errorMessage) {
                // A null mView is skipped, so a response that arrives after the view is gone is
                // dropped instead of throwing.
                if (mView!=null){
                    mView.showMessage(errorMessage);
                }

            }

            @Override
            public void requestSuccess(Object data) {
                // The cast relies on the request having parsed the response into PicUrlBean, the
                // class passed as the request's type argument above.
                onUploadSuccess((PicUrlBean) data);
            }

            public void onUploadSuccess(PicUrlBean data) {
                if (mView!=null){
                    mView.showPicUrl(data);
                }
            }
        });
    }
}
