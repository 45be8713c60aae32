/*
 * Receives WeChat SDK callbacks in an activity that shows the pay_result layout, and turns a
 * payment response into app events. onCreate and onNewIntent both hand the current intent to
 * wxApi, which calls back onResp. For a payment response, onResp posts an EventBus event on
 * success or failure and toasts on success or cancel. It then broadcasts the message inside the
 * app and closes the activity.
 */
package com.solretro.yyt.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.belvavia.appfragment.utils.ToastUtils;
import com.solretro.yyt.R;
import com.solretro.yyt.thirdcode.model.PayFailEvent;
import com.solretro.yyt.thirdcode.model.PaySuccessEvent;

import de.greenrobot.event.EventBus;

/**
 * 微信支付结果接收Activity.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);

        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the newest launch before that launch is
        // handled.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        String message = "";
        // 5: 微信支付结果
        if (resp.getType() == 5) {
            // errCode 0, -1 and -2 set the success, failure and cancel messages. Any other code
            // leaves message empty, but the result is still broadcast and the activity still
            // finishes.
            switch (resp.errCode) {
                case 0:
                    message = "微信支付成功";
                    EventBus.getDefault().post(new PaySuccessEvent());
                    ToastUtils.showShortToast(this, message);
                    break;
                case -1:
                    message = "微信支付失败";
                    // On failure a PayFailEvent is posted and no toast is shown.
                    EventBus.getDefault().post(new PayFailEvent());
                    break;
                case -2:
                    message = " 支付取消";
                    ToastUtils.showShortToast(this, message);
                    break;
                default:
                    break;
            }
            //通过广播发送支付结果
            Intent intent = new Intent("WX_BROAD_ACTION");
            // Setting the package limits delivery of the broadcast to receivers in this app.
            intent.setPackage(getPackageName());
            intent.putExtra("wxbroadcast", message);
            sendBroadcast(intent);
            // The activity closes only after a payment response; other response types leave it
            // open.
            finish();
        }
    }
}
