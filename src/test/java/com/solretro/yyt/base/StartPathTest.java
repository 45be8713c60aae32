/*
 * Drives the app's start-up and sign-in paths under Robolectric. It covers the splash screen's
 * delayed hand-off, quick login by SMS code, the send-code button's sixty-second countdown,
 * password reset followed by password login, the start-up ad that the main screen shows once, and
 * the WeChat pay reply screen. The static UserInfo.mLoginBean is shared by every test and the app,
 * so the @Before method clears it and each test starts signed out. launch() is reused to learn
 * where the splash screen goes. The backend's Accounts class is read directly for issued codes and
 * stored passwords, and AppTestRunner.waitFor polls until asynchronous answers have landed.
 */
package com.solretro.yyt.base;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.solretro.yyt.AppTestRunner;
import com.belvavia.appfragment.utils.PrefUtils;
import com.solretro.yyt.R;
import com.solretro.yyt.base.advertisement.AdvertiseBean;
import com.solretro.yyt.base.advertisement.AdvertisementActivity;
import com.solretro.yyt.login.LoginActivity;
import com.solretro.yyt.login.QuickLoginActivity;
import com.solretro.yyt.login.forgetpaw.ImportPhoneActivity;
import com.solretro.yyt.login.forgetpaw.importcode.password.PassWordActivity;
import com.solretro.yyt.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.StandInWXAPI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Collections;

import backend.Accounts;

import static com.solretro.yyt.Screens.open;
import static com.solretro.yyt.Screens.signedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class StartPathTest {

    @Before
    public void freshBackend() {
        // Without this, a login set by an earlier test would survive in the static field, and
        // launch() would route to the main screen instead of a login screen.
        UserInfo.mLoginBean = null;
    }

    /** Starts the launcher activity and returns the intent of the screen it opens after its delay. */
    static Intent launch() {
        // Resolving the package's launch intent makes the splash start with the same action and
        // categories a home-screen tap would give it.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // Idling the main looper for 1100 ms runs the splash screen's delayed start; with less
        // than its delay, getNextStartedActivity would still return null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // Only the intent is returned and its target is not started, so callers can either open it
        // or just check its component.
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void startWithoutLoginOpensQuickLoginWhereACodeSignsInAndIsRemembered() throws Exception {
        // Signed out, the splash is expected to lead to quick login, and open builds that screen
        // from the intent.
        final QuickLoginActivity login = open(launch(), QuickLoginActivity.class);
        Button getCode = (Button) login.findViewById(R.id.btn_getcode);
        // The button starts disabled because the number field is empty.
        assertFalse(getCode.isEnabled());
        ((EditText) login.findViewById(R.id.register_et_account)).setText("13712345678");
        getCode.performClick();
        // The code request is answered asynchronously, so the test waits both for the backend to
        // record a "login" code for the number and for the button to enter its countdown.
        AppTestRunner.waitFor(() -> Accounts.lastCode("13712345678", "login") != null && !getCode.isEnabled());
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.register_et_code)).setText("000000".equals(Accounts.lastCode("13712345678", "login")) ? "111111" : "000000");
        login.findViewById(R.id.btn_login).performClick();
        AppTestRunner.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected code must leave the static login unset.
        assertNull(UserInfo.mLoginBean);

        ((EditText) login.findViewById(R.id.register_et_code)).setText(Accounts.lastCode("13712345678", "login"));
        login.findViewById(R.id.btn_login).performClick();
        AppTestRunner.waitFor(() -> UserInfo.mLoginBean != null);
        assertEquals("13712345678", UserInfo.mLoginBean.getMobile());
        // A successful sign-in starts MainActivity, which is checked by class name.
        Intent main = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        // The login is kept: a new start reads it back and goes to the main screen.
        UserInfo.mLoginBean = null;
        // initUserInfo refills mLoginBean from what sign-in saved, so a non-null value here shows
        // the login outlived the cleared static field.
        UserInfo.initUserInfo(RuntimeEnvironment.getApplication());
        assertNotNull(UserInfo.mLoginBean);
        // The same launch() that led to quick login now leads to MainActivity, because a login is
        // present.
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void anEmptyNumberCannotAskForACodeAndTheSendButtonCountsDownSixtySeconds() throws Exception {
        // The screen is built directly, without the splash, because only its button rules are
        // tested.
        QuickLoginActivity login = Robolectric.buildActivity(QuickLoginActivity.class).setup().get();
        Button getCode = (Button) login.findViewById(R.id.btn_getcode);
        EditText account = (EditText) login.findViewById(R.id.register_et_account);
        // Ten digits are one short of a mobile number, so the button stays disabled.
        account.setText("1371234567");
        assertFalse(getCode.isEnabled());
        account.setText("");
        // performClick reaches the click listener even on a disabled button, so this checks the
        // listener's own empty-number toast.
        getCode.performClick();
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.register_et_code)).setText("123456");
        // A code without a number is not enough to enable login.
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());

        account.setText("13712345678");
        assertTrue(getCode.isEnabled());
        getCode.performClick();
        AppTestRunner.waitFor(() -> !getCode.isEnabled());
        // At 30 simulated seconds the label shows the seconds left. The pattern [23]\d accepts 20
        // to 39, which allows a tick of drift either side of 30.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(getCode.getText().toString().matches("[23]\\d 秒"));
        assertFalse(getCode.isEnabled());
        // 30 + 31 = 61 s passes the sixty-second countdown, so the label returns to its send text
        // and the button is enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("发送验证码", getCode.getText().toString());
        assertTrue(getCode.isEnabled());
    }

    @Test
    public void aForgottenPasswordIsSetAgainByCodeAndThenSignsInOnTheLoginScreen() throws Exception {
        // The forgot-password flow starts here by entering the number.
        ImportPhoneActivity phone = Robolectric.buildActivity(ImportPhoneActivity.class).setup().get();
        ((EditText) phone.findViewById(R.id.et_account)).setText("13900139000");
        phone.findViewById(R.id.btn_next).performClick();
        // The code request is asynchronous. peekNextStartedActivity leaves the intent queued so
        // that getNextStartedActivity can take it on the next line.
        AppTestRunner.waitFor(() -> shadowOf(phone).peekNextStartedActivity() != null);
        PassWordActivity password = open(shadowOf(phone).getNextStartedActivity(), PassWordActivity.class);
        // Codes are kept per purpose, and a reset uses "forgetpwd" rather than "login".
        String code = Accounts.lastCode("13900139000", "forgetpwd");

        ((EditText) password.findViewById(R.id.register_et_code)).setText(code);
        ((EditText) password.findViewById(R.id.et_paw)).setText("new123");
        ((EditText) password.findViewById(R.id.et_paw_again)).setText("new1234");
        password.findViewById(R.id.btn_next).performClick();
        // The mismatch is rejected at once with a toast and needs no wait.
        assertEquals("二个密码不致", ShadowToast.getTextOfLatestToast());
        ((EditText) password.findViewById(R.id.et_paw_again)).setText("new123");
        password.findViewById(R.id.btn_next).performClick();
        // The screen finishes only after the backend accepts the reset, and the new password is
        // then stored under "passWord".
        AppTestRunner.waitFor(() -> password.isFinishing());
        assertEquals("new123", Accounts.users.get("13900139000").get("passWord"));
        LoginActivity login = open(shadowOf(password).getNextStartedActivity(), LoginActivity.class);
        // The phone number is handed on to the login screen, which prefills its account field.
        assertEquals("13900139000", ((EditText) login.findViewById(R.id.et_id)).getText().toString());

        ((EditText) login.findViewById(R.id.et_paw)).setText("pass6789");
        login.findViewById(R.id.btn_login).performClick();
        // A password other than the one just set must fail with the account-or-password toast.
        AppTestRunner.waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) login.findViewById(R.id.et_paw)).setText("new123");
        login.findViewById(R.id.btn_login).performClick();
        AppTestRunner.waitFor(() -> UserInfo.mLoginBean != null);
        // u100002 is the id the backend holds for this number.
        assertEquals("u100002", UserInfo.mLoginBean.getUserId());
        // The login stored under "mLoginBean" must not carry the password text.
        assertFalse(PrefUtils.getString(login, "mLoginBean").contains("new123"));
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aSignedInStartFetchesTheAdWhichTheMainScreenShowsOnceAndWhichReturnsToIt() throws Exception {
        // The test starts signed in, so the splash routes to the main screen and also fetches the
        // start-up ad.
        signedIn("13800138000", System.currentTimeMillis());
        Intent start = launch();
        // The ad fetch is complete once the picture name appears under "picturename". Only then
        // are the banner bean and the downloaded file checked.
        AppTestRunner.waitFor(() -> "ad301".equals(PrefUtils.getString(RuntimeEnvironment.getApplication(), "picturename")));
        assertEquals("images/banner/start_flu.jpg", PrefUtils.getObject(RuntimeEnvironment.getApplication(), "bannerBean",
                AdvertiseBean.class).getQuanpingbanner().get(0).getLogoUrl());
        // The picture is saved under the app path with its name plus ".jpg", and it must not be
        // empty.
        assertTrue(new File(BaseConstant.getAppPath() + "ad301.jpg").length() > 0);

        assertEquals(MainActivity.class.getName(), start.getComponent().getClassName());
        // The main screen is built from the splash's own intent, and on setup it starts the ad
        // screen.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, start).setup();
        Intent showAd = shadowOf(main.get()).getNextStartedActivity();
        AdvertisementActivity ad = open(showAd, AdvertisementActivity.class);
        // The placeholder gives way to the downloaded picture.
        AppTestRunner.waitFor(() -> !(((ImageView) ad.findViewById(R.id.image)).getDrawable() instanceof BitmapDrawable));
        // Without any tap, the ad screen finishes after its countdown and starts the main screen
        // again.
        AppTestRunner.waitFor(() -> ad.isFinishing());
        Intent back = shadowOf(ad).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // MainActivity is singleTask: the open one takes the intent, and does not show the ad again.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, ad.getPackageManager().getActivityInfo(back.getComponent(), 0).launchMode);
        // newIntent delivers back to the open main screen, as singleTask would. No further started
        // activity means the ad is not shown a second time.
        main.newIntent(back);
        assertNull(shadowOf(main.get()).getNextStartedActivity());

        // The skip button returns at once.
        AdvertisementActivity skipped = Robolectric.buildActivity(AdvertisementActivity.class, showAd).setup().get();
        skipped.findViewById(R.id.daoshu).performClick();
        assertTrue(skipped.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(skipped).getNextStartedActivity().getComponent().getClassName());

        // Left by back during the countdown, it opens nothing afterwards.
        ActivityController<AdvertisementActivity> left = Robolectric.buildActivity(AdvertisementActivity.class, showAd).setup();
        // The screen is destroyed mid-countdown. Thread.sleep waits in real time rather than
        // idling the looper, so a countdown on its own clock has 3.5 s to fire, and nothing may
        // start.
        left.pause().stop().destroy();
        Thread.sleep(3500);
        assertNull(shadowOf(left.get()).getNextStartedActivity());
    }

    @Test
    public void weChatsPayRepliesShowTheirResultAndCloseAndItsRefreshRegistersTheApp() {
        // Clears what the WeChat API class has recorded, so the registeredApps check below sees
        // only this test's registration.
        StandInWXAPI.reset();
        for (Object[] reply : new Object[][]{{0, "微信支付成功"}, {-2, " 支付取消"}}) {
            // Each pair is an error code and its expected text: 0 gives the success text and -2
            // the cancel text. The screen must toast that text, broadcast it under "wxbroadcast"
            // and finish.
            Intent intent = new Intent().putExtra(StandInWXAPI.COMMAND_TYPE, 5).putExtra(StandInWXAPI.ERR_CODE, (int) reply[0]);
            WXPayEntryActivity pay = Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get();
            assertEquals(reply[1], ShadowToast.getTextOfLatestToast());
            assertEquals(reply[1], shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getStringExtra("wxbroadcast"));
            assertTrue(pay.isFinishing());
            // Clearing the broadcasts keeps index 0 pointing at the next reply's broadcast.
            shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
        }
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        // Idling delivers the refresh broadcast to its receiver, which registers the app id.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("YOUR_WECHAT_APP_ID"), StandInWXAPI.registeredApps);
    }
}
