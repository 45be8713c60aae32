package com.solretro.yyt;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solretro.yyt.base.UserInfo;
import com.solretro.yyt.login.QuickLoginActivity;
import com.solretro.yyt.service.choosephotos.PhotoScreensTest.DeviceImages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import backend.Accounts;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's screen command (not one of the tests): opens the screen named by -Dscreen with the
 * extras of -Dextras=name=value,... (a value Class{json} gives an object of that class made from the
 * JSON; without -Dscreen, the launcher activity, following each screen it opens), signing
 * -Daccount=phone in on the quick-login screen first, the device's images being the files of the
 * -Dimages directory; lets it talk to the backend stand-in, then prints its texts and saves a
 * picture of it to target/screen.png.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// The window is a phone's, 1080 by 1920 as the picture: a screen that fits itself on its first layout (the avatar crop) is drawn as it fit.
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ShowScreen {

    @Test
    public void show() throws Exception {
        Intent intent = new Intent();
        // The split takes only commas followed by a name and '=', so a JSON value keeps its own
        // commas: "a=1,b=Foo{\"x\":1,\"y\":2}" gives "a=1" and "b=Foo{\"x\":1,\"y\":2}". With no
        // -Dextras the one empty piece has no '=' and adds nothing.
        for (String pair : System.getProperty("extras", "").split(",(?=[\\w.]+=)")) {
            String value = pair.substring(pair.indexOf('=') + 1);
            // A value of the form Name{...} is turned into an object: the class name runs up to
            // the first '{' and the JSON starts there. The class must implement Serializable, or
            // the cast fails.
            if (value.matches("[\\w.$]+\\{.*")) {
                intent.putExtra(pair.substring(0, pair.indexOf('=')), (Serializable) new Gson().fromJson(
                        value.substring(value.indexOf('{')), Class.forName(value.substring(0, value.indexOf('{')))));
            } else if (pair.contains("=")) {
                intent.putExtra(pair.substring(0, pair.indexOf('=')), value);
            }
        }
        if (!System.getProperty("images", "").isEmpty()) {
            File[] files = new File(System.getProperty("images")).listFiles();
            // Each file becomes one image row whose id counts from 1, with the name of its folder
            // and its path.
            DeviceImages.IMAGES = new String[files.length][];
            for (int i = 0; i < files.length; i++) {
                DeviceImages.IMAGES[i] = new String[]{String.valueOf(i + 1), "1", files[i].getParentFile().getName(), files[i].getPath()};
            }
            Robolectric.setupContentProvider(DeviceImages.class, MediaStore.AUTHORITY);
        }
        String name = System.getProperty("screen", "");
        // Only a named screen is signed in here. When following from the launcher, signing in
        // happens on reaching the quick-login screen in the loop below.
        if (!name.isEmpty() && !System.getProperty("account", "").isEmpty()) {
            signIn(Robolectric.buildActivity(QuickLoginActivity.class).setup().get(), System.getProperty("account"));
        }
        if (name.isEmpty()) {
            intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            name = intent.getComponent().getClassName();
        }
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
        // Screens opened so far, by class: a singleTask screen that is open gets the new intent, as on a device.
        Map<String, ActivityController<? extends Activity>> opened = new HashMap<>();
        Intent next;
        do {
            System.out.println("opened: " + activity.getClass().getName());
            // Thirty rounds advance the main looper by 3 s in all, and also give background
            // threads, such as backend calls, real time to answer.
            for (int i = 0; i < 30; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(100);
            }
            if (activity instanceof QuickLoginActivity && !System.getProperty("account", "").isEmpty()) {
                signIn(activity, System.getProperty("account"));
            }
            next = shadowOf(activity).getNextStartedActivity();
            // Screens are followed only without -Dscreen. A named screen is shown as it opened,
            // and the loop runs once.
            if (next != null && System.getProperty("screen", "").isEmpty()) {
                String nextName = next.getComponent().getClassName();
                if (opened.containsKey(nextName) && activity.getPackageManager().getActivityInfo(next.getComponent(), 0).launchMode
                        == ActivityInfo.LAUNCH_SINGLE_TASK) {
                    activity = opened.get(nextName).newIntent(next).get();
                } else {
                    opened.put(nextName, Robolectric.buildActivity(Class.forName(nextName).asSubclass(Activity.class), next).setup());
                    activity = opened.get(nextName).get();
                }
            }
        } while (next != null && System.getProperty("screen", "").isEmpty());
        // The screen is taken before the tab click, so the printed name is the activity's even if
        // the tab changes its content.
        Class<?> screen = activity.getClass();
        if (!System.getProperty("tab", "").isEmpty()) {
            activity.findViewById(activity.getResources().getIdentifier(System.getProperty("tab"), "id", activity.getPackageName())).performClick();
            for (int i = 0; i < 30; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(100);
            }
        }
        View root = activity.getWindow().getDecorView();
        // 1080 by 1920 is the w360dp-h640dp window at xxhdpi's 3x (360 × 3, 640 × 3), so the
        // picture holds the whole window.
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        // A picture that has just arrived fades in over the draws that follow: draw as time goes on.
        for (int i = 0; i < 5; i++) {
            Screens.layout(root);
            root.draw(new Canvas(bitmap));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // A last layout after the fade-in draws, so the printed texts and the saved picture come
        // from the same state.
        Screens.layout(root);
        System.out.println("screen: " + screen.getName());
        print(root, "");
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: target/screen.png");
    }

    /** Signs the account in on the quick-login screen with the code the backend stand-in sent. */
    private static void signIn(Activity login, String account) throws Exception {
        ((EditText) login.findViewById(R.id.register_et_account)).setText(account);
        login.findViewById(R.id.btn_getcode).performClick();
        AppTestRunner.waitFor(() -> Accounts.lastCode(account, "login") != null);
        ((EditText) login.findViewById(R.id.register_et_code)).setText(Accounts.lastCode(account, "login"));
        login.findViewById(R.id.btn_login).performClick();
        AppTestRunner.waitFor(() -> UserInfo.mLoginBean != null);
    }

    private static void print(View view, String indent) {
        // Views that are INVISIBLE or GONE are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out. Each level of nesting adds two spaces of indent.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
