/*
 * On any broadcast this receiver gets, it creates a WeChat API instance and registers the app ID
 * with WeChat.
 */
package com.solretro.yyt.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {  
	  	final IWXAPI api;
	    api = WXAPIFactory.createWXAPI(context, null);
	    // 将该app注册到微信
	    api.registerApp("YOUR_WECHAT_APP_ID");
	}
}
