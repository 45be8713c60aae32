package com.belvavia.appfragment.thirdcode.volley;

import android.content.Context;

/**
 * This class only forwards calls. Overloads differ in the params, tag and showDialog they pass on to
 * RequestManager.
 */
public class VolleyRequest {

    public RequestManager requestManager;

    public VolleyRequest(Context context) {
        requestManager = new RequestManager(context);
    }

    public void get(Context context, String url, StringResponseListener responseListener) {
        requestManager.request(url, context, responseListener);
    }

    /**
     * The "Params" variants forward a RequestParams object as well as the url.
     */
    public void getWithParams(Context context, String url, RequestParams params, StringResponseListener responseListener) {
        requestManager.request(url, context, params, responseListener);
    }

    public void getWithParamsAndTag(Context context, String url, RequestParams params, String tag, StringResponseListener responseListener) {
        requestManager.request(url, context, params, tag,responseListener);
    }

    public void getWithTag(Context context, String url, String tag, StringResponseListener responseListener) {
        requestManager.request(url, context, tag, responseListener);
    }

    /**
     * The path is appended to the url before the request is made, so the tag applies to the
     * combined url.
     */
    public void getWithPath(Context context, String url, String path, String tag, StringResponseListener responseListener) {
        url = UrlUtils.appendPath(url, path);
        requestManager.request(url, context, tag, responseListener);
    }

    /**
     * This plain object request passes a null tag and showDialog false.
     */
    public <T> void getObject(Context context, String url, Class<T> clazz, ResponseListener<T> responseListener) {
        requestManager.requestObject(url, context, clazz, null, false, responseListener);
    }

    public <T> void getObjectWithParams(Context context, String url, Class<T> clazz, RequestParams params, ResponseListener<T> responseListener) {
        requestManager.requestObject(url, context, clazz, params, null, false, responseListener);
    }

    /**
     * Unlike getObjectWithParams, this passes showDialog as true.
     */
    public <T> void getObjectWithParamsAndTag(Context context, String url, Class<T> clazz, RequestParams params, String tag, ResponseListener<T> responseListener) {
        requestManager.requestObject(url, context, clazz, params, tag, true, responseListener);
    }

    /**
     * Here showDialog is also true, whereas getObject passes false.
     */
    public <T> void getObjectWithTag(Context context, String url, Class<T> clazz, String tag, ResponseListener<T> responseListener) {
        requestManager.requestObject(url, context, clazz, tag, true, responseListener);
    }

    public <T> void getObjectWithOptions(Context context, String url, Class<T> clazz, RequestParams params, String tag, boolean showDialog, ResponseListener<T> responseListener) {
        requestManager.requestObject(url, context, clazz, params, tag, showDialog, responseListener);
    }

    public <T> void getObjectWithPath(Context context, String url, String path, Class<T> clazz, String tag, boolean showDialog, ResponseListener<T> responseListener) {
        url = UrlUtils.appendPath(url, path);
        requestManager.requestObject(url, context, clazz, tag, showDialog, responseListener);
    }

    /**
     * A call of the signed open API: the method name and its JSON data travel in the same envelope
     * that the version check builds.
     */
    public void callApi(Context context, String method, String json, String tag, StringResponseListener responseListener) {
        requestManager.requestApi(method, json, context, tag, true, responseListener);
    }

    public <T> void callApi(Context context, String method, String json, Class<T> clazz, String tag, boolean showDialog, ResponseListener<T> responseListener) {
        requestManager.requestApiObject(method, json, context, clazz, tag, showDialog, responseListener);
    }
}
