package com.solretro.yyt.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.solretro.yyt.AppTestRunner;
import com.solretro.yyt.R;
import com.solretro.yyt.login.QuickLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.Accounts;
import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class StartPathTest {

    @Before
    public void freshBackend() {
        Backend.reset();
    }

    /** Starts the launcher activity and returns the intent of the screen it opens after its delay. */
    static Intent launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        return shadowOf(splash).getNextStartedActivity();
    }

    static <T extends Activity> T open(Intent intent, Class<T> type) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void startWithoutLoginOpensQuickLoginWhereACodeSignsInAndIsRemembered() throws Exception {
        final QuickLoginActivity login = open(launch(), QuickLoginActivity.class);
        Button getCode = (Button) login.findViewById(R.id.btn_getcode);
        assertFalse(getCode.isEnabled());
        ((EditText) login.findViewById(R.id.register_et_account)).setText("13712345678");
        getCode.performClick();
        AppTestRunner.waitFor(() -> Accounts.lastCode("13712345678", "login") != null && !getCode.isEnabled());
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.register_et_code)).setText("000000".equals(Accounts.lastCode("13712345678", "login")) ? "111111" : "000000");
        login.findViewById(R.id.btn_login).performClick();
        AppTestRunner.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(UserInfo.mLoginBean);

        ((EditText) login.findViewById(R.id.register_et_code)).setText(Accounts.lastCode("13712345678", "login"));
        login.findViewById(R.id.btn_login).performClick();
        AppTestRunner.waitFor(() -> UserInfo.mLoginBean != null);
        assertEquals("13712345678", UserInfo.mLoginBean.getMobile());
        Intent main = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        // The login is kept: a new start reads it back and goes to the main screen.
        UserInfo.mLoginBean = null;
        UserInfo.initUserInfo(RuntimeEnvironment.getApplication());
        assertNotNull(UserInfo.mLoginBean);
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
    }
}
