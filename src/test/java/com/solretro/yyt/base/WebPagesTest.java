/*
 * Checks the app's web-view screens. For the general WebViewActivity it checks the title, progress
 * bar and error view, and for the about-us web view it checks the script bridge. It also checks
 * that links built by the hospital, deposit, patient, about-us and invite screens are answered by
 * pages naming the right function and values. served() fetches a link over HTTP and returns the
 * body, and hospitalRowPage() taps a list row and returns the link it opens. The test object
 * subscribes itself to EventBus, collecting GoToMessageEvent in posted while the bridge is called.
 */
package com.solretro.yyt.base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solretro.yyt.AppTestRunner;
import com.solretro.yyt.R;
import com.solretro.yyt.Screens;
import com.solretro.yyt.base.hospitallist.HospitalListBean;
import com.solretro.yyt.mine.depositpaid.DepositPaidHospitalListActivity;
import com.solretro.yyt.mine.depositpaid.DepositPaidListActivity;
import com.solretro.yyt.mine.hospitalCard.hospitallist.HospitalListActivity;
import com.solretro.yyt.mine.setting.aboutUs.AbousUsActivity;
import com.solretro.yyt.mine.toInviteBody.InviteBodyActivity;
import com.solretro.yyt.service.cloudHospital.HospMainNewPlatform.HospMainNewPlatformActivity;
import com.solretro.yyt.thirdcode.model.GoToMessageEvent;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.StandInWXAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import backend.Hospitals;
import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class WebPagesTest {
    /**
     * JUnit creates a new test instance per test method, so this list starts empty in each test.
     */
    private final List<Object> posted = new ArrayList<>();

    /**
     * Called by EventBus for each GoToMessageEvent posted while this object is registered.
     */
    @Subscribe
    public void onEvent(GoToMessageEvent event) {
        posted.add(event);
    }

    @Test
    public void aPageLoadsItsUrlUnderItsTitleWithProgress() {
        // The page path is a percent-encoded query appended to baseWebViewUrl. The equality on the
        // loaded URL shows the activity loads it unchanged.
        String url = BaseConstant.baseWebViewUrl + "mobileApp%2Fhospital%2Findex%3FhospitalCode%3DSZ001";
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("myurl", url).putExtra("title", "深圳市滨海人民医院")).setup().get();
        assertEquals("深圳市滨海人民医院", ((TextView) activity.findViewById(R.id.textview_title)).getText().toString());
        WebView web = activity.findViewById(R.id.web);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        ProgressBar progress = activity.findViewById(R.id.myProgressBar);
        // Calling the chrome client directly feeds progress values. Below 100 the bar is visible
        // and holds the value, and at 100 it is hidden.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(40, progress.getProgress());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, progress.getVisibility());
    }

    @Test
    public void aFailedLoadShowsTheErrorViewWhoseRefreshLoadsAgain() {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("myurl", "https://service.example/yyt/page?path=x")).setup().get();
        WebView web = activity.findViewById(R.id.web);
        // mainFrame() supplies a request flagged as the main frame, with a null error. Afterwards
        // the error view must show and the web view must hide.
        shadowOf(web).getWebViewClient().onReceivedError(web, mainFrame(), null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_error_view).getVisibility());
        assertEquals(View.GONE, web.getVisibility());

        // Refresh reverses the swap: the error view hides and the web view shows again.
        activity.findViewById(R.id.btn_refresh).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.ll_error_view).getVisibility());
        assertEquals(View.VISIBLE, web.getVisibility());
    }

    @Test
    public void theAboutUsPageLoadsItsAssetAndItsScriptCanGoToMessagesOrClose() throws Exception {
        // This activity reads its address from "url", unlike the other WebViewActivity, which
        // reads "myurl".
        Intent intent = new Intent().putExtra("url", "file:///android_asset/page1.html").putExtra("title", "医疗快线");
        com.solretro.yyt.mine.setting.aboutUs.webview.WebViewActivity activity = Robolectric.buildActivity(
                com.solretro.yyt.mine.setting.aboutUs.webview.WebViewActivity.class, intent).setup().get();
        ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.web));
        assertEquals("file:///android_asset/page1.html", web.getLastLoadedUrl());
        // This is the object the page's script sees under the name injectedObject.
        Object bridge = web.getJavascriptInterface("injectedObject");

        // Registration spans only the bridge call, and unregistering in finally keeps this
        // instance off the default bus for later tests even if the call throws.
        EventBus.getDefault().register(this);
        try {
            // The method is found by reflection on the bridge's runtime class, and setAccessible
            // allows the call even if that class is not public. One call must post exactly one
            // event and finish the screen.
            java.lang.reflect.Method goToMessage = bridge.getClass().getMethod("appGoToMessage");
            goToMessage.setAccessible(true);
            goToMessage.invoke(bridge);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals(1, posted.size());
        assertTrue(activity.isFinishing());
    }

    /** The page that answers the address, as the web view loads it (the part after # stays with the page). */
    private static String served(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Passing the address as the message puts it in the failure text when the status is not
        // 200.
        assertEquals(url, 200, connection.getResponseCode());
        try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
            // The delimiter \A matches only the start of input, so next() returns the whole body
            // as one token.
            return in.useDelimiter("\\A").next();
        }
    }

    /** Taps the row of the screen's hospital list and returns the address of the page it opens. */
    private static String hospitalRowPage(Activity screen, int row) throws Exception {
        // The rows live in the ListView inside the pull-to-refresh wrapper.
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.hospital_list)).getRefreshableView();
        AppTestRunner.waitFor(() -> Screens.rows(list) == 5);
        // Adapter positions count header views, so the row is offset by getHeaderViewsCount.
        // getView builds the row view, whose click starts the page.
        list.getAdapter().getView(list.getHeaderViewsCount() + row, null, list).performClick();
        return shadowOf(screen).getNextStartedActivity().getStringExtra("myurl");
    }

    @Test
    public void eachHospitalFunctionOpensAPageThatNamesItOnTheOldAndOnTheNewPlatform() throws Exception {
        Screens.signedIn("13800138000", System.currentTimeMillis());
        // Hospital 0's function list is copied into hospital 3, so a single list of expected names
        // serves both hospitals in the loop.
        List<?> functions = (List<?>) Hospitals.hospitals.get(0).get("functions");
        Hospitals.hospitals.get(3).put("functions", functions);
        for (Map<String, Object> hospital : Arrays.asList(Hospitals.hospitals.get(0), Hospitals.hospitals.get(3))) {
            // A Gson round trip turns the backend's map into the bean the screen expects as its
            // "hospitalBean" extra.
            HospitalListBean.HospitalBean bean = new Gson().fromJson(new Gson().toJson(hospital), HospitalListBean.HospitalBean.class);
            HospMainNewPlatformActivity home = Robolectric.buildActivity(HospMainNewPlatformActivity.class,
                    new Intent().putExtra("hospitalBean", bean)).setup().get();
            GridView grid = home.findViewById(R.id.HosService);
            // The wait lasts until the grid holds one cell per function.
            AppTestRunner.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == functions.size());
            for (int i = 0; i < functions.size(); i++) {
                // performItemClick, with a null view and id 0, fires the grid's item listener for
                // position i.
                grid.performItemClick(null, i, 0);
                String page = served(shadowOf(home).getNextStartedActivity().getStringExtra("myurl"));
                // The page body is the failure message, so a mismatch prints what was served.
                assertTrue(page, page.contains((String) ((Map<?, ?>) functions.get(i)).get("function_name")));
                assertFalse(page, page.contains("：="));
            }
        }
    }

    @Test
    public void theMineScreensPagesAndTheInviteLinkAreAnsweredByPagesThatNameThemAndTheirValues() throws Exception {
        Screens.signedIn("13800138000", System.currentTimeMillis());
        HospitalListBean.HospitalBean first = new Gson().fromJson(new Gson().toJson(Hospitals.hospitals.get(0)), HospitalListBean.HospitalBean.class);
        DepositPaidListActivity deposits = Robolectric.buildActivity(DepositPaidListActivity.class,
                new Intent().putExtra("hospitalBean", first)).setup().get();
        View rows = deposits.findViewById(R.id.lv_pulltorefresh);
        // Deposit rows arrive asynchronously, so the wait lasts until at least one row is shown.
        AppTestRunner.waitFor(() -> Screens.rows(rows) > 0);
        Screens.clickRow(rows, 0);
        String detail = served(shadowOf(deposits).getNextStartedActivity().getStringExtra("myurl"));
        // The detail page must show its heading and the order number of the first record.
        assertTrue(detail, detail.contains("押金补缴详情") && detail.contains("orderNo：YJ2026120100015"));

        // A hospital of the new platform: its deposit records and its patients are its own pages.
        String payRecord = hospitalRowPage(Robolectric.buildActivity(DepositPaidHospitalListActivity.class).setup().get(), 2);
        assertTrue(payRecord, served(payRecord).contains("押金补缴记录"));
        String patients = hospitalRowPage(Robolectric.buildActivity(HospitalListActivity.class).setup().get(), 2);
        assertTrue(patients, served(patients).contains("就诊人管理"));

        AbousUsActivity about = Robolectric.buildActivity(AbousUsActivity.class).setup().get();
        // Each pair is a view id and text its page must contain, and every click starts a web view
        // whose link is under "url".
        for (Object[] link : new Object[][]{{R.id.web, "示例医疗科技有限公司官网"}, {R.id.service_rule, "隐私条款政策"}}) {
            about.findViewById((Integer) link[0]).performClick();
            assertTrue(served(shadowOf(about).getNextStartedActivity().getStringExtra("url")).contains((String) link[1]));
        }

        StandInWXAPI.reset();
        // Set before the screen is built so the share below ends up as an entry in sentRequests.
        StandInWXAPI.setSupportedApi(570425345);
        InviteBodyActivity invite = Robolectric.buildActivity(InviteBodyActivity.class).setup().get();
        invite.findViewById(R.id.button).performClick();
        // The friend option of the share dialog sends the request.
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_weixin_fri).performClick();
        // The first recorded request carries the web page, and its link is fetched to check the
        // invite page.
        String link = ((WXWebpageObject) ((SendMessageToWX.Req) StandInWXAPI.sentRequests.get(0)).message.mediaObject).webpageUrl;
        String page = served(link);
        assertTrue(page, page.contains("邀请好友") && page.contains("account：13800138000"));
    }

    /**
     * A minimal main-frame request for onReceivedError, with the same address the activity loaded
     * in that test.
     */
    private static WebResourceRequest mainFrame() {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("https://service.example/yyt/page?path=x"); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }
}
