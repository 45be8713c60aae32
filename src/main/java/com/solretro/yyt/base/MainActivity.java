/*
 * Hosts the app's four-page main screen: a ViewPager holding service, health, message and mine
 * fragments, driven by bottom tabs whose highlight follows onPageSelected. onCreate registers with
 * EventBus, builds the pages, creates presenters for version info, update checks and messages, may
 * open a full-screen advertisement, honours an "id" extra to jump to messages or chat, and asks
 * for one high-accuracy location that is saved into UserInfo. Each onResume repeats the version,
 * update and message requests and checks how old the login is. An update result leads either to an
 * optional download dialog or to a forced update that binds ForceUpdateService and polls its
 * progress into a dialog. EventBus events for scan results, profile changes, logout and page jumps
 * are handled on the main thread.
 */
package com.solretro.yyt.base;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.umeng.analytics.MobclickAgent;
import com.belvavia.appfragment.thirdcode.volley.StringResponseListener;
import com.belvavia.appfragment.utils.AppVersionUtils;
import com.belvavia.appfragment.utils.BitmapUtils;
import com.belvavia.appfragment.utils.NotificationUtils;
import com.belvavia.appfragment.utils.PrefUtils;
import com.belvavia.appfragment.utils.DateUtils;
import com.belvavia.appfragment.utils.adapter.TabFragmentAdapter;
import com.belvavia.appfragment.utils.dialog.UpdateProgressDialog;
import com.solretro.yyt.R;
import com.solretro.yyt.base.advertisement.AdvertiseBean;
import com.solretro.yyt.base.advertisement.AdvertisementActivity;
import com.solretro.yyt.healthservice.HealthServiceFragment;
import com.solretro.yyt.login.QuickLoginActivity;
import com.solretro.yyt.message.MessageBean;
import com.solretro.yyt.message.MessageFragment;
import com.solretro.yyt.message.MessagePresenter;
import com.solretro.yyt.message.MessageView;
import com.solretro.yyt.mine.MineFragment;
import com.solretro.yyt.mine.inLineChat.ChatListAct;
import com.solretro.yyt.mine.setting.UpdateBean;
import com.solretro.yyt.mine.setting.UpdateManger;
import com.solretro.yyt.mine.setting.UpdatePresenter;
import com.solretro.yyt.mine.setting.VersionInfoPresenter;
import com.solretro.yyt.mine.setting.UpdateView;
import com.solretro.yyt.service.ServiceFragment;
import com.solretro.yyt.thirdcode.model.GoToMessageEvent;
import com.solretro.yyt.thirdcode.model.LogoutEvent;
import com.solretro.yyt.thirdcode.model.GoToHealthEvent;
import com.solretro.yyt.thirdcode.model.ScanResultEvent;
import com.solretro.yyt.thirdcode.model.UserInfoEvents;
import com.solretro.yyt.utils.ForceUpdateService;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Acts as the listener for page changes, location results, string responses, message results and
 * update results, so presenters created with this activity report back through the callbacks
 * below.
 */
public class MainActivity extends BaseActivity implements ViewPager.OnPageChangeListener, AMapLocationListener, StringResponseListener, MessageView, UpdateView {
    /**
     * Created in onCreate and asked for version info for the logged-in user on every onResume;
     * onDestroy detaches it and sets it to null, which the null check in onResume relies on.
     */
    private VersionInfoPresenter mUpdate;
    /**
     * Latch for getUpdateSuccess: once set, later update results on this activity instance are
     * ignored, so repeated resumes do not stack dialogs.
     */
    private boolean updateSuccess;//版本更新成功
    /**
     * Download address taken from the update bean; showdialog passes it to UpdateManger under the
     * "url" key.
     */
    private String updateurl;//要更新的地址
    private ViewPager viewPager = null;
    /**
     * Page order is fixed by initViewpager: 0 service, 1 health, 2 message, 3 mine. The
     * setCurrentItem calls and the message callbacks index into this order.
     */
    private ArrayList<Fragment> list = new ArrayList<Fragment>();
    private UpdatePresenter newUpdate;
    public ForceUpdateService updateService;
    /**
     * Created only when the forced-update dialog is confirmed; the polling runnable reads it.
     */
    private UpdateProgressDialog mdialog;
    /**
     * Set by the first back press and cleared by a timer 2 seconds later; a second press while it
     * is set closes the activity.
     */
    private boolean isExit = false;
    private MineFragment mineFragment;
    /**
     * Created when the activity object is constructed, so it posts to that thread's looper.
     */
    private Handler handler = new Handler();
    /**
     * Progress poller for the forced update: the first run starts on a new Thread from
     * showForcedialog, and after that it re-posts itself through handler every 100 ms until the
     * bound service reports at least 100.
     */
    private Runnable run = new Runnable() {
        @Override
        public void run() {
            if (updateService != null) {
                // The bar is dismissed and polling stops once the service reports 100 or more;
                // until the service is bound, updateService is null and the loop just keeps polling.
                if (updateService.getProgress() >= 100) {
                    mdialog.dismiss();
                    return;
                } else {
                    if (mdialog != null)
                        mdialog.setProgress(updateService.getProgress());
                }
            }
            // Reached while the service is unbound or progress is below 100; for example, a
            // download that takes 5 seconds is checked about 50 times.
            handler.postDelayed(run, 100);
        }
    };
    private MessagePresenter mMessagePresenter;
    private ImageView redPoint;
    private RelativeLayout homeTab;
    private RelativeLayout mineTab;
    private RelativeLayout rlMessage;
    private RelativeLayout rlHealth;

    // 在收到地址信息后执行操作
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventBus(ScanResultEvent event) {
        String myurl = event.getText();
        // Only full http, https or ftp addresses open in WebViewActivity; any other scanned text
        // shows a toast.
        if (isValid(myurl)) {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("myurl", myurl);
            startActivity(intent);
        } else {
            Toast.makeText(getApplicationContext(), "不是有效的二维码", Toast.LENGTH_SHORT).show();
        }
    }

    private int updateCounter = 1;

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventBus(UserInfoEvents.InfoChanged ins) {
        if (mineFragment != null) {
            // A UserInfoEvents.InfoChanged event only refreshes the mine page, and only after initViewpager
            // has created it.
            mineFragment.refreshUserInfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventBus(UserInfoEvents.AvatarChanged ins) {
        if (mineFragment != null) {
            // Reloads the avatar into the mine page's head image using the logged-in user's id,
            // with the default portrait drawable passed as the fallback.
            BitmapUtils
                    .loadImageIntoView(this, mineFragment.headImage, UserInfo.mLoginBean.getUserId(), R.drawable.img_touxiang_default);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventBus(LogoutEvent event) {
        // A LogoutEvent closes this activity.
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventBus(GoToHealthEvent event) {
        // The switch to page 1 (health) runs 50 ms later on a new Handler instead of inside the
        // event method.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                viewPager.setCurrentItem(1);
            }
        }, 50);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventBus(GoToMessageEvent event) {
        // The same delayed switch, to page 2 (message).
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                viewPager.setCurrentItem(2);
            }
        }, 50);
    }

    /**
     * Needs setContentView to have run first. It ends by calling initViewpager, so mineFragment is
     * set once this returns.
     */
    public void initBottomView() {
        redPoint = (ImageView) findViewById(R.id.red_point);
        redPoint.setOnClickListener(this);
        homeTab = (RelativeLayout) findViewById(R.id.home);
        homeTab.setOnClickListener(this);
        rlMessage = (RelativeLayout) findViewById(R.id.message);
        rlMessage.setOnClickListener(this);
        mineTab = (RelativeLayout) findViewById(R.id.mine);
        mineTab.setOnClickListener(this);
        rlHealth = (RelativeLayout) findViewById(R.id.health);
        rlHealth.setOnClickListener(this);
        viewPager = (ViewPager) findViewById(R.id.vpager);
        viewPager.setOnPageChangeListener(this);
        initViewpager();
    }

    private int oldPostion = 0;

    /**
     * Maps a page index to a tab highlight; an index outside 0 to 3 leaves every tab as it was.
     */
    private void selsectTab(int position) {
        switch (position) {
            case 0:
                selsectHome();
                break;
            case 1:
                selectHealth();
                break;
            case 2:
                selsectMsg();
                break;
            case 3:
                selsectMine();
                break;
        }
    }

    /**
     * Each of the four select methods marks exactly one tab as selected and clears the other
     * three.
     */
    private void selectHealth() {
        rlHealth.setSelected(true);
        homeTab.setSelected(false);
        rlMessage.setSelected(false);
        mineTab.setSelected(false);
    }

    private void selsectHome() {
        homeTab.setSelected(true);
        rlHealth.setSelected(false);
        rlMessage.setSelected(false);
        mineTab.setSelected(false);
    }

    private void selsectMsg() {
        rlMessage.setSelected(true);
        rlHealth.setSelected(false);
        homeTab.setSelected(false);
        mineTab.setSelected(false);
    }

    private void selsectMine() {
        homeTab.setSelected(false);
        rlHealth.setSelected(false);
        rlMessage.setSelected(false);
        mineTab.setSelected(true);
    }

    /**
     * 初始化viewpager
     */
    private void initViewpager() {
        // The order of these adds defines the page indices used everywhere else in this class.
        Fragment homeFragment = new ServiceFragment();
        Fragment healthFragment = new HealthServiceFragment();
        Fragment messageFragment = new MessageFragment();
        mineFragment = new MineFragment();
        list.add(homeFragment);
        list.add(healthFragment);
        list.add(messageFragment);
        list.add(mineFragment);
        TabFragmentAdapter adapter = new TabFragmentAdapter(getSupportFragmentManager(), list);
        viewPager.setAdapter(adapter);
        Log.d("MainActivity", "s1");
        viewPager.setCurrentItem(0);
        // With four pages and a limit of 3, every page stays within range of the current one, so
        // the pager keeps all four fragments alive while pages change.
        viewPager.setOffscreenPageLimit(3);
        // Highlights the home tab to match the first page.
        selsectTab(0);
    }

    @Override
    @TargetApi(16)
    protected void onResume() {
        super.onResume();
        // All three requests below need a logged-in user. The presenter null checks also cover a
        // resume after onDestroy has cleared mUpdate.
        if (mUpdate != null && UserInfo.mLoginBean != null) {
            mUpdate.loadVersionInfo(UserInfo.mLoginBean.getUserId());
        }
        if (newUpdate != null && UserInfo.mLoginBean != null) {
            newUpdate.checkUpdate();
        }
        // A login time of 0 skips the age check. Otherwise, more than 30 days since login brings
        // up a dialog that can only log out.
        if (UserInfo.mLoginBean != null && UserInfo.mLoginBean.getLoginTime() != 0) {
            if (DateUtils.isOverDays(UserInfo.mLoginBean.getLoginTime(), System.currentTimeMillis(), 30)) {
                showOutDateDialog();
            }
        }

        if (UserInfo.mLoginBean != null) {
            // Repeats the message request from onCreate so counts refresh whenever the screen
            // returns to the front.
            mMessagePresenter.getMessage(UserInfo.mLoginBean.getUserId(), "1", "10");
        }
    }

    public static boolean isValid(String uri) {
        String pattern =
                "^(https?|ftp)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]";
        Pattern p = Pattern.compile(pattern);
        java.util.regex.Matcher m = p.matcher(uri);
        return m.matches();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so this destroyed activity gets no further
        // events.
        EventBus.getDefault().unregister(this);
        if (mUpdate != null) {
            mUpdate.detachView();
            mUpdate = null;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Runs for swipes and for setCurrentItem calls alike, which keeps the tab highlight in
        // step however the page changes.
        selsectTab(position);
        oldPostion = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    // 显示提示框,更新
    public void showdialog(final String androidVersion) {
        // Skips the dialog when the user has already chosen "never remind" for this exact version.
        // For example, a stored "35" hides the prompt for version 35, but version 36 shows it
        // again.
        String showVersion = UserInfo.getShowUpdateDialog(this);
        if (!TextUtils.isEmpty(showVersion)) {
            if (showVersion.equals(androidVersion)) {
                return;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("发现新版本，是否确定立即更新?");
        builder.setPositiveButton("马上更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Toast.makeText(getApplicationContext(), "已经开始下载", Toast.LENGTH_LONG).show();
                // The optional update is downloaded by the UpdateManger service, using the address
                // saved in updateurl.
                Intent it = new Intent(MainActivity.this, UpdateManger.class);
                Bundle bb = new Bundle();
                bb.putString("url", updateurl);
                it.putExtras(bb);
                startService(it);//启动更新下载服务
            }
        });
        builder.setNegativeButton("不再提示", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Stores this version so the check at the top of showdialog suppresses later
                // prompts for it.
                UserInfo.setShowUpdateDialog(MainActivity.this, androidVersion);
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    // 显示强制更新Dialog
    public void showForcedialog() {
        // The back key is swallowed and the dialog cannot be cancelled, so the only ways out are
        // downloading or closing the activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("使用APP功能,需要升级到最新版本,是否现在升级??");
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent arg2) {
                // Returning true consumes the back key; any other key is left to the default
                // handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                    //默认返回 false
                }
            }
        });
        builder.setCancelable(false);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Toast.makeText(getApplicationContext(), "已经开始下载", Toast.LENGTH_LONG).show();
                // The extra holds fixed text. getUpdateSuccess stores the real download address in
                // BaseConstant.updateurl before this dialog is shown.
                Intent i = new Intent(getApplicationContext(), ForceUpdateService.class);
                i.putExtra("myurl", "我要下载");
                getApplicationContext().bindService(i, conn, Context.BIND_AUTO_CREATE);
                // Polling starts before mdialog exists; run checks mdialog for null before setting
                // progress.
                new Thread(run).start();
                mdialog = new UpdateProgressDialog(MainActivity.this);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        builder.create().show();
    }

    /**
     * updateService is set only while the service is bound. The polling runnable treats null as still
     * waiting.
     */
    ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Casts the binder to ForceUpdateService.ServiceBinder to reach the service that the
            // poller reads progress from.
            updateService = ((ForceUpdateService.ServiceBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            updateService = null;
        }
    };

    // 双击退出程序
    private void exitBy2Click() {
        if (!isExit) {
            isExit = true;
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            Timer tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                }
            }, 2000);
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here; the activity only closes on the second press within the
        // 2-second window.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Registered before any view or presenter is built, and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        initBottomView();
        mUpdate = new VersionInfoPresenter(this, this);
        newUpdate = new UpdatePresenter(this, this);
        mMessagePresenter = new MessagePresenter(this, this);
        if (UserInfo.mLoginBean != null) {
            mMessagePresenter.getMessage(UserInfo.mLoginBean.getUserId(), "1", "10");
        }
        // Opens the advertisement activity on top of this one when a cached ad image and banner
        // data are present.
        showAdvertise(true);
        // A missing extras bundle or a missing "id" throws here, and the empty catch swallows it,
        // so a normal launch simply skips both checks.
        try {
            Bundle bundle = getIntent().getExtras();
            // "ismessage" opens the message page (index 2) after a 50 ms delay.
            if (bundle.getString("id").equals("ismessage")) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        viewPager.setCurrentItem(2);
                    }
                }, 50);
            }
            // A separate check, not an else: "chat" opens the chat list after a 50 ms delay.
            if (bundle.getString("id").equals("chat")) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(getApplicationContext(), ChatListAct.class));
                    }
                }, 50);
            }
        } catch (Exception e) {
        }
        initLocation();
    }

    public AMapLocationClientOption mLocationOption = null;
    private AMapLocationClient mlocationClient = null;

    /**
     * Creates the client, sets it to high-accuracy mode and asks for a single fix rather than
     * continuous updates; the result arrives in onLocationChanged.
     */
    private void initLocation() {
        mlocationClient = new AMapLocationClient(this);
        mLocationOption = new AMapLocationClientOption();
        mlocationClient.setLocationListener(this);
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setOnceLocation(true);
        //给定位客户端对象设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        //启动定位
        mlocationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // Only error code 0 is taken as a valid fix; its latitude and longitude are then
            // stored through UserInfo. Any other code is only logged.
            if (aMapLocation.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。
                aMapLocation.getLocationType();
                double mLatitude = aMapLocation.getLatitude();//获取纬度
                double mLongitude = aMapLocation.getLongitude();//获取经度
                aMapLocation.getAccuracy();//获取精度信息
                UserInfo.setLatitude(this, mLatitude);
                UserInfo.setLongitude(this, mLongitude);
            } else {
                //定位失败
                Log.e("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // When the activity started with this request code returns RESULT_OK, the user is sent
            // to QuickLoginActivity with CLEAR_TOP and this activity closes.
            case 131183:
                if (resultCode == RESULT_OK) {
                    // 统一跳转到登录界面
                    Intent intent = new Intent();
                    intent.setClass(getApplicationContext(), QuickLoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
                break;
        }
    }

    @Override
    @TargetApi(16)
    public void requestSuccess(String response) {
        // The steps run in a fixed order, and the first failing getString stops all later steps. A
        // missing "msgCount" changes nothing; a missing "svc.androidDownUrl" sets the red point
        // but shows no notification. Any count other than the exact text "0" shows the red point.
        try {
            JSONObject obj = new JSONObject(response);
            String messagecount = obj.getString("msgCount");
            System.out.println(response);
            if (!messagecount.equals("0")) {
                redPoint.setVisibility(View.VISIBLE);
            } else {
                redPoint.setVisibility(View.GONE);
            }
            BaseConstant.updateurl = obj.getString("svc.androidDownUrl");
            try {
                // For msgCount "3", the notification carries 3 and "readcount" is stored as 3. For
                // a non-numeric count such as "abc", parseInt throws and the catch shows the
                // notification and stores 0 instead.
                Notification notification =
                        new Notification.Builder(this).setContentTitle("健康助手APP").setContentText("点击查看")
                                .setSmallIcon(R.drawable.logo).build();
                NotificationUtils.showNotification(notification, this, Integer.parseInt(messagecount));
                PrefUtils.putInt(getApplicationContext(), "readcount", Integer.parseInt(messagecount));
            } catch (Exception we) {
                Notification notification =
                        new Notification.Builder(this).setContentTitle("健康助手APP").setContentText("点击查看")
                                .setSmallIcon(R.drawable.logo).build();
                NotificationUtils.showNotification(notification, this, 0);
                PrefUtils.putInt(getApplicationContext(), "readcount", 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestError(String error) {
    }

    @Override
    public void onClickEvent(View v) {
        // Each tab click only moves the pager; onPageSelected then updates the highlight. Only the
        // mine tab also records "bottomChoice". A click on the red point matches no case and does
        // nothing.
        switch (v.getId()) {
            case R.id.mine:
                PrefUtils.putInt(getApplicationContext(), "bottomChoice", v.getId());
                MobclickAgent.onEvent(this, "mine");
                viewPager.setCurrentItem(3);
                break;
            case R.id.home:
                MobclickAgent.onEvent(this, "service");
                viewPager.setCurrentItem(0);
                break;
            case R.id.message:
                MobclickAgent.onEvent(this, "notice");
                viewPager.setCurrentItem(2);
                break;
            case R.id.health:
                MobclickAgent.onEvent(this, "HealthServices");
                viewPager.setCurrentItem(1);
                break;
        }
    }

    /**
     * 显示广告页面
     */
    public boolean showAdvertise(boolean isLogin) {
        // Returns false and opens nothing unless three things hold: the "picturename" preference
        // is non-empty, the image file exists, and the stored banner data has at least one
        // full-screen banner. Only the first banner is used. For a picture name "ad1", the file
        // checked is getAppPath() + "ad1.jpg".
        if (PrefUtils.getString(getApplicationContext(), "picturename") == null
                || PrefUtils.getString(getApplicationContext(), "picturename").equals("")) {
            return false;
        }
        String path = BaseConstant.getAppPath() + PrefUtils.getString(getApplicationContext(), "picturename")
                + ".jpg";
        File f = new File(path);
        if (!f.exists()) {
            return false;
        }
        AdvertiseBean appBean = PrefUtils.getObject(getApplicationContext(), "bannerBean",
                AdvertiseBean.class);
        if (appBean == null || appBean.getQuanpingbanner() == null || appBean.getQuanpingbanner().size() == 0) {
            return false;
        }
        Intent intent = null;
        // Both branches build the same intent except for "islogin", which is 1 or 0.
        if (isLogin) {
            intent =
                    new Intent(this, AdvertisementActivity.class).putExtra("islogin", 1).putExtra("type",
                            appBean.getQuanpingbanner().get(0).getControllerType()).putExtra("code",
                            appBean.getQuanpingbanner().get(0).getCode()).putExtra("url",
                            appBean.getQuanpingbanner().get(0).getControllerUrl());
        } else {
            intent =
                    new Intent(this, AdvertisementActivity.class).putExtra("islogin", 0).putExtra("type",
                            appBean.getQuanpingbanner().get(0).getControllerType()).putExtra("code",
                            appBean.getQuanpingbanner().get(0).getCode()).putExtra("url",
                            appBean.getQuanpingbanner().get(0).getControllerUrl());
        }
        startActivity(intent);
        return true;
    }

    @Override
    public void getUpdateSuccess(UpdateBean bean) {
        // Only the first result is acted on. The latch is set before parsing, so a failed parse
        // also blocks later results.
        if (updateSuccess) {
            return;
        }
        updateSuccess = true;
        // The server version must be a plain integer, or parseInt throws. For example, server "36"
        // against an installed version code of 35 counts as newer; an equal or lower value does
        // nothing.
        int check = Integer.parseInt(bean.getVersion());
        int codeInt = AppVersionUtils.getVersionCode(getApplicationContext());
        if (check > codeInt) {//发现新版本
            updateurl = bean.getDownload_url();
            // Only the exact text "1" forces the update; any other value leads to the optional
            // dialog.
            if (bean.getIs_force_update().equals("1")) { // 1-强制更新
                BaseConstant.updateurl = updateurl;
                showForcedialog();//显示
            } else {
                // The optional dialog appears only while BaseConstant.isshow is 1. Setting it to 0
                // stops it appearing again until something sets it back to 1.
                if (BaseConstant.isshow == 1) {
                    BaseConstant.isshow = 0;
                    String version = String.valueOf(check);
                    showdialog(version);
                }
            }
        }
    }

    @Override
    public void getUpdateFailed(String message) {

    }

    @Override
    public void getMessageSuccess(MessageBean bean) {
        // The service page is reached by index 0, and the message page is updated only when all
        // four pages exist, at index 2.
        if (list != null && list.size() > 0) {
            if (list.get(0) instanceof ServiceFragment) {
                ((ServiceFragment) list.get(0)).showMessage(bean);
            }
        }
        if (list != null && list.size() > 3) {
            if (list.get(2) instanceof MessageFragment) {
                ((MessageFragment) list.get(2)).getMessageSuccess(bean);
            }
        }
    }

    @Override
    public void getMessageFailed(String message) {
        // Failures fan out to the same two pages in the same way as getMessageSuccess.
        if (list != null && list.size() > 0) {
            if (list.get(0) instanceof ServiceFragment) {
                ((ServiceFragment) list.get(0)).hideMessage(message);
            }
        }
        if (list != null && list.size() > 3) {
            if (list.get(2) instanceof MessageFragment) {
                ((MessageFragment) list.get(2)).getMessageFailed(message);
            }
        }
    }

    /**
     * 账号长时间未登录时提示重新登录
     */
    private void showOutDateDialog() {
        // The dialog cannot be cancelled. Its only button logs the user out through UserInfo and
        // closes this activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("帐号长时间没有登录，请重新登录");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                UserInfo.setLoginOut(MainActivity.this);
                finish();
            }
        });
        builder.setCancelable(false);
        builder.create().show();
    }
}
