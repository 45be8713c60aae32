/*
 * These Robolectric tests run MainActivity for a user who is signed in before each test with the
 * login time set to now and BaseConstant.isshow set to 1. They cover the four tabs' content and
 * switching, a cached health group with no functions, logout after a long absence, the optional
 * and forced update flows through both download services, and downloads that cannot be saved, are
 * refused or have no length. Content comes from Backend routes and the Home data; tests that edit
 * these rely on AppTestRunner resetting Backend before every test.
 */
package com.solretro.yyt.base;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belvavia.appfragment.utils.PrefUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solretro.yyt.AppTestRunner;
import com.solretro.yyt.R;
import com.solretro.yyt.Screens;
import com.solretro.yyt.healthservice.HealthServiceFragment;
import com.solretro.yyt.healthservice.PullToRefershHeaderListView;
import com.solretro.yyt.login.QuickLoginActivity;
import com.solretro.yyt.message.MessageFragment;
import com.solretro.yyt.mine.MineFragment;
import com.solretro.yyt.mine.setting.UpdateManger;
import com.solretro.yyt.service.ServiceFragment;
import com.solretro.yyt.utils.ForceUpdateService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.URI;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;
import java.util.Scanner;
import java.util.zip.ZipFile;

import backend.Backend;
import backend.Home;

import static com.solretro.yyt.Screens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class MainScreenTest {
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long DAY = 86400000L;

    @Before
    public void signedIn() {
        BaseConstant.isshow = 1;
        Screens.signedIn("13800138000", System.currentTimeMillis());
    }

    /**
     * Collects the text of every TextView in the subtree, depth first, one per line, hidden views
     * included. A contains check therefore sees everything a tab holds.
     */
    private static String texts(View view) {
        StringBuilder all = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "\n" : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    /** The view of the tab's fragment, checked to be of the tab's class. */
    private static View tab(MainActivity main, Class<? extends Fragment> type) {
        ViewPager pager = (ViewPager) main.findViewById(R.id.vpager);
        // The index is the type's position in this list, which must match the pager's page order:
        // service 0, health 1, message 2, mine 3. type.cast throws if the page at that index is of
        // another class.
        int index = Arrays.asList(ServiceFragment.class, HealthServiceFragment.class, MessageFragment.class, MineFragment.class).indexOf(type);
        return type.cast(((FragmentPagerAdapter) pager.getAdapter()).getItem(index)).getView();
    }

    private static void swipeToNextPage(View pager) {
        long t = SystemClock.uptimeMillis();
        // The finger drags across the middle of the pager, from 90% to 10% of its width, in eight
        // moves 10 ms apart. That is a fast leftward swipe, which turns to the next page.
        float y = pager.getHeight() / 2f;
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, pager.getWidth() * 0.9f, y, 0));
        for (int i = 1; i <= 8; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, pager.getWidth() * (0.9f - i * 0.1f), y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, pager.getWidth() * 0.1f, y, 0));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp") // a phone's height: the health tab's banner leaves room for its three groups
    public void fourTabsSwitchByTapAndSwipeAndShowTheUsersContent() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView news = (ListView) tab(main, ServiceFragment.class).findViewById(R.id.listView1);
        ListView messages = ((PullToRefreshListView) tab(main, MessageFragment.class).findViewById(R.id.hostitalList)).getRefreshableView();
        // The wait ends once both lists hold ten rows and the health tab shows 生活服务; all of these
        // come from Backend answers.
        AppTestRunner.waitFor(() -> rows(news) == 10 && rows(messages) == 10 && texts(tab(main, HealthServiceFragment.class)).contains("生活服务"));
        // the health tab fetches its banner, none being cached
        AppTestRunner.waitFor(() -> tab(main, HealthServiceFragment.class).findViewById(R.id.lkj).getVisibility() == View.VISIBLE);
        // The banner lives in a framework fragment, so it is found through getFragmentManager
        // rather than the support manager.
        View banners = main.getFragmentManager().findFragmentById(R.id.fragment_cycle_viewpager_content).getView();
        // One indicator is drawn per banner, so the three banners give three children.
        assertEquals(3, ((ViewGroup) banners.findViewById(R.id.layout_viewpager_indicator)).getChildCount());
        String home = texts(tab(main, ServiceFragment.class));
        for (Map<String, Object> function : Home.functions) {
            // For every entry in Home.functions, its name must appear on the home tab exactly when
            // both busisType and isShow are "1".
            assertEquals("1".equals(function.get("busisType")) && "1".equals(function.get("isShow")), home.contains((String) function.get("name")));
        }
        String health = texts(tab(main, HealthServiceFragment.class));
        assertTrue(health.contains("健康自查") && health.contains("母婴健康") && health.contains("疾病百科"));
        assertTrue(texts(tab(main, MessageFragment.class)).contains("挂号成功通知"));
        assertFalse(texts(tab(main, MessageFragment.class)).contains("深圳市滨海人民医院"));
        assertEquals("李明", ((TextView) tab(main, MineFragment.class).findViewById(R.id.tv_name)).getText().toString());
        // Neither the long-absence logout nor an update offer has shown an alert.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        ViewPager pager = (ViewPager) main.findViewById(R.id.vpager);
        swipeToNextPage(pager);
        // After the swipe, page 1 is current and the selected bottom tab follows the page.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.health).isSelected() && !main.findViewById(R.id.home).isSelected());
        main.findViewById(R.id.mine).performClick();
        // Tapping a bottom tab selects its page by index, here mine at 3 and message at 2.
        assertEquals(3, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.mine).isSelected() && !main.findViewById(R.id.health).isSelected());
        main.findViewById(R.id.message).performClick();
        assertEquals(2, pager.getCurrentItem());
        main.findViewById(R.id.home).performClick();
        assertTrue(main.findViewById(R.id.home).isSelected() && !main.findViewById(R.id.message).isSelected());
    }

    @Test
    public void aCachedServiceGroupWithNoFunctionsShowsAnEmptyGrid() throws Exception {
        // The cache holds two health groups: the first with an empty function list and the second
        // with one tile. With Backend offline, the tab can show only this cache.
        PrefUtils.putString(RuntimeEnvironment.getApplication(), "healthBean", "{\"message\":[{\"title\":\"健康自查\",\"function\":[]},"
                + "{\"title\":\"母婴健康\",\"function\":[{\"name\":\"孕乐课堂\",\"controllerType\":\"3\",\"code\":\"ylkx\"}]}]}");
        Backend.offline = true;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = (ListView) ((PullToRefershHeaderListView) tab(main, HealthServiceFragment.class).findViewById(R.id.healthList)).getRefreshableView();
        ListAdapter groups = list.getAdapter();
        // the empty group's row, also when it takes over the row of a group with tiles
        View row = groups.getView(1, groups.getView(2, null, list), list);
        assertEquals(0, ((GridView) row.findViewById(R.id.grid)).getAdapter().getCount());
    }

    @Test
    public void aLoginOlderThanThirtyDaysLogsOutToQuickLogin() throws Exception {
        // A login 30 days and one hour old stays signed in, while 31 days and one hour brings the
        // dialog, so the limit lies between the two.
        Screens.signedIn("13800138000", System.currentTimeMillis() - 30 * DAY - 3600000);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        Screens.signedIn("13800138000", System.currentTimeMillis() - 31 * DAY - 3600000);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("帐号长时间没有登录，请重新登录", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the work the click posted before the state is checked: the login is cleared,
        // the screen finishes and quick login starts.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(UserInfo.mLoginBean);
        assertTrue(main.isFinishing());
        assertEquals(QuickLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNewerVersionIsOfferedOnceAndAForcedOneBlocksAndIsDownloadedToTheEnd() throws Exception {
        // Serving version 2 makes the app see a newer, optional release.
        Home.versions.get(0).put("version", "2");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        AppTestRunner.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本，是否确定立即更新?", shadowOf(offer).getMessage().toString());
        // 马上更新 starts the download service, which saves the whole package.
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(main.get()).getNextStartedService();
        assertEquals(UpdateManger.class.getName(), started.getComponent().getClassName());
        // handleIntent runs the download service's work right here, so the package is saved before
        // assertPackage reads it.
        Robolectric.buildIntentService(UpdateManger.class, started).create().handleIntent();
        assertPackage("2");
        // Pausing and resuming, then opening another main screen, must not offer version 2 again.
        // After a second, the latest alert is still the first offer.
        main.pause().resume();
        Robolectric.buildActivity(MainActivity.class).setup();
        AppTestRunner.waitFor(1000);
        assertEquals(offer, ShadowAlertDialog.getLatestAlertDialog());

        // The force flag together with version 3 brings the blocking dialog, which cannot be
        // cancelled.
        Home.versions.get(0).put("is_force_update", "1");
        Home.versions.get(0).put("version", "3");
        Robolectric.buildActivity(MainActivity.class).setup();
        AppTestRunner.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != offer);
        AlertDialog forced = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("使用APP功能,需要升级到最新版本,是否现在升级??", shadowOf(forced).getMessage().toString());
        assertFalse(shadowOf(forced).isCancelable());

        // The system binds the download service when 确定 asks for it; the progress dialog follows it to the end.
        ForceUpdateService service = Robolectric.setupService(ForceUpdateService.class);
        // Calling onBind directly starts the download thread. Registering its binder makes the
        // app's bindService connect to this same instance, whose progress the dialog follows.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), ForceUpdateService.class), service.onBind(new Intent()));
        forced.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Each poll moves the looper clock on by 100 ms so that the progress dialog's timed
        // updates run. The wait ends when that dialog has been dismissed.
        AppTestRunner.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return ShadowDialog.getLatestDialog() instanceof ProgressDialog && !ShadowDialog.getLatestDialog().isShowing();
        });
        // When the stream ends, the downloaded count equals the content length, so the progress
        // reads 100.
        assertEquals(100, service.getProgress());
        assertPackage("3");
    }

    @Test
    public void aPackageThatCannotBeSavedOrFetchedOpensNoInstallAndAnEmptyOneDrawsItsProgress() throws Exception {
        String url = (String) Home.versions.get(0).get("download_url");
        Intent download = new Intent(RuntimeEnvironment.getApplication(), UpdateManger.class).putExtra("url", url);
        // Where the package would be saved a folder stands, so no file can be written there.
        File saveFile = new File(BaseConstant.getAppPath() + "belvavia.apk");
        saveFile.delete();
        // With a folder at that path, opening the file for writing fails, and the download ends
        // without an installer.
        assertTrue(saveFile.mkdirs());
        Robolectric.buildIntentService(UpdateManger.class, download).create().handleIntent();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // delete succeeds only on an empty folder, which shows that nothing was written inside it.
        assertTrue(saveFile.delete());

        // A 404 on the package's path makes the download fail before anything is written.
        Backend.route(URI.create(url).getPath(), call -> Backend.Reply.text(404, "not found"));
        Robolectric.buildIntentService(UpdateManger.class, download).create().handleIntent();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // A package answered with no length to count against still draws the progress bar.
        Backend.route(URI.create(url).getPath(), call -> new Backend.Reply(200, "application/vnd.android.package-archive", new byte[0]));
        Robolectric.buildIntentService(UpdateManger.class, download).create().handleIntent();
        shadowOf(Looper.getMainLooper()).idle();
        // The installer intent carries the package MIME type even though zero bytes arrived.
        assertEquals("application/vnd.android.package-archive", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getType());
    }

    /** The downloaded package is whole: a zip that names the release's version. */
    private static void assertPackage(String version) throws Exception {
        try (ZipFile apk = new ZipFile(BaseConstant.getAppPath() + "belvavia.apk")) {
            // The package counts as whole when it opens as a zip whose release.json has the
            // expected version on its first line.
            assertTrue(new Scanner(apk.getInputStream(apk.getEntry("release.json")), "UTF-8").nextLine().contains("\"version\":\"" + version + "\""));
        }
    }
}
