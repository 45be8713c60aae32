/*
 * Routes service-grid taps to screens and runs an in-app update flow. dispatchAction records an
 * analytics event under the action tag, then, depending on the action id, opens a web page or
 * calls openModule. openModule maps a short tag to a screen; for an unrecognised tag it may call
 * showForceUpdateDialog. Accepting that dialog binds ForceUpdateService, whose connection callback
 * stores the service in the static updateService, and starts progressRunnable. progressRunnable
 * polls the service's progress every 100 ms and pushes it into the static progressDialog until it
 * reaches 100. All of this state lives in static fields, so a second update flow overwrites the
 * fields of the first.
 */
package com.solretro.yyt.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.KeyEvent;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.belvavia.appfragment.utils.UrlParamUtils;
import com.belvavia.appfragment.utils.dialog.UpdateProgressDialog;
import com.solretro.yyt.base.BaseConstant;
import com.solretro.yyt.base.WebViewActivity;
import com.solretro.yyt.healthservice.checkDisease.checkDiseaseAct.CheckDiseaseAct;
import com.solretro.yyt.healthservice.checkMedic.CheckMedicaAct;
import com.solretro.yyt.healthservice.onLineConsult.AskQuestion;
import com.solretro.yyt.mine.clinicpaidlist.ClinicPaidListActivity;
import com.solretro.yyt.mine.depositpaid.DepositPaidListActivity;
import com.solretro.yyt.mine.hospitalCard.MyHospCard;
import com.solretro.yyt.mine.inLineChat.ChatListAct;
import com.solretro.yyt.mine.mydoctor.MyDoctorActivity;
import com.solretro.yyt.mine.regrecordlist.RegRecordListActivity;
import com.solretro.yyt.service.news.NewsActivity;
import com.solretro.yyt.service.registration.departments.ChooseDepartmentsActivity;
import com.solretro.yyt.service.registration.toRegister.ToRegisterAct;
import com.solretro.yyt.service.reportreading.ReportReadingTipsActivity;
import com.solretro.yyt.utils.ForceUpdateService;

public class ServiceActions {

    /**
     * Created when the class loads, so it posts to the looper of the thread that first uses
     * ServiceActions.
     */
    private static Handler handler = new Handler();
    /**
     * Assigned only when the update is accepted and read by progressRunnable; it stays null until
     * then.
     */
    public static UpdateProgressDialog progressDialog;
    /**
     * Filled by the connection callback once the bound service connects; progressRunnable keeps
     * polling while it is still null.
     */
    public static ForceUpdateService updateService;

    /**
     * Any string beginning with "http" counts, which includes "https" addresses; a null url
     * throws.
     */
    public static boolean isHttpUrl(String url) {
        if (url.startsWith("http")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Action id 1 opens a module when actionStr equals actionTag, and a web page otherwise. Id 2
     * always wraps actionStr in the base web-view URL, and id 3 opens the module named by
     * actionTag. Any other id only records the analytics event.
     */
    public static void dispatchAction(int actionId, String actionStr, String actionTag, Activity act) {

        Intent intent = null;
        MobclickAgent.onEvent(act, actionTag);
        switch (actionId) {
            case 1:
                // When actionStr repeats the tag, it is treated as a module tag rather than a page
                // address.
                if (actionStr.equals(actionTag)) {
                    openModule(act, actionTag);
                    return;
                }
                // Full http(s) addresses pass through unchanged. Anything else is encoded and
                // appended to baseWebViewUrl, so a relative path such as a/b becomes
                // baseWebViewUrl followed by the encoded form of a/b.
                if (isHttpUrl(actionStr)) {
                    intent = new Intent(act, WebViewActivity.class);
                } else {
                    intent = new Intent(act, WebViewActivity.class);
                    actionStr = BaseConstant.baseWebViewUrl + UrlParamUtils.encode(actionStr);
                }
                // Both branches pass the final address under the myurl extra.
                act.startActivity(intent.putExtra("myurl", actionStr));
                break;
            case 2:
                intent = new Intent(act, WebViewActivity.class);
                actionStr = BaseConstant.baseWebViewUrl + UrlParamUtils.encode(actionStr);
                act.startActivity(intent.putExtra("myurl", actionStr));
                break;
            case 3:
                openModule(act, actionTag);
                break;
            default:
                break;
        }
    }

    public static void showForceUpdateDialog(final Activity act) {
        AlertDialog.Builder builder = new AlertDialog.Builder(act);
        builder.setTitle("提示");
        builder.setMessage("该功能需要升级最新版本，是否确定立即更新?");
        // Consuming the Back key here, together with setCancelable(false), means the dialog closes
        // only through one of its two buttons.
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        builder.setCancelable(false);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Toast.makeText(act, "已经开始下载", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(act, ForceUpdateService.class);
                intent.putExtra("myurl", "我要下载");
                // BIND_AUTO_CREATE starts the service if needed. updateService is set later, in
                // the connection callback, so polling has to tolerate a null service at first.
                act.bindService(intent, connection, Context.BIND_AUTO_CREATE);
                // Polling starts before progressDialog is assigned on the next line, which is why
                // progressRunnable checks progressDialog for null before it sets progress.
                new Thread(progressRunnable).start();
                progressDialog = new UpdateProgressDialog(act);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dlg = builder.create();
        dlg.show();
    }

    /**
     * Bridges the asynchronous bind: onServiceConnected unwraps the binder into the service
     * instance that progressRunnable reads.
     */
    static ServiceConnection connection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            //服务断开时调用
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            //服务开启时调用
            updateService = ((ForceUpdateService.ServiceBinder) binder).getService();
        }
    };

    /**
     * Reschedules itself every 100 ms through the handler until the service reports progress of at
     * least 100, then dismisses the dialog and stops. For example, a reported 42 is shown and
     * another check is queued, while 100 ends the loop.
     */
    static Runnable progressRunnable = new Runnable() {

        @Override
        public void run() {
            if (updateService != null) {
                if (updateService.getProgress() >= 100) {
                    progressDialog.dismiss();
                    return;
                } else {
                    if (progressDialog != null) {
                        progressDialog.setProgress(updateService.getProgress());
                    }
                }
            }
            handler.postDelayed(progressRunnable, 100);
        }
    };

    /**
     * Each recognised tag selects one target screen. The two asset pages share the about-us web
     * view and differ only in the bundled HTML file and title.
     */
    public static void openModule(Activity act, String actionTag) {

        Intent intent = null;

        if (actionTag.equals("ylkx")) {
            Bundle bundle = new Bundle();
            bundle.putString("url", "file:///android_asset/page1.html");
            bundle.putString("title", "医疗快线");
            intent = new Intent(act, com.solretro.yyt.mine.setting.aboutUs.webview.WebViewActivity.class).putExtras(bundle);

        } else if (actionTag.equals("chxf")) {
            Bundle bundle = new Bundle();
            bundle.putString("url", "file:///android_asset/page2.html");
            bundle.putString("title", "产后修复");
            intent = new Intent(act, com.solretro.yyt.mine.setting.aboutUs.webview.WebViewActivity.class).putExtras(bundle);

        } else if (actionTag.equals("bgjd")) {
            // Some tags record a second, named analytics event on top of any the caller has
            // already logged.
            MobclickAgent.onEvent(act, "checkRepot");
            intent = new Intent(act, ReportReadingTipsActivity.class);

        } else if (actionTag.equals("ksgh")) {
            intent = new Intent(act, ChooseDepartmentsActivity.class);

        } else if (actionTag.equals("qwz")) {
            intent = new Intent(act, AskQuestion.class);

        } else if (actionTag.equals("xyy")) {
            intent = new Intent(act, CheckMedicaAct.class);

        } else if (actionTag.equals("jbbk")) {
            intent = new Intent(act, CheckDiseaseAct.class);

        } else if (actionTag.equals("jzkgl")) {
            MobclickAgent.onEvent(act, "MedicalCardManagement");
            intent = new Intent(act, MyHospCard.class).putExtras(new Bundle());

        } else if (actionTag.equals("wdys")) {
            MobclickAgent.onEvent(act, "https://service.example/yyt/register/getMyDoctors?");
            intent = new Intent(act, MyDoctorActivity.class);

        } else if (actionTag.equals("zxzx")) {
            intent = new Intent(act, ChatListAct.class);

        } else if (actionTag.equals("ghjl")) {
            MobclickAgent.onEvent(act, "registerRecode");
            intent = new Intent(act, RegRecordListActivity.class);

        } else if (actionTag.equals("jfjl")) {
            MobclickAgent.onEvent(act, "payRecode");
            intent = new Intent(act, ClinicPaidListActivity.class);

        } else if (actionTag.equals("zyyjbjzl")) {
            intent = new Intent(act, DepositPaidListActivity.class).putExtras(new Bundle());

        } else if (actionTag.equals("yjgh")) {
            intent = new Intent(act, ToRegisterAct.class);

        } else if(actionTag.equals("jkzx")){
            intent = new Intent(act, NewsActivity.class);
        }else {
            // unknown module: offer an update when one is available
            if (BaseConstant.updateurl != null && !BaseConstant.updateurl.equals("")) {
               showForceUpdateDialog(act);
            }
            return;
        }
        act.startActivity(intent);
    }


}
