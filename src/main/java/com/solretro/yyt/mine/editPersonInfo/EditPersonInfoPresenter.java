/*
 * Sends the profile fields to the server in one request and passes the outcome to the attached
 * view.
 */
package com.solretro.yyt.mine.editPersonInfo;

import android.content.Context;

import com.belvavia.appfragment.thirdcode.volley.StringResponseListener;
import com.belvavia.appfragment.thirdcode.volley.RequestParams;
import com.belvavia.appfragment.thirdcode.volley.base.BasePresenter;

public class EditPersonInfoPresenter extends BasePresenter<StringResponseListener> {

	public EditPersonInfoPresenter(Context context, StringResponseListener view) {
		super(context, view);
	}

	public void saveUserInfo(String userId, String account, String name, String cardType, String cardNo, String address, String inviteCode) {
		RequestParams params = new RequestParams();

		// All seven fields are sent every time, so callers must pass current values even for
		// fields they are not changing.
		params.put("userId", userId);
		params.put("account", account);
		params.put("name", name);
		params.put("cardType", cardType);
		params.put("cardNo", cardNo);
		params.put("address", address);
		params.put("inviteCode", inviteCode);

		// The wrapper forwards to mView only while it is non-null, so a response that arrives
		// after the view has detached is dropped.
		StringResponseListener listener = new StringResponseListener() {
			@Override
			public void requestSuccess(String response) {
				if (mView != null)
					mView.requestSuccess(response);
			}

			@Override
			public void requestError(String error) {
				if (mView != null) {
					mView.requestError(error);
				}
			}
		};
		mVolleyRequest.getWithParamsAndTag(context, "https://app.example/yyt/usercenter/perfectUserInfo", params, "提交中……", listener);
	}

}
