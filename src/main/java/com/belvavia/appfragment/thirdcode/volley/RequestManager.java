/*
 * Every public call funnels into send, which may show a LoadingDialog, builds one Volley
 * StringRequest, decodes the body as UTF-8 and dismisses the dialog before calling the listener.
 * The object variants wrap the listener in parsingListener, which turns the text into a bean with
 * Gson. The open API variants first build a signed URL in openApiUrl from DataEncoder,
 * SignStringBuilder, AesUtil and ByteEncoder, then send it as a plain GET. Each request is tagged
 * with its Context, which is what cancelAll matches.
 */
package com.belvavia.appfragment.thirdcode.volley;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends the app's requests on the one Volley queue. A request with params is posted as a form, one
 * without is fetched. A tag is the loading dialog's text; the object requests show the dialog when
 * showDialog is true. A network failure reports NETWORK_ERROR; a server's error answer reports its text.
 */
public class RequestManager {
    public static final String NETWORK_ERROR = "网络链接失败，请稍后再试";
    public static final String OPEN_API_URL = "https://api.clinicapp.example/openapi/rest";
    private static final String APP_ID = "YOUR_APP_ID";
    private static final String KEY = "YOUR_16_BYTE_KEY";

    private final RequestQueue requestQueue;

    public RequestManager(Context context) {
        requestQueue = VolleyQueue.getInstance(context).getRequestQueue();
    }

    /**
     * The overloads without a tag pass showDialog false; those with a tag pass true.
     */
    public void request(String url, Context context, StringResponseListener listener) {
        send(url, context, null, null, false, listener);
    }

    public void request(String url, Context context, RequestParams params, StringResponseListener listener) {
        send(url, context, params, null, false, listener);
    }

    public void request(String url, Context context, RequestParams params, String tag, StringResponseListener listener) {
        send(url, context, params, tag, true, listener);
    }

    public void request(String url, Context context, String tag, StringResponseListener listener) {
        send(url, context, null, tag, true, listener);
    }

    /**
     * params is null here, so the request is a GET.
     */
    public <T> void requestObject(String url, Context context, Class<T> clazz, String tag, boolean showDialog, ResponseListener<T> listener) {
        requestObject(url, context, clazz, null, tag, showDialog, listener);
    }

    public <T> void requestObject(String url, Context context, Class<T> clazz, RequestParams params, String tag, boolean showDialog,
                                  ResponseListener<T> listener) {
        send(url, context, params, tag, showDialog, parsingListener(clazz, listener));
    }

    /** A call of the signed open API: the method name and its JSON data. */
    public void requestApi(String method, String json, Context context, String tag, boolean showDialog, StringResponseListener listener) {
        String url;
        // A failure while encoding or signing goes to requestError as the exception's text, and
        // nothing is sent.
        try {
            url = openApiUrl(method, json);
        } catch (Exception e) {
            listener.requestError(e.toString());
            return;
        }
        // The signed URL carries all the data, so params is null and the call is a GET.
        send(url, context, null, tag, showDialog, listener);
    }

    public <T> void requestApiObject(String method, String json, Context context, Class<T> clazz, String tag, boolean showDialog,
                                     ResponseListener<T> listener) {
        requestApi(method, json, context, tag, showDialog, parsingListener(clazz, listener));
    }

    /** Hands the server's text on parsed into the bean; text that does not parse is an error. */
    private static <T> StringResponseListener parsingListener(final Class<T> clazz, final ResponseListener<T> listener) {
        return new StringResponseListener() {
            @Override
            public void requestSuccess(String response) {
                T bean;
                // Gson's parse failures are RuntimeExceptions such as JsonSyntaxException, so
                // malformed text ends as the fixed parse-failure message.
                try {
                    bean = new Gson().fromJson(response, clazz);
                } catch (RuntimeException e) {
                    listener.requestError("数据解析失败");
                    return;
                }
                // Called outside the try, so an exception thrown by the listener is not reported
                // as a parse failure.
                listener.requestSuccess(bean);
            }

            @Override
            public void requestError(String error) {
                listener.requestError(error);
            }
        };
    }

    /** The same envelope that the version check builds: data encoded, the sorted parameters signed. */
    static String openApiUrl(String method, String json) throws Exception {
        // Encoded once, so the data that is signed and the data that is sent are the same string.
        String data = DataEncoder.encode(json);
        // One timestamp string goes into both the signature and the query.
        String timestamp = System.currentTimeMillis() + "";
        Map<String, String> signParam = new HashMap<>();
        signParam.put("app_id", APP_ID);
        signParam.put("format", "json");
        signParam.put("v", "1000");
        signParam.put("timestamp", timestamp);
        signParam.put("data", data);
        signParam.put("method", method);
        signParam.put("sign_type", "1");
        // The sign is the hex of the AES ciphertext of the sorted name=value text; PKCS5 pads to
        // 16-byte blocks, so a 40-byte text gives 48 bytes, that is 96 hex digits. method and data
        // are appended as they are.
        return OPEN_API_URL + "?app_id=" + APP_ID + "&v=1000&format=json&sign_type=1&timestamp=" + timestamp
                + "&method=" + method + "&sign=" + ByteEncoder.encode(AesUtil.encrypt(SignStringBuilder.build(signParam), KEY, KEY))
                + "&data=" + data;
    }

    public void cancelAll(Context context) {
        // Drops every queued request that send tagged with this Context.
        requestQueue.cancelAll(context);
    }

    private void send(String url, Context context, final RequestParams params, String tag, boolean showDialog,
                      final StringResponseListener listener) {
        // Null when no dialog is wanted or none could be shown; dismiss accepts null.
        final LoadingDialog dialog = showDialog ? showLoading(context, tag) : null;
        StringRequest request = new StringRequest(params == null ? Request.Method.GET : Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The dialog is closed before the listener runs, so it is gone whatever
                        // the listener does.
                        dismiss(dialog);
                        listener.requestSuccess(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismiss(dialog);
                listener.requestError(errorText(error));
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley form-encodes these as the body of a POST; a GET never sends them.
                return params;
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                try {
                    // Decodes as UTF-8 whatever charset the headers name; the null cache entry
                    // fits setShouldCache(false).
                    return Response.success(new String(response.data, "UTF-8"), null);
                } catch (UnsupportedEncodingException e) {
                    // Volley's own decoding, which follows the response's charset header.
                    return super.parseNetworkResponse(response);
                }
            }
        };
        request.setShouldCache(false);
        // A 10-second timeout, 0 retries and backoff 1: each request is tried once.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1f));
        // The Context as tag is what cancelAll(context) matches.
        request.setTag(context);
        requestQueue.add(request);
    }

    static String errorText(VolleyError error) {
        NetworkResponse response = error.networkResponse;
        // Volley leaves networkResponse null when no answer came, as on a timeout or no
        // connection; that and an empty body give NETWORK_ERROR, while a 500 with a body hands
        // that body on.
        if (response == null || response.data == null || response.data.length == 0) {
            return NETWORK_ERROR;
        }
        try {
            return new String(response.data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return NETWORK_ERROR;
        }
    }

    private static LoadingDialog showLoading(Context context, String tag) {
        // Only a FragmentActivity has the support FragmentManager the dialog needs; otherwise, or
        // while it is finishing, send goes on without a dialog.
        if (!(context instanceof FragmentActivity) || ((FragmentActivity) context).isFinishing()) {
            return null;
        }
        LoadingDialog dialog = new LoadingDialog();
        // The commit is asynchronous, so setMessage runs before the view exists and its text waits
        // for onCreateView.
        dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "loading");
        dialog.setMessage(tag);
        return dialog;
    }

    private static void dismiss(LoadingDialog dialog) {
        // isShowing keeps an already dismissed dialog from being removed again.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
