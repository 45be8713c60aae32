/*
 * Sends Volley requests through one static RequestQueue shared by every instance and created when
 * the class loads, so BaseApplication must already have an instance. Each request method builds a
 * BytesRequest and hands it to addRequest. Its success and error listeners come from the protected
 * factory methods, which also receive the manager itself and an optional LoadingDialog. Callback
 * variants report through ResponseCallback. Typed variants also pass a target class to
 * TypedSuccessListener for a TypedCallback of that type. When a dialog is wanted, the tag must be
 * a FragmentActivity, because the dialog is shown through its fragment manager before the request
 * is queued.
 */
package com.solretro.yyt.thirdcode.volley;

import android.annotation.SuppressLint;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.solretro.yyt.base.BaseApplication;
import com.solretro.yyt.utils.LoadingDialog;

@SuppressLint("NewApi")
public class RequestManager {
	public static RequestQueue requestQueue = Volley
			.newRequestQueue(BaseApplication.getApplicationInstance());

	public enum JSON_TYPE {
		JSON_TYPE_OBJECT, JSON_TYPE_ARRAY, JSON_TYPE_ERROR
	}

	/**
	 * Only the first character decides: "{…" is an object and "[…" is an array. Null, empty text
	 * or any other first character, including leading whitespace as in " {}", gives ERROR.
	 */
	public static JSON_TYPE getJsonType(String json) {
		if (TextUtils.isEmpty(json)) {
			return JSON_TYPE.JSON_TYPE_ERROR;
		}
		final char[] strChar = json.substring(0, 1).toCharArray();
		final char firstChar = strChar[0];
		if (firstChar == '{') {
			return JSON_TYPE.JSON_TYPE_OBJECT;
		} else if (firstChar == '[') {
			return JSON_TYPE.JSON_TYPE_ARRAY;

		} else {
			return JSON_TYPE.JSON_TYPE_ERROR;
		}

	}

	/**
	 * Cancels every queued or in-flight request with this tag in the shared queue.
	 */
	public static void cancelAll(Object tag) {
		requestQueue.cancelAll(tag);
	}
	protected <T> Response.ErrorListener createTypedErrorListener(TypedCallback<T> mCallback, boolean requireShow,
																  LoadingDialog mDialog) {
		return new TypedErrorListener<T>(this, mCallback, requireShow, mDialog);
	}

	protected <T> Response.Listener<byte[]> createTypedSuccessListener(TypedCallback<T> mCallback, Class<T> targetCls,
																	   boolean requireShow, LoadingDialog mDialog) {
		return new TypedSuccessListener<T>(this, mCallback, targetCls, requireShow, mDialog);
	}

	protected Response.Listener<byte[]> createCallbackSuccessListener(ResponseCallback mCallback, boolean requireShow,
																	  LoadingDialog mDialog) {
		return new CallbackSuccessListener(this, requireShow, mDialog, mCallback);
	}

	protected Response.ErrorListener createCallbackErrorListener(ResponseCallback mCallback, boolean requireShow,
																 LoadingDialog mDialog) {
		return new CallbackErrorListener(this, requireShow, mDialog, mCallback);
	}

	public void addRequest(Request<?> request, Object tag) {
		// An untagged request cannot be reached by cancelAll.
		if (tag != null) {
			request.setTag(tag);
		}
		// A 10-second timeout with zero retries and a backoff multiplier of 1, so one timeout goes
		// straight to the error listener. This replaces any policy already set on the request.
		request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1.0f));
		requestQueue.add(request);
	}

	public void get(String url, Object tag, ResponseCallback mCallback) {
		// Sends no body and shows no dialog, so the listeners receive false and a null dialog.
		addRequest(new BytesRequest(Request.Method.GET, url, null, createCallbackSuccessListener(mCallback, false, null), createCallbackErrorListener(mCallback, false, null)), tag);
	}

	public void postWithDialog(String url, Object tag, RequestParams params, String dialogContent, ResponseCallback mCallback) {
		LoadingDialog loadingDialog = new LoadingDialog();
		// Casting a tag that is not a FragmentActivity throws ClassCastException before anything
		// is queued.
		loadingDialog.show(((FragmentActivity) tag).getSupportFragmentManager(), "Loading");
		loadingDialog.setMessage(dialogContent);
		addRequest(
				new BytesRequest(Request.Method.POST, url, params, createCallbackSuccessListener(mCallback, true, loadingDialog), createCallbackErrorListener(mCallback, true, loadingDialog))
				, tag);
	}

	/**
	 * post请求，返回解析的Json对象
	 */
	public <T> void postTyped(String url, Object tag, Class<T> targetCls, RequestParams params,
							  String dialogContent, boolean requiredDialog, TypedCallback<T> mCallback) {
		// A dialog object is created even when it is not shown, and the listeners receive it along
		// with requiredDialog.
		LoadingDialog loadingDialog = new LoadingDialog();
		if (requiredDialog) {
			loadingDialog.show(((FragmentActivity) tag).getSupportFragmentManager(), "Loading");
			if (TextUtils.isEmpty(dialogContent)) {
				// An empty message falls back to a default loading text. getTyped has no such
				// fallback.
				dialogContent = "正在加载中...";
			}
			loadingDialog.setMessage(dialogContent);
		}
		addRequest(
				new BytesRequest(Request.Method.POST, url, params, createTypedSuccessListener(mCallback, targetCls, requiredDialog, loadingDialog), createTypedErrorListener(mCallback, requiredDialog, loadingDialog))
				, tag);
	}

	/**
	 * get请求，返回解析的Json对象
	 */
	public <T> void getTyped(String url, Object tag, Class<T> targetCls, String dialogContent, boolean requiredDialog, TypedCallback<T> mCallback) {
		LoadingDialog loadingDialog = new LoadingDialog();
		if (requiredDialog) {
			loadingDialog.show(((FragmentActivity) tag).getSupportFragmentManager(), "Loading");
			loadingDialog.setMessage(dialogContent);
		}
		addRequest(
				new BytesRequest(Request.Method.GET, url, null, createTypedSuccessListener(mCallback, targetCls, requiredDialog, loadingDialog), createTypedErrorListener(mCallback, requiredDialog, loadingDialog))
				, tag);
	}

	public void getWithDialog(String url, Object tag, String dialogContent, ResponseCallback mCallback) {
		LoadingDialog loadingDialog = new LoadingDialog();
		// Unlike getTyped, this always shows the dialog.
		loadingDialog.show(((FragmentActivity) tag).getSupportFragmentManager(), "Loading");
		loadingDialog.setMessage(dialogContent);
		addRequest(
				new BytesRequest(Request.Method.GET, url, null, createCallbackSuccessListener(mCallback, true, loadingDialog), createCallbackErrorListener(mCallback, true, loadingDialog))
				, tag);
	}
}
